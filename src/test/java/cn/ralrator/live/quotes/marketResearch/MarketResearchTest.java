/*
 * Tests the market research screen: its disclaimer, its three index tabs and their quotes, the
 * K-line chart's touch readout, and the watch and alert actions in its bottom bar. open() builds
 * the screen and waits until both the product text and the first K-line answer are in, so every
 * test starts from a loaded screen. kLineCalls counts matching entries in StandIn.seen(), so a
 * test can see that a tab switch asked for a new K-line. Sign-in state set by TestApp.logIn before
 * open() decides what the bottom bar does. A screen opened later shows the watch and alert state
 * an earlier one set.
 */
package cn.ralrator.live.quotes.marketResearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.activity.LoginActivity;
import standin.StandIn;

import java.time.Duration;

/** The market research product (大盘研判), as the index hub's function opens it. */
@RunWith(RobolectricTestRunner.class)
public class MarketResearchTest {
    @Before
    public void setUp() {
        TestApp.start();
    }

    private static long kLineCalls() {
        // Counts every entry naming the index K-line path; tests compare it with a count taken
        // before an action.
        return StandIn.seen().stream().filter(s -> s.contains("analysis.example/kline/index/info/v3")).count();
    }

    /** The screen once its product info and first K-line answer have arrived. */
    private static MarketResearchActivity open() {
        MarketResearchActivity research = Robolectric.buildActivity(MarketResearchActivity.class).setup().get();
        TextView declare = research.findViewById(R.id.tvInfoMarketResearch);
        // Both conditions are needed: the text and the progress bar each depend on a separate
        // load, and either may finish first.
        TestApp.waitUntil(() -> declare.length() > 0 && research.findViewById(R.id.kLineProgressBar).getVisibility() == View.GONE);
        return research;
    }

    @Test
    public void threeIndexTabsEachLoadTheirKLine() {
        TestApp.logIn();
        MarketResearchActivity research = open();
        TextView declare = research.findViewById(R.id.tvInfoMarketResearch);
        assertEquals("大盘研判仅供参考，不构成投资建议", declare.getText().toString());
        RadioGroup tabs = research.findViewById(R.id.rgTabMarketResearch);
        assertEquals(3, tabs.getChildCount());
        long before = kLineCalls();
        // The click target is a view laid over the third tab; it checks tab index 2 and asks for
        // that index's K-line, raising the count.
        research.findViewById(R.id.vClickChuangSelectStock).performClick();
        assertTrue(((CompoundButton) tabs.getChildAt(2)).isChecked());
        TestApp.waitUntil(() -> kLineCalls() > before);
    }

    /** The three tabs show their index's price and change; holding a finger on the chart's newest bar shows its prices. */
    @Test
    public void tabsShowIndexQuotesAndTheChartItsBars() {
        TestApp.logIn();
        MarketResearchActivity research = open();
        TextView hu = research.findViewById(R.id.atvHuPriceSelectStock);
        // Each quote joins price, change and percent with spaces. Only the first is awaited; the
        // other two are read directly, relying on being set by then.
        TestApp.waitUntil(() -> "3021.45 +13.33 +0.44%".contentEquals(hu.getText()));
        assertEquals("9604.31 -46.46 -0.48%", ((TextView) research.findViewById(R.id.atvShenPriceSelectStock)).getText().toString());
        assertEquals("1912.08 +12.58 +0.66%", ((TextView) research.findViewById(R.id.atvChuangPriceSelectStock)).getText().toString());
        View chart = research.findViewById(R.id.mkChartView);
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 800, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888));
        // A first draw lets the chart place its bars at this 800 by 400 size before the touch is
        // sent.
        chart.draw(canvas);
        // ACTION_DOWN at x=790, near the right edge of the 800-wide chart, lands on the newest
        // bar. No ACTION_UP follows, so the finger stays down.
        research.findViewById(R.id.kLineLayout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 790, 100, 0));
        // Advancing the main looper 1100 ms lets the held touch take effect; the chart is drawn
        // again so the readout reflects the touched bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        chart.draw(canvas);
        View held = research.findViewById(R.id.kLineInfoLayout);
        // The readout's closeView and volumeView show 3021.45 and +13.33, the same price and
        // change as the first tab's quote.
        assertEquals("3021.45", ((TextView) held.findViewById(R.id.closeView)).getText().toString());
        assertEquals("+13.33", ((TextView) held.findViewById(R.id.volumeView)).getText().toString());
    }

    @Test
    public void watchingTheIndexNeedsSignInThenAddsIt() {
        // Signed out, the watch button only opens LoginActivity.
        open().findViewById(R.id.vSelectStockIndexStockDetailBtmBar).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        TestApp.logIn();
        MarketResearchActivity research = open();
        TextView watch = research.findViewById(R.id.tvSelectStockIndexStockDetailBtmBar);
        assertEquals("加自选", watch.getText().toString());
        research.findViewById(R.id.vSelectStockIndexStockDetailBtmBar).performClick();
        // The label changes from 加自选 to 删自选 only after the watch answer returns, hence the wait.
        TestApp.waitUntil(() -> "删自选".contentEquals(watch.getText()));
        // A fresh screen shows the concern icon selected, so the watch comes from loading, not
        // from the first screen.
        assertTrue(open().findViewById(R.id.ivStockConcernIndexStockDetailBtmBar).isSelected());
    }

    @Test
    public void alertSwitchWatchesTheIndexFirstAndStaysOn() {
        TestApp.logIn();
        MarketResearchActivity research = open();
        research.findViewById(R.id.vWarningIndexStockDetailBtmBar).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View alertSwitch = sheet.findViewById(R.id.switchBandKingDetail);
        // The index is not watched, so switching the alert on first raises an AlertDialog; its
        // positive button watches the index, and the switch turns selected once that returns.
        alertSwitch.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(alertSwitch::isSelected);
        sheet.findViewById(R.id.tvConfirmBandKingWarningBtmSheet).performClick();
        TestApp.waitUntil(() -> research.getString(R.string.setWarningSuccess).equals(ShadowToast.getTextOfLatestToast()));
        // Reopening the screen and its sheet must show the switch still selected.
        open().findViewById(R.id.vWarningIndexStockDetailBtmBar).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.switchBandKingDetail).isSelected());
    }
}
