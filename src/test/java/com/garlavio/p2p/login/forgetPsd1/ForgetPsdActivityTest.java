/*
 * Checks that the forgotten-password flow sets a new password that then works for login, using the
 * Screens helpers against the server held by the StandInServer rule.
 */
package com.garlavio.p2p.login.forgetPsd1;

import com.garlavio.p2p.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garlavio.p2p.Screens.KNOWN;
import static com.garlavio.p2p.Screens.assertLoggedIn;
import static com.garlavio.p2p.Screens.loginWithPassword;
import static com.garlavio.p2p.Screens.passCode;
import static com.garlavio.p2p.Screens.setPassword;

@RunWith(RobolectricTestRunner.class)
public class ForgetPsdActivityTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void newPasswordThenLoginWithIt() {
        // setPassword fills the screen that passCode returns; the login on the next line only
        // succeeds if the server now holds 654321 for KNOWN.
        setPassword(passCode("forgetPsd", standIn.server, KNOWN), "654321");
        loginWithPassword(KNOWN, "654321");
        assertLoggedIn(standIn.server, KNOWN);
    }
}
