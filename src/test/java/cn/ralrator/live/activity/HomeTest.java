/*
 * Robolectric tests for the app's start-up and its home tab, all driven through MainActivity. They
 * cover the privacy consent popup, the upgrade dialog, the pop-up screens, the home column grid,
 * the index tile and search. setUp calls TestApp.start() before each test. Main screens are opened
 * through open() or consentedMain(), which record their controllers in the static OPEN list, and
 * tearDown calls closeMains() to pause them and drain the main looper. Screens that a tap or a
 * reply starts are found in the shadow application's queue of started intents. They are then built
 * as real activities from that intent, so each step of a flow can be checked in turn.
 */
package cn.ralrator.live.activity;

import static cn.ralrator.live.TestApp.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.askStock.AskStockNewActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.indexPage.searchLiveStock.SearchLiveStockActivity;
import cn.ralrator.live.indexPage.searchLiveStock.SearchLiveStockModel;
import standin.StandIn;
import wendu.dsbridge.DWebView;

/** Consent, update, pop-up ad, home page, service notice and search, and the home grid's entries, from MainActivity's first tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Assigned only after TestApp.start() has run, then used to read the latest popup window and
     * the queue of started intents.
     */
    private Application app;

    @Before
    public void setUp() {
        TestApp.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Static and shared by every test in this class and by the static helpers other tests call.
     * closeMains() empties it, so a controller never outlives the test that opened it.
     */
    private static final List<ActivityController<MainActivity>> OPEN = new ArrayList<>();

    /** A later start: the privacy policy was accepted before. */
    static MainActivity consentedMain() {
        // Must be written before the activity is built, because MainActivity reads it while it
        // starts. True means the policy was accepted: the accept test waits for true, and the
        // decline test sees false.
        CowboySharedPreferences.getInstance(RuntimeEnvironment.getApplication()).putBoolean("showPrivacyDialog", true);
        return open(Robolectric.buildActivity(MainActivity.class));
    }

    /** Starts the main screen and keeps it for closeMains(). */
    static MainActivity open(ActivityController<MainActivity> main) {
        // setup() takes the screen through create, start and resume. The controller is recorded
        // before the activity is handed back, so teardown can still pause it if an assertion
        // fails.
        OPEN.add(main.setup());
        return main.get();
    }

    /**
     * Call from @After: pauses the main screens a test opened (the home tab stops its 5 s index poll)
     * and lets replies still on their way land in this test, not in the next one.
     */
    static void closeMains() {
        for (ActivityController<MainActivity> main : OPEN) {
            // Pausing is what ends the home tab's repeating index request, so later tests see no
            // late poll replies from this screen.
            main.pause();
        }
        OPEN.clear();
        // A 500 ms wall-clock window in which the main looper is idled about every 20 ms (roughly
        // 25 passes). Replies that arrive from worker threads during that time run here instead of
        // in the next test.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and carries on until the deadline, so an interrupt
                // only shortens a single sleep.
                Thread.currentThread().interrupt();
            }
        }
    }

    @After
    public void tearDown() {
        closeMains();
    }

    /** The home tab (tab 0) with its first pull-to-refresh run. */
    static FirstTabActivity home(MainActivity main) {
        // Tab 0 is current right after setup, so the local activity manager's current activity is
        // the home tab.
        FirstTabActivity home = (FirstTabActivity) main.getLocalActivityManager().getCurrentActivity();
        // Advances the paused main looper's clock by 300 ms, so tasks the home tab posted with
        // short delays (its first refresh) get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return home;
    }

    @Test
    public void acceptingThePrivacyPolicyAsksForPermissionsAndIsRemembered() {
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
        // No consent is stored here, so MainActivity shows the policy as a popup window instead of
        // going straight on.
        TestApp.waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        View policy = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("隐私政策", ((TextView) policy.findViewById(R.id.tvTitle)).getText().toString());

        policy.findViewById(R.id.btnConfirm).performClick();
        // The preference is written asynchronously after the tap, so the permission check waits
        // for it first.
        TestApp.waitUntil(() -> CowboySharedPreferences.getPreferences().getBoolean("showPrivacyDialog"));
        // Checks only that CAMERA is among the permissions in the last request, not the full list.
        assertTrue(Arrays.asList(shadowOf((Activity) main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
    }

    @Test
    public void anOlderVersionIsOfferedTheUpdateAndDownloadsIt() {
        // A static setting that MainActivity compares with the server's version. 0.9.0 is old
        // enough to be offered the update, but not so old that the update is forced.
        CowboySetting.CLIENT_VERSION = "0.9.0";
        // a phone's system download provider, which the update checks for
        android.content.pm.PackageInfo provider = new android.content.pm.PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        provider.applicationInfo = new android.content.pm.ApplicationInfo();
        provider.applicationInfo.packageName = provider.packageName;
        // Registers the package with the shadow package manager so the update's lookup for the
        // download provider succeeds.
        shadowOf(app.getPackageManager()).installPackage(provider);
        MainActivity main = consentedMain();
        // this screen's dialog, not one that an earlier test's late answer opened on its own screen
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((android.content.ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext() == main);
        // After the context check in the wait above, the latest dialog is the one owned by this
        // main screen.
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("新版本：修复已知问题", ((TextView) upgrade.findViewById(R.id.tv_upgrade_msg)).getText().toString());
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.iv_upgrade_close).getVisibility()); // not below app.json minVersion

        // Tapping update enqueues one request with the system DownloadManager; the shadow counts
        // it.
        upgrade.findViewById(R.id.btn_upgrade).performClick();
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void aVersionBelowTheMinimumMustUpdate() {
        // Below the minimum version, the upgrade dialog hides its close icon, so the user cannot
        // dismiss it.
        CowboySetting.CLIENT_VERSION = "0.8.0";
        consentedMain();
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("新版本：修复已知问题", ((TextView) upgrade.findViewById(R.id.tv_upgrade_msg)).getText().toString());
        assertEquals(View.GONE, upgrade.findViewById(R.id.iv_upgrade_close).getVisibility());
    }

    @Test
    public void aUserWithAnH5PopUpSeesItsPage() {
        // This account is the one whose data carries an H5 pop-up; other accounts lead to other
        // pop-ups or none.
        TestApp.logIn("13800000004", "secret4");
        consentedMain();
        // The pop-up screen is built from the exact intent MainActivity started, so it gets the
        // same extras.
        PopWebView pop = Robolectric.buildActivity(PopWebView.class, nextStartedWait(PopWebView.class)).setup().get();
        DWebView web = pop.findViewById(R.id.webview);
        // DWebView exposes its underlying WebView through getView(); the shadow of that view
        // records the last URL loaded.
        assertEquals("https://m.example/standin/pop/welfare.html", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
    }

    @Test
    public void homeGridOpensAskStockAndTheTreasureBox() {
        // Grid position 0 starts the ask-stock screen and position 1 the treasure box. Each call
        // to homeColumn opens and closes its own main screen.
        AskStockNewActivity ask = Robolectric.buildActivity(AskStockNewActivity.class, homeColumn(0, AskStockNewActivity.class)).setup().get();
        assertEquals("问股", ((Toolbar) ask.findViewById(R.id.toolbar)).getTitle().toString());

        TreasureActivity treasure = Robolectric.buildActivity(TreasureActivity.class, homeColumn(1, TreasureActivity.class)).setup().get();
        assertEquals("宝箱", ((Toolbar) treasure.findViewById(R.id.treasure_tool_bar)).getTitle().toString());
        GridView columns = treasure.findViewById(R.id.treasure_category);
        // The treasure categories load after the screen is set up, so the test waits for both grid
        // entries.
        TestApp.waitUntil(() -> columns.getAdapter().getCount() == 2);
    }

    /** Taps item index of the home tab's column grid (homepageV1 navigationList); the start of screen it causes. */
    static Intent homeColumn(int index, Class<? extends Activity> screen) {
        // A fresh consented main screen for each tap, so the grid starts in its first state.
        FirstTabActivity home = home(consentedMain());
        ViewPager columns = home.findViewById(R.id.vp_column_index);
        // The column pager gets its pages only once the home data has been bound.
        TestApp.waitUntil(() -> columns.getChildCount() > 0);
        RecyclerView grid = columns.getChildAt(0).findViewById(R.id.rv_column_index);
        // The RecyclerView is never laid out by a window here. Measuring and laying it out at 1080
        // by 1000 px makes it create view holders; without this, findViewHolderForAdapterPosition
        // would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1000);
        grid.findViewHolderForAdapterPosition(index).itemView.performClick();
        Intent next = nextStarted(screen);
        // Closes the main screen before returning, so only the intent for the requested screen
        // leaves this helper.
        closeMains();
        return next;
    }

    @Test
    public void tappingAHomeIndexOpensItsQuoteOnce() {
        FirstTabActivity home = home(consentedMain());
        View shanghai = home.findViewById(R.id.threeIndexStockStockFragment).findViewById(R.id.vStartThreeIndex);
        // The tile's tag is set once the index data is bound, so a click before that would have
        // nothing to open.
        TestApp.waitUntil(() -> shanghai.getTag() != null);
        // Drains every intent that was already started, so the loop below sees only starts caused
        // by the click.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        shanghai.performClick();
        List<String> quotes = new ArrayList<>();
        // Collects every start of the quote screen. A double launch would put two codes in the
        // list and fail the equality check below.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (StockInfoActivity.class.getName().equals(next.getComponent().getClassName())) {
                quotes.add(next.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE));
            }
        }
        assertEquals(Arrays.asList("zs000001"), quotes);
    }

    @Test
    public void homePopUpPictureOpensItsTarget() {
        consentedMain();
        // The pop-up picture screen is started by MainActivity on its own after start-up, so the
        // test waits for its intent.
        Intent pop = nextStartedWait(PopPicActivity.class);
        PopPicActivity picture = Robolectric.buildActivity(PopPicActivity.class, pop).setup().get();
        picture.findViewById(R.id.content_pic).performClick();

        // Tapping the picture starts the live room named by the pop-up, here room 101, and
        // finishes the picture screen.
        Intent live = nextStarted(LiveActivity.class);
        assertEquals("101", live.getStringExtra("roomId"));
        assertTrue(picture.isFinishing());
    }

    /**
     * Polls the queue of started intents inside the wait condition. Any intent of another type is
     * taken off the queue and dropped. The first match is kept in a one-element array, because a
     * lambda may only capture effectively final locals. Once a match is found, the condition stays
     * true even if later polls return null.
     */
    private Intent nextStartedWait(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        TestApp.waitUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void homePageShowsPromotionsHotLivesAndHotStocks() {
        FirstTabActivity home = home(consentedMain());
        TextView promotion = home.findViewById(R.id.tv_recommend_one_index);
        // The promotion text arrives asynchronously, so the test waits for the exact text.
        TestApp.waitUntil(() -> "新人礼包：免费体验解盘".equals(promotion.getText().toString()));
        RecyclerView hotStocks = home.findViewById(R.id.rv_hot_stock);
        TestApp.waitUntil(() -> hotStocks.getAdapter().getItemCount() == 3);
        // Hot lives are checked directly, on the assumption that they are bound by the time the
        // hot stocks are.
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rv_hot_live)).getAdapter().getItemCount());
    }

    @Test
    public void serviceUpgradeReplacesTheHomePageWithItsNotice() {
        // Puts StandIn into maintenance mode. The finally block turns it off again, so no later
        // test starts in maintenance.
        StandIn.maintenance(true);
        try {
            FirstTabActivity home = home(consentedMain());
            Intent notice = nextStartedWait(ServiceUpdateNotificationActivity.class);
            ServiceUpdateNotificationActivity screen = Robolectric.buildActivity(ServiceUpdateNotificationActivity.class, notice).setup().get();
            assertEquals("服务升级公告", ((TextView) screen.findViewById(R.id.titleView)).getText().toString());
            // The home tab finishes itself once it has started the notice screen.
            assertTrue(home.isFinishing());
        } finally {
            StandIn.maintenance(false);
        }
    }

    @Test
    public void searchFromTheHomeBarFindsRoomsAndStocks() {
        FirstTabActivity home = home(consentedMain());
        // The search bar starts SearchLiveStockActivity; it is built from that intent.
        home.findViewById(R.id.fl_search_index).performClick();
        SearchLiveStockActivity search = Robolectric.buildActivity(SearchLiveStockActivity.class,
                nextStarted(SearchLiveStockActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.etInputSearchLiveStock)).setText("海川");
        BaseQuickAdapter<?, ?> results = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.rvSearchLiveStock)).getAdapter();
        // Typing alone triggers the search, with no submit. Three results come back, and room 103
        // is listed first.
        TestApp.waitUntil(() -> results.getData().size() == 3);
        assertEquals("103", ((SearchLiveStockModel) results.getData().get(0)).getRoomId());
    }

    @Test
    public void clearingTheSearchBeforeItsAnswerShowsNoResults() {
        FirstTabActivity home = home(consentedMain());
        home.findViewById(R.id.fl_search_index).performClick();
        SearchLiveStockActivity search = Robolectric.buildActivity(SearchLiveStockActivity.class,
                nextStarted(SearchLiveStockActivity.class)).setup().get();
        EditText input = search.findViewById(R.id.etInputSearchLiveStock);
        // Typing and then clearing at once starts a search whose answer arrives after the box is
        // already empty.
        input.setText("海川");
        input.setText("");
        // Searches run one after another: once a later task has run, the answer for 海川 has been posted.
        java.util.concurrent.atomic.AtomicBoolean answered = new java.util.concurrent.atomic.AtomicBoolean();
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> answered.set(true));
        TestApp.waitUntil(answered::get);
        // Runs the answer the search posted to the main thread, so the check below sees its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView results = search.findViewById(R.id.rvSearchLiveStock);
        // The late answer for 海川 must not refill the list once the input is empty.
        assertEquals(0, ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size());
    }

    @Test
    public void decliningThePrivacyPolicyClosesTheAppAndSearchFollowsNeedSignIn() {
        // Opened without consent, so the policy popup is shown.
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
        TestApp.waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnCancel).performClick();
        assertTrue(main.isFinishing());
        // Declining leaves the flag false, so the policy is asked for again on the next start.
        assertFalse(CowboySharedPreferences.getPreferences().getBoolean("showPrivacyDialog"));

        // Built without an intent or sign-in, as a signed-out user would reach it.
        SearchLiveStockActivity search = Robolectric.buildActivity(SearchLiveStockActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etInputSearchLiveStock)).setText("牛哥");
        RecyclerView rows = search.findViewById(R.id.rvSearchLiveStock);
        // Waits for both the data and the first row's view, because the follow control exists only
        // once the row is laid out.
        TestApp.waitUntil(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1
                && rows.getChildAt(0).findViewById(R.id.tvConcernSearchLiveItem) != null);
        // A signed-out user's tap on follow leads to the login screen instead of following.
        rows.getChildAt(0).findViewById(R.id.tvConcernSearchLiveItem).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedWait(LoginActivity.class).getComponent().getClassName());
    }
}
