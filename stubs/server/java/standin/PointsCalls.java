// Stand-in for the app's backend (stubs/server): points (积分) home, daily sign-in, points history and the points mall.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: the points of the signed-in user (m.portal.example api/integral/index
 * with the task lists of points.json, api/user/sign once a day, api/integral/detail paged by record id).
 * The points mall on m.live-app.example: api/discovery/index (columns, notices, activities of points.json),
 * api/activity/detail and api/integral/activity/join (pays the activity's points once).
 * Points, history and joined activities live on the user in users.json; success is "10000".
 */
final class PointsCalls {
    static final String PORTAL = "m.portal.example";
    static final String LIVE_APP = "m.live-app.example";

    private final Backend b;

    PointsCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on(PORTAL, "/api/integral/index", this::index);
        b.on(PORTAL, "/api/user/sign", this::signIn);
        b.on(PORTAL, "/api/integral/detail", this::detail);
        b.on(LIVE_APP, "/api/discovery/index", this::discovery);
        b.on(LIVE_APP, "/api/activity/detail", this::activityDetail);
        b.on(LIVE_APP, "/api/integral/activity/join", this::join);
        b.on(ACTIVITY, "/app/lottery/getLottyInfoAjax", this::wheelInfo);
        b.on(ACTIVITY, "/app/lottery/listPrizeWinAjax", c -> wins(DataSet.list(wheel(), "winners")));
        b.on(ACTIVITY, "/app/lottery/getPrize", this::spin);
        b.on(ACTIVITY, "/app/lottery/myListWinsAjax", c -> b.user(c) == null ? Backend.fail(Backend.NOT_LOGGED_IN, "请先登录")
                : wins(c.p("previousId").isEmpty() ? Backend.userList(b.user(c), "wheelWins") : new JsonArray())); // one page
    }

    static final String ACTIVITY = "activity.live-app.example";

    private JsonObject wheel() {
        return b.data.points.getAsJsonObject("wheel");
    }

    private String plays(JsonObject u) {
        return u == null ? "0" : String.valueOf(Integer.parseInt(DataSet.str(u, "points")) / Integer.parseInt(DataSet.str(wheel(), "spinPoints")));
    }

    // lottery/getLottyInfoAjax: the 8 prizes in seat order, plays = the user's points / spinPoints.
    private Reply wheelInfo(Call c) {
        JsonObject m = new JsonObject(), out = new JsonObject();
        m.addProperty("plays", plays(b.user(c)));
        m.addProperty("ising", "true");
        out.add("dataMap", m);
        out.add("singleData", DataSet.list(wheel(), "prizes").deepCopy());
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // lottery/getPrize: takes spinPoints and picks the seat from the points left (8 seats); a prize is stored as my win.
    private Reply spin(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        int have = Integer.parseInt(DataSet.str(u, "points")), cost = Integer.parseInt(DataSet.str(wheel(), "spinPoints"));
        if (have < cost) {
            return Backend.fail("1201", "积分不足");
        }
        u.addProperty("points", String.valueOf(have - cost));
        JsonArray prizes = DataSet.list(wheel(), "prizes"), mine = Backend.userList(u, "wheelWins");
        JsonObject prize = prizes.get((have / cost) % prizes.size()).getAsJsonObject().deepCopy();
        prize.addProperty("createTime", "2026-12-18 10:00");
        prize.addProperty("lotteryDesc", "恭喜您获得[" + DataSet.str(prize, "prizeTitle") + "]");
        if (!"0".equals(DataSet.str(prize, "prizeType"))) {
            prize.addProperty("id", String.valueOf(mine.size() + 1));
            mine.add(prize.deepCopy());
        }
        JsonObject m = new JsonObject(), out = new JsonObject();
        m.addProperty("plays", plays(u));
        out.add("singleData", prize);
        out.add("dataMap", m);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    private Reply wins(JsonArray list) {
        JsonObject out = new JsonObject();
        out.add("singleData", list.deepCopy());
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // api/discovery/index: columns, winners' notices and the points activities by kind.
    private Reply discovery(Call c) {
        JsonArray lottery = new JsonArray(), video = new JsonArray(), coupon = new JsonArray();
        for (JsonElement e : DataSet.list(b.data.points, "activities")) {
            JsonObject a = e.getAsJsonObject(), item = new JsonObject();
            for (String k : new String[]{"activityId", "title", "integralNum", "img", "videoId", "couponValue"}) {
                item.addProperty(k, DataSet.str(a, k));
            }
            item.addProperty("time", "2026-12-25 20:00:00");
            item.addProperty("isOpenLottery", "0");
            String type = DataSet.str(a, "activityType");
            ("3".equals(type) ? video : "4".equals(type) ? coupon : lottery).add(item);
        }
        JsonObject out = new JsonObject();
        out.add("bannerList", new JsonArray());
        out.add("navigations", DataSet.list(b.data.points, "columns").deepCopy());
        out.add("winningList", DataSet.list(b.data.points, "notices").deepCopy());
        out.add("integralLotteryList", lottery);
        out.add("integralVideoList", video);
        out.add("couponList", coupon);
        out.addProperty("isNewUser", "0");
        return Backend.ok(Backend.OK_REST, out);
    }

    // api/activity/detail (activityId): operateStatus "1" open, "2" already joined by this user.
    private Reply activityDetail(Call c) {
        JsonObject a = DataSet.find(DataSet.list(b.data.points, "activities"), "activityId", c.p("activityId"));
        if (a == null) {
            return Backend.fail("10004", "活动不存在");
        }
        JsonObject u = b.user(c);
        boolean joined = u != null && Backend.contains(Backend.userList(u, "joinedActivities"), c.p("activityId"));
        JsonObject d = new JsonObject();
        d.addProperty("propagandaImgUrl", DataSet.str(a, "img"));
        d.addProperty("propagandaName", DataSet.str(a, "title"));
        d.addProperty("integralNum", DataSet.str(a, "integralNum"));
        for (String k : new String[]{"startDate", "endDate", "openTime"}) { // yyyy-MM-dd HH:mm:ss, as the product screen reads them
            d.addProperty(k, DataSet.str(a, k));
        }
        d.addProperty("joinNum", DataSet.str(a, "joinNum"));
        d.addProperty("videoId", DataSet.str(a, "videoId"));
        d.addProperty("activityIntroduce", DataSet.str(a, "introduce"));
        d.addProperty("activityType", DataSet.str(a, "activityType"));
        d.addProperty("operateStatus", joined ? "2" : "1");
        JsonObject out = new JsonObject();
        out.add("productDetail", d);
        return Backend.ok(Backend.OK_REST, out);
    }

    // api/integral/activity/join (activityId): pays its points once; "10052" when points are short.
    private Reply join(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject a = DataSet.find(DataSet.list(b.data.points, "activities"), "activityId", c.p("activityId"));
        if (a == null) {
            return Backend.fail("10004", "活动不存在");
        }
        JsonArray joined = Backend.userList(u, "joinedActivities");
        if (Backend.contains(joined, c.p("activityId"))) {
            return Backend.fail("10053", "已参与该活动");
        }
        int have = Integer.parseInt(DataSet.str(u, "points")), cost = Integer.parseInt(DataSet.str(a, "integralNum"));
        if (have < cost) {
            return Backend.fail("10052", "积分不足");
        }
        u.addProperty("points", String.valueOf(have - cost));
        joined.add(c.p("activityId"));
        a.addProperty("joinNum", String.valueOf(Integer.parseInt(DataSet.str(a, "joinNum")) + 1));
        return Reply.json(Backend.wrap(Backend.OK_REST, "兑换成功", new JsonObject()));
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
        addTrade(u, "每日签到", "+" + add, "1");
        return Reply.json(Backend.wrap(Backend.OK_REST, "签到成功", new JsonObject()));
    }

    /** Puts a points record (newest first, next record id) on the user's history. */
    static void addTrade(JsonObject u, String behavior, String integralNum, String type) {
        JsonArray trades = Backend.userList(u, "pointTrades");
        String id = trades.size() == 0 ? "700001"
                : String.valueOf(Long.parseLong(DataSet.str(trades.get(0).getAsJsonObject(), "scoreRecordId")) + 1);
        JsonObject t = new JsonObject();
        t.addProperty("scoreRecordId", id);
        t.addProperty("behavior", behavior);
        t.addProperty("time", "2026-12-18 09:00");
        t.addProperty("integralNum", integralNum);
        t.addProperty("status", "");
        t.addProperty("type", type);
        JsonArray rest = trades.deepCopy();
        while (trades.size() > 0) {
            trades.remove(0);
        }
        trades.add(t);
        trades.addAll(rest);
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
