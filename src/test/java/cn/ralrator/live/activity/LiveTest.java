/*
 * Robolectric tests for the live tab, the live room screen and its tab pages, room chats,
 * broadcasts and replays, followed-room lists, and the Alpha and Beta product chats. The static
 * helpers form a chain: openRoom builds a LiveActivity and waits for its pager adapter, page and
 * pageList reach one tab's fragment and its list, and rows and count read list sizes. toggleFollow
 * taps a room's follow button and returns after the answer, while nextStarted pops the next intent
 * started on the application. Following is kept by the backend across tests, so tests that follow
 * a room end by toggling it back.
 */
package cn.ralrator.live.activity;

import static cn.ralrator.live.TestApp.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.pullfresh.PullToRefreshRecyclerView;
import cn.ralrator.live.live.liveBroadView.GSYLiveBroadPlayer;
import cn.ralrator.live.live.liveBroadcast.LiveBroadLandActivity;
import cn.ralrator.live.live.liveBroadcast.LiveBroadcastActivity;
import cn.ralrator.live.model.LiveRoomListItem;
import cn.ralrator.live.model.NotificationReceiverModel;
import cn.ralrator.live.quotes.indexPromote.IndexPromoteEnterActivity;
import cn.ralrator.live.util.MobileUtils;
import standin.StandIn;

