// Stand-in for the app's backend (stubs/server): the 量化 (quant) tab and its market radar.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: the 量化 (quant) tab, aistock.stockapp.example/index/v2 (bar,
 * product cards, ads, tools and stock picks from quant.json, with the picks' quotes computed from
 * stocks.json) and analysis.stockapp.example/intelligent/service/exp/radar (the market radar: the
 * Shanghai index's minute line, temperature, strategy label). Both report success as "10000".
 */
final class QuantCalls {
    private final Backend b;

    QuantCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("aistock.stockapp.example", "/index/v2", this::home);
        b.on("analysis.stockapp.example", "/intelligent/service/exp/radar", this::radar);
    }

    private JsonObject withPicks(JsonObject section, JsonArray mine) {
        JsonObject out = section.deepCopy();
        JsonArray products = new JsonArray();
        for (JsonElement e : DataSet.list(section, "indexProducts")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            JsonArray stocks = new JsonArray();
            for (JsonElement code : DataSet.list(p, "codes")) {
                JsonObject s = b.stock(code.getAsString());
                if (s == null) {
                    continue;
                }
                JsonObject q = b.quote(s);
                JsonObject m = new JsonObject();
                m.addProperty("stockCode", DataSet.str(s, "code"));
                m.addProperty("stockName", DataSet.str(s, "name"));
                m.addProperty("price", DataSet.str(q, "currentPrice"));
                m.addProperty("pxChgRatio", DataSet.str(q, "pxChgRatio"));
                m.addProperty("tradeDate", DataSet.str(b.data.stocks, "tradeDate"));
                m.addProperty("dataType", "1");
                m.addProperty("poolName", DataSet.str(p, "poolName"));
                m.addProperty("poolType", DataSet.str(p, "poolType"));
                m.addProperty("isConcerned", Backend.contains(mine, DataSet.str(s, "code")) ? 1 : 0);
                stocks.add(m);
            }
            p.remove("codes");
            p.add("stockList", stocks);
            products.add(p);
        }
        out.add("indexProducts", products);
        return out;
    }

    // aistock.stockapp.example/index/v2 (IntelInvestResponse); the product list is never empty (the screen indexes it).
    private Reply home(Call c) {
        JsonObject q = b.data.quant;
        JsonObject user = b.user(c);
        JsonArray mine = user == null ? new JsonArray() : Backend.userList(user, "myStocks");
        JsonObject out = new JsonObject();
        out.add("barList", DataSet.list(q, "barList").deepCopy());
        out.add("productList", DataSet.list(q, "productList").deepCopy());
        out.add("adList", DataSet.list(q, "adList").deepCopy());
        out.add("observed", q.getAsJsonObject("observed").deepCopy());
        out.add("selected", withPicks(q.getAsJsonObject("selected"), mine));
        out.add("operated", withPicks(q.getAsJsonObject("operated"), mine));
        return Backend.ok(Backend.OK_REST, out);
    }

    // analysis.stockapp.example/intelligent/service/exp/radar (CapacityRadarResponse).
    private Reply radar(Call c) {
        JsonObject index = b.stock("zs000001");
        JsonObject quote = b.quote(index);
        double prev = Double.parseDouble(DataSet.str(index, "prevClose"));
        // radar minute rows: time|open|current|high|low|chg|chgPct|preClose|openInterest|amplit|amplPct|turnRate
        JsonArray line = new JsonArray();
        double open = 0, high = 0, low = Double.MAX_VALUE;
        JsonObject min = new com.google.gson.JsonParser().parse(new QuoteDetailCalls(b).minuteLine(index)).getAsJsonObject();
        for (JsonElement e : min.getAsJsonArray("rows")) {
            String[] f = e.getAsString().split("\\|");
            double p = Double.parseDouble(f[1]);
            open = open == 0 ? p : open;
            high = Math.max(high, p);
            low = Math.min(low, p);
            line.add(f[0] + "|" + f2(open) + "|" + f[1] + "|" + f2(high) + "|" + f2(low) + "|" + f[2] + "|" + f[3] + "|" + f2(prev) + "|"
                    + f[4] + "|" + f2(high - low) + "|" + f2((high - low) * 100 / prev) + "|0.50");
        }
        JsonObject exp = new JsonObject();
        exp.add("stockMinLine", line);
        exp.addProperty("highLimitPx", f2(prev * 1.1));
        exp.addProperty("lowLimitPx", f2(prev * 0.9));
        exp.addProperty("open", f2(open));
        exp.addProperty("preClose", f2(prev));
        exp.addProperty("serverTime", "15:00");
        JsonObject out = new JsonObject();
        out.addProperty("allowed", "1");
        out.add("stockInfo", quote);
        out.add("temperatureInfo", b.data.quant.getAsJsonObject("temperature").deepCopy());
        out.add("radarChangeList", new JsonArray());
        out.add("expInfo", exp);
        out.add("tableList", new JsonArray());
        out.addProperty("color", DataSet.str(b.data.quant, "strategyColor"));
        out.addProperty("strategy", DataSet.str(b.data.quant, "strategy"));
        return Backend.ok(Backend.OK_REST, out);
    }

    private static String f2(double v) {
        return java.math.BigDecimal.valueOf(v).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
