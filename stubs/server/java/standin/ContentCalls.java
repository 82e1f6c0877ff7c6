// Stand-in for the app's backend (stubs/server): the home area's reading lists (views, selections, must-read, news flash, college videos).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: the reading lists of the home area (SA·anchorCritique,
 * SA·cowboySelection, SA·operationsRequired, SA·newsFlash, SA·commentary, SA·investorSchool,
 * SA·videoList), paged by pageNo (1-based, pageSize in content.json) or by the news-flash ids, from
 * content.json. Each reports success with the status its screen compares.
 */
final class ContentCalls {
    private final Backend b;

    ContentCalls(Backend b) {
        this.b = b;
    }

    void register() {
        String sa = StartCalls.SA, php = StartCalls.SERVICE;
        b.on(sa, php, "anchorCritique", c -> paged(c, "views", "anchorCritique", Backend.OK_REST));
        b.on(sa, php, "cowboySelection", c -> paged(c, "selections", "cowboySelectionList", Backend.OK_REST));
        b.on(sa, php, "operationsRequired", c -> paged(c, "mustRead", "operationsRequiredList", Backend.OK_REST));
        b.on(sa, php, "commentary", c -> paged(c, "commentary", "commentaryList", Backend.OK_REST));
        b.on(sa, php, "newsFlash", this::newsFlash);
        b.on(sa, php, "investorSchool", c -> {
            JsonObject out = new JsonObject();
            out.add("investorSchool", DataSet.list(b.data.content, "school").deepCopy());
            return Backend.ok(Backend.OK_REST, out);
        });
        b.on(sa, php, "videoList", this::videoList);
    }

    private int pageSize() {
        return b.data.content.get("pageSize").getAsInt();
    }

    private static JsonArray slice(JsonArray list, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            out.add(list.get(i).deepCopy());
        }
        return out;
    }

    private Reply paged(Call c, String key, String field, String ok) {
        JsonObject out = new JsonObject();
        out.add(field, slice(DataSet.list(b.data.content, key), Math.max(1, c.num("pageNo", 1)), pageSize()));
        return Backend.ok(ok, out);
    }

    // SA·videoList (schoolType, pageNo): the lessons of one level; VideoListActivity compares "1200".
    private Reply videoList(Call c) {
        JsonArray of = new JsonArray();
        for (JsonElement e : DataSet.list(b.data.content, "videos")) {
            if (c.p("schoolType").isEmpty() || c.p("schoolType").equals(DataSet.str(e.getAsJsonObject(), "schoolType"))) {
                of.add(e);
            }
        }
        JsonObject out = new JsonObject();
        out.add("videoList", slice(of, Math.max(1, c.num("pageNo", 1)), pageSize()));
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // SA·newsFlash (latestId = newer than, oldestId = older than): the 7x24 flash, newest first.
    private Reply newsFlash(Call c) {
        JsonArray list = DataSet.list(b.data.content, "newsFlash");
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0 && out.size() < pageSize(); i--) {
            String id = DataSet.str(list.get(i).getAsJsonObject(), "id");
            if (!c.p("latestId").isEmpty() && id.compareTo(c.p("latestId")) <= 0) {
                continue;
            }
            if (!c.p("oldestId").isEmpty() && id.compareTo(c.p("oldestId")) >= 0) {
                continue;
            }
            out.add(list.get(i).deepCopy());
        }
        JsonObject fields = new JsonObject();
        fields.add("liveList", out);
        return Backend.ok(Backend.OK_REST, fields);
    }
}
