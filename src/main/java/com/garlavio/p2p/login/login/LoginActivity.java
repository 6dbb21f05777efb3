package com.garlavio.p2p.login.login;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 登录: the screen opens and shows its title.
 */
public class LoginActivity extends PlainActivity {
}
