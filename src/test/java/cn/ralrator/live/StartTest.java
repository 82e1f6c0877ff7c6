package cn.ralrator.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import cn.ralrator.live.activity.CowboyLaunchActivity;
import cn.ralrator.live.activity.GuidePageActivity;
import cn.ralrator.live.activity.MainActivity;
import cn.ralrator.live.activity.MineActivity;
import cn.ralrator.live.db.CowboySharedPreferences;

/** ST1-ST3, ST7: the app starts from its launcher as a phone starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        TestApp.start();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private String nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunOpensTheGuideAndLaterRunsOpenMain() {
        Intent launch = launcherIntent();
        assertEquals(CowboyLaunchActivity.class.getName(), launch.getComponent().getClassName());

        CowboyLaunchActivity first = Robolectric.buildActivity(CowboyLaunchActivity.class, launch).setup().get();
        assertEquals(GuidePageActivity.class.getName(), nextStarted(first));

        CowboyLaunchActivity later = Robolectric.buildActivity(CowboyLaunchActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(later));
    }

    @Test
    public void tappingTheCachedLaunchAdOpensMainWithTheAdFlag() throws Exception {
        CowboySharedPreferences preferences = CowboySharedPreferences.getInstance(app);
        preferences.putBoolean("guide_page_shown", true);
        preferences.putBoolean("launch_page_ad_pic_is_show", true);
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cowboy_loading_ad_img"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        CowboyLaunchActivity launch = Robolectric.buildActivity(CowboyLaunchActivity.class, launcherIntent()).setup().get();
        launch.findViewById(R.id.iv_launch_ad).performClick();

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isClickLaunchAD", false));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void mainShowsFiveTabsAndSwitchesToMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabHost = main.getTabHost();
        assertEquals(5, tabHost.getTabWidget().getTabCount());

        tabHost.setCurrentTab(4);
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MineActivity);
    }
}
