/*
 * Robolectric tests that walk a logged-in user through the position line screens. The first test
 * opens the entry screen and expects one held stock and four pools whose share counts add up to
 * five. It then clicks a pool that has shares and expects PositionStockPoolActivity to start with
 * that pool's type. That table must hold a header row plus the pool's shares, both when it first
 * loads and after the screen is stopped and resumed. The second test searches a stock code from
 * the entry screen, opens PositionLineActivity from the single result, and checks its texts,
 * trades, concept and chart.
 */
package cn.ralrator.live.quotes.positionSystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.quotes.bandKing.model.PoolItem;
import cn.welravio.library.kline.view.KLineView;

/** The position line (持仓线) entry of an entitled user lists my stocks. */
@RunWith(RobolectricTestRunner.class)
public class PositionEnterTest {
    @Before
    public void setUp() {
        // Runs before each test, so every test starts from a fresh TestApp.start.
        TestApp.start();
    }

    @Test
    public void entryListsMyStocks() {
        // Log in before building the activity, because the entry is for an entitled user.
        TestApp.logIn();
        // as the tools grid / push open it (JumpEnum.goPositionEnterAct(null, null, ""))
        Intent intent = new Intent().putExtra(CowboyTransDocument.POSITION_ENTER_TAB_INDEX, "");
        // Robolectric's setup() drives the activity through create, start and resume, so its views
        // exist before the waits below.
        PositionEnterActivity enter = Robolectric.buildActivity(PositionEnterActivity.class, intent).setup().get();
        RecyclerView stocks = enter.findViewById(R.id.rvStocksPositionEnter);
        // The list must be shown and hold exactly one stock before the pools are checked.
        TestApp.waitUntil(() -> stocks.getVisibility() == View.VISIBLE && stocks.getAdapter().getItemCount() == 1);

        // the pools: the shares sorted by the position line; a pool's tile opens its table
        RecyclerView pools = enter.findViewById(R.id.rvSignalPositionEnter);
        // Wait for all four pools before reading their data, or the sum below would cover only
        // some of them.
        TestApp.waitUntil(() -> pools.getAdapter().getItemCount() == 4);
        java.util.List<PoolItem> items = ((PositionEnterSignalAdapter) pools.getAdapter()).getData();
        // For example, counts of 0, 2, 3 and 0 sum to the five shares expected.
        assertEquals(5, items.stream().mapToInt(PoolItem::getNum).sum()); // the data set's five shares
        // Takes the first pool with shares so the opened table has rows to count; get() throws if
        // every pool is empty.
        PoolItem full = items.stream().filter(p -> p.getNum() > 0).findFirst().get();
        // The row index comes from the pool's place in getData, so adapter rows must follow that
        // list's order.
        TestApp.row(pools, items.indexOf(full)).findViewById(R.id.vBgPositionSignalItem).performClick();
        Intent open = TestApp.nextStarted(PositionStockPoolActivity.class);
        // The pool type travels as a string extra, so the int from getType is compared as text.
        assertEquals(String.valueOf(full.getType()), open.getStringExtra(CowboyTransDocument.POOL_TYPE));
        org.robolectric.android.controller.ActivityController<PositionStockPoolActivity> poolScreen =
                Robolectric.buildActivity(PositionStockPoolActivity.class, open).setup();
        PositionStockPoolActivity pool = poolScreen.get();
        // The adapter is read from a private field by reflection, so renaming mAdapterStockPool
        // breaks this test.
        PositionStockPoolAdapter table = org.robolectric.util.ReflectionHelpers.getField(pool, "mAdapterStockPool");
        // With two shares in the pool, this waits for three rows.
        TestApp.waitUntil(() -> table.getRowCount() == full.getNum() + 1); // the header row and the pool's shares

        // back on the table (from a share's page): page 1 comes again and replaces the rows
        poolScreen.pause().stop().restart().start().resume();
        // Wait until the reload's request flag clears; only then is the row count final.
        TestApp.waitUntil(() -> !(Boolean) org.robolectric.util.ReflectionHelpers.getField(pool, "mIsRequestStockPool"));
        // The count must still be shares plus one, so reloaded rows replace the old ones rather
        // than being added after them.
        assertEquals(full.getNum() + 1, table.getRowCount());
    }

    @Test
    public void positionLineShowsStrategyRobotAndTrades() {
        TestApp.logIn();
        // Same empty tab index as in the first test.
        Intent intent = new Intent().putExtra(CowboyTransDocument.POSITION_ENTER_TAB_INDEX, "");
        PositionEnterActivity enter = Robolectric.buildActivity(PositionEnterActivity.class, intent).setup().get();
        ((EditText) enter.findViewById(R.id.etInputPositionEnter)).setText("600100");
        RecyclerView found = enter.findViewById(R.id.rvSearchResultPositionEnter);
        TestApp.waitUntil(() -> found.getAdapter().getItemCount() == 1);
        // nextStarted supplies the intent the click started, and that intent builds the line
        // screen.
        TestApp.row(found, 0).findViewById(R.id.clRootPositionEnterSearchResultItem).performClick();
        PositionLineActivity line = Robolectric.buildActivity(PositionLineActivity.class,
                TestApp.nextStarted(PositionLineActivity.class)).setup().get();
        TextView active = line.findViewById(R.id.atvEnterStockPositionLine);
        TestApp.waitUntil(() -> active.getText().toString().startsWith("活跃度:"));
        // Accepts a value such as "价值:72分": digits between the fixed prefix and suffix.
        assertTrue(((TextView) line.findViewById(R.id.atvEnterValuePositionLine)).getText().toString().matches("价值:\\d+分"));
        // The pattern accepts any pairing of the close above or below the line with either advice.
        assertTrue(((TextView) line.findViewById(R.id.atvConclusionResultRisingPoint)).getText().toString().matches("收盘(站上|跌破)持仓线，(继续持有|空仓观望)"));
        RecyclerView trades = line.findViewById(R.id.rvOptionHistoryPositionStockDetail);
        // Both the trade list and the robot label must be filled before the first trade row is
        // read.
        TestApp.waitUntil(() -> !((PositionStockDetailOptionHistoryAdapter) trades.getAdapter()).getData().isEmpty()
                && "持仓线机器人".contentEquals(((TextView) line.findViewById(R.id.tvRobotPositionStockDetail)).getText()));
        assertTrue(((TextView) TestApp.row(trades, 0).findViewById(R.id.tvOptionOptionHistoryItem)).getText().toString().matches("买入|卖出"));
        RecyclerView concepts = line.findViewById(R.id.rvConcept); // 600100 is in the 新能源 concept
        TestApp.waitUntil(() -> concepts.getAdapter().getItemCount() == 1);
        assertEquals("新能源", ((TextView) line.findViewById(R.id.tvConceptName)).getText().toString());
        KLineView chart = line.findViewById(R.id.kLineView);
        // The null check comes first so isEmpty is never called on a missing date.
        TestApp.waitUntil(() -> chart.getLatestDate() != null && !chart.getLatestDate().isEmpty());
    }
}
