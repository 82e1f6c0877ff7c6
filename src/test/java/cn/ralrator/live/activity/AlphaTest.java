/*
 * Drives the older Alpha and Beta product screens through Robolectric: the channel list, a
 * product's leaflet, its info, analysis, daily review, history, search and the Beta stock pool.
 * Tests build activities from intents shaped like those the screens send one another, wait with
 * TestApp.waitUntil for asynchronous lists to fill, then tap rows and inspect the start intents
 * that follow. Starts are read from the application's shadow, so a start from any activity or
 * fragment is seen in one queue. List rows exist only after an explicit measure and layout, which
 * row() provides; pager pages are reached through the pager's adapter.
 */
package cn.ralrator.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.pullfresh.PullToRefreshRecyclerView;

/**
 * The deprecated Alpha/Beta (慧策略) products. No code line starts AlphaChannelActivity (only a
 * server-sent className could), so it is built as such a start would build it: with no extras.
 */
@RunWith(RobolectricTestRunner.class)
public class AlphaTest {
    @Before
    public void setUp() {
        // Each test starts from TestApp's fresh state; the signed-out test relies on not calling
        // logIn before its first screen.
        TestApp.start();
    }

    static int count(RecyclerView list) {
        // Returns -1 while no adapter is set, so a wait for a count cannot pass early on a list
        // that has not loaded yet.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        // Robolectric lays out nothing by itself, so the list is measured and laid out at a fixed
        // 1080 by 4000 to make it create view holders; without this
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent nextStarted() {
        // Pops the next start from the whole application's record, whichever activity or fragment
        // issued it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent the channel sends for the bought Alpha product (type 1, room 201). */
    static Intent alphaProduct() {
        // Carries the leaflet type, title and room id; the room id is what the channel test
        // expects on the intent it sends for a bought product.
        return new Intent(RuntimeEnvironment.getApplication(), AlphaProductActivity.class)
                .putExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, 1).putExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE, "阿尔法")
                .putExtra(CowboyTransDocument.ALPHA_PRODUCT_ROOMID, "201");
    }

    /** The intent the channel sends for the bought Beta product (type 3, room 202), opening page tab. */
    static Intent betaProduct(int tab) {
        // beta_tab_id selects the page the product screen opens on; tests pass 1 for the stock
        // pool and 2 for the history.
        return new Intent(RuntimeEnvironment.getApplication(), BetaProductActivity.class)
                .putExtra("beta_title", "金马扎").putExtra("beta_tab_id", tab).putExtra("beta_room_id", "202").putExtra("beta_sqa_id", "3");
    }

    /** Page index of a product screen's pager. */
    static Fragment page(androidx.fragment.app.FragmentActivity product, int pagerId, int index) {
        // Goes through the pager's adapter rather than the fragment manager; tests then wait for
        // the fragment's view to appear.
        return ((FragmentPagerAdapter) ((ViewPager) product.findViewById(pagerId)).getAdapter()).getItem(index);
    }

    @Test
    public void channelListsTheProductsAndOpensABoughtOneOrTheLeafletOfAnother() {
        TestApp.logIn();
        AlphaChannelActivity channel = Robolectric.buildActivity(AlphaChannelActivity.class).setup().get();
        RecyclerView products = channel.findViewById(R.id.recycler_view_alpha_channel);
        // Three products come back for the channel; the hotline shown is filled by the same
        // loading step.
        TestApp.waitUntil(() -> count(products) == 3);
        assertEquals("400-800-0001", ((TextView) channel.findViewById(R.id.telephone_view)).getText().toString());

        row(products, 0).performClick(); // 阿尔法, bought
        // A bought product opens its product screen with the room id.
        Intent product = nextStarted();
        assertEquals(AlphaProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("201", product.getStringExtra(CowboyTransDocument.ALPHA_PRODUCT_ROOMID));
        row(products, 1).performClick(); // 大数据诊股, not bought
        // A product not bought opens its leaflet with that product's type instead.
        Intent leaflet = nextStarted();
        assertEquals(AlphaLeafletActivity.class.getName(), leaflet.getComponent().getClassName());
        assertEquals(2, leaflet.getIntExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, 0));
    }

