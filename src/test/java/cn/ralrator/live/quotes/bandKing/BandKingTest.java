/*
 * Follows the buy/sell-point screens under Robolectric, from the entry screen to a stock's detail,
 * and from the full-position pool list to its signal tables. Each tap's started intent is taken
 * with TestApp.nextStarted, and the target activity is built from it by hand. Tests poll with
 * waitUntil before asserting, because the data arrives after setup returns. The entry and detail
 * tests sign in first; the pool tests do not. The row tapped in the pool list decides the next
 * screen: rows 0 and 1 open IntradaSignalActivity, row 2 opens SelectionStockBaseActivity.
 */
package cn.ralrator.live.quotes.bandKing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.quotes.risingPoint.RisingPointDetailActivity;
import cn.ralrator.live.selectionpool.SelectionStockBaseActivity;

/** The buy/sell points (买卖点) entry, as the tools grid opens it; the full-position pools it leads to. */
@RunWith(RobolectricTestRunner.class)
public class BandKingTest {
    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void entryShowsProductAndMyStocksWhenEntitled() {
        TestApp.logIn();
        BandKingEnterActivity enter = Robolectric.buildActivity(BandKingEnterActivity.class).setup().get();
        enter.findViewById(R.id.tsIndexProductScroll).performClick(); // before any notice has come: nothing opens
        TextView name = enter.findViewById(R.id.tvProductNameBandKingEnter);
        // The view returns a CharSequence, so contentEquals compares it without calling toString.
        TestApp.waitUntil(() -> "买卖点".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, enter.findViewById(R.id.clContentBandKingEnter).getVisibility());
        assertEquals(1, ((RecyclerView) enter.findViewById(R.id.rvStockMineBandKingEnter)).getAdapter().getItemCount());
        assertEquals("3", ((TextView) enter.findViewById(R.id.tvNumHjwDkEnter)).getText().toString());
        TextSwitcher notice = enter.findViewById(R.id.tsIndexProductScroll);
        // A TextSwitcher may have no current view before its first text is set, so the null check
        // comes before the cast.
        TestApp.waitUntil(() -> notice.getCurrentView() != null
                && "买卖点新增量能过滤，信号更稳".contentEquals(((TextView) notice.getCurrentView()).getText()));
        ((EditText) enter.findViewById(R.id.etInputBandKingEnter)).setText("600100");
        RecyclerView found = enter.findViewById(R.id.rvSearchBandKingEnter);
        // Typing the code into the input starts a search; the test waits for exactly one match.
        TestApp.waitUntil(() -> found.getAdapter().getItemCount() == 1);
    }

