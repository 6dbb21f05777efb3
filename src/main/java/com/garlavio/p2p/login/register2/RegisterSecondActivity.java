/*
 * Second registration step on the password page: it shows the inviter field, checks the two
 * passwords, and asks the presenter to register the phone saved under "registerPhone" with that
 * password. The presenter is built with a LoginPresenterImpl on this page, so a successful
 * registration ends in a login.
 */
package com.garlavio.p2p.login.register2;

import android.view.View;

import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.login.R;
import com.garlavio.p2p.login.login.LoginPresenterImpl;
import com.garlavio.p2p.login.login.SetPsdActivity;

/**
 * Registration, second step: the password for the phone of the first step, and an optional
 * inviter; the new user ends logged in.
 */
public class RegisterSecondActivity extends SetPsdActivity implements RegisterSecondView {
    /**
     * Protected so SmsLoginSecondActivity can wrap this presenter in its own.
     */
    protected RegisterSecondPresenter presenter;

    @Override
    public void initView(View view) {
        super.initView(view);
        tv_title.setText(R.string.login_register_title);
        et_inviter.setVisibility(View.VISIBLE);
    }

    @Override
    public void initPresenter() {
        presenter = new RegisterSecondPresenterImpl(this, new LoginPresenterImpl(this));
    }

    @Override
    protected void submit(String psd, String psdConfirm) {
        if (checkPsd(psd, psdConfirm)) {
            presenter.finishRegister(OdyApplication.getValueByKey("registerPhone", ""), psd);
        }
    }

    @Override
    public int getAddInviter() {
        // The presenter sends the inviter only on 1; initView makes the field visible, so this is
        // 1 unless a subclass hides it, as SmsLoginSecondActivity does.
        return et_inviter.getVisibility() == View.VISIBLE ? 1 : 0;
    }

    @Override
    public String getInviterMobile() {
        return text(et_inviter);
    }
}
