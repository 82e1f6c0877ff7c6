package cn.ralrator.live.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ralrator.live.CowboySetting;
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
        LoginActivity login = TestApp.logIn();
        TestApp.waitUntil(login::isFinishing);
        assertTrue(CowboySetting.IS_LOGIN);
    }
}
