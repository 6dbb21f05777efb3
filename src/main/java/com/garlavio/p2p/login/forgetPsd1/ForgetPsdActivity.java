package com.garlavio.p2p.login.forgetPsd1;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 忘记密码: the screen opens and shows its title.
 */
public class ForgetPsdActivity extends PlainActivity {
}
