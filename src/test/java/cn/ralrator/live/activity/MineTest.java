package cn.ralrator.live.activity;

import static cn.ralrator.live.TestApp.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.mine.settings.NotificationSettingActivity;

/** MN1-MN3: the Mine tab, its settings and the push-notification switches. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private Application app;

    @Before
    public void setUp() {
        TestApp.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        HomeTest.closeMains();
    }

    /** Tab 4 of MainActivity, signed in. */
    private MineActivity mine() {
        TestApp.logIn();
        MainActivity main = HomeTest.consentedMain();
        main.getTabHost().setCurrentTab(4);
        return (MineActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void mineShowsMyNameCoinsAndPoints() {
        MineActivity mine = mine();
        TextView coins = mine.findViewById(R.id.tv_coin_value);
        TestApp.waitUntil(() -> "120".equals(coins.getText().toString()));
        assertEquals("350", ((TextView) mine.findViewById(R.id.tv_score_value)).getText().toString());
        assertEquals("测试用户", ((TextView) mine.findViewById(R.id.tv_login_register)).getText().toString());
    }

    @Test
    public void settingsSwitchWifiOnlyImagesAndLogOut() {
        MineActivity mine = mine();
        mine.findViewById(R.id.iv_setting_mine).performClick();
        CowboySettingActivity settings = Robolectric.buildActivity(CowboySettingActivity.class, nextStarted(CowboySettingActivity.class)).setup().get();
        boolean before = CowboySharedPreferences.getPreferences().getBoolean("only_wifi_image_preferences");
        settings.findViewById(R.id.my_ask_stock_go_pic).performClick();
        assertEquals(!before, CowboySharedPreferences.getPreferences().getBoolean("only_wifi_image_preferences"));

        settings.findViewById(R.id.logout_bt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CowboySetting.IS_LOGIN);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void pushSwitchIsSavedAndShown() {
        MineActivity mine = mine();
        mine.findViewById(R.id.iv_setting_mine).performClick();
        CowboySettingActivity settings = Robolectric.buildActivity(CowboySettingActivity.class, nextStarted(CowboySettingActivity.class)).setup().get();
        settings.findViewById(R.id.notification_layout).performClick();
        NotificationSettingActivity push = Robolectric.buildActivity(NotificationSettingActivity.class,
                nextStarted(NotificationSettingActivity.class)).setup().get();
        RecyclerView list = push.findViewById(R.id.rvNotification);
        TestApp.waitUntil(() -> list.getChildCount() == 4);

        list.getChildAt(3).findViewById(R.id.switchNotification).performClick();
        TestApp.waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        NotificationSettingActivity again = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        RecyclerView reread = again.findViewById(R.id.rvNotification);
        TestApp.waitUntil(() -> reread.getChildCount() == 4);
        assertTrue(((android.widget.CompoundButton) reread.getChildAt(3).findViewById(R.id.switchNotification)).isChecked());
    }

    @Test
    public void signedOutMineHasNoLogoutAndPushSettingsAskToSignIn() {
        MainActivity main = HomeTest.consentedMain();
        main.getTabHost().setCurrentTab(4);
        MineActivity mine = (MineActivity) main.getLocalActivityManager().getCurrentActivity();
        assertEquals("", ((TextView) mine.findViewById(R.id.tv_coin_value)).getText().toString());
        mine.findViewById(R.id.iv_setting_mine).performClick();
        CowboySettingActivity settings = Robolectric.buildActivity(CowboySettingActivity.class, nextStarted(CowboySettingActivity.class)).setup().get();
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.logout_bt).getVisibility());

        settings.findViewById(R.id.notification_layout).performClick();
        nextStarted(LoginActivity.class);
    }
}
