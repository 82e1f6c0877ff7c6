package cn.ralrator.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.service.CowboyService;
import cn.ralrator.live.service.PushMessageReceiver;

/** MN4-MN10: customer service and FAQ, contact, messages, push, polling badges, the notice list. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void customerServiceShowsTheFaqAndAQuestionOpensItsAnswer() {
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        NormalQActivity faq = (NormalQActivity) service.getLocalActivityManager().getCurrentActivity();
        TextView title = faq.findViewById(R.id.tv_title_customer);
        TestApp.waitUntil(() -> "常见问题".contentEquals(title.getText()));
        faq.findViewById(R.id.rv_list_customer).findViewById(R.id.tv_normal_q_item).performClick();
        assertEquals("https://m.example/faq/1", shadowOf(faq).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void contactListDialsTheHotline() {
        CompanyContactActivity contact = Robolectric.buildActivity(CompanyContactActivity.class).setup().get();
        TestApp.waitUntil(() -> ContentTest.count(contact, R.id.rvContact) > 0);
        ContentTest.row(contact, R.id.rvContact, 0).performClick();
        String action = shadowOf(contact).getNextStartedActivity().getAction();
        assertTrue(Intent.ACTION_DIAL.equals(action) || Intent.ACTION_VIEW.equals(action));
    }

    @Test
    public void commentNoticeOpensTheBlogComment() {
        TestApp.logIn();
        MessageInfoListActivity comments = ContentTest.open(MessageInfoListActivity.class, new Intent().putExtra("messageType", "2"));
        TestApp.waitUntil(() -> ContentTest.count(comments, R.id.recyclerView) == 1);
        ContentTest.row(comments, R.id.recyclerView, 0).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BlogCommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c101", detail.getStringExtra("pinglunId"));
    }

    @Test
    public void feedbackPushPostsANotificationAndItsTapOpensTheTarget() {
        Context app = RuntimeEnvironment.getApplication();
        CustomMessage message = new CustomMessage();
        message.messageId = "12345678";
        message.title = "客服回复";
        message.message = "您的反馈已处理";
        message.contentType = "{\"msgType\":\"feedback\",\"feedbackId\":\"700001\"}";
        new PushMessageReceiver().onMessage(app, message);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        NotificationMessage opened = new NotificationMessage();
        opened.notificationExtras = "{\"className\":\"cn.ralrator.live.activity.VideoDetailActivity\",\"paramsMap\":\"{\\\"videoId\\\":\\\"v2\\\"}\"}";
        new PushMessageReceiver().onNotifyMessageOpened(app, opened);
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
    }

    @Test
    public void pollingServiceSetsTheNewContentBadges() {
        TestApp.logIn();
        CowboySetting.messageNum = "";
        Robolectric.buildService(CowboyService.class).create();
        for (int i = 0; i < 5; i++) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        }
        TestApp.waitUntil(() -> "1".equals(CowboySetting.messageNum));
    }

    @Test
    public void noticeListShowsTheAppNotices() {
        CowboyNoticeActivity notices = Robolectric.buildActivity(CowboyNoticeActivity.class).setup().get();
        android.widget.ListView list = notices.findViewById(R.id.notice_item_id);
        TestApp.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("n2", CowboySetting.NOTIFICATION_LATEST_ID);
    }
}
