package cn.ralrator.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.util.CowboyHttpRule;
import cn.ralrator.live.util.CowboyTransDocument;
import standin.StandIn;

/** CO2, CO3, CO6, CO8: server-sent jumps, links in texts, usage statistics, the login gate. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private Application app;

    @Before
    public void setUp() {
        TestApp.start();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent next() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? new Intent() : next;
    }

    private String nextClass() {
        Intent next = next();
        return next.getComponent() == null ? "" : next.getComponent().getClassName();
    }

    private void drain() {
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void launchAdRedirectSentByTheServerOpensItsScreen() {
        HomeTest.consentedMain();
        TestApp.waitUntil(() -> !CowboySharedPreferences.getPreferences().getString("launchPageParamMap").isEmpty());
        drain();

        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("isClickLaunchAD", true)).setup();
        Intent live = next();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("102", live.getStringExtra("roomId"));
    }

    /** Taps the start of the text (the link) the way LinkMovementMethod sees a finger lifted there. */
    private void tapStart(TextView text) {
        shadowOf(Looper.getMainLooper()).idle();
        Layout layout = text.getLayout();
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(2);
        float y = text.getTotalPaddingTop() + layout.getLineTop(0) + 1;
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        text.getMovementMethod().onTouchEvent(text, (Spannable) text.getText(), up);
    }

    @Test
    public void linksInTextsOpenTheStockAndTheCourse() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(screen);
        screen.setContentView(text);

        text.setText("https://gupiao.9666.cn/600100/ 今天放量");
        new CowboyHttpRule(screen).autoLink(text);
        tapStart(text);
        Intent stock = next();
        assertEquals(StockInfoActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals("600100", stock.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE));

        text.setText("https://xue.9666.cn/3021.html 第一课");
        new CowboyHttpRule(screen).autoLink(text);
        tapStart(text);
        assertEquals("3021", next().getStringExtra("videoId"));
    }

    @Test
    public void screensReportStartEnterAndQuitToTheStatisticsHost() {
        int before = StandIn.seen().size();
        MainActivity main = HomeTest.consentedMain();
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        TestApp.waitUntil(() -> {
            List<String> asked = StandIn.seen();
            String since = String.join("\n", asked.subList(before, asked.size()));
            return since.contains("stats.example/appinit") && since.contains("stats.example/appon")
                    && since.contains("stats.example/enterpage") && since.contains("stats.example/quitpage");
        });
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof FirstTabActivity);
    }

    @Test
    public void messagesAskToSignInFirst() {
        FirstTabActivity home = HomeTest.home(HomeTest.consentedMain());
        drain();
        home.findViewById(R.id.iv_news).performClick();
        assertEquals(LoginActivity.class.getName(), nextClass());

        TestApp.logIn();
        drain();
        home.findViewById(R.id.iv_news).performClick();
        assertEquals(MessageListActivity.class.getName(), nextClass());
    }
}
