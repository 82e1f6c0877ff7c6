/*
 * Drives StockInfoActivity, and the landscape StockQuotaActivity it starts, under Robolectric,
 * checking what the page shows once its data has come and which screens its taps start. Each test
 * builds its page through open, then polls with TestApp.waitUntil for an expected text before
 * asserting, because the answers arrive after setup returns. setUp runs before every test and
 * resets the static CowboySetting.currentStockIndex, so a chart chosen in one test does not carry
 * into the next. Screens that a tap starts are not launched automatically; each test takes the
 * started intent and builds that activity from it. StockF10Test reuses open.
 */
package cn.ralrator.live.quotes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.activity.StockQuotaActivity;
import cn.ralrator.live.activity.StockBaseActivity;
import cn.ralrator.live.quotes.risingPoint.RisingPointDetailActivity;
import cn.ralrator.live.constant.CowboyTransDocument;

/** A stock's quote page against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class StockInfoTest {
    @Before
    public void setUp() {
        TestApp.start();
        CowboySetting.currentStockIndex = 0; // a fresh process opens on the intraday chart
    }

    /** The intent JumpEnum.goStockInfoAct sends. */
    static StockInfoActivity open(String code, String name) {
        // The application is the context because no activity exists yet; setup() then runs the
        // activity through create, start and resume, so the page's views exist when it is
        // returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockInfoActivity.class);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, code);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, name);
        return Robolectric.buildActivity(StockInfoActivity.class, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * absent from the activity's layout.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void quotePageShowsPriceHeaderAndOrderBook() {
        StockInfoActivity page = open("600100", "江河电力");
        // The header change follows from these two prices: 12.36 - 12.01 = 0.35, and 0.35 / 12.01
        // ≈ 2.914%, which shows as +2.91%.
        TestApp.waitUntil(() -> "12.36".equals(text(page, R.id.stock_price)));
        assertEquals("12.01", text(page, R.id.close_price_view));
        assertEquals("+0.35   +2.91%", text(page, R.id.tvStockPriceRatio));
        // The intraday fragment's view must already exist right after setup, otherwise getView()
        // returns null and this line fails before any waiting.
        View buy1 = page.getSupportFragmentManager().findFragmentById(R.id.samll_fragment_times).getView().findViewById(R.id.buy01);
        TestApp.waitUntil(() -> "12.35".equals(((TextView) buy1.findViewById(R.id.quota_item_price)).getText().toString()));
    }

    /** Tap the chart → landscape chart; day K-line, hold a finger on the newest bar → its prices. */
    @Test
    public void landscapeDayKLineShowsTheHeldBar() {
        StockInfoActivity page = open("600100", "江河电力");
        page.findViewById(R.id.stock_view_layout).performClick();
        // Reads the intent from this page's own shadow, which holds only what this page started.
        Intent next = shadowOf(page).getNextStartedActivity();
        StockQuotaActivity quota = Robolectric.buildActivity(StockQuotaActivity.class, next).setup().get();
        quota.findViewById(R.id.k_charts_tab).performClick();
        View chart = quota.getSupportFragmentManager().findFragmentById(R.id.fragment_k_line).getView().findViewById(R.id.my_charts_view);
        TestApp.waitUntil(() -> chart.getVisibility() == View.VISIBLE);
        // Off screen the chart has no size, so it is measured and laid out at 800×400 by hand; the
        // touch coordinates below only mean something after this.
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 800, 400);
        // x = 790 lies 10 px from the right edge of the 800 px chart, where the newest bar is
        // drawn.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 790, 100, 0));
        // Advances the paused main looper by 1.1 s, so any task the chart posted with a delay
        // after ACTION_DOWN runs before the chart is drawn and the readout is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Draws into an off-screen bitmap; the held-bar texts are read only after this drawing
        // pass.
        chart.draw(new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)));
        assertEquals("12.36", text(quota, R.id.close_price_view));
        assertEquals("+2.91%", text(quota, R.id.swing_view));
    }

    /** Add the stock to my list from its page, then remove it again (confirm dialog). */
    @Test
    public void watchAndUnwatchFromTheQuotePage() {
        TestApp.logIn();
        StockInfoActivity page = open("000400", "海川医药");
        // Waits for the add label first, so the first tap starts from a known not-watched state.
        TestApp.waitUntil(() -> "加自选".equals(text(page, R.id.tv_person_stock)));
        page.findViewById(R.id.tv_person_stock).performClick();
        TestApp.waitUntil(() -> "删自选".equals(text(page, R.id.tv_person_stock)));
        // This second tap does not remove the stock yet; it takes effect only after the confirm
        // dialog's positive button is pressed.
        page.findViewById(R.id.tv_person_stock).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> "加自选".equals(text(page, R.id.tv_person_stock)));
    }

    /** The analysis-product buttons of a listed stock open that product; the value-analysis row opens StockBase. */
    @Test
    public void productButtonsOpenTheProducts() {
        StockInfoActivity page = open("600100", "江河电力");
        LinearLayout container = page.findViewById(R.id.container);
        // The buttons are added at run time, so the test waits for exactly two children before
        // reading them.
        TestApp.waitUntil(() -> container.getChildCount() == 2);
        assertEquals("起涨\n点", ((TextView) container.getChildAt(0)).getText().toString());
        container.getChildAt(0).performClick();
        // Uses the application's queue, which also holds intents started from an activity.
        assertEquals(RisingPointDetailActivity.class.getName(), nextStarted());
        page.findViewById(R.id.rl_stock_detail_base).performClick();
        Intent base = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StockBaseActivity.class.getName(), base.getComponent().getClassName());
        // The value-analysis row passes the search type as a string extra.
        assertEquals("80004", base.getStringExtra(CowboyTransDocument.KEY_STOCK_INDEX_SEARCH_TYPE));
    }

    /** A second quote page on the stack keeps its own charts; the first page then switches to its 5-day chart. */
    @Test
    public void twoQuotePagesEachSwitchTheirOwnCharts() {
        StockInfoActivity first = open("600100", "江河电力");
        // Both pages stay alive together, each with its own fragment manager.
        StockInfoActivity second = open("000300", "海川科技");
        first.findViewById(R.id.rb_tab_two_stock_info).performClick();
        androidx.fragment.app.Fragment five = first.getSupportFragmentManager().findFragmentById(R.id.samll_fragment_five_times);
        TestApp.waitUntil(() -> five.getView().findViewById(R.id.five_timesview).getVisibility() == View.VISIBLE);
        assertEquals(false, five.isHidden());
        assertEquals(true, first.getSupportFragmentManager().findFragmentById(R.id.samll_fragment_times).isHidden());
        // The second page's intraday chart stays shown, so switching the first page left the
        // second page unchanged.
        assertEquals(false, second.getSupportFragmentManager().findFragmentById(R.id.samll_fragment_times).isHidden());
    }

    /** The landscape 5-day chart, a finger held at its right end → the last minute's price and time. */
    @Test
    public void landscapeFiveDayChartShowsTheHeldMinute() {
        StockInfoActivity page = open("600100", "江河电力");
        page.findViewById(R.id.stock_view_layout).performClick();
        StockQuotaActivity quota = Robolectric.buildActivity(StockQuotaActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        quota.findViewById(R.id.five_times_tab).performClick();
        View chart = quota.getSupportFragmentManager().findFragmentById(R.id.fragment_five_times).getView().findViewById(R.id.five_timesview);
        TestApp.waitUntil(() -> chart.getVisibility() == View.VISIBLE);
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 800, 400);
        // x = 799 is the last pixel column of the 800 px chart. No idling follows here, so the
        // readout is checked straight after the draw.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 799, 100, 0));
        chart.draw(new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)));
        assertEquals("15:00", text(quota, R.id.stock_info_time_view));
        assertEquals("12.36", text(quota, R.id.current_price_view));
    }

    /** The quote page's "more" panel lists the day's figures of the snapshot detail (P/E, total shares). */
    @Test
    public void morePanelListsTheSnapshotDetail() {
        StockInfoActivity page = open("600100", "江河电力");
        page.findViewById(R.id.ll_btn_open).performClick();
        // The panel is read from the private field popupWindow by reflection, so renaming that
        // field breaks this test.
        android.widget.PopupWindow panel = org.robolectric.util.ReflectionHelpers.getField(page, "popupWindow");
        android.widget.ListAdapter rows = ((android.widget.GridView) panel.getContentView().findViewById(R.id.lv_pop_stockinfo)).getAdapter();
        // Rows are checked by position (0, 9 and 16 of 20), so a change in their order fails these
        // assertions.
        TestApp.waitUntil(() -> rows.getCount() == 20);
        assertEquals("市盈率=20.00", pair(rows.getItem(9)));
        assertEquals("总股本=10.00亿", pair(rows.getItem(16)));
        assertEquals("最高=12.43", pair(rows.getItem(0)));
    }

    /**
     * Casts to CompanyRes; any other row type throws ClassCastException.
     */
    static String pair(Object row) {
        cn.ralrator.live.model.CompanyRes r = (cn.ralrator.live.model.CompanyRes) row;
        return r.getKey() + "=" + r.getValue();
    }

    /**
     * Robolectric removes the intent it returns from the queue, so each call sees the next start;
     * if nothing was started, getNextStartedActivity returns null and this throws.
     */
    static String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }
}
