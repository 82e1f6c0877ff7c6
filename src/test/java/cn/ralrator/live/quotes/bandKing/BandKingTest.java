package cn.ralrator.live.quotes.bandKing;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;

/** QX2: the buy/sell points (买卖点) entry, as the tools grid opens it. */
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
        TextView name = enter.findViewById(R.id.tvProductNameBandKingEnter);
        TestApp.waitUntil(() -> "买卖点".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, enter.findViewById(R.id.clContentBandKingEnter).getVisibility());
        assertEquals(1, ((RecyclerView) enter.findViewById(R.id.rvStockMineBandKingEnter)).getAdapter().getItemCount());
        assertEquals("3", ((TextView) enter.findViewById(R.id.tvNumHjwDkEnter)).getText().toString());
        TextSwitcher notice = enter.findViewById(R.id.tsIndexProductScroll);
        TestApp.waitUntil(() -> notice.getCurrentView() != null
                && "买卖点新增量能过滤，信号更稳".contentEquals(((TextView) notice.getCurrentView()).getText()));
        ((EditText) enter.findViewById(R.id.etInputBandKingEnter)).setText("600100");
        RecyclerView found = enter.findViewById(R.id.rvSearchBandKingEnter);
        TestApp.waitUntil(() -> found.getAdapter().getItemCount() == 1);
    }
}
