// Stand-in for the app's backend (stubs/server): the index products (买卖点, 起涨点, 持仓线 ...) and their free-order prompt.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * Stand-in for the app's backend: index products (indexproducts.json). analysis.quotes.example
 * index/function/search/info answers a product's entry page: with the user's right (users.json
 * indexRights) its columns list the user's own stocks with their quotes, and the stock pool counts
 * the data set's pooled stocks; without it, no content and the booking data (the app shows its order page).
 * m.stockapp.example index/noremind stops the free-order prompt; m.example and m.quotes.example
 * activity/index/notice/list/v2 give a product's scrolling notices; indexproduct/index/promote and
 * /upgrade serve the product hubs (60001 普及版, 60002 专业版), index/function/basic/info and
 * analysis.example kline/index/info/v3 the one-index products (大盘研判). The signals come from the stock's
 * day bars (QuoteDetailCalls' series) and its 5-day average: a close crossing above it is a buy point
 * (持仓), one crossing below a sell point (空仓); indexproduct/stock/wave/robot lists them with the
 * best rise 5 or 20 days on, indexproduct/position/stock/robot and …/option/history trade the 持仓线
 * on them, and sort the shares into its pools (indexproduct/position/pool/detail). A free order the backend gave the user (users.json indexOrders with a buyProcess, unsigned,
 * not refused through noremind) rides on the product answers as freeOrderId. Success is "10000".
 */
final class IndexProductCalls {
    private final Backend b;

    IndexProductCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("analysis.quotes.example", "/index/function/search/info", this::searchInfo);
        b.on("m.stockapp.example", "/index/noremind", this::noRemind);
        b.on("m.example", "/activity/index/notice/list/v2", this::notices);
        b.on("analysis.stockapp.example", "/indexproduct/stock/active/degree/v2", this::activeDegree);
        b.on("analysis.stockapp.example", "/indexproduct/stock/fundamental/v2", this::fundamental);
        b.on("analysis.quotes.example", "/indexproduct/index/promote", this::promote);
        b.on("analysis.quotes.example", "/indexproduct/index/upgrade", this::upgrade);
        b.on("m.quotes.example", "/activity/index/notice/list/v2", this::notices);
        b.on("analysis.quotes.example", "/index/function/basic/info", this::basicInfo);
        b.on("analysis.example", "/kline/index/info/v3", this::kLineInfo);
        b.on("m.stockapp.example", "/activity/index/notice/list/v2", this::notices);
        b.on("analysis.quotes.example", "/indexproduct/stock/wave/robot", this::waveRobot);
        b.on("analysis.quotes.example", "/indexproduct/position/stock/robot", this::positionRobot);
        b.on("analysis.quotes.example", "/indexproduct/position/stock/option/history", this::optionHistory);
        b.on("analysis.quotes.example", "/indexproduct/position/pool/detail", this::positionPool);
    }

    private JsonObject product(String type) {
        return DataSet.find(DataSet.list(b.data.indexProducts, "products"), "productType", type);
    }

    // The user holds type directly or through a hub (60001/60002) whose functions hold it.
    boolean hasRight(JsonObject u, String type) {
        if (u == null) {
            return false;
        }
        for (JsonElement e : Backend.userList(u, "indexRights")) {
            JsonObject held = product(e.getAsString());
            if (e.getAsString().equals(type) || held != null && Backend.contains(DataSet.list(held, "functions"), type)) {
                return true;
            }
        }
        return false;
    }

    // index/function/search/info (productType): product texts, right, my stocks per column, stock pool.
    private Reply searchInfo(Call c) {
        JsonObject p = product(c.p("productType"));
        if (p == null) {
            return Backend.fail("10004", "产品不存在");
        }
        JsonObject u = b.user(c);
        boolean right = u != null && Backend.contains(Backend.userList(u, "indexRights"), DataSet.str(p, "productType"));
        JsonObject out = new JsonObject();
        for (String k : new String[]{"productName", "summary", "productId", "versionInfo"}) {
            out.addProperty(k, DataSet.str(p, k));
        }
        out.addProperty("hasRight", right ? "1" : "0");
        out.addProperty("remainingDate", right ? "30" : "0");
        out.addProperty("isContinue", "1");
        out.addProperty("continueButton", "1");
        out.addProperty("upgrade", "0");
        out.addProperty("isTry", "0");
        out.addProperty("tutorialUrl", "https://m.example/index/tutorial/" + DataSet.str(p, "productType"));
        JsonArray phones = new JsonArray();
        phones.add("000-00000000");
        out.add("servicePhone", phones);
        JsonArray columns = new JsonArray();
        int pooled = 0;
        for (JsonElement e : b.stocks()) {
            if (!DataSet.str(e.getAsJsonObject(), "pool").isEmpty()) {
                pooled++;
            }
        }
        if (right) {
            for (JsonElement e : DataSet.list(p, "columns")) {
                JsonObject col = e.getAsJsonObject().deepCopy();
                JsonArray stocks = new JsonArray();
                for (JsonElement code : Backend.userList(u, "myStocks")) {
                    JsonObject s = b.stock(code.getAsString());
                    if (s != null) {
                        JsonObject q = b.quote(s);
                        JsonObject m = new JsonObject();
                        m.addProperty("stockCode", DataSet.str(s, "code"));
                        m.addProperty("stockName", DataSet.str(s, "name"));
                        m.addProperty("lastPrice", DataSet.str(q, "currentPrice"));
                        m.addProperty("rankValue", DataSet.str(q, "pxChgRatio") + "%");
                        stocks.add(m);
                    }
                }
                col.add("stockList", stocks);
                columns.add(col);
            }
            JsonObject pool = new JsonObject();
            pool.addProperty("title", DataSet.str(p, "productName") + "股池");
            pool.addProperty("selectionDate", "2026-12-18");
            pool.addProperty("content", "入池股票");
            pool.addProperty("stockNum", String.valueOf(pooled));
            pool.addProperty("instruction", "每日收盘后更新");
            pool.add("pools", positionPools());
            out.add("stockpool", pool);
        }
        out.add("content", columns);
        freeOrder(u, p, out);
        if (!right) {
            out.add("propaganda", IndexOrderCalls.propaganda(b, u, p));
        }
        return Backend.ok(Backend.OK_REST, out);
    }

    // activity/index/notice/list/v2 (productType): the product's scrolling notices (title + RedirectInfo).
    private Reply notices(Call c) {
        JsonObject p = product(c.p("productType"));
        JsonArray list = new JsonArray();
        for (JsonElement e : p == null ? new JsonArray() : DataSet.list(p, "notices")) {
            JsonObject n = new JsonObject();
            n.addProperty("title", e.getAsString());
            JsonObject r = new JsonObject();
            r.addProperty("className", "cn.ralrator.live.quotes.indexPromote.IndexPromoteEnterActivity");
            r.add("paramsMap", new JsonObject());
            n.add("redirectInfo", r);
            list.add(n);
        }
        JsonObject out = new JsonObject();
        out.add("noticeList", list);
        return Backend.ok(Backend.OK_REST, out);
    }

    // index/noremind (orderId): the user is not asked about that free order again.
    private Reply noRemind(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        if (!Backend.contains(Backend.userList(u, "noRemindOrders"), c.p("orderId"))) {
            Backend.userList(u, "noRemindOrders").add(c.p("orderId"));
        }
        return Reply.json(Backend.wrap(Backend.OK_REST, "设置成功", new JsonObject()));
    }

    // indexproduct/stock/active/degree/v2 (stockCode): the stock's activity analysis; its rank is its
    // place among the data set's stocks by change ratio, its score 100 less 10 per place.
    private Reply activeDegree(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null || s.has("index")) {
            return Backend.fail("10004", "股票不存在");
        }
        JsonObject overview = overview(s);
        overview.addProperty("activityNum", DataSet.str(overview, "score"));
        JsonObject content = new JsonObject();
        content.addProperty("hasRight", 1);
        content.addProperty("stockCode", DataSet.str(s, "code"));
        content.addProperty("stockName", DataSet.str(s, "name"));
        content.addProperty("isNewStock", false);
        content.addProperty("updateDate", "2026-12-18");
        content.add("overview", overview);
        JsonObject out = new JsonObject();
        out.add("content", content);
        out.addProperty("tutorialUrl", "https://m.example/index/tutorial/80005");
        return analysis(c, s, out);
    }

    // indexproduct/stock/fundamental/v2 (stockCode): the stock's value analysis, scored like activeDegree.
    private Reply fundamental(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null || s.has("index")) {
            return Backend.fail("10004", "股票不存在");
        }
        JsonObject overview = overview(s);
        overview.addProperty("showTypeScore", DataSet.str(overview, "score"));
        overview.addProperty("desc", DataSet.str(s, "name") + "价值评分" + DataSet.str(overview, "score"));
        overview.add("scoreList", new JsonArray());
        JsonObject content = new JsonObject();
        content.addProperty("stockCode", DataSet.str(s, "code"));
        content.addProperty("stockName", DataSet.str(s, "name"));
        content.addProperty("updateDate", "2026-12-18");
        content.add("overview", overview);
        JsonObject out = new JsonObject();
        out.add("content", content);
        out.addProperty("tutorialUrl", "https://m.example/index/tutorial/80004");
        return analysis(c, s, out);
    }

    JsonObject overview(JsonObject s) {
        double mine = Double.parseDouble(DataSet.str(b.quote(s), "pxChgRatio"));
        int rank = 1;
        int total = 0;
        for (JsonElement e : b.stocks()) {
            if (!e.getAsJsonObject().has("index")) {
                total++;
                rank += Double.parseDouble(DataSet.str(b.quote(e.getAsJsonObject()), "pxChgRatio")) > mine ? 1 : 0;
            }
        }
        JsonObject overview = new JsonObject();
        overview.addProperty("stockCode", DataSet.str(s, "code"));
        overview.addProperty("stockName", DataSet.str(s, "name"));
        overview.addProperty("rank", String.valueOf(rank));
        overview.addProperty("totalRank", String.valueOf(total));
        overview.addProperty("score", String.valueOf(100 - 10 * (rank - 1)));
        return overview;
    }

    // The fields both analyses share: right period, renew button, whether the stock is in my list.
    private Reply analysis(Call c, JsonObject s, JsonObject out) {
        out.addProperty("remainingDate", "30");
        out.addProperty("continueButton", "0");
        out.addProperty("isConcerned", Backend.contains(b.user(c) == null ? new JsonArray()
                : Backend.userList(b.user(c), "myStocks"), DataSet.str(s, "code")) ? "1" : "0");
        return Backend.ok(Backend.OK_REST, out);
    }

    // indexproduct/index/promote (productType): the product hub's header and the products it holds.
    private Reply promote(Call c) {
        JsonObject p = product(c.p("productType"));
        if (p == null) {
            return Backend.fail("10004", "产品不存在");
        }
        JsonObject u = b.user(c);
        boolean right = u != null && Backend.contains(Backend.userList(u, "indexRights"), DataSet.str(p, "productType"));
        JsonObject out = new JsonObject();
        for (String k : new String[]{"productName", "summary", "productId", "productType"}) {
            out.addProperty(k, DataSet.str(p, k));
        }
        out.addProperty("productVersion", DataSet.str(p, "versionInfo"));
        out.addProperty("hasRight", right ? "1" : "0");
        out.addProperty("remainingDate", right ? "30" : "0");
        out.addProperty("isContinue", "1");
        JsonArray functions = new JsonArray();
        for (JsonElement e : DataSet.list(p, "functions")) {
            JsonObject f = product(e.getAsString());
            JsonObject m = new JsonObject();
            m.addProperty("functionId", e.getAsString());
            m.addProperty("functionName", f == null ? "" : DataSet.str(f, "productName"));
            m.addProperty("status", "1");
            JsonObject r = new JsonObject();
            r.addProperty("className", f == null ? "" : DataSet.str(f, "className"));
            r.add("paramsMap", new JsonObject());
            m.add("redirectInfo", r);
            functions.add(m);
        }
        // The search box's types: the held products that analyse one stock (those with my-stock columns).
        JsonArray searchList = new JsonArray();
        for (JsonElement e : DataSet.list(p, "functions")) {
            JsonObject f = product(e.getAsString());
            if (f != null && f.has("columns")) {
                JsonObject t = new JsonObject();
                t.addProperty("productName", DataSet.str(f, "productName"));
                t.addProperty("productType", e.getAsString());
                searchList.add(t);
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("typeTitle", "指标工具");
        group.add("functionList", functions);
        JsonArray groups = new JsonArray();
        groups.add(group);
        out.add("indexFunctions", groups);
        out.add("searchList", searchList);
        if (!right) {
            out.add("propaganda", IndexOrderCalls.propaganda(b, u, p));
        }
        return Backend.ok(Backend.OK_REST, out);
    }

    // indexproduct/index/upgrade: the user's hub right moves up to the hub that upgrades it
    // (60001 -> 60002, what its booking page's upgrade window offers); the app then loads that hub.
    private Reply upgrade(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        for (JsonElement e : DataSet.list(b.data.indexProducts, "products")) {
            JsonObject p = e.getAsJsonObject();
            if (!DataSet.str(p, "upgradeFrom").isEmpty() && Backend.contains(Backend.userList(u, "indexRights"), DataSet.str(p, "upgradeFrom"))) {
                JsonArray rights = Backend.userList(u, "indexRights");
                rights.remove(new com.google.gson.JsonPrimitive(DataSet.str(p, "upgradeFrom")));
                rights.add(DataSet.str(p, "productType"));
                JsonObject out = new JsonObject();
                out.addProperty("productType", DataSet.str(p, "productType"));
                return Backend.ok(Backend.OK_REST, out);
            }
        }
        return Backend.fail("10005", "没有可升级的产品");
    }

    // index/function/basic/info (stockCode, productType): a product's page for one stock or index:
    // right, whether it is in my list, the push switch (users' indicatorAlerts "code:productType", set by
    // QuoteToolsCalls), the product's indicators, and a market temperature from its change ratio.
    private Reply basicInfo(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        JsonObject p = product(c.p("productType"));
        if (s == null || p == null) {
            return Backend.fail("10004", "产品或股票不存在");
        }
        JsonObject u = b.user(c);
        boolean right = hasRight(u, DataSet.str(p, "productType"));
        JsonObject out = new JsonObject();
        out.addProperty("productName", DataSet.str(p, "productName"));
        out.addProperty("productId", DataSet.str(p, "productId"));
        out.addProperty("desc", DataSet.str(p, "summary"));
        out.addProperty("isContinue", "1");
        out.addProperty("isTry", "0");
        out.addProperty("stockCode", DataSet.str(s, "code"));
        out.addProperty("stockName", DataSet.str(s, "name"));
        out.addProperty("hasRight", right ? "1" : "0");
        out.addProperty("remainingDate", right ? "30" : "0");
        out.addProperty("continueButton", "0");
        out.addProperty("isConcerned", u != null && Backend.contains(Backend.userList(u, "myStocks"), DataSet.str(s, "code")) ? "1" : "0");
        out.addProperty("declare", DataSet.str(p, "productName") + "仅供参考，不构成投资建议");
        out.addProperty("tutorialUrl", "https://m.example/index/tutorial/" + DataSet.str(p, "productType"));
        out.addProperty("propagandaUrl", "https://m.example/index/propaganda/" + DataSet.str(p, "productType"));
        JsonArray phones = new JsonArray();
        phones.add("000-00000000");
        out.add("servicePhone", phones);
        JsonObject push = new JsonObject();
        push.addProperty("switchTitle", DataSet.str(p, "productName") + "提醒");
        push.addProperty("notice", DataSet.str(s, "name") + "出现多空信号时提醒");
        push.addProperty("tips", "需先加入自选");
        push.addProperty("pushSwitch", u != null && Backend.contains(Backend.userList(u, "indicatorAlerts"),
                DataSet.str(s, "code") + ":" + DataSet.str(p, "productType")) ? 1 : 0);
        out.add("pushSwitchInfo", push);
        if (p.has("productList")) {
            out.add("productList", p.get("productList").deepCopy());
        }
        long t = Math.max(0, Math.min(100, Math.round(50 + 10 * Double.parseDouble(DataSet.str(b.quote(s), "pxChgRatio")))));
        JsonObject temp = new JsonObject();
        temp.addProperty("temperatureValue", String.valueOf(t));
        temp.addProperty("temperatureLevel", t < 35 ? "1" : t < 65 ? "2" : "3");
        temp.addProperty("temperatureDesc", DataSet.str(s, "name") + "温度" + t + "°");
        out.add("temperature", temp);
        if (!s.has("index")) {
            out.add("activity", grade(s, "活跃度", "80005"));
            out.add("basic", grade(s, "价值", "80004"));
        }
        if ("80002".equals(DataSet.str(p, "productType"))) {
            out.add("strategyVo", positionAdvice(s));
        }
        out.add("dependConcept", dependConcept(s));
        freeOrder(u, p, out);
        return Backend.ok(Backend.OK_REST, out);
    }

    private static final String[] POSITION_POOLS = {"", "加仓", "观仓", "减仓", "建仓"};

    /** A share's 持仓线 pool: 1 加仓 (above its 5-day average today and the day before), 4 建仓 (crossed above today), 3 减仓 (crossed below), 2 观仓. */
    private int positionPoolOf(JsonObject s) {
        double[] c = closes(new QuoteDetailCalls(b).days(s));
        int last = c.length - 1;
        boolean now = c[last] >= ma5(c, last), before = c[last - 1] >= ma5(c, last - 1);
        return now ? (before ? 1 : 4) : (before ? 3 : 2);
    }

    /** The 持仓线 pools (PoolItem) over the data set's shares: each one's count and share of them. */
    private JsonArray positionPools() {
        int[] num = new int[POSITION_POOLS.length];
        int all = 0;
        for (JsonElement e : b.stocks()) {
            if (!e.getAsJsonObject().has("index")) {
                num[positionPoolOf(e.getAsJsonObject())]++;
                all++;
            }
        }
        JsonArray pools = new JsonArray();
        for (int t = 1; t < POSITION_POOLS.length; t++) {
            JsonObject p = new JsonObject();
            p.addProperty("type", t);
            p.addProperty("name", POSITION_POOLS[t]);
            p.addProperty("num", num[t]);
            p.addProperty("percent", all == 0 ? 0 : num[t] * 100f / all);
            p.addProperty("strNum", num[t] + "只");
            pools.add(p);
        }
        return pools;
    }

    // indexproduct/position/pool/detail (productType, poolType, sortType, sort, pageNum): the pools as tabs and, on page 1, the
    // chosen pool's shares (name, price, change %, sorted as asked); needs the product's right.
    private Reply positionPool(Call c) {
        JsonObject p = product(c.p("productType"));
        if (p == null || !hasRight(b.user(c), DataSet.str(p, "productType"))) {
            return Backend.fail("10004", "请先开通" + (p == null ? "产品" : DataSet.str(p, "productName")));
        }
        java.util.List<JsonObject> members = new java.util.ArrayList<>();
        for (JsonElement e : b.stocks()) {
            JsonObject s = e.getAsJsonObject();
            if (!s.has("index") && "1".equals(c.p("pageNum")) && String.valueOf(positionPoolOf(s)).equals(c.p("poolType"))) {
                members.add(s);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("title", DataSet.str(p, "productName") + "股池");
        out.addProperty("declare", "每日收盘后更新");
        out.addProperty("remainingDate", "30");
        out.addProperty("isContinue", "1");
        out.add("stockpool", positionPools());
        out.add("headInfo", QuoteToolsCalls.head(c.p("sortType"), c.p("sort")));
        out.add("stockList", new QuoteToolsCalls(b).rows(members, c.p("sortType"), c.p("sort")));
        return Backend.ok(Backend.OK_REST, out);
    }

    // The concept sectors holding the stock (DependConcept: the first one's name, each with its members' average and best mover).
    private JsonObject dependConcept(JsonObject s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : new QuantCalls(b).concepts(s)) {
            JsonObject sec = e.getAsJsonObject(), m = new JsonObject();
            m.addProperty("conceptName", DataSet.str(sec, "industryName"));
            m.addProperty("avgChRatio", DataSet.str(sec, "avgPxChRatio"));
            m.addProperty("maxStockName", DataSet.str(sec, "maxStockName"));
            m.addProperty("maxStockLaxtPrice", DataSet.str(sec, "maxStockLaxtPrice"));
            m.addProperty("maxStockChRatio", DataSet.str(sec, "maxStockPxChRatio"));
            m.addProperty("conceptId", DataSet.str(sec, "conceptId"));
            list.add(m);
        }
        JsonObject d = new JsonObject();
        d.addProperty("mainName", list.size() == 0 ? "" : DataSet.str(list.get(0).getAsJsonObject(), "conceptName"));
        d.add("conceptList", list);
        return d;
    }

    // The user's free order of product p that waits for an answer: its id, the prompt, the step
    // (buyProcess "0" asks first, "1" asks the agreement / the real name) and the real-name state.
    private static void freeOrder(JsonObject u, JsonObject p, JsonObject out) {
        for (JsonElement e : u == null ? new JsonArray() : Backend.userList(u, "indexOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("buyProcess") && "0".equals(DataSet.str(o, "status")) && DataSet.str(o, "productType").equals(DataSet.str(p, "productType"))
                    && !Backend.contains(Backend.userList(u, "noRemindOrders"), DataSet.str(o, "orderId"))) {
                out.addProperty("freeOrderId", DataSet.str(o, "orderId"));
                out.addProperty("freeOrderDesc", "免费体验" + DataSet.str(p, "productName") + DataSet.str(o, "intervalDesc") + "，是否开通？");
                out.addProperty("buyProcess", DataSet.str(o, "buyProcess"));
                out.addProperty("realNameStatus", DataSet.str(u, "realName").isEmpty() ? "0" : "1");
            }
        }
    }

    // A StockValue of the stock: its score among the data set's stocks (as activeDegree/fundamental rank it).
    private JsonObject grade(JsonObject s, String name, String type) {
        JsonObject v = new JsonObject();
        v.addProperty("typeName", name);
        v.addProperty("grade", DataSet.str(overview(s), "score") + "分");
        v.addProperty("type", type);
        return v;
    }

    // ---- signals of the day bars: the 5-day average as the hold line ----

    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private static final int FIRST = 5;
    private static final int ROWS = 10;

    private static double[] closes(List<double[]> days) {
        double[] c = new double[days.size()];
        for (int i = 0; i < c.length; i++) {
            c[i] = days.get(i)[3];
        }
        return c;
    }

    private static double ma5(double[] c, int i) {
        double sum = 0;
        for (int k = i - 4; k <= i; k++) {
            sum += c[k];
        }
        return sum / 5;
    }

    /** 1 = a buy point (the close crosses above its 5-day average), -1 a sell point, else 0. */
    private static int signal(double[] c, int i) {
        if (i <= FIRST) {
            return 0;
        }
        boolean up = c[i] >= ma5(c, i), wasUp = c[i - 1] >= ma5(c, i - 1);
        return up == wasUp ? 0 : up ? 1 : -1;
    }

    private static String f2(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    // strategyVo of the 持仓线 for the trade date: hold above the line, stay out below it.
    private JsonObject positionAdvice(JsonObject s) {
        double[] c = closes(new QuoteDetailCalls(b).days(s));
        int last = c.length - 1;
        boolean hold = c[last] >= ma5(c, last);
        JsonObject v = new JsonObject();
        v.addProperty("strategyDate", DataSet.str(b.data.stocks, "tradeDate"));
        v.addProperty("strategyType", hold ? "1" : "2");
        v.addProperty("strategyTitle", hold ? "持仓" : "空仓");
        v.addProperty("strategyInfo", hold ? "收盘站上持仓线，继续持有" : "收盘跌破持仓线，空仓观望");
        v.addProperty("strategyDesc", "持仓线 " + f2(ma5(c, last)));
        v.addProperty("strategySubDesc", "收盘价 " + f2(c[last]));
        v.addProperty("zsStrategyType", hold ? "1" : "2");
        v.addProperty("zsStrategyTitle", hold ? "止损" : "止盈");
        v.addProperty("zsStrategyInfo", "跌破持仓线离场");
        v.addProperty("zsStrategyAdvice", "持仓线 " + f2(ma5(c, last)));
        return v;
    }

    // indexproduct/stock/wave/robot (stockCode, robotType t5|t20, pageNum, productType): the product's signals
    // newest first, 10 a page, each with the best close within 5 or 20 days after it; the summary trades
    // them (buy on a buy point, sell on the next sell point or hold to the trade date). 起涨点 (80001) lists
    // its buy points only.
    private Reply waveRobot(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        JsonObject p = product(c.p("productType"));
        if (s == null || p == null) {
            return Backend.fail("10004", "产品或股票不存在");
        }
        boolean buysOnly = "80001".equals(DataSet.str(p, "productType"));
        int n = "t20".equals(c.p("robotType")) ? 20 : 5;
        double[] cl = closes(new QuoteDetailCalls(b).days(s));
        List<LocalDate> dates = new QuoteDetailCalls(b).dates();
        JsonArray all = new JsonArray();
        double nav = 1, bought = 0;
        int trades = 0, wins = 0;
        for (int i = FIRST + 1; i < cl.length; i++) {
            int sig = signal(cl, i);
            if (sig == 1 && bought == 0) {
                bought = cl[i];
            } else if (sig == -1 && bought > 0) {
                nav *= cl[i] / bought;
                trades++;
                wins += cl[i] > bought ? 1 : 0;
                bought = 0;
            }
            if (sig == 0 || buysOnly && sig < 0) {
                continue;
            }
            double best = Double.NEGATIVE_INFINITY;
            for (int k = i + 1; k <= Math.min(cl.length - 1, i + n); k++) {
                best = Math.max(best, cl[k]);
            }
            JsonObject r = new JsonObject();
            r.addProperty("tradeDate", dates.get(i).toString());
            r.addProperty("strategy", buysOnly ? "起涨" : sig > 0 ? "买点" : "卖点");
            r.addProperty("buyPrice", f2(cl[i]));
            r.addProperty("tHighRise", i == cl.length - 1 ? "" : f2((best / cl[i] - 1) * 100));
            all.add(r);
        }
        if (bought > 0) {
            nav *= cl[cl.length - 1] / bought;
            trades++;
            wins += cl[cl.length - 1] > bought ? 1 : 0;
        }
        int page = Math.max(1, c.num("pageNum", 1));
        JsonArray rows = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * ROWS; i >= 0 && rows.size() < ROWS; i--) {
            rows.add(all.get(i));
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("operateDays", String.valueOf(cl.length - FIRST - 1));
        summary.addProperty("yieldRate", f2((nav - 1) * 100));
        summary.addProperty("winRate", trades == 0 ? "0" : String.valueOf(100 * wins / trades));
        summary.addProperty("totalNum", trades);
        summary.addProperty("yieldContent", "累计收益");
        summary.addProperty("winContent", "胜率");
        JsonArray types = new JsonArray();
        types.add("5日");
        types.add("20日");
        JsonArray head = new JsonArray();
        head.add("信号日期");
        head.add("信号价");
        head.add(n + "日最高涨幅");
        JsonObject out = new JsonObject();
        out.addProperty("pageNum", String.valueOf(page + 1));
        out.addProperty("robotTitle", DataSet.str(p, "productName") + "机器人模拟操作");
        out.add("robotTypeList", types);
        out.add("recordHead", head);
        out.add("robotSummary", summary);
        out.add("operationRecord", rows);
        out.addProperty("introduce", "https://m.example/index/robot/" + DataSet.str(p, "productType"));
        out.addProperty("introduceRecord", "https://m.example/index/robot/record/" + DataSet.str(p, "productType"));
        out.addProperty("robotNotice", "");
        out.addProperty("robotHide", "0");
        return Backend.ok(Backend.OK_REST, out);
    }

    /** The 持仓线's net value per day (holding the stock while it closes above the line), from FIRST on. */
    private static double[] navs(double[] cl) {
        double[] nav = new double[cl.length];
        nav[FIRST] = 1;
        for (int i = FIRST + 1; i < cl.length; i++) {
            nav[i] = cl[i - 1] >= ma5(cl, i - 1) ? nav[i - 1] * cl[i] / cl[i - 1] : nav[i - 1];
        }
        return nav;
    }

    // indexproduct/position/stock/robot (stockCode, tradeDate yyyyMMdd, action 0 newest | 1 after tradeDate | 2 before it):
    // 60 days of the 持仓线's, the stock's and the Shanghai index's gains since the series' start, newest first.
    private Reply positionRobot(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        JsonObject exp = b.stock("zs000001");
        if (s == null) {
            return Backend.fail("10004", "股票不存在");
        }
        double[] cl = closes(new QuoteDetailCalls(b).days(s));
        double[] ex = closes(new QuoteDetailCalls(b).days(exp));
        double[] nav = navs(cl);
        List<LocalDate> dates = new QuoteDetailCalls(b).dates();
        JsonArray days = new JsonArray(), hold = new JsonArray(), nature = new JsonArray(), index = new JsonArray();
        String action = c.p("action"), date = c.p("tradeDate");
        for (int i = cl.length - 1; i >= FIRST && days.size() < 60; i--) {
            String d = dates.get(i).format(DAY);
            if ("2".equals(action) && d.compareTo(date) >= 0 || "1".equals(action) && d.compareTo(date) <= 0) {
                continue;
            }
            days.add(d);
            hold.add(f2((nav[i] - 1) * 100));
            nature.add(f2((cl[i] / cl[FIRST] - 1) * 100));
            index.add(f2((ex[i] / ex[FIRST] - 1) * 100));
        }
        int last = cl.length - 1;
        JsonObject out = new JsonObject();
        out.addProperty("robotTitle", "持仓线机器人");
        out.addProperty("popContent1", "按持仓线模拟操作：收盘站上持仓线买入，跌破卖出");
        out.addProperty("popContent2", "收益不含手续费");
        out.addProperty("title", "收益曲线");
        out.addProperty("sumProfitName1", "持仓线");
        out.addProperty("sumProfitName2", "累计收益");
        out.addProperty("netValueName", "净值");
        out.addProperty("netValue", String.format(java.util.Locale.ROOT, "%.4f", nav[last]));
        out.addProperty("holdName", "持仓线");
        out.addProperty("stockName", DataSet.str(s, "name"));
        out.addProperty("expName", DataSet.str(exp, "name"));
        out.add("tradeDateList", days);
        out.addProperty("natureProfit", f2((cl[last] / cl[FIRST] - 1) * 100));
        out.add("natureProfitList", nature);
        out.addProperty("holdProfit", f2((nav[last] - 1) * 100));
        out.addProperty("introduce", "https://m.example/index/robot/80002");
        out.add("holdProfitList", hold);
        out.add("expProfitList", index);
        return Backend.ok(Backend.OK_REST, out);
    }

    // indexproduct/position/stock/option/history (stockCode, pageNum): the 持仓线's trades, newest first, 10 a page:
    // a buy where the close crosses above the line, a sell (with the trade's gain) where it crosses below.
    private Reply optionHistory(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10004", "股票不存在");
        }
        double[] cl = closes(new QuoteDetailCalls(b).days(s));
        double[] nav = navs(cl);
        List<LocalDate> dates = new QuoteDetailCalls(b).dates();
        JsonArray all = new JsonArray();
        double bought = 0;
        for (int i = FIRST + 1; i < cl.length; i++) {
            int sig = signal(cl, i);
            if (sig == 0 || sig < 0 && bought == 0) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("tradeDate", dates.get(i).format(DAY));
            r.addProperty("holdInfo", sig > 0 ? "持仓" : "空仓");
            r.addProperty("holdInfoType", sig > 0 ? 1 : 2);
            r.addProperty("buyPrice", f2(cl[i]));
            r.addProperty("operation", sig > 0 ? "买入" : "卖出");
            r.addProperty("operationType", sig > 0 ? 1 : 2);
            r.addProperty("depotPosition", sig > 0 ? "100%" : "0%");
            r.addProperty("depotPositionType", sig > 0 ? 1 : 2);
            r.addProperty("netValue", String.format(java.util.Locale.ROOT, "%.4f", nav[i]));
            r.addProperty("profit", sig > 0 ? "0" : f2((cl[i] / bought - 1) * 100));
            bought = sig > 0 ? cl[i] : 0;
            all.add(r);
        }
        int page = Math.max(1, c.num("pageNum", 1));
        JsonArray rows = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * ROWS; i >= 0 && rows.size() < ROWS; i--) {
            rows.add(all.get(i));
        }
        JsonArray head = new JsonArray();
        for (String h : new String[]{"日期", "操作", "仓位", "收益"}) {
            head.add(h);
        }
        JsonObject out = new JsonObject();
        out.addProperty("pageNum", page + 1);
        out.addProperty("title", "操作记录");
        out.addProperty("introduce", "https://m.example/index/robot/record/80002");
        out.add("recordHead", head);
        out.add("operationRecord", rows);
        return Backend.ok(Backend.OK_REST, out);
    }

    // kline/index/info/v3 (stockCode; action "2" = the bars before tradeDate, "1" = those from tradeDate on):
    // the index's day bars (QuoteDetailCalls' series) newest first, as the app's KLine objects that its
    // K-line chart draws, with the REST success status.
    private Reply kLineInfo(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10004", "股票不存在");
        }
        QuoteDetailCalls quotes = new QuoteDetailCalls(b);
        java.util.List<double[]> days = quotes.days(s);
        java.util.List<java.time.LocalDate> dates = quotes.dates();
        String action = c.p("action"), tradeDate = c.p("tradeDate");
        JsonArray kline = new JsonArray(), tradeDates = new JsonArray();
        for (int i = days.size() - 1; i >= 0 && kline.size() < 250; i--) {
            String date = dates.get(i).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            if ("2".equals(action) && date.compareTo(tradeDate) >= 0 || "1".equals(action) && date.compareTo(tradeDate) < 0) {
                continue;
            }
            double[] d = days.get(i);
            JsonObject k = new JsonObject();
            k.addProperty("tradeDate", date);
            String[] keys = {"openPrice", "highPrice", "lowPrice", "closePrice", "preClosePrice"};
            for (int j = 0; j < keys.length; j++) {
                k.addProperty(keys[j], String.format(java.util.Locale.ROOT, "%.2f", d[j]));
            }
            k.addProperty("llVolume", String.valueOf(Math.round(d[5])));
            k.addProperty("llValue", String.valueOf(Math.round(d[5] * d[3])));
            k.addProperty("volumeChangePct", "0");
            for (int n : new int[]{5, 10, 20, 30, 60}) {
                double sum = 0;
                for (int j = Math.max(0, i - n + 1); j <= i; j++) {
                    sum += days.get(j)[3];
                }
                k.addProperty("ma" + n, String.format(java.util.Locale.ROOT, "%.2f", sum / Math.min(n, i + 1)));
            }
            kline.add(k);
            tradeDates.add(date);
        }
        JsonObject out = new JsonObject();
        out.add("kline", kline);
        out.add("tradeDates", tradeDates);
        out.addProperty("tradeDate", DataSet.str(b.data.stocks, "tradeDate").replace("-", ""));
        out.addProperty("isTradeTime", 0);
        return Backend.ok(Backend.OK_REST, out);
    }
}
