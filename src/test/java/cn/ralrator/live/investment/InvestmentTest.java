package cn.ralrator.live.investment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import cn.ralrator.live.investment.guanShi.hotspotTracking.Stock;
import cn.ralrator.live.investment.selectstock.SelectStockActivity;
import cn.ralrator.live.investment.shake.ShakeActivity;
import cn.ralrator.live.investment.shake.ShakeListener;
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

    @Test
    public void iv4GuanShiOpensOnTheMarketJudgment() {
        GuanShiActivity guanShi = Robolectric.buildActivity(GuanShiActivity.class).setup().get();
        assertEquals("观势", String.valueOf(((Toolbar) guanShi.findViewById(R.id.toolbar)).getTitle()));
        // The first page asks for the trend judgment: the stand-in's three best risers, 星河新能 first.
        TestApp.waitUntil(() -> "短线王·趋势".equals(text(guanShi, R.id.tvShortMarketResearch)));
        assertEquals("钻石底顶", text(guanShi, R.id.diamondViewMarketResearch));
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
}
