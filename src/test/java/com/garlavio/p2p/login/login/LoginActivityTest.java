/*
 * Covers password login from the login screen. A good phone and password must leave the login
 * state stored, which assertLoggedIn checks against the server. A seven-digit phone and a wrong
 * password must each produce their own toast. After the wrong password, the user stays logged out
 * and the screen stays open.
 */
package com.garlavio.p2p.login.login;

import android.app.Activity;

import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.login.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.garlavio.p2p.Screens.KNOWN;
import static com.garlavio.p2p.Screens.assertLoggedIn;
import static com.garlavio.p2p.Screens.loginWithPassword;
import static com.garlavio.p2p.Screens.open;
import static com.garlavio.p2p.Screens.tap;
import static com.garlavio.p2p.Screens.type;
import static com.garlavio.p2p.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void passwordLoginStoresTheStateAndCloses() {
        loginWithPassword(KNOWN, "123456");
        assertLoggedIn(standIn.server, KNOWN);
    }

    @Test
    public void invalidPhoneAndWrongPasswordAreRefused() {
        Activity login = open("login");
        // 1380000 has only seven digits, so the phone check refuses it before any password
        // matters.
        type(login, R.id.et_phone, "1380000");
        type(login, R.id.et_password, "123456");
        tap(login, R.id.btn_login);
        // Running the queued main-looper tasks lets the toast posted by the click appear before
        // the latest toast is read.
        ShadowLooper.idleMainLooper();
        // the app's own check; the server would say 手机号格式不正确
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, KNOWN);
        type(login, R.id.et_password, "wrong1");
        tap(login, R.id.btn_login);
        // The wrong password is judged by the server, so the test waits for that toast. loginState
        // must still be false afterwards.
        waitToast("密码错误");
        assertFalse(OdyApplication.getValueByKey("loginState", false));
        assertFalse(login.isFinishing());
    }
}
