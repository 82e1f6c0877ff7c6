// Stand-in for the app's backend (stubs/server): the signed-in user's own data, followed rooms and coins.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: the signed-in user's own data (MS·getMyBasicInfo for the 我的 tab,
 * WA·getUserInfo for the profile and pre-purchase checks, WA·modifyNickName, my followed rooms with
 * unfollow and pin, coin balance and history). Read from and written to
 * the user in users.json; a visitor without a session gets needLogin = "1" and zero counts.
 */
final class UserCalls {
    static final String WA = "www.api.example";

    private final Backend b;

    UserCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on(AccountCalls.MS, StartCalls.SERVICE, "getMyBasicInfo", this::myBasicInfo);
        b.on(WA, StartCalls.SERVICE, "getUserInfo", this::userInfo);
        b.on(WA, StartCalls.SERVICE, "modifyNickName", this::modifyNickName);
        b.on(WA, StartCalls.SERVICE, "headImgUpload", this::headImgUpload);
        b.on(AccountCalls.MS, StartCalls.SERVICE, "getMyLiveRoomCollections", this::myRooms);
        b.on(AccountCalls.MS, StartCalls.SERVICE, "delMyLiveRoom", this::unfollowRooms);
        b.on(AccountCalls.MS, StartCalls.SERVICE, "modifyTopRoomFollow", this::pinRoom);
        b.on(AccountCalls.MS, StartCalls.SERVICE, "accountBalance", this::balance);
        b.on(AccountCalls.MS, StartCalls.SERVICE, "goldDetail", this::goldDetail);
    }

    // MS·getMyLiveRoomCollections: my followed rooms (pinned first) and rooms to recommend; 1200.
    private Reply myRooms(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonArray mine = Backend.userList(u, "rooms"), top = Backend.userList(u, "topRooms");
        JsonArray pinned = new JsonArray(), others = new JsonArray(), recommend = new JsonArray();
        for (JsonElement e : b.rooms()) {
            JsonObject r = e.getAsJsonObject();
            String id = DataSet.str(r, "roomId");
            JsonObject m = new JsonObject();
            m.addProperty("roomId", id);
            m.addProperty("sequenceId", id);
            if (Backend.contains(mine, id)) {
                m.addProperty("roomName", DataSet.str(r, "roomName"));
                m.addProperty("headImg", DataSet.str(r, "avatar"));
                m.addProperty("isTop", Backend.contains(top, id) ? "1" : "0");
                (Backend.contains(top, id) ? pinned : others).add(m);
            } else {
                m.addProperty("type", "1");
                m.addProperty("headImg", DataSet.str(r, "avatar"));
                m.addProperty("userHeaderImg", DataSet.str(r, "avatar"));
                m.addProperty("name", DataSet.str(r, "anchor"));
                m.addProperty("roomName", DataSet.str(r, "roomName"));
                m.addProperty("description", DataSet.str(r, "intro"));
                m.addProperty("isFollow", "0");
                m.addProperty("liveTag", DataSet.str(r, "labelOne"));
                recommend.add(m);
            }
        }
        pinned.addAll(others);
        JsonObject out = new JsonObject();
        out.add("liveRoomList", pinned);
        out.addProperty("liveRecommendRoomName", "为你推荐");
        out.add("liveRecommendRoomList", recommend);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // MS·delMyLiveRoom (roomIdList "a,b" or "a|b"): unfollows them.
    private Reply unfollowRooms(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        for (String id : c.p("roomIdList").split("[|,]")) {
            StartCalls.remove(Backend.userList(u, "rooms"), id.trim());
            StartCalls.remove(Backend.userList(u, "topRooms"), id.trim());
        }
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "已取消关注", new JsonObject()));
    }

    // MS·modifyTopRoomFollow (roomId, bTop "1" pin / else unpin).
    private Reply pinRoom(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        String id = c.p("roomId");
        if (!Backend.contains(Backend.userList(u, "rooms"), id)) {
            return Backend.fail("10017", "未关注该直播室");
        }
        JsonArray top = Backend.userList(u, "topRooms");
        StartCalls.remove(top, id);
        if ("1".equals(c.p("bTop"))) {
            top.add(id);
        }
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "设置成功", new JsonObject()));
    }

    // MS·accountBalance: coins and vouchers.
    private Reply balance(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject item = new JsonObject();
        item.addProperty("goldCount", orZero(u, "gold"));
        item.addProperty("voucherCount", orZero(u, "coupons"));
        JsonObject out = new JsonObject();
        out.add("accountBalance", item);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // MS·goldDetail (oldestId = older than; "0" or none = the first page): my coin history, newest first, 10 a page.
    private Reply goldDetail(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : Backend.userList(u, "goldTrades")) {
            String id = DataSet.str(e.getAsJsonObject(), "id");
            if ((c.p("oldestId").isEmpty() || "0".equals(c.p("oldestId")) || id.compareTo(c.p("oldestId")) < 0) && list.size() < 10) {
                list.add(e.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("tradeList", list);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    private static String orZero(JsonObject u, String key) {
        String v = u == null ? "" : DataSet.str(u, key);
        return v.isEmpty() ? "0" : v;
    }

    // MS·getMyBasicInfo: counts, avatar, real-name / risk state, followed rooms, banners (MyGoldLiveRoomScriptsCountResponse); 1200.
    private Reply myBasicInfo(Call c) {
        JsonObject u = b.user(c);
        JsonObject out = new JsonObject();
        out.addProperty("needLogin", u == null ? "1" : "0");
        out.addProperty("nickName", u == null ? "" : DataSet.str(u, "nickName"));
        out.addProperty("headImage", u == null ? "" : DataSet.str(u, "headImg"));
        out.addProperty("goldCount", orZero(u, "gold"));
        out.addProperty("countMyCoupon", orZero(u, "coupons"));
        out.addProperty("jifen", orZero(u, "points"));
        JsonArray rooms = u == null ? new JsonArray() : b.myRoomRows(Backend.userList(u, "rooms"));
        out.addProperty("liveRoomCollectionCount", String.valueOf(rooms.size()));
        out.add("liveRoomList", rooms);
        out.addProperty("scriptCount", String.valueOf(u == null ? 0 : Backend.userList(u, "questions").size()));
        boolean realName = u != null && !DataSet.str(u, "realName").isEmpty();
        boolean risk = u != null && !DataSet.str(u, "riskLevel").isEmpty();
        out.addProperty("certificiteStatus", realName ? "2" : "0");
        out.addProperty("certificiteDes", realName ? "已认证" : "未认证");
        out.addProperty("riskStatus", risk ? "2" : "0");
        out.addProperty("riskDes", risk ? DataSet.str(u, "riskDesc") : "未测评");
        JsonObject myRoom = null; // the room this user is the anchor of (rooms.json anchorUserId)
        for (JsonElement e : b.rooms()) {
            if (u != null && DataSet.str(e.getAsJsonObject(), "anchorUserId").equals(DataSet.str(u, "userId"))) {
                myRoom = e.getAsJsonObject();
            }
        }
        String roomId = myRoom == null ? "" : DataSet.str(myRoom, "roomId");
        String live = myRoom != null && "1".equals(DataSet.str(myRoom, "livePlayerOpen")) ? "1" : "0";
        out.addProperty("hasRoom", myRoom == null ? "0" : "1");
        out.addProperty("isLive", live);
        JsonArray banners = new JsonArray();
        for (JsonElement e : DataSet.list(b.data.app, "mineBanners")) {
            JsonObject banner = e.getAsJsonObject().deepCopy();
            if ("6".equals(DataSet.str(banner, "type"))) { // my live: the anchor's only, opening the anchor's room
                if (myRoom == null) {
                    continue;
                }
                banner.addProperty("roomId", roomId);
                banner.addProperty("sequenceId", roomId);
                banner.addProperty("isLive", live);
                JsonObject params = banner.getAsJsonObject("redirectInfo").getAsJsonObject("paramsMap");
                params.addProperty("roomId", roomId);
                params.addProperty("sequenceId", roomId);
                params.addProperty("roomName", DataSet.str(myRoom, "roomName"));
            }
            banners.add(banner);
        }
        out.add("bannerList", banners);
        JsonObject ad = u == null || !u.has("mineAd") ? null : u.getAsJsonObject("mineAd"); // the user's ad slot
        out.addProperty("show", ad == null ? "0" : "1");
        if (ad != null) {
            out.addProperty("imgUrl", DataSet.str(ad, "imgUrl"));
            out.addProperty("bussinessId", DataSet.str(ad, "bussinessId"));
            out.add("redirectInfo", ad.get("redirectInfo").deepCopy());
        }
        if (u != null) { // the real-name notice: shown until the user has a real name
            JsonObject notice = new JsonObject();
            notice.addProperty("isShow", realName ? "0" : "1");
            notice.addProperty("desc", "根据监管要求，请先完成实名认证");
            JsonObject to = new JsonObject();
            to.addProperty("className", "cn.ralrator.live.activity.AuthInfoActivity");
            to.add("paramsMap", new JsonObject());
            notice.add("redirectInfo", to);
            out.add("realNameAnnouncement", notice);
        }
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // WA·getUserInfo: real name, risk level and phone of the signed-in user (AuthResponse); 1200.
    private Reply userInfo(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        boolean realName = !DataSet.str(u, "realName").isEmpty();
        boolean risk = !DataSet.str(u, "riskLevel").isEmpty();
        JsonObject out = new JsonObject();
        out.addProperty("certificiteStatus", realName ? "2" : "0");
        out.addProperty("certificiteDesc", realName ? "已认证" : "未认证");
        out.addProperty("realName", DataSet.str(u, "realName"));
        out.addProperty("certificateNo", DataSet.str(u, "certificateNo"));
        out.addProperty("certificateType", u.has("certificateType") ? DataSet.str(u, "certificateType") : "0");
        out.addProperty("certificiteImg", "");
        String no = DataSet.str(u, "certificateNo");
        boolean fromId = DataSet.str(u, "gender").isEmpty() && no.length() == 18; // the ID's 17th digit: odd = male "1"
        out.addProperty("gender", fromId ? String.valueOf((no.charAt(16) - '0') % 2) : DataSet.str(u, "gender"));
        out.addProperty("birthday", DataSet.str(u, "birthday"));
        out.addProperty("riskStatus", risk ? "2" : "-9"); // "-9": not tested, as PayInfoActivity reads it
        out.addProperty("userRiskLevel", "C1".equals(DataSet.str(u, "riskLevel")) ? "-10" : DataSet.str(u, "riskLevel")); // "-10": the lowest level, as pay screens read it
        out.addProperty("riskDesc", risk ? DataSet.str(u, "riskDesc") : "未测评");
        out.addProperty("informationStatus", u.has("information") ? "1" : "0");
        out.addProperty("phone", DataSet.str(u, "phone"));
        out.addProperty("passwordStatus", DataSet.str(u, "password").isEmpty() ? "0" : "1");
        out.add("userList", new JsonArray());
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // WA·headImgUpload (Imgfile = base64 picture, oldHeadImg): 1200 with the new avatar's address, kept as the user's headImg.
    private Reply headImgUpload(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        if (c.p("Imgfile").trim().isEmpty()) {
            return Backend.fail("10018", "请选择图片");
        }
        String url = "https://static.example/standin/img/user" + DataSet.str(u, "userId") + "-" + Integer.toHexString(c.p("Imgfile").hashCode()) + ".jpg";
        u.addProperty("headImg", url);
        JsonObject out = new JsonObject();
        out.addProperty("headImg", url);
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "头像已更新", out));
    }

    // WA·modifyNickName (nickName, URL-encoded by the app): 1200 with the saved name.
    private Reply modifyNickName(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        String name;
        try {
            name = java.net.URLDecoder.decode(c.p("nickName"), "UTF-8").trim();
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            name = c.p("nickName").trim();
        }
        if (name.isEmpty() || name.length() > 16) {
            return Backend.fail("10010", "昵称需为1-16个字符");
        }
        u.addProperty("nickName", name);
        JsonObject out = new JsonObject();
        out.addProperty("nickName", name);
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "修改成功", out));
    }
}
