package cn.ralrator.live.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import cn.ralrator.live.activity.CompanyIndexActivity;
import cn.ralrator.live.activity.CompanyParActivity;
import cn.ralrator.live.activity.ImportantMatterActivity;
import cn.ralrator.live.investment.activity.ConceptDetailsActivity;

/** The F10 tabs of a stock's quote page against the stand-in backend. */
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

    /** The fund-flow tab shows the main inflow, outflow and net inflow of the stock. */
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

    /** The finance tab shows the key figures; the income block opens the income statement (last 4 reports), then the annual ones. */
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
        FinancialDetailActivity statements = Robolectric.buildActivity(FinancialDetailActivity.class, next).setup().get();
        android.widget.LinearLayout columns = statements.findViewById(R.id.container);
        TestApp.waitUntil(() -> columns.getChildCount() == 4);
        assertEquals("2026三季报", cell(columns, 0, 0));
        assertEquals("6.18亿", cell(columns, 0, 18)); // net profit, as the key figures say
        statements.findViewById(R.id.tv_financial_report_year).performClick();
        TestApp.waitUntil(() -> "2025年报".equals(cell(columns, 0, 0)));
        assertEquals("7.32亿", cell(columns, 0, 18));
    }

    /** The indicators' rows carry what their labels name: amounts, per-share figures in 元, rates in %, turnover in 次. */
    @Test
    public void indicatorRowsMatchTheirLabels() {
        StockInfoActivity page = StockInfoTest.open("600100", "江河电力");
        View fin = tab(page, 6);
        TestApp.waitUntil(() -> "0.62元".equals(text(fin, R.id.tv_company_epsP)));
        fin.findViewById(R.id.layout_financial_index).performClick();
        FinancialDetailActivity statements = Robolectric.buildActivity(FinancialDetailActivity.class,
                TestApp.nextStarted(FinancialDetailActivity.class)).setup().get();
        android.widget.LinearLayout columns = statements.findViewById(R.id.container);
        TestApp.waitUntil(() -> columns.getChildCount() == 4);
        android.view.ViewGroup labels = statements.findViewById(R.id.ll_financial_item);
        String[] expected = {"营业总收入", "61.80亿", "净利润", "6.18亿", "基本每股收益(元)", "0.62元", "销售净利率(%)", "10.00%",
            "总资产周转率(次)", null, "资产负债率(%)", "66.67%", "净利润同比增长(%)", "12.50%"};
        int[] rows = {2, 3, 6, 14, 15, 17, 19};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(expected[2 * i], text(labels.getChildAt(rows[i]), R.id.tv_financial_text));
            String value = cell(columns, 0, rows[i]);
            assertTrue(value, expected[2 * i + 1] == null ? value.matches("\\d+\\.\\d{2}次") : expected[2 * i + 1].equals(value));
        }
    }

    /** The text of row r of statement column c. */
    static String cell(android.view.ViewGroup columns, int c, int r) {
        return text(((android.view.ViewGroup) columns.getChildAt(c)).getChildAt(r), R.id.tv_data_left);
    }

    /** The F10 tab shows the last report's figures and the company profile. */
    @Test
    public void f10TabShowsFiguresAndProfile() {
        StockInfoActivity page = StockInfoTest.open("600100", "江河电力");
        View f10 = tab(page, 4);
        TestApp.waitUntil(() -> "江河电力股份有限公司".equals(text(f10, R.id.tv_company_companyName)));
        TestApp.waitUntil(() -> "0.62元".equals(text(f10, R.id.tv_company_eps)));
        assertEquals("(2026三季报)", text(f10, R.id.tv_company_report));
    }

    /** The F10 tab lists the stock's concepts; a concept row (signed in) opens the concept page. */
    @Test
    public void f10ConceptRowOpensTheConceptPage() {
        TestApp.logIn();
        StockInfoActivity page = StockInfoTest.open("600100", "江河电力");
        android.widget.GridView concepts = tab(page, 4).findViewById(R.id.gv_concepts);
        TestApp.waitUntil(() -> concepts.getVisibility() == View.VISIBLE && concepts.getAdapter().getCount() == 1);
        View row = concepts.getAdapter().getView(0, null, concepts);
        assertEquals("新能源", text(row, R.id.tv_concept_item_name));
        row.performClick();
        Intent intent = TestApp.nextStarted(ConceptDetailsActivity.class);
        ConceptDetailsActivity concept = Robolectric.buildActivity(ConceptDetailsActivity.class, intent).create().start().resume().get();
        TestApp.waitUntil(() -> "新能源".equals(String.valueOf(((androidx.appcompat.widget.Toolbar) concept.findViewById(R.id.toolbar)).getTitle())));
    }

    /** F10 → main indicators: net profit by report, quarter and year in 亿元; the EPS tab in 元. */
    @Test
    public void mainIndicatorsShowNetProfitThenEps() {
        StockInfoActivity page = StockInfoTest.open("600100", "江河电力");
        tab(page, 4).findViewById(R.id.layout_f10_index).performClick();
        CompanyIndexActivity index = Robolectric.buildActivity(CompanyIndexActivity.class, TestApp.nextStarted(CompanyIndexActivity.class)).setup().get();
        RecyclerView rv = index.findViewById(R.id.main_index_recycler_view);
        TestApp.waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("单位：亿元", text(TestApp.row(rv, 0), R.id.column_unit_title));
        index.findViewById(R.id.rb_company_eps).performClick();
        TestApp.waitUntil(() -> "单位：元".equals(text(TestApp.row(rv, 0), R.id.column_unit_title)));
    }

    /** F10 → shareholders: the top 10 of the last report; another report's tab shows that report's changes. */
    @Test
    public void shareholdersShowTheTopTenOfTheChosenReport() {
        StockInfoActivity page = StockInfoTest.open("600100", "江河电力");
        tab(page, 4).findViewById(R.id.layout_f10_partner).performClick();
        CompanyParActivity par = Robolectric.buildActivity(CompanyParActivity.class, TestApp.nextStarted(CompanyParActivity.class)).setup().get();
        View screen = par.getWindow().getDecorView();
        assertEquals("江河电力(600100)-股东研究", text(screen, R.id.tv_title));
        TestApp.waitUntil(() -> "2026-3".equals(text(screen, R.id.tv_company_n10_report01)));
        android.widget.ListView top = par.findViewById(R.id.recyclerView_n10);
        assertEquals(10, top.getAdapter().getCount());
        View first = top.getAdapter().getView(0, null, top);
        assertEquals("江河电力控股集团有限公司", text(first, R.id.tv_company_item_name));
        assertEquals("-1.96%", text(first, R.id.tv_company_item_flu));
        par.findViewById(R.id.tv_company_n10_report02).performClick();
        TestApp.waitUntil(() -> "-1.92%".equals(text(top.getAdapter().getView(0, null, top), R.id.tv_company_item_flu)));
    }

    /** Announcements tab → major events: the events screen lists a page of them by year, newest first. */
    @Test
    public void majorEventsScreenListsTheEventsByYear() {
        StockInfoActivity page = StockInfoTest.open("600100", "江河电力");
        View placard = tab(page, 2);
        RecyclerView events = placard.findViewById(R.id.lv_important);
        TestApp.waitUntil(() -> events.getAdapter().getItemCount() == 1);
        placard.findViewById(R.id.layout_placard_notice).performClick();
        ImportantMatterActivity matters = Robolectric.buildActivity(ImportantMatterActivity.class, TestApp.nextStarted(ImportantMatterActivity.class)).setup().get();
        RecyclerView rows = matters.findViewById(R.id.recyleView_myorder);
        TestApp.waitUntil(() -> rows.getAdapter().getItemCount() == 21); // a page of 20 and the footer
        View first = TestApp.row(rows, 0);
        assertEquals("江河电力召开股东大会", text(first, R.id.tv_placard_content));
        assertEquals("2026", text(first, R.id.tv_placard_year));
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

    /** The news tab lists the stock's news; a tap opens the article; the reports tab lists its reports. */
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

    /** The announcements tab shows the major events and the announcements; a tap opens one. */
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
