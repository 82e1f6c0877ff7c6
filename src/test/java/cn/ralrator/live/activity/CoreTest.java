/*
 * Checks app-wide behaviour: server-sent launch jumps, links inside texts, statistics requests,
 * the sign-in gate, the low-risk notice and the real-name order flow. Most tests read started
 * screens from the application's shadow queue. next pops one Intent, or an empty one when nothing
 * was started. nextOf skips entries until one names the wanted class, and drain empties the queue
 * so starts made while the home screen is set up cannot satisfy a later check. tearDown calls
 * HomeTest.closeMains after each test, and request checks search only the StandIn.seen() entries
 * added after a recorded size.
 */
package cn.ralrator.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.text.Spannable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

import cn.welravio.library.picture.activity.ImagePreviewActivity;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.askStock.AskStockNewResultActivity;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.quotes.positionSystem.PositionEnterActivity;
import cn.ralrator.live.quotes.positionSystem.PositionLineActivity;
import cn.ralrator.live.util.ClickUtils;
import cn.ralrator.live.util.CowboyHttpRule;
import cn.ralrator.live.constant.CowboyTransDocument;
import standin.StandIn;

/** Server-sent jumps, links in texts, usage statistics, the low-risk notice, the login gate. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private Application app;

    @Before
    public void setUp() {
        TestApp.start();
        // Held in a field because every helper reads started screens from this application's
        // shadow.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        HomeTest.closeMains();
    }

    private Intent next() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns an empty Intent rather than null, so nextClass yields "" when nothing started,
        // the value the risk notice test expects.
        return next == null ? new Intent() : next;
    }

    private String nextClass() {
        Intent next = next();
        return next.getComponent() == null ? "" : next.getComponent().getClassName();
    }

    private void drain() {
        // The loop condition itself pops each Intent, so the empty body still empties the queue.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void launchAdRedirectSentByTheServerOpensItsScreen() {
        HomeTest.consentedMain();
        // The second main screen, built with isClickLaunchAD, is created only after the launch
        // parameters sit in preferences, so it has a redirect to follow.
        TestApp.waitUntil(() -> !android.text.TextUtils.isEmpty(CowboySharedPreferences.getPreferences().getString("launchPageParamMap")));
        drain();

        HomeTest.open(Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("isClickLaunchAD", true)));
        Intent live = nextOf(LiveActivity.class);
        assertEquals("102", live.getStringExtra("roomId"));
    }

    /** Taps the link of the text: what the rule's movement method does on a finger lifted over it. */
    private void tapLink(TextView text) {
        // Requires exactly one span, so a text that linked twice, or not at all, fails here before
        // any tap.
        ClickableSpan[] links = ((Spannable) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        ReflectionHelpers.callInstanceMethod(links[0], "onClickSpan");
    }

    @Test
    public void linksInTextsOpenTheStockAndTheCourse() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(screen);
        screen.setContentView(text);

        // The number in the link's path becomes the stock code: 600100 here, and 3021 from the
        // 3021.html course link below becomes the videoId.
        text.setText("https://gupiao.9666.cn/600100/ 今天放量");
        new CowboyHttpRule(screen).autoLink(text);
        tapLink(text);
        Intent stock = next();
        assertEquals(StockInfoActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals("600100", stock.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE));

        text.setText("https://xue.9666.cn/3021.html 第一课");
        new CowboyHttpRule(screen).autoLink(text);
        tapLink(text);
        assertEquals("3021", next().getStringExtra("videoId"));
    }

    @Test
    public void screensReportStartEnterAndQuitToTheStatisticsHost() {
        // Records the current size so that only requests made after this point are searched.
        int before = StandIn.seen().size();
        CowboySharedPreferences.getInstance(app).putBoolean("showPrivacyDialog", true);
        // pause() after setup drives onPause, after which the quitpage report is expected along
        // with the others.
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        TestApp.waitUntil(() -> {
            List<String> asked = StandIn.seen();
            String since = String.join("\n", asked.subList(before, asked.size()));
            return since.contains("stats.example/appinit") && since.contains("stats.example/appon")
                    && since.contains("stats.example/enterpage") && since.contains("stats.example/quitpage");
        });
    }

    private Intent nextOf(Class<?> type) {
        Intent next;
        // Skips and discards every non-matching start. It fails with an AssertionError once the
        // queue is empty.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /** The H5 page of the home page's first promotion line, as its tap opens it. */
    private WebViewActivity promotionPage() {
        FirstTabActivity home = HomeTest.home(HomeTest.consentedMain());
        TextView promotion = home.findViewById(R.id.tv_recommend_one_index);
        // The tap is made only after the tag is set, which shows that the promotion data is bound.
        TestApp.waitUntil(() -> promotion.getTag() != null);
        promotion.performClick();
        Intent h5 = nextOf(WebViewActivity.class);
        assertEquals("https://m.example/promo/1", h5.getStringExtra("url"));
        return Robolectric.buildActivity(WebViewActivity.class, h5).setup().get();
    }

    @Test
    public void homePromotionOpensItsH5PageWhosePictureEnlarges() {
        WebViewActivity page = promotionPage();
        // the page's script calls the bridge's enlargePicture (dsbridge default namespace)
        Object jsApi = ((Map<?, ?>) ReflectionHelpers.getField(page.findViewById(R.id.webview), "javaScriptNamespaceInterfaces")).get("");
        ReflectionHelpers.callInstanceMethod(jsApi, "enlargePicture",
                ReflectionHelpers.ClassParameter.from(Object.class, "https://static.example/standin/img/big.png"));
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, nextOf(ImagePreviewActivity.class)).setup().get();
        // "1/1" means the preview opened on the first of a single picture.
        assertEquals("1/1", ((TextView) preview.findViewById(cn.welravio.library.R.id.showNumView)).getText().toString());
    }

    @Test
    public void sharingAPageOffersOnlyInstalledApps() {
        WebViewActivity page = promotionPage();
        page.findViewById(R.id.share_bt).performClick();
        Intent share = nextOf(MyShareActivity.class);
        assertEquals("https://m.example/promo/1", share.getStringExtra("shareUrl"));
        MyShareActivity sheet = Robolectric.buildActivity(MyShareActivity.class, share).setup().get();
        // Neither app behind these two buttons is installed under the test, so both buttons must
        // stay disabled.
        assertFalse(sheet.findViewById(R.id.tvWX).isEnabled());
        assertFalse(sheet.findViewById(R.id.tvQQ).isEnabled());
    }

    @Test
    public void messagesAskToSignInFirst() {
        FirstTabActivity home = HomeTest.home(HomeTest.consentedMain());
        // Drains the starts made during home setup, so the next check sees only what the tap
        // started.
        drain();
        home.findViewById(R.id.iv_news).performClick();
        assertEquals(LoginActivity.class.getName(), nextClass());

        TestApp.logIn();
        drain();
        home.findViewById(R.id.iv_news).performClick();
        assertEquals(MessageListActivity.class.getName(), nextClass());
    }

    @Test
    public void lowRiskInvestorUnlockingAnAnswerSeesTheRiskNoticeInsteadOfPaying() {
        TestApp.logIn("13800000009", "secret9"); // risk level C1 (保守型)
        AskStockNewResultActivity result = Robolectric.buildActivity(AskStockNewResultActivity.class, new Intent(app, AskStockNewResultActivity.class)
                .putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "600100").putExtra(CowboyTransDocument.KEY_ASK_STOCK_ID, "800001")).setup().get();
        RecyclerView answers = result.findViewById(R.id.rvAskStockResult);
        // Waits on the adapter's data rather than on layout, then lays out the list so row 0 is
        // bound and can be tapped.
        TestApp.waitUntil(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) answers.getAdapter()).getData().size() == 1);
        answers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        answers.layout(0, 0, 1080, 4000);
        answers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAnswerAskStockItem).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestApp.waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow notice = shadowOf(app).getLatestPopupWindow();
        assertTrue(notice.isShowing());
        assertTrue(((TextView) notice.getContentView().findViewById(R.id.tv_promote_content)).getText().toString().contains("保守型"));
        assertTrue(((TextView) notice.getContentView().findViewById(R.id.tv_promote_cell)).getText().toString().contains("400-000-0000"));
        assertEquals("", nextClass()); // no payment screen

        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        notice.getContentView().findViewById(R.id.tv_promote_cell).performClick(); // the hotline
        assertEquals("tel:400-000-0000", next().getDataString());
        // Tapping the hotline also dismisses the notice.
        assertFalse(notice.isShowing());
    }

    @Test
    public void freeOrderWithoutRealNameAsksTheNameThenSignsTheOrder() {
        TestApp.logIn("13800000010", "secret10"); // holds 持仓线 through a free order still to sign, no real name yet
        PositionEnterActivity enter = Robolectric.buildActivity(PositionEnterActivity.class,
                new Intent().putExtra(CowboyTransDocument.POSITION_ENTER_TAB_INDEX, "")).setup().get();
        // the entry page asks the name first; the user closes its dialog and opens the stock's position line
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog first = ShadowDialog.getLatestDialog();
        // Zeroing lastClickTime makes the next click count as the first in over a second, so the
        // close tap is not ignored as a repeat.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        first.findViewById(R.id.btn_close).performClick();
        assertFalse(first.isShowing());
        ((EditText) enter.findViewById(R.id.etInputPositionEnter)).setText("600100");
        RecyclerView found = enter.findViewById(R.id.rvSearchResultPositionEnter);
        TestApp.waitUntil(() -> found.getAdapter().getItemCount() == 1);
        TestApp.row(found, 0).findViewById(R.id.clRootPositionEnterSearchResultItem).performClick();
        // Building the position line screen is what raises the second, name-input dialog.
        Robolectric.buildActivity(PositionLineActivity.class, nextOf(PositionLineActivity.class)).setup();

        // Waits for a dialog other than first, so the dialog just closed is not mistaken for the
        // new one.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        Dialog input = ShadowDialog.getLatestDialog();
        ((CheckBox) input.findViewById(R.id.checkboxPay)).setChecked(true);
        ((EditText) input.findViewById(R.id.et_pay_name)).setText("赵六");
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L); // no tap within the last second
        // Records the request count, so the pattern below is matched only against requests caused
        // by the confirm tap.
        int asked = StandIn.seen().size();
        input.findViewById(R.id.btn_confirm).performClick();
        // name saved → the order's status asked → the page reloads (upDateIndex), the signed order asks nothing more
        TestApp.waitUntil(() -> String.join("\n", StandIn.seen().subList(asked, StandIn.seen().size()))
                .matches("(?s).*save/realname/simply.*m\\.stocklive\\.example/indexproduct/native/update/order/status.*index/function/basic/info.*"));
        TestApp.waitUntil(() -> !input.isShowing());
        // The input dialog is still the latest after it closes, so confirming opened no further
        // dialog.
        assertEquals(input, ShadowDialog.getLatestDialog());
    }
}
