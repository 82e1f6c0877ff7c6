// Stand-in for the app's backend (stubs/server): a stock's price and event alerts.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: a stock's price and event alerts (stockalert.stockapp.example
 * /stock/alert/show and /save, alerts.quotes.example/stock/alert/my and /delete). Saved per user and stock in
 * users.json (alerts), so the next show returns what was saved; a stock never saved shows the default
 * switches (all off). All report success as "10000".
 */
final class AlertCalls {
    static final String HOST = "stockalert.stockapp.example";

    private final Backend b;

    AlertCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on(HOST, "/stock/alert/show", this::show);
        b.on(HOST, "/stock/alert/save", this::save);
        b.on("alerts.quotes.example", "/stock/alert/delete", this::delete);
        b.on("alerts.quotes.example", "/stock/alert/my", this::mine);
        b.on("alerts.quotes.example", "/stock/alert/show", this::show); // the old reminder screen (StockRemindActivity)
    }

    private static JsonObject condition(String type) {
        JsonObject m = new JsonObject();
        m.addProperty("typeList", 0);
        m.addProperty("alertValueType", type);
        m.addProperty("alertValueStatus", "0");
        m.addProperty("alertValue", "");
        return m;
    }

    private static JsonObject event(String name, String type) {
        JsonObject m = new JsonObject();
        m.addProperty("typeList", 1);
        m.addProperty("eventName", name);
        m.addProperty("eventStatus", "0");
        m.addProperty("eventType", type);
        m.addProperty("eventTagName", "");
        m.addProperty("eventTagType", "0");
        m.addProperty("eventJurisdiction", "1");
        return m;
    }

    private static JsonObject defaults(String code) {
        JsonObject a = new JsonObject();
        a.addProperty("stockCode", code);
        a.addProperty("globalBtn", "0");
        JsonArray conditions = new JsonArray();
        conditions.add(condition("1"));
        conditions.add(condition("2"));
        conditions.add(condition("3"));
        a.add("conditions", conditions);
        JsonArray events = new JsonArray();
        events.add(event("公告提醒", "1"));
        events.add(event("研报提醒", "2"));
        a.add("stockEvents", events);
        a.add("wisdomOptionStocks", new JsonArray());
        return a;
    }

    // /stock/alert/show (stockCode): the saved alerts, or the defaults (StockWarningResponse).
    private Reply show(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10004", "股票不存在");
        }
        JsonObject saved = DataSet.find(Backend.userList(u, "alerts"), "stockCode", DataSet.str(s, "code"));
        JsonObject out = (saved == null ? defaults(DataSet.str(s, "code")) : saved).deepCopy();
        out.addProperty("isIndexStock", DataSet.str(s, "code").startsWith("zs") ? "1" : "0");
        return Backend.ok(Backend.OK_REST, out);
    }

    // /stock/alert/save (stockCode, globalBtn "1"/"0", conditions, stockEvents, wisdomOptionStocks as JSON arrays).
    private Reply save(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null || c.json == null) {
            return Backend.fail("10004", "股票不存在");
        }
        JsonObject a = defaults(DataSet.str(s, "code"));
        a.addProperty("globalBtn", "1".equals(c.p("globalBtn")) ? "1" : "0");
        for (String key : new String[]{"conditions", "stockEvents", "wisdomOptionStocks"}) {
            JsonElement e = c.json.get(key);
            if (e != null && e.isJsonArray()) {
                a.add(key, e.deepCopy());
            }
        }
        JsonArray alerts = Backend.userList(u, "alerts");
        StartCalls.removeBy(alerts, "stockCode", DataSet.str(s, "code"));
        alerts.add(a);
        return Reply.json(Backend.wrap(Backend.OK_REST, "保存成功", new JsonObject()));
    }

    // alerts.quotes.example/stock/alert/my: the codes of my stocks with alerts switched on (Response.stockCodes).
    private Reply mine(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonArray codes = new JsonArray();
        for (JsonElement e : Backend.userList(u, "alerts")) {
            JsonObject a = e.getAsJsonObject();
            boolean on = "1".equals(DataSet.str(a, "globalBtn"));
            for (JsonElement m : DataSet.list(a, "conditions")) {
                on |= "1".equals(DataSet.str(m.getAsJsonObject(), "alertValueStatus"));
            }
            if (on) {
                codes.add(DataSet.str(a, "stockCode"));
            }
        }
        JsonObject out = new JsonObject();
        out.add("stockCodes", codes);
        return Backend.ok(Backend.OK_REST, out);
    }

    // alerts.quotes.example/stock/alert/delete (stockCode, or stockCodes "a,b"): clears the alerts of those stocks.
    private Reply delete(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        String codes = c.p("stockCodes").isEmpty() ? c.p("stockCode") : c.p("stockCodes");
        if (codes.trim().startsWith("[")) {
            // sent as a JSON array inside a string: "[\"600000\",\"000001\"]"
            for (JsonElement e : new com.google.gson.JsonParser().parse(codes).getAsJsonArray()) {
                StartCalls.removeBy(Backend.userList(u, "alerts"), "stockCode", e.getAsString());
            }
        } else {
            for (String code : codes.split("[|,]")) {
                StartCalls.removeBy(Backend.userList(u, "alerts"), "stockCode", code.trim());
            }
        }
        return Reply.json(Backend.wrap(Backend.OK_REST, "删除成功", new JsonObject()));
    }
}
