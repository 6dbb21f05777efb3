// Stand-in shop server: users (phone, password, token, nickname, picture) and how they get in: the phone
// check, SMS codes (made per phone and kept here, where a test reads the code the SMS would carry),
// code check, login by password or code, registration, new password and the device's push alias.
package shopserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class LoginApi {
    public static class User {
        public final String phone;
        public String password;
        public String token;
        public String nickname;
        public String picture;
        public String deviceNo;

        User(String phone, String password) {
            this.phone = phone;
            this.password = password;
            this.nickname = "用户" + phone.substring(7);
            this.picture = "http://img.shop.example/user/" + phone + ".png";
        }
    }

    static final String PREFIX = "/ouser-web/mobileRegister/";
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    /**
     * Phones whose code has been checked and that may now register or set a new password.
     */
    private final Set<String> verified = new HashSet<>();
    private final Random random = new Random();

    LoginApi(ShopServer server) {
        User first = new User("13800000001", "123456");
        first.nickname = "小明";
        users.put(first.phone, first);
        ShopServer.Route route = new ShopServer.Route() {
            @Override
            public Object handle(ShopServer.Req req) {
                return answer(req);
            }
        };
        for (String path : new String[]{PREFIX + "isRepeatPhoneForm.do", PREFIX + "sendCaptchasForm.do",
                PREFIX + "sendCaptchasToBindedMobileForm.do", PREFIX + "checkCaptchasForm.do",
                "/ouser-web/mobileLogin/loginForm.do", "/ouser-web/memberRegisterForm.do",
                "/api/forget/modifyPsd.do", "/ouser-web/mobileLogin/bindDevice.do"}) {
            server.route(path, route);
        }
    }

    /**
     * The code last sent to this phone and not used yet, or null.
     */
    public synchronized String captcha(String phone) {
        return captchas.get(phone);
    }

    public synchronized User user(String phone) {
        return users.get(phone);
    }

    /**
     * The user logged in with this token, or null.
     */
    public synchronized User byToken(String ut) {
        for (User user : users.values()) {
            if (user.token != null && user.token.equals(ut)) {
                return user;
            }
        }
        return null;
    }

    private synchronized Object answer(ShopServer.Req req) {
        String mobile = req.get("mobile");
        if (req.path.endsWith("bindDevice.do") || req.path.endsWith("ToBindedMobileForm.do")) {
            User user = byToken(req.get("ut"));
            if (user == null) {
                return ShopServer.fail("99", "请先登录");
            }
            if (req.path.endsWith("bindDevice.do")) {
                user.deviceNo = req.get("deviceNo");
                return ShopServer.ok(user.phone);
            }
            mobile = user.phone;
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return ShopServer.fail("1", "手机号格式不正确");
        }
        User user = users.get(mobile);
        String password = req.get("password");
        if (req.path.endsWith("isRepeatPhoneForm.do")) {
            Map<String, Object> answer = user == null ? done("该手机号未注册") : ShopServer.fail("-1", "该手机号已注册");
            answer.put("flag", user == null ? 1 : 0);
            return answer;
        }
        if (req.path.endsWith("sendCaptchasForm.do") || req.path.endsWith("ToBindedMobileForm.do")) {
            captchas.put(mobile, String.format("%06d", random.nextInt(1000000)));
            return done("验证码已发送");
        }
        if (req.path.endsWith("checkCaptchasForm.do")) {
            if (!useCaptcha(mobile, req.get("captchas"))) {
                return ShopServer.fail("2", "验证码错误");
            }
            verified.add(mobile);
            return done("验证成功");
        }
        if (req.path.endsWith("memberRegisterForm.do")) {
            if (user != null) {
                return ShopServer.fail("-1", "该手机号已注册");
            }
            String inviter = req.get("refComMoblieNo");
            if (inviter != null && !inviter.isEmpty() && !users.containsKey(inviter)) {
                return ShopServer.fail("4", "推荐人不存在");
            }
        } else if (user == null) {
            return ShopServer.fail("-1", "该手机号未注册");
        }
        if (req.path.endsWith("loginForm.do")) {
            if (password != null ? !password.equals(user.password) : !useCaptcha(mobile, req.get("captchas"))) {
                return ShopServer.fail("2", password != null ? "密码错误" : "验证码错误");
            }
            user.token = UUID.randomUUID().toString();
            Map<String, Object> answer = ShopServer.ok(ShopServer.obj("nickname", user.nickname, "picture", user.picture));
            answer.put("message", "登录成功");
            answer.put("ut", user.token);
            return answer;
        }
        // registration and new password
        if (password == null || password.length() < 6 || password.length() > 20) {
            return ShopServer.fail("3", "密码长度为6-20位");
        }
        if (!verified.remove(mobile)) {
            return ShopServer.fail("2", "请先验证手机号");
        }
        if (user == null) {
            users.put(mobile, new User(mobile, password));
            return done("注册成功");
        }
        user.password = password;
        return done("密码修改成功");
    }

    private boolean useCaptcha(String mobile, String code) {
        return code != null && code.equals(captchas.get(mobile)) && captchas.remove(mobile) != null;
    }

    private static Map<String, Object> done(String message) {
        return ShopServer.fail("0", message);
    }
}
