// Stand-in for the app's backend (stubs/server): asking about a stock and my questions.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Stand-in for the app's backend: asking about a stock (SM·askStock, a room's anchor SM·roomSubmitAskStock, the stock
 * picked through SM·searchStock) and the lists of questions
 * (SM·askStockInfo selected Q&A, MS·myUnAnswerScriptList, MS·myAnswerScriptList). A question is kept
 * on the signed-in user (users.json questions) without an answer until the data set gives it one.
 */
final class AskStockCalls {
    static final String SM = "www.stockapp-mobile.example";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final Backend b;

    AskStockCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on(SM, StartCalls.SERVICE, "askStock", c -> askStock(c, null));
        b.on(SM, StartCalls.SERVICE, "roomSubmitAskStock", c -> askStock(c, c.p("roomId")));
        b.on(SM, StartCalls.SERVICE, "searchStock", this::searchStock);
        b.on(SM, StartCalls.SERVICE, "askStockInfo", this::selected);
        b.on(AccountCalls.MS, StartCalls.SERVICE, "myUnAnswerScriptList", c -> mine(c, false));
        b.on(AccountCalls.MS, StartCalls.SERVICE, "myAnswerScriptList", c -> mine(c, true));
        b.on("m.stockapp.example", "/askStockInfo", this::related);
        b.on("m.stockapp.example", "/orders/app/newCheckUserRisk", this::order);
        b.on(StartCalls.API, StartCalls.SERVICE, "getAskStockInfo", this::answer);
        b.on(SM, StartCalls.SERVICE, "singleStockInfoV1", this::opinions);
    }

    /** A question by askId: the data set's answered ones (content.json selectedAsks), then every user's own. */
    private JsonObject ask(String askId) {
        JsonObject a = DataSet.find(DataSet.list(b.data.content, "selectedAsks"), "askId", askId);
        for (JsonElement u : DataSet.list(b.data.users, "users")) {
            a = a != null ? a : DataSet.find(Backend.userList(u.getAsJsonObject(), "questions"), "askId", askId);
        }
        return a;
    }

    // m.stockapp.example/askStockInfo (stockCode, askStockId): the question asked and the answered questions on the same stock; 10000.
    private Reply related(Call c) {
        JsonObject q = ask(c.p("askStockId"));
        if (q == null) {
            return Backend.fail("10404", "问题不存在");
        }
        JsonObject question = q.deepCopy();
        question.addProperty("askTime", DataSet.str(q, "questionTime").isEmpty() ? DataSet.str(q, "askTime") : DataSet.str(q, "questionTime"));
        JsonArray list = new JsonArray();
        for (JsonElement e : DataSet.list(b.data.content, "selectedAsks")) {
            if (DataSet.str(e.getAsJsonObject(), "stockCode").equals(c.p("stockCode"))) {
                list.add(e.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("question", question);
        out.add("selectedAskStocks", list);
        out.addProperty("existAskOrder", 0);
        return Backend.ok(Backend.OK_REST, out);
    }

    /**
     * m.stockapp.example/orders/app/newCheckUserRisk (answerUserName, refBusinessId, productType): unlocking an answer
     * needs an order; it is made unpaid on the user (userInfoStatus "1" when real name and risk test are done, else "0";
     * userLevel "-10" for the lowest risk level); 10000.
     */
    private Reply order(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonArray orders = Backend.userList(u, "orders");
        String orderId = "ASK" + (700001 + orders.size());
        JsonObject o = new JsonObject();
        o.addProperty("orderId", orderId);
        o.addProperty("productType", c.p("productType"));
        o.addProperty("answerUserName", c.p("answerUserName"));
        o.addProperty("status", "unpaid");
        orders.add(o);
        JsonObject out = new JsonObject();
        boolean complete = !DataSet.str(u, "realName").isEmpty() && !DataSet.str(u, "riskLevel").isEmpty();
        out.addProperty("userInfoStatus", complete ? "1" : "0");
        out.addProperty("userLevel", "C1".equals(DataSet.str(u, "riskLevel")) ? "-10" : DataSet.str(u, "riskLevel"));
        out.addProperty("ageStatus", "0");
        out.addProperty("orderId", orderId);
        return Backend.ok(Backend.OK_REST, out);
    }

    // API·getAskStockInfo (askId, type): the answer, for its asker or a follower of the answering room; else "10032" (no permission); 1200.
    private Reply answer(Call c) {
        JsonObject u = b.user(c);
        JsonObject q = ask(c.p("askId"));
        if (q == null) {
            return Backend.fail("10404", "问题不存在");
        }
        boolean mine = u != null && DataSet.find(Backend.userList(u, "questions"), "askId", c.p("askId")) != null;
        boolean follows = u != null && Backend.contains(Backend.userList(u, "rooms"), DataSet.str(q, "roomId"));
        if (!mine && !follows) {
            return Backend.fail("10032", "关注直播室后可查看解答");
        }
        JsonObject out = new JsonObject();
        for (String k : new String[]{"stockCode", "stockName", "question", "answer", "answerTime", "roomId", "roomName", "certificateDesc"}) {
            out.addProperty(k, DataSet.str(q, k));
        }
        if (DataSet.str(q, "roomName").isEmpty() && b.room(DataSet.str(q, "roomId")) != null) {
            out.addProperty("roomName", DataSet.str(b.room(DataSet.str(q, "roomId")), "roomName"));
        }
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // SM·singleStockInfoV1 (stockCode, minDateTime, maxDateTime): anchors' views on the stock (rooms' feeds) and answered questions, one page; 1200.
    private Reply opinions(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10004", "股票不存在");
        }
        JsonArray list = new JsonArray();
        if (c.p("minDateTime").isEmpty() && c.p("maxDateTime").isEmpty()) {
            for (JsonElement e : b.rooms()) {
                JsonObject r = e.getAsJsonObject();
                for (JsonElement v : DataSet.list(r, "views")) {
                    if (!DataSet.str(v.getAsJsonObject(), "stockCode").equals(DataSet.str(s, "code"))) {
                        continue;
                    }
                    JsonObject m = new JsonObject();
                    m.addProperty("type", "1");
                    m.addProperty("roomId", DataSet.str(r, "roomId"));
                    m.addProperty("roomName", DataSet.str(r, "roomName"));
                    m.addProperty("img", DataSet.str(r, "avatar"));
                    m.addProperty("master", DataSet.str(r, "anchor"));
                    m.addProperty("view", DataSet.str(v.getAsJsonObject(), "text"));
                    m.addProperty("viewTime", DataSet.str(v.getAsJsonObject(), "time"));
                    m.addProperty("datatime", DataSet.str(v.getAsJsonObject(), "time"));
                    list.add(m);
                }
            }
            for (JsonElement e : DataSet.list(b.data.content, "selectedAsks")) {
                JsonObject a = e.getAsJsonObject();
                if (!DataSet.str(a, "stockCode").equals(DataSet.str(s, "code"))) {
                    continue;
                }
                JsonObject m = new JsonObject();
                m.addProperty("type", "0");
                for (String k : new String[]{"roomId", "master", "certificateDesc", "askId", "question", "answer", "answerTime", "answerUserName"}) {
                    m.addProperty(k, DataSet.str(a, k));
                }
                m.addProperty("img", DataSet.str(a, "masterImg"));
                m.addProperty("asker", "网友");
                m.addProperty("datatime", DataSet.str(a, "answerTime"));
                list.add(m);
            }
        }
        JsonObject u = b.user(c);
        JsonObject out = new JsonObject();
        out.addProperty("stockCode", DataSet.str(s, "code"));
        out.addProperty("stockName", DataSet.str(s, "name"));
        out.add("personalStockList", list);
        out.addProperty("isConcernStock", u != null && Backend.contains(Backend.userList(u, "myStocks"), DataSet.str(s, "code")) ? "1" : "0");
        out.addProperty("existAskOrder", 0);
        QuoteDetailCalls.addAnalysis(s, out);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // SM·askStock (stockCode, askContent URL-encoded, at most 200 characters): AskStockNewActivity compares "1200" and reads askId.
    // SM·roomSubmitAskStock (roomId, the same and isRoomCollection): a question to the room's anchor, kept with its roomId.
    private Reply askStock(Call c, String roomId) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10004", "请选择股票");
        }
        String question;
        try {
            question = URLDecoder.decode(c.p("askContent"), "UTF-8").trim();
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            question = c.p("askContent").trim();
        }
        if (question.isEmpty() || question.length() > 200) {
            return Backend.fail("10013", "问题需为1-200个字");
        }
        long next = 800101;
        for (JsonElement e : DataSet.list(b.data.users, "users")) {
            for (JsonElement q : Backend.userList(e.getAsJsonObject(), "questions")) {
                next = Math.max(next, Long.parseLong(DataSet.str(q.getAsJsonObject(), "askId")) + 1);
            }
        }
        JsonObject q = new JsonObject();
        q.addProperty("askId", String.valueOf(next));
        q.addProperty("stockCode", DataSet.str(s, "code"));
        q.addProperty("stockName", DataSet.str(s, "name"));
        q.addProperty("question", question);
        q.addProperty("questionTime", LocalDateTime.now().format(TIME));
        if (roomId != null) {
            q.addProperty("roomId", roomId);
        }
        Backend.userList(u, "questions").add(q);
        JsonObject out = new JsonObject();
        out.addProperty("askId", String.valueOf(next));
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "提问成功，请等待老师解答", out));
    }

    // SM·searchStock (stock: the typed text): the stocks it matches as the my-stock search does, as Stock (stockCode, stockName).
    private Reply searchStock(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.stocks()) {
            JsonObject s = e.getAsJsonObject();
            if (MyStockCalls.matches(s, c.p("stock").trim().toLowerCase())) {
                JsonObject m = new JsonObject();
                m.addProperty("stockCode", DataSet.str(s, "code"));
                m.addProperty("stockName", DataSet.str(s, "name"));
                list.add(m);
            }
        }
        JsonObject out = new JsonObject();
        out.add("stockList", list);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // SM·askStockInfo: the selected answered questions shown under the ask form; "10000".
    private Reply selected(Call c) {
        JsonObject out = new JsonObject();
        out.add("selectedAskStocks", DataSet.list(b.data.content, "selectedAsks").deepCopy());
        out.addProperty("stationlimitUser", "0");
        out.addProperty("existAskOrder", 0);
        return Backend.ok(Backend.OK_REST, out);
    }

    /** The app sends "0" (or nothing) for "no bound". */
    private static boolean bound(Call c, String key) {
        return !c.p(key).isEmpty() && !"0".equals(c.p(key));
    }

    // MS·myAnswerScriptList / myUnAnswerScriptList (latestId, oldestId; "0" = none): my answered / waiting questions, newest first; 1200.
    private Reply mine(Call c, boolean answered) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonArray qs = Backend.userList(u, "questions");
        JsonArray list = new JsonArray();
        for (int i = qs.size() - 1; i >= 0; i--) {
            JsonObject q = qs.get(i).getAsJsonObject();
            String id = DataSet.str(q, "askId");
            if (answered != !DataSet.str(q, "answer").isEmpty()) {
                continue;
            }
            if (bound(c, "latestId") && id.compareTo(c.p("latestId")) <= 0) {
                continue;
            }
            if (bound(c, "oldestId") && id.compareTo(c.p("oldestId")) >= 0) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty(answered ? "answerId" : "askId", id);
            m.addProperty("stockCode", DataSet.str(q, "stockCode"));
            m.addProperty("stockName", DataSet.str(q, "stockName"));
            m.addProperty("question", DataSet.str(q, "question"));
            if (answered) {
                for (String k : new String[]{"answer", "answerTime", "answerUserName", "certificateDesc", "roomId", "roomName"}) {
                    m.addProperty(k, DataSet.str(q, k));
                }
            } else {
                m.addProperty("questionTime", DataSet.str(q, "questionTime"));
            }
            list.add(m);
        }
        JsonObject out = new JsonObject();
        out.add(answered ? "answerScriptList" : "unAnswerScriptList", list);
        if (answered) {
            out.addProperty("existAskOrder", 0);
        }
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }
}
