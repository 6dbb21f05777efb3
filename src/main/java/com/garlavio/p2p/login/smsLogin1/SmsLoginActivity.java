package com.garlavio.p2p.login.smsLogin1;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 短信登录: the screen opens and shows its title.
 */
public class SmsLoginActivity extends PlainActivity {
}
