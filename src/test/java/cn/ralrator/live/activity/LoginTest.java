package cn.ralrator.live.activity;

import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;

/** AC1: log in with account and password against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void passwordLoginSignsInAndCloses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cbLoginWay)).setChecked(true);
        ((EditText) login.findViewById(R.id.etPhone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.loginAgreeCb)).setChecked(true);
        login.findViewById(R.id.tvEnter).performClick();

        TestApp.waitUntil(() -> CowboySetting.IS_LOGIN);
        TestApp.waitUntil(login::isFinishing);
        assertTrue(CowboySetting.IS_LOGIN);
    }
}
