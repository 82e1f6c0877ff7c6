// Stand-in for the app's backend (stubs/server): the quote tools' pools (全仓操作, 智能选股 and its history), stock lookup, and the index-product detail's quote refresh, chart and alert switch.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's backend, data quotetools.json: api.example full/position/pool/page (the
 * full-position pools) and rank.example quotation/rank/pool (a pool's table, sorted and paged);
 * analysis.stockapp.example intelligent/selection/init and …/data (the selection pools and their
 * tables); api.example intelligent/selection/history/data (every entry, by stock and date range) and
 * …/last/ten/days (one pool's entries of the last ten days); lookup.example (stock lookup by code,
 * name or letters); analysis.quotes.example indexproduct/index/timefresh (a stock's quote) and
 * indexproduct/kline/index/main (its chart); stockalert.stockapp.example stock/alert/indicatorsave (the product alert
 * switch, shown by IndexProductCalls' basic/info); kline.quotes.example and quotes-api.example kline/v4/basic (the
 * rising point's and position line's chart indexes) and kline/v4/data (analysis.example's bars). Success is "10000".
 */
final class QuoteToolsCalls {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final int PAGE = 20;
    private final Backend b;
    private final JsonObject tools;

    QuoteToolsCalls(Backend b) {
        this.b = b;
        try {
            tools = DataSet.read("quotetools.json");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void register() {
        b.on("api.example", "/full/position/pool/page", this::fullPositionPools);
        b.on("rank.example", "/quotation/rank/pool", this::rankPool);
        b.on("analysis.stockapp.example", "/intelligent/selection/init", this::selectionInit);
        b.on("analysis.stockapp.example", "/intelligent/selection/data", this::selectionData);
        b.on("api.example", "/intelligent/selection/history/data", c -> history(c, false));
        b.on("api.example", "/intelligent/selection/history/last/ten/days", c -> history(c, true));
        b.on("lookup.example", "/", this::lookup);
        b.on("analysis.quotes.example", "/indexproduct/index/timefresh", this::timeFresh);
        b.on("analysis.quotes.example", "/indexproduct/kline/index/main", this::indexKline);
        b.on("stockalert.stockapp.example", "/stock/alert/indicatorsave", this::indicatorSave);
        for (String host : new String[]{"kline.quotes.example", "quotes-api.example"}) {
            b.on(host, "/kline/v4/basic", this::kLineBasic);
            b.on(host, "/kline/v4/data", this::kLineData);
        }
    }

    // kline/v4/basic on the product screens' hosts (stockCode, functionId 4 起涨点 | 6 持仓线): the chart's indexes
    // (KLineBasicResponse): the product's main index (26 起涨点, 11 持仓线) and the volume (12 量能) below it.
    private Reply kLineBasic(Call c) {
        if (b.stock(c.p("stockCode")) == null) {
            return Backend.fail("10001", "暂无该股票的K线");
        }
        return "6".equals(c.p("functionId")) ? QuantCalls.kLineBasic("11", "持仓线") : QuantCalls.kLineBasic("26", "起涨点");
    }

    // kline/v4/data on those hosts: the same bars as analysis.example's (asked through the backend, so seen() lists it too).
    private Reply kLineData(Call c) {
        return b.answer(new Call("https", "POST", "analysis.example", "/kline/v4/data", null, c.body, "application/json", null));
    }

    private JsonObject fullPosition() {
        return tools.getAsJsonObject("fullPosition");
    }

    // full/position/pool/page: the pools (poolList), title, live room and renewal fields (HjwSelectStockWrapper).
    private Reply fullPositionPools(Call c) {
        JsonArray pools = new JsonArray();
        for (JsonElement e : DataSet.list(fullPosition(), "pools")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.remove("members");
            pools.add(p);
        }
        JsonObject room = new JsonObject();
        room.add("roomId", fullPosition().get("roomId"));
        JsonObject out = new JsonObject();
        out.addProperty("title", DataSet.str(fullPosition(), "title"));
        out.add("poolList", pools);
        out.add("liveroom", room);
        out.addProperty("continueButton", 1);
        out.addProperty("isContinue", "1");
        out.addProperty("remainingDate", 30);
        return Backend.ok(Backend.OK_REST, out);
    }

    // The table columns: name (sortType 0), price (1), change % (2); the sorted column carries sort ("1" up, "2" down).
    static JsonArray head(String sortType, String sort) {
        String[][] cols = {{"股票名称", "0"}, {"最新价", "1"}, {"涨跌幅", "2"}};
        JsonArray head = new JsonArray();
        for (String[] col : cols) {
            JsonObject h = new JsonObject();
            h.addProperty("text", col[0]);
            h.addProperty("sortType", Integer.parseInt(col[1]));
            h.addProperty("sort", col[1].equals(sortType) && !sort.isEmpty() ? sort : "0");
            head.add(h);
        }
        return head;
    }

    private static JsonObject cell(JsonObject s, int sortType, String value) {
        JsonObject m = new JsonObject();
        m.addProperty("stockCode", DataSet.str(s, "code"));
        m.addProperty("stockName", DataSet.str(s, "name"));
        m.addProperty("sortType", sortType);
        m.addProperty("value", value);
        return m;
    }

    /** One table row per stock (name, price, change %), sorted by sortType/sort. */
    JsonArray rows(List<JsonObject> stocks, String sortType, String sort) {
        if ("1".equals(sortType) || "2".equals(sortType)) {
            String key = "1".equals(sortType) ? "currentPrice" : "pxChgRatio";
            stocks.sort(Comparator.comparingDouble(s -> Double.parseDouble(DataSet.str(b.quote(s), key))));
            if ("2".equals(sort)) {
                java.util.Collections.reverse(stocks);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject s : stocks) {
            JsonObject q = b.quote(s);
            JsonArray row = new JsonArray();
            row.add(cell(s, 0, DataSet.str(s, "name")));
            row.add(cell(s, 1, DataSet.str(q, "currentPrice")));
            row.add(cell(s, 2, DataSet.str(q, "pxChgRatio")));
            rows.add(row);
        }
        return rows;
    }

    private List<JsonObject> stocksOf(JsonArray codes) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement code : codes) {
            JsonObject s = b.stock(code.isJsonObject() ? DataSet.str(code.getAsJsonObject(), "code") : code.getAsString());
            if (s != null) {
                out.add(s);
            }
        }
        return out;
    }

    // quotation/rank/pool (poolType, pageNum, sort, sortType, timePoint): one page of the pool's table (QuotesRankResponse); pageNum answers the next page.
    private Reply rankPool(Call c) {
        JsonObject pool = DataSet.find(DataSet.list(fullPosition(), "pools"), "poolType", c.p("poolType"));
        if (pool == null) {
            return Backend.fail("10004", "股票池不存在");
        }
        int page = Math.max(1, c.num("pageNum", 1));
        JsonArray all = rows(stocksOf(DataSet.list(pool, "members")), c.p("sortType"), c.p("sort"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            rows.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("headInfo", head(c.p("sortType"), c.p("sort")));
        data.add("stockList", rows);
        data.addProperty("lastTime", b.data.stocks.get("tradeDate").getAsString() + " 15:00");
        JsonObject room = new JsonObject();
        room.add("roomId", fullPosition().get("roomId"));
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("pageNum", String.valueOf(page + 1));
        out.addProperty("poolName", DataSet.str(pool, "poolName"));
        out.addProperty("declare", DataSet.str(pool, "instruction"));
        out.addProperty("timePoint", "150000");
        out.addProperty("isTradeTime", 0);
        out.addProperty("hasNewStock", 0);
        out.addProperty("status", rows.size() == 0 ? -1 : 0);
        out.addProperty("desc", "暂无入池股票");
        out.addProperty("propagandaUrl", "https://m.example/pool/explain/" + c.p("poolType"));
        out.addProperty("historyUrl", "https://m.example/pool/history/" + c.p("poolType"));
        out.add("liveroom", room);
        out.addProperty("isContinue", "1");
        out.addProperty("remainingDate", "30");
        return Backend.ok(Backend.OK_REST, out);
    }

    private JsonArray selectionPools() {
        return DataSet.list(tools, "selectionPools");
    }

    // intelligent/selection/init: trade date and the pools, 3, 2, 1 in page order (SelectionStockInitResponse).
    private Reply selectionInit(Call c) {
        JsonArray info = new JsonArray();
        for (JsonElement e : selectionPools()) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.remove("entries");
            info.add(p);
        }
        JsonObject out = new JsonObject();
        out.addProperty("tradeDate", b.data.stocks.get("tradeDate").getAsString());
        out.addProperty("hasRight", 1);
        out.addProperty("isTradeTime", "0");
        out.add("poolInfo", info);
        return Backend.ok(Backend.OK_REST, out);
    }

    // intelligent/selection/data (poolType, sortType, sort): the pool's table (BaseTopResponse.data).
    private Reply selectionData(Call c) {
        JsonObject pool = DataSet.find(selectionPools(), "poolType", c.p("poolType"));
        if (pool == null) {
            return Backend.fail("10004", "股票池不存在");
        }
        JsonObject data = new JsonObject();
        data.add("headInfo", head(c.p("sortType"), c.p("sort")));
        data.add("stockList", rows(stocksOf(DataSet.list(pool, "entries")), c.p("sortType"), c.p("sort")));
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("refreshInterval", "60");
        return Backend.ok(Backend.OK_REST, out);
    }

    // intelligent/selection/history/data (stockCode, startDate, endDate: every pool) or …/last/ten/days (poolType:
    // entries of the ten days up to the trade date); rows name (0), entry date (17), 5-day (18) and 20-day gain (19).
    private Reply history(Call c, boolean tenDays) {
        String trade = b.data.stocks.get("tradeDate").getAsString().replace("-", "");
        String from = tenDays ? LocalDate.parse(trade, DAY).minusDays(10).format(DAY) : c.p("startDate");
        String to = tenDays ? trade : c.p("endDate");
        JsonArray rows = new JsonArray();
        String title = "入池历史";
        for (JsonElement e : selectionPools()) {
            JsonObject pool = e.getAsJsonObject();
            if (tenDays && !c.p("poolType").equals(DataSet.str(pool, "poolType"))) {
                continue;
            }
            title = tenDays ? DataSet.str(pool, "poolName") + "近期入池" : title;
            for (JsonElement en : DataSet.list(pool, "entries")) {
                JsonObject entry = en.getAsJsonObject();
                String in = DataSet.str(entry, "inDate");
                JsonObject s = b.stock(DataSet.str(entry, "code"));
                if (s == null || (!c.p("stockCode").isEmpty() && !c.p("stockCode").equals(DataSet.str(s, "code")))
                        || (!from.isEmpty() && in.compareTo(from) < 0) || (!to.isEmpty() && in.compareTo(to) > 0)) {
                    continue;
                }
                JsonArray row = new JsonArray();
                row.add(cell(s, 0, DataSet.str(s, "name")));
                row.add(cell(s, 17, in));
                row.add(cell(s, 18, DataSet.str(entry, "rate5")));
                if (!tenDays) {
                    row.add(cell(s, 19, DataSet.str(entry, "rate20")));
                }
                rows.add(row);
            }
        }
        String[][] cols = {{"股票名称", "0"}, {"入池日期", "17"}, {"5日最大涨幅", "18"}, {"20日最大涨幅", "19"}};
        JsonArray head = new JsonArray();
        for (int i = 0; i < (tenDays ? 3 : 4); i++) {
            JsonObject h = new JsonObject();
            h.addProperty("text", cols[i][0]);
            h.addProperty("sortType", Integer.parseInt(cols[i][1]));
            h.addProperty("sort", "0");
            head.add(h);
        }
        JsonObject data = new JsonObject();
        data.add("headInfo", head);
        data.add("stockList", rows);
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("title", title);
        out.addProperty("pageNum", String.valueOf(c.num("pageNum", 1) + 1));
        return Backend.ok(Backend.OK_REST, out);
    }

    // lookup.example/?content=: stocks whose code, name or letters contain the text (StockSearchResponse.stockList).
    private Reply lookup(Call c) {
        String q = c.p("content").trim().toUpperCase();
        JsonArray list = new JsonArray();
        for (JsonElement e : b.stocks()) {
            JsonObject s = e.getAsJsonObject();
            if (!q.isEmpty() && (DataSet.str(s, "code").contains(q) || DataSet.str(s, "name").contains(q)
                    || DataSet.str(s, "shortName").contains(q))) {
                list.add(b.quote(s));
            }
        }
        JsonObject out = new JsonObject();
        out.add("stockList", list);
        return Backend.ok(Backend.OK_REST, out);
    }

    // stock/alert/indicatorsave (stockCode, productType, pushSwitch "1"/"0"): the user's product alert for the stock
    // on or off (users' indicatorAlerts "code:productType"), which basic/info's pushSwitchInfo then shows.
    private Reply indicatorSave(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonArray alerts = Backend.userList(u, "indicatorAlerts");
        String key = c.p("stockCode") + ":" + c.p("productType");
        for (int i = alerts.size() - 1; i >= 0; i--) {
            if (key.equals(alerts.get(i).getAsString())) {
                alerts.remove(i);
            }
        }
        if ("1".equals(c.p("pushSwitch"))) {
            alerts.add(key);
        }
        return Reply.json(Backend.wrap(Backend.OK_REST, "设置成功", new JsonObject()));
    }

    // indexproduct/index/timefresh (stockCode): the stock's quote (IndexStockInfoResponse.stockInfo).
    private Reply timeFresh(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10004", "股票不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("allowed", "1");
        out.add("stockInfo", b.quote(s));
        out.addProperty("tradingStatus", DataSet.str(b.quote(s), "tradingStatus"));
        out.add("indexStockList", new JsonArray());
        return Backend.ok(Backend.OK_REST, out);
    }

    // indexproduct/kline/index/main (stockCode, pageSize, indexType): pageSize daily bars up to the trade date, prices
    // drifting to the previous close and then the price, newest first; the hold line (xlist/ylist) at the 5-day average.
    private Reply indexKline(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10004", "股票不存在");
        }
        int n = Math.max(1, Math.min(250, c.num("pageSize", 60)));
        double price = Double.parseDouble(DataSet.str(s, "price"));
        double prev = Double.parseDouble(DataSet.str(s, "prevClose"));
        LocalDate day = LocalDate.parse(b.data.stocks.get("tradeDate").getAsString());
        JsonArray dates = new JsonArray(), bars = new JsonArray(), xs = new JsonArray(), ys = new JsonArray();
        double[] close = new double[n];
        for (int i = 0; i < n; i++) {
            close[i] = i == 0 ? price : prev - (price - prev) * (i - 1) / n;
        }
        for (int i = 0; i < n; i++, day = day.minusDays(day.getDayOfWeek().getValue() == 1 ? 3 : 1)) {
            double before = i + 1 < n ? close[i + 1] : close[i];
            double ma5 = 0;
            for (int k = i; k < i + 5; k++) {
                ma5 += close[Math.min(k, n - 1)] / 5;
            }
            String d = day.format(DAY);
            dates.add(d);
            bars.add(String.format("%s|%.2f|%.2f|%.2f|%.2f|%.2f|100000|%.0f|%.2f|%.2f|%.2f", d, before, before,
                    Math.max(before, close[i]), Math.min(before, close[i]), close[i], close[i] * 100000, ma5, ma5, ma5));
            xs.add(d);
            ys.add(String.format("%.2f", ma5));
        }
        JsonObject kindex = new JsonObject();
        kindex.addProperty("indexType", c.p("indexType"));
        kindex.addProperty("hasRight", 1);
        JsonObject index = new JsonObject();
        index.add("xlist", xs);
        index.add("ylist", ys);
        index.addProperty("indexType", c.p("indexType"));
        index.addProperty("hasRight", 1);
        JsonObject out = new JsonObject();
        out.add("tradeDates", dates);
        out.add("kline", bars);
        out.add("kindexVo", kindex);
        out.add("indexVo", index);
        out.addProperty("tradeDate", b.data.stocks.get("tradeDate").getAsString());
        out.addProperty("isTradeTime", 0);
        return Backend.ok(Backend.OK_REST, out);
    }
}
