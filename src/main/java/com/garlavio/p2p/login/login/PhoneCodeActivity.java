/*
 * Base page for the phone-plus-SMS-code flows. It binds the shared layout and finds the title,
 * phone, code and agreement views and the two buttons, and it turns each button tap into a call of
 * an abstract hook with the current field text. Subclasses set the title and wording and route
 * getCode and next to their presenters. The public helpers let those presenters relabel, enable
 * and focus the code controls and check input through StringUtils.
 */
package com.garlavio.p2p.login.login;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garlavio.p2p.login.R;
import com.garlavio.p2p.utils.StringUtils;

/**
 * A page of phone, SMS code with its countdown button, and a submit button: SMS login,
 * registration and forgotten password.
 */
public abstract class PhoneCodeActivity extends LoginBaseActivity {
    /**
     * Bound in initView, and every field stays null until then, so subclasses read them only after
     * calling super.initView.
     */
    protected TextView tv_title;
    protected EditText et_phone;
    protected EditText et_code;
    protected Button btn_get_code;
    protected Button btn_next;
    protected TextView tv_agreement;

    /**
     * The "get code" button was pressed.
     */
    protected abstract void getCode(String phone);

    /**
     * The submit button was pressed.
     */
    protected abstract void next(String phone, String code);

    @Override
    public int bindLayout() {
        return R.layout.activity_login_phone_code;
    }

    @Override
    public void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        et_phone = view.findViewById(R.id.et_phone);
        et_code = view.findViewById(R.id.et_code);
        btn_get_code = view.findViewById(R.id.btn_get_code);
        btn_next = view.findViewById(R.id.btn_next);
        tv_agreement = view.findViewById(R.id.tv_agreement);
    }

    @Override
    public void initListener() {
        // Needs initView to have run first, or btn_get_code is null here. The listeners read the
        // fields at tap time, so the values sent are whatever the user typed last.
        btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode(text(et_phone));
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next(text(et_phone), text(et_code));
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    public void setValidateText(String text) {
        btn_get_code.setText(text);
    }

    public void getValidateFocus() {
        et_code.requestFocus();
    }

    /**
     * A disabled button takes no taps, so getCode is not reached until it is enabled again.
     */
    public void setValidateCodeClickable(boolean clickable) {
        btn_get_code.setEnabled(clickable);
    }

    public boolean checkPhone(String phone) {
        return StringUtils.checkPhone(phone);
    }

    public boolean checkValidateCode(String validateCode) {
        return StringUtils.checkValidateCode(validateCode);
    }

    /**
     * No caller of these pages asks for another flow than the default.
     */
    public int getFlag() {
        return 0;
    }
}
