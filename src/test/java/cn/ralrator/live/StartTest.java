/*
 * Robolectric tests that start the app from its launcher intent and walk its first screens. They
 * cover the guide on the first run and main on later runs, a tap on the cached launch ad, main's
 * five tabs, the one-time notification prompt and the birthday greeting. show() gives pending
 * background replies time to land, then prints every visible text in the window; this is the
 * printed output of a start. Each test begins from TestApp.start. Several build the next screen
 * from the intent the previous one queued, so the order of builds, clicks and nextStarted calls
 * matters.
 */
package cn.ralrator.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import android.graphics.BitmapFactory;

import cn.ralrator.live.activity.CowboyLaunchActivity;
import cn.ralrator.live.activity.FirstTabActivity;
import cn.ralrator.live.activity.GuidePageActivity;
import cn.ralrator.live.activity.LiveChannelActivity;
import cn.ralrator.live.activity.MainActivity;
import cn.ralrator.live.activity.MineActivity;
import cn.ralrator.live.activity.PersonStockActivity;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.investment.IntelInvestmentActivity;

/** The app starts from its launcher as a phone starts it, printing what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        TestApp.start();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent launcherIntent() {
        // The launch intent is resolved from the manifest through the package manager, so the
        // first test also checks which activity is the launcher entry.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private String nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Prints the texts a screen shows (the start command's output, README), once its answers are in. */
    static void show(Activity screen) {
        // Twenty rounds of a 25 ms sleep wait about half a second in all, so answers from
        // background threads can arrive before the texts are read.
        for (int i = 0; i < 20; i++) {
            TestApp.waitUntil(() -> true);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("[" + screen.getClass().getSimpleName() + "]" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view drops its whole subtree, since nothing under it is shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty TextViews and their subclasses add text. Newlines become spaces, so each
        // screen prints on one line after its class name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void firstRunOpensTheGuideAndLaterRunsOpenMain() {
        Intent launch = launcherIntent();
        assertEquals(CowboyLaunchActivity.class.getName(), launch.getComponent().getClassName());

        // On the first run the launch screen starts the guide. The second launch, after the guide
        // screen has been built, goes straight to main.
        CowboyLaunchActivity first = Robolectric.buildActivity(CowboyLaunchActivity.class, launch).setup().get();
        show(first);
        Intent guide = shadowOf(first).getNextStartedActivity();
        assertEquals(GuidePageActivity.class.getName(), guide.getComponent().getClassName());
        show(Robolectric.buildActivity(GuidePageActivity.class, guide).setup().get());

        CowboyLaunchActivity later = Robolectric.buildActivity(CowboyLaunchActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(later));
    }

    @Test
    public void tappingTheCachedLaunchAdOpensMainWithTheAdFlag() throws Exception {
        // The guide and ad flags are stored as shown, and a 4×4 PNG is written to the cache file
        // the launch screen reads as its ad picture, so the ad view is there to tap.
        CowboySharedPreferences preferences = CowboySharedPreferences.getInstance(app);
        preferences.putBoolean("guide_page_shown", true);
        preferences.putBoolean("launch_page_ad_pic_is_show", true);
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cowboy_loading_ad_img"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        CowboyLaunchActivity launch = Robolectric.buildActivity(CowboyLaunchActivity.class, launcherIntent()).setup().get();
        // The tap starts main with isClickLaunchAD set and finishes the launch screen.
        launch.findViewById(R.id.iv_launch_ad).performClick();

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isClickLaunchAD", false));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void mainShowsFiveTabsEachWithItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabHost = main.getTabHost();
        // setCurrentTab below makes the local activity manager create that tab's activity, so each
        // tab's screen class can be checked in tab order.
        assertEquals(5, tabHost.getTabWidget().getTabCount());

        Class<?>[] screens = {FirstTabActivity.class, PersonStockActivity.class, LiveChannelActivity.class,
                IntelInvestmentActivity.class, MineActivity.class};
        for (int tab = 0; tab < screens.length; tab++) {
            tabHost.setCurrentTab(tab);
            Activity screen = main.getLocalActivityManager().getCurrentActivity();
            assertEquals(screens[tab], screen.getClass());
            show(screen);
        }
    }

    private int notificationPrompts() {
        int shown = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs whose layout has the tvOpenNotification view are counted.
            shown += dialog.findViewById(R.id.tvOpenNotification) != null ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void theFirstRunAsksOnceToTurnOnNotifications() {
        // The first run goes from launch to the guide, through its experience-now button, to main.
        // Confirming main's first popup lets the notification prompt appear exactly once.
        CowboyLaunchActivity first = Robolectric.buildActivity(CowboyLaunchActivity.class, launcherIntent()).setup().get();
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        guide.findViewById(R.id.btn_experience_now).performClick();
        Robolectric.buildActivity(MainActivity.class, TestApp.nextStarted(MainActivity.class)).setup();
        TestApp.waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnConfirm).performClick();
        TestApp.waitUntil(() -> notificationPrompts() == 1);

        Robolectric.buildActivity(CowboyLaunchActivity.class, launcherIntent()).setup();
        // Idling 3 s runs the launch screen's timed move to main, with the launch ad cached by
        // now.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the launch ad, now cached
        Robolectric.buildActivity(MainActivity.class, TestApp.nextStarted(MainActivity.class)).setup();
        // Waiting until main opens PopPicActivity gives the second run time to reach any prompt,
        // and the count must still be one.
        TestApp.waitUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cn.ralrator.live.activity.PopPicActivity.class.getName());
        });
        assertEquals(1, notificationPrompts());
    }

    /** Whether the file holds a whole picture yet (Robolectric's decoder throws on a half-written one). */
    private static boolean decodes(File picture) {
        try {
            // A null decode also counts as not ready.
            return BitmapFactory.decodeFile(picture.getPath()) != null;
        } catch (RuntimeException halfWritten) {
            return false;
        }
    }

    @Test
    public void onTheUsersBirthdayTheLaunchPageShowsTheirAvatarAndGreeting() {
        TestApp.logIn("13800000004", "secret4"); // users.json: born on the data set's trade day
        CowboySharedPreferences preferences = CowboySharedPreferences.getPreferences();
        // The stored flags let the launch screen go straight to its normal page, with no guide and
        // no privacy dialog.
        preferences.putBoolean("guide_page_shown", true);
        preferences.putBoolean("showPrivacyDialog", true);
        // Building main fetches the birthday avatar into the cache, and pausing it stops its
        // timers. The wait lasts until the file exists and decodes whole.
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        File avatar = new File(app.getCacheDir(), CowboySharedPreferences.BIRTHDAY_AVATAR_IMG_NAME);
        TestApp.waitUntil(() -> avatar.exists() && decodes(avatar));

        // The next launch reads the cached avatar and shows it with a greeting built around the
        // user's name.
        CowboyLaunchActivity launch = Robolectric.buildActivity(CowboyLaunchActivity.class, launcherIntent()).setup().get();
        TextView greeting = launch.findViewById(R.id.tv_launch_birthday_message);
        assertEquals(View.VISIBLE, greeting.getVisibility());
        assertEquals("忘记密码用户，祝您生日快乐！\n牛哥陪您迎接新的一岁", greeting.getText().toString());
        assertTrue(((ImageView) launch.findViewById(R.id.iv_launch_birthday_avatar)).getDrawable() != null);
    }
}
