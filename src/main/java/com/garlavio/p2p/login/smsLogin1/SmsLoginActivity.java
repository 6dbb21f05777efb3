/*
 * SMS login on the phone-code page: it sets the SMS title and labels the submit button as login.
 * It hands a code tap to the presenter's registration check and a submit tap, with phone and code,
 * to setPsdOrLogin.
 */
package com.garlavio.p2p.login.smsLogin1;

import android.view.View;

import com.garlavio.p2p.login.R;
import com.garlavio.p2p.login.login.PhoneCodeActivity;

/**
 * Login by SMS code; a new phone goes on to set its password.
 */
public class SmsLoginActivity extends PhoneCodeActivity implements SmsLoginView {
    private SmsLoginPresenter presenter;

    @Override
    public void initView(View view) {
        // super binds the views that the two setText calls below use.
        super.initView(view);
        tv_title.setText(R.string.login_sms_title);
        btn_next.setText(R.string.login_login);
    }

    @Override
    public void initPresenter() {
        presenter = new SmsLoginPresenterImpl(this);
    }

    @Override
    protected void getCode(String phone) {
        presenter.checkPhoneIsRegistered(phone);
    }

    @Override
    protected void next(String phone, String code) {
        presenter.setPsdOrLogin(phone, code);
    }

    @Override
    public void destroy() {
        presenter.removeHd();
    }
}
