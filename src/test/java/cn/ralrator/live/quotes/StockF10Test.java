package cn.ralrator.live.quotes;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.activity.FinancialDetailActivity;
import cn.ralrator.live.activity.NewsDetailActivity;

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

    /** QT7: the finance tab shows the key figures; tapping the income block opens the statements on that tab. */
    @Test
    public void financeTabShowsKeyFiguresAndOpensStatements() {
        StockInfoActivity page = StockInfoTest.open("600100", "江河电力");
        View fin = tab(page, 6);
        TestApp.waitUntil(() -> "0.62元".equals(text(fin, R.id.tv_company_epsP)));
        assertEquals("6.18亿", text(fin, R.id.tv_company_netProfit));
        assertEquals("10.00%", text(fin, R.id.tv_company_roea));
        fin.findViewById(R.id.layout_financial_profit).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FinancialDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("index", -1));
    }

    /** QT6: the F10 tab shows the last report's figures and the company profile. */
    @Test
    public void f10TabShowsFiguresAndProfile() {
        StockInfoActivity page = StockInfoTest.open("600100", "江河电力");
        View f10 = tab(page, 4);
        TestApp.waitUntil(() -> "江河电力股份有限公司".equals(text(f10, R.id.tv_company_companyName)));
        TestApp.waitUntil(() -> "0.62元".equals(text(f10, R.id.tv_company_eps)));
        assertEquals("(2026三季报)", text(f10, R.id.tv_company_report));
    }

    /** Lays the list out on a phone-sized area (the pager's page is not measured off screen). */
    static RecyclerView layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    /** The first row of the tab's list (recycler id) once the answer has come: tap it, open the detail screen it starts. */
    static NewsDetailActivity openFirst(View tab, int list, int rows) {
        RecyclerView rv = tab.findViewById(list);
        TestApp.waitUntil(() -> rv.getAdapter().getItemCount() >= rows);
        layOut(rv).getChildAt(0).findViewById(R.id.ll_news_item).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
    }

    /** QT3: the news tab lists the stock's news; a tap opens the article; the reports tab lists its reports. */
    @Test
    public void newsTabOpensArticleAndReportsTabLists() {
        StockInfoActivity page = StockInfoTest.open("600100", "江河电力");
        NewsDetailActivity news = openFirst(tab(page, 1), R.id.recyleView_news, 3);
        TestApp.waitUntil(() -> "江河电力新闻正文3".equals(text(news.getWindow().getDecorView(), R.id.tv_news_detail_content)));
        assertEquals("江河电力新闻3", text(news.getWindow().getDecorView(), R.id.tv_news_detail_title));
        RecyclerView reports = tab(page, 5).findViewById(R.id.recyleView_news);
        TestApp.waitUntil(() -> reports.getAdapter().getItemCount() >= 3);
        assertEquals("江河电力研报3", text(layOut(reports).getChildAt(0), R.id.tv_news_item_content));
    }

    /** QT4: the announcements tab shows the major events and the announcements; a tap opens one. */
    @Test
    public void announcementsTabShowsEventsAndOpensAnnouncement() {
        StockInfoActivity page = StockInfoTest.open("600100", "江河电力");
        View placard = tab(page, 2);
        RecyclerView events = placard.findViewById(R.id.lv_important);
        TestApp.waitUntil(() -> events.getAdapter().getItemCount() == 1);
        NewsDetailActivity detail = openFirst(placard, R.id.lv_placard, 3);
        TestApp.waitUntil(() -> "江河电力公告正文3".equals(text(detail.getWindow().getDecorView(), R.id.tv_news_detail_content)));
    }

    /** A detail that is gone (another status than 10000) shows the load-failed view instead of the article. */
    @Test
    public void missingArticleShowsLoadFailed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra("newsId", 999L);
        intent.putExtra("title", RuntimeEnvironment.getApplication().getString(R.string.news_title));
        intent.putExtra("stockInfo", "江河电力(600100)");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        String failed = detail.getString(R.string.load_failed);
        TestApp.waitUntil(() -> failed.equals(text(detail.getWindow().getDecorView(), R.id.tv_loading_result)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_loading_result).getVisibility());
        assertEquals("江河电力(600100)-" + detail.getString(R.string.news_title), text(detail.getWindow().getDecorView(), R.id.tv_title));
    }

    /** F10 tab of a code the backend does not know (status 10001, no rows): the tab shows no concepts and keeps running. */
    @Test
    public void f10TabOfUnknownStockShowsNoData() throws Exception {
        StockInfoActivity page = StockInfoTest.open("600999", "未知股票");
        View f10 = tab(page, 4);
        TestApp.waitUntil(() -> f10.findViewById(R.id.gv_concepts).getVisibility() == View.GONE);
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, f10.findViewById(R.id.tv_nodata).getVisibility());
    }
}
