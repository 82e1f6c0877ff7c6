/*
 * Robolectric tests for the Mine tab of MainActivity and the screens it leads to: settings, push
 * switches, banners, followed rooms, the ad and real-name notice, and feedback tickets. Most tests
 * sign in with TestApp.logIn, either with the default account or with credentials for an account
 * with other data, then open tab 4 through mine(). They follow each tap by rebuilding the next
 * screen from the intent nextStarted returns. Rows are read through row(), which forces a layout
 * so view holders exist. Asynchronous results are awaited with TestApp.waitUntil on adapter
 * counts, visibility or the latest toast, and dialogs are confirmed through ShadowDialog. swipe()
 * feeds raw touch events to trigger swipe-to-delete.
 */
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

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
import cn.ralrator.live.customview.pullfresh.PullToRefreshRecyclerView;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.mine.settings.NotificationSettingActivity;

/** The Mine tab, its settings, the push-notification switches, feedback. */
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
        // Closes the MainActivity instances opened through HomeTest.consentedMain after every
        // test.
        HomeTest.closeMains();
    }

    /** Tab 4 of MainActivity, signed in. */
    private MineActivity mine() {
        TestApp.logIn();
        MainActivity main = HomeTest.consentedMain();
        // Index 4 is the Mine tab, and the cast below holds only while that tab's current activity
        // is MineActivity.
        main.getTabHost().setCurrentTab(4);
        return (MineActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void mineShowsMyNameCoinsAndPoints() {
        MineActivity mine = mine();
        TextView coins = mine.findViewById(R.id.tv_coin_value);
        // The coin value arrives asynchronously; once it shows 120, the score and name are
        // expected to be filled as well, so they are checked without waiting.
        TestApp.waitUntil(() -> "120".equals(coins.getText().toString()));
        assertEquals("350", ((TextView) mine.findViewById(R.id.tv_score_value)).getText().toString());
        assertEquals("测试用户", ((TextView) mine.findViewById(R.id.tv_login_register)).getText().toString());
    }

    @Test
    public void settingsSwitchWifiOnlyImagesAndLogOut() {
        MineActivity mine = mine();
        mine.findViewById(R.id.iv_setting_mine).performClick();
        CowboySettingActivity settings = Robolectric.buildActivity(CowboySettingActivity.class, nextStarted(CowboySettingActivity.class)).setup().get();
        // The stored value is read before the tap, so the test holds whichever value the
        // preference starts with.
        boolean before = CowboySharedPreferences.getPreferences().getBoolean("only_wifi_image_preferences");
        settings.findViewById(R.id.my_ask_stock_go_pic).performClick();
        assertEquals(!before, CowboySharedPreferences.getPreferences().getBoolean("only_wifi_image_preferences"));

        settings.findViewById(R.id.logout_bt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work before checking that the login flag is cleared and the settings
        // screen is finishing.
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
        // Four switch rows must be laid out, and the fourth, at index 3, is the one toggled.
        TestApp.waitUntil(() -> list.getChildCount() == 4);

        list.getChildAt(3).findViewById(R.id.switchNotification).performClick();
        // The success toast shows that the change was accepted before the screen is reopened.
        TestApp.waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh instance reloads the settings, so a checked switch here proves the value was
        // saved and not only drawn.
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
        // Signed out, no coin value is filled.
        assertEquals("", ((TextView) mine.findViewById(R.id.tv_coin_value)).getText().toString());
        mine.findViewById(R.id.iv_setting_mine).performClick();
        CowboySettingActivity settings = Robolectric.buildActivity(CowboySettingActivity.class, nextStarted(CowboySettingActivity.class)).setup().get();
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.logout_bt).getVisibility());

        settings.findViewById(R.id.notification_layout).performClick();
        // nextStarted serves as the check that the push-settings tap asks the user to sign in.
        nextStarted(LoginActivity.class);
    }

    /** The Mine tab's banners, once the user's info has come. */
    private static RecyclerView banners(MineActivity mine, int count) {
        RecyclerView banners = mine.findViewById(R.id.rvBanners);
        // The banners come with the user's info, so this waits for exactly count items before
        // returning.
        TestApp.waitUntil(() -> banners.getAdapter().getItemCount() == count);
        return banners;
    }

    @Test
    public void eachMineBannerOpensItsScreen() { // 我的宝箱, 我的问股, 客服与反馈
        MineActivity mine = mine();
        // The default account has four banners, and the first three open the screens listed below,
        // in that order.
        RecyclerView banners = banners(mine, 4);
        Class<?>[] screens = {MyDataBankActivity.class, MyAskingStockActivity.class, CustomerServiceActivity.class};
        for (int i = 0; i < screens.length; i++) {
            row(banners, i).findViewById(R.id.cslMineLayout).performClick();
            // Each target screen is built from the intent its banner started; the loop fails if a
            // banner starts any other screen.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), nextStarted(screens[i])).setup();
        }
    }

    @Test
    public void theAnchorsMyLiveBannerOpensTheRoom() { // a user with no room has no such banner
        RecyclerView banners = banners(mine(), 4);
        View myLive = row(banners, 3);
        assertEquals("我的直播", ((TextView) myLive.findViewById(R.id.tvMineBannerName)).getText().toString());
        myLive.findViewById(R.id.cslMineLayout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the data of banner 3 reports isLive as "1" before taking the started room
        // screen.
        TestApp.waitUntil(() -> "1".equals(((cn.ralrator.live.model.BannerList) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) banners.getAdapter()).getData().get(3)).isLive())); // the live is open
        MobileLiveActivity live = Robolectric.buildActivity(MobileLiveActivity.class, nextStarted(MobileLiveActivity.class)).setup().get();
        assertEquals("103", live.getIntent().getStringExtra("roomId"));
        assertEquals("海川看盘", ((androidx.appcompat.widget.Toolbar) live.findViewById(R.id.toolbar)).getTitle().toString());

        HomeTest.closeMains();
        TestApp.start(); // signed out
        TestApp.logIn("13800000002", "secret2");
        MainActivity main = HomeTest.consentedMain();
        main.getTabHost().setCurrentTab(4);
        // The second account has no room, so only three banners appear.
        banners((MineActivity) main.getLocalActivityManager().getCurrentActivity(), 3);
    }

    @Test
    public void followedRoomsShowTheirRoomNumberAndOpenThatRoom() {
        // findViewById returns the first cslMineLayout in the Mine tab's view tree, which is the
        // followed-rooms entry.
        mine().findViewById(R.id.cslMineLayout).performClick();
        MyConcernedLiveRoomActivity rooms = Robolectric.buildActivity(MyConcernedLiveRoomActivity.class, nextStarted(MyConcernedLiveRoomActivity.class)).setup().get();
        // The list is checked for null before the cast because the view may only appear once the
        // data arrives.
        TestApp.waitUntil(() -> rooms.findViewById(R.id.rv_concern_live_room) != null
                && ((RecyclerView) rooms.findViewById(R.id.rv_concern_live_room)).getAdapter().getItemCount() == 1);
        View room = row(rooms.findViewById(R.id.rv_concern_live_room), 0);
        assertEquals("房间号：101", ((TextView) room.findViewById(R.id.tv_my_fav_room_num)).getText().toString());
        room.performClick();
        // The room number shown, 101, is also the roomId passed to the live screen.
        assertEquals("101", nextStarted(LiveActivity.class).getStringExtra("roomId"));
    }

    @Test
    public void theAdAndTheRealNameNoticeComeFromTheUser() {
        MineActivity mine = mine();
        // The ad image only becomes visible once the user data has loaded.
        TestApp.waitUntil(() -> mine.findViewById(R.id.ivActMine).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.ivActMine).performClick();
        assertEquals("https://m.app.example/activity/page.html", nextStarted(WebViewActivity.class).getStringExtra("url"));
        assertEquals(View.GONE, mine.findViewById(R.id.realNameAlertView).getVisibility()); // a real name is on file

        HomeTest.closeMains();
        TestApp.start(); // signed out
        TestApp.logIn("13800000010", "secret10"); // no real name yet
        MainActivity main = HomeTest.consentedMain();
        main.getTabHost().setCurrentTab(4);
        MineActivity other = (MineActivity) main.getLocalActivityManager().getCurrentActivity();
        // For an account with no real name, the notice appears and the ad stays hidden.
        TestApp.waitUntil(() -> other.findViewById(R.id.realNameAlertView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, other.findViewById(R.id.ivActMine).getVisibility());
        other.findViewById(R.id.realNameAlertView).performClick();
        nextStarted(AuthInfoActivity.class);
    }

    /** Lays the list out as a screen would and returns the row view at position. */
    private static View row(RecyclerView list, int position) {
        // Measures the list exactly at 1080 by 4000 pixels and lays it out, so RecyclerView binds
        // view holders for the rows that fit. Without layout, findViewHolderForAdapterPosition
        // returns null and the itemView access throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Tab 2 (意见反馈) of the customer-service screen, signed in. */
    private FeedBackActivity feedbackTab() {
        TestApp.logIn();
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        // Tab index 1 is the feedback tab.
        service.getTabHost().setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle(); // the toolbar's menu (提交) is filled on the next frame
        return (FeedBackActivity) service.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void feedbackIsSentListedAndItsConversationAnswered() {
        FeedBackActivity feedback = feedbackTab();
        ((EditText) feedback.findViewById(R.id.et_fb_input)).setText("行情页面加载太慢");
        feedback.findViewById(R.id.submit_bt_menu).performClick();
        TestApp.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        feedback.findViewById(R.id.tv_fb_history).performClick();
        FeedBackHistoryActivity history = Robolectric.buildActivity(FeedBackHistoryActivity.class, nextStarted(FeedBackHistoryActivity.class)).setup().get();
        RecyclerView tickets = ((PullToRefreshRecyclerView) history.findViewById(R.id.rv_fb_history)).getRefreshableView();
        // The single ticket plus the list's footer make two items.
        TestApp.waitUntil(() -> tickets.getAdapter().getItemCount() == 2); // the ticket + the list's footer
        View ticket = row(tickets, 0);
        assertEquals("行情页面加载太慢", ((TextView) ticket.findViewById(R.id.tv_fb_history_title)).getText().toString());
        ticket.performClick();

        FeedBackChatActivity chat = Robolectric.buildActivity(FeedBackChatActivity.class, nextStarted(FeedBackChatActivity.class)).setup().get();
        RecyclerView talk = chat.findViewById(R.id.rv_fb_chat);
        TestApp.waitUntil(() -> talk.getAdapter().getItemCount() == 2); // my ticket and the service's acknowledgement
        ((EditText) chat.findViewById(R.id.et_input_fb)).setText("请问什么时候能修复？");
        chat.findViewById(R.id.btn_submit_fb_chat).performClick();
        TestApp.waitUntil(() -> talk.getAdapter().getItemCount() == 3);
        // The user's own messages appear in the right-hand text view.
        assertEquals("请问什么时候能修复？", ((TextView) row(talk, 2).findViewById(R.id.tv_fb_chat_right)).getText().toString());
    }

    @Test
    public void feedbackNeedsTextAndAnEmptyHistorySaysSo() {
        FeedBackActivity feedback = feedbackTab();
        feedback.findViewById(R.id.submit_bt_menu).performClick();
        // With no text entered, submitting only shows the fb_input_null toast.
        assertEquals(feedback.getString(R.string.fb_input_null), ShadowToast.getTextOfLatestToast());

        feedback.findViewById(R.id.tv_fb_history).performClick();
        FeedBackHistoryActivity history = Robolectric.buildActivity(FeedBackHistoryActivity.class, nextStarted(FeedBackHistoryActivity.class)).setup().get();
        // The empty-history hint is awaited until it exists in the view tree.
        TestApp.waitUntil(() -> history.findViewById(R.id.tv_no_fb_hint) != null);
        assertEquals(history.getString(R.string.fb_history_no), ((TextView) history.findViewById(R.id.tv_no_fb_hint)).getText().toString());
    }

    /** A finger swiping the row to the right across the list, as ItemTouchHelper reads it. */
    private static void swipe(RecyclerView list, View row) {
        // Touches at the vertical centre of the row, in list coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Moves right in 50-pixel steps from x 150 to 1000, each timed at t plus x/10 ms, so 150
        // is at t+15 and 1000 is at t+100. The up event at t+110 comes after the last move, giving
        // a 900-pixel drag in about a tenth of a second.
        for (int x = 150; x <= 1000; x += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + x / 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 1000, y, 0));
        // Advances the main looper clock by one second so that the swipe animation and its
        // callbacks complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void onlySolvedFeedbackCanBeDeleted() {
        TestApp.logIn("13800000002", "secret2"); // an open ticket and an older solved one
        FeedBackHistoryActivity history = Robolectric.buildActivity(FeedBackHistoryActivity.class).setup().get();
        RecyclerView tickets = ((PullToRefreshRecyclerView) history.findViewById(R.id.rv_fb_history)).getRefreshableView();
        // Two tickets plus the footer make three items.
        TestApp.waitUntil(() -> tickets.getAdapter().getItemCount() == 3);
        // Row 0 is the open ticket, and swiping it only shows the fb_item_delete_cannot toast.
        swipe(tickets, row(tickets, 0));
        assertEquals(history.getString(R.string.fb_item_delete_cannot), ShadowToast.getTextOfLatestToast());

        // Row 1 is the solved ticket, whose swipe asks for confirmation.
        swipe(tickets, row(tickets, 1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete, one ticket and the footer remain.
        assertEquals(2, tickets.getAdapter().getItemCount());
        RecyclerView reread = ((PullToRefreshRecyclerView) Robolectric.buildActivity(FeedBackHistoryActivity.class).setup().get()
                .findViewById(R.id.rv_fb_history)).getRefreshableView();
        TestApp.waitUntil(() -> reread.getAdapter().getItemCount() == 2);
        // A reloaded history shows only the open ticket, proving the delete was stored.
        assertEquals("直播间视频卡顿", ((TextView) row(reread, 0).findViewById(R.id.tv_fb_history_title)).getText().toString());
    }

    @Test
    public void aSolvedTicketShowsItsAnswerButTakesNoMoreMessages() {
        TestApp.logIn("13800000002", "secret2");
        FeedBackHistoryActivity history = Robolectric.buildActivity(FeedBackHistoryActivity.class).setup().get();
        RecyclerView tickets = ((PullToRefreshRecyclerView) history.findViewById(R.id.rv_fb_history)).getRefreshableView();
        TestApp.waitUntil(() -> tickets.getAdapter().getItemCount() == 3);
        row(tickets, 1).performClick(); // the older, solved ticket
        FeedBackChatActivity chat = Robolectric.buildActivity(FeedBackChatActivity.class, nextStarted(FeedBackChatActivity.class)).setup().get();
        RecyclerView talk = chat.findViewById(R.id.rv_fb_chat);
        TestApp.waitUntil(() -> talk.getAdapter().getItemCount() == 2);
        assertEquals("自选股在两台手机上不同步", ((TextView) row(talk, 0).findViewById(R.id.tv_fb_chat_right)).getText().toString());
        assertEquals("已修复，请更新到最新版本。", ((TextView) row(talk, 1).findViewById(R.id.tv_fb_chat_left)).getText().toString());
        // A solved ticket hides the input bar, so no more messages can be sent.
        assertEquals(View.GONE, chat.findViewById(R.id.ll_fb_input_bar).getVisibility());
    }
}
