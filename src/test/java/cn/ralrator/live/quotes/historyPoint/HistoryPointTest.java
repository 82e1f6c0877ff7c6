/*
 * Exercises the industry index tool's entry screen and its stock detail screen under Robolectric.
 * Screens are built from hand-made or JumpEnum-made intents, asynchronous loads are awaited with
 * TestApp.waitUntil, and the intents the screens start are read back with TestApp.nextStarted.
 * Signed-in tests cover the entry's list, notice and search, the detail's quote, safe-line chart,
 * follow button and alert switch, and the value-analysis top ten on StockBaseActivity. The one
 * signed-out test checks that both screens hide their content and embed IndexBookingFragment. The
 * follow and alert tests rely on state set on one detail screen showing again on a second one
 * built from the same intent.
 */
package cn.ralrator.live.quotes.historyPoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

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
import cn.ralrator.live.activity.IndexBookingFragment;
import cn.ralrator.live.activity.StockBaseActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.util.JumpEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The industry index tool (行业指数) entry as the tools grid opens it, and its stock detail (持仓线). */
@RunWith(RobolectricTestRunner.class)
public class HistoryPointTest {
    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void entryShowsMyStocksNoticeAndSearchOpensStockBase() {
        TestApp.logIn();
        // the tools grid's 大盘价值分析 and push 80004 open it so; the manifest must name the screen
        JumpEnum.INSTANCE.goStockIndexToolEnterAct("80004", false, null);
        // The screen is built from the intent JumpEnum itself started, so it gets exactly the
        // extras the real callers send.
        Intent intent = TestApp.nextStarted(HistoryPointEnterActivity.class);
        // resolveActivity returns null when no manifest entry matches the intent's component.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        HistoryPointEnterActivity enter = Robolectric.buildActivity(HistoryPointEnterActivity.class, intent).setup().get();
        TextView title = enter.findViewById(R.id.glTitle);
        // The title is set once the entry's data has loaded; the list count below is read only
        // after this wait.
        TestApp.waitUntil(() -> "价值分析".contentEquals(title.getText()));
        assertEquals(1, ((RecyclerView) enter.findViewById(R.id.rvStockMineHistoryPoint)).getAdapter().getItemCount());
        TextSwitcher notice = enter.findViewById(R.id.tsIndexProductScroll);
        // The switcher's current view is null before its first text is set, hence the null check
        // before the cast.
        TestApp.waitUntil(() -> notice.getCurrentView() != null
                && "价值分析覆盖全部A股".contentEquals(((TextView) notice.getCurrentView()).getText()));
        ((EditText) enter.findViewById(R.id.etInputHistoryPoint)).setText("000300");
        RecyclerView found = enter.findViewById(R.id.rv_search_result);
        TestApp.waitUntil(() -> found.getAdapter().getItemCount() == 1);
        // TestApp.row gives a bound row view, so clicking it runs the row's own handler, which
        // opens StockBaseActivity with the code.
        TestApp.row(found, 0).performClick();
        assertEquals("000300", TestApp.nextStarted(StockBaseActivity.class).getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE));
    }

    @Test
    public void detailShowsStockProductAndRefreshedQuote() {
        TestApp.logIn();
        Intent intent = new Intent().putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "600100");
        HistoryPointDetailActivity detail = Robolectric.buildActivity(HistoryPointDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tvStockInfoHistoryPointDetail);
        TestApp.waitUntil(() -> "江河电力".contentEquals(name.getText()));
        assertEquals("持仓线", ((TextView) detail.findViewById(R.id.tvTitleHistoryPoint)).getText().toString());
        assertEquals("(600100)", ((TextView) detail.findViewById(R.id.tvStockInfoHistoryPointCode)).getText().toString());
        TextView price = detail.findViewById(R.id.tvStockPriceInfoHistoryPointDetail);
        // The price comes from a refresh after the name, so it is awaited separately; startsWith
        // allows text after 12.36.
        TestApp.waitUntil(() -> price.getText().toString().startsWith("12.36"));
    }

    /** The detail's 安全线 tab shows the stock's minute line with its two safe lines. */
    @Test
    public void safeLineTabDrawsTheSafeLines() {
        TestApp.logIn();
        // This intent names its component, unlike the others, so resolveActivity can check the
        // detail screen's manifest entry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryPointDetailActivity.class)
                .putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "600100");
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        HistoryPointDetailActivity detail = Robolectric.buildActivity(HistoryPointDetailActivity.class, intent).setup().get();
        TabLayout tabs = detail.findViewById(R.id.tlKlineHistoryPointDetail);
        // The safe-line fragment is added under its tag while the screen loads; reading it before
        // then would give null.
        TestApp.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag(HistorySafeLineFragment.TAG_FRAGMENT_SAFE_LINE) != null);
        // Clicking tab 1's view selects the 安全线 tab as a user tap would.
        tabs.getTabAt(1).view.performClick();
        View chart = detail.getSupportFragmentManager().findFragmentByTag(HistorySafeLineFragment.TAG_FRAGMENT_SAFE_LINE)
                .getView().findViewById(R.id.timesViewSafeLine);
        // Chart labels are painted, not held in TextViews, so the drawn strings are polled until
        // both safe-line prices, 13.46 and 11.94, appear.
        TestApp.waitUntil(() -> drawnTexts(chart).containsAll(Arrays.asList("13.46", "11.94")));
    }

    /** Value analysis of a stock lists its industry's top ten by value score. */
    @Test
    public void valueAnalysisListsTheIndustryTopTen() {
        TestApp.logIn();
        // the intent JumpEnum.goStockBaseAct sends from the entry's search
        Intent intent = new Intent().putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SEARCH_TYPE, "80004")
                .putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "000400");
        // The search-type extra with the stock code makes StockBaseActivity show value analysis
        // for 000400.
        StockBaseActivity page = Robolectric.buildActivity(StockBaseActivity.class, intent).setup().get();
        RecyclerView top = page.findViewById(R.id.recyleView_base_top);
        TestApp.waitUntil(() -> top.getAdapter().getItemCount() == 2);
        assertEquals("医药行业TOP10", ((TextView) page.findViewById(R.id.tv_stock_base_top)).getText().toString());
        // Expected cells per row, in the order of the cells array: name and code on two lines,
        // then the three other columns.
        String[][] rows = {{"海川医药\n000400", "0.00%", "21.05", "70"}, {"云岭矿业\n600200", "-2.07%", "8.52", "60"}};
        int[] cells = {R.id.tvStockNameTitle, R.id.tvStockDateTitle, R.id.tvStockFiveRateTitle, R.id.tvStockTweentyRateTitle};
        for (int i = 0; i < rows.length; i++) {
            View row = TestApp.row(top, i);
            // Compares every cell of both rows, so a swapped column or row order fails here.
            for (int j = 0; j < cells.length; j++) {
                assertEquals(rows[i][j], ((TextView) row.findViewById(cells[j])).getText().toString());
            }
        }
    }

    /** The texts a view draws on a phone-sized canvas. */
    private static List<String> drawnTexts(View view) {
        // Filled by the drawText override below while the view draws.
        List<String> texts = new ArrayList<>();
        // A view never measured or laid out has zero width and height; the fixed 800 by 400 pass
        // gives it a real area, and the bitmap matches it.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 400);
        // The anonymous Canvas subclass records each string passed to this drawText overload and
        // draws nothing; text sent through other overloads is not seen.
        view.draw(new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void withoutRightEntryAndDetailShowTheOrderPage() {
        // No logIn. With only the search type the entry shows its booking page instead of the
        // tool.
        Intent intent = new Intent().putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SEARCH_TYPE, "80004");
        HistoryPointEnterActivity enter = Robolectric.buildActivity(HistoryPointEnterActivity.class, intent).setup().get();
        // The screen hides its content with INVISIBLE, so the wait compares with that value
        // exactly, not GONE.
        TestApp.waitUntil(() -> enter.findViewById(R.id.clHistoryPointRoot).getVisibility() == View.INVISIBLE);
        assertTrue(enter.getSupportFragmentManager().findFragmentById(R.id.flHistoryPointRoot) instanceof IndexBookingFragment);
        intent = new Intent().putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "600100");
        // The detail needs only the stock code to reach the same hidden-content state with
        // IndexBookingFragment in its container.
        HistoryPointDetailActivity detail = Robolectric.buildActivity(HistoryPointDetailActivity.class, intent).setup().get();
        TestApp.waitUntil(() -> detail.findViewById(R.id.clHistoryPointDetail).getVisibility() == View.INVISIBLE);
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.flHistoryPointDetail) instanceof IndexBookingFragment);
    }

    @Test
    public void detailFollowButtonAddsThenRemovesTheStock() {
        TestApp.logIn();
        Intent intent = new Intent().putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "000300");
        HistoryPointDetailActivity detail = Robolectric.buildActivity(HistoryPointDetailActivity.class, intent).setup().get();
        TextView follow = detail.findViewById(R.id.tvSelectStockIndexStockDetailBtmBar);
        // The label flips between the add_stock and deleStock strings only after each answer
        // returns, so every click is followed by a wait, not an assert.
        TestApp.waitUntil(() -> detail.getString(R.string.add_stock).contentEquals(follow.getText()));
        detail.findViewById(R.id.vSelectStockIndexStockDetailBtmBar).performClick();
        TestApp.waitUntil(() -> detail.getString(R.string.deleStock).contentEquals(follow.getText()));
        detail.findViewById(R.id.vSelectStockIndexStockDetailBtmBar).performClick();
        TestApp.waitUntil(() -> detail.getString(R.string.add_stock).contentEquals(follow.getText()));
    }

    @Test
    public void alertSwitchAsksToFollowFirstAndIsKeptOn() {
        TestApp.logIn();
        Intent intent = new Intent().putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "000300");
        HistoryPointDetailActivity detail = Robolectric.buildActivity(HistoryPointDetailActivity.class, intent).setup().get();
        TextView follow = detail.findViewById(R.id.tvSelectStockIndexStockDetailBtmBar);
        TestApp.waitUntil(() -> detail.getString(R.string.add_stock).contentEquals(follow.getText()));
        detail.findViewById(R.id.vWarningIndexStockDetailBtmBar).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The stock is not followed yet, so switching the alert on first raises an AlertDialog
        // asking to follow it.
        sheet.findViewById(R.id.switchBandKingDetail).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Its positive button follows the stock, seen as the bottom bar changing to deleStock, and
        // leaves the switch selected.
        TestApp.waitUntil(() -> detail.getString(R.string.deleStock).contentEquals(follow.getText()));
        assertTrue(sheet.findViewById(R.id.switchBandKingDetail).isSelected());
        // Confirming the sheet saves the alert, reported by the setWarningSuccess toast.
        sheet.findViewById(R.id.tvConfirmBandKingWarningBtmSheet).performClick();
        TestApp.waitUntil(() -> detail.getString(R.string.setWarningSuccess).equals(ShadowToast.getTextOfLatestToast()));
        // A new screen from the same intent must show the stock followed and, once its sheet
        // opens, the switch selected, so both states come from loading and not from the first
        // screen's views.
        HistoryPointDetailActivity again = Robolectric.buildActivity(HistoryPointDetailActivity.class, intent).setup().get();
        TextView followAgain = again.findViewById(R.id.tvSelectStockIndexStockDetailBtmBar);
        TestApp.waitUntil(() -> again.getString(R.string.deleStock).contentEquals(followAgain.getText()));
        again.findViewById(R.id.vWarningIndexStockDetailBtmBar).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.switchBandKingDetail).isSelected());
    }
}
