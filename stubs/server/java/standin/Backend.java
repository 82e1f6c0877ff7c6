// Stand-in for the app's backend (stubs/server): routing by host + path (+ protocol method), shared state, the {"response":{responseStatus,...}} shape.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's routing and state. Calls are found by host + path, and for the
 * mobileService.php protocol by host + path + the "method" inside {"request":{...}}. Every answer is
 * the {"response":{"responseStatus":{"status","statusInfo"}, ...}} shape the app's wrapper classes
 * read; the mobileService.php calls report success as "1200", the REST-style hosts as "10000" (each
 * caller compares one of them). The areas' calls are registered by StartCalls, AccountCalls and their siblings.
 */
public final class Backend {

    /** One answerer of a call. */
    public interface Handler {
        Reply handle(Call call);
    }

    public static final String OK_PROTOCOL = "1200";
    public static final String OK_REST = "10000";
    /** Polling's "your session is gone" status (PollingAsyncTask logs out on it). */
    public static final String NOT_LOGGED_IN = "1001";

    final DataSet data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> hosts = new HashMap<>();
    /** What was asked, newest last ("POST https://host/path #method"), for tests and the start command's log. */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

    Backend(DataSet data) {
        this.data = data;
        new StartCalls(this).register();
        new AccountCalls(this).register();
        new MyStockCalls(this).register();
        new LiveCalls(this).register();
        new MarketCalls(this).register();
        new QuoteDetailCalls(this).register();
        new LiveRoomCalls(this).register();
        new ContentCalls(this).register();
        new UserCalls(this).register();
        new FeedbackCalls(this).register();
        new AskStockCalls(this).register();
        new PayCalls(this).register();
        new MessageCalls(this).register();
        new QuantCalls(this).register();
        new AlertCalls(this).register();
        new SettingsCalls(this).register();
        new TreasureCalls(this).register();
        new SuitabilityCalls(this).register();
        new F10Calls(this).register();
        new PointsCalls(this).register();
        new GuessCalls(this).register();
        new OrderCalls(this).register();
        new IndexProductCalls(this).register();
        new QuoteToolsCalls(this).register();
        new IndexOrderCalls(this).register();
        new AlphaCalls(this).register();
        new IndustryIndexCalls(this).register();
    }

    /** Answers call on host+path. */
    public void on(String host, String path, Handler h) {
        routes.put(host + path, h);
    }

    /** Answers the mobileService.php protocol call named method on host+path. */
    public void on(String host, String path, String method, Handler h) {
        routes.put(host + path + "#" + method, h);
    }

    /** Answers every path of host (statistics hosts: accept and drop). */
    public void onHost(String host, Handler h) {
        hosts.put(host, h);
    }

    public List<String> seen() {
        synchronized (seen) {
            return new ArrayList<>(seen);
        }
    }

    /** The live log itself (synchronized list), for StandIn.seen(). */
    List<String> seenLog() {
        return seen;
    }

    Reply answer(Call call) {
        seen.add(call.toString());
        Handler h = call.method != null ? routes.get(call.host + call.path + "#" + call.method) : null;
        if (h == null) {
            h = routes.get(call.host + call.path);
        }
        if (h == null) {
            h = hosts.get(call.host);
        }
        if (h != null) {
            synchronized (this) {
                return h.handle(call);
            }
        }
        String p = call.path.toLowerCase();
        if (p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif") || p.endsWith(".webp")) {
            return Reply.png();
        }
        System.err.println("stand-in: no answer for " + call);
        return Reply.json(404, wrap("404", "stand-in backend: no answer for " + call, new JsonObject()));
    }

    // ---- answer shapes ----

    /** {"response": {responseStatus:{status,statusInfo}, ...fields}} */
    public static JsonObject wrap(String status, String info, JsonObject fields) {
        JsonObject rs = new JsonObject();
        rs.addProperty("status", status);
        rs.addProperty("statusInfo", info);
        JsonObject response = new JsonObject();
        response.add("responseStatus", rs);
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            response.add(e.getKey(), e.getValue());
        }
        JsonObject out = new JsonObject();
        out.add("response", response);
        return out;
    }

    public static Reply ok(String status, JsonObject fields) {
        return Reply.json(wrap(status, "成功", fields));
    }

    public static Reply fail(String status, String info) {
        return Reply.json(wrap(status, info, new JsonObject()));
    }

    // ---- users and sessions ----

    /** The user whose session (validId) the call carries, or null. */
    public JsonObject user(Call call) {
        String validId = call.p("validId");
        return validId.isEmpty() ? null : DataSet.find(DataSet.list(data.users, "users"), "validId", validId);
    }

    /** The user's list under key (created empty when missing). */
    public static JsonArray userList(JsonObject user, String key) {
        if (!user.has(key) || !user.get(key).isJsonArray()) {
            user.add(key, new JsonArray());
        }
        return user.getAsJsonArray(key);
    }

    public static boolean contains(JsonArray list, String value) {
        for (JsonElement e : list) {
            if (e.isJsonPrimitive() && e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    // ---- stocks ----

    public JsonArray stocks() {
        return DataSet.list(data.stocks, "stocks");
    }

    public JsonObject stock(String code) {
        return DataSet.find(stocks(), "code", code == null ? null : code.trim());
    }

    /** The quote fields the app's StockQuotationBasicInfo reads, computed from price and previous close. */
    public JsonObject quote(JsonObject s) {
        BigDecimal price = new BigDecimal(DataSet.str(s, "price"));
        BigDecimal prev = new BigDecimal(DataSet.str(s, "prevClose"));
        BigDecimal chg = price.subtract(prev);
        BigDecimal ratio = prev.signum() == 0 ? BigDecimal.ZERO
                : chg.multiply(BigDecimal.valueOf(100)).divide(prev, 2, RoundingMode.HALF_UP);
        JsonObject q = new JsonObject();
        q.addProperty("stockCode", DataSet.str(s, "code"));
        q.addProperty("stockName", DataSet.str(s, "name"));
        q.addProperty("shortName", DataSet.str(s, "shortName"));
        q.addProperty("currentPrice", price.toPlainString());
        q.addProperty("pxChg", chg.setScale(2, RoundingMode.HALF_UP).toPlainString());
        q.addProperty("pxChgRatio", ratio.toPlainString());
        q.addProperty("tradingStatus", "103");
        return q;
    }

    // ---- rooms ----

    public JsonArray rooms() {
        return DataSet.list(data.rooms, "rooms");
    }

    public JsonObject room(String roomId) {
        JsonObject r = DataSet.find(rooms(), "roomId", roomId);
        // the Alpha/Beta products' rooms answer by id too, but stay out of the room lists
        return r != null ? r : DataSet.find(DataSet.list(data.rooms, "alphaRooms"), "roomId", roomId);
    }

    /** The rows of a user's own rooms list (id, name, avatar, order), for the room ids given. */
    public JsonArray myRoomRows(JsonArray ids) {
        JsonArray rows = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject r = room(id.getAsString());
            if (r == null) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("roomId", DataSet.str(r, "roomId"));
            m.addProperty("roomName", DataSet.str(r, "roomName"));
            m.addProperty("headImg", DataSet.str(r, "avatar"));
            m.addProperty("sequenceId", DataSet.str(r, "roomId"));
            m.addProperty("isTop", "0");
            rows.add(m);
        }
        return rows;
    }
}
