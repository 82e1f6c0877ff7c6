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
 * fund/f10/concept (no concepts), company/revenue/income and industry/compare (three rows of net profit shares).
 * f10.{stockdata,example,stocks}.example/company/{news,report,announment} (stockCode, minId): AnnounmentResponse.detail,
 * ITEMS items per stock and kind, newest first, detailId = code×100 + kind×10 + n, the page after minId; the
 * announcement list also carries importMatter. f10.quotes.example/company/{kind}/detail (detailId): that item.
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
        b.on("data.quotes.example", "/fund/f10/concept", c -> stockOr(c, new JsonObject()));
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
    private static final int ITEMS = 3;

    private static long id(JsonObject s, int kind, int n) {
        return Long.parseLong(DataSet.str(s, "code").replaceAll("\\D", "")) * 100 + kind * 10 + n;
    }

    private static JsonObject item(JsonObject s, int kind, int n) {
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
            JsonObject m = new JsonObject();
            m.addProperty("content", DataSet.str(s, "name") + "召开股东大会");
            m.addProperty("titleType", 1);
            m.addProperty("dtRptTime", "2026-12-12");
            matters.add(m);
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
}
