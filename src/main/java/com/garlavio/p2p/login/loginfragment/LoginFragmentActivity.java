package com.garlavio.p2p.login.loginfragment;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 登录: the screen opens and shows its title.
 */
public class LoginFragmentActivity extends PlainActivity {
}
