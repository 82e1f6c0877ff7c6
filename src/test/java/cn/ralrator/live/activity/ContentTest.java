/*
 * Drives the course, video, selection, news and data bank screens under Robolectric and checks
 * what each screen loads and which screen it opens next. Each test builds a screen with open and
 * uses TestApp.waitUntil to wait until the screen's loaded list reaches a known size. It then taps
 * a row or button and checks the Intent the screen started, often opening that Intent as the next
 * screen so one test follows a whole path. The helpers count, row and rows read adapters, with row
 * forcing a layout first, and next pops the Intent a screen most recently queued. next removes the
 * Intent from the shadow's queue, so each call sees a later start. Tests that need an account call
 * TestApp.logIn before opening their screen.
 */
package cn.ralrator.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.live.treasure.TreasureUpdateWarningActivity;
import wendu.dsbridge.DWebView;

/** Courses, videos, selections, views, must-read, blog comments, the data bank (宝箱). */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    @Before
    public void setUp() {
        // Runs before each test, ahead of any open call, so every screen is built after
        // TestApp.start.
        TestApp.start();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass rewrites the given Intent in place to name the screen, so an Intent popped from
        // another screen can be passed straight in. setup drives create, start and resume before
        // the instance is returned.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static int count(Activity a, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(listId)).getAdapter();
        // Returns 0 while no adapter is set, so waitUntil predicates can poll before the data
        // arrives instead of throwing.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The laid-out row at position (RecyclerView binds rows only when laid out). */
    static View row(Activity a, int listId, int position) {
        RecyclerView rv = a.findViewById(listId);
        // An exact 1080 by 6000 pixel size makes the list bind every row that fits.
        // findViewHolderForAdapterPosition returns null for a position that was not laid out, so
        // asking for a row beyond that height fails with a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(android.widget.ListView list) {
        android.widget.ListAdapter a = list.getAdapter();
        // Unwraps the header wrapper so header and footer views are not counted; two data rows
        // plus one header give 2, not 3.
        if (a instanceof android.widget.HeaderViewListAdapter) {
            a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return a == null ? 0 : a.getCount();
    }

    static Intent next(Activity a) {
        // Returns null when the screen started nothing, so callers that read the result fail at
        // once.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void collegeLevelOpensItsLessonsAndALessonOpensTheVideo() {
        InvestorsCollegeActivity college = open(InvestorsCollegeActivity.class, new Intent().putExtra("titleName", "投资者学院"));
        TextView first = college.findViewById(R.id.tv_title_one);
        // Taps the first child of ll_three_level only after the first title has loaded, because
        // the level rows come from the same loaded data.
        TestApp.waitUntil(() -> "入门课".contentEquals(first.getText()));
        ((LinearLayout) college.findViewById(R.id.ll_three_level)).getChildAt(0).performClick();

        // The Intent popped from the college screen is opened unchanged, so the lessons screen
        // receives exactly the extras the tap put in.
        VideoListActivity lessons = open(VideoListActivity.class, next(college));
        TestApp.waitUntil(() -> count(lessons, R.id.rv_video_list) == 3);
        row(lessons, R.id.rv_video_list, 0).performClick();
        Intent video = next(lessons);
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v1", video.getStringExtra("videoId"));
    }

    @Test
    public void videoShowsItsTeacherAndTheOtherLessons() {
        VideoDetailActivity video = open(VideoDetailActivity.class, new Intent().putExtra("videoId", "v1"));
        TestApp.waitUntil(() -> count(video, R.id.rv_video_detail) == 2);
        assertTrue(((TextView) video.findViewById(R.id.tv_master_video)).getText().toString().contains("老陈"));
    }

    @Test
    public void aRelatedLessonOpensAndTheFirstLessonOpensAgain() {
        VideoDetailActivity video = open(VideoDetailActivity.class, new Intent().putExtra("videoId", "v1"));
        TextView openTime = video.findViewById(R.id.tv_open_time_video);
        TestApp.waitUntil(() -> count(video, R.id.rv_video_detail) == 2);
        row(video, R.id.rv_video_detail, 0).performClick(); // v2
        // Tapping a related lesson reloads this same screen instead of starting another. The
        // open-time text changing is the sign that the other lesson's data has arrived.
        TestApp.waitUntil(() -> openTime.getText().toString().contains("2026-12-12 20:00"));
        row(video, R.id.rv_video_detail, 0).performClick(); // v1 again
        TestApp.waitUntil(() -> openTime.getText().toString().contains("2026-12-11 20:00"));
    }

    @Test
    public void historyVideosPageAndOpenTheVideo() {
        HistoryVideoActivity history = open(HistoryVideoActivity.class, new Intent());
        // Waits for at least ten rows rather than an exact count, so the check does not depend on
        // how many rows are present when it runs.
        TestApp.waitUntil(() -> count(history, R.id.rvHistoryVideo) >= 10);
        row(history, R.id.rvHistoryVideo, 0).performClick();
        assertEquals("v2", next(history).getStringExtra("videoId"));
    }

    @Test
    public void selectionsViewsAndMustReadListsLoad() {
        CowboySelectionActivity selections = open(CowboySelectionActivity.class, new Intent());
        TestApp.waitUntil(() -> count(selections, R.id.rv_cowboy_selections) == 4);

        AnchorCritiqueActivity views = open(AnchorCritiqueActivity.class, new Intent().putExtra("titleName", "牛人论市"));
        TestApp.waitUntil(() -> count(views, R.id.rv_anchor_critique) == 10);

        OptionMustReadActivity mustRead = open(OptionMustReadActivity.class, new Intent());
        TestApp.waitUntil(() -> count(mustRead, R.id.rvOptionMustRead) >= 10);
        row(mustRead, R.id.rvOptionMustRead, 0).performClick();
        assertEquals("https://m.example/blog/1", next(mustRead).getStringExtra("url"));
    }

    @Test
    public void selectionsShowRoomArticlePictureAndVideoRows() {
        CowboySelectionActivity selections = open(CowboySelectionActivity.class, new Intent());
        TestApp.waitUntil(() -> count(selections, R.id.rv_cowboy_selections) == 4);
        // The four rows are of different kinds, and each sends a different extra: roomId for a
        // room, url for an article or picture, and videoId for a video.
        row(selections, R.id.rv_cowboy_selections, 0).performClick();
        assertEquals("101", next(selections).getStringExtra("roomId"));
        row(selections, R.id.rv_cowboy_selections, 1).performClick();
        assertEquals("https://m.example/sel/2", next(selections).getStringExtra("url"));
        View picture = row(selections, R.id.rv_cowboy_selections, 2);
        // Finding iv_cover in row 2, and video_container_item in row 3 below, shows that each row
        // was bound with its own layout kind.
        assertTrue(picture.findViewById(R.id.iv_cover) != null);
        picture.performClick();
        assertEquals("https://m.example/sel/3", next(selections).getStringExtra("url"));
        View video = row(selections, R.id.rv_cowboy_selections, 3);
        assertTrue(video.findViewById(R.id.video_container_item) != null);
        video.performClick();
        assertEquals("v4", next(selections).getStringExtra("videoId"));
    }

    @Test
    public void blogCommentIsLikedAndRepliedTo() {
        TestApp.logIn();
        BlogCommentDetailActivity detail = open(BlogCommentDetailActivity.class, new Intent().putExtra("pinglunId", "c101"));
        TextView likes = detail.findViewById(R.id.tv_like_comment);
        // The like count starts at 3, and one tap must raise it to exactly 4.
        TestApp.waitUntil(() -> "3".contentEquals(likes.getText()));
        assertEquals("电力板块的分析很到位", ((TextView) detail.findViewById(R.id.tv_content_comment)).getText().toString());

        likes.performClick();
        TestApp.waitUntil(() -> "4".contentEquals(likes.getText()));

        // Granting camera and storage up front lets the picture flow run without a permission
        // prompt stopping it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.iv_pic).performClick();
        detail.findViewById(R.id.tv_camera_chat_fb).performClick(); // a picture taken with the camera
        ((EditText) detail.findViewById(R.id.et_comment)).setText("同意楼上");
        detail.findViewById(R.id.tv_comment_send).performClick();
        TextView replies = detail.findViewById(R.id.tv_num_comment);
        // The reply count reaching 2 shows that the sent reply was added after the existing one.
        TestApp.waitUntil(() -> "2".contentEquals(replies.getText()));
        android.widget.ListView list = detail.findViewById(R.id.lv_replays_comment);
        // Position 1 is the second reply, the one just sent. getView with a null convertView
        // inflates that row directly, with no layout needed, and its text must end with the
        // picture marker.
        String mine = ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_comment_replay_list_item)).getText().toString();
        assertTrue(mine, mine.contains("同意楼上") && mine.endsWith("查看图片"));
    }

    @Test
    public void treasureColumnOpensItsItemsAndAnItemOpensTheDataBank() {
        TreasureActivity treasure = open(TreasureActivity.class, new Intent());
        GridView columns = treasure.findViewById(R.id.treasure_category);
        TestApp.waitUntil(() -> columns.getAdapter().getCount() == 2);
        // Fires the grid's item listener for position 0, as a tap on the first column would.
        columns.performItemClick(columns, 0, 0);
        Intent column = next(treasure);
        assertEquals("1", column.getStringExtra("treasureListColumnId"));

        TreasureListActivity items = open(TreasureListActivity.class, column);
        TestApp.waitUntil(() -> count(items, R.id.recycler_view_item) >= 2);
        row(items, R.id.recycler_view_item, 0).performClick();
        assertEquals("https://m.example/databank/t101", next(items).getStringExtra("databankUrl"));
    }

    @Test
    public void dataBankPageLoadsAndItsPayButtonOpensCheckout() throws Exception {
        DataBankWebViewActivity bank = open(DataBankWebViewActivity.class,
                new Intent().putExtra("databankUrl", "https://m.example/databank/t201").putExtra("DatabankId", "t201"));
        DWebView web = bank.findViewById(R.id.webview);
        // The page loaded must be exactly the databankUrl extra.
        assertEquals("https://m.example/databank/t201", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());

        // dsbridge registers its JavaScript object under "_dsbridge", and the page's script calls
        // call(method, argsJson) on it. The reflective lookup reaches that method from the test.
        Object bridge = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("_dsbridge");
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // The argument is JSON whose data field is itself a JSON-encoded string, which is why the
        // quotes are escaped twice.
        call.invoke(bridge, "openChestPay", "{\"data\":\"{\\\"orderId\\\":\\\"9001\\\",\\\"userInfoStatus\\\":\\\"true\\\",\\\"level\\\":\\\"1\\\"}\"}");
        Intent pay = next(bank);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());

        // a link to another site opens outside the page and its bridge; one on the site opens inside
        android.webkit.WebView page = (android.webkit.WebView) web.getView();
        // Calling the WebViewClient directly does what the page's own navigation would. The last
        // loaded URL staying unchanged shows that the other site was handed to another screen.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://other-site.example/offer");
        assertEquals("https://other-site.example/offer", next(bank).getDataString());
        assertEquals("https://m.example/databank/t201", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://m.example/databank/t201/lesson1");
        assertEquals("https://m.example/databank/t201/lesson1", shadowOf(page).getLastLoadedUrl());
        // back returns to the first page and keeps the screen open
        KeyEvent.DispatcherState keys = bank.getWindow().getDecorView().getKeyDispatcherState();
        // Both the down and the up event go through the window's dispatcher state, as a real back
        // press would, because back handling can act on either. The screen not finishing shows
        // that back went to the page history.
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(bank, keys, bank);
        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(bank, keys, bank);
        assertFalse(bank.isFinishing());
        // the page replaces itself with another data bank page, which the new screen loads
        call.invoke(bridge, "replaceWebView", "{\"data\":\"{\\\"webUrl\\\":\\\"https://m.example/databank/t202\\\"}\"}");
        // replaceWebView starts a new data bank screen rather than loading into this one, so that
        // screen is opened to read its URL.
        DWebView replaced = open(DataBankWebViewActivity.class, next(bank)).findViewById(R.id.webview);
        assertEquals("https://m.example/databank/t202", shadowOf((android.webkit.WebView) replaced.getView()).getLastLoadedUrl());
    }

    @Test
    public void leaveMessageOnADataBank() {
        TestApp.logIn();
        DataBankLeaveMessageActivity leave = open(DataBankLeaveMessageActivity.class,
                new Intent().putExtra("databankUrl", "https://m.example/databank/t101"));
        TestApp.waitUntil(() -> count(leave, R.id.rvTreasureLeaveMsg) == 2);

        EditText text = leave.findViewById(R.id.msgEdit);
        text.setText("第四课什么时候更新？");
        leave.findViewById(R.id.sendBtn).performClick();
        // An emptied input box is the sign that sending finished. Only after that does autoRefresh
        // reload the list so the new message becomes its third row.
        TestApp.waitUntil(() -> text.getText().length() == 0);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) leave.findViewById(R.id.srlTreasureLeaveMsg)).autoRefresh();
        TestApp.waitUntil(() -> count(leave, R.id.rvTreasureLeaveMsg) == 3);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The order of the rows is not relied on, so the contents of all three are gathered
            // and checked with contains.
            shown.add(((TextView) row(leave, R.id.rvTreasureLeaveMsg, i).findViewById(R.id.tv_content_q_dbl)).getText().toString());
        }
        assertTrue(shown.toString(), shown.contains("第四课什么时候更新？"));
    }

    @Test
    public void dataBankReminderIsSavedAndShownNextTime() {
        TestApp.logIn();
        Intent intent = new Intent().putExtra("treasureID", "t101");
        TreasureUpdateWarningActivity first = open(TreasureUpdateWarningActivity.class, intent);
        View loading = first.findViewById(R.id.lvTreasureWarning);
        // The switches are set only after the loading view hides, so data that loads later cannot
        // overwrite the test's choice.
        TestApp.waitUntil(() -> loading.getVisibility() == View.INVISIBLE);
        ((CheckBox) first.findViewById(R.id.switchTreasureUpdateTreasureWarning)).setChecked(true);
        shadowOf(first).clickMenuItem(R.id.treasureWarningSettingComplete);
        // The screen finishing after the menu tap is the sign that the settings were saved.
        TestApp.waitUntil(first::isFinishing);

        TreasureUpdateWarningActivity again = open(TreasureUpdateWarningActivity.class, intent);
        CheckBox update = again.findViewById(R.id.switchTreasureUpdateTreasureWarning);
        // The second screen shows the saved choice: the update switch on and the leave-message
        // switch still off.
        TestApp.waitUntil(update::isChecked);
        assertTrue(!((CheckBox) again.findViewById(R.id.switchLeaveMessageTreasureWarning)).isChecked());
    }

    @Test
    public void myDataBanksListCurrentAndExpired() {
        TestApp.logIn();
        MyDataBankActivity mine = open(MyDataBankActivity.class, new Intent());
        // getRefreshableView returns the inner ListView, whose adapter rows counts.
        android.widget.ListView current = ((cn.ralrator.live.customview.pullfresh.PullToRefreshListView) mine.findViewById(R.id.my_data_bank_swipe_view)).getRefreshableView();
        TestApp.waitUntil(() -> rows(current) == 2);

        mine.findViewById(R.id.my_history_databank_bt_layout).performClick();
        // Page 1 of the pager holds the expired list, which must show one row.
        androidx.fragment.app.Fragment history = ((androidx.fragment.app.FragmentPagerAdapter) ((ViewPager) mine.findViewById(R.id.my_databank_viewpager)).getAdapter()).getItem(1);
        android.widget.ListView expired = ((cn.ralrator.live.customview.pullfresh.PullToRefreshListView) history.requireView().findViewById(R.id.my_data_bank_swipe_view)).getRefreshableView();
        TestApp.waitUntil(() -> rows(expired) == 1);
    }

    @Test
    public void homeGridOpensTheNewsFlashAndTheNewsInterpretation() {
        // Takes its Intent from HomeTest.homeColumn, so the toolbar title checked comes from what
        // that column passes.
        NewsFlashActivity flash = open(NewsFlashActivity.class, HomeTest.homeColumn(2, NewsFlashActivity.class));
        assertEquals("7x24快讯", ((Toolbar) flash.findViewById(R.id.toolbar)).getTitle().toString());
        TestApp.waitUntil(() -> count(flash, R.id.rv_news_flash) == 6);

        NewsInterpretationActivity news = open(NewsInterpretationActivity.class, HomeTest.homeColumn(3, NewsInterpretationActivity.class));
        assertEquals("要闻解读", ((Toolbar) news.findViewById(R.id.toolbar)).getTitle().toString());
        TestApp.waitUntil(() -> count(news, R.id.rv_news_interpretation) == 8);
    }

    @Test
    public void newsInterpretationRowOpensItsArticle() {
        NewsInterpretationActivity news = open(NewsInterpretationActivity.class, new Intent());
        TestApp.waitUntil(() -> count(news, R.id.rv_news_interpretation) == 8);
        row(news, R.id.rv_news_interpretation, 0).performClick();
        WebViewActivity page = open(WebViewActivity.class, next(news));
        DWebView web = page.findViewById(R.id.webview);
        assertEquals("https://m.example/commentary/1", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
    }

    @Test
    public void newsFlashTakesTheFontSizeChosenOnTheResizeScreen() {
        NewsFlashActivity flash = open(NewsFlashActivity.class, new Intent());
        TestApp.waitUntil(() -> count(flash, R.id.rv_news_flash) == 6);
        flash.findViewById(R.id.tv_font_news_flash).performClick();
        Intent ask = next(flash);
        // Opens a copy, because open rewrites its Intent, and ask must stay as started for
        // receiveResult to match it.
        ReSizeTextActivity resize = open(ReSizeTextActivity.class, new Intent(ask));
        resize.findViewById(R.id.tvBigResize).performClick();
        // Finishing the resize screen settles its result code and Intent before they are handed
        // back.
        resize.finish();
        shadowOf(flash).receiveResult(ask, shadowOf(resize).getResultCode(), shadowOf(resize).getResultIntent());
        TextView content = row(flash, R.id.rv_news_flash, 0).findViewById(R.id.tv_content_news_flash);
        // The big size is 18sp, and getTextSize reports pixels. At a scaledDensity of 1.0 that is
        // 18.0 pixels, and at 2.0 it is 36.0, within 0.01.
        assertEquals(18 * flash.getResources().getDisplayMetrics().scaledDensity, content.getTextSize(), 0.01f);
    }
}
