// Stand-in for the app's backend (stubs/server): a stock's F10 tabs (news/reports, announcements, fund flow, company data, finance).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stand-in for the app's backend: the F10 tabs of a stock's quote page. Answers are computed from the
 * stock's price and previous close in stocks.json (POST JSON with stockCode).
 * data.quotes.example/company/funds: FundWrapper → fundFlows (main inflow = price×100, outflow = prevClose×100,
 * net = their difference, in 万), fundDeal (four order sizes), fundIncrease (five days "MM-dd").
 * data.quotes.example/company/finbasic: FinBasicWrapper → findBasic, for 1e9 shares: EPS = price/20,
 * book value/share = price/2, net profit = EPS×shares, income = 10×net profit (元; rates in %).
 * data.quotes.example/company/basic (same figures, P/E = 20), company/info (name + "股份有限公司"),
 * fund/f10/concept (f10Concept: the stocks.json concept sectors that hold the stock, with their members' average
 * change and best member), company/revenue/income and industry/compare (three rows of net profit shares).
 * f10.{stockdata,example,stocks}.example/company/{news,report,announment} (stockCode, minId): AnnounmentResponse.detail,
 * ITEMS items per stock and kind, newest first, detailId = code×100 + kind×10 + n, the page after minId; the
 * announcement list also carries importMatter (the newest major event). f10.quotes.example/company/{kind}/detail (detailId): that item.
 * data.quotes.example/company/importmatter (stockCode, minTime): the stock's EVENTS major events, one every 15 days
 * back from a shareholders' meeting 6 days after the trade date, newest first, EVENT_PAGE after minTime (markTime).
 * Reports: the last one is the quarter before the trade date's (2026 Q3); net profit of that report = finbasic's,
 * the year's quarters weigh QUARTER_SHARE and each year is 12.5% above the one before.
 * company-data.example/company/mainindex (stockCode, indexType 1 net profit, 2 EPS, 3 revenue): MainIndexResponse
 * byDate (the last 8 reports, cumulative), byQtr (the last 8 quarters), byYear (the last 5 years).
 * data.quotes.example/company/sholder (stockCode, infoTypeCode "" all | 1 top 10 | 2 top 10 of the float, year, qtr):
 * SHolderResponse, the last 4 reports as "yyyy-q" tabs, the stock's own group and stocks.json f10Holders.
 * data.quotes.example/company/finance (stockCode, finType 1 indicators | 2 profits | 3 assets | 4 cash, qtr none = the
 * last 4 reports | 年报 | 中报 | 一季报 | 三季报 = the last 4 of that kind): FinanceResponse data/profits/assets/cash.
 */
final class F10Calls {
    private final Backend b;

