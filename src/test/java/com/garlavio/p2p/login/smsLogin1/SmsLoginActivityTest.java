/*
 * Exercises login by SMS code. A known phone with the right code logs in and closes the screen. A
 * new phone moves to SmsLoginSecondActivity, where setting a password creates the user and logs
 * in. A wrong code is refused for both phones without moving on or setting loginState. The
 * presenter's flag lookup and the resend countdown on the code button are checked on their own.
 */
package com.garlavio.p2p.login.smsLogin1;

import com.garlavio.p2p.Screens;
import android.app.Activity;
import android.widget.Button;

import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.login.R;
import com.garlavio.p2p.login.smsLogin2.SmsLoginSecondActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.garlavio.p2p.Screens.KNOWN;
import static com.garlavio.p2p.Screens.assertLoggedIn;
import static com.garlavio.p2p.Screens.getCode;
import static com.garlavio.p2p.Screens.open;
import static com.garlavio.p2p.Screens.setPassword;
import static com.garlavio.p2p.Screens.tap;
import static com.garlavio.p2p.Screens.type;
import static com.garlavio.p2p.Screens.waitFinished;
import static com.garlavio.p2p.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginActivityTest {
    /**
     * The null check in wrongCodeIsRefused relies on the server having no user for this phone
     * until a flow creates one.
     */
    private static final String NEW = "13900000002";

    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void knownPhoneLogsInByCode() {
        Activity sms = open("smsLogin");
        type(sms, R.id.et_code, getCode(sms, standIn.server, KNOWN));
        tap(sms, R.id.btn_next);
        waitFinished(sms);
        assertLoggedIn(standIn.server, KNOWN);
    }

    @Test
    public void newPhoneSetsItsPasswordThenIsLoggedIn() {
        Activity sms = open("smsLogin");
        type(sms, R.id.et_code, getCode(sms, standIn.server, NEW));
        tap(sms, R.id.btn_next);
        Activity second = Screens.next();
        assertTrue(second instanceof SmsLoginSecondActivity);
        // the first screen closes behind the password step
        assertTrue(sms.isFinishing());
        setPassword(second, "abc123");
        assertEquals("abc123", standIn.server.login.user(NEW).password);
        assertLoggedIn(standIn.server, NEW);
    }

    @Test
    public void wrongCodeIsRefused() {
        Activity sms = open("smsLogin");
        type(sms, R.id.et_code, wrong(getCode(sms, standIn.server, NEW)));
        tap(sms, R.id.btn_next);
        waitToast("验证码错误");
        // No next started activity means the refused code did not move on to the password step.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(standIn.server.login.user(NEW));

        sms = open("smsLogin");
        type(sms, R.id.et_code, wrong(getCode(sms, standIn.server, KNOWN)));
        // The first half left a toast with the same text, so the toast record is cleared. Any
        // matching toast from here on then comes from this tap.
        ShadowToast.reset();
        tap(sms, R.id.btn_next);
        waitToast("验证码错误");
        assertFalse(OdyApplication.getValueByKey("loginState", false));
        assertFalse(sms.isFinishing());
    }

    @Test
    public void flagIsAskedForThePhone() {
        // The presenter is built directly on the opened screen, cast to SmsLoginView, so
        // changeFlag can be checked without a tap.
        final SmsLoginPresenterImpl presenter = new SmsLoginPresenterImpl((SmsLoginView) open("smsLogin"));
        presenter.changeFlag(NEW);
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // waitFor polls because the flag is set only once the server's answer for NEW
                // arrives; 1 is the value expected for this phone.
                return presenter.flag == 1;
            }
        });
    }

    @Test
    public void countdownReenablesTheButton() {
        Activity sms = open("smsLogin");
        getCode(sms, standIn.server, KNOWN);
        Button button = sms.findViewById(R.id.btn_get_code);
        // Right after a code is sent, the button shows the full 60S and is disabled.
        assertEquals("60S", button.getText().toString());
        assertFalse(button.isEnabled());
        // At 59 seconds the countdown is still running. Three more seconds pass the 60-second
        // mark, and the default text and enabled state return.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertFalse(button.isEnabled());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    private static String wrong(String code) {
        // Gives a six-digit code that differs from the real one: 111111, or 222222 when the real
        // code is 111111.
        return code.equals("111111") ? "222222" : "111111";
    }
}
