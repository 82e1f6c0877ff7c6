// Stand-in for the app's backend (stubs/server): a stock's F10 tabs (news/reports, announcements, fund flow, company data, finance).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stand-in for the app's backend: the F10 tabs of a stock's quote page. Answers are computed from the
 * stock's price and previous close in stocks.json (POST JSON with stockCode).
 * data.quotes.example/company/funds: FundWrapper → fundFlows (main inflow = price×100, outflow = prevClose×100,
 * net = their difference, in 万), fundDeal (four order sizes), fundIncrease (five days "MM-dd").
 */
final class F10Calls {
    private final Backend b;

    F10Calls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("data.quotes.example", "/company/funds", this::funds);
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
}
