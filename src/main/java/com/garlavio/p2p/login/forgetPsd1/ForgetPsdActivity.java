/*
 * Reuses the phone-and-code screen of PhoneCodeActivity, swapping in its own title and sending
 * both actions to a ForgetPsdPresenterImpl. Asking for a code first has the presenter check the
 * phone, and next hands phone and code on. destroy calls the presenter's removeHd.
 */
package com.garlavio.p2p.login.forgetPsd1;

import android.view.View;

import com.garlavio.p2p.login.R;
import com.garlavio.p2p.login.login.PhoneCodeActivity;

/**
 * Forgotten password, first step: a registered phone and its SMS code.
 */
public class ForgetPsdActivity extends PhoneCodeActivity implements ForgetPsdView {
    private ForgetPsdPresenter presenter;

    @Override
    public void initView(View view) {
        super.initView(view);
        tv_title.setText(R.string.login_forget_title);
    }

    @Override
    public void initPresenter() {
        // getCode, next and destroy all use this presenter, so they rely on initPresenter having
        // run before them.
        presenter = new ForgetPsdPresenterImpl(this);
    }

    @Override
    protected void getCode(String phone) {
        presenter.checkPhoneIsRegistered(phone);
    }

    @Override
    protected void next(String phone, String code) {
        presenter.toNext(phone, code);
    }

    @Override
    public void destroy() {
        presenter.removeHd();
    }
}
