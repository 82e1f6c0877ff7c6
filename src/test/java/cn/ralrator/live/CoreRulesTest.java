/*
 * Robolectric tests that check the app's core rules against the backend that TestApp.start brings
 * up. They cover common parameters on protocol and Retrofit calls, how bad replies become
 * CowboyException messages, a stored session surviving restarts until the server ends it,
 * redirects and product codes opening screens, links in text, and number and date formats. Every
 * test begins signed out, from TestApp.start. Navigation tests read jumps through opened(), which
 * drains the queue of started activities so that only the last one counts. restart() reruns the
 * application's onCreate over the preferences already stored.
 */
package cn.ralrator.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import cn.ralrator.live.activity.DataBankWebViewActivity;
import cn.ralrator.live.activity.LiveActivity;
import cn.ralrator.live.activity.LoginActivity;
import cn.ralrator.live.activity.StockBaseActivity;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.asyncTask.PollingAsyncTask;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.mine.order.MyOrderResponse;
import cn.ralrator.live.model.RedirectInfo;
import cn.ralrator.live.protocol.CowboyHomeProtocol;
import cn.ralrator.live.protocol.CowboyStockProtocol;
import cn.ralrator.live.protocol.impl.CowboyHomeProtocolImpl;
import cn.ralrator.live.protocol.to.GetIndexResponse;
import cn.ralrator.live.protocol.to.wapper.ResponseWapper;
import cn.ralrator.live.quotes.bandKing.BandKingDetailActivity;
import cn.ralrator.live.quotes.indexPromote.IndexPromoteEnterActivity;
import cn.ralrator.live.quotes.positionSystem.PositionLineActivity;
import cn.ralrator.live.quotes.risingPoint.RisingPointDetailActivity;
import cn.ralrator.live.quotes.risingPoint.RisingPointEnterActivity;
import cn.ralrator.live.util.CowboyHttpRule;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.DateUtil;
import cn.ralrator.live.util.JsonUtil;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.PostRequestInterface;
import standin.StandIn;

