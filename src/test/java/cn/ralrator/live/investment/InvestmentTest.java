/*
 * Drives the quant tab and the screens it leads to through Robolectric. Each test builds an
 * Activity, waits with TestApp.waitUntil for views that fill in asynchronously to reach an
 * expected text or row count, then clicks and checks the next Activity that TestApp.nextStarted
 * reports. The helpers text, count and data read a view by id so assertions stay one line.
 * TestApp.start runs before every test. Tests that need a signed-in user call TestApp.logIn first;
 * without it the diamond, hotspot, watch and shake-result actions lead to LoginActivity instead.
 * The shake tests add an accelerometer to the shadow sensor manager and fire the shake callback
 * through reflection, not through sensor events.
 */
package cn.ralrator.live.investment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import java.util.List;
import java.util.function.Supplier;

import cn.ralrator.live.R;
import cn.welravio.library.kline.view.KChartView;
import cn.welravio.library.kline.view.KLineView;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.activity.HotModuleListActivity;
import cn.ralrator.live.activity.LongListActivity;
import cn.ralrator.live.activity.MainActivity;
import cn.ralrator.live.activity.StockBaseActivity;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.investment.activity.CapacityRadarActivity;
import cn.ralrator.live.investment.activity.ConceptDetailsActivity;
import cn.ralrator.live.investment.guanShi.GuanShiActivity;
import cn.ralrator.live.investment.guanShi.RiseFallStockActivity;
import cn.ralrator.live.investment.guanShi.diamondTopBottom.DiamondActivity;
import cn.ralrator.live.investment.guanShi.shortStrategy.ShortStrategyActivity;
import cn.ralrator.live.investment.guanShi.hotspotTracking.Content;
import cn.ralrator.live.investment.guanShi.hotspotTracking.Stock;
import cn.ralrator.live.investment.guanShi.plateHotCool.Result;
import cn.ralrator.live.investment.selectstock.SelectStockActivity;
import cn.ralrator.live.investment.shake.ShakeActivity;
import cn.ralrator.live.investment.shake.ShakeListener;
import cn.ralrator.live.investment.shake.ShakeStockHistoryActivity;
import cn.ralrator.live.investment.test.TestSearchActivity;
import cn.ralrator.live.investment.test.TestStockResultActivity;
import cn.ralrator.live.activity.LoginActivity;

/** The 量化 tab and the screens it leads to, against the stand-in's quotes. */
@RunWith(RobolectricTestRunner.class)
public class InvestmentTest {

    @Before
    public void setUp() {
        // Runs before each test method, so every test begins after TestApp.start and none depends
        // on the order tests run in.
        TestApp.start();
    }

