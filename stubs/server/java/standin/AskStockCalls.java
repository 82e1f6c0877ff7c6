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
 * Stand-in for the app's backend: asking about a stock (SM·askStock) and the lists of questions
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
        b.on(SM, StartCalls.SERVICE, "askStock", this::askStock);
        b.on(SM, StartCalls.SERVICE, "askStockInfo", this::selected);
        b.on(AccountCalls.MS, StartCalls.SERVICE, "myUnAnswerScriptList", c -> mine(c, false));
        b.on(AccountCalls.MS, StartCalls.SERVICE, "myAnswerScriptList", c -> mine(c, true));
    }

    // SM·askStock (stockCode, askContent URL-encoded, at most 200 characters): AskStockNewActivity compares "1200" and reads askId.
    private Reply askStock(Call c) {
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
        Backend.userList(u, "questions").add(q);
        JsonObject out = new JsonObject();
        out.addProperty("askId", String.valueOf(next));
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "提问成功，请等待老师解答", out));
    }

    // SM·askStockInfo: the selected answered questions shown under the ask form; "10000".
    private Reply selected(Call c) {
        JsonObject out = new JsonObject();
        out.add("selectedAskStocks", DataSet.list(b.data.content, "selectedAsks").deepCopy());
        out.addProperty("stationlimitUser", "0");
        out.addProperty("existAskOrder", 0);
        return Backend.ok(Backend.OK_REST, out);
    }

    // MS·myAnswerScriptList / myUnAnswerScriptList (latestId, oldestId): my answered / waiting questions, newest first; 1200.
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
            if (!c.p("latestId").isEmpty() && id.compareTo(c.p("latestId")) <= 0) {
                continue;
            }
            if (!c.p("oldestId").isEmpty() && id.compareTo(c.p("oldestId")) >= 0) {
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
