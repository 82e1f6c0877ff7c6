// Stand-in for the app's backend (stubs/server): feedback tickets and their conversation.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Stand-in for the app's backend: feedback tickets and their conversation (MS·addFeedback,
 * getFeedback, getConversation, addConversation, delFeedback, and the older MS·feedback). Tickets are
 * kept on the signed-in user in users.json; customer service answers each new ticket with a fixed
 * acknowledgement, so a ticket has a reply to show. All report success as "1200"; the FAQ of the
 * customer-service page (MS·commonIssue, content.json commonIssue) as "10000".
 */
final class FeedbackCalls {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String SERVICE_NAME = "客服小牛";

    private final Backend b;
    private int nextId = 700001;

    FeedbackCalls(Backend b) {
        this.b = b;
    }

    void register() {
        String ms = AccountCalls.MS, php = StartCalls.SERVICE;
        b.on(ms, php, "addFeedback", this::addFeedback);
        b.on(ms, php, "feedback", this::addFeedback);
        b.on(ms, php, "getFeedback", this::getFeedback);
        b.on(ms, php, "getConversation", this::getConversation);
        b.on(ms, php, "addConversation", this::addConversation);
        b.on(ms, php, "delFeedback", this::delFeedback);
        b.on(ms, php, "commonIssue", c -> Backend.ok(Backend.OK_REST, b.data.content.getAsJsonObject("commonIssue").deepCopy()));
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String decoded(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    // username: the userName the login gave the app (the phone), so the app draws my messages on my side.
    private static JsonObject message(JsonArray talk, String user, String headImg, String content, String imgUrl) {
        JsonObject m = new JsonObject();
        m.addProperty("conversationId", String.valueOf(talk.size() + 1));
        m.addProperty("username", user);
        m.addProperty("headImg", headImg);
        m.addProperty("content", content);
        m.addProperty("imgUrl", "0".equals(imgUrl) ? "" : imgUrl); // "0" = no picture
        m.addProperty("createTime", now());
        talk.add(m);
        return m;
    }

    // MS·addFeedback (content, imgUrl, questionFrom) / MS·feedback (contact, content URL-encoded): opens a ticket.
    private Reply addFeedback(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        String content = "feedback".equals(c.method) ? decoded(c.p("content")) : c.p("content");
        if (content.trim().isEmpty()) {
            return Backend.fail("10011", "请填写反馈内容");
        }
        JsonObject t = new JsonObject();
        t.addProperty("feedbackId", String.valueOf(nextId++));
        t.addProperty("content", content.trim());
        t.addProperty("updateTime", now());
        t.addProperty("isSolve", "0");
        t.addProperty("isReply", "1");
        t.addProperty("questionFrom", c.p("questionFrom"));
        JsonArray talk = new JsonArray();
        message(talk, DataSet.str(u, "phone"), DataSet.str(u, "headImg"), content.trim(), c.p("imgUrl"));
        message(talk, SERVICE_NAME, "", "您好，您的反馈已收到，我们会尽快处理。", "");
        t.add("conversation", talk);
        Backend.userList(u, "feedback").add(t);
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "提交成功", new JsonObject()));
    }

    // MS·getFeedback (latestTime = newer than, oldestTime = older than): my tickets, newest first.
    private Reply getFeedback(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonArray mine = Backend.userList(u, "feedback");
        JsonArray list = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject t = mine.get(i).getAsJsonObject();
            String time = DataSet.str(t, "updateTime");
            if (!c.p("latestTime").isEmpty() && time.compareTo(c.p("latestTime")) <= 0) {
                continue;
            }
            if (!c.p("oldestTime").isEmpty() && time.compareTo(c.p("oldestTime")) >= 0) {
                continue;
            }
            JsonObject m = t.deepCopy();
            m.remove("conversation");
            m.remove("questionFrom");
            list.add(m);
        }
        JsonObject out = new JsonObject();
        out.add("feedbackList", list);
        out.addProperty("latestTime", list.size() == 0 ? c.p("latestTime") : DataSet.str(list.get(0).getAsJsonObject(), "updateTime"));
        out.addProperty("oldestTime", list.size() == 0 ? c.p("oldestTime")
                : DataSet.str(list.get(list.size() - 1).getAsJsonObject(), "updateTime"));
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    private JsonObject ticket(Call c) {
        JsonObject u = b.user(c);
        return u == null ? null : DataSet.find(Backend.userList(u, "feedback"), "feedbackId", c.p("feedbackId"));
    }

    // MS·getConversation (feedbackId, conversationId = after this one): the ticket's messages, oldest first.
    private Reply getConversation(Call c) {
        JsonObject t = ticket(c);
        if (t == null) {
            return Backend.fail("10012", "反馈不存在");
        }
        t.addProperty("isReply", "0");
        JsonObject out = new JsonObject();
        JsonArray after = new JsonArray();
        for (JsonElement e : DataSet.list(t, "conversation")) {
            if (c.num("conversationId", 0) < Integer.parseInt(DataSet.str(e.getAsJsonObject(), "conversationId"))) {
                after.add(e.deepCopy());
            }
        }
        out.add("conversationList", after);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // MS·addConversation (content, imgUrl, feedbackId): adds my message to the ticket.
    private Reply addConversation(Call c) {
        JsonObject t = ticket(c);
        if (t == null) {
            return Backend.fail("10012", "反馈不存在");
        }
        JsonObject u = b.user(c);
        message(Backend.userList(t, "conversation"), DataSet.str(u, "phone"), DataSet.str(u, "headImg"), c.p("content"), c.p("imgUrl"));
        t.addProperty("updateTime", now());
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "发送成功", new JsonObject()));
    }

    // MS·delFeedback (feedbackId).
    private Reply delFeedback(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonArray mine = Backend.userList(u, "feedback");
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonElement e = mine.get(i);
            if (c.p("feedbackId").equals(DataSet.str(e.getAsJsonObject(), "feedbackId"))) {
                mine.remove(i);
            }
        }
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "删除成功", new JsonObject()));
    }
}
