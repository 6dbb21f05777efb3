/*
 * Base page for setting a password: it binds the shared layout and its fields, and a submit tap
 * calls the abstract submit hook with the password and its confirmation. The inviter field is
 * bound here but not passed on; subclasses decide whether it shows and read it themselves.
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
 * A page of password, its confirmation (and, for registration, the inviter's phone) and a submit
 * button.
 */
public abstract class SetPsdActivity extends LoginBaseActivity {
    protected TextView tv_title;
    protected EditText et_psd;
    protected EditText et_psd_confirm;
    protected EditText et_inviter;
    protected Button btn_submit;

    /**
     * The submit button was pressed.
     */
    protected abstract void submit(String psd, String psdConfirm);

    @Override
    public int bindLayout() {
        return R.layout.activity_login_set_psd;
    }

    @Override
    public void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        et_psd = view.findViewById(R.id.et_psd);
        et_psd_confirm = view.findViewById(R.id.et_psd_confirm);
        et_inviter = view.findViewById(R.id.et_inviter);
        btn_submit = view.findViewById(R.id.btn_submit);
    }

    @Override
    public void initListener() {
        // Runs only after initView has bound btn_submit; the field text is read at tap time.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(text(et_psd), text(et_psd_confirm));
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Delegates the whole check to StringUtils; subclasses send nothing unless it returns true.
     */
    public boolean checkPsd(String psd, String psdConfirm) {
        return StringUtils.checkPsd(psd, psdConfirm);
    }
}
