package cn.ralrator.live.quotes.marketResearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import standin.StandIn;

/** QX9: the market research product (大盘研判), as the index hub's function opens it. */
@RunWith(RobolectricTestRunner.class)
public class MarketResearchTest {
    @Before
    public void setUp() {
        TestApp.start();
    }

    private static long kLineCalls() {
        return StandIn.seen().stream().filter(s -> s.contains("analysis.example/kline/index/info/v3")).count();
    }

    @Test
    public void threeIndexTabsEachLoadTheirKLine() {
        TestApp.logIn();
        MarketResearchActivity research = Robolectric.buildActivity(MarketResearchActivity.class).setup().get();
        TextView declare = research.findViewById(R.id.tvInfoMarketResearch);
        TestApp.waitUntil(() -> declare.length() > 0 && research.findViewById(R.id.kLineProgressBar).getVisibility() == View.GONE);
        assertEquals("大盘研判仅供参考，不构成投资建议", declare.getText().toString());
        RadioGroup tabs = research.findViewById(R.id.rgTabMarketResearch);
        assertEquals(3, tabs.getChildCount());
        long before = kLineCalls();
        research.findViewById(R.id.vClickChuangSelectStock).performClick();
        assertTrue(((CompoundButton) tabs.getChildAt(2)).isChecked());
        TestApp.waitUntil(() -> kLineCalls() > before);
    }
}
