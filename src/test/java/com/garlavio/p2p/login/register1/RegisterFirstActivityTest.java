/*
 * Drives registration in two steps. The code step on the first screen leads to
 * RegisterSecondActivity, which takes an inviter and a password. After that, the server holds the
 * new user with that password and the app is logged in as them. A phone the server already knows
 * is refused when a code is asked for, so no captcha exists for it.
 */
package com.garlavio.p2p.login.register1;

import android.app.Activity;

import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.login.R;
import com.garlavio.p2p.login.register2.RegisterSecondActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garlavio.p2p.Screens.KNOWN;
import static com.garlavio.p2p.Screens.assertLoggedIn;
import static com.garlavio.p2p.Screens.open;
import static com.garlavio.p2p.Screens.passCode;
import static com.garlavio.p2p.Screens.setPassword;
import static com.garlavio.p2p.Screens.tap;
import static com.garlavio.p2p.Screens.type;
import static com.garlavio.p2p.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterFirstActivityTest {
    private static final String NEW = "13700000003";

    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void registersInTwoStepsThenIsLoggedIn() {
        // passCode returns the screen reached after the code step; it must be the second
        // registration screen, not a logged-in state.
        Activity second = passCode("registerFirst", standIn.server, NEW);
        assertTrue(second instanceof RegisterSecondActivity);
        type(second, R.id.et_inviter, KNOWN);
        setPassword(second, "abc123");
        // The password is read back from the server's user record for NEW, so it proves the second
        // screen sent it.
        assertEquals("abc123", standIn.server.login.user(NEW).password);
        assertLoggedIn(standIn.server, NEW);
    }

    @Test
    public void registeredPhoneIsRefused() {
        Activity first = open("registerFirst");
        type(first, R.id.et_phone, KNOWN);
        tap(first, R.id.btn_get_code);
        waitToast("该手机号已注册");
        // captcha(KNOWN) staying null shows the refusal came before any code was made for that
        // phone.
        assertNull(standIn.server.login.captcha(KNOWN));
    }
}
