/*
 * Drives the account screens through Robolectric: password and quick SMS login, password reset,
 * the H5 login bridge, the profile rows (nickname, password, phone, real name, basic information,
 * risk test), and their validation and error paths. Each test builds activities with Robolectric,
 * fills fields by id, clicks, and then blocks on TestApp.waitUntil until the asynchronous answer
 * shows on screen or in CowboySetting. A screen opened by a click is not run by itself; next()
 * pops the recorded start intent and builds the target from it. Screens opened for a result get
 * that result handed back by hand through receiveResult. TestApp.start runs before every test, and
 * tests that share an account depend on what the sign-in helpers leave in CowboySetting.
 */
package cn.ralrator.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.util.MobileUtils;

/** The account jobs (sign-in by SMS, password and phone, profile, real name, suitability, risk test) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() {
        // Runs before each test so each one starts from TestApp's fresh state;
        // loginScreenRemembersLastAccountAndMode calls it again mid-test to simulate a new start.
        TestApp.start();
    }

    /**
     * Sets the text directly, so any TextWatcher on the field fires just as it would for typing;
     * several validation tests depend on that.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Builds the screen a tap of the given activity started. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Pops, not peeks: the intent is consumed, so a second call for the same click fails on a
        // null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails early with a readable class-name mismatch instead of building the wrong screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Passes the original intent so the new screen sees the same extras the app sent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Signs in with account and password through the login screen (as TestApp.logIn, any user). */
    private static void signIn(String user, String password) {
        // Checking cbLoginWay switches the screen to account-and-password mode; unchecked it is
        // the phone-plus-SMS mode used by quickSignIn.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cbLoginWay)).setChecked(true);
        type(login, R.id.etPhone, user);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.tvEnter).performClick();
        // The login screen finishes itself on success, so finishing is the signal that the request
        // came back and was accepted.
        TestApp.waitUntil(login::isFinishing);
        assertTrue(CowboySetting.IS_LOGIN);
    }

    /** Signs in (and so registers a new number) with phone + SMS code on the login screen's quick mode. */
    private static LoginActivity quickSignIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, phone);
        login.findViewById(R.id.tvGetVerification).performClick();
        // The get-code button turns disabled once the code request has been answered and the
        // countdown has begun; typing the code earlier would race that request.
        TestApp.waitUntil(() -> !login.findViewById(R.id.tvGetVerification).isEnabled());
        type(login, R.id.etVerification, "123456");
        ((CheckBox) login.findViewById(R.id.loginAgreeCb)).setChecked(true);
        login.findViewById(R.id.tvEnter).performClick();
        TestApp.waitUntil(login::isFinishing);
        return login;
    }

    /** My profile once WA·getUserInfo has filled it. */
    private static MyPersonalDataActivity profile() {
        MyPersonalDataActivity me = Robolectric.buildActivity(MyPersonalDataActivity.class).setup().get();
        // authResponse is set only when the profile request has come back, so the rows read after
        // this hold server data rather than cached or empty values.
        TestApp.waitUntil(() -> ReflectionHelpers.getField(me, "authResponse") != null);
        // Drains every start recorded so far (from sign-in and from this screen) so the next
        // next() call sees only the start caused by the test's own click.
        while (shadowOf(me).getNextStartedActivity() != null) { // forget the screens opened before (login → main)
        }
        return me;
    }

    @Test
    public void quickLoginRegistersNewPhone() {
        // An unknown number in quick mode both registers and signs in; the expected nickname below
        // is built from the number's last four digits.
        LoginActivity login = quickSignIn("13900000021");
        assertEquals(View.VISIBLE, login.findViewById(R.id.inviteLayout).getVisibility()); // the stand-in shows the invite-code field
        assertTrue(CowboySetting.IS_LOGIN);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("用户0021", CowboySetting.NICK_NAME);
    }

    @Test
    public void forgottenPasswordIsReset() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgetPassword).performClick();
        // A reset needs a picture code first: the get-code click opens the captcha screen instead
        // of sending the SMS.
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.etPhoneForget, "13800000004");
        forget.findViewById(R.id.tvGetVerificationForget).performClick();
        LoginCaptchaInputActivity captcha = next(forget, LoginCaptchaInputActivity.class);
        type(captcha, R.id.captcha_input_ed, "abcd");
        captcha.findViewById(R.id.captcha_layout_login).performClick();
        // Robolectric does not deliver activity results on its own, so the captcha screen's result
        // intent is handed back to the reset screen by hand; only then does the SMS request go
        // out.
        shadowOf(forget).receiveResult(captcha.getIntent(), Activity.RESULT_OK, shadowOf(captcha).getResultIntent());
        TestApp.waitUntil(() -> !forget.findViewById(R.id.tvGetVerificationForget).isEnabled());
        type(forget, R.id.etVerificationForget, "123456");
        type(forget, R.id.etNewPassword, "newpass4");
        forget.findViewById(R.id.tvResetPsd).performClick();
        TestApp.waitUntil(forget::isFinishing);
        // Signing in with the new password proves the reset reached the account, not just that the
        // screen closed.
        signIn("13800000004", "newpass4");
        assertEquals("忘记密码用户", CowboySetting.NICK_NAME);
    }

    @Test
    public void h5TokenSignsInNatively() {
        Intent intent = new Intent().putExtra("url", "https://m.app.example/activity/page.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Reads the WebView's private registry of JavaScript interface objects so the test can
        // call bridge methods directly, as page script would, without loading a page.
        Map<String, Object> bridge = ReflectionHelpers.getField(web.findViewById(R.id.webview), "javaScriptNamespaceInterfaces");
        Object jsApi = bridge.get("");
        // autoLogin takes the H5 token as a plain Object, hence the ClassParameter typed Object
        // rather than String.
        assertEquals("登录成功", toastAfter(() -> ReflectionHelpers.callInstanceMethod(jsApi, "autoLogin",
                ReflectionHelpers.ClassParameter.from(Object.class, "standin-valid-9001"))));
        assertTrue(CowboySetting.IS_LOGIN);
        assertEquals("standin-valid-9001", CowboySetting.VALID_ID);
        assertEquals("测试用户", CowboySetting.NICK_NAME);
    }

    @Test
    public void profileShowsMeAndTakesNewAvatar() {
        signIn("tester2", "secret2");
        MyPersonalDataActivity me = profile();
        // The profile shows the bound number masked, keeping the first three and last four digits.
        assertEquals("138****0002", text(me, R.id.tv_phone_num));
        assertEquals(me.getString(R.string.has_set), text(me, R.id.tvPsdPersonalData));
        // storage was granted at the first start's permission prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        me.findViewById(R.id.iv_head_layout).performClick();
        assertTrue(((PopupWindow) ReflectionHelpers.getField(me, "popupWindow")).isShowing());
        // Calls the public handler directly rather than tapping an item in the popup; the avatar
        // URL containing the user's id is the sign that the upload finished and the setting was
        // updated.
        me.goToPicture(me.findViewById(R.id.iv_head_layout));
        TestApp.waitUntil(() -> CowboySetting.AVATAR_URL.contains("/user9002-"));
    }

    @Test
    public void nicknameIsChanged() {
        signIn("tester2", "secret2");
        MyPersonalDataActivity me = profile();
        me.findViewById(R.id.layout_nick_name).performClick();
        // Peeks before next() pops it, because the same intent is needed below as the request to
        // answer.
        Intent opened = shadowOf(me).peekNextStartedActivity();
        PersonalNickNameActivity nick = next(me, PersonalNickNameActivity.class);
        type(nick, R.id.et_nick_name, "股民小李");
        nick.findViewById(R.id.tv_submit).performClick();
        TestApp.waitUntil(nick::isFinishing);
        // Returning RESULT_OK to the profile is what makes it refresh the nickname row; without it
        // the row would still show the old name.
        shadowOf(me).receiveResult(opened, Activity.RESULT_OK, null);
        assertEquals("股民小李", text(me, R.id.tv_nick_name));
    }

    @Test
    public void passwordIsSetBySmsCode() {
        // A freshly registered number has no password, so the row starts as not set and the screen
        // asks only for an SMS code.
        quickSignIn("13900000071");
        MyPersonalDataActivity me = profile();
        assertEquals(me.getString(R.string.not_set), text(me, R.id.tvPsdPersonalData));
        me.findViewById(R.id.layout_password).performClick();
        PersonalPasswordActivity pwd = next(me, PersonalPasswordActivity.class);
        pwd.findViewById(R.id.tvGetVerificationChangePsd).performClick();
        TestApp.waitUntil(() -> !pwd.findViewById(R.id.tvGetVerificationChangePsd).isEnabled());
        type(pwd, R.id.etVerificationChange, "123456");
        type(pwd, R.id.etNewPasswordChange, "mypass7");
        pwd.findViewById(R.id.tvCompleteChangePsd).performClick();
        TestApp.waitUntil(pwd::isFinishing);
        // A second profile screen is built because the first one keeps the values it loaded before
        // the change.
        MyPersonalDataActivity again = profile();
        assertEquals(me.getString(R.string.has_set), text(again, R.id.tvPsdPersonalData));
    }

    @Test
    public void boundPhoneIsChanged() {
        signIn("13800000005", "secret5");
        MyPersonalDataActivity me = profile();
        me.findViewById(R.id.layout_phone_num).performClick();
        PersonalPhoneActivity phone = next(me, PersonalPhoneActivity.class);
        // Changing a bound phone needs the current number and password as well as an SMS code sent
        // to the new number.
        type(phone, R.id.etPhoneOldChange, "13800000005");
        type(phone, R.id.etPasswordChange, "secret5");
        type(phone, R.id.etPhoneNewChange, "13900000081");
        phone.findViewById(R.id.tvGetVerificationChangePhone).performClick();
        TestApp.waitUntil(() -> !phone.findViewById(R.id.tvGetVerificationChangePhone).isEnabled());
        type(phone, R.id.etVerificationChange, "123456");
        phone.findViewById(R.id.tvCompleteChange).performClick();
        TestApp.waitUntil(phone::isFinishing);
        // Builds a fresh profile and compares with MobileUtils.hidePhoneInfo so the test does not
        // hard-code the mask format.
        assertEquals(MobileUtils.hidePhoneInfo("13900000081"), text(profile(), R.id.tv_phone_num));
    }

    @Test
    public void phoneIsBound() {
        // This account has no phone, so the phone row opens the bind screen rather than the change
        // screen.
        signIn("nophone", "secret3");
        MyPersonalDataActivity me = profile();
        assertEquals(me.getString(R.string.personal_phone_bind_no), text(me, R.id.tv_phone_num));
        me.findViewById(R.id.layout_phone_num).performClick();
        BindPhoneNumberActivity bind = next(me, BindPhoneNumberActivity.class);
        type(bind, R.id.etPhoneBindPhone, "13900000091");
        bind.findViewById(R.id.tvGetVerificationBindPhone).performClick();
        TestApp.waitUntil(() -> !bind.findViewById(R.id.tvGetVerificationBindPhone).isEnabled());
        type(bind, R.id.etVerificationBind, "000000");
        bind.findViewById(R.id.tvBindPhone).performClick();
        // a wrong code is refused and the screen is ready for another try
        TestApp.waitUntil(() -> bind.findViewById(R.id.lvBindPhone).getVisibility() == View.GONE && bind.findViewById(R.id.tvBindPhone).isEnabled());
        type(bind, R.id.etVerificationBind, "123456");
        bind.findViewById(R.id.tvBindPhone).performClick();
        TestApp.waitUntil(bind::isFinishing);
        assertEquals(MobileUtils.hidePhoneInfo("13900000091"), text(profile(), R.id.tv_phone_num));
    }

    @Test
    public void realNameIsCertified() {
        signIn("13800000006", "secret6");
        MyPersonalDataActivity me = profile();
        me.findViewById(R.id.layout_real_name_a).performClick();
        AuthInfoActivity auth = next(me, AuthInfoActivity.class);
        type(auth, R.id.et_auth_name, "王五");
        // Typing the ID number fills the birth field from its digits at once, before any commit.
        type(auth, R.id.et_auth_id_num, "110105198503150027");
        assertEquals("1985-03-15", text(auth, R.id.tv_auth_birth));
        auth.findViewById(R.id.btn_auth_commit).performClick();
        TestApp.waitUntil(auth::isFinishing);
        // The certify screen starts the real-name record screen as it finishes, so the start is
        // read from the certify activity.
        PersonalRealNameActivity record = next(auth, PersonalRealNameActivity.class);
        // The record screen loads its data asynchronously; waiting on the ID field ensures the
        // name and type fields below are filled too.
        TestApp.waitUntil(() -> "110105198503150027".equals(text(record, R.id.tvID)));
        assertEquals("王五", text(record, R.id.tvRealName));
        assertEquals("身份证", text(record, R.id.credentialsTypeView));
    }

    @Test
    public void basicInformationIsSavedAndShown() {
        signIn("tester2", "secret2");
        MyPersonalDataActivity me = profile();
        me.findViewById(R.id.layout_basic_mess).performClick();
        BasicInfoActivity basic = next(me, BasicInfoActivity.class);
        assertEquals("13800000002", text(basic, R.id.et_basic_phone));
        type(basic, R.id.et_basic_addr, "深圳市南山区科技园1号");
        ((ListView) basic.findViewById(R.id.lv_basic)).getChildAt(1).findViewById(R.id.cb_basic_record).performClick();
        basic.findViewById(R.id.btn_basic_commit).performClick();
        TestApp.waitUntil(basic::isFinishing);
        MyPersonalDataActivity again = profile();
        // The profile row switches to the filled-in label only after the server has the basic
        // information.
        assertEquals(me.getString(R.string.personal_info_already), text(again, R.id.tv_baisc_message));
        again.findViewById(R.id.layout_basic_mess).performClick();
        BasicInfoActivity shown = next(again, BasicInfoActivity.class);
        // The saved address comes back asynchronously into the reopened form, proving it was
        // stored rather than kept in memory.
        TestApp.waitUntil(() -> "深圳市南山区科技园1号".equals(text(shown, R.id.et_basic_addr)));
    }

    @Test
    public void riskTestGivesLevel() {
        signIn("tester2", "secret2");
        MyPersonalDataActivity me = profile();
        me.findViewById(R.id.layout_risk_evaluate).performClick();
        RiskAssActivity intro = next(me, RiskAssActivity.class);
        // The intro shows the signed-in user's real name; this account's certified name is
        // different from the one in riskRowShowsKeptLevelAndOffersRetest.
        TestApp.waitUntil(() -> text(intro, R.id.tv_risk_name).endsWith("李四"));
        intro.findViewById(R.id.btn_go).performClick();
        RiskAssQActivity q = next(intro, RiskAssQActivity.class);
        // views is the question screen's list of page views, one per question, read by reflection
        // to reach each page's answer list.
        List<View> pages = ReflectionHelpers.getField(q, "views");
        // Question 5 (index 4) is a multiple-choice one; answer() relies on such pages not
        // advancing by themselves.
        assertTrue(((TextView) pages.get(4).findViewById(R.id.tv_question_title)).getText().toString().startsWith("【多选】"));
        // The questionnaire has 20 questions; after the last answer the result popup is prepared.
        for (int i = 0; i < 20; i++) {
            answer(q, i, 2); // every answer "C" (3 points): 60 → 积极型
        }
        Object window = ReflectionHelpers.getField(q, "resultWindow");
        // The result popup wrapper creates its PopupWindow lazily once scoring is done, so the
        // field is polled until it is set.
        TestApp.waitUntil(() -> ReflectionHelpers.getField(window, "mPopWindow") != null);
        PopupWindow result = ReflectionHelpers.getField(window, "mPopWindow");
        assertTrue(result.isShowing());
        ((CheckBox) result.getContentView().findViewById(R.id.agree_login_agreement_check)).setChecked(true);
        result.getContentView().findViewById(R.id.btn_result_confirm).performClick();
        RiskAssResultActivity done = next(q, RiskAssResultActivity.class);
        TestApp.waitUntil(() -> "积极型".equals(text(done, R.id.tv_risk_result)));
    }

    // ---- rules and error paths the jobs rest on ----

    private static String toastAfter(Runnable tap) {
        // Counting toasts before the tap ensures the text read afterwards is the new toast, even
        // when it repeats the previous one.
        int before = ShadowToast.shownToastCount();
        tap.run();
        TestApp.waitUntil(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordLoginAsksForPictureCodeAfterThreeFailures() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cbLoginWay)).setChecked(true);
        type(login, R.id.etPhone, "tester6");
        type(login, R.id.etPassword, "wrong66");
        // Each wrong try must give its own toast; the count matters because the fourth attempt is
        // the one that triggers the picture code.
        for (int i = 0; i < 3; i++) {
            assertEquals("账号或密码错误", toastAfter(() -> login.findViewById(R.id.tvEnter).performClick()));
        }
        type(login, R.id.etPassword, "secret6");
        login.findViewById(R.id.tvEnter).performClick();
        // Even with the right password the fourth try opens the captcha screen instead of signing
        // in; the test waits for that start.
        TestApp.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        LoginCaptchaInputActivity captcha = next(login, LoginCaptchaInputActivity.class);
        type(captcha, R.id.captcha_input_ed, "abcd");
        captcha.findViewById(R.id.captcha_layout_login).performClick();
        // After the picture code is returned the screen retries the login with the stored account
        // and password and finishes on success.
        shadowOf(login).receiveResult(captcha.getIntent(), Activity.RESULT_OK, shadowOf(captcha).getResultIntent());
        TestApp.waitUntil(login::isFinishing);
        assertTrue(CowboySetting.IS_LOGIN);
    }

    @Test
    public void quickLoginNeedsAgreementAndRightCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, "13900000022");
        login.findViewById(R.id.tvGetVerification).performClick();
        TestApp.waitUntil(() -> !login.findViewById(R.id.tvGetVerification).isEnabled());
        type(login, R.id.etVerification, "654321");
        // With the agreement unticked the login is refused locally, before the wrong code is ever
        // checked.
        assertEquals(login.getString(R.string.login_no_check_toast), toastAfter(() -> login.findViewById(R.id.tvEnter).performClick()));
        ((CheckBox) login.findViewById(R.id.loginAgreeCb)).setChecked(true);
        // Once ticked, the server refuses the wrong code and the screen stays open and signed out.
        assertEquals("验证码错误", toastAfter(() -> login.findViewById(R.id.tvEnter).performClick()));
        assertFalse(CowboySetting.IS_LOGIN);
        assertFalse(login.isFinishing());
    }

    @Test
    public void profileRowsNeedRealNameFirst() {
        // A freshly registered number is not certified, so both gated rows must refuse.
        quickSignIn("13900000061");
        MyPersonalDataActivity me = profile();
        String first = me.getString(R.string.please_real_name_first);
        assertEquals(first, toastAfter(() -> me.findViewById(R.id.layout_basic_mess).performClick()));
        assertEquals(first, toastAfter(() -> me.findViewById(R.id.layout_risk_evaluate).performClick()));
        // Null confirms neither refused row started a screen.
        assertNull(shadowOf(me).getNextStartedActivity());
    }

    @Test
    public void passwordRowNeedsPhoneAndTakenPhoneIsRefused() {
        signIn("nophone2", "secret7");
        MyPersonalDataActivity me = profile();
        me.findViewById(R.id.layout_password).performClick();
        // A user without a phone gets a hint dialog instead of the password screen.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(me.getString(R.string.bind_phone_first_before_change_psd), ((TextView) hint.findViewById(R.id.tvHintBindPhoneDialog)).getText().toString());
        hint.findViewById(R.id.btnContactBindPhoneDialog).performClick();
        BindPhoneNumberActivity bind = next(me, BindPhoneNumberActivity.class);
        type(bind, R.id.etPhoneBindPhone, "13800000001");
        bind.findViewById(R.id.tvGetVerificationBindPhone).performClick();
        // Waits for a dialog other than the first hint, i.e. the one the refused code request
        // shows for a number already bound to another account.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != hint);
        assertEquals("该手机号已绑定其他账号，请联系客服",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvHintBindPhoneDialog)).getText().toString());
    }

    @Test
    public void nicknameRules() { // not all digits, 4-16 characters (a Chinese character counts 2)
        PersonalNickNameActivity nick = Robolectric.buildActivity(PersonalNickNameActivity.class).setup().get();
        // Eight digits pass the length rule but fail the all-digits rule, which is checked at
        // submit and shown as a toast.
        type(nick, R.id.et_nick_name, "12345678");
        assertEquals(nick.getString(R.string.nick_name_not_number), toastAfter(() -> nick.findViewById(R.id.tv_submit).performClick()));
        // One Chinese character counts 2, under the minimum of 4, so submit is switched off as the
        // text changes.
        type(nick, R.id.et_nick_name, "李");
        assertFalse(nick.findViewById(R.id.tv_submit).isClickable());
        // Nine Chinese characters count 18, over 16, which both disables submit and shows the
        // inline error.
        type(nick, R.id.et_nick_name, "一二三四五六七八九");
        assertFalse(nick.findViewById(R.id.tv_submit).isClickable());
        assertEquals(View.VISIBLE, nick.findViewById(R.id.tv_hint_error).getVisibility());
    }

    @Test
    public void clearingTheNicknameTurnsSubmitOff() { // the clear icon empties the field
        PersonalNickNameActivity nick = Robolectric.buildActivity(PersonalNickNameActivity.class).setup().get();
        type(nick, R.id.et_nick_name, "股民小李");
        assertTrue(nick.findViewById(R.id.tv_submit).isClickable());
        // An ACTION_UP at x 1000 on a field laid out narrower than that lands at its right end,
        // where the touch handler treats it as a tap on the clear icon.
        nick.findViewById(R.id.et_nick_name).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1000, 10, 0));
        assertEquals("", text(nick, R.id.et_nick_name));
        assertFalse(nick.findViewById(R.id.tv_submit).isClickable());
    }

    @Test
    public void realNameRules() { // a wrong ID check digit is refused; a certified user must change something
        signIn("tester2", "secret2");
        AuthInfoActivity auth = Robolectric.buildActivity(AuthInfoActivity.class).setup().get();
        // This account is already certified, so the form opens filled with its stored ID;
        // committing it unchanged is refused.
        TestApp.waitUntil(() -> "440306199207083016".equals(text(auth, R.id.et_auth_id_num)));
        assertEquals("请先修改为个人真实信息", toastAfter(() -> auth.findViewById(R.id.btn_auth_commit).performClick()));
        // The ID is checked as it is typed: changing only the last check digit makes the number
        // invalid and shows the toast without any commit.
        assertEquals("您填写的身份证号有误，请核实后重新输入！", toastAfter(() -> type(auth, R.id.et_auth_id_num, "440306199207083017")));
        // After an invalid ID the commit button stays off.
        assertFalse(auth.findViewById(R.id.btn_auth_commit).isClickable());
    }

    @Test
    public void h5PageNeedingLoginReturnsToItsTargetAfterLogin() throws Exception {
        Intent intent = new Intent().putExtra("url", "https://m.app.example/activity/page.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        Map<String, Object> bridge = ReflectionHelpers.getField(web.findViewById(R.id.webview), "javaScriptNamespaceInterfaces");
        Object jsApi = bridge.get("");
        // needLogin "1" makes the bridge send a signed-out user to the login screen first,
        // carrying redirectInfo so the named screen opens after login.
        jsApi.getClass().getMethod("openRedirectPage", Object.class).invoke(jsApi,
                "{\"needLogin\":\"1\",\"redirectInfo\":{\"className\":\"cn.ralrator.live.activity.MyPersonalDataActivity\",\"paramsMap\":{}}}");
        LoginActivity login = next(web, LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cbLoginWay)).setChecked(true);
        type(login, R.id.etPhone, "13800000001");
        type(login, R.id.etPassword, "secret1");
        login.findViewById(R.id.tvEnter).performClick();
        TestApp.waitUntil(login::isFinishing);
        // The login screen itself starts the redirect target as it finishes, so the start is
        // recorded on the login activity.
        assertEquals(MyPersonalDataActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void riskRowShowsKeptLevelAndOffersRetest() { // already assessed
        // TestApp.logIn's account already has a kept risk level, so the row goes straight to the
        // result screen.
        TestApp.logIn();
        MyPersonalDataActivity me = profile();
        me.findViewById(R.id.layout_risk_evaluate).performClick();
        RiskAssResultActivity done = next(me, RiskAssResultActivity.class);
        TestApp.waitUntil(() -> "稳健型".equals(text(done, R.id.tv_risk_result)));
        done.findViewById(R.id.btn_go_repeat).performClick();
        RiskAssActivity again = next(done, RiskAssActivity.class);
        // The retest start is marked with reappraise "1" so the questionnaire is taken again over
        // the kept result.
        assertEquals("1", again.getIntent().getStringExtra("reappraise"));
        TestApp.waitUntil(() -> text(again, R.id.tv_risk_name).endsWith("张三"));
    }

    @Test
    public void quickLoginAsksForPictureCodeOnThirdRequest() { // code resent after the countdown, then a picture code
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, "13900000023");
        View getCode = login.findViewById(R.id.tvGetVerification);
        // Two code requests go through normally; the third needs a picture code.
        for (int i = 0; i < 2; i++) {
            getCode.performClick();
            TestApp.waitUntil(() -> !getCode.isEnabled());
            // Moves the main looper clock 61 seconds on, past the countdown, so the button turns
            // enabled again and shows the resend label.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals(login.getString(R.string.re_send), ((TextView) getCode).getText().toString());
        }
        getCode.performClick();
        // The third request opens the captcha screen instead of sending an SMS.
        TestApp.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        LoginCaptchaInputActivity captcha = next(login, LoginCaptchaInputActivity.class);
        type(captcha, R.id.captcha_input_ed, "abcd");
        captcha.findViewById(R.id.captcha_layout_login).performClick();
        shadowOf(login).receiveResult(captcha.getIntent(), Activity.RESULT_OK, shadowOf(captcha).getResultIntent());
        // After the picture code comes back, the SMS request is retried and the countdown starts,
        // turning the button off again.
        TestApp.waitUntil(() -> !getCode.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordResetRules() { // new password of 6+, a wrong SMS code keeps the screen
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.etPhoneForget, "13800000001");
        type(forget, R.id.etVerificationForget, "000000");
        // Five characters are one short of the six-character minimum, so reset stays disabled; the
        // next line's six characters turn it on.
        type(forget, R.id.etNewPassword, "abc12");
        assertFalse(forget.findViewById(R.id.tvResetPsd).isEnabled());
        type(forget, R.id.etNewPassword, "abc123");
        // The wrong SMS code is refused by the server with a toast and the screen stays open with
        // the button usable for another try.
        assertEquals("验证码错误", toastAfter(() -> forget.findViewById(R.id.tvResetPsd).performClick()));
        assertFalse(forget.isFinishing());
        assertTrue(forget.findViewById(R.id.tvResetPsd).isEnabled());
    }

    @Test
    public void basicInformationRules() { // credit record, a right phone and an address are needed
        // Status "0" opens the form as not yet filled, with the phone given by the caller.
        Intent intent = new Intent().putExtra("phone", "13800000002").putExtra("status", "0");
        BasicInfoActivity basic = Robolectric.buildActivity(BasicInfoActivity.class, intent).setup().get();
        View commit = basic.findViewById(R.id.btn_basic_commit);
        // The checks run in a fixed order (credit record, address, phone), so each fix exposes the
        // next message.
        assertEquals("请填写诚信记录", toastAfter(commit::performClick));
        ((ListView) basic.findViewById(R.id.lv_basic)).getChildAt(0).findViewById(R.id.cb_basic_record).performClick();
        assertEquals("请填写联系地址", toastAfter(commit::performClick));
        // Seven digits are too short for a phone number, so the phone check fails even though the
        // address is now filled.
        type(basic, R.id.et_basic_phone, "1380000");
        assertEquals("请填写正确的手机号码", toastAfter(commit::performClick));
        assertFalse(basic.isFinishing());
    }

    @Test
    public void phoneChangeNeedsCurrentPhoneAndPassword() {
        TestApp.logIn();
        PersonalPhoneActivity phone = Robolectric.buildActivity(PersonalPhoneActivity.class).setup().get();
        type(phone, R.id.etPhoneOldChange, "13800000001");
        type(phone, R.id.etPasswordChange, "wrong11");
        type(phone, R.id.etPhoneNewChange, "13900000082");
        type(phone, R.id.etVerificationChange, "123456");
        // All fields are filled, so the refusal comes from the server's check of the current
        // number and password, not from local validation.
        assertEquals("原手机号或密码错误", toastAfter(() -> phone.findViewById(R.id.tvCompleteChange).performClick()));
        assertFalse(phone.isFinishing());
        assertTrue(phone.findViewById(R.id.tvCompleteChange).isEnabled());
    }

    @Test
    public void bindingBeforePayingConfirmsTheNumber() { // opened from the pay screen with the alert flag
        signIn("nophone3", "secret8");
        // The alert flag makes a successful bind show a confirmation dialog with the number
        // instead of closing straight away.
        Intent intent = new Intent().putExtra(CowboyTransDocument.KEY_BIND_IS_ALERT, true);
        BindPhoneNumberActivity bind = Robolectric.buildActivity(BindPhoneNumberActivity.class, intent).setup().get();
        type(bind, R.id.etPhoneBindPhone, "13900000093");
        bind.findViewById(R.id.tvGetVerificationBindPhone).performClick();
        TestApp.waitUntil(() -> !bind.findViewById(R.id.tvGetVerificationBindPhone).isEnabled());
        type(bind, R.id.etVerificationBind, "123456");
        bind.findViewById(R.id.tvBindPhone).performClick();
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        // The dialog text is the resource message with the newly bound number appended.
        assertEquals(bind.getString(R.string.bind_phone_succeed_message) + "13900000093", message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        // Confirming the dialog finishes the bind screen synchronously, so no wait is needed.
        assertTrue(bind.isFinishing());
    }

    @Test
    public void loginScreenRemembersLastAccountAndMode() { // the next start shows the way that last worked
        signIn("tester", "secret1");
        // Restarting signs out but keeps what the login screen stored about its last success.
        TestApp.start(); // the app starts again, signed out
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The remembered mode is password login, so the mode box is ticked, the title matches and
        // the forgotten-password link is shown.
        assertTrue(((CheckBox) again.findViewById(R.id.cbLoginWay)).isChecked());
        assertEquals("tester", text(again, R.id.etPhone));
        assertEquals(again.getString(R.string.password_login), text(again, R.id.tvTitleLogin));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvForgetPassword).getVisibility());
    }

    @Test
    public void profileShowsLastKnownDataBeforeTheAnswer() { // getUserInfo's answer is cached as personalData
        TestApp.logIn();
        // A full profile visit stores the answer; the screen built after it is only created, so
        // what it shows before any new answer can only come from that stored copy.
        profile();
        MyPersonalDataActivity again = Robolectric.buildActivity(MyPersonalDataActivity.class).create().get();
        assertEquals("138****0001", text(again, R.id.tv_phone_num));
        assertEquals(again.getString(R.string.personal_info_already), text(again, R.id.tv_personal_realName));
    }

    @Test
    public void agreementLineOpensTheAgreementAndTogglesConsent() { // registration agreement H5
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView line = login.findViewById(R.id.tvWarningProtocol);
        CheckBox agree = login.findViewById(R.id.loginAgreeCb);
        // Tapping the line (outside its links) toggles the agreement box.
        line.performClick();
        assertTrue(agree.isChecked());
        // The agreement line carries two links; the first opens the registration agreement in the
        // WebView screen.
        ClickableSpan[] links = ((Spanned) line.getText()).getSpans(0, line.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(line);
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://corp.app.example/security/registeredAgreement_app.html", opened.getStringExtra("url"));
    }

    /**
     * Taps answer option (0-based) on page question, then lets the page react; used by both
     * questionnaire tests.
     */
    private static void answer(RiskAssQActivity q, int question, int option) {
        List<View> pages = ReflectionHelpers.getField(q, "views");
        // Runs pending main-thread work first so the page and its list rows exist before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) pages.get(question).findViewById(R.id.lv_question)).getChildAt(option).performClick();
        // Advances 300 ms so a single-choice page's delayed move to the next question has happened
        // before the counter is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // If the counter still shows this question, the page did not advance on its own, which
        // marks multiple choice; the last question has no next page and is skipped.
        if (text(q, R.id.tv_risk_num).equals((question + 1) + "/20") && question < 19) { // multiple choice: "next" moves on
            assertTrue(q.findViewById(R.id.btn_risk_next).isClickable());
            q.findViewById(R.id.btn_risk_next).performClick();
        }
    }

    @Test
    public void riskAnswerCanBeChangedByGoingBack() { // the changed answer is the one scored
        TestApp.logIn();
        RiskAssActivity intro = Robolectric.buildActivity(RiskAssActivity.class).setup().get();
        TestApp.waitUntil(() -> text(intro, R.id.tv_risk_name).endsWith("张三"));
        intro.findViewById(R.id.btn_go).performClick();
        RiskAssQActivity q = next(intro, RiskAssQActivity.class);
        answer(q, 0, 1);
        answer(q, 1, 0); // "A" (1 point) ...
        // Going back shows question 2 again with its earlier answer replaceable.
        q.findViewById(R.id.btn_risk_back).performClick();
        assertEquals("2/20", text(q, R.id.tv_risk_num));
        answer(q, 1, 3); // ... changed to "D" (4 points)
        // Choosing the new answer moves on to question 3, the same as a first answer.
        assertEquals("3/20", text(q, R.id.tv_risk_num));
        for (int i = 2; i < 20; i++) {
            answer(q, i, i < 5 ? 2 : 1); // 3 × C, 15 × B: 2 + 4 + 9 + 30 = 45 → 稳健型 (with the first "A": 42 → 谨慎型)
        }
        // Only the popup's level is checked here; the test stops before confirming it.
        Object window = ReflectionHelpers.getField(q, "resultWindow");
        TestApp.waitUntil(() -> ReflectionHelpers.getField(window, "mPopWindow") != null);
        PopupWindow result = ReflectionHelpers.getField(window, "mPopWindow");
        assertEquals("稳健型", ((TextView) result.getContentView().findViewById(R.id.tv_risk_result)).getText().toString());
    }
}
