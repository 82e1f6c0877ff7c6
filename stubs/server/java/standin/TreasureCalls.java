// Stand-in for the app's backend (stubs/server): the data bank catalogue (宝箱).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: the data bank catalogue, WA·getAppTreasureBoxIndexList (columns, each
 * with its first items) and WA·getAppTreasureBoxListByColumnId (one column's items after
 * lastResourceId, 10 a page), from content.json treasureColumns / treasures; "1200".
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
        boolean started = after.isEmpty();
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
}
