// Stand-in for the app's backend (stubs/server): the market overview of the 行情 page and quotes.example quotes.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's backend: the market overview of the 行情 page (data.quotes.example
 * /cowboy/market/home: rise/fall distribution, gainers and losers, hot industries and concepts, money
 * flow by industry, tools) and the quotes of quotes.example/stock/simple, all computed from the quotes
 * and sectors in stocks.json.
 */
final class MarketCalls {
    private final Backend b;

    MarketCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("data.quotes.example", "/cowboy/market/home", this::marketHome);
        b.on("quotes.example", "/stock/simple", this::quotes);
    }

    private double ratio(JsonObject stock) {
        return Double.parseDouble(DataSet.str(b.quote(stock), "pxChgRatio"));
    }

    /** The stocks that are not indexes. */
    private List<JsonObject> shares() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.stocks()) {
            if (!DataSet.str(e.getAsJsonObject(), "code").startsWith("zs")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    // quotes.example/stock/simple?securityIDs=a,b: quotes as PersonStock (StocksInfoResponse.infos); 1200.
    private Reply quotes(Call c) {
        JsonArray infos = new JsonArray();
        for (String code : c.p("securityIDs").split("[|,]")) {
            JsonObject s = b.stock(code.trim());
            if (s != null) {
                infos.add(b.quote(s));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("allowed", "1");
        out.add("infos", infos);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    private JsonObject rank(String type, String name, boolean rising) {
        List<JsonObject> list = shares();
        list.sort(Comparator.comparingDouble(this::ratio));
        if (rising) {
            java.util.Collections.reverse(list);
        }
        JsonArray stocks = new JsonArray();
        for (JsonObject s : list) {
            JsonObject q = b.quote(s);
            JsonObject m = new JsonObject();
            m.addProperty("stockCode", DataSet.str(s, "code"));
            m.addProperty("stockName", DataSet.str(s, "name"));
            m.addProperty("lastPrice", DataSet.str(q, "currentPrice"));
            m.addProperty("rankValue", DataSet.str(q, "pxChgRatio"));
            stocks.add(m);
        }
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("typeName", name);
        r.addProperty("rankName", "涨跌幅");
        r.addProperty("checkValue", "0");
        r.addProperty("fallAndRiseMark", rising ? "1" : "0");
        r.add("stockList", stocks);
        return r;
    }

    // data.quotes.example/cowboy/market/home (StockToolsResponse); QuotesFragment compares "10000".
    private Reply marketHome(Call c) {
        List<JsonObject> shares = shares();
        int up = 0, down = 0;
        String[][] bands = {{"涨停", "9.9", "100"}, {"5%以上", "5", "9.9"}, {"0-5%", "0.0001", "5"}, {"平盘", "0", "0"},
                {"0-5%", "-5", "-0.0001"}, {"5%以下", "-9.9", "-5"}, {"跌停", "-100", "-9.9"}};
        int[] counts = new int[bands.length];
        for (JsonObject s : shares) {
            double r = ratio(s);
            up += r >= 5 ? 1 : 0;
            down += r <= -5 ? 1 : 0;
            for (int i = 0; i < bands.length; i++) {
                if (r >= Double.parseDouble(bands[i][1]) && r <= Double.parseDouble(bands[i][2])) {
                    counts[i]++;
                    break;
                }
            }
        }
        JsonArray points = new JsonArray();
        for (int i = 0; i < bands.length; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("number", String.valueOf(counts[i]));
            p.addProperty("chgratioDistribution", bands[i][1]);
            p.addProperty("distributionName", bands[i][0]);
            p.addProperty("typeName", i < 3 ? "高值个数" : i == 3 ? "平盘" : "低值个数");
            points.add(p);
        }
        JsonObject graph = new JsonObject();
        graph.addProperty("raisTotal", String.valueOf(up));
        graph.addProperty("fallTotal", String.valueOf(down));
        graph.addProperty("raisRatio", String.valueOf(shares.isEmpty() ? 0 : 100 * up / shares.size()));
        graph.addProperty("fallRation", String.valueOf(shares.isEmpty() ? 0 : 100 * down / shares.size()));
        graph.add("poList", points);

        JsonArray ranks = new JsonArray();
        ranks.add(rank("1", "涨幅榜", true));
        ranks.add(rank("2", "跌幅榜", false));

        JsonArray industries = new JsonArray(), concepts = new JsonArray(), flows = new JsonArray();
        for (JsonElement e : DataSet.list(b.data.stocks, "sectors")) {
            JsonObject sec = e.getAsJsonObject();
            double sum = 0;
            int n = 0;
            JsonObject best = null;
            for (JsonElement code : DataSet.list(sec, "members")) {
                JsonObject s = b.stock(code.getAsString());
                if (s == null) {
                    continue;
                }
                sum += ratio(s);
                n++;
                if (best == null || ratio(s) > ratio(best)) {
                    best = s;
                }
            }
            double avg = n == 0 ? 0 : Math.round(100 * sum / n) / 100.0;
            JsonObject m = new JsonObject();
            m.addProperty("industryName", DataSet.str(sec, "industryName"));
            m.addProperty("sectionCode", DataSet.str(sec, "sectionCode"));
            m.addProperty("conceptId", DataSet.str(sec, "conceptId"));
            m.addProperty("avgPxChRatio", String.valueOf(avg));
            if (best != null) {
                JsonObject q = b.quote(best);
                m.addProperty("maxStockName", DataSet.str(best, "name"));
                m.addProperty("maxStockLaxtPrice", DataSet.str(q, "currentPrice"));
                m.addProperty("maxStockPxChRatio", DataSet.str(q, "pxChgRatio"));
            }
            ("concept".equals(DataSet.str(sec, "kind")) ? concepts : industries).add(m);
            if ("industry".equals(DataSet.str(sec, "kind"))) {
                JsonObject f = new JsonObject();
                f.addProperty("industryName", DataSet.str(sec, "industryName"));
                f.addProperty("industryId", DataSet.str(sec, "sectionCode"));
                f.addProperty("totalNetInflow", sec.get("netInflow").getAsDouble());
                f.addProperty("totalNetOutflow", sec.get("netOutflow").getAsDouble());
                f.addProperty("avgPxChgRatio", avg);
                flows.add(f);
            }
        }
        JsonObject out = new JsonObject();
        out.add("graphList", graph);
        out.add("rankList", ranks);
        out.add("hotModuleIndustry", industries);
        out.add("hotModuleConcept", concepts);
        out.add("categoryRank", flows);
        out.add("toolInfoList", DataSet.list(b.data.app, "marketTools").deepCopy());
        return Backend.ok(Backend.OK_REST, out);
    }
}
