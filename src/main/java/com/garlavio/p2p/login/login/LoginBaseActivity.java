package com.garlavio.p2p.login.login;

import android.content.Intent;
import android.widget.EditText;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.utils.ToastUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * What the login, SMS login, registration and password screens do alike.
 */
public abstract class LoginBaseActivity extends BaseActivity implements LoginView {

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    public void finishActivity() {
        finish();
    }

    public void toActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    public void loginSucceed() {
        // This only sets RESULT_OK. The screen closes later, in setAlias or finishActivity.
        setResult(RESULT_OK);
    }

    /**
     * Binds the push alias when push is on, then closes the screen.
     */
    @Override
    public void setAlias(String alias) {
        if (OdyApplication.IS_OPEN_PUSH) {
            JPushInterface.setAlias(this, 0, alias);
        }
        finish();
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }

    /**
     * Surrounding spaces are cut, so a field holding only spaces reads as empty.
     */
    protected static String text(EditText editText) {
        return editText.getText().toString().trim();
    }
}