    /**
     * Casts to TextView, so the id must name a TextView or a subclass; an id absent from the
     * layout gives null and throws on getText.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns 0 while the RecyclerView has no adapter yet, so waitUntil can poll it before the
     * data arrives; the RecyclerView itself must already exist or the cast result is null and
     * getAdapter throws.
     */
    private static int count(android.app.Activity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void quantTabShowsItsSectionsAndOpensTheAiPicks() {
        // setup() runs create, start and resume, so the tab host and its tabs exist before a tab
        // is selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 3 must host IntelInvestmentActivity; the cast on the next line fails if the
        // tab order changes.
        main.getTabHost().setCurrentTab(3);
        // Tabs run as child activities of a LocalActivityManager, so the quant screen is fetched
        // from it instead of being built on its own.
        IntelInvestmentActivity quant = (IntelInvestmentActivity) main.getLocalActivityManager().getCurrentActivity();
        // The section titles arrive asynchronously; asserting before this wait would see the
        // layout's initial text.
        TestApp.waitUntil(() -> "精选股池".equals(text(quant, R.id.tvStockTitle)));
        assertEquals("市场监控", text(quant, R.id.tvInvestMarket));

        quant.findViewById(R.id.tvStockTitle).performClick();
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // checked only once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectStockActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shortcutBarOpensTheMarketThePicksAndThePositions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(3);
        IntelInvestmentActivity quant = (IntelInvestmentActivity) main.getLocalActivityManager().getCurrentActivity();
        // Waiting for exactly three rows makes the loop below safe to index rows 0 to 2.
        TestApp.waitUntil(() -> count(quant, R.id.rvInvestBar) == 3);
        String[] titles = {"观势", "选股", "仓位"};
        // Parallel to titles: entry i is the screen the row titled titles[i] must open.
        Class<?>[] screens = {GuanShiActivity.class, SelectStockActivity.class, cn.ralrator.live.quotes.positionSystem.PositionEnterActivity.class};
        for (int i = 0; i < titles.length; i++) {
            View bar = TestApp.row(quant.findViewById(R.id.rvInvestBar), i);
            assertEquals(titles[i], ((TextView) bar.findViewById(R.id.tvFunctionName)).getText().toString());
            bar.performClick();
            // Each click's intent is checked before the next click, so the started activities are
            // consumed in the same order as the rows.
            TestApp.nextStarted(screens[i]);
        }
    }

    @Test
    public void radarShowsTheIndexAndTheConceptsOnTheMove() {
        CapacityRadarActivity radar = Robolectric.buildActivity(CapacityRadarActivity.class).setup().get();
        // The index name arrives asynchronously, so the price is only asserted once it has.
        TestApp.waitUntil(() -> "上证指数".equals(text(radar, R.id.tvStockName)));
        // The price is compared as the formatted text, so a change in the number of decimals fails
        // this check.
        assertEquals("3021.45", text(radar, R.id.tvStockPrice));
        // 新能源 (avg +3.96%) and 人工智能 (+4.99%) pass the 3% mark; the list ends with a footer row.
        TestApp.waitUntil(() -> count(radar, R.id.recyleView) == 3);
    }

    @Test
    public void conceptRowOpensTheConceptOnItsStocksTab() {
        // Signed in before the concept list is built, so the row click below opens the concept
        // instead of a sign-in screen.
        TestApp.logIn();
        HotModuleListActivity concepts = Robolectric.buildActivity(HotModuleListActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        android.widget.ListView rows = concepts.findViewById(R.id.lv_quotes_list);
        // This list is a plain ListView, so the count comes from its adapter, not from the
        // RecyclerView helper.
        TestApp.waitUntil(() -> rows.getAdapter().getCount() == 2);
        // The second concept, 新能源: 星河新能 (+5.00%) and 江河电力 (+2.91%).
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.item_stock_info).performClick();
        // nextStarted returns the intent the row click started, which is then used to build the
        // concept screen with the same extras.
        Intent intent = TestApp.nextStarted(ConceptDetailsActivity.class);
        // Shown, the pager lays out its first tab, the stocks.
        ConceptDetailsActivity concept = Robolectric.buildActivity(ConceptDetailsActivity.class, intent).setup().get();
        // The stock list lives on a pager page that is created late, so the null check stops count
        // from reading a list that does not exist yet.
        TestApp.waitUntil(() -> concept.findViewById(R.id.rvConceptDetailsStock) != null && count(concept, R.id.rvConceptDetailsStock) == 2);
        assertEquals("新能源", String.valueOf(((Toolbar) concept.findViewById(R.id.toolbar)).getTitle()));
        // The pager has a single page here, which is why the stock list is reachable without
        // changing pages.
        assertEquals(1, ((ViewPager) concept.findViewById(R.id.vpConceptDetails)).getAdapter().getCount());
        RecyclerView stocks = concept.findViewById(R.id.rvConceptDetailsStock);
        // Names are collected into a set because the row order of the two stocks is not part of
        // what is checked.
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 0; i < 2; i++) {
            names.add(((TextView) TestApp.row(stocks, i).findViewById(R.id.tvStockNameConceptDetailsStockItem)).getText().toString());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("星河新能", "江河电力")), names);
    }

    /**
     * Returns the adapter's backing list, so tests can check model objects instead of row views;
     * throws ClassCastException if the list does not use a BaseQuickAdapter.
     */
    private static List<?> data(android.app.Activity a, int listId) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(listId)).getAdapter()).getData();
    }

    @Test
    public void guanShiShowsTheJudgmentThePlatesAndTheHotspots() {
        GuanShiActivity guanShi = Robolectric.buildActivity(GuanShiActivity.class).setup().get();
        // The toolbar title is read straight after setup, since it does not wait for any loaded
        // data.
        assertEquals("观势", String.valueOf(((Toolbar) guanShi.findViewById(R.id.toolbar)).getTitle()));
        // The first page asks for the trend judgment: the stand-in's three best risers, 星河新能 first.
        TestApp.waitUntil(() -> "短线王·趋势".equals(text(guanShi, R.id.tvShortMarketResearch)));
        assertEquals("钻石底顶", text(guanShi, R.id.diamondViewMarketResearch));

        ViewPager pages = guanShi.findViewById(R.id.vpGuanShi);
        // Selecting page 1 makes the pager create that page, so rvPlateFrag only appears after
        // this call.
        pages.setCurrentItem(1);
        // The index radar, the industries (电力 leads) and the concepts.
        TestApp.waitUntil(() -> count(guanShi, R.id.rvPlateFrag) == 3);
        // Item 1 is the industries entry, whose opportunity text names the leading industry.
        assertEquals("电力领涨", ((Result) data(guanShi, R.id.rvPlateFrag).get(1)).getPlateOpportunity());
        pages.setCurrentItem(2);
        // The hot stocks, then the limit-up and limit-down columns.
        TestApp.waitUntil(() -> count(guanShi, R.id.rvHotspotTrackingFrag) == 3);
        // Item 1 of the three hotspot entries is the limit-up column.
        assertEquals("涨停", ((Content) data(guanShi, R.id.rvHotspotTrackingFrag).get(1)).getColumnName());
    }

    @Test
    public void limitUpListShowsTheStocksAndReordersByTime() {
        // isRiseStopAna set to true, with this pageTitle, asks the screen for its limit-up list.
        Intent intent = new Intent().putExtra("isRiseStopAna", true).putExtra("pageTitle", "涨停");
        RiseFallStockActivity limits = Robolectric.buildActivity(RiseFallStockActivity.class, intent).setup().get();
        // 江河电力 +2.91%, 海川科技 +4.99%, 星河新能 +5.00% reach the stand-in's 2% mark.
        RecyclerView rows = limits.findViewById(R.id.rvRiseFallStockAct);
        // A Supplier re-reads the adapter's data on each poll, because reordering can replace the
        // list the adapter holds.
        Supplier<List<?>> data = () -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        TestApp.waitUntil(() -> data.get().size() == 3);
        // Before any reordering the biggest riser comes first.
        assertEquals("星河新能", ((Stock) data.get().get(0)).getStockName());

        // Clicking the time header reorders the rows; the wait below succeeds once 海川科技 has moved
        // to the top.
        limits.findViewById(R.id.tvTimeRiseFallAct).performClick();
        TestApp.waitUntil(() -> "海川科技".equals(((Stock) data.get().get(0)).getStockName()));
    }

    @Test
    public void aiPicksShowToolsProductsAndRankings() {
        SelectStockActivity picks = Robolectric.buildActivity(SelectStockActivity.class).setup().get();
        // Three rows, one each for the tools, the products and the rankings.
        TestApp.waitUntil(() -> count(picks, R.id.rvSelectStock) == 3);
    }

    /** The shake screen, ready for a shake. */
    private static ShakeActivity shakeScreen() {
        // A phone has an accelerometer; Robolectric's sensor manager starts without one.
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.SENSOR_SERVICE);
        // Without a registered accelerometer, building ShakeActivity would find no sensor to
        // listen to.
        shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        // The hint text shows the screen has finished its startup load and is ready for a shake.
        TestApp.waitUntil(() -> "摇动手机，发现机会股".equals(text(shake, R.id.tvHintShakeAct)));
        return shake;
    }

    /** The shake screen, shaken once. */
    private static ShakeActivity shaken() {
        ShakeActivity shake = shakeScreen();
        // Reads the private fields mShakeListener and its onShakeListener by name; renaming either
        // breaks both shake tests.
        ShakeListener listener = ReflectionHelpers.getField(shake, "mShakeListener");
        ((ShakeListener.OnShakeListener) ReflectionHelpers.getField(listener, "onShakeListener")).onShake();
        // Advances the main looper by 3000 ms so the work the shake posts with a delay runs before
        // the test reads the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return shake;
    }

    @Test
    public void shakingShowsTheBestMoverThatOpensItsSignalAndStaysInTheHistory() {
        TestApp.logIn();
        ShakeActivity shake = shaken();
        // 星河新能 (+5.00%) rises: its 起涨点 signal, which the user holds.
        TestApp.waitUntil(() -> "星河新能(300500)".equals(text(shake, R.id.atvStockInfoShakeResult)));
        assertEquals("起涨点", text(shake, R.id.tvTitleStockHaveShakeResult));
        // The remaining-shakes text after a single shake.
        assertEquals("今日剩余2次", text(shake, R.id.tvChanceShakeAct));
        cn.welravio.library.kline.view.KChartView chart = shake.findViewById(R.id.shakeChartView);
        // The chart's trade date is empty until the card's day bars load.
        TestApp.waitUntil(() -> chart.getTradeDate() != null && !chart.getTradeDate().isEmpty()); // the card's day bars
        shake.findViewById(R.id.tvStockCheckDetailShakeResult).performClick();
        // The detail button must pass the shown stock's code to RisingPointDetailActivity.
        assertEquals("300500", TestApp.nextStarted(cn.ralrator.live.quotes.risingPoint.RisingPointDetailActivity.class)
                .getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE));

        shake.findViewById(R.id.tvShakeHistory).performClick();
        // The history screen is built from the intent the history button started, so it receives
        // the same extras.
        ShakeStockHistoryActivity history = Robolectric.buildActivity(ShakeStockHistoryActivity.class,
                TestApp.nextStarted(ShakeStockHistoryActivity.class)).setup().get();
        // Exactly one history row: the stock shown by the single shake above.
        TestApp.waitUntil(() -> count(history, R.id.rvShakeHistory) == 1);
        assertEquals("星河新能(300500)", ((TextView) TestApp.row(history.findViewById(R.id.rvShakeHistory), 0)
                .findViewById(R.id.tvStockInfoShakeHistoryItem)).getText().toString());
    }

    @Test
    public void theRiskBarOpensThePersonalDataForTheRiskTest() {
        TestApp.logIn();
        ShakeActivity shake = shakeScreen();
        // The notice is set when the screen is built, so no wait is needed before asserting it.
        assertEquals("摇出的个股仅供参考，不构成投资建议", text(shake, R.id.tvNoticeShakeAct));
        shake.findViewById(R.id.clRiskShakeAct).performClick();
        // Signed in, the risk bar opens the personal data screen.
        TestApp.nextStarted(cn.ralrator.live.activity.MyPersonalDataActivity.class);
    }

    @Test
    public void shakingSignedOutOffersSignInToSeeTheStock() {
        ShakeActivity shake = shaken();
        // Signed out, the result pop-up offers sign-in instead of showing the stock.
        assertEquals("登录查看", text(shake, R.id.tvBtnShakePop));
        shake.findViewById(R.id.tvBtnShakePop).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void searchingAStockOpensItsRatings() {
        // JumpEnum.goTestSearchAct's intent.
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TestSearchActivity search = Robolectric.buildActivity(TestSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.etInputTestSearchAct)).setText("海川");
        // Typing into the input starts the search; two rows match the text.
        TestApp.waitUntil(() -> count(search, R.id.rvResultTestSearchAct) == 2);
        TestApp.row(search.findViewById(R.id.rvResultTestSearchAct), 0).findViewById(R.id.clRootSearchStockItem).performClick();
        // The first row's click must open TestStockResultActivity.
        Intent next = TestApp.nextStarted(TestStockResultActivity.class);

        // Built from the clicked row's intent, so it carries that stock's extras.
        TestStockResultActivity result = Robolectric.buildActivity(TestStockResultActivity.class, next).setup().get();
        // 海川科技 is second of the five shares by price (fundamental) and by change (activity).
        TestApp.waitUntil(() -> text(result, R.id.atvRateValueTestStockResult).startsWith("评分"));
        // Both rating views show the same score and rank for this stock.
        assertEquals("评分：90.0分 排名：2/5", text(result, R.id.atvRateValueTestStockResult));
        assertEquals("评分：90.0分 排名：2/5", text(result, R.id.atvRateStockTestStockResult));
        TestApp.waitUntil(() -> "海川科技(000300)".equals(text(result, R.id.tvStockNameCodeTestStockResult)));
        // The chart's trade date is set only once the buy-sell chart data has loaded.
        TestApp.waitUntil(() -> "20261218".equals(((KChartView) result.findViewById(R.id.tvBuySellChart)).getTradeDate()));
        result.findViewById(R.id.tvValueAnalysisTestStockResult).performClick();
        // The value-analysis button opens StockBaseActivity with the search-type extra set to
        // 80004.
        assertEquals("80004", TestApp.nextStarted(StockBaseActivity.class).getStringExtra(CowboyTransDocument.KEY_STOCK_INDEX_SEARCH_TYPE));
    }

    @Test
    public void marketPageOpensTheDiamondOfTheIndexAndTheShortStrategyOfAPick() {
        // Signed in, so the diamond card and the strategy card open their screens instead of
        // sign-in.
        TestApp.logIn();
        GuanShiActivity guanShi = Robolectric.buildActivity(GuanShiActivity.class).setup().get();
        TestApp.waitUntil(() -> "短线王·趋势".equals(text(guanShi, R.id.tvShortMarketResearch)));
        // The market page's trend card has loaded before the diamond card is clicked.
        guanShi.findViewById(R.id.rlDiamond).performClick();

        // The Shanghai index is up today: a diamond bottom.
        DiamondActivity diamond = Robolectric.buildActivity(DiamondActivity.class, TestApp.nextStarted(DiamondActivity.class)).setup().get();
        TestApp.waitUntil(() -> "钻石底".equals(text(diamond, R.id.tvStrategyTitleStockBasicInfo)));
        // Exactly one row in the diamond list.
        assertEquals(1, count(diamond, R.id.rvDiamond));
        // The market page stays usable after the diamond screen is built, so its strategy card can
        // be clicked next.
        guanShi.findViewById(R.id.cardStartShortStrategy).performClick();
        // The first pick, 星河新能 (+5.00%): add to the position, with its day K-line under the 多空 signal.
        ShortStrategyActivity shortTerm = Robolectric.buildActivity(ShortStrategyActivity.class,
                TestApp.nextStarted(ShortStrategyActivity.class)).setup().get();
        TestApp.waitUntil(() -> "加仓".equals(text(shortTerm, R.id.tvStrategyTitleStockBasicInfo)));
        // The pick's price is compared as formatted text with two decimals.
        assertEquals("46.20", text(shortTerm, R.id.tvPriceStockBasicInfo));
        TestApp.waitUntil(() -> "多空信号".equals(text(shortTerm, R.id.kLineTitleView)));
        // The K-line's latest date shows the day bars have loaded under the signal title.
        TestApp.waitUntil(() -> "20261218".equals(((KLineView) shortTerm.findViewById(R.id.kLineView)).getLatestDate()));
    }

    @Test
    public void diamondAndHotspotListsNeedSignIn() {
        GuanShiActivity guanShi = Robolectric.buildActivity(GuanShiActivity.class).setup().get();
        // Waiting for the trend card keeps the click on a page that has finished loading.
        TestApp.waitUntil(() -> "短线王·趋势".equals(text(guanShi, R.id.tvShortMarketResearch)));
        guanShi.findViewById(R.id.rlDiamond).performClick();
        // Signed out, the diamond card leads to LoginActivity.
        TestApp.nextStarted(LoginActivity.class);
        ((ViewPager) guanShi.findViewById(R.id.vpGuanShi)).setCurrentItem(2);
        TestApp.waitUntil(() -> count(guanShi, R.id.rvHotspotTrackingFrag) == 3);
        TestApp.row(guanShi.findViewById(R.id.rvHotspotTrackingFrag), 0).findViewById(R.id.tvColumnTitleHotTrackingItem).performClick();
        // Signed out, a hotspot column title also leads to LoginActivity.
        TestApp.nextStarted(LoginActivity.class);

        // Signing in without rebuilding the page shows that sign-in is checked at click time, not
        // when the page is built.
        TestApp.logIn();
        TestApp.row(guanShi.findViewById(R.id.rvHotspotTrackingFrag), 0).findViewById(R.id.tvColumnTitleHotTrackingItem).performClick();
        // The same click now opens the long list.
        TestApp.nextStarted(LongListActivity.class);
    }

    @Test
    public void watchingNeedsSignInAndAnIndexHasNoTest() {
        Intent intent = new Intent().putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "000300");
        TestStockResultActivity result = Robolectric.buildActivity(TestStockResultActivity.class, intent).setup().get();
        // Signed out, the watch button offers to add the stock.
        TestApp.waitUntil(() -> "+自选".equals(text(result, R.id.tvConcernTestStockResult)));
        result.findViewById(R.id.tvConcernTestStockResult).performClick();
        // Signed out, adding to the watch list leads to LoginActivity.
        TestApp.nextStarted(LoginActivity.class);
        TestApp.logIn();
        // After logIn the same button adds the stock on the same screen; the label then flips to
        // 删自选.
        result.findViewById(R.id.tvConcernTestStockResult).performClick();
        TestApp.waitUntil(() -> "删自选".equals(text(result, R.id.tvConcernTestStockResult)));

        // The code zs000001 is one the screen rejects, shown only by a toast.
        intent = new Intent().putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "zs000001");
        // Building the activity is enough; the toast appears while it loads, so no reference is
        // kept.
        Robolectric.buildActivity(TestStockResultActivity.class, intent).setup();
        TestApp.waitUntil(() -> "暂不支持该股票".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onlyASignedInUserGetsTheWatchListToTest() {
        TestSearchActivity signedOut = Robolectric.buildActivity(TestSearchActivity.class).setup().get();
        // Signed out, the watch-list filter is hidden straight after setup.
        assertEquals(View.GONE, signedOut.findViewById(R.id.clConcernStockTestSearchAct).getVisibility());

        TestApp.logIn();
        TestSearchActivity search = Robolectric.buildActivity(TestSearchActivity.class).setup().get();
        // Signed in, the filter becomes visible only once the user's data has loaded.
        TestApp.waitUntil(() -> search.findViewById(R.id.clConcernStockTestSearchAct).getVisibility() == View.VISIBLE);
        ((CheckBox) search.findViewById(R.id.cbConcernStockTestSearchAct)).setChecked(true);
        // The stand-in user watches 江河电力.
        TestApp.waitUntil(() -> count(search, R.id.rvResultTestSearchAct) == 1);
        assertEquals("江河电力", ((TextView) TestApp.row(search.findViewById(R.id.rvResultTestSearchAct), 0).findViewById(R.id.tvNameSearchStockItem)).getText().toString());
        // The add button is disabled because that stock is already watched.
        assertEquals(false, TestApp.row(search.findViewById(R.id.rvResultTestSearchAct), 0).findViewById(R.id.tvConcernSearchStockItem).isEnabled());
    }

    @Test
    public void platesLeadToTheRadarAndTheConceptList() {
        // Selecting page 1 creates the plates page before its list is read.
        GuanShiActivity guanShi = Robolectric.buildActivity(GuanShiActivity.class).setup().get();
        ((ViewPager) guanShi.findViewById(R.id.vpGuanShi)).setCurrentItem(1);
        TestApp.waitUntil(() -> count(guanShi, R.id.rvPlateFrag) == 3);
        // The first plate's radar opens CapacityRadarActivity.
        TestApp.row(guanShi.findViewById(R.id.rvPlateFrag), 0).findViewById(R.id.radarPlateItem).performClick();
        TestApp.nextStarted(CapacityRadarActivity.class);
        // The third plate is the concepts (modelType 5): their hot module list.
        TestApp.row(guanShi.findViewById(R.id.rvPlateFrag), 2).findViewById(R.id.tvDescPlateItem).performClick();
        Intent next = TestApp.nextStarted(HotModuleListActivity.class);
        // The concepts plate passes TYPE_HOT_CONCEPT under TAG_HOT_CONCEPT_INDUSTRY so the hot
        // list shows concepts.
        assertEquals(CowboyTransDocument.TYPE_HOT_CONCEPT, next.getStringExtra(CowboyTransDocument.TAG_HOT_CONCEPT_INDUSTRY));
    }

    @Test
    public void quotePageOpensTheDiamondOfItsStockOverItsKLine() {
        // Signed in so the diamond view opens DiamondActivity instead of sign-in.
        TestApp.logIn();
        // JumpEnum.goStockInfoAct's intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockInfoActivity.class)
                .putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "600200").putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, "云岭矿业");
        // The quote screen is only needed for its diamond view's click, so no reference is kept.
        Robolectric.buildActivity(StockInfoActivity.class, intent).setup().get().findViewById(R.id.diamondView).performClick();
        // Built from the intent that click started, so it receives the quote page's stock.
        DiamondActivity diamond = Robolectric.buildActivity(DiamondActivity.class, TestApp.nextStarted(DiamondActivity.class)).setup().get();
        // 云岭矿业 falls today (-2.07%): a diamond top.
        TestApp.waitUntil(() -> "钻石顶".equals(text(diamond, R.id.tvStrategyTitleStockBasicInfo)));
        // The K-line title names the diamond chart once it is drawn.
        TestApp.waitUntil(() -> "钻石顶底".equals(text(diamond, R.id.kLineTitleView)));
        TestApp.waitUntil(() -> "20261218".equals(((KLineView) diamond.findViewById(R.id.kLineView)).getLatestDate()));
    }
}
