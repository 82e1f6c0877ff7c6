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
        b.on("aistock.stockapp.example", "/index/selected", this::selected);
        b.on("analysis.example", "/intelligent/service/base/info", this::conceptInfo);
        b.on("analysis.quotes.example", "/intelligent/service/concept/stocks", this::conceptStocks);
        b.on("quotes-api.example", "/hot/track/more/limitstock", this::limitStocks);
        b.on("aistock.quotes.example", "/shake/index", this::shakeIndex);
        b.on("analysis.market.example", "/market/index/judgment", this::marketJudgment);
    }

    // analysis.market.example/market/index/judgment {type 1 trend|2 limit}: 观市 market research (marketResearch.Response):
    // the short-term pick = the three shares rising most, the diamond signal from the Shanghai index's change; "10000".
    private Reply marketJudgment(Call c) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : b.stocks()) {
            if (!DataSet.str(e.getAsJsonObject(), "code").startsWith("zs")) {
                list.add(b.quote(e.getAsJsonObject()));
            }
        }
        list.sort(java.util.Comparator.comparingDouble(m -> -Double.parseDouble(DataSet.str(m, "pxChgRatio"))));
        JsonArray picks = new JsonArray();
        for (JsonObject q : list.subList(0, Math.min(3, list.size()))) {
            JsonObject m = new JsonObject();
            m.addProperty("stockCode", DataSet.str(q, "stockCode"));
            m.addProperty("stockName", DataSet.str(q, "stockName"));
            m.addProperty("strategy", "涨" + DataSet.str(q, "pxChgRatio") + "%");
            picks.add(m);
        }
        JsonObject shortStrategy = new JsonObject();
        shortStrategy.addProperty("title", "2".equals(c.p("type")) ? "短线王·涨停" : "短线王·趋势");
        shortStrategy.add("stockList", picks);
        boolean up = Double.parseDouble(DataSet.str(b.quote(b.stock("zs000001")), "pxChgRatio")) >= 0;
        JsonObject diamond = new JsonObject();
        diamond.addProperty("title", "钻石底顶");
        diamond.addProperty("tradeDate", DataSet.str(b.data.stocks, "tradeDate"));
        diamond.addProperty("strategy", up ? "钻石底" : "钻石顶");
        diamond.addProperty("strategyType", up ? "1" : "-1");
        diamond.addProperty("withinFive", "1");
        JsonObject out = new JsonObject();
        out.addProperty("declare", DataSet.str(b.data.quant, "declare"));
        out.add("shortStrategy", shortStrategy);
        out.add("diamondStrategy", diamond);
        return Backend.ok(Backend.OK_REST, out);
    }

    // aistock.quotes.example/shake/index: the shake page (ShakeIndexResponse); free shakes = quant.json shakeFree less the user's shakes today.
    private Reply shakeIndex(Call c) {
        JsonObject user = b.user(c);
        int left = user == null ? 0 : Math.max(0, b.data.quant.get("shakeFree").getAsInt() - Backend.userList(user, "shakes").size());
        JsonObject out = new JsonObject();
        out.addProperty("title", "摇一摇");
        out.addProperty("remainNums", left);
        out.addProperty("remainDesc", user == null ? "登录后每天可摇" + b.data.quant.get("shakeFree").getAsInt() + "次" : "今日剩余[b]" + left + "[/b]次");
        out.addProperty("riskTitle", "摇出的个股仅供参考，不构成投资建议");
        out.addProperty("bottomDesc", "摇动手机，发现机会股");
        return Backend.ok(Backend.OK_REST, out);
    }

    /** The concepts of stocks.json (kind "concept") whose members' average change is at least quant.json's radarRatio, as radar changes. */
    private JsonArray radarChanges() {
        JsonArray out = new JsonArray();
        for (JsonElement e : DataSet.list(b.data.stocks, "sectors")) {
            JsonObject sec = e.getAsJsonObject();
            JsonArray stocks = new JsonArray();
            double sum = 0;
            for (JsonElement code : DataSet.list(sec, "members")) {
                JsonObject q = b.quote(b.stock(code.getAsString()));
                sum += Double.parseDouble(DataSet.str(q, "pxChgRatio"));
                JsonObject m = new JsonObject();
                m.addProperty("stockCode", DataSet.str(q, "stockCode"));
                m.addProperty("stockName", DataSet.str(q, "stockName"));
                m.addProperty("stockRise", DataSet.str(q, "pxChgRatio"));
                stocks.add(m);
            }
            if (!"concept".equals(DataSet.str(sec, "kind")) || stocks.size() == 0
                    || sum / stocks.size() < b.data.quant.get("radarRatio").getAsDouble()) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("changeTitle", DataSet.str(sec, "industryName") + "概念异动");
            c.addProperty("changeLabel", DataSet.str(sec, "industryName"));
            c.addProperty("labelName", "概念");
            c.addProperty("color", "#cd413a");
            c.addProperty("changeTime", "10:30");
            c.addProperty("intTime", "1030");
            c.addProperty("type", "1");
            c.addProperty("conceptId", DataSet.str(sec, "conceptId"));
            c.addProperty("changeId", "CH" + DataSet.str(sec, "conceptId"));
            c.addProperty("hasConcept", "1");
            c.addProperty("desc", "成分股平均涨幅" + f2(sum / stocks.size()) + "%");
            c.add("stockList", stocks);
            out.add(c);
        }
        return out;
    }

    private JsonObject concept(String conceptId) {
        return DataSet.find(DataSet.list(b.data.stocks, "sectors"), "conceptId", conceptId);
    }

    // analysis.example/intelligent/service/base/info {changeId, conceptId}: the concept's label and tabs (Response); "10000".
    private Reply conceptInfo(Call c) {
        JsonObject sec = concept(c.p("conceptId"));
        if (sec == null) {
            return Backend.fail("10001", "概念不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("changeLabel", DataSet.str(sec, "industryName"));
        out.addProperty("changeDesc", "");
        out.addProperty("publishTime", DataSet.str(b.data.stocks, "tradeDate"));
        out.add("tableList", DataSet.list(b.data.quant, "conceptTabs").deepCopy());
        return Backend.ok(Backend.OK_REST, out);
    }

    // analysis.quotes.example/intelligent/service/concept/stocks?conceptId&sort=1 falling first|2 rising first&pageNum: the members (ConceptDetailsStock).
    private Reply conceptStocks(Call c) {
        JsonObject sec = concept(c.p("conceptId"));
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement code : sec == null || c.num("pageNum", 1) > 1 ? new JsonArray() : DataSet.list(sec, "members")) {
            JsonObject q = b.quote(b.stock(code.getAsString()));
            JsonObject m = new JsonObject();
            m.addProperty("stockCode", DataSet.str(q, "stockCode"));
            m.addProperty("stockName", DataSet.str(q, "stockName"));
            m.addProperty("currentPrice", DataSet.str(q, "currentPrice"));
            m.addProperty("stockRise", DataSet.str(q, "pxChgRatio"));
            list.add(m);
        }
        list.sort(java.util.Comparator.comparingDouble(m -> ("1".equals(c.p("sort")) ? 1 : -1) * Double.parseDouble(DataSet.str(m, "stockRise"))));
        JsonArray stocks = new JsonArray();
        list.forEach(stocks::add);
        JsonObject out = new JsonObject();
        out.addProperty("sort", c.p("sort"));
        out.addProperty("pageNum", c.p("pageNum"));
        out.add("stockList", stocks);
        out.addProperty("changeLabel", sec == null ? "" : DataSet.str(sec, "industryName"));
        return Backend.ok(Backend.OK_REST, out);
    }

    // quotes-api.example/hot/track/more/limitstock {type 1 up|2 down, sort 1 latest first|2 earliest first, pageNum}:
    // the stocks whose change reaches quant.json's limitRatio up or down, with the time they got there (limitTimes).
    private Reply limitStocks(Call c) {
        double limit = b.data.quant.get("limitRatio").getAsDouble();
        boolean up = !"2".equals(c.p("type"));
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : b.stocks()) {
            JsonObject s = e.getAsJsonObject();
            if (DataSet.str(s, "code").startsWith("zs") || c.num("pageNum", 1) > 1) {
                continue;
            }
            JsonObject q = b.quote(s);
            double r = Double.parseDouble(DataSet.str(q, "pxChgRatio"));
            if (up ? r >= limit : r <= -limit) {
                JsonObject m = new JsonObject();
                m.addProperty("stockCode", DataSet.str(s, "code"));
                m.addProperty("stockName", DataSet.str(s, "name"));
                m.addProperty("pxChgRatio", r);
                m.addProperty("price", Double.parseDouble(DataSet.str(s, "price")));
                m.addProperty("time", DataSet.str(b.data.quant.getAsJsonObject("limitTimes"), DataSet.str(s, "code")));
                m.addProperty("reason", up ? "涨幅达" + f2(limit) + "%" : "跌幅达" + f2(limit) + "%");
                m.addProperty("type", 0);
                list.add(m);
            }
        }
        list.sort(java.util.Comparator.comparing(m -> DataSet.str(m, "time")));
        if (!"2".equals(c.p("sort"))) {
            java.util.Collections.reverse(list);
        }
        JsonArray stocks = new JsonArray();
        list.forEach(stocks::add);
        JsonObject out = new JsonObject();
        out.addProperty("pageNum", c.p("pageNum"));
        out.add("stockList", stocks);
        out.add("tableList", DataSet.list(b.data.quant, "limitTable").deepCopy());
        return Backend.ok(Backend.OK_REST, out);
    }

    // aistock.stockapp.example/index/selected: AI picks page (StockResponse: declare, selected rows of modelType 1 tools,
    // 2 index products with their picks, 3 fundamental/activity rankings computed from the quotes); "10000".
    private Reply selected(Call c) {
        JsonObject q = b.data.quant;
        JsonObject user = b.user(c);
        JsonArray mine = user == null ? new JsonArray() : Backend.userList(user, "myStocks");
        JsonArray rows = new JsonArray();
        JsonObject tools = new JsonObject();
        tools.addProperty("modelType", 1);
        tools.add("tools", q.getAsJsonObject("observed").get("tools").deepCopy());
        rows.add(tools);
        JsonObject products = new JsonObject();
        products.addProperty("modelType", 2);
        products.add("indexProducts", withPicks(q.getAsJsonObject("selected"), mine).get("indexProducts"));
        rows.add(products);
        JsonObject analysis = new JsonObject();
        analysis.addProperty("modelType", 3);
        analysis.addProperty("isSelect", 1);
        analysis.add("fundamental", ranking("基本面排名", "fundamental", false));
        analysis.add("activity", ranking("活跃度排名", "activity", true));
        rows.add(analysis);
        JsonObject out = new JsonObject();
        out.addProperty("declare", DataSet.str(q, "declare"));
        out.add("selected", rows);
        return Backend.ok(Backend.OK_REST, out);
    }

    /** The shares ranked by change (activity) or by price (fundamental), best first. */
    private JsonObject ranking(String name, String type, boolean byChange) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : b.stocks()) {
            if (!DataSet.str(e.getAsJsonObject(), "code").startsWith("zs")) {
                list.add(b.quote(e.getAsJsonObject()));
            }
        }
        list.sort(java.util.Comparator.comparingDouble(m -> -Double.parseDouble(DataSet.str(m, byChange ? "pxChgRatio" : "currentPrice"))));
        JsonArray stocks = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject m = new JsonObject();
            m.addProperty("rank", String.valueOf(i + 1));
            m.addProperty("totalRank", String.valueOf(list.size()));
            m.addProperty("stockCode", DataSet.str(list.get(i), "stockCode"));
            m.addProperty("stockName", DataSet.str(list.get(i), "stockName"));
            m.addProperty("showTypeScore", DataSet.str(list.get(i), byChange ? "pxChgRatio" : "currentPrice"));
            stocks.add(m);
        }
        JsonObject r = new JsonObject();
        r.addProperty("typeName", name);
        r.addProperty("productType", type);
        r.add("stockList", stocks);
        return r;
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
        out.add("radarChangeList", radarChanges());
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
