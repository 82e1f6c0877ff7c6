// Stand-in for the app's backend (stubs/server): points (积分) home, daily sign-in and points history.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: the points of the signed-in user (m.portal.example api/integral/index
 * with the task lists of points.json, api/user/sign once a day, api/integral/detail paged by record id).
 * Points and their history live on the user in users.json; success is "10000".
 */
final class PointsCalls {
    static final String PORTAL = "m.portal.example";

    private final Backend b;

    PointsCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on(PORTAL, "/api/integral/index", this::index);
        b.on(PORTAL, "/api/user/sign", this::signIn);
        b.on(PORTAL, "/api/integral/detail", this::detail);
    }

    // api/integral/index: my points, share beaten, daily and welfare tasks (sign-in open = status "2").
    private Reply index(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        boolean signed = "1".equals(DataSet.str(u, "signedToday"));
        JsonObject out = new JsonObject();
        out.addProperty("integralNum", DataSet.str(u, "points"));
        out.addProperty("integralPercentage", String.valueOf(Math.min(99, Integer.parseInt(DataSet.str(u, "points")) / 10)));
        out.addProperty("integralRule", "https://www.app.example/jifen/guide.html");
        out.add("noviceList", DataSet.list(b.data.points, "notices").deepCopy());
        out.addProperty("taskEveryDay", "每日任务");
        out.add("everydayList", tasks("everyday", signed));
        out.addProperty("taskWelfare", "福利任务");
        out.add("welfareList", tasks("welfare", signed));
        return Backend.ok(Backend.OK_REST, out);
    }

    private JsonArray tasks(String key, boolean signed) {
        JsonArray list = new JsonArray();
        for (JsonElement e : DataSet.list(b.data.points, key)) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            boolean signTask = "1".equals(DataSet.str(t, "type"));
            t.addProperty("status", signTask && signed ? "1" : "2");
            if (signTask && signed) {
                t.addProperty("buttonName", "已签到");
            }
            list.add(t);
        }
        return list;
    }

    // api/user/sign: once a day, adds signPoints and a history record.
    private Reply signIn(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        if ("1".equals(DataSet.str(u, "signedToday"))) {
            return Backend.fail("10051", "今天已经签到过了");
        }
        int add = b.data.points.get("signPoints").getAsInt();
        u.addProperty("points", String.valueOf(Integer.parseInt(DataSet.str(u, "points")) + add));
        u.addProperty("signedToday", "1");
        JsonArray trades = Backend.userList(u, "pointTrades");
        String id = trades.size() == 0 ? "700001"
                : String.valueOf(Long.parseLong(DataSet.str(trades.get(0).getAsJsonObject(), "scoreRecordId")) + 1);
        JsonObject t = new JsonObject();
        t.addProperty("scoreRecordId", id);
        t.addProperty("behavior", "每日签到");
        t.addProperty("time", "2026-12-18 09:00");
        t.addProperty("integralNum", "+" + add);
        t.addProperty("status", "");
        t.addProperty("type", "1");
        JsonArray rest = trades.deepCopy();
        while (trades.size() > 0) {
            trades.remove(0);
        }
        trades.add(t);
        trades.addAll(rest);
        return Reply.json(Backend.wrap(Backend.OK_REST, "签到成功", new JsonObject()));
    }

    // api/integral/detail (up = older than that record, down = newer than it; "-9" = unset): newest first, 10 a page.
    private Reply detail(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        String up = c.p("up").replace("-9", ""), down = c.p("down").replace("-9", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : Backend.userList(u, "pointTrades")) {
            String id = DataSet.str(e.getAsJsonObject(), "scoreRecordId");
            boolean in = !up.isEmpty() ? id.compareTo(up) < 0 : down.isEmpty() || id.compareTo(down) > 0;
            if (in && list.size() < 10) {
                list.add(e.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("integralDetails", list);
        return Backend.ok(Backend.OK_REST, out);
    }
}
