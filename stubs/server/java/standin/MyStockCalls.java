// Stand-in for the app's backend (stubs/server): the signed-in user's stock list and stock search.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: the signed-in user's stock list (mystock.stockapp.example) and the
 * stock search beside it. Lists are read from and written to the user's myStocks in the data set, so
 * an add, a delete or a new order shows in the next read. All of these report success as "10000".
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
        JsonArray rows = new JsonArray();
        for (JsonElement e : mine(c)) {
            JsonObject s = b.stock(e.getAsString());
            if (s == null) {
                continue;
            }
            JsonObject q = b.quote(s);
            JsonArray row = new JsonArray();
            row.add(cell(q, "0", DataSet.str(q, "stockName")));
            row.add(cell(q, "1", DataSet.str(q, "currentPrice")));
            row.add(cell(q, "7", DataSet.str(q, "pxChgRatio")));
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

    // /stock/mystock/label: the product labels above the list; none in the stand-in's data.
    private Reply labels(Call c) {
        JsonObject out = new JsonObject();
        out.addProperty("title", "");
        out.add("labels", new JsonArray());
        return Backend.ok(Backend.OK_REST, out);
    }

    // /insight/stock/scroll: the smart-watch ticker; one line per watched stock that moved 2% or more.
    private Reply smartTagTicker(Call c) {
        JsonArray lines = new JsonArray();
        for (JsonElement e : mine(c)) {
            JsonObject s = b.stock(e.getAsString());
            if (s == null) {
                continue;
            }
            JsonObject q = b.quote(s);
            double ratio = Double.parseDouble(DataSet.str(q, "pxChgRatio"));
            if (Math.abs(ratio) >= 2) {
                JsonObject m = new JsonObject();
                m.addProperty("dateStr", DataSet.str(b.data.stocks, "tradeDate"));
                m.addProperty("stockMessage", DataSet.str(s, "name") + (ratio > 0 ? " 涨幅" : " 跌幅") + " " + Math.abs(ratio) + "%");
                lines.add(m);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("hasNewMessage", lines.size() > 0 ? "1" : "0");
        out.add("stockMarticulars", lines);
        return Backend.ok(Backend.OK_REST, out);
    }

    // /insight/stock/show {optionType 0 all|1 abnormal.., latestId, oldestId ("-9" = none), stockCode}: the smart-watch feed
    // (SmartTagListResponse): six tabs, one abnormal-move alert (id 100 + row) per watched stock that moved 2% or more,
    // newest first, filtered by the tab, the stock and the id window.
    private Reply smartTags(Call c) {
        JsonArray mine = mine(c);
        String code = "null".equals(c.p("stockCode")) ? "" : c.p("stockCode");
        JsonArray rows = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject s = b.stock(mine.get(i).getAsString());
            double ratio = s == null ? 0 : Double.parseDouble(DataSet.str(b.quote(s), "pxChgRatio"));
            int id = 100 + i;
            if (Math.abs(ratio) < 2 || !("0".equals(c.p("optionType")) || "1".equals(c.p("optionType")))
                    || !(code.isEmpty() || code.equals(DataSet.str(s, "code")))
                    || (!"-9".equals(c.p("latestId")) && !c.p("latestId").isEmpty() && id <= Integer.parseInt(c.p("latestId")))
                    || (!"-9".equals(c.p("oldestId")) && !c.p("oldestId").isEmpty() && id >= Integer.parseInt(c.p("oldestId")))) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", String.valueOf(id));
            m.addProperty("optionType", "1");
            m.addProperty("stockCode", DataSet.str(s, "code"));
            m.addProperty("stockName", DataSet.str(s, "name"));
            m.addProperty("dateStr", DataSet.str(b.data.stocks, "tradeDate") + " 10:30:00");
            m.addProperty("profitValue", ratio + "%");
            m.addProperty("stockStatus", ratio > 0 ? "异动拉升" : "异动下跌");
            m.addProperty("stockMessage", DataSet.str(s, "name") + (ratio > 0 ? " 涨幅" : " 跌幅") + " " + Math.abs(ratio) + "%");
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
    private Reply searchStock(Call c) {
        String q = c.p("content").trim().toLowerCase();
        JsonArray mine = mine(c);
        JsonArray out = new JsonArray();
        if (!q.isEmpty()) {
            for (JsonElement e : b.stocks()) {
                JsonObject s = e.getAsJsonObject();
                if (DataSet.str(s, "code").contains(q) || DataSet.str(s, "name").toLowerCase().contains(q)
                        || DataSet.str(s, "shortName").toLowerCase().startsWith(q)) {
                    out.add(listModel(s, Backend.contains(mine, DataSet.str(s, "code"))));
                }
            }
        }
        JsonObject fields = new JsonObject();
        fields.add("stockList", out);
        return Backend.ok(Backend.OK_REST, fields);
    }
}
