package com.garlavio.p2p.login.register1;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 注册: the screen opens and shows its title.
 */
public class RegisterFirstActivity extends PlainActivity {
}
