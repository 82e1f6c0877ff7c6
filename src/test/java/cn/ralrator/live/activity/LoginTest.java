/*
 * Robolectric tests of signing in. One test signs in through TestApp.logIn, waits for
 * LoginActivity to finish, then checks the global CowboySetting.IS_LOGIN flag. The other test
 * starts with the main screen open and signed out. It delivers a push message through
 * JPushDelivery, opens LoginActivity from the notification's intent, fills and submits the
 * password form, and expects MainActivity to be the next activity started. Every test begins with
 * TestApp.start and ends with HomeTest.closeMains.
 */
package cn.ralrator.live.activity;

import static cn.ralrator.live.TestApp.nextStarted;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.service.JPushDelivery;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;

/** Log in with account and password against the stand-in backend; login from a push. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        TestApp.start();
    }

    @After
    public void tearDown() {
        HomeTest.closeMains();
    }

    @Test
    public void passwordLoginSignsInAndCloses() {
        LoginActivity login = TestApp.logIn();
        // The flag is read only after the login screen is finishing, so the sign-in has been
        // handled before the assertion runs.
        TestApp.waitUntil(login::isFinishing);
        assertTrue(CowboySetting.IS_LOGIN);
    }

    @Test
    public void anAnswerPushWhileSignedOutAsksToSignInThenGoesBackToTheMainScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // A main screen must already be running before the push arrives; the final assertion
        // depends on it.
        HomeTest.consentedMain(); // the app is running
        String script = "{\"msgType\":\"script\"}";
        JPushDelivery.deliverMessage(app, "12345678", "问股回复", "您的问题已有回答", script, script);
        // Idling the main looper runs the work the delivery posted, so the notification exists
        // before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted under id 9666 is read back, and its PendingIntent is unwrapped
        // to the Intent a tap would fire.
        android.content.Intent tapped = shadowOf(shadowOf(nm).getNotification(9666).contentIntent).getSavedIntent();

        // LoginActivity is built from that tapped Intent, so it receives the extras the push
        // attached.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, tapped).setup().get();
        ((CheckBox) login.findViewById(R.id.cbLoginWay)).setChecked(true);
        ((EditText) login.findViewById(R.id.etPhone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.loginAgreeCb)).setChecked(true);
        // The login-way box, phone, password and agreement box are all set before tvEnter is
        // pressed.
        login.findViewById(R.id.tvEnter).performClick();
        TestApp.waitUntil(() -> CowboySetting.IS_LOGIN && login.isFinishing());
        // After a sign-in that started from the push, MainActivity must be the next activity
        // started.
        nextStarted(MainActivity.class);
    }
}
