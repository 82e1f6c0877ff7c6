package cn.ralrator.live.investment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import java.util.List;
import java.util.function.Supplier;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.activity.MainActivity;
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
import cn.ralrator.live.investment.test.TestSearchActivity;
import cn.ralrator.live.investment.test.TestStockResultActivity;
import cn.ralrator.live.activity.LoginActivity;

/** IV1-IV8: the 量化 tab and the screens it leads to, against the stand-in's quotes. */
@RunWith(RobolectricTestRunner.class)
public class InvestmentTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int count(android.app.Activity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void iv1QuantTabShowsItsSectionsAndOpensTheAiPicks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(3);
        IntelInvestmentActivity quant = (IntelInvestmentActivity) main.getLocalActivityManager().getCurrentActivity();
        TestApp.waitUntil(() -> "精选股池".equals(text(quant, R.id.tvStockTitle)));
        assertEquals("市场监控", text(quant, R.id.tvInvestMarket));

        quant.findViewById(R.id.tvStockTitle).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectStockActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void iv2RadarShowsTheIndexAndTheConceptsOnTheMove() {
        CapacityRadarActivity radar = Robolectric.buildActivity(CapacityRadarActivity.class).setup().get();
        TestApp.waitUntil(() -> "上证指数".equals(text(radar, R.id.tvStockName)));
        assertEquals("3021.45", text(radar, R.id.tvStockPrice));
        // 新能源 (avg +3.96%) and 人工智能 (+4.99%) pass the 3% mark; the list ends with a footer row.
        TestApp.waitUntil(() -> count(radar, R.id.recyleView) == 3);
    }

    @Test
    public void iv3ConceptShowsItsNameAndTabs() {
        Intent intent = new Intent().putExtra("conceptId", "C101").putExtra("changeId", "CHC101");
        // Not made visible: a measured ViewPager adds its tab's fragment twice under Robolectric.
        ConceptDetailsActivity concept = Robolectric.buildActivity(ConceptDetailsActivity.class, intent).create().start().resume().get();
        TestApp.waitUntil(() -> "新能源".equals(String.valueOf(((Toolbar) concept.findViewById(R.id.toolbar)).getTitle())));
        ViewPager tabs = concept.findViewById(R.id.vpConceptDetails);
        assertEquals(1, tabs.getAdapter().getCount());
    }

    private static List<?> data(android.app.Activity a, int listId) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(listId)).getAdapter()).getData();
    }

    private static android.view.View row(android.app.Activity a, int listId, int position) {
        return ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void iv4GuanShiShowsTheJudgmentThePlatesAndTheHotspots() {
        GuanShiActivity guanShi = Robolectric.buildActivity(GuanShiActivity.class).setup().get();
        assertEquals("观势", String.valueOf(((Toolbar) guanShi.findViewById(R.id.toolbar)).getTitle()));
        // The first page asks for the trend judgment: the stand-in's three best risers, 星河新能 first.
        TestApp.waitUntil(() -> "短线王·趋势".equals(text(guanShi, R.id.tvShortMarketResearch)));
        assertEquals("钻石底顶", text(guanShi, R.id.diamondViewMarketResearch));

        ViewPager pages = guanShi.findViewById(R.id.vpGuanShi);
        pages.setCurrentItem(1);
        // The index radar, the industries (电力 leads) and the concepts.
        TestApp.waitUntil(() -> count(guanShi, R.id.rvPlateFrag) == 3);
        assertEquals("电力领涨", ((Result) data(guanShi, R.id.rvPlateFrag).get(1)).getPlateOpportunity());
        pages.setCurrentItem(2);
        // The hot stocks, then the limit-up and limit-down columns.
        TestApp.waitUntil(() -> count(guanShi, R.id.rvHotspotTrackingFrag) == 3);
        assertEquals("涨停", ((Content) data(guanShi, R.id.rvHotspotTrackingFrag).get(1)).getColumnName());
    }

    @Test
    public void iv5LimitUpListShowsTheStocksAndReordersByTime() {
        Intent intent = new Intent().putExtra("isRiseStopAna", true).putExtra("pageTitle", "涨停");
        RiseFallStockActivity limits = Robolectric.buildActivity(RiseFallStockActivity.class, intent).setup().get();
        // 江河电力 +2.91%, 海川科技 +4.99%, 星河新能 +5.00% reach the stand-in's 2% mark.
        RecyclerView rows = limits.findViewById(R.id.rvRiseFallStockAct);
        Supplier<List<?>> data = () -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        TestApp.waitUntil(() -> data.get().size() == 3);
        assertEquals("星河新能", ((Stock) data.get().get(0)).getStockName());

        limits.findViewById(R.id.tvTimeRiseFallAct).performClick();
        TestApp.waitUntil(() -> "海川科技".equals(((Stock) data.get().get(0)).getStockName()));
    }

    @Test
    public void iv6AiPicksShowToolsProductsAndRankings() {
        SelectStockActivity picks = Robolectric.buildActivity(SelectStockActivity.class).setup().get();
        TestApp.waitUntil(() -> count(picks, R.id.rvSelectStock) == 3);
    }

    @Test
    public void iv7ShakingSignedOutOffersSignInToSeeTheStock() {
        // A phone has an accelerometer; Robolectric's sensor manager starts without one.
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        TestApp.waitUntil(() -> "摇动手机，发现机会股".equals(text(shake, R.id.tvHintShakeAct)));

        ShakeListener listener = ReflectionHelpers.getField(shake, "mShakeListener");
        ((ShakeListener.OnShakeListener) ReflectionHelpers.getField(listener, "onShakeListener")).onShake();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("登录查看", text(shake, R.id.tvBtnShakePop));
        shake.findViewById(R.id.tvBtnShakePop).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void iv8SearchingAStockOpensItsRatings() {
        // JumpEnum.goTestSearchAct's intent.
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TestSearchActivity search = Robolectric.buildActivity(TestSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.etInputTestSearchAct)).setText("海川");
        TestApp.waitUntil(() -> count(search, R.id.rvResultTestSearchAct) == 2);
        row(search, R.id.rvResultTestSearchAct, 0).findViewById(R.id.clRootSearchStockItem).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TestStockResultActivity.class.getName(), next.getComponent().getClassName());

        TestStockResultActivity result = Robolectric.buildActivity(TestStockResultActivity.class, next).setup().get();
        // 海川科技 is second of the five shares by price (fundamental) and by change (activity).
        TestApp.waitUntil(() -> text(result, R.id.atvRateValueTestStockResult).startsWith("评分"));
        assertEquals("评分：90.0分 排名：2/5", text(result, R.id.atvRateValueTestStockResult));
        assertEquals("评分：90.0分 排名：2/5", text(result, R.id.atvRateStockTestStockResult));
        TestApp.waitUntil(() -> "海川科技(000300)".equals(text(result, R.id.tvStockNameCodeTestStockResult)));
    }

    @Test
    public void iv9MarketPageOpensTheDiamondAndShortStrategyOfTheIndex() {
        TestApp.logIn();
        GuanShiActivity guanShi = Robolectric.buildActivity(GuanShiActivity.class).setup().get();
        TestApp.waitUntil(() -> "短线王·趋势".equals(text(guanShi, R.id.tvShortMarketResearch)));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        guanShi.findViewById(R.id.rlDiamond).performClick();
        guanShi.findViewById(R.id.tvShortMarketResearch).performClick();

        // The Shanghai index is up today: a diamond bottom, and no short-term move (+0.44%).
        DiamondActivity diamond = Robolectric.buildActivity(DiamondActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestApp.waitUntil(() -> "钻石底".equals(text(diamond, R.id.tvStrategyTitleStockBasicInfo)));
        assertEquals(1, count(diamond, R.id.rvDiamond));
        ShortStrategyActivity shortTerm = Robolectric.buildActivity(ShortStrategyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestApp.waitUntil(() -> "空仓".equals(text(shortTerm, R.id.tvStrategyTitleStockBasicInfo)));
        assertEquals("3021.45", text(shortTerm, R.id.tvPriceStockBasicInfo));
    }
}
