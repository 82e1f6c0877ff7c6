// Stand-in for the app's backend (stubs/server): private messages with anchors.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Stand-in for the app's backend: my private messages with anchors (MS·messageList, messageDetail,
 * messageSend, messageDelete), the comment / like notices (MS·messageInfoList, "10000") and the
 * app's notices (MS·cowboyNotice). Conversations are kept on the signed-in user in users.json; reading a
 * conversation marks it read (SA·polling counts the unread ones), sending adds my message to it.
 * All report success as "1200".
 */
final class MessageCalls {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private final Backend b;

    MessageCalls(Backend b) {
        this.b = b;
    }

    void register() {
        String ms = AccountCalls.MS, php = StartCalls.SERVICE;
        b.on(ms, php, "messageList", this::list);
        b.on(ms, php, "messageDetail", this::detail);
        b.on(ms, php, "messageSend", this::send);
        b.on(ms, php, "messageDelete", this::delete);
        b.on(ms, php, "messageInfoList", this::infoList);
        b.on(ms, php, "cowboyNotice", this::notices);
    }

    // MS·messageInfoList (messageType 2 comments / 3 likes / 4 AI picks, up / down ids, "-9" = none): the messages of
    // my conversation of that type (MessageDetailResponse shape); "10000".
    private Reply infoList(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject conv = DataSet.find(Backend.userList(u, "conversations"), "type", c.p("messageType"));
        JsonArray msgs = new JsonArray();
        for (JsonElement e : conv == null ? new JsonArray() : DataSet.list(conv, "messages")) {
            String id = DataSet.str(e.getAsJsonObject(), "messageId");
            String up = c.p("up").equals("-9") ? "" : c.p("up"), down = c.p("down").equals("-9") ? "" : c.p("down");
            if ((up.isEmpty() || id.compareTo(up) < 0) && (down.isEmpty() || id.compareTo(down) > 0)) {
                e.getAsJsonObject().addProperty("read", "1");
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.remove("read");
                msgs.add(m);
            }
        }
        JsonObject out = new JsonObject();
        out.add("messages", msgs);
        return Backend.ok(Backend.OK_REST, out);
    }

