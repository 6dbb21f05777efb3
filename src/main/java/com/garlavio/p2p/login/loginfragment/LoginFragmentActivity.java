package com.garlavio.p2p.login.loginfragment;

import com.garlavio.p2p.login.login.LoginActivity;

/**
 * The login host under the route "fragment_login": the same hub as LoginActivity.
 */
public class LoginFragmentActivity extends LoginActivity {
}
