package cn.ralrator.live.quotes.positionSystem;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.constant.CowboyTransDocument;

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
}