/** Core rules the jobs rest on: common request parameters, bad replies, stored session, redirects, links, formats. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    private Application app;

    @Before
    public void setUp() {
        // TestApp.start must come first: it resets the static session, the preferences singleton
        // and the network before the application is read.
        TestApp.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** What the last jump opened (an empty intent when none), dropping any earlier ones. */
    private Intent opened() {
        // Each loop pass takes one queued intent, so the loop ends with the queue empty and last
        // holding the newest jump; nothing queued gives an empty Intent, whose screen() is "".
        Intent last = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last == null ? new Intent() : last;
    }

    private static String screen(Intent intent) {
        // A missing component, as on opened()'s empty intent, gives "", which is how tests assert
        // that no screen opened.
        return intent.getComponent() == null ? "" : intent.getComponent().getClassName();
    }

    @Test
    public void everyCallCarriesVersionAndSessionAndPairsItsKeysWithValues() throws Exception {
        CowboyHomeProtocol home = CowboyHomeProtocol.getInstance();
        // With version 0.9.0 and no session, the reply flags an update and has no nickname. After
        // 1.0.0 and a valid id are set, the flag is "0" and the user's nickname returns, so both
        // values must travel on each call.
        CowboySetting.CLIENT_VERSION = "0.9.0";
        GetIndexResponse older = home.getIndex("");
        assertEquals("1", older.getHasUpdate());
        assertEquals("", older.getNickName());

        CowboySetting.CLIENT_VERSION = "1.0.0";
        CowboySetting.VALID_ID = "standin-valid-9001";
        GetIndexResponse current = home.getIndex("");
        assertEquals("0", current.getHasUpdate());
        assertEquals("测试用户", current.getNickName());

        // The answer depends on the page name passed; the recorded request line then confirms the
        // call went out as a POST carrying that action.
        assertEquals("1", CowboyHomeProtocolImpl.getInstance().showIndexPageActivities("FirstTabActivity").getShow());
        assertEquals("0", CowboyHomeProtocolImpl.getInstance().showIndexPageActivities("MineActivity").getShow());
        assertTrue(StandIn.seen().contains("POST https://www.service-api.example/mobileService.php #showIndexPageActivitiesV1"));
    }

    @Test
    public void retrofitCallsGetTheSameCommonParametersAddedToTheirBody() throws Exception {
        PostRequestInterface orders = PostRequestInterface.Companion.getInstance("https://mobile.example/");
        // Before sign-in the pending-order call gets status 1001; once VALID_ID is set it gets
        // 10000 and the user's level, so the session is added to Retrofit bodies as well.
        assertEquals("1001", orders.myPendingOrder().execute().body().getResponse().getResponseStatus().getStatus());
        CowboySetting.VALID_ID = "standin-valid-9001";
        MyOrderResponse mine = orders.myPendingOrder().execute().body().getResponse();
        assertEquals("10000", mine.getResponseStatus().getStatus());
        assertEquals("C3", mine.getUserLevel());

        // A call with its own map body still gets a server answer for that order id, so the common
        // parameters are merged with the caller's keys and do not replace them.
        HashMap<String, String> cancel = new HashMap<>();
        cancel.put("orderId", "no-such-order");
        assertEquals("10044", orders.cancelOrder(cancel).execute().body().getResponse().getResponseStatus().getStatus());
    }

    private static String failure(ThrowingCall call) {
        // Returns the CowboyException's message. A call that succeeds fails the test through the
        // AssertionError, and other exception types pass straight through.
        try {
            call.run();
        } catch (CowboyException e) {
            return e.getMessage();
        }
        throw new AssertionError("no failure");
    }

    private interface ThrowingCall {
        void run() throws CowboyException;
    }

    @Test
    public void badRepliesBecomeTheMessagesUsersSee() throws Exception {
        CowboyStockProtocol orders = CowboyStockProtocol.getInstance();
        // An unknown path comes back as a reply with status 404 rather than an exception. A
        // non-JSON body raises the JSON-parse message. A host under .invalid, which never
        // resolves, raises the network message.
        assertEquals("404", orders.getResp("o1", "https://m.stocklive.example/no/such/call").getResponseStatus().getStatus());
        assertEquals("Json解析异常", failure(() -> orders.getResp("o1", "https://m.stocklive.example/order/status.png")));
        assertEquals("网络不佳，请稍后再试", failure(() -> orders.getResp("o1", "https://no-such-host.invalid/order/status")));
        // Json2Object gives null for an HTML page or an empty string instead of throwing.
        assertNull(JsonUtil.Json2Object("<html>502 Bad Gateway</html>", ResponseWapper.class));
        assertNull(JsonUtil.Json2Object("", ResponseWapper.class));
    }

    /** The app starting again over the same stored preferences, as after the process was killed. */
    private void restart() {
        // The in-memory login is cleared first, so the assertions after a restart can only pass if
        // onCreate reloads the values from preferences.
        CowboySetting.IS_LOGIN = false;
        CowboySetting.VALID_ID = "";
        ((CowboyApplication) app).onCreate();
    }

    @Test
    public void storedSessionAndSettingsReturnAtTheNextStartUntilTheServerEndsTheSession() {
        // Signing in through the login screen and setting the Wi-Fi-only image preference stores
        // what the restart must bring back.
        TestApp.logIn();
        CowboySharedPreferences.getPreferences().putBoolean(CowboySharedPreferences.ONLY_WIFI_IMAGE_PREFERENCES, true);
        restart();
        assertTrue(CowboySetting.IS_LOGIN);
        assertEquals("standin-valid-9001", CowboySetting.VALID_ID);
        assertEquals("测试用户", CowboySetting.NICK_NAME);
        assertTrue(CowboySetting.ONLY_WIFI_IMAGE_ENABLE);
        assertTrue(CowboySetting.isDataTrafficUpdateAutoLiving);

        // The install UUID must come back unchanged across restarts.
        String install = CowboySetting.UUID;
        // An expired cookie is stored. The polling task's reply then ends the session, and after
        // the next restart the login stays off and the cookie key reads null.
        CowboySharedPreferences.getPreferences().putString(CowboySharedPreferences.COWBOY_COOKIE, "standin-expired");
        restart();
        assertEquals(install, CowboySetting.UUID);
        PollingAsyncTask polling = new PollingAsyncTask(new Handler(Looper.getMainLooper()), "", "", "");
        polling.execute();
        // waitUntil keeps idling the main looper until the AsyncTask reports FINISHED.
        TestApp.waitUntil(() -> polling.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(CowboySetting.IS_LOGIN);
        restart();
        assertFalse(CowboySetting.IS_LOGIN);
        assertNull(CowboySharedPreferences.getPreferences().getString(CowboySharedPreferences.COWBOY_COOKIE));
    }

    @Test
    public void redirectsAndProductCodesOpenTheirScreens() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // paramsMap entries become string extras on the opened intent, as the roomId check shows.
        RedirectInfo live = new Gson().fromJson("{\"className\":\"cn.ralrator.live.activity.LiveActivity\",\"paramsMap\":{\"roomId\":\"101\"}}", RedirectInfo.class);
        JumpEnum.INSTANCE.skipActivity(live, from, false);
        Intent room = opened();
        assertEquals(LiveActivity.class.getName(), screen(room));
        assertEquals("101", room.getStringExtra("roomId"));
        // An unknown class name opens nothing, so opened() returns its empty intent and the screen
        // is "".
        live.className = "cn.ralrator.live.activity.NoSuchActivity";
        JumpEnum.INSTANCE.skipActivity(live, from, false);
        assertEquals("", screen(opened()));

        // Each product code opens its screen, and 70000 opens none; passing the code as the
        // assertion message names the code that failed.
        String[][] codes = {{"80001", RisingPointDetailActivity.class.getName()}, {"80002", PositionLineActivity.class.getName()},
                {"80004", StockBaseActivity.class.getName()}, {"80006", BandKingDetailActivity.class.getName()}, {"70000", ""}};
        for (String[] code : codes) {
            JumpEnum.INSTANCE.goIndexDetailAct(code[0], "600100", "pool", "s1");
            assertEquals(code[0], code[1], screen(opened()));
        }
        // Tests start signed out, so the personal-data jump opens the login screen instead.
        JumpEnum.INSTANCE.goPersonalDataAct();
        assertEquals(LoginActivity.class.getName(), screen(opened()));
    }

    /** Lets the rule link the text and taps its first link; returns what opened. */
    private Intent tapFirstLink(CowboyHttpRule rule, TextView view, String text) {
        view.setText(text);
        // autoLink turns URLs in the text into URLSpans. The first span's onClickSpan is then
        // called by reflection, the method a tap would reach, and opened() reports the jump.
        rule.autoLink(view);
        URLSpan[] links = ((Spannable) view.getText()).getSpans(0, view.length(), URLSpan.class);
        ReflectionHelpers.callInstanceMethod(links[0], "onClickSpan");
        return opened();
    }

    @Test
    public void linksToDataBanksProductsAndActivitiesOpenTheirScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        // The sequence id given to the rule comes back as the sequenceId extra on the rising-point
        // screen.
        CowboyHttpRule rule = new CowboyHttpRule(activity, "seq7");
        String bank = "https://m.9666.cn/project/mobileDataBank/77/";
        // A data-bank link opens its own web screen with the full URL as databankUrl.
        Intent data = tapFirstLink(rule, view, "资料 " + bank + " 已更新");
        assertEquals(DataBankWebViewActivity.class.getName(), screen(data));
        assertEquals(bank, data.getStringExtra("databankUrl"));
        // The type query parameter chooses the screen: 1 opens the rising-point entry, 8 the
        // index-promote entry with productType 60002, and 9 falls back to the plain web view.
        Intent rising = tapFirstLink(rule, view, "https://product.9666.cn/indexproduct/propaganda?type=1 起涨点");
        assertEquals(RisingPointEnterActivity.class.getName(), screen(rising));
        assertEquals("seq7", rising.getStringExtra("sequenceId"));
        Intent promote = tapFirstLink(rule, view, "https://product.9666.cn/indexproduct/propaganda?type=8");
        assertEquals(IndexPromoteEnterActivity.class.getName(), screen(promote));
        assertEquals("60002", promote.getStringExtra("productType"));
        assertEquals(WebViewActivity.class.getName(), screen(tapFirstLink(rule, view, "https://product.9666.cn/indexproduct/propaganda?type=9")));

        // The link ends where the URL runs into the following text, so the url extra holds only
        // the URL. The bracketed four-character token before it becomes one ImageSpan over
        // characters 0 to 4.
        Intent act = tapFirstLink(rule, view, "[微笑]https://act.9666.cn/p/1活动开始");
        assertEquals("https://act.9666.cn/p/1", act.getStringExtra("url"));
        assertEquals(1, ((Spannable) view.getText()).getSpans(0, 4, ImageSpan.class).length);
    }

    @Test
    public void amountsAndRatiosShowWithTheirUnitsAndSigns() {
        // numDisplay scales by unit: 123456789 with 2 decimals is 1.23 in units of 10^8, and
        // -25000 with 1 decimal is -2.5 in units of 10^4. 9999, below 10^4, keeps the yuan suffix,
        // and an empty string shows "--".
        assertEquals("1.23亿", CowboyMathUtil.numDisplay("123456789", 2));
        assertEquals("-2.5万", CowboyMathUtil.numDisplay("-25000", 1));
        assertEquals("9999.00元", CowboyMathUtil.numDisplay("9999", 2));
        assertEquals("--", CowboyMathUtil.numDisplay("", 2));
        assertEquals("-3.00万", CowboyMathUtil.num2StockQuoDisplayStr("-30000", 2));
        // 1.231 shows as +1.24%, so the second decimal is rounded up, not to nearest. A positive
        // ratio gets a plus sign, and a non-number shows 0.00%. num2percenage multiplies by 100,
        // so 0.1234 shows as 12.34%.
        assertEquals("+1.24%", CowboyMathUtil.formatDoubleDigitPercentWithSymbol("1.231"));
        assertEquals("-0.50%", CowboyMathUtil.formatDoubleDigitPercentWithSymbol("-0.5"));
        assertEquals("0.00%", CowboyMathUtil.formatDoubleDigitPercentWithSymbol("--"));
        assertEquals("12.34%", CowboyMathUtil.num2percenage(0.1234));
    }

    private static String ago(long millis) {
        // Formats a moment that many milliseconds before now in DateUtil.FORMAT_FIVE, the pattern
        // getStandardDate and getLevelThreeTime parse back.
        return new SimpleDateFormat(DateUtil.FORMAT_FIVE, Locale.CHINA).format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void timesShowRelativeToNowAndDatesInChinese() {
        long minute = 60_000L, hour = 60 * minute, day = 24 * hour;
        // 20 s is within the first minute; 30 hours lands on the previous day; 95 days counts as 3
        // months and 400 days as 1 year, so months and years count whole periods.
        String[][] cases = {{"刚刚", ago(20_000)}, {"5分钟前", ago(5 * minute)}, {"3小时前", ago(3 * hour)},
                {"昨天", ago(30 * hour)}, {"5天前", ago(5 * day)}, {"3月前", ago(95 * day)}, {"1年前", ago(400 * day)}};
        for (String[] c : cases) {
            assertEquals(c[1], c[0], DateUtil.getStandardDate(c[1]));
        }
        String now = ago(0);
        // Today's time shows only the shorter slice of the formatted string, while a time from
        // over a year ago keeps its first 16 characters.
        assertEquals(now.substring(11, 16), DateUtil.getLevelThreeTime(now));
        String lastYear = ago(400 * day);
        assertEquals(lastYear.substring(0, 16), DateUtil.getLevelThreeTime(lastYear));
        // df2Date accepts both the dashed and the compact forms and drops leading zeros from month
        // and day.
        assertEquals("2015年1月3日", DateUtil.df2Date("2015-01-03"));
        assertEquals("2015年1月3日", DateUtil.df2Date("20150103"));
        assertEquals("13/09/27", DateUtil.dfDate("20130927"));
        // One day, two hours and three minutes are spelled out unit by unit as time remaining.
        assertEquals("剩余1天2小时3分", DateUtil.formatDuring(day + 2 * hour + 3 * minute));
    }
}
