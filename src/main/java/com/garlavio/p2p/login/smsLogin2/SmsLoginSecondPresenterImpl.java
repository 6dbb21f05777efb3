/*
 * Checks the two passwords on the view and, if they pass, registers the phone saved under
 * "smsRegisterPhone" through the shared registration presenter, which then logs in.
 */
package com.garlavio.p2p.login.smsLogin2;

import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.login.register2.RegisterSecondPresenter;

/**
 * Registers the phone checked in the SMS step with the password set here.
 */
public class SmsLoginSecondPresenterImpl implements SmsLoginSecondPresenter {
    private SmsLoginSecondView smsLoginSecondView;
    private RegisterSecondPresenter registerSecondPresenter;

    public SmsLoginSecondPresenterImpl(SmsLoginSecondView smsLoginSecondView, RegisterSecondPresenter registerSecondPresenter) {
        this.smsLoginSecondView = smsLoginSecondView;
        this.registerSecondPresenter = registerSecondPresenter;
    }

    @Override
    public void finishRegister(String password, String psdConfirm) {
        if (smsLoginSecondView.checkPsd(password, psdConfirm)) {
            // Reads a key of its own, not the "registerPhone" of the registration flow, so the two
            // flows keep separate saved phones.
            registerSecondPresenter.finishRegister(OdyApplication.getValueByKey("smsRegisterPhone", ""), password);
        }
    }
}
