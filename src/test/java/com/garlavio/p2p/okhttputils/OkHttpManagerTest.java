/*
 * Checks how OkHttpManager reports a request to a ResultCallback, using routes added to the server
 * of the StandInServer rule. Each callback appends a word to events. Each test waits for "finish"
 * and then compares the recorded sequence. A refusal code arrives through onResponse, an HTTP 404
 * through onFailed, and a refused connection through onNetError and then onError. In every test,
 * finish comes last. The stored token goes out as the ut parameter unless the caller's params
 * already have one.
 */
package com.garlavio.p2p.okhttputils;

import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.OdyApplication;
import com.squareup.okhttp.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OkHttpManagerTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Shared by the callbacks and the polling condition; JUnit builds a new test instance per
     * method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Records each callback in order.
     */
    private OkHttpManager.ResultCallback<BaseRequestBean> recorder() {
        return new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onError(Request request, Exception e) {
                events.add("error");
            }

            @Override
            public void onResponse(BaseRequestBean response) {
                // Records code and message, so the expected string shows which values the server's
                // answer carried into the bean.
                events.add("response " + response.code + " " + response.message);
            }

            @Override
            public void onFailed(String code, String msg) {
                events.add("failed " + code);
            }

            @Override
            public void onNetError() {
                events.add("netError");
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        };
    }

    private void waitForFinish() {
        // Polls until onFinish has run; the tests then read the whole recorded sequence at once.
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return events.contains("finish");
            }
        });
    }

    @Test
    public void aRefusalCodeStillReachesOnResponseAndTheTokenGoesOutAsUt() {
        final Map<String, String> seen = new HashMap<>();
        standIn.server.route("/api/test/refuse", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                seen.putAll(req.params);
                // The route answers with code 99, and the manager still hands it to onResponse, so
                // refusal codes reach the caller as ordinary responses.
                return ShopServer.fail("99", "未登录");
            }
        });
        // The value stored under "token" is what the route must see as ut alongside the caller's
        // own parameter a.
        OdyApplication.putValueByKey("token", "tk-1");
        Map<String, String> params = new HashMap<>();
        params.put("a", "1");
        OkHttpManager.postAsyn("http://mall.shop.example/api/test/refuse", recorder(), params);
        waitForFinish();

        assertEquals("[response 99 未登录, finish]", events.toString());
        assertEquals("tk-1", seen.get("ut"));
        assertEquals("1", seen.get("a"));
    }

    @Test
    public void aCallersOwnUtIsKept() {
        final Map<String, String> seen = new HashMap<>();
        standIn.server.route("/api/test/echo", new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                seen.putAll(req.params);
                return ShopServer.ok(null);
            }
        });
        OdyApplication.putValueByKey("token", "tk-1");
        Map<String, String> params = new HashMap<>();
        // A ut already in the caller's params takes precedence over the stored tk-1.
        params.put("ut", "mine");
        OkHttpManager.getAsyn("http://mall.shop.example/api/test/echo", params, recorder());
        waitForFinish();

        assertEquals("mine", seen.get("ut"));
    }

    @Test
    public void anHttpErrorReachesOnFailed() {
        OkHttpManager.getAsyn("http://mall.shop.example/api/no/such/path", recorder());
        waitForFinish();

        // The server answers 404 for this unrouted path, and the status arrives in onFailed as the
        // code string.
        assertEquals("[failed 404, finish]", events.toString());
    }

    @Test
    public void aRefusedConnectionReachesOnNetErrorAndOnError() throws Exception {
        // Binding port 0 gets a free port, and closing it leaves that port with nothing listening.
        // http.proxyPort then points the request there, so the test expects the connection to be
        // refused.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(port));
        OkHttpManager.getAsyn("http://mall.shop.example/api/category/list", recorder());
        waitForFinish();

        assertEquals("[netError, error, finish]", events.toString());
    }
}
