/*
 * First registration step on the phone-code page: it sets the registration title, shows the
 * agreement link that opens AgreementActivity, and forwards taps to its presenter, checking the
 * phone on a code tap and moving on with phone and code on submit.
 */
package com.garlavio.p2p.login.register1;

import android.view.View;

import com.garlavio.p2p.login.R;
import com.garlavio.p2p.login.login.PhoneCodeActivity;
import com.garlavio.p2p.login.register1.registerAgreement.AgreementActivity;

/**
 * Registration, first step: a free phone and its SMS code; the agreement link opens the service
 * agreement.
 */
public class RegisterFirstActivity extends PhoneCodeActivity implements RegisterFirstView {
    private RegisterFirstPresenter presenter;

    @Override
    public void initView(View view) {
        // super must run first, because it binds tv_title and tv_agreement, which are null before.
        super.initView(view);
        tv_title.setText(R.string.login_register_title);
        tv_agreement.setVisibility(View.VISIBLE);
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(AgreementActivity.class);
            }
        });
    }

    @Override
    public void initPresenter() {
        // Must be set before any tap or destroy, since getCode, next and destroy all call through
        // this field.
        presenter = new RegisterFirstPresenterImpl(this);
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