    // MS·cowboyNotice (latestId): the app's notices newer than latestId, newest first (users.json notices); "1200".
    private Reply notices(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : DataSet.list(b.data.users, "notices")) {
            if (DataSet.str(e.getAsJsonObject(), "id").compareTo(c.p("latestId")) > 0) {
                out.add(e.deepCopy());
            }
        }
        JsonObject fields = new JsonObject();
        fields.add("noticeList", out);
        return Backend.ok(Backend.OK_PROTOCOL, fields);
    }

    /** Unread messages of all the user's conversations. */
    static int unread(JsonObject user) {
        int n = 0;
        for (JsonElement c : Backend.userList(user, "conversations")) {
            n += unreadOf(c.getAsJsonObject());
        }
        return n;
    }

    private static int unreadOf(JsonObject conv) {
        int n = 0;
        for (JsonElement m : DataSet.list(conv, "messages")) {
            n += "0".equals(DataSet.str(m.getAsJsonObject(), "read")) ? 1 : 0;
        }
        return n;
    }

    // MS·messageList: one row per conversation with its last message (MessageListResponse).
    private Reply list(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : Backend.userList(u, "conversations")) {
            JsonObject conv = e.getAsJsonObject();
            JsonArray msgs = DataSet.list(conv, "messages");
            JsonObject last = msgs.size() == 0 ? new JsonObject() : msgs.get(msgs.size() - 1).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("conversationId", DataSet.str(conv, "conversationId"));
            row.addProperty("type", DataSet.str(conv, "type"));
            row.addProperty("nickName", DataSet.str(conv, "nickName"));
            row.addProperty("avatar", DataSet.str(conv, "avatar"));
            row.addProperty("content", DataSet.str(last, "content"));
            row.addProperty("createTime", DataSet.str(last, "createTime"));
            row.addProperty("unReadNums", String.valueOf(unreadOf(conv)));
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("messages", rows);
        out.addProperty("messageNum", String.valueOf(unread(u)));
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    /** The conversation named by conversationId, else the one with roomId (created when missing). */
    private JsonObject conversation(JsonObject u, Call c) {
        JsonArray convs = Backend.userList(u, "conversations");
        JsonObject conv = DataSet.find(convs, "conversationId", c.p("conversationId"));
        if (conv == null && !c.p("roomId").isEmpty()) {
            conv = DataSet.find(convs, "roomId", c.p("roomId"));
            JsonObject room = b.room(c.p("roomId"));
            if (conv == null && room != null) {
                conv = new JsonObject();
                conv.addProperty("conversationId", String.valueOf(900001 + convs.size() + 1000 * DataSet.list(b.data.users, "users").size()));
                conv.addProperty("type", "1");
                conv.addProperty("roomId", c.p("roomId"));
                conv.addProperty("nickName", DataSet.str(room, "anchor"));
                conv.addProperty("avatar", DataSet.str(room, "avatar"));
                conv.add("messages", new JsonArray());
                convs.add(conv);
            }
        }
        return conv;
    }

    // MS·messageDetail (conversationId or roomId, up / down ids, "-9" = none): the messages before up and after
    // down, oldest first; marks them read.
    private Reply detail(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject conv = conversation(u, c);
        if (conv == null) {
            return Backend.fail("10014", "会话不存在");
        }
        JsonArray msgs = new JsonArray();
        String up = c.p("up").equals("-9") ? "" : c.p("up"), down = c.p("down").equals("-9") ? "" : c.p("down");
        for (JsonElement e : DataSet.list(conv, "messages")) {
            String id = DataSet.str(e.getAsJsonObject(), "messageId");
            if ((up.isEmpty() || id.compareTo(up) < 0) && (down.isEmpty() || id.compareTo(down) > 0)) {
                e.getAsJsonObject().addProperty("read", "1");
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.remove("read");
                msgs.add(m);
            }
        }
        JsonObject out = new JsonObject();
        out.add("messages", msgs);
        out.addProperty("conversationId", DataSet.str(conv, "conversationId"));
        out.addProperty("roomId", DataSet.str(conv, "roomId"));
        out.addProperty("conversationPerson", DataSet.str(conv, "nickName"));
        out.addProperty("isFollower", Backend.contains(Backend.userList(u, "rooms"), DataSet.str(conv, "roomId")) ? "1" : "0");
        out.addProperty("isHideBottom", 0);
        out.addProperty("bottomNote", "请文明交流");
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // MS·messageSend (conversationId, content): adds my message (LiveChatResponse shape, empty chats).
    private Reply send(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject conv = conversation(u, c);
        if (conv == null) {
            return Backend.fail("10014", "会话不存在");
        }
        if (c.p("content").trim().isEmpty()) {
            return Backend.fail("10019", "发言内容不能为空");
        }
        JsonArray msgs = Backend.userList(conv, "messages");
        long next = 910001;
        for (JsonElement e : msgs) {
            next = Math.max(next, Long.parseLong(DataSet.str(e.getAsJsonObject(), "messageId")) + 1);
        }
        JsonObject m = new JsonObject();
        m.addProperty("messageId", String.valueOf(next));
        m.addProperty("messageType", "1");
        m.addProperty("userName", DataSet.str(u, "phone"));
        m.addProperty("avatar", DataSet.str(u, "headImg"));
        m.addProperty("content", c.p("content").trim());
        m.addProperty("createTime", LocalDateTime.now().format(TIME));
        m.addProperty("read", "1");
        msgs.add(m);
        JsonObject out = new JsonObject();
        out.add("chats", new JsonArray());
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "发送成功", out));
    }

    // MS·messageDelete (conversationIds "a|b|" or "a,b"): removes those conversations.
    private Reply delete(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonArray convs = Backend.userList(u, "conversations");
        for (String id : c.p("conversationIds").split("[|,]")) {
            for (int i = convs.size() - 1; i >= 0; i--) {
                if (!id.trim().isEmpty() && id.trim().equals(DataSet.str(convs.get(i).getAsJsonObject(), "conversationId"))) {
                    convs.remove(i);
                }
            }
        }
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "删除成功", new JsonObject()));
    }
}
