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
import cn.welravio.library.kline.view.KLineView;

/** QX6: the position line (持仓线) entry of an entitled user lists my stocks. */
@RunWith(RobolectricTestRunner.class)
public class PositionEnterTest {
    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void entryListsMyStocks() {
        TestApp.logIn();
        // as the tools grid / push open it (JumpEnum.goPositionEnterAct(null, null, ""))
        Intent intent = new Intent().putExtra(CowboyTransDocument.POSITION_ENTER_TAB_INDEX, "");
        PositionEnterActivity enter = Robolectric.buildActivity(PositionEnterActivity.class, intent).setup().get();
        RecyclerView stocks = enter.findViewById(R.id.rvStocksPositionEnter);
        TestApp.waitUntil(() -> stocks.getVisibility() == View.VISIBLE && stocks.getAdapter().getItemCount() == 1);
    }

    @Test
    public void positionLineShowsStrategyRobotAndTrades() {
        TestApp.logIn();
        Intent intent = new Intent().putExtra(CowboyTransDocument.POSITION_ENTER_TAB_INDEX, "");
        PositionEnterActivity enter = Robolectric.buildActivity(PositionEnterActivity.class, intent).setup().get();
        ((EditText) enter.findViewById(R.id.etInputPositionEnter)).setText("600100");
        RecyclerView found = enter.findViewById(R.id.rvSearchResultPositionEnter);
        TestApp.waitUntil(() -> found.getAdapter().getItemCount() == 1);
        TestApp.row(found, 0).findViewById(R.id.clRootPositionEnterSearchResultItem).performClick();
        PositionLineActivity line = Robolectric.buildActivity(PositionLineActivity.class,
                TestApp.nextStarted(PositionLineActivity.class)).setup().get();
        TextView active = line.findViewById(R.id.atvEnterStockPositionLine);
        TestApp.waitUntil(() -> active.getText().toString().startsWith("活跃度:"));
        assertTrue(((TextView) line.findViewById(R.id.atvEnterValuePositionLine)).getText().toString().matches("价值:\\d+分"));
        assertTrue(((TextView) line.findViewById(R.id.atvConclusionResultRisingPoint)).getText().toString().matches("收盘(站上|跌破)持仓线，(继续持有|空仓观望)"));
        RecyclerView trades = line.findViewById(R.id.rvOptionHistoryPositionStockDetail);
        TestApp.waitUntil(() -> !((PositionStockDetailOptionHistoryAdapter) trades.getAdapter()).getData().isEmpty()
                && "持仓线机器人".contentEquals(((TextView) line.findViewById(R.id.tvRobotPositionStockDetail)).getText()));
        assertTrue(((TextView) TestApp.row(trades, 0).findViewById(R.id.tvOptionOptionHistoryItem)).getText().toString().matches("买入|卖出"));
        KLineView chart = line.findViewById(R.id.kLineView);
        TestApp.waitUntil(() -> chart.getLatestDate() != null && !chart.getLatestDate().isEmpty());
    }
}
