package cn.ralrator.live.quotes;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.activity.StockInfoActivity;

/** QT3-QT7: the F10 tabs of a stock's quote page against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class StockF10Test {
    @Before
    public void setUp() {
        TestApp.start();
        CowboySetting.currentStockIndex = 0;
    }

    /** Opens the quote page and selects pager tab i; returns that tab's fragment view. */
    static View tab(StockInfoActivity page, int i) {
        ViewPager pager = page.findViewById(R.id.viewPagerStockInfo);
        pager.setCurrentItem(i);
        TestApp.waitUntil(() -> current(page, pager) != null && current(page, pager).getView() != null);
        return current(page, pager).getView();
    }

    static Fragment current(StockInfoActivity page, ViewPager pager) {
        Object f = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return (Fragment) f;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** QT5: the fund-flow tab shows the main inflow, outflow and net inflow of the stock. */
    @Test
    public void fundFlowTabShowsInflowOutflowAndNet() {
        StockInfoActivity page = StockInfoTest.open("600100", "江河电力");
        View fund = tab(page, 3);
        TestApp.waitUntil(() -> "741.60".equals(text(fund, R.id.fund_flow_in)));
        assertEquals("720.60", text(fund, R.id.fund_flow_out));
        assertEquals("21.00", text(fund, R.id.net_inflow));
        assertEquals("60%", text(fund, R.id.ib_pct_view));
        assertEquals(View.GONE, fund.findViewById(R.id.tv_nodata).getVisibility());
    }
}
