// Stand-in for the app's backend (stubs/server): signing in, registering by SMS code, password and phone changes.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: signing in (account + password, phone + SMS code, H5 token) and the
 * SMS-code changes of password and phone (reset, modify, bind). A plain
 * stand-in: the SMS code it "sends" is the data set's smsCode (app.json), the picture captcha is
 * captchaCode, and a phone that logs in by code for the first time is registered. The session the app
 * keeps (LoginResponse.cookie, sent back as validId) is the user's validId.
 */
final class AccountCalls {
    static final String MS = "www.mobile-service.example";

    private final Backend b;
    /** Failed password logins per account; from the third on a picture captcha is asked for. */
    private final Map<String, Integer> failures = new HashMap<>();
    /** Login codes asked for per phone; from the third on a picture captcha is asked for. */
    private final Map<String, Integer> codeRequests = new HashMap<>();
    /** Phones an SMS code was sent to (the code is app.json's smsCode). */
    private final Map<String, String> codesSent = new HashMap<>();

    AccountCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on(MS, StartCalls.SERVICE, "login", this::login);
        b.on(MS, StartCalls.SERVICE, "getLoginPhoneVerificationCode", this::sendLoginCode);
        b.on(MS, StartCalls.SERVICE, "quickLogin", this::quickLogin);
        b.on(MS, StartCalls.SERVICE, "loginWithToken", this::loginWithToken);
        b.on("m.portal.example", "/register/isShowInviteCodeAjax", c -> {
            JsonObject out = new JsonObject();
            out.addProperty("isShowInviteCode", 1);
            return Backend.ok(Backend.OK_REST, out);
        });
        // codes for password and phone changes: "1200" = sent / done; "10028" = phone taken by another account
        b.on(MS, StartCalls.SERVICE, "getVerificationCodeForResetPwdNoCaptcha", c -> sendCode(c, "reset", c.p("mobileno"), true));
        b.on(MS, StartCalls.SERVICE, "resetPassword", this::resetPassword);
        b.on(MS, StartCalls.SERVICE, "getVerificationCodeForModifyPwd", this::sendModifyPwdCode);
        b.on(UserCalls.WA, StartCalls.SERVICE, "modifyPassword", this::modifyPassword);
        b.on(MS, StartCalls.SERVICE, "getVerificationCodeForModifyPhone", c -> sendCode(c, "phone", c.p("mobileno"), false));
        b.on(MS, StartCalls.SERVICE, "getVerificationCodeForIdentifyPhone", c -> sendCode(c, "phone", c.p("mobileno"), false));
        b.on(UserCalls.WA, StartCalls.SERVICE, "modifyPhone", this::modifyPhone);
        b.on(MS, StartCalls.SERVICE, "indentifyPhoneAndCode", c -> setPhone(c, c.p("mobileno"), c.p("verificationCode")));
        // the older register screen (activity.fragment.RegisterFragment): code to a new phone, check it, register with a password
        b.on(MS, StartCalls.SERVICE, "getVerificationCodeForRegisterNoCaptcha", this::sendRegisterCode);
        b.on(MS, StartCalls.SERVICE, "getCaptcha", c -> Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "成功", new JsonObject())));
        b.on(MS, StartCalls.SERVICE, "validatePhoneAndCode", c -> codeMatches("register", c.p("mobileno"), c.p("verificationCode"))
                ? Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "验证通过", new JsonObject())) : Backend.fail("10006", "验证码错误"));
        b.on(MS, StartCalls.SERVICE, "register", this::registerWithPassword);
        b.on(MS, StartCalls.SERVICE, "registerNoNickName", this::registerWithPassword);
        b.on("www.live-app.example", "/getLoginNewCaptcha.php", c -> Reply.png());
        b.on("www.live-app.example", "/getRegisterNewCaptcha.php", c -> Reply.png());
    }

    private String setting(String key) {
        return DataSet.str(b.data.app, key);
    }

    private JsonArray users() {
        return DataSet.list(b.data.users, "users");
    }

    /** LoginResponse: the session cookie and what the app stores about the user. */
    private static JsonObject loginFields(JsonObject u) {
        JsonObject out = new JsonObject();
        out.addProperty("cookie", DataSet.str(u, "validId"));
        out.addProperty("userName", DataSet.str(u, "phone"));
        out.addProperty("nickName", DataSet.str(u, "nickName"));
        out.addProperty("headImg", DataSet.str(u, "headImg"));
        out.addProperty("phone", DataSet.str(u, "phone"));
        out.addProperty("realName", DataSet.str(u, "realName"));
        out.addProperty("certificateNo", DataSet.str(u, "certificateNo"));
        out.addProperty("databankMaxUpdateTime", "");
        out.addProperty("maxOrderItemId", "0");
        out.addProperty("cowboyNotificationId", "0");
        out.addProperty("maxScriptId", "0");
        out.add("databankList", new JsonArray());
        out.add("historyDatabankList", new JsonArray());
        return out;
    }

    // MS·login (userName, password, verificationCode): 1200 on success; "10026" asks for the picture captcha.
    private Reply login(Call c) {
        String name = c.p("userName").trim();
        int failed = failures.containsKey(name) ? failures.get(name) : 0;
        if (failed >= 3) {
            if (c.p("verificationCode").isEmpty()) {
                return Backend.fail("10026", "请输入图形验证码");
            }
            if (!setting("captchaCode").equalsIgnoreCase(c.p("verificationCode").trim())) {
                return Backend.fail("10027", "图形验证码错误");
            }
        }
        JsonObject u = DataSet.find(users(), "phone", name);
        if (u == null) {
            u = DataSet.find(users(), "userName", name);
        }
        if (u == null || DataSet.str(u, "password").isEmpty() || !DataSet.str(u, "password").equals(c.p("password"))) {
            failures.put(name, failed + 1);
            return Backend.fail("10001", "账号或密码错误");
        }
        failures.remove(name);
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "登录成功", loginFields(u)));
    }

    // MS·getLoginPhoneVerificationCode (phoneNum, imgCode): "10000" = sent; from a phone's third request on a
    // picture code is asked for ("10030" with showCaptcha "1"; a wrong one "10027").
    private Reply sendLoginCode(Call c) {
        String phone = c.p("phoneNum").trim();
        if (!phone.matches("1\\d{10}")) {
            return Backend.fail("10003", "请输入正确的手机号");
        }
        int asked = codeRequests.containsKey(phone) ? codeRequests.get(phone) : 0;
        if (asked >= 2) {
            if (c.p("imgCode").trim().isEmpty()) {
                JsonObject out = new JsonObject();
                out.addProperty("showCaptcha", "1");
                return Reply.json(Backend.wrap("10030", "请输入图形验证码", out));
            }
            if (!setting("captchaCode").equalsIgnoreCase(c.p("imgCode").trim())) {
                return Backend.fail("10027", "图形验证码错误");
            }
        }
        codeRequests.put(phone, asked + 1);
        codesSent.put(phone, setting("smsCode"));
        JsonObject out = new JsonObject();
        out.addProperty("showCaptcha", "0");
        return Reply.json(Backend.wrap(Backend.OK_REST, "验证码已发送", out));
    }

    // MS·quickLogin (phoneNum, verificationCode, inviteCode): "10000"; a new phone is registered.
    private Reply quickLogin(Call c) {
        String phone = c.p("phoneNum").trim();
        String sent = codesSent.get(phone);
        if (sent == null) {
            return Backend.fail("10005", "请先获取验证码");
        }
        if (!sent.equals(c.p("verificationCode").trim())) {
            return Backend.fail("10006", "验证码错误");
        }
        codesSent.remove(phone);
        JsonObject u = DataSet.find(users(), "phone", phone);
        String info = "登录成功";
        if (u == null) {
            u = newUser(phone, "", "用户" + phone.substring(7));
            u.addProperty("inviteCode", c.p("inviteCode"));
            info = "注册成功";
        }
        return Reply.json(Backend.wrap(Backend.OK_REST, info, loginFields(u)));
    }

    private JsonObject newUser(String phone, String password, String nickName) {
        int id = 9001 + users().size();
        JsonObject u = new JsonObject();
        u.addProperty("userId", String.valueOf(id));
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("nickName", nickName);
        u.addProperty("validId", "standin-valid-" + id);
        u.add("myStocks", new JsonArray());
        u.add("rooms", new JsonArray());
        users().add(u);
        return u;
    }

    // MS·getVerificationCodeForRegisterNoCaptcha (mobileno): 1200 = sent; "10029" = already registered.
    private Reply sendRegisterCode(Call c) {
        String phone = c.p("mobileno").trim();
        if (!phone.matches("1\\d{10}")) {
            return Backend.fail("10003", "请输入正确的手机号");
        }
        if (DataSet.find(users(), "phone", phone) != null) {
            return Backend.fail("10029", "该手机号已注册，请直接登录");
        }
        codesSent.put("register:" + phone, setting("smsCode"));
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "验证码已发送", new JsonObject()));
    }

    // MS·register / registerNoNickName (nickName, password, mobileno, verificationCode): 1200 with the new session (RegisterResponse).
    private Reply registerWithPassword(Call c) {
        String phone = c.p("mobileno").trim();
        if (!codeMatches("register", phone, c.p("verificationCode"))) {
            return Backend.fail("10006", "验证码错误");
        }
        if (c.p("password").length() < 6) {
            return Backend.fail("10007", "密码至少6位");
        }
        if (DataSet.find(users(), "phone", phone) != null) {
            return Backend.fail("10029", "该手机号已注册，请直接登录");
        }
        codesSent.remove("register:" + phone);
        String nick = c.p("nickName").trim().isEmpty() ? "用户" + phone.substring(7) : c.p("nickName").trim();
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "注册成功", loginFields(newUser(phone, c.p("password"), nick))));
    }

    /** Sends the code for purpose to phone; a reset needs a registered phone, a new phone one no one else has. */
    private Reply sendCode(Call c, String purpose, String phone, boolean mustExist) {
        phone = phone.trim();
        if (!phone.matches("1\\d{10}")) {
            return Backend.fail("10003", "请输入正确的手机号");
        }
        JsonObject owner = DataSet.find(users(), "phone", phone);
        if (mustExist && owner == null) {
            return Backend.fail("10016", "该手机号未注册");
        }
        if (!mustExist) {
            JsonObject me = b.user(c);
            if (me == null) {
                return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
            }
            if (owner != null && owner != me) {
                return Backend.fail("10028", "该手机号已绑定其他账号，请联系客服");
            }
        }
        codesSent.put(purpose + ":" + phone, setting("smsCode"));
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "验证码已发送", new JsonObject()));
    }

    private boolean codeMatches(String purpose, String phone, String code) {
        String sent = codesSent.get(purpose + ":" + phone.trim());
        return sent != null && sent.equals(code.trim());
    }

    // MS·resetPassword (mobileno, verificationCode, password at least 6).
    private Reply resetPassword(Call c) {
        JsonObject u = DataSet.find(users(), "phone", c.p("mobileno").trim());
        if (u == null || !codeMatches("reset", c.p("mobileno"), c.p("verificationCode"))) {
            return Backend.fail("10006", "验证码错误");
        }
        if (c.p("password").length() < 6) {
            return Backend.fail("10007", "密码至少6位");
        }
        u.addProperty("password", c.p("password"));
        codesSent.remove("reset:" + c.p("mobileno").trim());
        failures.remove(DataSet.str(u, "phone"));
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "密码已重置", new JsonObject()));
    }

    // MS·getVerificationCodeForModifyPwd: a code to the signed-in user's phone.
    private Reply sendModifyPwdCode(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        codesSent.put("pwd:" + DataSet.str(u, "phone"), setting("smsCode"));
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "验证码已发送", new JsonObject()));
    }

    // WA·modifyPassword (password, code = the SMS code): 1200 with the (unchanged) session.
    private Reply modifyPassword(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        if (!codeMatches("pwd", DataSet.str(u, "phone"), c.p("code"))) {
            return Backend.fail("10006", "验证码错误");
        }
        if (c.p("password").length() < 6) {
            return Backend.fail("10007", "密码至少6位");
        }
        u.addProperty("password", c.p("password"));
        JsonObject out = new JsonObject();
        out.addProperty("validId", DataSet.str(u, "validId"));
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "密码已修改", out));
    }

    // WA·modifyPhone (curPhone + pwd of the account, newPhone, phoneCode): "10019" when the current phone or password is wrong.
    private Reply modifyPhone(Call c) {
        JsonObject u = b.user(c);
        if (u != null && (!DataSet.str(u, "phone").equals(c.p("curPhone").trim()) || !DataSet.str(u, "password").equals(c.p("pwd")))) {
            return Backend.fail("10019", "原手机号或密码错误");
        }
        return setPhone(c, c.p("newPhone"), c.p("phoneCode"));
    }

    // WA·modifyPhone (newPhone, phoneCode) / MS·indentifyPhoneAndCode (mobileno, verificationCode): binds the new phone.
    private Reply setPhone(Call c, String phone, String code) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        if (!codeMatches("phone", phone, code)) {
            return Backend.fail("10006", "验证码错误");
        }
        u.addProperty("phone", phone.trim());
        codesSent.remove("phone:" + phone.trim());
        JsonObject out = new JsonObject();
        out.addProperty("mobileno", phone.trim());
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "手机号已绑定", out));
    }

    // MS·loginWithToken (loginToken from an H5 page): the token is a session the stand-in issued; 1200.
    private Reply loginWithToken(Call c) {
        JsonObject u = DataSet.find(users(), "validId", c.p("loginToken"));
        if (u == null) {
            return Backend.fail("10001", "登录已失效，请重新登录");
        }
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "登录成功", loginFields(u)));
    }
}