/** Live channels, rooms and their tabs, chat, followed rooms, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    @Before
    public void setUp() {
        // Runs before each test, so every test starts from TestApp's starting state.
        TestApp.start();
    }

    static int count(RecyclerView list) {
        // Returns -1 while the list or its adapter is missing, so a wait such as count(x) >= 1
        // keeps polling instead of throwing. It uses getItemCount, which in BaseQuickAdapter also
        // counts header and footer views (the live channel's "all rooms" footer is one of them).
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static Intent nextStarted() {
        // Takes one intent off the queue per call; a call whose result is ignored simply discards
        // that intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The page of the room screen's pager at index (the room's server tab list, in order). */
    static Fragment page(LiveActivity room, int index) {
        ViewPager pager = room.findViewById(R.id.vpTabLive);
        // The index is the pager position. Tests open a room with a "roomTab" extra equal to the
        // index they read, for example tab "2" with index 2, so that page has been shown and has a
        // view.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The list of the room tab at index, once its page exists. */
    static RecyclerView pageList(LiveActivity room, int index, int listId) {
        TestApp.waitUntil(() -> page(room, index).getView() != null);
        // requireView() would throw if the page had no view, so the wait above must come first.
        return page(room, index).requireView().findViewById(listId);
    }

    static int rows(RecyclerView list) {
        // Counts data items only, unlike count(), so headers and footers do not shift the expected
        // numbers.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    static LiveActivity openRoom(String roomId, String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("roomId", roomId);
        // Without a tab, the room opens on its default page, index 0.
        if (tab != null) {
            intent.putExtra("roomTab", tab);
        }
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        // Callers reach pages through the pager's adapter, so a room is returned only once the
        // adapter is set.
        TestApp.waitUntil(() -> ((ViewPager) room.findViewById(R.id.vpTabLive)).getAdapter() != null);
        return room;
    }

    @Test
    public void liveTabShowsBoardsAndRoomsAndOpensARoom() {
        // No sign-in and no consent flag; tab 2 of the main screen is the live channel.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(2);
        LiveChannelActivity channel = (LiveChannelActivity) main.getLocalActivityManager().getCurrentActivity();
        ViewPager pager = channel.findViewById(R.id.mViewPager);
        TestApp.waitUntil(() -> pager.getAdapter() != null);
        // The first channel page is the hot-live list, read through the fragment's view.
        RecyclerView rooms = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0)
                .requireView().findViewById(R.id.recycler_live_channel);
        TestApp.waitUntil(() -> count(rooms) >= 3); // 热门直播: rooms 101 and 102, plus the "all rooms" footer
        TabLayout tabs = channel.findViewById(R.id.tabLayout);
        // The channel shows four tabs, with the hot-live board first.
        assertEquals(4, tabs.getTabCount());
        assertEquals("热门直播", tabs.getTabAt(0).getText().toString());
        assertEquals(View.VISIBLE, channel.findViewById(R.id.headerNoDataLayout).getVisibility()); // signed out: no followed rooms

        // Row 0 is room 101, so the room screen is started with that id.
        row(rooms, 0).findViewById(R.id.live_channel_layout).performClick();
        Intent next = nextStarted();
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("roomId"));
    }

    @Test
    public void allRoomsListsLiveRoomsFiltersAndFollows() {
        TestApp.logIn();
        // Discards one intent from the queue after signing in, so it is not taken for a start
        // caused by this screen.
        nextStarted();
        LiveAllActivity all = Robolectric.buildActivity(LiveAllActivity.class).setup().get();
        ListView list = all.findViewById(R.id.contact_list);
        TestApp.waitUntil(() -> list.getAdapter().getCount() == 2); // 103 is off air
        ((EditText) all.findViewById(R.id.live_search_autocomplete)).setText("老");
        // Typing 老 filters the list locally to the single matching room.
        TestApp.waitUntil(() -> list.getAdapter().getCount() == 1);
        // Builds a row view from the adapter with no convertView, since the ListView is never laid
        // out here.
        View roomRow = list.getAdapter().getView(0, null, list);
        assertEquals("老陈", ((TextView) roomRow.findViewById(R.id.live_all_item_room_name)).getText().toString());

        // Follows 老陈's room; the wait below is the test's signal that this screen has finished.
        roomRow.findViewById(R.id.tv_add_concern).performClick();
        TestApp.waitUntil(() -> all.findViewById(R.id.lv_liveRoom_list).getVisibility() == View.GONE);
        // A new screen reloads the list, so the following check shows what the server now holds.
        LiveAllActivity again = Robolectric.buildActivity(LiveAllActivity.class).setup().get();
        ListView list2 = again.findViewById(R.id.contact_list);
        TestApp.waitUntil(() -> list2.getAdapter().getCount() == 2);
        View row2 = list2.getAdapter().getView(0, null, list2); // J: 老陈 (102) first
        assertEquals("已关注", ((TextView) row2.findViewById(R.id.tv_add_concern)).getText().toString());
        // A room that is already followed has its follow button disabled in this list.
        assertTrue(!row2.findViewById(R.id.tv_add_concern).isEnabled());
        toggleFollow(openRoom("102", null)); // back to the data set's state
    }

    /** Taps the room's follow button and waits for the answer; returns the button's text. */
    static String toggleFollow(LiveActivity room) {
        // The tag is set once the room's follow state has loaded; before that, a tap would have no
        // state to toggle.
        TextView button = room.findViewById(R.id.tvLiveConcern);
        TestApp.waitUntil(() -> button.getTag() != null);
        button.performClick();
        // The call returns only once the button is enabled again, and then reads the button's
        // text.
        TestApp.waitUntil(button::isEnabled);
        return button.getText().toString();
    }

    @Test
    public void roomShowsHeaderAndTabsAndFollowToggles() {
        TestApp.logIn();
        // Room 103 opens signed in, so its follow button shows a state.
        LiveActivity room = openRoom("103", null);
        assertEquals("海川", ((TextView) room.findViewById(R.id.tvNameLive)).getText().toString());
        TabLayout tabs = room.findViewById(R.id.tabLayoutLive);
        assertEquals("直播", tabs.getTabAt(0).getText().toString());
        TestApp.waitUntil(() -> room.findViewById(R.id.tvLiveConcern).getTag() != null);
        // Room 103 starts unfollowed, and the two toggles below end in that same state.
        assertEquals(room.getString(R.string.add_concern), ((TextView) room.findViewById(R.id.tvLiveConcern)).getText().toString());
        assertEquals("已关注", toggleFollow(room));
        assertEquals(room.getString(R.string.add_concern), toggleFollow(room));
    }

    @Test
    public void feedShowsPostsOpensTheGiftPackAndGrabsARedEnvelope() {
        TestApp.logIn();
        LiveActivity room = openRoom("102", null);
        // Page 0 is the room's live feed; it holds four posts once loaded.
        RecyclerView feed = pageList(room, 0, R.id.rvLive);
        TestApp.waitUntil(() -> rows(feed) == 4);
        // A signed-in entry into room 102 shows the gift pack as a popup window.
        TestApp.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pack = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("拆礼包", ((TextView) pack.findViewById(R.id.concernBg_bt)).getText().toString());
        pack.findViewById(R.id.concernBg_bt).performClick();
        // After the tap, the pack's second view shows the coupon the server returned.
        TestApp.waitUntil(() -> "8.8元代金券".equals(((TextView) pack.findViewById(R.id.atv_secondView)).getText().toString()));

        row(feed, 2).findViewById(R.id.clRedLiveRed).performClick(); // newest first: 200107, 200106, red envelope 200105
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog shows the amount grabbed from the red envelope.
        assertEquals("88", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.atv_line_two)).getText().toString());
    }

    @Test
    public void chatShowsMessagesAndNoticeAndPostsOne() {
        TestApp.logIn();
        LiveActivity room = openRoom("101", null);
        TestApp.waitUntil(() -> page(room, 0).getView() != null);
        // The chat icon on the live page starts the room's chat screen instead of opening chat in
        // place.
        page(room, 0).requireView().findViewById(R.id.v_chat).performClick();
        Intent intent = nextStarted();
        assertEquals(LiveRoomChatActivity.class.getName(), intent.getComponent().getClassName());
        LiveRoomChatActivity chat = Robolectric.buildActivity(LiveRoomChatActivity.class, intent).setup().get();
        ListView messages = chat.findViewById(R.id.chat_list);
        TestApp.waitUntil(() -> messages.getAdapter().getCount() >= 3);
        // Waits until the chat's scrolling notice is visible as well as its first messages.
        TestApp.waitUntil(() -> chat.findViewById(R.id.flScrollChat).getVisibility() == View.VISIBLE);
        // Taken after loading, so a successful post must add exactly one message.
        int before = messages.getAdapter().getCount();
        ((EditText) chat.findViewById(R.id.chat_contentEt)).setText("牛哥，尾盘怎么看？");
        chat.findViewById(R.id.btn_submit_fb_chat).performClick();
        TestApp.waitUntil(() -> messages.getAdapter().getCount() == before + 1);
        // The input box is emptied once the message is sent.
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_contentEt)).getText().toString());
    }

    @Test
    public void servicePointOfAPostListsThatServiceSection() {
        // Signed out; service sections open without signing in.
        LiveActivity room = openRoom("102", null);
        RecyclerView feed = pageList(room, 0, R.id.rvLive);
        TestApp.waitUntil(() -> rows(feed) == 4);
        row(feed, 1).findViewById(R.id.tvServicePointLiveElse).performClick(); // 200106: 价值精选
        Intent intent = nextStarted();
        assertEquals(LiveServiceSectionActivity.class.getName(), intent.getComponent().getClassName());
        LiveServiceSectionActivity section = Robolectric.buildActivity(LiveServiceSectionActivity.class, intent).setup().get();
        RecyclerView list = section.findViewById(R.id.rvLiveServiceSelection);
        ViewGroup tags = section.findViewById(R.id.fblLiveServiceSelection);
        TestApp.waitUntil(() -> tags.getChildCount() == 2 && rows(list) == 1);
        // The first tag, the section of the tapped post, starts checked.
        assertTrue(((CheckBox) tags.getChildAt(0)).isChecked());
        tags.getChildAt(1).performClick(); // 仓位管理
        // Switching tags reloads the list; the wait holds until its single row is post 200107.
        TestApp.waitUntil(() -> rows(list) == 1 && "200107".equals(((LiveRoomListItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getId()));
    }

    @Test
    public void blogTabListsTheAnchorsArticlesAndOpensOne() {
        // Opened on tab 2 so the blog page is created; its first article opens in a web view.
        LiveActivity room = openRoom("101", "2");
        RecyclerView blogs = pageList(room, 2, R.id.rvLiveBlog);
        TestApp.waitUntil(() -> rows(blogs) >= 1);
        row(blogs, 0).performClick();
        Intent next = nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The article link gets from=appLiveRoom added, which marks where it was opened from.
        assertEquals("https://m.example/view/1?from=appLiveRoom", next.getStringExtra("url"));
    }

    @Test
    public void dataBankTabListsTheRoomsDataBanksAndOpensOne() {
        // Tab 3 is the data bank page; it and the product page both use a list with the id
        // rvLiveTreasure.
        LiveActivity room = openRoom("102", "3");
        RecyclerView banks = pageList(room, 3, R.id.rvLiveTreasure);
        TestApp.waitUntil(() -> rows(banks) == 2);
        assertEquals("K线形态精讲", ((TextView) row(banks, 0).findViewById(R.id.tvTitleLiveTreasure)).getText().toString());
        row(banks, 0).performClick();
        Intent next = nextStarted();
        assertEquals(DataBankWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The data bank link is passed under its own extra key, with the same from=appLiveRoom
        // suffix.
        assertEquals("https://m.example/databank/t101?from=appLiveRoom", next.getStringExtra("databankUrl"));
    }

    @Test
    public void indexTabListsTheRoomsProductsAndOpensOne() {
        // Tab 4 lists the room's index products; tapping one starts the product entry screen.
        LiveActivity room = openRoom("102", "4");
        RecyclerView products = pageList(room, 4, R.id.rvLiveTreasure);
        TestApp.waitUntil(() -> rows(products) == 1);
        row(products, 0).performClick();
        Intent next = nextStarted();
        assertEquals(IndexPromoteEnterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void liveVideoEntryOpensTheRoomsBroadcastWithItsChat() {
        LiveActivity room = openRoom("102", null);
        View entry = room.findViewById(R.id.clLiveBroadEnter);
        TestApp.waitUntil(() -> entry.getVisibility() == View.VISIBLE); // the room's video live is on
        entry.performClick();
        // TestApp.nextStarted with a class returns the start of that screen.
        Intent next = TestApp.nextStarted(LiveBroadcastActivity.class);
        assertEquals("102", next.getStringExtra("roomId"));

        // The controller is kept so that the screen can be destroyed at the end.
        ActivityController<LiveBroadcastActivity> screen = Robolectric.buildActivity(LiveBroadcastActivity.class, next).setup();
        LiveBroadcastActivity live = screen.get();
        RecyclerView chat = live.findViewById(R.id.rvChatLiveBroad);
        // The broadcast's chat holds one message for this room.
        TestApp.waitUntil(() -> rows(chat) == 1);
        assertEquals("今天以观察为主。", ((TextView) row(chat, 0).findViewById(R.id.tvContentOtherLiveBroadChatItem)).getText().toString());
        GSYLiveBroadPlayer player = live.findViewById(R.id.gsyLiveBroad);
        TestApp.waitUntil(() -> "老陈".contentEquals(player.getTitleTextView().getText())); // the room's live address is set up
        player.getStartButton().performClick();
        // Tapping start puts the player into the playing state immediately.
        assertEquals(GSYLiveBroadPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        screen.destroy(); // stops the chat's polling
    }

    @Test
    public void aReplayPushOpensItsDetailsAndTheRoomsOtherReplays() {
        // Builds the same model a received push would carry, then routes it through MobileUtils as
        // the notification would.
        NotificationReceiverModel push = new NotificationReceiverModel();
        push.setMsgType("all");
        push.setAllDataType("11"); // a live's replay is ready
        push.setVideoVo("{\"videoId\":\"v102-1\",\"roomId\":\"102\",\"title\":\"周末复盘：银行股的机会\","
                + "\"playUrl\":\"https://video.example/v102-1.m3u8\",\"createTime\":\"2026-12-13 20:00\"}");
        MobileUtils.startNotificationActivity(RuntimeEnvironment.getApplication(), push);
        LiveBroadcastActivity first = Robolectric.buildActivity(LiveBroadcastActivity.class,
                TestApp.nextStarted(LiveBroadcastActivity.class)).setup().get();
        RecyclerView others = first.findViewById(R.id.rvLiveBroadTab);
        TestApp.waitUntil(() -> rows(others) == 2); // the room's replays under the details
        // The second replay row starts another broadcast screen for that replay.
        row(others, 1).performClick();

        LiveBroadcastActivity replay = Robolectric.buildActivity(LiveBroadcastActivity.class,
                TestApp.nextStarted(LiveBroadcastActivity.class)).setup().get();
        // The detail views exist only once the replay's details have loaded.
        TestApp.waitUntil(() -> replay.findViewById(R.id.tvTitleLiveBroadVideoInfo) != null);
        assertEquals("价值投资三问", ((TextView) replay.findViewById(R.id.tvTitleLiveBroadVideoInfo)).getText().toString());
        assertEquals("老陈", ((TextView) replay.findViewById(R.id.tvMasterLiveBroadVideoInfo)).getText().toString());
        assertEquals("买什么、什么价买、拿多久：价值投资的三个问题。",
                ((TextView) replay.findViewById(R.id.tvContentTopLiveBroadVideoInfo)).getText().toString());

        GSYLiveBroadPlayer player = replay.findViewById(R.id.gsyLiveBroad);
        // Going fullscreen starts the landscape screen and passes it the playing replay's URL,
        // here the second replay's address.
        player.getFullscreenButton().performClick();
        Intent landIntent = TestApp.nextStarted(LiveBroadLandActivity.class);
        assertEquals("https://video.example/v102-2.m3u8", landIntent.getStringExtra(CowboyTransDocument.KEY_LIVE_BROAD_URL));
        LiveBroadLandActivity land = Robolectric.buildActivity(LiveBroadLandActivity.class, landIntent).setup().get();
        ((GSYLiveBroadPlayer) ((ViewGroup) land.findViewById(android.R.id.content)).getChildAt(0)).getStartButton().performClick(); // pauses
        land.onBackPressed();
        // Robolectric does not deliver activity results between separately built screens. Handing
        // the landscape screen's result to the replay lets the replay take over its player state.
        shadowOf(replay).receiveResult(landIntent, android.app.Activity.RESULT_OK, shadowOf(land).getResultIntent());
        assertEquals(GSYLiveBroadPlayer.CURRENT_STATE_PAUSE, player.getCurrentState()); // paused there, paused here
    }

    @Test
    public void followedRoomsPinAndUnpin() {
        TestApp.logIn();
        MyConcernedLiveRoomActivity mine = Robolectric.buildActivity(MyConcernedLiveRoomActivity.class).setup().get();
        TestApp.waitUntil(() -> count(mine.findViewById(R.id.rv_concern_live_room)) >= 1);
        RecyclerView list = mine.findViewById(R.id.rv_concern_live_room);
        // The pin state is kept as a Boolean tag under the icon's own id; false means not pinned.
        assertEquals(Boolean.FALSE, row(list, 0).findViewById(R.id.iv_my_fav_room_top).getTag(R.id.iv_my_fav_room_top));
        row(list, 0).findViewById(R.id.iv_my_fav_room_top).performClick();
        // Each tap waits for the server's answer before the next tap, so the second tap unpins.
        TestApp.waitUntil(() -> Boolean.TRUE.equals(row(list, 0).findViewById(R.id.iv_my_fav_room_top).getTag(R.id.iv_my_fav_room_top)));
        row(list, 0).findViewById(R.id.iv_my_fav_room_top).performClick();
        TestApp.waitUntil(() -> Boolean.FALSE.equals(row(list, 0).findViewById(R.id.iv_my_fav_room_top).getTag(R.id.iv_my_fav_room_top)));
    }

    @Test
    public void anchorPostsAViewFromMyLive() {
        TestApp.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileLiveActivity.class)
                .putExtra("roomId", "103").putExtra("sequenceId", "103").putExtra("roomName", "海川直播室");
        MobileLiveActivity live = Robolectric.buildActivity(MobileLiveActivity.class, intent).setup().get();
        ViewPager pager = live.findViewById(R.id.vpMobileLive);
        Fragment living = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        TestApp.waitUntil(() -> living.getView() != null);
        RecyclerView views = living.requireView().findViewById(R.id.rv_master_live);
        TestApp.waitUntil(() -> count(views) >= 1);
        // Taken after the first load, so posting must add exactly one view.
        int before = count(views);
        ((EditText) living.requireView().findViewById(R.id.et_comment)).setText("尾盘关注券商板块。");
        living.requireView().findViewById(R.id.tv_comment_send).performClick();
        TestApp.waitUntil(() -> count(views) == before + 1);
        assertEquals("", ((EditText) living.requireView().findViewById(R.id.et_comment)).getText().toString());
    }

    @Test
    public void signedOutFollowAndChatOpenLoginAndAnUnknownRoomSaysSo() {
        LiveActivity room = openRoom("102", null);
        // Signed out, so the follow tap starts the login screen at once, without waiting for a
        // reply.
        room.findViewById(R.id.tvLiveConcern).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        room.findViewById(R.id.ivLiveMenu).performClick();
        // The room menu opens as a popup window; its message item also asks for sign-in.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.message_layout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName()); // messaging the room

        // A signed-out chat screen can be opened, but sending from it leads to the login screen.
        LiveRoomChatActivity chat = Robolectric.buildActivity(LiveRoomChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveRoomChatActivity.class).putExtra("roomId", "101")).setup().get();
        ((EditText) chat.findViewById(R.id.chat_contentEt)).setText("你好");
        chat.findViewById(R.id.btn_submit_fb_chat).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Room 999 is unknown to the server, and the room screen says so in a toast.
        Robolectric.buildActivity(LiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("roomId", "999")).setup();
        TestApp.waitUntil(() -> "直播室不存在：999".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chatRefusesAnEmptyMessageAndAClosedRoomHidesTheInput() {
        TestApp.logIn();
        LiveRoomChatActivity chat = Robolectric.buildActivity(LiveRoomChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveRoomChatActivity.class).putExtra("roomId", "101")).setup().get();
        ListView messages = chat.findViewById(R.id.chat_list);
        TestApp.waitUntil(() -> messages.getAdapter().getCount() >= 3);
        ((EditText) chat.findViewById(R.id.chat_contentEt)).setText("   ");
        // Input made only of spaces counts as empty, so nothing is sent and a toast is shown.
        chat.findViewById(R.id.btn_submit_fb_chat).performClick();
        assertEquals(chat.getString(R.string.content_empty), ShadowToast.getTextOfLatestToast());

        LiveRoomChatActivity closed = Robolectric.buildActivity(LiveRoomChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveRoomChatActivity.class).putExtra("roomId", "103")).setup().get();
        // Room 103 is off air, so its chat shows the no-live layout and hides the input keyboard.
        TestApp.waitUntil(() -> closed.findViewById(R.id.noneLiveRoomLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, closed.findViewById(R.id.face_keyboard).getVisibility());
    }

    @Test
    public void signedInLiveTabShowsMyRoomsAndFollowsFromTheList() {
        TestApp.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(2);
        LiveChannelActivity channel = (LiveChannelActivity) main.getLocalActivityManager().getCurrentActivity();
        // The signed-in channel shows the user's followed rooms above the board.
        RecyclerView myRooms = channel.findViewById(R.id.mRvConcernLive);
        TestApp.waitUntil(() -> count(myRooms) == 1); // the data set's user follows 101
        ViewPager pager = channel.findViewById(R.id.mViewPager);
        RecyclerView rooms = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0)
                .requireView().findViewById(R.id.recycler_live_channel);
        TestApp.waitUntil(() -> count(rooms) >= 3);
        row(rooms, 1).findViewById(R.id.collectionView).performClick(); // 102
        // Following from the board adds the room to the followed list at the top.
        TestApp.waitUntil(() -> count(myRooms) == 2);
        toggleFollow(openRoom("102", null)); // back to the data set's state
    }

    @Test
    public void followedRoomsDeleteTheCheckedRoom() {
        TestApp.logIn();
        // Follows 102 first, so the list has two rooms and deleting one is visible.
        assertEquals("已关注", toggleFollow(openRoom("102", null)));
        MyConcernedLiveRoomActivity mine = Robolectric.buildActivity(MyConcernedLiveRoomActivity.class).setup().get();
        TestApp.waitUntil(() -> count(mine.findViewById(R.id.rv_concern_live_room)) == 2);
        RecyclerView list = mine.findViewById(R.id.rv_concern_live_room);
        row(list, 1).performLongClick(); // edit mode
        row(list, 1).performClick(); // check 102
        mine.findViewById(R.id.tv_delete_all).performClick();
        // The list shrinks locally once the delete succeeds.
        TestApp.waitUntil(() -> count(list) == 1);
        MyConcernedLiveRoomActivity again = Robolectric.buildActivity(MyConcernedLiveRoomActivity.class).setup().get();
        TestApp.waitUntil(() -> count(again.findViewById(R.id.rv_concern_live_room)) == 1); // the server forgot 102 too
    }

    /** The live page (pager item 0) of an Alpha/Beta product screen: waits for its feed, taps its chat icon, opens the chat. */
    static LiveRoomChatActivity productChat(androidx.fragment.app.FragmentActivity product, int pagerId, String roomType) {
        ViewPager pager = product.findViewById(pagerId);
        Fragment living = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        TestApp.waitUntil(() -> living.getView() != null);
        // The feed sits inside a pull-to-refresh wrapper; getRefreshableView() returns the
        // RecyclerView itself.
        RecyclerView feed = ((PullToRefreshRecyclerView) living.requireView().findViewById(R.id.refresh_recycler_view)).getRefreshableView();
        TestApp.waitUntil(() -> count(feed) >= 1);
        living.requireView().findViewById(R.id.iv_chat).performClick();
        Intent intent = nextStarted();
        // The chat intent must name this product's room type, or the chat would load another
        // room's messages.
        assertEquals(roomType, intent.getStringExtra(LiveRoomChatActivity.LIVE_ROOM_TYPE));
        return Robolectric.buildActivity(LiveRoomChatActivity.class, intent).setup().get();
    }

    @Test
    public void alphaAndBetaRoomChatsShowTheirMessagesAndPostOne() {
        TestApp.logIn();
        Intent alpha = new Intent(RuntimeEnvironment.getApplication(), AlphaProductActivity.class) // as AlphaChannelActivity opens a bought Alpha product
                .putExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, 1).putExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE, "阿尔法")
                .putExtra(CowboyTransDocument.ALPHA_PRODUCT_ROOMID, "201");
        // Alpha products open their chat with room type 1.
        LiveRoomChatActivity chat = productChat(Robolectric.buildActivity(AlphaProductActivity.class, alpha).setup().get(), R.id.viewPager_alpha_product, "1");
        ListView messages = chat.findViewById(R.id.chat_list);
        TestApp.waitUntil(() -> messages.getAdapter().getCount() == 2);
        ((EditText) chat.findViewById(R.id.chat_contentEt)).setText("入选股几点出？");
        chat.findViewById(R.id.btn_submit_fb_chat).performClick();
        TestApp.waitUntil(() -> messages.getAdapter().getCount() == 3);
        // Only the request record shows which server action took the post, since both chats show
        // the same list.
        assertTrue(StandIn.seen().contains("POST https://www.live-service.example/mobileService.php #sqaRoomChat"));

        Intent beta = new Intent(RuntimeEnvironment.getApplication(), BetaProductActivity.class) // as AlphaChannelActivity opens a bought Beta product
                .putExtra("beta_title", "金马扎").putExtra("beta_tab_id", 0).putExtra("beta_room_id", "202").putExtra("beta_sqa_id", "3");
        // The Beta product opened here opens its chat with room type 3, and its messages come from
        // a different action.
        LiveRoomChatActivity goldB = productChat(Robolectric.buildActivity(BetaProductActivity.class, beta).setup().get(), R.id.vp_beta_product, "3");
        TestApp.waitUntil(() -> ((ListView) goldB.findViewById(R.id.chat_list)).getAdapter().getCount() == 1);
        assertTrue(StandIn.seen().contains("POST https://www.live-service.example/mobileService.php #sqaGoldBRoomChat"));
    }
}
