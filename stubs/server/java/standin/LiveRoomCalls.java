// Stand-in for the app's backend (stubs/server): inside a live room: header, feed, chat, Q&A, articles.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Stand-in for the app's backend: inside one live room (API·roomInfoV1 header and tabs, API·roomIndex
 * the anchor's live feed, API·roomChat / API·roomSubmitChat the chat, API·roomAskStock and API·roomBlog
 * the Q&A and articles tabs; LS·sqaRoomIndex / sqaGoldBRoomIndex and LS·sqaRoomChat / sqaGoldBRoomChat the same for
 * the Alpha/Beta products' rooms). The feed and the chat are the
 * room's views and chats in rooms.json; a posted chat message is added there, so the next roomChat
 * shows it. Ids are fixed-width numbers, as the app compares them as strings.
 */
final class LiveRoomCalls {
    private static final int PAGE = 20;
    static final String LS = "www.live-service.example";
    private final Backend b;

    LiveRoomCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on(StartCalls.API, StartCalls.SERVICE, "roomInfoV1", this::roomInfo);
        b.on(StartCalls.API, StartCalls.SERVICE, "roomIndex", this::roomIndex);
        b.on(StartCalls.API, StartCalls.SERVICE, "roomChat", this::roomChat);
        b.on(StartCalls.API, StartCalls.SERVICE, "roomSubmitChat", this::submitChat);
        b.on(StartCalls.API, StartCalls.SERVICE, "roomBlog", this::roomBlog);
        b.on(StartCalls.API, StartCalls.SERVICE, "roomAskStock", this::roomAskStock);
        b.on(StartCalls.API, StartCalls.SERVICE, "liveRoomDataBank", this::dataBanks);
        b.on("m.example", "/index/list", this::indexList);
        b.on("m.example", "/liveVideo/history", this::videoHistory);
        b.on("m.example", "/live/servicepointandview", this::servicePoints);
        b.on("activity.example", "/lottery/redEnvelope/app/doGrabRedEnvelope", this::grabRedEnvelope);
        b.on("activity.example", "/lottery/app/getPrize", this::getPrize);
        b.on("m.quotes.example", "/activity/live/notice/list", this::notices);
        b.on(StartCalls.API, StartCalls.SERVICE, "roomIndexLiver", this::roomIndex);
        b.on("live.example", "/admin/addApp", this::newLive);
        b.on("live.example", "/view/send/app", this::sendView);
        b.on(StartCalls.API, StartCalls.SERVICE, "roomSupport", this::support);
        // the Alpha/Beta products' rooms (rooms.json alphaRooms) on the LS host: the same feed and chat shapes
        b.on(LS, StartCalls.SERVICE, "sqaRoomIndex", this::roomIndex);
        b.on(LS, StartCalls.SERVICE, "sqaGoldBRoomIndex", this::roomIndex);
        b.on(LS, StartCalls.SERVICE, "sqaRoomChat", this::roomChat);
        b.on(LS, StartCalls.SERVICE, "sqaGoldBRoomChat", this::roomChat);
    }

    // API·roomSupport (roomId): a signed-in user likes the room once (rooms.json likeNum + 1), LikeResponse.supportCount; 1200.
    private Reply support(Call c) {
        JsonObject r = b.room(c.p("roomId"));
        JsonObject user = b.user(c);
        if (r == null) {
            return noRoom(c);
        }
        if (user == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonArray liked = Backend.userList(user, "likedRooms");
        if (!Backend.contains(liked, DataSet.str(r, "roomId"))) {
            liked.add(DataSet.str(r, "roomId"));
            r.addProperty("likeNum", String.valueOf(Long.parseLong(DataSet.str(r, "likeNum")) + 1));
        }
        JsonObject out = new JsonObject();
        out.addProperty("supportCount", DataSet.str(r, "likeNum"));
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    /** The room whose anchor is the signed-in user (rooms.json anchorUserId), by its number (sequenceId); null otherwise. */
    private JsonObject anchorRoom(Call c) {
        JsonObject user = b.user(c);
        JsonObject r = b.room(c.p("sequenceId"));
        return user == null || r == null || !DataSet.str(r, "anchorUserId").equals(DataSet.str(user, "userId")) ? null : r;
    }

    // live.example/admin/addApp (sequenceId = my room): the anchor opens a video live (the room's livePlayerOpen); 10000, "10003" for others.
    private Reply newLive(Call c) {
        JsonObject r = anchorRoom(c);
        if (r == null) {
            return Backend.fail("10003", "您不是该直播室的播主");
        }
        r.addProperty("livePlayerOpen", "1");
        r.addProperty("livePlayerUrl", "rtmp://video.example/live/" + DataSet.str(r, "roomId"));
        return Backend.ok(Backend.OK_REST, new JsonObject());
    }

    // live.example/view/send/app (sequenceId, content, img Base64): the anchor posts a view to the room's feed; 10000.
    private Reply sendView(Call c) {
        JsonObject r = anchorRoom(c);
        if (r == null) {
            return Backend.fail("10003", "您不是该直播室的播主");
        }
        if (c.p("content").trim().isEmpty() && c.p("img").isEmpty()) {
            return Backend.fail("10019", "内容不能为空");
        }
        JsonArray views = Backend.userList(r, "views");
        long next = 200001;
        for (JsonElement e : b.rooms()) {
            for (JsonElement v : DataSet.list(e.getAsJsonObject(), "views")) {
                next = Math.max(next, Long.parseLong(DataSet.str(v.getAsJsonObject(), "id")) + 1);
            }
        }
        JsonObject v = new JsonObject();
        v.addProperty("id", String.valueOf(next));
        v.addProperty("type", "1");
        v.addProperty("time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
        v.addProperty("text", c.p("content").trim());
        v.addProperty("imgUrl", c.p("img").isEmpty() ? "" : "https://static.example/standin/img/view" + next + ".png");
        v.addProperty("liveName", DataSet.str(r, "anchor"));
        views.add(v);
        return Backend.ok(Backend.OK_REST, new JsonObject());
    }

    // API·liveRoomDataBank (roomId): the room's data banks (rooms.json databanks), LiveDataBankResponse; 1200.
    private Reply dataBanks(Call c) {
        JsonObject r = b.room(c.p("roomId"));
        if (r == null) {
            return noRoom(c);
        }
        JsonObject out = new JsonObject();
        out.add("databankList", DataSet.list(r, "databanks").deepCopy());
        out.addProperty("treasureExperienceUrl", "");
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // m.example/index/list (roomId): the room's index products (rooms.json indexes), IndexListResponse; 10000.
    private Reply indexList(Call c) {
        JsonObject r = b.room(c.p("roomId"));
        if (r == null) {
            return noRoom(c);
        }
        JsonObject out = new JsonObject();
        out.addProperty("sequenceId", DataSet.str(r, "roomId"));
        out.add("indexList", DataSet.list(r, "indexes").deepCopy());
        out.addProperty("upgrade", "0");
        return Backend.ok(Backend.OK_REST, out);
    }

    // m.example/liveVideo/history (roomId, pageNum: -9 the first page, then 1, 2, ... the next ones, 10 a page): the room's replays, LiveBroadListResponse.playerList; 10000.
    private Reply videoHistory(Call c) {
        JsonObject r = b.room(c.p("roomId"));
        if (r == null) {
            return noRoom(c);
        }
        JsonArray all = DataSet.list(r, "videos");
        JsonArray list = new JsonArray();
        int from = Math.max(c.num("pageNum", -9), 0) * 10;
        for (int i = from; i < Math.min(all.size(), from + 10); i++) {
            JsonObject v = all.get(i).getAsJsonObject().deepCopy();
            v.addProperty("roomId", DataSet.str(r, "roomId"));
            list.add(v);
        }
        JsonObject out = new JsonObject();
        out.add("playerList", list);
        return Backend.ok(Backend.OK_REST, out);
    }

    // m.example/live/servicepointandview (roomId, servicePointId, oldestId): the room's service points and the feed items of one, newest first; 10000.
    private Reply servicePoints(Call c) {
        JsonObject r = b.room(c.p("roomId"));
        if (r == null) {
            return noRoom(c);
        }
        JsonArray views = new JsonArray();
        for (JsonElement e : DataSet.list(r, "views")) {
            if (DataSet.str(e.getAsJsonObject(), "servicePointId").equals(c.p("servicePointId"))) {
                views.add(e);
            }
        }
        JsonObject out = new JsonObject();
        out.add("servicePointList", DataSet.list(r, "servicePoints").deepCopy());
        out.add("liveViewList", page(views, "", c.p("oldestId"), true));
        return Backend.ok(Backend.OK_REST, out);
    }

    private JsonObject envelopeRoom(String redEnvelopeId) {
        for (JsonElement e : b.rooms()) {
            for (JsonElement v : DataSet.list(e.getAsJsonObject(), "views")) {
                if (DataSet.str(v.getAsJsonObject(), "redEnvelopeId").equals(redEnvelopeId) && !redEnvelopeId.isEmpty()) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * activity.example doGrabRedEnvelope (redEnvelopeId, actionFrom = the room): a signed-in user's first grab
     * wins (grabStatus "2"), later ones are "3" (already taken). The feed's red envelope (actionFrom set)
     * compares "10000", the older gold-egg path (no actionFrom) "1200".
     */
    private Reply grabRedEnvelope(Call c) {
        JsonObject user = b.user(c);
        if (user == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject r = envelopeRoom(c.p("redEnvelopeId"));
        if (r == null) {
            return Backend.fail("10404", "红包不存在");
        }
        JsonArray grabbed = Backend.userList(user, "envelopes");
        boolean first = !Backend.contains(grabbed, c.p("redEnvelopeId"));
        if (first) {
            grabbed.add(c.p("redEnvelopeId"));
        }
        JsonObject env = r.getAsJsonObject("envelope");
        JsonObject out = new JsonObject();
        out.addProperty("grabStatus", first ? "2" : "3");
        out.addProperty("nickName", DataSet.str(user, "nickName"));
        out.addProperty("voteNum", DataSet.str(env, "voteNum"));
        out.addProperty("envelopIntroduce", DataSet.str(env, "envelopIntroduce"));
        return Backend.ok(c.p("actionFrom").isEmpty() ? Backend.OK_PROTOCOL : Backend.OK_REST, out);
    }

    // activity.example getPrize (actionId, actionType, actionFrom = the room): opens the room's gift pack (rooms.json giftPack.prize) for a signed-in user; 10000.
    private Reply getPrize(Call c) {
        if (b.user(c) == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject r = b.room(c.p("actionFrom"));
        JsonObject pack = r == null || !r.has("giftPack") ? null : r.getAsJsonObject("giftPack");
        if (pack == null || !DataSet.str(pack, "actionId").equals(c.p("actionId"))) {
            return Backend.fail("10404", "活动已结束");
        }
        JsonObject prize = pack.getAsJsonObject("prize").deepCopy();
        prize.addProperty("actionId", DataSet.str(pack, "actionId"));
        prize.addProperty("actionType", DataSet.str(pack, "actionType"));
        JsonObject out = new JsonObject();
        out.add("giftPack", prize);
        return Backend.ok(Backend.OK_REST, out);
    }

    // m.quotes.example/activity/live/notice/list (roomId, position, databankId): notices for every room plus this room's (rooms.json notices); 10000.
    private Reply notices(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : DataSet.list(b.data.rooms, "notices")) {
            String roomId = DataSet.str(e.getAsJsonObject(), "roomId");
            if (roomId.isEmpty() || roomId.equals(c.p("roomId"))) {
                list.add(e);
            }
        }
        JsonObject out = new JsonObject();
        out.add("noticeList", list);
        return Backend.ok(Backend.OK_REST, out);
    }

    // API·roomBlog (roomId): the anchor's articles (content.json views by this anchor), BlogResponse; 1200.
    private Reply roomBlog(Call c) {
        JsonObject r = b.room(c.p("roomId"));
        if (r == null) {
            return noRoom(c);
        }
        JsonArray blogs = new JsonArray();
        int n = 0;
        for (JsonElement e : DataSet.list(b.data.content, "views")) {
            JsonObject v = e.getAsJsonObject();
            n++;
            if (!DataSet.str(v, "master").equals(DataSet.str(r, "anchor"))) {
                continue;
            }
            String id = String.valueOf(400000 + n);
            if (!c.p("oldestId").isEmpty() && id.compareTo(c.p("oldestId")) >= 0) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", id);
            m.addProperty("title", DataSet.str(v, "title"));
            m.addProperty("introduction", DataSet.str(v, "title"));
            m.addProperty("url", DataSet.str(v, "url"));
            m.addProperty("type", "1");
            m.addProperty("datetime", DataSet.str(v, "time"));
            m.addProperty("readNum", DataSet.str(v, "readNum"));
            m.addProperty("headImg", DataSet.str(r, "avatar"));
            blogs.add(m);
        }
        JsonObject out = new JsonObject();
        out.add("blogList", blogs);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // API·roomAskStock (roomId): the room's answered questions (content.json selectedAsks of this room), ObtainScripResponse; 1200.
    private Reply roomAskStock(Call c) {
        JsonObject r = b.room(c.p("roomId"));
        if (r == null) {
            return noRoom(c);
        }
        JsonArray asks = new JsonArray();
        for (JsonElement e : DataSet.list(b.data.content, "selectedAsks")) {
            JsonObject a = e.getAsJsonObject();
            if (!DataSet.str(a, "roomId").equals(DataSet.str(r, "roomId"))) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", DataSet.str(a, "askId"));
            m.addProperty("askId", DataSet.str(a, "askId"));
            m.addProperty("asker", "网友");
            for (String k : new String[]{"answerTime", "question", "answer", "stockCode", "stockName", "isSpecificUser", "answerUserName"}) {
                m.addProperty(k, DataSet.str(a, k));
            }
            asks.add(m);
        }
        JsonObject out = new JsonObject();
        out.addProperty("master", DataSet.str(r, "anchor"));
        out.addProperty("headImg", DataSet.str(r, "avatar"));
        out.add("askStockList", asks);
        out.addProperty("roomOpen", DataSet.str(r, "online"));
        out.addProperty("bottomDesc", "向老师提问");
        out.addProperty("stationlimitUser", "0");
        out.addProperty("existAskOrder", 0);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    private boolean follows(Call c, String roomId) {
        JsonObject user = b.user(c);
        return user != null && Backend.contains(Backend.userList(user, "rooms"), roomId);
    }

    private static Reply noRoom(Call c) {
        return Backend.fail("1404", "直播室不存在：" + c.p("roomId"));
    }

    // API·roomInfoV1: the room header, notices and tab list (LiveRoomInfoResponse); LiveActivity compares "1200".
    private Reply roomInfo(Call c) {
        JsonObject r = b.room(c.p("roomId"));
        if (r == null) {
            return noRoom(c);
        }
        JsonObject support = new JsonObject();
        JsonObject liker = b.user(c);
        support.addProperty("isSupport", liker != null && Backend.contains(Backend.userList(liker, "likedRooms"), DataSet.str(r, "roomId")) ? "1" : "0");
        support.addProperty("supportCount", DataSet.str(r, "likeNum"));
        JsonObject out = new JsonObject();
        out.add("roomSupport", support);
        out.addProperty("sequenceId", DataSet.str(r, "roomId"));
        out.addProperty("roomOpen", DataSet.str(r, "online"));
        out.addProperty("liveRoomUrl", "https://m.stockroom.example/roomIntroduction/" + DataSet.str(r, "roomId"));
        out.addProperty("personnalIntroduction", DataSet.str(r, "intro"));
        out.addProperty("liveTag", DataSet.str(r, "labelOne"));
        out.addProperty("roomCollection", follows(c, DataSet.str(r, "roomId")) ? "1" : "0");
        out.addProperty("headImg", DataSet.str(r, "avatar"));
        out.addProperty("master", DataSet.str(r, "anchor"));
        out.addProperty("liveIntroduceBref", DataSet.str(r, "intro"));
        out.addProperty("giftAddress", "");
        out.add("liveNotice", new JsonArray());
        out.addProperty("level", "");
        out.addProperty("userInfoStatus", "");
        out.addProperty("productType", "");
        out.addProperty("followCount", DataSet.str(r, "followCount"));
        out.addProperty("livePlayerOpen", DataSet.str(r, "livePlayerOpen"));
        out.addProperty("livePlayerUrl", DataSet.str(r, "livePlayerUrl"));
        out.addProperty("bIndex", "0");
        out.add("tabBar", DataSet.list(b.data.rooms, "tabs").deepCopy());
        out.addProperty("riskManageControl", "1");
        out.addProperty("isFirstIn", "0");
        out.addProperty("showRiskHint", 0);
        out.addProperty("roomType", 1);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    /**
     * Items of list (ascending ids) newer than latestId, or older than oldestId, or the newest page;
     * at most PAGE, in the order asked for.
     */
    private static JsonArray page(JsonArray list, String latestId, String oldestId, boolean newestFirst) {
        JsonArray picked = new JsonArray();
        for (JsonElement e : list) {
            String id = DataSet.str(e.getAsJsonObject(), "id");
            if (!latestId.isEmpty() && id.compareTo(latestId) <= 0) {
                continue;
            }
            if (!oldestId.isEmpty() && id.compareTo(oldestId) >= 0) {
                continue;
            }
            picked.add(e.getAsJsonObject().deepCopy());
        }
        // keep the PAGE closest to the reference: the oldest ones above latestId, else the newest ones
        int from = !latestId.isEmpty() ? 0 : Math.max(0, picked.size() - PAGE);
        int to = Math.min(picked.size(), from + PAGE);
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) {
            out.add(picked.get(i));
        }
        if (newestFirst) {
            JsonArray rev = new JsonArray();
            for (int i = out.size() - 1; i >= 0; i--) {
                rev.add(out.get(i));
            }
            return rev;
        }
        return out;
    }

    // API·roomIndex / roomIndexLiver (anchor side) (roomId, latestId = newer than, oldestId = older than): the anchor's feed, newest first; 1200.
    private Reply roomIndex(Call c) {
        JsonObject r = b.room(c.p("roomId"));
        if (r == null) {
            return noRoom(c);
        }
        JsonObject out = new JsonObject();
        out.addProperty("sequenceId", DataSet.str(r, "roomId"));
        out.add("viewPointList", page(DataSet.list(r, "views"), c.p("latestId"), c.p("oldestId"), true));
        out.add("delViewPointIdList", new JsonArray());
        out.addProperty("roomCollection", follows(c, DataSet.str(r, "roomId")) ? "1" : "0");
        out.addProperty("roomOpen", DataSet.str(r, "online"));
        out.addProperty("headImg", DataSet.str(r, "avatar"));
        out.addProperty("master", DataSet.str(r, "anchor"));
        out.addProperty("liveRoomUrl", "https://m.stockroom.example/roomIntroduction/" + DataSet.str(r, "roomId"));
        out.addProperty("personnalIntroduction", DataSet.str(r, "intro"));
        out.addProperty("livePlayerOpen", DataSet.str(r, "livePlayerOpen"));
        out.addProperty("livePlayerUrl", DataSet.str(r, "livePlayerUrl"));
        if (r.has("giftPack")) {
            JsonObject pack = r.getAsJsonObject("giftPack").deepCopy();
            pack.remove("prize");
            out.add("giftPack", pack);
        }
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    private JsonObject chatFields(Call c, JsonObject r, JsonArray chats) {
        JsonObject out = new JsonObject();
        out.add("chats", chats);
        out.add("delChatIds", new JsonArray());
        out.addProperty("roomCollection", follows(c, DataSet.str(r, "roomId")) ? "1" : "0");
        out.addProperty("roomOpen", DataSet.str(r, "online"));
        out.addProperty("userStatus", "0");
        out.addProperty("isRoomOpen", 1);
        out.addProperty("bottomNote", "文明发言，理性投资");
        out.addProperty("isShowRiskPrompt", 0);
        return out;
    }

    // API·roomChat (roomId, latestId, oldestId): chat messages, oldest first; 1200.
    private Reply roomChat(Call c) {
        JsonObject r = b.room(c.p("roomId"));
        if (r == null) {
            return noRoom(c);
        }
        return Backend.ok(Backend.OK_PROTOCOL, chatFields(c, r, page(DataSet.list(r, "chats"), c.p("latestId"), c.p("oldestId"), false)));
    }

    // API·roomSubmitChat (roomId, content URL-encoded, latestChatId, chatId = the message replied to or "0"): posts as the signed-in user; 1200 with the messages after latestChatId.
    private Reply submitChat(Call c) {
        JsonObject r = b.room(c.p("roomId"));
        if (r == null) {
            return noRoom(c);
        }
        JsonObject user = b.user(c);
        if (user == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        String content;
        try {
            content = URLDecoder.decode(c.p("content"), "UTF-8").trim();
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            content = c.p("content").trim();
        }
        if (content.isEmpty()) {
            return Backend.fail("10019", "发言内容不能为空");
        }
        if (!"1".equals(DataSet.str(r, "online"))) {
            return Backend.fail("10020", "直播室未开播");
        }
        JsonArray chats = Backend.userList(r, "chats");
        long next = 300001;
        for (JsonElement e : DataSet.list(b.data.rooms, "rooms")) {
            for (JsonElement m : DataSet.list(e.getAsJsonObject(), "chats")) {
                next = Math.max(next, Long.parseLong(DataSet.str(m.getAsJsonObject(), "id")) + 1);
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(next));
        JsonObject replied = DataSet.find(chats, "id", c.p("chatId"));
        m.addProperty("type", replied == null ? "1" : "2");
        m.addProperty("time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
        m.addProperty("date", "");
        m.addProperty("userName", DataSet.str(user, "phone"));
        m.addProperty("nickName", DataSet.str(user, "nickName"));
        m.addProperty("headImage", DataSet.str(user, "headImg"));
        m.addProperty("userType", "0");
        m.addProperty("content", content);
        if (replied != null) {
            m.addProperty("replyNickName", DataSet.str(replied, "nickName"));
            m.addProperty("replyContent", DataSet.str(replied, "content"));
            m.addProperty("replyUserType", DataSet.str(replied, "userType"));
        }
        chats.add(m);
        return Backend.ok(Backend.OK_PROTOCOL, chatFields(c, r, page(chats, c.p("latestChatId"), "", false)));
    }
}
