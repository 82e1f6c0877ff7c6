// Stand-in for the app's backend (stubs/server): the signed-in user's stock list and stock search.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: the signed-in user's stock list (mystock.stockapp.example) and the
 * stock search beside it. Lists are read from and written to the user's myStocks in the data set, so
 * an add, a delete or a new order shows in the next read. All of these report success as "10000".
 * The stocks with products (stocks.json "pool") carry the signals of the SIGNALS products of indexproducts.json
 * (buy/sell, rising, hold line, read from today's change): marks beside the name and a column each in the list, a
 * legend in the label call, and indicator alerts in the smart-watch feed.
 */
final class MyStockCalls {
    static final String HOST = "mystock.stockapp.example";

    private final Backend b;

    MyStockCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on(HOST, "/stock/mystock/query", this::query);
        b.on(HOST, "/stock/mystock/list", this::list);
        b.on(HOST, "/stock/mystock/del", this::delete);
        b.on(HOST, "/stock/mystock/save", this::saveOrder);
        b.on(HOST, "/stock/mystock/label", this::labels);
        b.on(HOST, "/insight/stock/scroll", this::smartTagTicker);
        b.on(HOST, "/insight/stock/show", this::smartTags);
        b.on(StartCalls.API, StartCalls.SERVICE, "userActionTrace", c -> Backend.ok(Backend.OK_PROTOCOL, new JsonObject()));
        b.on("searchstock.stockapp.example", "/search/stock", this::searchStock);
    }

    /** The products whose signals the list shows: productType and the list's column (sortType) for it. */
    private static final String[][] SIGNALS = {{"80006", "10"}, {"80001", "3"}, {"80002", "4"}};

    private JsonObject product(String type) {
        return DataSet.find(DataSet.list(b.data.indexProducts, "products"), "productType", type);
    }

    private static double ratio(JsonObject q) {
        return Double.parseDouble(DataSet.str(q, "pxChgRatio"));
    }

    /** A pooled stock's signal of the product today, {value, message}; null for a stock outside the products' pool. */
    private static String[] signal(JsonObject s, JsonObject q, String type) {
        if (DataSet.str(s, "pool").isEmpty()) {
            return null;
        }
        double r = ratio(q);
        if ("80006".equals(type)) {
            return r >= 0 ? new String[]{"3", "买入"} : new String[]{"2", "卖出"};
        }
        if ("80001".equals(type)) {
            return r >= 2 ? new String[]{"", "起涨"} : new String[]{"", "蓄势"};
        }
        return r >= 0 ? new String[]{"3", "持有"} : new String[]{"1", "减仓"};
    }

    /** A product's mark beside a stock's name: the first character of its name. */
    private String mark(String type) {
        return DataSet.str(product(type), "productName").substring(0, 1);
    }

    private static String[] codes(String s) {
        return s.trim().isEmpty() ? new String[0] : s.trim().split("\\s*[,|]\\s*");
    }

    private JsonArray mine(Call c) {
        JsonObject user = b.user(c);
        return user == null ? new JsonArray() : Backend.userList(user, "myStocks");
    }

    private static JsonObject title(String text, String sortType, int sort) {
        JsonObject t = new JsonObject();
        t.addProperty("text", text);
        t.addProperty("sortType", sortType);
        t.addProperty("sort", sort);
        t.addProperty("sortDrawable", "0");
        return t;
    }

    private static JsonObject cell(JsonObject q, String sortType, String value) {
        JsonObject d = new JsonObject();
        d.addProperty("stockCode", DataSet.str(q, "stockCode"));
        d.addProperty("stockName", DataSet.str(q, "stockName"));
        d.addProperty("sortType", sortType);
        d.addProperty("value", value);
        d.addProperty("message", "");
        d.addProperty("eventOpen", "0");
        d.addProperty("tradingStatus", DataSet.str(q, "tradingStatus"));
        d.addProperty("color", "2");
        d.add("icons", new JsonArray());
        return d;
    }

    // /stock/mystock/query: the watch-list table (SelectStockResponse): a title row and one row of cells per stock;
    // in a row the sortType "0" cell is the stock column, "7" the change % that colours the row (SelectStockFragment).
    private Reply query(Call c) {
        JsonArray head = new JsonArray();
        head.add(title("自选股", "0", 0));
        head.add(title("最新价", "1", 1));
        head.add(title("涨跌幅", "7", 1));
        for (String[] sig : SIGNALS) {
            head.add(title(DataSet.str(product(sig[0]), "productName"), sig[1], 0));
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : mine(c)) {
            JsonObject s = b.stock(e.getAsString());
            if (s == null) {
                continue;
            }
            JsonObject q = b.quote(s);
            JsonArray row = new JsonArray();
            JsonObject name = cell(q, "0", DataSet.str(q, "stockName"));
            row.add(name);
            row.add(cell(q, "1", DataSet.str(q, "currentPrice")));
            row.add(cell(q, "7", DataSet.str(q, "pxChgRatio")));
            for (String[] sig : SIGNALS) {
                String[] signal = signal(s, q, sig[0]);
                JsonObject d = cell(q, sig[1], signal == null ? "" : signal[0]);
                d.addProperty("message", signal == null ? "--" : signal[1]);
                row.add(d);
                if (signal != null) {
                    name.getAsJsonArray("icons").add(mark(sig[0]));
                }
            }
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("allowedRefresh", "1");
        out.add("headInfo", head);
        out.add("stockList", rows);
        return Backend.ok(Backend.OK_REST, out);
    }

    private JsonObject listModel(JsonObject s, boolean liked) {
        JsonObject m = new JsonObject();
        m.addProperty("liked", liked ? "1" : "0");
        m.addProperty("stockCode", DataSet.str(s, "code"));
        m.addProperty("stockName", DataSet.str(s, "name"));
        m.addProperty("transactionInfo", DataSet.str(s, "pool"));
        m.addProperty("isChecked", false);
        m.addProperty("pubTime", "");
        return m;
    }

    // /stock/mystock/list: the plain list for the editor (MyStockResponse.myStockList).
    private Reply list(Call c) {
        if (b.user(c) == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : mine(c)) {
            JsonObject s = b.stock(e.getAsString());
            if (s != null) {
                out.add(listModel(s, true));
            }
        }
        JsonObject fields = new JsonObject();
        fields.add("myStockList", out);
        return Backend.ok(Backend.OK_REST, fields);
    }

    // /stock/mystock/del (stockCode = "a,b,"): removes them.
    private Reply delete(Call c) {
        if (b.user(c) == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonArray mine = mine(c);
        for (String code : codes(c.p("stockCode"))) {
            StartCalls.remove(mine, code);
        }
        return Reply.json(Backend.wrap(Backend.OK_REST, "删除成功", new JsonObject()));
    }

    // /stock/mystock/save (stockCodes = "a,b,"): the new order; codes not sent are dropped.
    private Reply saveOrder(Call c) {
        JsonObject user = b.user(c);
        if (user == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonArray order = new JsonArray();
        for (String code : codes(c.p("stockCodes"))) {
            if (b.stock(code) != null && !Backend.contains(order, code)) {
                order.add(code);
            }
        }
        user.add("myStocks", order);
        return Reply.json(Backend.wrap(Backend.OK_REST, "保存成功", new JsonObject()));
    }

    // /stock/mystock/label: the legend of the marks beside the stocks' names (SelectStockLabelResponse): one label per
    // SIGNALS product of indexproducts.json (mark, name, summary, productType).
    private Reply labels(Call c) {
        JsonArray labels = new JsonArray();
        for (String[] sig : SIGNALS) {
            JsonObject p = product(sig[0]);
            JsonObject m = new JsonObject();
            m.addProperty("icon", mark(sig[0]));
            m.addProperty("name", DataSet.str(p, "productName"));
            m.addProperty("message", DataSet.str(p, "summary"));
            m.addProperty("productType", sig[0]);
            labels.add(m);
        }
        JsonObject out = new JsonObject();
        out.addProperty("title", "自选股信号说明");
        out.add("labels", labels);
        return Backend.ok(Backend.OK_REST, out);
    }

    // /insight/stock/scroll: the smart-watch ticker; one line per abnormal-move alert of the feed (dateStr with its time).
    private Reply smartTagTicker(Call c) {
        JsonArray lines = new JsonArray();
        for (JsonObject a : alerts(mine(c))) {
            if ("1".equals(DataSet.str(a, "optionType"))) {
                JsonObject m = new JsonObject();
                m.addProperty("dateStr", DataSet.str(a, "dateStr"));
                m.addProperty("stockMessage", DataSet.str(a, "stockMessage"));
                lines.add(m);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("hasNewMessage", lines.size() > 0 ? "1" : "0");
        out.add("stockMarticulars", lines);
        return Backend.ok(Backend.OK_REST, out);
    }

    /**
     * One alert of the feed (SmartTagModel); its id grows with its time: minutes since 2020 × 100 + the stock's place in
     * stocks.json × 10 + type (an int, as SmartTagActivity reads it).
     */
    private JsonObject alert(JsonObject s, String type, String productType, String dateStr, String status, String message) {
        long minute = java.time.Duration.between(java.time.LocalDateTime.of(2020, 1, 1, 0, 0),
                java.time.LocalDateTime.parse(dateStr.replace(' ', 'T'))).toMinutes();
        int place = 0;
        while (!DataSet.str(b.stocks().get(place).getAsJsonObject(), "code").equals(DataSet.str(s, "code"))) {
            place++;
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(minute * 100 + place * 10 + Integer.parseInt(type)));
        m.addProperty("optionType", type);
        m.addProperty("productType", productType);
        m.addProperty("stockCode", DataSet.str(s, "code"));
        m.addProperty("stockName", DataSet.str(s, "name"));
        m.addProperty("dateStr", dateStr);
        m.addProperty("profitValue", DataSet.str(b.quote(s), "pxChgRatio"));
        m.addProperty("stockStatus", status);
        m.addProperty("stockMessage", message);
        return m;
    }

    /**
     * The feed of the watched stocks, newest first: 1 abnormal move (moved 2% or more, at 10:30), 2 indicator (each
     * SIGNALS product's signal of a pooled stock, 14:50 on), 3 news, 5 announcement (F10Calls' newest items of the stock,
     * at 09:00 / 18:00 of their day), 4 event (F10Calls' newest major event up to the trade date).
     */
    private java.util.List<JsonObject> alerts(JsonArray mine) {
        String today = DataSet.str(b.data.stocks, "tradeDate");
        F10Calls f10 = new F10Calls(b);
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : mine) {
            JsonObject s = b.stock(e.getAsString());
            if (s == null) {
                continue;
            }
            JsonObject q = b.quote(s);
            double ratio = ratio(q);
            String name = DataSet.str(s, "name");
            if (Math.abs(ratio) >= 2) {
                out.add(alert(s, "1", "", today + " 10:30:00", ratio > 0 ? "异动拉升" : "异动下跌",
                        name + (ratio > 0 ? " 涨幅" : " 跌幅") + " " + Math.abs(ratio) + "%"));
            }
            for (int i = 0; i < SIGNALS.length; i++) {
                String[] signal = signal(s, q, SIGNALS[i][0]);
                if (signal != null) {
                    String product = DataSet.str(product(SIGNALS[i][0]), "productName");
                    out.add(alert(s, "2", SIGNALS[i][0], today + " 14:5" + i + ":00", product, name + " " + product + "：" + signal[1]));
                }
            }
            JsonObject news = F10Calls.item(s, 0, F10Calls.ITEMS), notice = F10Calls.item(s, 2, F10Calls.ITEMS);
            out.add(alert(s, "3", "", DataSet.str(news, "rptDate") + " 09:00:00", "资讯", DataSet.str(news, "title")));
            out.add(alert(s, "5", "", DataSet.str(notice, "rptDate") + " 18:00:00", "公告", DataSet.str(notice, "title")));
            for (JsonObject event : f10.events(s)) {
                if (DataSet.str(event, "dtRptTime").compareTo(today + " 24") < 0) {
                    out.add(alert(s, "4", "", DataSet.str(event, "dtRptTime"), "事件", DataSet.str(event, "content")));
                    break;
                }
            }
        }
        out.sort((x, y) -> Long.compare(Long.parseLong(DataSet.str(y, "id")), Long.parseLong(DataSet.str(x, "id"))));
        return out;
    }

    // /insight/stock/show {optionType 0 all | 1..5 a tab's type, latestId, oldestId ("-9" = none), stockCode}: the
    // smart-watch feed (SmartTagListResponse): six tabs and the alerts of the watched stocks, newest first, filtered by
    // the tab, the stock and the id window.
    private Reply smartTags(Call c) {
        JsonArray mine = mine(c);
        String code = "null".equals(c.p("stockCode")) ? "" : c.p("stockCode");
        String type = c.p("optionType");
        JsonArray rows = new JsonArray();
        for (JsonObject m : alerts(mine)) {
            long id = Long.parseLong(DataSet.str(m, "id"));
            if (!("0".equals(type) || type.equals(DataSet.str(m, "optionType")))
                    || !(code.isEmpty() || code.equals(DataSet.str(m, "stockCode")))
                    || (!"-9".equals(c.p("latestId")) && !c.p("latestId").isEmpty() && id <= Long.parseLong(c.p("latestId")))
                    || (!"-9".equals(c.p("oldestId")) && !c.p("oldestId").isEmpty() && id >= Long.parseLong(c.p("oldestId")))) {
                continue;
            }
            rows.add(m);
        }
        JsonArray tabs = new JsonArray();
        String[] names = {"全部", "异动", "指标", "资讯", "事件", "公告"};
        for (int i = 0; i < names.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("name", names[i]);
            t.addProperty("optionType", String.valueOf(i));
            tabs.add(t);
        }
        JsonObject out = new JsonObject();
        out.addProperty("existsMyStocks", mine.size() > 0 ? 1 : 0);
        out.addProperty("haveNewMessage", rows.size() > 0 ? "1" : "0");
        out.add("optionNames", tabs);
        out.add("stockMarticulars", rows);
        return Backend.ok(Backend.OK_REST, out);
    }

    // searchstock.stockapp.example/search/stock (content): stocks by code, name or initials (SearchStockResponse).
    /** The stock's code or name holds q (lower case), or its initials start with it; an empty q matches none. */
    static boolean matches(JsonObject s, String q) {
        return !q.isEmpty() && (DataSet.str(s, "code").contains(q) || DataSet.str(s, "name").toLowerCase().contains(q)
                || DataSet.str(s, "shortName").toLowerCase().startsWith(q));
    }

    private Reply searchStock(Call c) {
        String q = c.p("content").trim().toLowerCase();
        JsonArray mine = mine(c);
        JsonArray out = new JsonArray();
        if (!q.isEmpty()) {
            for (JsonElement e : b.stocks()) {
                JsonObject s = e.getAsJsonObject();
                if (matches(s, q)) {
                    out.add(listModel(s, Backend.contains(mine, DataSet.str(s, "code"))));
                }
            }
        }
        JsonObject fields = new JsonObject();
        fields.add("stockList", out);
        return Backend.ok(Backend.OK_REST, fields);
    }
}
