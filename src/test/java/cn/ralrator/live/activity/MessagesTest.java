/*
 * Robolectric tests for the customer-service, messaging, push and notice features. Each test
 * starts the app through TestApp.start, builds an activity or service, and waits with
 * TestApp.waitUntil until asynchronous data reaches a list, a view or a static CowboySetting
 * field. It then asserts on views, started intents, posted notifications or scheduled jobs. A
 * screen opened by a tap is rebuilt from the intent the tap started, taken with nextStarted, so
 * its extras arrive as they would in the app. tearDown closes the main activities that the
 * signed-in helpers open.
 */
package cn.ralrator.live.activity;

import static cn.ralrator.live.TestApp.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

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
import cn.ralrator.live.service.CowboyJobService;
import cn.ralrator.live.service.CowboyService;

/** Customer service and FAQ, contact, messages, push, polling badges, the notice list. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Before
    public void setUp() {
        // Runs before every test, so each test begins signed out unless it calls TestApp.logIn
        // itself.
        TestApp.start();
    }

    @Test
    public void customerServiceShowsTheFaqAndAQuestionOpensItsAnswer() {
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        // The customer-service screen hosts its tabs as child activities in its
        // LocalActivityManager, and right after setup the current one is the FAQ tab; the cast
        // would throw if another tab were current.
        NormalQActivity faq = (NormalQActivity) service.getLocalActivityManager().getCurrentActivity();
        TextView title = faq.findViewById(R.id.tv_title_customer);
        // The title is only filled once the FAQ has loaded, so the test polls for it instead of
        // asserting at once.
        TestApp.waitUntil(() -> "常见问题".contentEquals(title.getText()));
        // findViewById on the list returns the first matching item view in tree order, so this
        // taps the first question.
        faq.findViewById(R.id.rv_list_customer).findViewById(R.id.tv_normal_q_item).performClick();
        assertEquals("https://m.example/faq/1", shadowOf(faq).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void contactListDialsTheHotline() {
        CompanyContactActivity contact = Robolectric.buildActivity(CompanyContactActivity.class).setup().get();
        // The rows load asynchronously, so row 0 exists only once the count is above zero.
        TestApp.waitUntil(() -> ContentTest.count(contact, R.id.rvContact) > 0);
        ContentTest.row(contact, R.id.rvContact, 0).performClick();
        String action = shadowOf(contact).getNextStartedActivity().getAction();
        // Either a dial or a view action counts as opening the hotline.
        assertTrue(Intent.ACTION_DIAL.equals(action) || Intent.ACTION_VIEW.equals(action));
    }

    @After
    public void tearDown() {
        // Closes the MainActivity instances that HomeTest.consentedMain opened, so they do not
        // leak into the next test.
        HomeTest.closeMains();
    }

    /** The message icon of the Mine tab, signed in: the list of my conversations. */
    private static MessageListActivity messageList() {
        TestApp.logIn();
        MainActivity main = HomeTest.consentedMain();
        // Tab index 4 is the Mine tab, and iv_news is its message icon.
        main.getTabHost().setCurrentTab(4);
        main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.iv_news).performClick();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, nextStarted(MessageListActivity.class)).setup().get();
        // The list must hold exactly three conversations, because the tests below open positions
        // 0, 1 and 2.
        TestApp.waitUntil(() -> ContentTest.count(list, R.id.rvMineMessageList) == 3);
        return list;
    }

    /** Taps the conversation at position in the message list. */
    private static void open(MessageListActivity list, int position) {
        ContentTest.row(list, R.id.rvMineMessageList, position).findViewById(R.id.flContentMineMessageListItem).performClick();
    }

    @Test
    public void messageIconListsMyConversationsAndOpensTheCommentAndLikeLists() {
        MessageListActivity list = messageList();
        assertEquals("牛哥", ((TextView) ContentTest.row(list, R.id.rvMineMessageList, 0).findViewById(R.id.tvTitleMineMessageListItem)).getText().toString());

        // Row 1 opens the comments list; its single row must lead to the comment detail with the
        // id in the pinglunId extra.
        open(list, 1);
        MessageInfoListActivity comments = Robolectric.buildActivity(MessageInfoListActivity.class, nextStarted(MessageInfoListActivity.class)).setup().get();
        TestApp.waitUntil(() -> ContentTest.count(comments, R.id.recyclerView) == 1);
        ContentTest.row(comments, R.id.recyclerView, 0).performClick();
        assertEquals("c101", nextStarted(BlogCommentDetailActivity.class).getStringExtra("pinglunId"));

        // Row 2 opens the same activity class for likes, and the toolbar title and row text show
        // which list was loaded.
        open(list, 2);
        MessageInfoListActivity likes = Robolectric.buildActivity(MessageInfoListActivity.class, nextStarted(MessageInfoListActivity.class)).setup().get();
        TestApp.waitUntil(() -> ContentTest.count(likes, R.id.recyclerView) == 1);
        assertEquals("赞", ((androidx.appcompat.widget.Toolbar) likes.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("赞了你的评论", ((TextView) ContentTest.row(likes, R.id.recyclerView, 0).findViewById(R.id.tv_content_my_message)).getText().toString());
    }

    @Test
    public void deletingEveryConversationEmptiesTheList() {
        MessageListActivity list = messageList();
        // The edit menu item switches the list into selection mode, then select-all and delete
        // remove every row.
        shadowOf(list).clickMenuItem(R.id.mine_menu_edit);
        list.findViewById(R.id.ctvAllMineMessageList).performClick();
        list.findViewById(R.id.tvDeleteMineMessageList).performClick();
        // The adapter's data list is read directly because the rows are removed asynchronously
        // after the delete tap.
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.rvMineMessageList)).getAdapter();
        TestApp.waitUntil(() -> rows.getData().isEmpty());
    }

    @Test
    public void aSentMessageShowsOnceInTheConversation() {
        open(messageList(), 0);
        MessageDetailActivity chat = Robolectric.buildActivity(MessageDetailActivity.class, nextStarted(MessageDetailActivity.class)).setup().get();
        // The conversation must first show its two earlier messages.
        TestApp.waitUntil(() -> chat.getAdapter().getItemCount() == 2);
        ((EditText) chat.findViewById(R.id.etInput)).setText("谢谢牛哥");
        chat.findViewById(R.id.btnSend).performClick();
        // The send button is disabled while a send is in progress, so the wait ends once it is
        // enabled again and the list has grown.
        TestApp.waitUntil(() -> chat.findViewById(R.id.btnSend).isEnabled() && chat.getAdapter().getItemCount() > 2);
        // Exactly three items proves the sent message was added once, not twice.
        assertEquals(3, chat.getAdapter().getItemCount());
        assertEquals("谢谢牛哥", chat.getAdapter().getModels().get(2).getContent());
    }

    @Test
    public void feedbackPushPostsANotificationAndItsTapOpensTheTarget() {
        Context app = RuntimeEnvironment.getApplication();
        String feedback = "{\"msgType\":\"feedback\",\"feedbackId\":\"700001\"}";
        JPushDelivery.deliverMessage(app, "12345678", "客服回复", "您的反馈已处理", feedback, feedback);
        // Runs the work the delivery posted to the main thread before the notifications are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // The notification is looked up under the id 700001, the same number as feedbackId in the
        // payload, and its content intent must target the feedback chat.
        assertEquals(FeedBackChatActivity.class.getName(),
                shadowOf(shadowOf(nm).getNotification(700001).contentIntent).getSavedIntent().getComponent().getClassName());

        // Simulates a tap on a pushed notification; the app must start VideoDetailActivity for
        // this payload.
        JPushDelivery.openNotification(app, "12345679", "新视频", "K线入门", "{\"msgType\":\"all\",\"allDataType\":\"4\",\"videoId\":\"v2\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        // A second started activity would be null only if the tap started exactly one screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // one tap, one screen
    }

    @Test
    public void pollingServiceSetsTheNewContentBadges() {
        TestApp.logIn();
        // Clears the badge value so that the wait below can only pass if the service sets it.
        CowboySetting.messageNum = "";
        Robolectric.buildService(CowboyService.class).create();
        // Sends five minute-tick broadcasts after the service is created; the wait passes once the
        // badge value becomes "1".
        for (int i = 0; i < 5; i++) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        }
        TestApp.waitUntil(() -> "1".equals(CowboySetting.messageNum));
    }

    @Test
    public void signingInSchedulesThePollingJobAndItsRunSetsTheBadges() {
        TestApp.logIn();
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Signing in must already have scheduled a job, and the first pending job must name
        // CowboyJobService.
        assertEquals(CowboyJobService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
        CowboySetting.messageNum = "";
        // onStartJob is called directly with null parameters to run one polling pass.
        Robolectric.buildService(CowboyJobService.class).create().get().onStartJob(null);
        TestApp.waitUntil(() -> "1".equals(CowboySetting.messageNum));
    }

    @Test
    public void noticeListShowsTheAppNotices() {
        CowboyNoticeActivity notices = Robolectric.buildActivity(CowboyNoticeActivity.class).setup().get();
        android.widget.ListView list = notices.findViewById(R.id.notice_item_id);
        // Loading the two notices also records the id of the newest one, n2, in CowboySetting.
        TestApp.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("n2", CowboySetting.NOTIFICATION_LATEST_ID);
    }
}