    @Test
    public void leafletShowsTheProductAndItsBuyButtonOpensTheOrderPage() {
        TestApp.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlphaLeafletActivity.class) // as the channel opens a product not bought
                .putExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE, "大数据诊股").putExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, 2);
        AlphaLeafletActivity leaflet = Robolectric.buildActivity(AlphaLeafletActivity.class, intent).setup().get();
        RecyclerView pictures = leaflet.findViewById(R.id.alpha_leaflets_recycler_view);
        // The leaflet's picture list is filled asynchronously with two entries.
        TestApp.waitUntil(() -> count(pictures) == 2);
        assertEquals("400-800-0001", ((TextView) leaflet.findViewById(R.id.telephone_view)).getText().toString());

        leaflet.findViewById(R.id.alpha_buy_view).performClick();
        Intent order = nextStarted();
        assertEquals(WebViewActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("https://m.stockshop.example/sqa/orders/order/2", order.getStringExtra("url"));
    }

    @Test
    public void productInfoShowsTheServiceDaysAndItsRenewButtonOpensTheOrderPage() {
        TestApp.logIn();
        AlphaProductActivity product = Robolectric.buildActivity(AlphaProductActivity.class, alphaProduct()).setup().get();
        // The info screen is opened from the options menu; clickMenuItem performs the menu
        // selection without showing the menu.
        shadowOf(product).clickMenuItem(R.id.menu_product_info);
        AlphaProductInfoActivity info = Robolectric.buildActivity(AlphaProductInfoActivity.class, nextStarted()).setup().get();
        TextView days = info.findViewById(R.id.tv_days_surplus);
        TestApp.waitUntil(() -> "服务剩余30天".equals(days.getText().toString()));
        // The button reads as a renewal because the product is already bought.
        assertEquals(info.getString(R.string.continue_buy), ((TextView) info.findViewById(R.id.tv_buy)).getText().toString());
        info.findViewById(R.id.tv_buy).performClick();
        // Here the order link travels under databankUrl, unlike the leaflet's buy button, which
        // uses url.
        assertEquals("https://m.shop.example/sqa/orders/order/1", nextStarted().getStringExtra("databankUrl"));
    }

    @Test
    public void betaStockPoolListsTodaysBuysAndHoldingsAndShowsAStock() {
        TestApp.logIn();
        BetaProductActivity product = Robolectric.buildActivity(BetaProductActivity.class, betaProduct(1)).setup().get();
        Fragment pool = page(product, R.id.vp_beta_product, 1);
        // Waits for both the fragment's view and its holdings list, since the pool page gets its
        // view later than the activity.
        TestApp.waitUntil(() -> pool.getView() != null && count(pool.requireView().findViewById(R.id.rv_hold)) == 2);
        assertEquals(1, count(pool.requireView().findViewById(R.id.rv_buy)));
        // The empty-sell notice is visible because the pool has no sells.
        assertEquals(View.VISIBLE, pool.requireView().findViewById(R.id.tv_sell_no).getVisibility());

        row(pool.requireView().findViewById(R.id.rv_hold), 0).performClick(); // 江河电力
        // Tapping a holding opens a dialog whose buy-in price is filled asynchronously.
        TextView priceIn = ShadowDialog.getLatestDialog().findViewById(R.id.tv_price_in);
        TestApp.waitUntil(() -> "11.20".equals(priceIn.getText().toString()));
    }

    /** The first RecyclerView inside v (depth first), or null. */
    static RecyclerView firstList(View v) {
        // A RecyclerView returns at once, so the search stops at the outermost list on any path.
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        // The instanceof test sits in the loop condition, so a leaf view that is not a group ends
        // the search with no children visited.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = firstList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void analysisPickOpensItsBigDataDiagnosis() {
        TestApp.logIn();
        AlphaProductActivity product = Robolectric.buildActivity(AlphaProductActivity.class, alphaProduct()).setup().get();
        Fragment analysis = page(product, R.id.viewPager_alpha_product, 1);
        // The analysis list sits somewhere inside the tab layout, so firstList finds it instead of
        // relying on an id inside that layout.
        TestApp.waitUntil(() -> analysis.getView() != null && count(firstList(analysis.requireView().findViewById(R.id.table_layout_alpha))) == 1);
        // The click target is a child view of the row, not the row itself.
        row(firstList(analysis.requireView().findViewById(R.id.table_layout_alpha)), 0).findViewById(R.id.view_click).performClick();

        AlphaDiagnoseActivity diagnose = Robolectric.buildActivity(AlphaDiagnoseActivity.class, nextStarted()).setup().get();
        TextView fPoint = diagnose.findViewById(R.id.console_view);
        TestApp.waitUntil(() -> "江河电力F点：放量突破，关注回踩".equals(fPoint.getText().toString()));
        TestApp.waitUntil(() -> "400-800-0001".equals(((TextView) diagnose.findViewById(R.id.telephone_view)).getText().toString()));
    }

    /** The next started screen of that class (other starts before it are skipped). */
    static Intent nextStarted(Class<?> screen) {
        Intent next;
        do {
            // Pops and discards each start of another class; returns null if the queue runs out
            // first.
            next = nextStarted();
        } while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    @Test
    public void signedOutBetaPoolAndAnUnboughtDiagnosisOpenTheProductsLeaflet() {
        BetaProductActivity pool = Robolectric.buildActivity(BetaProductActivity.class, betaProduct(1)).setup().get();
        // Signed out, the pool screen closes itself and opens the leaflet for product type 3.
        TestApp.waitUntil(pool::isFinishing); // "1001": sign in first
        assertEquals(3, nextStarted(AlphaLeafletActivity.class).getIntExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, 0));

        TestApp.logIn();
        Intent stock = new Intent(RuntimeEnvironment.getApplication(), AlphaDiagnoseActivity.class) // 大数据诊股 (type 2) is not bought
                .putExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, 2).putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "600100")
                .putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, "江河电力").putExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE, "大数据诊股");
        AlphaDiagnoseActivity diagnose = Robolectric.buildActivity(AlphaDiagnoseActivity.class, stock).setup().get();
        // For a product not bought the diagnosis screen closes itself and sends the user to that
        // product's leaflet.
        TestApp.waitUntil(diagnose::isFinishing); // "10030"
        assertEquals(2, nextStarted(AlphaLeafletActivity.class).getIntExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, 0));
    }

    @Test
    public void alphaAndBetaHistoriesListPastStocks() {
        TestApp.logIn();
        AlphaProductActivity product = Robolectric.buildActivity(AlphaProductActivity.class, alphaProduct()).setup().get();
        Fragment analysis = page(product, R.id.viewPager_alpha_product, 1);
        TestApp.waitUntil(() -> analysis.getView() != null);
        analysis.requireView().findViewById(R.id.tv_history_stocks_enter).performClick();
        Intent open = nextStarted();
        assertEquals(AlphaHistoryActivity.class.getName(), open.getComponent().getClassName());
        // The history screen is built from the intent the analysis page sent, so it keeps that
        // product's extras.
        AlphaHistoryActivity history = Robolectric.buildActivity(AlphaHistoryActivity.class, open).setup().get();
        LinearLayout picks = history.findViewById(R.id.layout_result);
        TestApp.waitUntil(() -> picks.getChildCount() == 2);
        // The title is made from the date of the listed picks and a fixed suffix.
        assertEquals("2026年12月18日 入选股", ((TextView) history.findViewById(R.id.tv_history_stocks_title)).getText().toString());

        // Opening on tab 2 selects the Beta history page, which is then taken from the pager.
        Fragment past = page(Robolectric.buildActivity(BetaProductActivity.class, betaProduct(2)).setup().get(), R.id.vp_beta_product, 2);
        TestApp.waitUntil(() -> past.getView() != null);
        // The history list is wrapped in a pull-to-refresh view; getRefreshableView exposes the
        // inner RecyclerView that holds the adapter.
        RecyclerView stocks = ((PullToRefreshRecyclerView) past.requireView().findViewById(R.id.rv_history)).getRefreshableView();
        TestApp.waitUntil(() -> count(stocks) == 2);
    }

    @Test
    public void dailyReviewPageShowsTheReviewsNewestFirst() {
        TestApp.logIn();
        AlphaProductActivity product = Robolectric.buildActivity(AlphaProductActivity.class, alphaProduct()).setup().get();
        ((ViewPager) product.findViewById(R.id.viewPager_alpha_product)).setCurrentItem(2);
        Fragment daily = page(product, R.id.viewPager_alpha_product, 2);
        // Three reviews load, and the first row must be the newest.
        TestApp.waitUntil(() -> daily.getView() != null && count(daily.requireView().findViewById(R.id.recycler_daily_review)) == 3);
        View newest = row(daily.requireView().findViewById(R.id.recycler_daily_review), 0);
        assertEquals("2026-12-18 15:30", ((TextView) newest.findViewById(R.id.tv_time_daily)).getText().toString());
        assertEquals("今日复盘：电力板块放量走强，江河电力站上20日线，明日关注回踩确认。", ((TextView) newest.findViewById(R.id.tv_content_daily)).getText().toString());
    }

    @Test
    public void diagnosisSearchBoxOpensTheStockSearch() {
        TestApp.logIn();
        AlphaProductActivity product = Robolectric.buildActivity(AlphaProductActivity.class, alphaProduct()).setup().get();
        shadowOf(product).clickMenuItem(R.id.menu_search);
        // The search menu item may not be the only start recorded, so the search screen's start is
        // looked up by class.
        AlphaSearchActivity search = Robolectric.buildActivity(AlphaSearchActivity.class, nextStarted(AlphaSearchActivity.class)).setup().get();
        search.findViewById(R.id.tv_search_box_alpha_search).performClick();
        Intent open = nextStarted(AlphaSearchStockActivity.class);
        // The stock search carries the product type of the screen it came from, here 1 for Alpha.
        assertEquals(1, open.getIntExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, 0));
        // Only builds the stock search screen, so the test fails if that screen cannot start with
        // this intent.
        Robolectric.buildActivity(AlphaSearchStockActivity.class, open).setup();
    }

    @Test
    public void betaPoolStockIsUnfollowedAndFollowedAgain() {
        TestApp.logIn();
        Fragment pool = page(Robolectric.buildActivity(BetaProductActivity.class, betaProduct(1)).setup().get(), R.id.vp_beta_product, 1);
        TestApp.waitUntil(() -> pool.getView() != null && count(pool.requireView().findViewById(R.id.rv_hold)) == 2);
        row(pool.requireView().findViewById(R.id.rv_hold), 0).performClick(); // 江河电力, followed
        TextView follow = ShadowDialog.getLatestDialog().findViewById(R.id.tv_beta_add_concern);
        // The dialog opens in the followed state for a stock already followed.
        assertEquals(pool.getString(R.string.concerned), follow.getText().toString());
        follow.performClick();
        // The label flips only once the unfollow request has been answered, so each step waits for
        // the text rather than checking at once.
        TestApp.waitUntil(() -> pool.getString(R.string.add_concern).equals(follow.getText().toString()));
        follow.performClick();
        TestApp.waitUntil(() -> pool.getString(R.string.concerned).equals(follow.getText().toString()));
    }
}
