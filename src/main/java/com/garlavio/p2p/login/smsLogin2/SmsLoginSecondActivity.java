/*
 * Password step of SMS login, reusing the registration page. It retitles the page, hides the
 * inviter field so getAddInviter gives 0 and no inviter is sent, and sends submit through its own
 * presenter, which wraps the inherited one.
 */
package com.garlavio.p2p.login.smsLogin2;

import android.view.View;

import com.garlavio.p2p.login.R;
import com.garlavio.p2p.login.register2.RegisterSecondActivity;

/**
 * SMS login of a new phone: sets its password, which registers it, then logs in.
 */
public class SmsLoginSecondActivity extends RegisterSecondActivity implements SmsLoginSecondView {
    private SmsLoginSecondPresenter smsLoginSecondPresenter;

    @Override
    public void initView(View view) {
        super.initView(view);
        tv_title.setText(R.string.login_set_psd_title);
        et_inviter.setVisibility(View.GONE);
    }

    @Override
    public void initPresenter() {
        // super builds presenter first; the wrapping presenter needs it and would get null
        // otherwise.
        super.initPresenter();
        smsLoginSecondPresenter = new SmsLoginSecondPresenterImpl(this, presenter);
    }

    @Override
    protected void submit(String psd, String psdConfirm) {
        smsLoginSecondPresenter.finishRegister(psd, psdConfirm);
    }
}
