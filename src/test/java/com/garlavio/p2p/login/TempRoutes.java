package com.garlavio.p2p.login;

import android.app.Activity;

import com.garlavio.p2p.base.OdyApplication;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.campusapp.router.Router;
import cn.campusapp.router.router.IActivityRouteTableInitializer;

// TEMPORARY until App is in the build.
public class TempRoutes {
    public static void init() {
        OdyApplication.SCHEME = "p2ptemp";
        Router.initActivityRouter(RuntimeEnvironment.getApplication(), "p2ptemp", new IActivityRouteTableInitializer() {
            @Override
            public void initRouterTable(Map<String, Class<? extends Activity>> t) {
                t.put("p2ptemp://login", com.garlavio.p2p.login.login.LoginActivity.class);
                t.put("p2ptemp://smsLogin", com.garlavio.p2p.login.smsLogin1.SmsLoginActivity.class);
                t.put("p2ptemp://registerFirst", com.garlavio.p2p.login.register1.RegisterFirstActivity.class);
                t.put("p2ptemp://forgetPsd", com.garlavio.p2p.login.forgetPsd1.ForgetPsdActivity.class);
            }
        });
    }
}
