/*
 * Robolectric tests of the selection pool screens; none of them logs in. The first test opens the
 * three-page pool screen and checks that the first page lists two stocks. It then opens that
 * pool's recent entries, moves on to the history search, and from the history opens a stock detail
 * with code "000300". The second test shows that switching to the third page changes which pool's
 * recent entries open. The third test searches a stock that never entered the pool and expects the
 * no-data text with the list hidden.
 */
package cn.ralrator.live.selectionpool;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.quotes.bandKing.BandKingDetailActivity;

/** The selection pools (智能选股) as the full-position pools open them, their recent entries and the history search. */
@RunWith(RobolectricTestRunner.class)
public class SelectionPoolTest {
    @Before
    public void setUp() {
        // Runs before each test, so each test starts the app afresh.
        TestApp.start();
    }

    @Test
    public void poolTablesRecentEntriesAndHistorySearch() {
        SelectionStockBaseActivity base = Robolectric.buildActivity(SelectionStockBaseActivity.class).setup().get();
        ViewPager pager = base.findViewById(R.id.viewPager_base);
        // The pager adapter may still be null right after setup, so check for it before counting
        // pages.
        TestApp.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // The first page's view is taken from the fragment the adapter returns for index 0.
        View first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // Wait for the left list's two rows before reading the count label, which must agree with
        // them.
        TestApp.waitUntil(() -> ((RecyclerView) first.findViewById(R.id.recyleView_left)).getAdapter().getItemCount() == 2);
        assertEquals("共2只股票", ((TextView) first.findViewById(R.id.tv_selection_pool_num)).getText().toString());
        base.findViewById(R.id.btnSelectionHis).performClick();
        Intent intent = TestApp.nextStarted(SectionHistoryActivity.class);
        // The first page opens the history for pool type "3", passed as a string.
        assertEquals("3", intent.getStringExtra(CowboyTransDocument.SELECTION_HISTORY_POOLTYPE));

        SectionHistoryActivity recent = Robolectric.buildActivity(SectionHistoryActivity.class, intent).setup().get();
        Toolbar title = recent.findViewById(R.id.toolbar);
        // The toolbar title names pool type 3's recent entries; the title is compared through
        // String.valueOf because getTitle returns a CharSequence.
        TestApp.waitUntil(() -> "题材机会股近期入池".equals(String.valueOf(title.getTitle())));
        // The "more" button leads from recent entries to the history search.
        recent.findViewById(R.id.btnSelectionMore).performClick();

        SectionHistorySearchActivity search = Robolectric.buildActivity(SectionHistorySearchActivity.class,
                TestApp.nextStarted(SectionHistorySearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.et_selection_search)).setText("hckj");
        RecyclerView found = search.findViewById(R.id.rv_search_result);
        TestApp.waitUntil(() -> found.getAdapter().getItemCount() == 1);
        // Picks the single match first; the search button then queries history for that stock.
        TestApp.row(found, 0).findViewById(R.id.ll_search_result).performClick();
        search.findViewById(R.id.btn_selection_search).performClick();
        RecyclerView history = search.findViewById(R.id.rv_sectionHistory_data);
        // Two history entries are expected for the chosen stock in pool type 3.
        TestApp.waitUntil(() -> history.getAdapter().getItemCount() == 2);
        TestApp.row(history, 0).findViewById(R.id.itemStockHistory).performClick();
        // A history row opens the band king detail with the stock code as a string extra.
        assertEquals("000300", TestApp.nextStarted(BandKingDetailActivity.class).getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE));
    }

    @Test
    public void tabPicksThePoolWhoseHistoryOpens() {
        SelectionStockBaseActivity base = Robolectric.buildActivity(SelectionStockBaseActivity.class).setup().get();
        ViewPager pager = base.findViewById(R.id.viewPager_base);
        TestApp.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // The banner button moves the pager to index 2, and the history opened next belongs to
        // that page's pool.
        base.findViewById(R.id.btn_banner_base).performClick();
        assertEquals(2, pager.getCurrentItem());
        base.findViewById(R.id.btnSelectionHis).performClick();
        SectionHistoryActivity recent = Robolectric.buildActivity(SectionHistoryActivity.class,
                TestApp.nextStarted(SectionHistoryActivity.class)).setup().get();
        Toolbar title = recent.findViewById(R.id.toolbar);
        // The different title shows that the current tab, not a fixed value, decides the pool
        // passed on.
        TestApp.waitUntil(() -> "龙头雷达近期入池".equals(String.valueOf(title.getTitle())));
    }

    @Test
    public void historySearchOfStockNeverPooledShowsNoData() {
        // Builds the search screen straight from an intent with pool type "3", skipping the pool
        // and history screens.
        Intent intent = new Intent().putExtra(CowboyTransDocument.SELECTION_HISTORY_POOLTYPE, "3");
        SectionHistorySearchActivity search = Robolectric.buildActivity(SectionHistorySearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_selection_search)).setText("hcyy");
        RecyclerView found = search.findViewById(R.id.rv_search_result);
        TestApp.waitUntil(() -> found.getAdapter().getItemCount() == 1);
        TestApp.row(found, 0).findViewById(R.id.ll_search_result).performClick();
        search.findViewById(R.id.btn_selection_search).performClick();
        // The results are shown by the fragment in fragment_container, so its view is searched,
        // not the activity's.
        View results = search.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        TextView none = results.findViewById(R.id.tv_loading_result);
        // The no-data text comes from the app's noData string, so the check follows any change to
        // that resource.
        TestApp.waitUntil(() -> search.getString(R.string.noData).contentEquals(none.getText()));
        assertEquals(View.GONE, results.findViewById(R.id.rv_sectionHistory_data).getVisibility());
    }
}