    @Test
    public void detailListsTheRobotsSignalHistoryOfTheChosenPeriod() {
        TestApp.logIn();
        BandKingEnterActivity enter = Robolectric.buildActivity(BandKingEnterActivity.class).setup().get();
        ((EditText) enter.findViewById(R.id.etInputBandKingEnter)).setText("600100");
        RecyclerView found = enter.findViewById(R.id.rvSearchBandKingEnter);
        TestApp.waitUntil(() -> found.getAdapter().getItemCount() == 1);
        // Tapping the single search result starts the detail screen for that stock.
        TestApp.row(found, 0).performClick();
        BandKingDetailActivity detail = Robolectric.buildActivity(BandKingDetailActivity.class,
                TestApp.nextStarted(BandKingDetailActivity.class)).setup().get();
        RecyclerView history = detail.findViewById(R.id.rvBandKingDetail);
        // The cast gives access to getData(), whose list is empty until the history has arrived.
        BandKingOperationHistoryAdapter rows = (BandKingOperationHistoryAdapter) history.getAdapter();
        TestApp.waitUntil(() -> !rows.getData().isEmpty());
        assertEquals("买卖点机器人模拟操作", ((TextView) detail.findViewById(R.id.tvRobotBandKingDetail)).getText().toString());
        assertEquals("20日最高涨幅", ((TextView) detail.findViewById(R.id.tvGainOperationHistory)).getText().toString());
        View first = TestApp.row(history, 0);
        // Date and tag are matched by pattern rather than exact value, so the test does not depend
        // on which signal comes first.
        assertTrue(((TextView) first.findViewById(R.id.tvDateBandKingOperationItem)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(((TextView) first.findViewById(R.id.tvTagBandKingOperationItem)).getText().toString().matches("买点|卖点"));
        ((RadioButton) detail.findViewById(R.id.rbFiveRobotBandKingDetail)).setChecked(true);
        // Checking the five-day radio button changes the column header from the 20-day label to
        // the 5-day label.
        TestApp.waitUntil(() -> "5日最高涨幅".contentEquals(((TextView) detail.findViewById(R.id.tvGainOperationHistory)).getText()));
    }

    @Test
    public void fullPositionPoolOpensSignalTableAndStockSignals() {
        HjwSelectStockActivity pools = Robolectric.buildActivity(HjwSelectStockActivity.class).setup().get();
        RecyclerView list = pools.findViewById(R.id.rvHjwSelectStock);
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("全仓操作", ((Toolbar) pools.findViewById(R.id.toolbar)).getTitle().toString());
        TestApp.row(list, 0).findViewById(R.id.clRootHjwSelectStockItem).performClick();
        Intent intent = TestApp.nextStarted(IntradaSignalActivity.class);
        // The pool row passes its type as a string extra.
        assertEquals("33", intent.getStringExtra(CowboyTransDocument.POOL_TYPE));
        IntradaSignalActivity signal = Robolectric.buildActivity(IntradaSignalActivity.class, intent).setup().get();
        // Lets tasks posted with a delay of up to one second during setup run before the list is
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView names = signal.findViewById(R.id.recyleView_left);
        TestApp.waitUntil(() -> names.getAdapter().getItemCount() == 3);
        assertEquals("集鑫信号", ((Toolbar) signal.findViewById(R.id.toolbar)).getTitle().toString());
        TestApp.row(names, 1).findViewById(R.id.ll_select_item).performClick();
        // Row 1 of this table starts BandKingDetailActivity with that row's stock code.
        assertEquals("000300", TestApp.nextStarted(BandKingDetailActivity.class).getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE));
    }

    @Test
    public void poolTypeChoosesScreensAndHeaderTapSortsTable() {
        HjwSelectStockActivity pools = Robolectric.buildActivity(HjwSelectStockActivity.class).setup().get();
        RecyclerView list = pools.findViewById(R.id.rvHjwSelectStock);
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        TestApp.row(list, 2).findViewById(R.id.clRootHjwSelectStockItem).performClick();
        // Consumes the SelectionStockBaseActivity intent, so the next nextStarted call sees the
        // start caused by the following tap.
        TestApp.nextStarted(SelectionStockBaseActivity.class);
        TestApp.row(list, 1).findViewById(R.id.clRootHjwSelectStockItem).performClick();
        IntradaSignalActivity signal = Robolectric.buildActivity(IntradaSignalActivity.class, TestApp.nextStarted(IntradaSignalActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView names = signal.findViewById(R.id.recyleView_left);
        ViewGroup head = signal.findViewById(R.id.ll_view_add_head);
        // Waits for both the names and the two header cells, since the header tap below needs its
        // second cell to exist.
        TestApp.waitUntil(() -> names.getAdapter().getItemCount() == 2 && head.getChildCount() == 2);
        head.getChildAt(1).findViewById(R.id.ll_select_item).performClick();
        // After the header tap, the row order changes and a different stock comes first.
        TestApp.waitUntil(() -> "海川医药".equals(((TextView) TestApp.row(names, 0).findViewById(R.id.tv_select_item_title)).getText().toString()));
        TestApp.row(names, 0).findViewById(R.id.ll_select_item).performClick();
        // In this pool a name row starts RisingPointDetailActivity rather than
        // BandKingDetailActivity, so the pool type also decides where a stock row leads.
        assertEquals("000400", TestApp.nextStarted(RisingPointDetailActivity.class).getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE));
    }
}
