// Stand-in for the app's backend (stubs/server): the data bank catalogue (宝箱).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: the data bank catalogue, WA·getAppTreasureBoxIndexList (columns, each
 * with its first items) and WA·getAppTreasureBoxListByColumnId (one column's items after
 * lastResourceId, 10 a page), from content.json treasureColumns / treasures; "1200". Also a data
 * bank's leave messages (MA·getDataBankLeaveMessage / addDataBankLeaveMessage, "1200"), its update
 * reminders (m.example treasure/notification query / submit, kept per user, "10000") and my bought
 * data banks (MS·myDatabankList: current ones newer than the app's maxOrderItemId, every history one,
 * and those updated since its maxDataBankUpdateTime; "1200").
 */
final class TreasureCalls {
    private static final int PAGE = 10;
    private final Backend b;

    TreasureCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on(UserCalls.WA, StartCalls.SERVICE, "getAppTreasureBoxIndexList", this::index);
        b.on(UserCalls.WA, StartCalls.SERVICE, "getAppTreasureBoxListByColumnId", this::column);
        b.on("mobile-api.example", StartCalls.SERVICE, "getDataBankLeaveMessage", this::leaveMessages);
        b.on("mobile-api.example", StartCalls.SERVICE, "addDataBankLeaveMessage", this::addLeaveMessage);
        b.on("m.example", "/treasure/notification/query", this::warnings);
        b.on("m.example", "/treasure/notification/submit", this::saveWarnings);
        b.on(AccountCalls.MS, StartCalls.SERVICE, "myDatabankList", this::myDataBanks);
    }

    /** A TreasureResourceItemModel: the view type and its one content entry. */
    private static JsonObject resource(JsonObject t) {
        JsonObject item = t.deepCopy();
        item.remove("columnId");
        item.remove("type");
        JsonArray content = new JsonArray();
        content.add(item);
        JsonObject r = new JsonObject();
        r.addProperty("type", DataSet.str(t, "type"));
        r.add("contentJson", content);
        return r;
    }

    private JsonArray resources(String columnId, String after, int max) {
        JsonArray out = new JsonArray();
        boolean started = after.isEmpty() || after.equals("0");
        for (JsonElement e : DataSet.list(b.data.content, "treasures")) {
            JsonObject t = e.getAsJsonObject();
            if (!columnId.equals(DataSet.str(t, "columnId"))) {
                continue;
            }
            if (!started) {
                started = after.equals(DataSet.str(t, "treasureboxId"));
                continue;
            }
            if (out.size() < max) {
                out.add(resource(t));
            }
        }
        return out;
    }

    // WA·getAppTreasureBoxIndexList: the columns with their first items (TreasureResponse).
    private Reply index(Call c) {
        JsonArray columns = new JsonArray();
        for (JsonElement e : DataSet.list(b.data.content, "treasureColumns")) {
            JsonObject col = e.getAsJsonObject().deepCopy();
            col.add("resourceList", resources(DataSet.str(col, "columnId"), "", 2));
            columns.add(col);
        }
        JsonObject out = new JsonObject();
        out.add("columnList", columns);
        out.add("indexList", columns.deepCopy());
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // WA·getAppTreasureBoxListByColumnId (columnId, action, lastResourceId): one column's items (TreasureListResponse).
    private Reply column(Call c) {
        JsonObject col = DataSet.find(DataSet.list(b.data.content, "treasureColumns"), "columnId", c.p("columnId"));
        if (col == null) {
            return Backend.fail("10018", "栏目不存在");
        }
        JsonArray list = resources(c.p("columnId"), c.p("lastResourceId"), PAGE);
        JsonObject out = new JsonObject();
        out.addProperty("name", DataSet.str(col, "name"));
        out.addProperty("introduce", DataSet.str(col, "introduce"));
        out.addProperty("listPageBackColor", "ffffff");
        out.addProperty("listPagePicUrl", DataSet.str(col, "picUrl"));
        out.addProperty("lastResourceId", list.size() == 0 ? c.p("lastResourceId")
                : DataSet.str(list.get(list.size() - 1).getAsJsonObject().getAsJsonArray("contentJson").get(0).getAsJsonObject(), "treasureboxId"));
        out.add("resourceList", list);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    private static int num(String id) {
        try {
            return Integer.parseInt(id.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // MA·getDataBankLeaveMessage (databankUrl, latestId = newer than, oldestId = older than, "0" = none): newest first.
    private Reply leaveMessages(Call c) {
        JsonObject t = DataSet.find(DataSet.list(b.data.content, "treasures"), "treasureboxUrl", c.p("databankUrl"));
        if (t == null) {
            return Backend.fail("10018", "宝箱不存在");
        }
        String id = DataSet.str(t, "treasureboxId");
        int latest = num(c.p("latestId")), oldest = num(c.p("oldestId"));
        JsonArray list = new JsonArray();
        for (JsonElement e : DataSet.list(b.data.content, "leaveMessages")) {
            JsonObject m = e.getAsJsonObject();
            int n = num(DataSet.str(m, "id"));
            if (id.equals(DataSet.str(m, "databankId")) && n > latest && (oldest == 0 || n < oldest) && list.size() < PAGE) {
                JsonObject row = m.deepCopy();
                row.remove("databankId");
                list.add(row);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("databankId", id);
        out.add("messageList", list);
        out.addProperty("orderId", "0");
        out.addProperty("orderLoadStatus", "0");
        out.addProperty("roomId", "");
        out.addProperty("orderState", "1");
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // MA·addDataBankLeaveMessage (databankId, message URL-encoded by the app): my message goes first in the list.
    private Reply addLeaveMessage(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        String text;
        try {
            text = java.net.URLDecoder.decode(c.p("message"), "UTF-8").trim();
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            text = c.p("message").trim();
        }
        if (text.isEmpty()) {
            return Backend.fail("10019", "留言内容不能为空");
        }
        JsonArray all = DataSet.list(b.data.content, "leaveMessages");
        int max = 0;
        for (JsonElement e : all) {
            max = Math.max(max, num(DataSet.str(e.getAsJsonObject(), "id")));
        }
        JsonObject m = new JsonObject();
        m.addProperty("databankId", c.p("databankId"));
        m.addProperty("id", "m" + (max + 1));
        m.addProperty("msg", text);
        m.addProperty("msgTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        m.addProperty("rpl", "");
        m.addProperty("rplTime", "");
        m.addProperty("pictureUrl", "");
        JsonArray sorted = new JsonArray();
        sorted.add(m);
        sorted.addAll(all);
        b.data.content.add("leaveMessages", sorted);
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "留言成功", new JsonObject()));
    }

    /** My reminder switches for a data bank (update, leave message), off until saved. */
    private JsonArray events(JsonObject u, String dataBankId) {
        JsonObject all = u.has("treasureReminders") ? u.getAsJsonObject("treasureReminders") : new JsonObject();
        u.add("treasureReminders", all);
        if (!all.has(dataBankId)) {
            JsonArray list = new JsonArray();
            String[][] kinds = {{"1", "宝箱更新提醒"}, {"2", "留言回复提醒"}};
            for (String[] k : kinds) {
                JsonObject e = new JsonObject();
                e.addProperty("eventType", k[0]);
                e.addProperty("eventStatus", "0");
                e.addProperty("eventName", k[1]);
                list.add(e);
            }
            all.add(dataBankId, list);
        }
        return all.getAsJsonArray(dataBankId);
    }

    // m.example treasure/notification/query (dataBankId): chestEvents.
    private Reply warnings(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject out = new JsonObject();
        out.add("chestEvents", events(u, c.p("dataBankId")).deepCopy());
        return Backend.ok(Backend.OK_REST, out);
    }

    // m.example treasure/notification/submit (dataBankId, chestEvents [{eventType, eventStatus}]).
    private Reply saveWarnings(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonArray mine = events(u, c.p("dataBankId"));
        for (JsonElement e : new com.google.gson.JsonParser().parse(c.p("chestEvents").isEmpty() ? "[]" : c.p("chestEvents")).getAsJsonArray()) {
            JsonObject sent = e.getAsJsonObject();
            JsonObject kept = DataSet.find(mine, "eventType", DataSet.str(sent, "eventType"));
            if (kept != null) {
                kept.addProperty("eventStatus", DataSet.str(sent, "eventStatus"));
            }
        }
        return Reply.json(Backend.wrap(Backend.OK_REST, "保存成功", new JsonObject()));
    }

    /** Whether one of my current data banks was updated after the given time (SA·polling's databankMaxUpdateTime). */
    static boolean dataBankUpdatedSince(DataSet data, String time) {
        for (JsonElement e : DataSet.list(data.content, "myDataBanks")) {
            JsonObject d = e.getAsJsonObject();
            if (!time.isEmpty() && !"1".equals(DataSet.str(d, "isHistory")) && DataSet.str(d, "updateTime").compareTo(time) > 0) {
                return true;
            }
        }
        return false;
    }

    // MS·myDatabankList (showHistory 0 current / 1 expired, maxOrderItemId, maxDataBankUpdateTime).
    private Reply myDataBanks(Call c) {
        if (b.user(c) == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        boolean history = "1".equals(c.p("showHistory"));
        int maxOrder = num(c.p("maxOrderItemId"));
        JsonArray fresh = new JsonArray(), updated = new JsonArray(), all = new JsonArray();
        for (JsonElement e : DataSet.list(b.data.content, "myDataBanks")) {
            JsonObject d = e.getAsJsonObject();
            if (history != "1".equals(DataSet.str(d, "isHistory"))) {
                continue;
            }
            all.add(d.deepCopy());
            // maxOrderItemId is the highest order id of all the app's rows, current and history alike, so it
            // tells only the current request which rows are new; the history request gets all its rows.
            boolean isNew = history || num(DataSet.str(d, "orderItemId")) > maxOrder;
            if (isNew) {
                fresh.add(d.deepCopy());
            }
            if ((history || !isNew) && !c.p("maxDataBankUpdateTime").isEmpty() && DataSet.str(d, "updateTime").compareTo(c.p("maxDataBankUpdateTime")) > 0) {
                updated.add(d.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("allDataBankList", all);
        out.add("newDataBankList", fresh);
        out.add("updateDataBankList", updated);
        out.add("deleteDataBankList", new JsonArray());
        out.addProperty("serverTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }
}
