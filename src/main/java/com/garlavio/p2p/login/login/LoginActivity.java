/*
 * Logs in with the phone and password fields through a LoginPresenterImpl, and opens the
 * SMS-login, registration and forgotten-password pages by router key. Each link's listener is
 * built by open from a Constants index into PAGES. Closing the screen and the push alias are left
 * to LoginBaseActivity.
 */
package com.garlavio.p2p.login.login;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garlavio.p2p.login.R;
import com.garlavio.p2p.login.utils.Constants;
import com.garlavio.p2p.utils.JumpUtils;

/**
 * The login hub: its own page logs in with phone and password; its links open the pages that
 * utils/Constants indexes.
 */
public class LoginActivity extends LoginBaseActivity {
    /**
     * Router keys by page index: LOGIN_FRAGMENT, VERIFICATIONCODE_FRAGMENT, RIGISTE_FRAGMENT,
     * FORGETPWD_FRAGMENT.
     */
    private static final String[] PAGES = {"login", "smsLogin", "registerFirst", "forgetPsd"};

    /**
     * Protected, so a subclass can reach the same views after initView has found them.
     */
    protected EditText et_phone;
    protected EditText et_password;
    protected Button btn_login;
    protected TextView tv_sms_login;
    protected TextView tv_register;
    protected TextView tv_forget_psd;
    private LoginPresenter presenter;

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(View view) {
        et_phone = view.findViewById(R.id.et_phone);
        et_password = view.findViewById(R.id.et_password);
        btn_login = view.findViewById(R.id.btn_login);
        tv_sms_login = view.findViewById(R.id.tv_sms_login);
        tv_register = view.findViewById(R.id.tv_register);
        tv_forget_psd = view.findViewById(R.id.tv_forget_psd);
    }

    @Override
    public void initPresenter() {
        // The screen itself is the LoginView that receives the presenter's results.
        presenter = new LoginPresenterImpl(this);
    }

    @Override
    public void initListener() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed by text before they are checked, so surrounding spaces
                // never reach the server.
                presenter.login(text(et_phone), text(et_password));
            }
        });
        tv_sms_login.setOnClickListener(open(Constants.VERIFICATIONCODE_FRAGMENT));
        tv_register.setOnClickListener(open(Constants.RIGISTE_FRAGMENT));
        tv_forget_psd.setOnClickListener(open(Constants.FORGETPWD_FRAGMENT));
    }

    /**
     * page is used as an index into PAGES, so any value passed here has to lie within its four
     * entries. It is final so the inner listener can read it.
     */
    private View.OnClickListener open(final int page) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.ToActivity(PAGES[page]);
            }
        };
    }

    @Override
    public void doBusiness(Context mContext) {
    }
}