    F10Calls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("data.quotes.example", "/company/funds", this::funds);
        b.on("data.quotes.example", "/company/finbasic", this::finBasic);
        b.on("data.quotes.example", "/company/basic", this::basic);
        b.on("data.quotes.example", "/company/info", this::info);
        b.on("data.quotes.example", "/fund/f10/concept", this::concepts);
        b.on("data.quotes.example", "/company/importmatter", this::importMatter);
        b.on("company-data.example", "/company/mainindex", this::mainIndex);
        b.on("data.quotes.example", "/company/sholder", this::sHolder);
        b.on("data.quotes.example", "/company/finance", this::finance);
        b.on("data.quotes.example", "/company/revenue/income", this::revenue);
        b.on("data.quotes.example", "/company/industry/compare", this::revenue);
        for (int k = 0; k < KINDS.length; k++) {
            int kind = k;
            for (String host : LIST_HOSTS) {
                b.on(host, "/company/" + KINDS[k], c -> list(c, kind));
            }
            b.on("f10.quotes.example", "/company/" + KINDS[k] + "/detail", c -> detail(c, kind));
        }
    }

    private static String money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // data.quotes.example/company/funds (stockCode): 10000 with the three parts; 10001 for an unknown code.
    private Reply funds(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10001", "无此股票");
        }
        double in = Double.parseDouble(DataSet.str(s, "price")) * 100;
        double out = Double.parseDouble(DataSet.str(s, "prevClose")) * 100;
        JsonObject flows = new JsonObject();
        flows.addProperty("zuLiBuyVal", money(in * 0.6));
        flows.addProperty("zuLiBuyPct", "60");
        flows.addProperty("yzBuyVal", money(in * 0.4));
        flows.addProperty("yzBuyPct", "40");
        flows.addProperty("zuSellVal", money(out * 0.6));
        flows.addProperty("zuLiSellPct", "60");
        flows.addProperty("yzSellVal", money(out * 0.4));
        flows.addProperty("yzSellPct", "40");
        flows.addProperty("zuNetBuy", money((in - out) * 0.6));
        JsonObject deal = new JsonObject();
        deal.addProperty("hugValue", money(in - out));
        deal.addProperty("bigValue", money((in - out) / 2));
        deal.addProperty("midValue", money((out - in) / 3));
        deal.addProperty("smlValue", money((out - in) / 4));
        JsonArray increase = new JsonArray();
        for (int d = 1; d <= 5; d++) {
            JsonObject day = new JsonObject();
            day.addProperty("date", String.format("12-%02d", 10 + d));
            day.addProperty("changeFund", money((in - out) * (d - 3)));
            increase.add(day);
        }
        JsonObject f = new JsonObject();
        f.add("fundFlows", flows);
        f.add("fundDeal", deal);
        f.add("fundIncrease", increase);
        return Backend.ok("10000", f);
    }

    private static final double SHARES = 1e9;

    // data.quotes.example/company/finbasic (stockCode): key figures of the last report; 10001 for an unknown code.
    private Reply finBasic(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10001", "无此股票");
        }
        double price = Double.parseDouble(DataSet.str(s, "price"));
        double eps = price / 20, bps = price / 2, net = eps * SHARES;
        JsonObject m = new JsonObject();
        m.addProperty("epsP", money(eps));
        m.addProperty("bps", money(bps));
        m.addProperty("psCR", money(bps / 4));
        m.addProperty("psUP", money(bps / 3));
        m.addProperty("psNetVal", money(bps));
        m.addProperty("roea", money(eps / bps * 100));
        m.addProperty("operateIncome", money(net * 10));
        m.addProperty("operateProfit", money(net * 1.3));
        m.addProperty("netProfit", money(net));
        m.addProperty("netProfitYOY", "12.5");
        m.addProperty("operateTotalIncomeYOY", "8.25");
        m.addProperty("totalAssets", money(bps * SHARES * 3));
        m.addProperty("totalDebt", money(bps * SHARES * 2));
        m.addProperty("totalOwnerEquity", money(bps * SHARES));
        m.addProperty("operateNetCash", money(net * 1.1));
        m.addProperty("investNetCash", money(-net / 2));
        m.addProperty("financNetCash", money(-net / 4));
        m.addProperty("eIncreaseNetCash", money(net * 0.35));
        JsonObject f = new JsonObject();
        f.add("findBasic", m);
        return Backend.ok("10000", f);
    }

    /** 10000 with fields for a known stock, else 10001. */
    private Reply stockOr(Call c, JsonObject fields) {
        return b.stock(c.p("stockCode")) == null ? Backend.fail("10001", "无此股票") : Backend.ok("10000", fields);
    }

    // data.quotes.example/company/basic (stockCode): CompanyBasicResponse.basic of the last report.
    private Reply basic(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10001", "无此股票");
        }
        double price = Double.parseDouble(DataSet.str(s, "price"));
        double eps = price / 20;
        JsonObject m = new JsonObject();
        m.addProperty("byYearQtr", "2026三季报");
        m.addProperty("per", "20");
        m.addProperty("pbr", "2");
        m.addProperty("eps", money(eps));
        m.addProperty("earningNaps", money(price / 2));
        m.addProperty("operationRevenue", money(eps * SHARES * 10));
        m.addProperty("revenuePctInyear", "8.25");
        m.addProperty("netProfit", money(eps * SHARES));
        m.addProperty("netProfitPctInyear", "12.5");
        JsonObject f = new JsonObject();
        f.add("basic", m);
        return Backend.ok("10000", f);
    }

    // data.quotes.example/company/info (stockCode): CompanyInfoResponse.info.
    private Reply info(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        JsonObject m = new JsonObject();
        m.addProperty("companyName", DataSet.str(s, "name") + "股份有限公司");
        m.addProperty("listDate", "2001-06-18");
        m.addProperty("provience", "云南");
        m.addProperty("city", "昆明");
        m.addProperty("priBiz", DataSet.str(s, "name"));
        JsonObject f = new JsonObject();
        f.add("info", m);
        return stockOr(c, f);
    }

    // data.quotes.example/company/revenue/income, /company/industry/compare (stockCode, type): F10StockModel rows.
    private Reply revenue(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        JsonArray rows = new JsonArray();
        String[] names = {DataSet.str(s, "name"), "同行A", "同行B"};
        for (int i = 0; i < names.length; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("name", names[i]);
            r.addProperty("value", String.valueOf(50 - i * 15));
            r.addProperty("ifSelf", i == 0 ? "1" : "0");
            r.addProperty("orderNum", String.valueOf(i + 1));
            rows.add(r);
        }
        JsonObject f = new JsonObject();
        f.add("data", rows);
        f.addProperty("subTitle", "2026三季报");
        return stockOr(c, f);
    }

    private static final String[] KINDS = {"news", "report", "announment"};
    private static final String[] LABELS = {"新闻", "研报", "公告"};
    private static final String[] LIST_HOSTS = {"f10.stockdata.example", "f10.example", "f10.stocks.example"};
    static final int ITEMS = 3;

    private static long id(JsonObject s, int kind, int n) {
        return Long.parseLong(DataSet.str(s, "code").replaceAll("\\D", "")) * 100 + kind * 10 + n;
    }

    static JsonObject item(JsonObject s, int kind, int n) {
        JsonObject m = new JsonObject();
        m.addProperty("detailId", id(s, kind, n));
        m.addProperty("title", DataSet.str(s, "name") + LABELS[kind] + n);
        m.addProperty("rptDate", String.format("2026-12-%02d", 10 + n));
        m.addProperty("media", "证券时报");
        return m;
    }

    // f10.*/company/{news,report,announment} (stockCode, minId): the items older than minId; 10000.
    private Reply list(Call c, int kind) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10001", "无此股票");
        }
        long minId = c.p("minId").isEmpty() ? Long.MAX_VALUE : Long.parseLong(c.p("minId"));
        JsonArray items = new JsonArray();
        for (int n = ITEMS; n >= 1; n--) {
            if (id(s, kind, n) < minId) {
                items.add(item(s, kind, n));
            }
        }
        JsonObject f = new JsonObject();
        f.add("detail", items);
        if (kind == 2 && c.p("minId").isEmpty()) {
            JsonArray matters = new JsonArray();
            matters.add(events(s).get(0));
            f.add("importMatter", matters);
        }
        return Backend.ok("10000", f);
    }

    // f10.quotes.example/company/{kind}/detail (detailId): the item with a body; 10001 when not found.
    private Reply detail(Call c, int kind) {
        String id = c.p("detailId");
        for (JsonElement e : b.stocks()) {
            JsonObject s = e.getAsJsonObject();
            for (int n = 1; n <= ITEMS; n++) {
                if (String.valueOf(id(s, kind, n)).equals(id)) {
                    JsonObject m = item(s, kind, n);
                    m.addProperty("content", DataSet.str(s, "name") + LABELS[kind] + "正文" + n);
                    JsonObject f = new JsonObject();
                    f.add("detail", m);
                    return Backend.ok("10000", f);
                }
            }
        }
        return Backend.fail("10001", "内容不存在");
    }

    // data.quotes.example/fund/f10/concept (stockCode): ConceptResponse.f10Concept, the concept sectors holding the stock.
    private Reply concepts(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        JsonObject f = new JsonObject();
        f.add("f10Concept", s == null ? new JsonArray() : new QuantCalls(b).concepts(s));
        return stockOr(c, f);
    }

    private static final int EVENTS = 24;
    private static final int EVENT_PAGE = 20;
    /** Event kinds (PlacardAdapter's titleType) in the order they recur, and what each says after the stock's name. */
    private static final int[] EVENT_TYPES = {6, 1, 3, 2, 4, 5, 7, 8};
    private static final String[] EVENT_TEXTS = {"", "披露定期报告，净利润同比增长12.5%%", "融资余额增至%s亿元", "拟每10股派发现金红利%s元",
        "登上龙虎榜，日涨幅偏离值达7%%", "发生大宗交易，成交%s万股", "召开股东大会", "股东户数较上期减少%s%%", "高管增持%s万股"};

    /** The stock's major events (ImportMatterModel), newest first; markTime = dtRptTime, the paging cursor. */
    java.util.List<JsonObject> events(JsonObject s) {
        java.time.LocalDate day = java.time.LocalDate.parse(DataSet.str(b.data.stocks, "tradeDate")).plusDays(6);
        double price = Double.parseDouble(DataSet.str(s, "price"));
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (int k = 0; k < EVENTS; k++, day = day.minusDays(15)) {
            int type = EVENT_TYPES[k % EVENT_TYPES.length];
            JsonObject m = new JsonObject();
            m.addProperty("content", DataSet.str(s, "name") + String.format(EVENT_TEXTS[type], money(price / (k + 2))));
            m.addProperty("titleType", type);
            m.addProperty("dtRptTime", day + " 09:30:00");
            m.addProperty("markTime", day + " 09:30:00");
            out.add(m);
        }
        return out;
    }

    // data.quotes.example/company/importmatter (stockCode, minTime): ImportMatterResponse.importMatter, the page older than
    // minTime; 10000, 10001 for an unknown code.
    private Reply importMatter(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10001", "无此股票");
        }
        String minTime = c.p("minTime");
        JsonArray rows = new JsonArray();
        for (JsonObject m : events(s)) {
            if ((minTime.isEmpty() || DataSet.str(m, "markTime").compareTo(minTime) < 0) && rows.size() < EVENT_PAGE) {
                rows.add(m);
            }
        }
        JsonObject f = new JsonObject();
        f.add("importMatter", rows);
        return Backend.ok("10000", f);
    }

    /** Share of a year's result that each quarter brings. */
    private static final double[] QUARTER_SHARE = {0, 0.22, 0.26, 0.27, 0.25};
    private static final double YEAR_GROWTH = 1.125;
    private static final String[] REPORT_NAMES = {"", "一季报", "中报", "三季报", "年报"};
    private static final String[] QUARTER_NAMES = {"", "一季度", "二季度", "三季度", "四季度"};

    /** The last report period before the trade date: {year, quarter}. */
    private int[] lastReport() {
        java.time.LocalDate d = java.time.LocalDate.parse(DataSet.str(b.data.stocks, "tradeDate"));
        int q = (d.getMonthValue() - 1) / 3;
        return q == 0 ? new int[]{d.getYear() - 1, 4} : new int[]{d.getYear(), q};
    }

    /** The n report periods up to the last one, newest first: {year, quarter}. */
    private java.util.List<int[]> reports(int n) {
        java.util.List<int[]> out = new java.util.ArrayList<>();
        int[] p = lastReport();
        for (int y = p[0], q = p[1]; out.size() < n; q = q == 1 ? 4 : q - 1, y = q == 4 ? y - 1 : y) {
            out.add(new int[]{y, q});
        }
        return out;
    }

    /** Net profit of a year's first q quarters (q = 1..4), so that the last report's equals finbasic's net profit. */
    private double netProfit(JsonObject s, int year, int q) {
        int[] last = lastReport();
        double lastCum = 0, cum = 0;
        for (int i = 1; i <= 4; i++) {
            lastCum += i <= last[1] ? QUARTER_SHARE[i] : 0;
            cum += i <= q ? QUARTER_SHARE[i] : 0;
        }
        double eps = Double.parseDouble(DataSet.str(s, "price")) / 20;
        return eps * SHARES / lastCum * cum / Math.pow(YEAR_GROWTH, last[0] - year);
    }

    private static JsonObject column(double value, int year, int q, String qtr) {
        JsonObject m = new JsonObject();
        m.addProperty("byData", value);
        m.addProperty("byRate", (YEAR_GROWTH - 1) * 100);
        m.addProperty("year", year);
        m.addProperty("endTime", String.format("%d-%02d-%s", year, q * 3, q == 1 || q == 4 ? "31" : "30"));
        m.addProperty("qtr", qtr);
        return m;
    }

    // company-data.example/company/mainindex (stockCode, indexType): MainIndexResponse byDate/byQtr/byYear, newest first.
    private Reply mainIndex(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10001", "无此股票");
        }
        double unit = "2".equals(c.p("indexType")) ? 1 / SHARES : "3".equals(c.p("indexType")) ? 10 : 1;
        JsonArray byDate = new JsonArray(), byQtr = new JsonArray(), byYear = new JsonArray();
        for (int[] p : reports(8)) {
            byDate.add(column(netProfit(s, p[0], p[1]) * unit, p[0], p[1], REPORT_NAMES[p[1]]));
            byQtr.add(column((netProfit(s, p[0], p[1]) - netProfit(s, p[0], p[1] - 1)) * unit, p[0], p[1], QUARTER_NAMES[p[1]]));
        }
        for (int y = lastReport()[0] - (lastReport()[1] == 4 ? 0 : 1), n = 0; n < 5; n++, y--) {
            byYear.add(column(netProfit(s, y, 4) * unit, y, 4, REPORT_NAMES[4]));
        }
        JsonObject f = new JsonObject();
        f.add("byDate", byDate);
        f.add("byQtr", byQtr);
        f.add("byYear", byYear);
        return Backend.ok("10000", f);
    }

    /** Top-10 rows (TopModel) of report k (0 = last) : the stock's own group first, then stocks.json f10Holders; float = of the float shares. */
    private JsonArray top10(JsonObject s, int k, boolean ofFloat) {
        JsonArray rows = new JsonArray();
        JsonArray holders = DataSet.list(b.data.stocks, "f10Holders");
        for (int i = 0; i < holders.size(); i++) {
            JsonObject h = holders.get(i).getAsJsonObject();
            double pct = Double.parseDouble(DataSet.str(h, "pct")) / (ofFloat ? 0.8 : 1);
            double now = pct * (1 - 0.02 * k * (i % 3 - 1)), before = pct * (1 - 0.02 * (k + 1) * (i % 3 - 1));
            JsonObject m = new JsonObject();
            m.addProperty("shName", DataSet.str(h, "name").replace("{name}", DataSet.str(s, "name")));
            m.addProperty("pcTOfTotalShares", money(now));
            m.addProperty("holdSumChangeRate", i % 3 == 1 ? "0" : money((now - before) * 100 / before));
            rows.add(m);
        }
        return rows;
    }

    // data.quotes.example/company/sholder (stockCode, infoTypeCode, year, qtr): SHolderResponse; 10000.
    private Reply sHolder(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10001", "无此股票");
        }
        java.util.List<int[]> periods = reports(4);
        JsonArray tabs = new JsonArray();
        int asked = 0;
        for (int k = 0; k < periods.size(); k++) {
            String tab = periods.get(k)[0] + "-" + periods.get(k)[1];
            tabs.add(tab);
            asked = tab.equals(c.p("year") + "-" + c.p("qtr")) ? k : asked;
        }
        String type = c.p("infoTypeCode");
        JsonObject f = new JsonObject();
        if (!"2".equals(type)) {
            f.add("top10", top10(s, asked, false));
        }
        if (!"1".equals(type)) {
            f.add("ctop10", top10(s, asked, true));
        }
        if (type.isEmpty()) {
            f.add("shParamList", tabs);
            f.add("shParamListC", tabs);
            JsonArray shNum = new JsonArray();
            double seed = (Math.abs(DataSet.str(s, "code").hashCode()) % 1000) / 1000.0;
            for (int[] p : reports(8)) {
                int k = shNum.size();
                JsonObject m = new JsonObject();
                m.addProperty("year", p[0]);
                m.addProperty("qtr", QUARTER_NAMES[p[1]]);
                m.addProperty("shnum", (int) Math.round((40000 + 20000 * seed) * Math.pow(1.03, k)));
                m.addProperty("shnumMOM", (float) ((1 / 1.03 - 1) * 100));
                shNum.add(m);
            }
            f.add("shNum", shNum);
        }
        return Backend.ok("10000", f);
    }

    /**
     * Indicator (FinanceIndexModel) fields as the financeIndex rows read them: revenue, net profit and its recurring part in
     * multiples of net profit; net margin, debt ratio (ASSET_FIELDS' liabilities) and year-on-year growth (YEAR_GROWTH) in %;
     * the rest below in multiples of net profit.
     */
    private static final Object[][] INDEX_FIELDS = {{"incJ", 10.0}, {"incI", 1.0}, {"incB", 0.95}, {"selRint", "10"},
        {"capLab", "66.67"}, {"risMnp", "12.5"}, {"risTr", "12.5"}};
    private static final Object[][] PROFIT_FIELDS = {{"totalOperatingIncome", 10.0}, {"operatingIncome", 10.0},
        {"totalOperatingCosts", 8.75}, {"lessOperatingCosts", 7.0}, {"taxAndSurcharges", 0.1}, {"salesExpense", 0.6},
        {"managementCosts", 0.7}, {"financialExpenses", 0.33}, {"lossOfAssets", 0.02}, {"plusChangeValue", 0.01},
        {"investmentIncome", 0.04}, {"gainsAndLosses", 0.0}, {"operatingProfit", 1.3}, {"nonOperatingIncome", 0.02},
        {"operatingExpenses", 0.01}, {"totalProfit", 1.31}, {"incomeTax", 0.31}, {"netProfit", 1.0}, {"profitParentOwner", 0.98},
        {"minorityGainsLosses", 0.02}, {"otherComprehensiveIncome", 0.0}, {"totalComprehensiveIncome", 1.0},
        {"parentTotalIncome", 0.98}, {"minShareholdersTotal", 0.02}};
    /** Balance sheet (FinanceAssetsModel) fields as shares of total assets (= 3 × equity, equity = price/2 a share). */
    private static final Object[][] ASSET_FIELDS = {{"moneyFunds", 0.12}, {"transactionalAssets", 0.02}, {"billReceivable", 0.03},
        {"netReceivables", 0.1}, {"prepayments", 0.02}, {"interestReceivable", 0.005}, {"dividendReceivable", 0.005},
        {"otherAccounts", 0.02}, {"netInventory", 0.1}, {"nonCurrentAssets", 0.03}, {"totalCurrentAssets", 0.45},
        {"financialAssets", 0.03}, {"maturityInvestments", 0.02}, {"longTermReceivables", 0.01}, {"equityInvestment", 0.05},
        {"realEstate", 0.02}, {"netfixedAssets", 0.25}, {"constructinProgress", 0.05}, {"intangibleAssets", 0.06},
        {"developmentExpenditure", 0.01}, {"goodWill", 0.02}, {"prepaidExpenses", 0.01}, {"deferredTaxAssets", 0.02},
        {"nonAssetsSum", 0.55}, {"totalAssets", 1.0}, {"shortTermLoan", 0.1}, {"tradingLiabilities", 0.01}, {"billsPayable", 0.04},
        {"accountsReceivable", 0.1}, {"advanceReceipts", 0.04}, {"payableToEmployees", 0.02}, {"taxesPayable", 0.02},
        {"interestPayable", 0.005}, {"dividendPayable", 0.005}, {"otherPayables", 0.03}, {"notCurrentLiabilities", 0.03},
        {"currentLiabilitySum", 0.4}, {"longTermLoan", 0.15}, {"bondsPayable", 0.06}, {"longTermPayables", 0.02},
        {"specialPayables", 0.005}, {"expectedLiabilities", 0.01}, {"incomeTaxLiabilities", 0.0217},
        {"nonCurrentLiabilitySum", 0.2667}, {"totalLiabilities", 0.6667}, {"surplusReserve", 0.0333}, {"undistributedProfit", 0.1333},
        {"equityOfParentCompany", 0.3233}, {"minorityInterests", 0.01}, {"ownersEquity", 0.3333}, {"liabilitiesOwnersEquity", 1.0}};
    /** Cash flow (FinanceCashModel) fields in multiples of net profit: operating 1.1, investing -0.5, financing -0.25 (finbasic's). */
    private static final Object[][] CASH_FIELDS = {{"netProfit", 1.0}, {"salesProvideCash", 10.5}, {"taxRefund", 0.05},
        {"relateOperateCash", 0.15}, {"operateInflowCash", 10.7}, {"goodsLaborCash", 7.2}, {"employeesCash", 1.0}, {"payTaxes", 0.9},
        {"operateActiveCash", 0.5}, {"operateOutflow", 9.6}, {"operateNetCash", 1.1}, {"backInvestCash", 0.3},
        {"receiveInvestCash", 0.05}, {"filNetCash", 0.02}, {"subsidiaryNetCash", 0.0}, {"otherActiveCash", 0.03},
        {"investInflowCash", 0.4}, {"filPayCash", 0.7}, {"investPayCash", 0.15}, {"subsidiaryPayNetCash", 0.0},
        {"otherInvestPayCash", 0.05}, {"investActiveInflowCash", 0.9}, {"investActiveNetCash", -0.5}, {"loanCash", 0.8},
        {"financeCash", 0.1}, {"financeInflowCash", 0.9}, {"payDeptCash", 0.7}, {"payDPICash", 0.35}, {"payOtherFinCash", 0.1},
        {"payOtherCash", 1.15}, {"financeNetCash", -0.25}, {"rateEffectCash", 0.0}, {"equivalentNetCash", 0.35},
        {"impairmentAssets", 0.02}, {"fixDepreciation", 0.3}, {"intangibleAmortisation", 0.05}, {"longAmortisation", 0.01},
        {"fidLessIncome", 0.0}, {"fixLosses", 0.0}, {"fairValueLosses", -0.01}, {"financialExpenses", 0.3},
        {"investmentLoss", -0.05}, {"taxDecrease", 0.01}, {"taxIncrease", 0.01}, {"inventorDecrease", -0.2},
        {"receiveDecrease", -0.15}, {"receiveIncrease", -0.19}, {"indOperateNetCash", 1.1}, {"equivalentNetCash2", 0.35}};
    private static final String[] FINANCE_LISTS = {"", "data", "profits", "assets", "cash"};

    private static void fill(JsonObject m, Object[][] fields, double base) {
        for (Object[] f : fields) {
            m.addProperty((String) f[0], f[1] instanceof String ? (String) f[1] : money(base * (Double) f[1]));
        }
    }

    // data.quotes.example/company/finance (stockCode, finType, qtr): the statement's columns, newest first; 10000.
    private Reply finance(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10001", "无此股票");
        }
        int type = c.p("finType").matches("[1-4]") ? Integer.parseInt(c.p("finType")) : 1;
        int kind = java.util.Arrays.asList(REPORT_NAMES).indexOf(c.p("qtr"));
        double price = Double.parseDouble(DataSet.str(s, "price"));
        JsonArray columns = new JsonArray();
        for (int[] p : reports(16)) {
            if (columns.size() == 4 || (kind > 0 && p[1] != kind)) {
                continue;
            }
            double net = netProfit(s, p[0], p[1]), years = Math.pow(YEAR_GROWTH, lastReport()[0] - p[0]);
            JsonObject m = new JsonObject();
            m.addProperty("year", String.valueOf(p[0]));
            m.addProperty("qtr", REPORT_NAMES[p[1]]);
            m.addProperty(type == 2 ? "rptDate" : "endDate", java.time.LocalDate.parse(DataSet.str(column(0, p[0], p[1], ""), "endTime"))
                    .atStartOfDay(java.time.ZoneOffset.ofHours(8)).toInstant().toEpochMilli());
            if (type == 1) {
                double eps = net / SHARES, bps = price / 2 / years;
                fill(m, INDEX_FIELDS, net);
                m.addProperty("epsP", money(eps));
                m.addProperty("bps", money(bps));
                m.addProperty("psCR", money(bps / 4));
                m.addProperty("psUP", money(bps / 3));
                m.addProperty("psNetVal", money(eps * 1.1));
                m.addProperty("roea", money(eps / bps * 100));
                m.addProperty("roed", money(eps / bps * 95));
                m.addProperty("opeStci", money(10 * eps / (bps * 3))); // revenue over total assets (3 × equity), times
            } else if (type == 2) {
                fill(m, PROFIT_FIELDS, net);
                m.addProperty("perShareEarning", money(net / SHARES));
                m.addProperty("perShareDilutedEarning", money(net / SHARES));
            } else if (type == 3) {
                double assets = price / 2 / years * SHARES * 3;
                fill(m, ASSET_FIELDS, assets);
                m.addProperty("shareCapital", money(SHARES));
                m.addProperty("capitalReserveFund", money(assets * 0.3233 - SHARES - assets * 0.1666));
            } else {
                fill(m, CASH_FIELDS, net);
                double end = price / 2 / years * SHARES * 3 * 0.12;
                m.addProperty("endBalance", money(end));
                m.addProperty("beginBalance", money(end - net * 0.35));
                m.addProperty("endMoneyBalance", money(end));
                m.addProperty("beginMoneyBalance", money(end - net * 0.35));
            }
            columns.add(m);
        }
        JsonObject f = new JsonObject();
        f.add(FINANCE_LISTS[type], columns);
        return Backend.ok("10000", f);
    }
}
