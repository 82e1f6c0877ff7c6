/*
 * Opens StockBaseActivity for one stock under each of two product types, 80005 and 80004, and
 * checks the stock's name, code and rank once the page has loaded. Each test signs in first and
 * waits on the name view before reading the rest.
 */
package cn.ralrator.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;

/** A stock's activity (80005) and value (80004) analysis, as the quote page's product buttons open them. */
@RunWith(RobolectricTestRunner.class)
public class StockBaseTest {
    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void activityAnalysisShowsStockAndItsRank() {
        TestApp.logIn();
        // productType selects which analysis the page loads, and stockCode selects the stock.
        Intent intent = new Intent().putExtra("productType", "80005").putExtra("stockCode", "600100");
        StockBaseActivity page = Robolectric.buildActivity(StockBaseActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_stock_name);
        // findViewById returns null when the layout has no such view, so the guard keeps the wait
        // from throwing; the name is the sign that the analysis has arrived.
        TestApp.waitUntil(() -> name != null && "江河电力".contentEquals(name.getText()));
        String rank = ((TextView) page.findViewById(R.id.tv_stock_rank)).getText().toString();
        // rank is passed as the failure message so that a mismatch shows the actual text; only the
        // rank part has to match.
        assertTrue(rank, rank.contains("3/5"));
        assertEquals("600100", ((TextView) page.findViewById(R.id.tv_stock_code)).getText().toString());
    }

    @Test
    public void valueAnalysisShowsStockAndItsRank() {
        TestApp.logIn();
        Intent intent = new Intent().putExtra("productType", "80004").putExtra("stockCode", "000300");
        StockBaseActivity page = Robolectric.buildActivity(StockBaseActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_stock_name);
        TestApp.waitUntil(() -> name != null && "海川科技".contentEquals(name.getText()));
        String rank = ((TextView) page.findViewById(R.id.tv_stock_rank)).getText().toString();
        assertTrue(rank, rank.contains("2/5"));
    }
}
