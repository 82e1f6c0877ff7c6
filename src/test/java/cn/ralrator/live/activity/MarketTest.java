/*
 * Robolectric tests of the market screens: the quotes page inside MainActivity, ranking and sector
 * lists, the change distribution graph, the tree map, the dragon-tiger list, the IPO calendar, and
 * the placement and condition screeners. Most tests build one activity and wait until a list
 * adapter reaches the count that the server data gives. They then click a row built by that
 * adapter and check the component and extras of the next started Intent. Some tests go on to build
 * the target activity from that Intent. The static helpers locate fragments, row texts and the
 * tools grid, and HomeTest and other tests reuse some of them.
 */
package cn.ralrator.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.activity.fragment.IncreaseFragment;
import cn.ralrator.live.activity.fragment.IndividualStocksFragment;
import cn.ralrator.live.activity.fragment.NewStockFragment;
import cn.ralrator.live.activity.fragment.QuotesFragment;
import cn.ralrator.live.model.IncreaseCoditionModel;
import cn.ralrator.live.model.SelectResultModel;

/** The market overview of the 自选 tab and the market tools, against the stand-in's quotes. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    /**
     * Waits until the activity's fragment manager holds a fragment of the given type, then returns
     * the first match. The unchecked cast holds because the filter keeps only instances of that
     * type.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        TestApp.waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return (T) activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** The text of view id in row i of a list, as the list shows it. */
    static String rowText(ListView list, int i, int id) {
        ListAdapter adapter = list.getAdapter();
        // Passing null as convertView makes the adapter build a fresh row from its current data.
        // Callers can therefore read rows the ListView has not laid out.
        return ((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity takes the Intent off the shadow's queue, so calling this twice reads
     * two different starts.
     */
    static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * setup drives MainActivity to resumed. Tab 1 hosts PersonStockActivity as an embedded
     * activity, which the LocalActivityManager returns as the current one.
     */
    private PersonStockActivity quotesTab(ActivityController<MainActivity> main) {
        main.setup().get().getTabHost().setCurrentTab(1);
        return (PersonStockActivity) main.get().getLocalActivityManager().getCurrentActivity();
    }

    /** The 行情 page. */
    private View quotesPage() {
        return fragment(quotesTab(Robolectric.buildActivity(MainActivity.class)), QuotesFragment.class).getView();
    }

    /** The tools grid of the 行情 page, laid out. */
    private static RecyclerView toolsGrid(View root) {
        ViewPager pages = root.findViewById(R.id.vpStockToolsColumn);
        // The pager's pages may not exist right after the view is made, so the test waits for the
        // first page before searching inside it.
        TestApp.waitUntil(() -> pages.getChildCount() > 0);
        RecyclerView grid = pages.getChildAt(0).findViewById(R.id.rv_column_index);
        TestApp.row(grid, 0);
        return grid;
    }

    @Test
    public void overviewShowsIndexesRankingsSectorsAndKeepsIndexesForTheNextStart() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        View root = fragment(quotesTab(main), QuotesFragment.class).getView();
        // The price and the two rv_person_stock rows must both have arrived, because the
        // assertions after this read the views without waiting.
        TestApp.waitUntil(() -> "3021.45".equals(text(root, R.id.tvPriceStart))
                && ((RecyclerView) root.findViewById(R.id.rv_person_stock)).getAdapter().getItemCount() == 2);
        assertEquals("上证指数", text(root, R.id.tvStockNameStart));
        assertEquals(2, ((android.widget.GridView) root.findViewById(R.id.gvHotConcept)).getAdapter().getCount());
        assertEquals(2, ((android.widget.GridView) root.findViewById(R.id.gvHotIndustry)).getAdapter().getCount());
        // The activity is only paused and stopped here, not destroyed. The second half relies on
        // what the stop kept.
        main.pause().stop();

        // The next start shows the indexes kept on stop as soon as the page appears, before any answer.
        ActivityController<PersonStockActivity> again = Robolectric.buildActivity(PersonStockActivity.class).create();
        // A one-element array lets the anonymous callback hand its captured text back to the test.
        String[] shown = new String[1];
        again.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                // The text is captured when the QuotesFragment's view is created, which is before
                // any answer could refresh it. Views of other fragments leave the captured value
                // unchanged.
                shown[0] = f instanceof QuotesFragment ? text(v, R.id.tvPriceStart) : shown[0];
            }
        }, false);
        // The callback is registered after create and before start, resume and visible, so the
        // view creation is observed.
        again.start().resume().visible();
        TestApp.waitUntil(() -> shown[0] != null);
        assertEquals("3021.45", shown[0]);
    }

    @Test
    public void rankingListsGainersAndResortsByPrice() {
        // Type "1" with this title gives the gainers ranking, whose change column header reads
        // 涨跌幅.
        Intent intent = new Intent().putExtra("title", "涨幅榜").putExtra("type", "1");
        QuotesListActivity list = Robolectric.buildActivity(QuotesListActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.lv_quotes_list);
        TestApp.waitUntil(() -> rows.getAdapter().getCount() == 5);
        assertEquals("涨跌幅", ((TextView) list.findViewById(R.id.tv_stock_radio_title)).getText().toString());

        // No wait follows the header click, so the price re-sort must apply at once. Rows 0 and 4
        // of the five are the first and last after sorting.
        list.findViewById(R.id.tv_stock_price_title).performClick();
        assertEquals("星河新能", rowText(rows, 0, R.id.tv_stock_name));
        assertEquals("云岭矿业", rowText(rows, 4, R.id.tv_stock_name));
    }

    @Test
    public void industriesSortByChangeAndOpenTheirStocks() {
        // Type "2" lists industries; 电力 leads the default order.
        Intent intent = new Intent().putExtra("type", "2");
        HotModuleListActivity list = Robolectric.buildActivity(HotModuleListActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.lv_quotes_list);
        TestApp.waitUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals("电力", rowText(rows, 0, R.id.tv_stock_name));

        list.findViewById(R.id.tv_stock_price_title).performClick();
        // After the price header is clicked, the test waits for 医药 to move to the top before
        // taking row 0.
        TestApp.waitUntil(() -> "医药".equals(rowText(rows, 0, R.id.tv_stock_name)));
        // The click goes to item_stock_info inside the row, not to the row itself. The sectionCode
        // BK002 belongs to 医药.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_stock_info).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("BK002", detail.getStringExtra("sectionCode"));

        // The captured Intent builds the detail screen, which must list two member stocks.
        HotModuleDetailActivity stocks = Robolectric.buildActivity(HotModuleDetailActivity.class, detail).setup().get();
        ListView members = stocks.findViewById(R.id.lv_quotes_list);
        TestApp.waitUntil(() -> members.getAdapter().getCount() == 2);
    }

    @Test
    public void distributionBarsOpenTheirStocks() {
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class).setup().get();
        RecyclerView bars = graph.findViewById(R.id.rv_Graph);
        // The graph awaits seven bars before one is bound.
        TestApp.waitUntil(() -> bars.getAdapter().getItemCount() == 7);

        // The third bar, rising 0-5%, holds 江河电力 (+2.91%), 海川科技 (+4.99%).
        RecyclerView.ViewHolder bar = bars.getAdapter().createViewHolder(bars, 0);
        bars.getAdapter().bindViewHolder(bar, 2);
        bar.itemView.findViewById(R.id.rl_graph_item).performClick();
        Intent intent = shadowOf(graph).getNextStartedActivity();
        assertEquals(GraphDetailActivity.class.getName(), intent.getComponent().getClassName());
        GraphDetailActivity detail = Robolectric.buildActivity(GraphDetailActivity.class, intent).setup().get();
        ListView rows = detail.findViewById(R.id.lv_quotes_list);
        TestApp.waitUntil(() -> rows.getAdapter().getCount() == 2);
    }

    @Test
    public void treeMapShowsIndustriesByInflowAndAnIndustrysStocks() {
        AlphaTreeMapActivity map = Robolectric.buildActivity(AlphaTreeMapActivity.class).setup().get();
        View treeMap = map.findViewById(R.id.tree_map_view);
        // treeMapModels is private and read by reflection; its size is the number of industries
        // loaded.
        TestApp.waitUntil(() -> !((ArrayList<?>) ReflectionHelpers.getField(map, "treeMapModels")).isEmpty());
        assertEquals(2, ((ArrayList<?>) ReflectionHelpers.getField(map, "treeMapModels")).size());
        assertEquals(View.VISIBLE, treeMap.getVisibility());

        // These extras describe industry BK002. With isStock set, the same activity must load two
        // models for that industry.
        Intent stocks = new Intent().putExtra("isStock", true).putExtra("title", "医药").putExtra("industryId", "BK002")
                .putExtra("fundType", "1").putExtra("dayNum", "0").putExtra("selectNum", "10").putExtra("flowType", "2");
        AlphaTreeMapActivity industry = Robolectric.buildActivity(AlphaTreeMapActivity.class, stocks).setup().get();
        TestApp.waitUntil(() -> ((ArrayList<?>) ReflectionHelpers.getField(industry, "treeMapModels")).size() == 2);
    }

    @Test
    public void dragonTigerListShowsTheDaysStocksAndOpensOne() {
        org.robolectric.android.controller.ActivityController<LongListActivity> screen = Robolectric.buildActivity(LongListActivity.class).setup();
        LongListActivity longList = screen.get();
        IndividualStocksFragment stocks = fragment(longList, IndividualStocksFragment.class);
        RecyclerView rows = stocks.getView().findViewById(R.id.lv_individual_stocks);
        // The adapter may be null until data arrives, so the wait checks for it before counting.
        TestApp.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertEquals("2026-12-18", text(stocks.getView(), R.id.tv_stock_date));

        // The holder is created with the adapter's own view type for row 0, so it binds the way
        // the list would bind it.
        RecyclerView.ViewHolder first = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(first, 0);
        first.itemView.performClick();
        assertEquals(IndividualDetailActivity.class.getName(), nextStarted(longList));

        // Made again while on the second page, the stocks page loads its day once it is shown.
        ((android.widget.RadioGroup) longList.findViewById(R.id.rg_title_alpha_product)).getChildAt(1).performClick();
        // Before this, the second radio button moved the pager off page 0, and recreate rebuilds
        // the activity through the same controller.
        LongListActivity again = screen.recreate().get();
        ((androidx.viewpager.widget.ViewPager) again.findViewById(R.id.viewPager_alpha)).setCurrentItem(0); // swiped back
        IndividualStocksFragment shown = fragment(again, IndividualStocksFragment.class);
        // The date is awaited again on the rebuilt fragment, which must load once it becomes
        // current.
        TestApp.waitUntil(() -> shown.getView() != null && "2026-12-18".equals(text(shown.getView(), R.id.tv_stock_date)));
    }

    @Test
    public void ipoListShowsTodaysSubscriptionsAndOpensTheDetail() {
        NewStockActivity ipo = Robolectric.buildActivity(NewStockActivity.class).setup().get();
        NewStockFragment subscribing = fragment(ipo, NewStockFragment.class);
        ListView rows = subscribing.getView().findViewById(R.id.stock_lv);
        TestApp.waitUntil(() -> rows.getAdapter().getCount() == 2);

        // performItemClick runs the ListView's item click listener with position 0 and id 0, as a
        // tap on the first row would. Row 0 is the issue with code 732900.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent detail = shadowOf(ipo).getNextStartedActivity();
        assertEquals(PurchaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("732900", detail.getStringExtra("stockCode"));
    }

    @Test
    public void placementScreenerFiltersByStageAndOpensAPlan() {
        IncreaseStockActivity increase = Robolectric.buildActivity(IncreaseStockActivity.class).setup().get();
        IncreaseFragment plans = fragment(increase, IncreaseFragment.class);
        ListView rows = plans.getView().findViewById(R.id.lv_quotes_list);
        // Both placement plans are loaded before filtering.
        TestApp.waitUntil(() -> rows.getAdapter().getCount() == 2);

        IncreaseCoditionModel approved = new IncreaseCoditionModel();
        approved.setCode("2");
        approved.setCodeName("股东大会通过");
        // sendResult applies stage code 2 at index 1 as if it had been chosen in the filter,
        // leaving a single plan.
        plans.sendResult(approved, 1);
        TestApp.waitUntil(() -> rows.getAdapter().getCount() == 1);
        // This time the row view itself takes the click; the plan it opens has recordId R3.
        rows.getAdapter().getView(0, null, rows).performClick();
        Intent detail = shadowOf(increase).getNextStartedActivity();
        assertEquals(IncreaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("R3", detail.getStringExtra("recordId"));
        // The premium is 0.52 / 8.00 = 0.065, which is the 6.50% the detail screen is awaited to
        // show.
        IncreaseDetailActivity plan = Robolectric.buildActivity(IncreaseDetailActivity.class, detail).setup().get();
        // 云岭矿业 trades at 8.52, 6.50% above its placement price of 8.00.
        TestApp.waitUntil(() -> "6.50%".equals(text(plan.getWindow().getDecorView(), R.id.tv_convert_rate)));
    }

    @Test
    public void conditionScreenerListsConditionsAndFindsTheMatchingStocks() {
        StockConditionActivity conditions = Robolectric.buildActivity(StockConditionActivity.class).setup().get();
        RecyclerView groups = conditions.findViewById(R.id.rv_conditions);
        // The screen must show one condition group, titled 热点融合.
        TestApp.waitUntil(() -> groups.getAdapter().getItemCount() == 1);
        assertEquals("热点融合", text(conditions.getWindow().getDecorView(), R.id.tv_select_type));

        // Field 1, named 涨跌幅, with the option 涨幅0-5% is the single condition sent to the result
        // screen.
        SelectResultModel rising = new SelectResultModel();
        rising.setField(1);
        rising.setFieldName("涨跌幅");
        rising.setOption("涨幅0-5%");
        ArrayList<SelectResultModel> select = new ArrayList<>();
        select.add(rising);
        // The conditions travel as a parcelable list under "select", the extra QueryResultActivity
        // reads.
        Intent intent = new Intent().putParcelableArrayListExtra("select", select);
        QueryResultActivity result = Robolectric.buildActivity(QueryResultActivity.class, intent).setup().get();
        // Only the end of the size text is checked, so the wording before the count does not
        // matter.
        TestApp.waitUntil(() -> text(result.getWindow().getDecorView(), R.id.tv_query_size).endsWith("3"));
    }

    @Test
    public void conceptRowsAskSignedOutUsersToSignInFirst() {
        // Type "1" lists concepts; 人工智能 comes first.
        Intent intent = new Intent().putExtra("type", "1");
        HotModuleListActivity list = Robolectric.buildActivity(HotModuleListActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.lv_quotes_list);
        TestApp.waitUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals("人工智能", rowText(rows, 0, R.id.tv_stock_name));
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_stock_info).performClick();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The signed-out click starts LoginActivity from the application context, so the
        // application's shadow records it rather than the activity's.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        TestApp.logIn();
        // Clearing the queue means the next read sees the concept start, not a login start left
        // over from earlier.
        shadowOf(app).clearNextStartedActivities();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_stock_info).performClick();
        Intent concept = shadowOf(app).getNextStartedActivity();
        assertEquals(cn.ralrator.live.investment.activity.ConceptDetailsActivity.class.getName(), concept.getComponent().getClassName());
        // While signed in, the same row opens ConceptDetailsActivity for concept C102.
        assertEquals("C102", concept.getStringExtra("conceptId"));
    }

    @Test
    public void ipoDetailShowsTheIssueOrTheServersReasonForAnUnknownCode() {
        Intent known = new Intent().putExtra("stockCode", "732900");
        PurchaseDetailActivity detail = Robolectric.buildActivity(PurchaseDetailActivity.class, known).setup().get();
        RecyclerView rows = detail.findViewById(R.id.recyleView_purchase_detail);
        // For the known code, any rows at all are enough to show the issue loaded.
        TestApp.waitUntil(() -> rows.getAdapter().getItemCount() > 0);

        Intent unknown = new Intent().putExtra("stockCode", "000000");
        Robolectric.buildActivity(PurchaseDetailActivity.class, unknown).setup();
        // The unknown code 000000 yields no rows; the reason the server gives is shown as a toast.
        TestApp.waitUntil(() -> "没有该新股".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void countsEveryRiserAndFallerAndEachToolOpensItsScreen() {
        View root = quotesPage();
        RecyclerView grid = toolsGrid(root);
        // 江河电力, 海川科技 and 星河新能 rise, 云岭矿业 falls, 海川医药 stays flat.
        TestApp.waitUntil(() -> "涨3家".equals(text(root, R.id.tvStockUpNum)));
        // The up and down counts come from five stocks: three rise, one falls, and the flat one is
        // counted in neither.
        assertEquals("跌1家", text(root, R.id.tvStockDownNum));

        // titles and screens are matched by index, so grid position i must show titles[i] and open
        // screens[i].
        String[] titles = {"新股日历", "龙虎榜", "条件选股", "定增选股"};
        Class<?>[] screens = {NewStockActivity.class, LongListActivity.class, StockConditionActivity.class, IncreaseStockActivity.class};
        assertEquals(4, grid.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            View tool = TestApp.row(grid, i);
            assertEquals(titles[i], text(tool, R.id.atv_column_index_rv));
            tool.performClick();
            // Each tool is clicked in turn, and TestApp.nextStarted is called with the screen that
            // tool should open.
            TestApp.nextStarted(screens[i]);
        }
    }

    @Test
    public void awaitingListingTabShowsTheIssuePeAndListingDate() {
        NewStockActivity ipo = Robolectric.buildActivity(NewStockActivity.class).setup().get();
        ((android.widget.RadioGroup) ipo.findViewById(R.id.stock_rg)).getChildAt(2).performClick();
        // The pager can hold fragments for several tabs, so the wait and the lookup pick the
        // fragment by its type argument, not by position.
        TestApp.waitUntil(() -> ipo.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NewStockFragment
                && "3".equals(f.getArguments().getString("type")) && f.getView() != null
                && ((ListView) f.getView().findViewById(R.id.stock_lv)).getAdapter().getCount() == 1));
        View listing = ipo.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewStockFragment && "3".equals(f.getArguments().getString("type"))).findFirst().get().getView();
        // On this tab the second header column is 发行市盈率 rather than the other tabs' column.
        assertEquals("发行市盈率", ((TextView) ((LinearLayout) listing.findViewById(R.id.ll_header)).getChildAt(1)).getText().toString());
        ListView rows = listing.findViewById(R.id.stock_lv);
        assertEquals("金阳光伏", rowText(rows, 0, R.id.tv_new_stock_item_name));
        assertEquals("21.00", rowText(rows, 0, R.id.tv_new_stock_item_result));
        assertEquals("26-12-22", rowText(rows, 0, R.id.tv_new_stock_item_date));
    }

    @Test
    public void filterRowDrawnAgainHighlightsTheChosenOption() {
        IncreaseStockActivity increase = Robolectric.buildActivity(IncreaseStockActivity.class).setup().get();
        IncreaseFragment plans = fragment(increase, IncreaseFragment.class);
        ListView rows = plans.getView().findViewById(R.id.lv_quotes_list);
        TestApp.waitUntil(() -> rows.getAdapter().getCount() == 2);
        plans.getView().findViewById(R.id.tv_stock_increase_filter).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView conditions = window.getContentView().findViewById(R.id.lv_item_increase);
        // The popup's condition list has one row, the discount filter.
        TestApp.waitUntil(() -> conditions.getChildCount() == 1);

        // 折价率: the second option, 现价低于定增价.
        GridView options = conditions.getChildAt(0).findViewById(R.id.gv_increase_item);
        // The option grid is awaited with two children before the second option is clicked.
        TestApp.waitUntil(() -> options.getChildCount() == 2);
        options.getChildAt(1).performClick();
        // Advancing the main looper by 300 ms runs work the option click posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The row and grid are drawn again from their adapters, so the selection check reads state
        // kept in the data, not in the old views.
        GridView redrawn = conditions.getAdapter().getView(0, null, conditions).findViewById(R.id.gv_increase_item);
        assertTrue(redrawn.getAdapter().getView(1, null, redrawn).findViewById(R.id.tv_alpha_item_type).isSelected());
        assertTrue(!redrawn.getAdapter().getView(0, null, redrawn).findViewById(R.id.tv_alpha_item_type).isSelected());

        // The board's plans priced above today's price: 海川科技 (38.00 against 35.80).
        window.getContentView().findViewById(R.id.tv_stock_increase_confirm).performClick();
        TestApp.waitUntil(() -> rows.getAdapter().getCount() == 1);
        assertEquals("海川科技", rowText(rows, 0, R.id.tv_stock_name));
    }

    @Test
    public void hotComboFromTheToolsGridShowsItsStocksAndItsDays() {
        // Index 2 of the tools grid is 条件选股.
        TestApp.row(toolsGrid(quotesPage()), 2).performClick();
        StockConditionActivity conditions = Robolectric.buildActivity(StockConditionActivity.class,
                TestApp.nextStarted(StockConditionActivity.class)).setup().get();
        GridView combos = conditions.findViewById(R.id.gv_stock_mixed);
        TestApp.waitUntil(() -> combos.getAdapter().getCount() == 2);
        // Clicking the first combo opens its detail, built the same way.
        combos.getAdapter().getView(0, null, combos).performClick();
        StockMixedDetailActivity combo = Robolectric.buildActivity(StockMixedDetailActivity.class,
                TestApp.nextStarted(StockMixedDetailActivity.class)).setup().get();
        // The heading pairs the combo name with its stock count, two here.
        TestApp.waitUntil(() -> "新能源强势股：2只".equals(text(combo.getWindow().getDecorView(), R.id.tv_query_size)));

        combo.findViewById(R.id.rl_query_size).performClick();
        StockMixedHisActivity days = Robolectric.buildActivity(StockMixedHisActivity.class,
                TestApp.nextStarted(StockMixedHisActivity.class)).setup().get();
        RecyclerView dates = days.findViewById(R.id.mixed_listview);
        // Today, 12-17 and 12-16, then the footer.
        TestApp.waitUntil(() -> dates.getAdapter().getItemCount() == 4);
        // Item 1 is the second date, 2026-12-17, on which one stock matched.
        View yesterday = TestApp.row(dates, 1);
        assertEquals("2026-12-17", text(yesterday, R.id.tv_item_stock_his_date));
        assertEquals("1只", text(yesterday, R.id.tv_item_stock_his_num));
    }
}
