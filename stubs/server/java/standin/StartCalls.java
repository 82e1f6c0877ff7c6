// Stand-in for the app's backend (stubs/server): the start-area calls (launch stats, launch ad, privacy, version, home page, quotes, pop-up, search, follow, add stock).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: the calls of the start area (launch statistics, launch ad, privacy
 * consent, version check, home page, hot stocks, index quotes, home pop-up, service notice, search of
 * rooms and stocks, following a room, adding a stock). Answers are computed from the request and the
 * data set; writes (privacy consent, follows, my stocks, ad clicks) change the stand-in's state.
 */
final class StartCalls {
    static final String SA = "www.service-api.example";
    static final String API = "api.example";
    static final String SERVICE = "/mobileService.php";

    private final Backend b;

    StartCalls(Backend b) {
        this.b = b;
    }

    void register() {
        // statistics: accept and drop (the app never reads the reply)
        b.onHost("stats.example", c -> Reply.json(new JsonObject()));

        b.on(SA, SERVICE, "startPage", this::startPage);
        b.on(SA, SERVICE, "homepageV1", this::homepage);
        b.on(SA, SERVICE, "polling", this::polling);
        b.on(SA, SERVICE, "getIndex", this::getIndex);
        b.on(SA, SERVICE, "showIndexPageActivitiesV1", this::popAd);
        b.on(SA, SERVICE, "clickEventLog", c -> Backend.ok(Backend.OK_PROTOCOL, new JsonObject()));

        b.on("cms.content-api.example", "/cowboycms/jsonshow", this::cmsJson);
        b.on("data.stock-api.example", "/tool/info", this::tools);
        b.on("hq.stockapp.example", "/stock/simple", this::quotes);

        b.on("m.web-api.example", "/user/setting/pricacy/protocal", this::privacyShow);
        b.on("m.web-api.example", "/user/setting/pricacy/protocal/save", this::privacySave);
        b.on("m.web-api.example", "/cowboyLog/log/ad", this::popAdLog);
        b.on("www.update-host.example", "/uploads/userup/appupdate.json", this::serviceNotice);

        b.on("search.stockapp.example", "/mobile/search/stockandroom", this::searchRoomsAndStocks);
        b.on(API, SERVICE, "roomCollection", this::roomCollection);
        b.on(API, SERVICE, "roomCancelCollection", this::roomCancelCollection);
        b.on("mystock.stockapp.example", "/stock/mystock/add", this::myStockAdd);

        // push sign-up of this device (JPush alias): accept and remember, nothing is pushed
        b.on(MS, SERVICE, "bindOrUnbindUsersDevices", this::bindDevice);
        b.on(MS, SERVICE, "unbindAliases", this::bindDevice);

        b.on("m.portal.example", "/risk/low/warning", this::lowRiskWarning);
    }

    // /risk/low/warning (productType): the notice before a purchase for a user of the lowest risk level
    // (C1), with the hotline of app.json; other levels get no notice (empty riskInfo); "10000".
    private Reply lowRiskWarning(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject out = new JsonObject();
        if ("C1".equals(DataSet.str(u, "riskLevel"))) {
            out.addProperty("title", "风险提示");
            out.addProperty("riskInfo", "您的风险承受能力等级为" + DataSet.str(u, "riskDesc")
                    + "(C1)，本产品风险等级高于您的风险承受能力，暂不能购买。");
            JsonObject hotline = DataSet.list(app("customerService"), "services").get(0).getAsJsonObject();
            out.addProperty("tel", DataSet.str(hotline, "number"));
            out.addProperty("buttonDesc", "我知道了");
        }
        return Backend.ok(Backend.OK_REST, out);
    }

    static final String MS = "www.mobile-service.example";

    // MS·bindOrUnbindUsersDevices / unbindAliases: records uuid -> registrationId; 1200.
    private Reply bindDevice(Call c) {
        JsonObject devices = b.data.app.has("devices") ? b.data.app.getAsJsonObject("devices") : new JsonObject();
        b.data.app.add("devices", devices);
        if ("unbindAliases".equals(c.method)) {
            devices.remove(c.p("uuid"));
        } else {
            devices.addProperty(c.p("uuid"), c.p("registrationId"));
        }
        return Backend.ok(Backend.OK_PROTOCOL, new JsonObject());
    }

    private JsonObject app(String key) {
        JsonElement e = b.data.app.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    // SA·startPage: the launch ad (LaunchAdImgResponse); 1200. On the signed-in user's birthday (users.json
    // birthday, month and day of the data set's trade day) the birthday variant: isBirthday "1", type "1"
    // (TYPE_BIRTHDAY, no jump), the user's avatar as headerImg and launchAd's birthdayMessage for the user.
    private Reply startPage(Call c) {
        JsonObject ad = copy(app("launchAd"));
        String greeting = DataSet.str(ad, "birthdayMessage");
        ad.remove("birthdayMessage");
        JsonObject user = b.user(c);
        String birthday = user == null ? "" : DataSet.str(user, "birthday");
        if (birthday.length() == 10 && birthday.substring(4).equals(DataSet.str(b.data.stocks, "tradeDate").substring(4))) {
            ad.addProperty("isBirthday", "1");
            ad.addProperty("type", LAUNCH_BIRTHDAY);
            ad.addProperty("headerImg", DataSet.str(user, "headImg"));
            ad.addProperty("message", String.format(greeting, DataSet.str(user, "nickName")));
        } else if (user != null && !DataSet.str(user, "nickName").isEmpty()) {
            ad.addProperty("message", DataSet.str(user, "nickName") + "，欢迎回来");
        }
        return Backend.ok(Backend.OK_PROTOCOL, ad);
    }

    /** LaunchAdImgResponse.TYPE_BIRTHDAY. */
    private static final String LAUNCH_BIRTHDAY = "1";

    // SA·homepageV1: HomePageResponse; the home screen compares "10000".
    private Reply homepage(Call c) {
        if (maintenance()) {
            return Backend.fail("10099", "系统升级中");
        }
        JsonObject home = copy(b.data.home);
        home.remove("_comment");
        JsonArray hot = new JsonArray();
        for (JsonElement e : b.rooms()) {
            JsonObject r = e.getAsJsonObject();
            if (!"1".equals(DataSet.str(r, "online"))) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("roomId", DataSet.str(r, "roomId"));
            m.addProperty("roomName", DataSet.str(r, "roomName"));
            m.addProperty("avatar", DataSet.str(r, "avatar"));
            m.addProperty("labelOne", DataSet.str(r, "labelOne"));
            m.addProperty("labelTwo", DataSet.str(r, "labelTwo"));
            m.addProperty("likeNum", DataSet.str(r, "likeNum"));
            m.add("contents", r.get("contents").deepCopy());
            hot.add(m);
        }
        home.add("hotLiveRooms", hot);
        return Backend.ok(Backend.OK_REST, home);
    }

    // SA·polling: PollingResponse; "1001" for a session the stand-in does not know (the app logs out).
    private Reply polling(Call c) {
        JsonObject out = new JsonObject();
        if (!c.p("validId").isEmpty() && b.user(c) == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        JsonObject user = b.user(c);
        int unread = 0;
        if (user != null) {
            unread = MessageCalls.unread(user);
        }
        out.addProperty("messageNum", String.valueOf(unread));
        out.addProperty("hasNewMessage", unread > 0 ? "1" : "0");
        out.addProperty("updateDataBankStatus", user != null && TreasureCalls.dataBankUpdatedSince(b.data, c.p("databankMaxUpdateTime")) ? "1" : "0");
        out.addProperty("historyDataBankStaus", "0");
        boolean newAnswer = false;
        if (user != null) {
            for (JsonElement q : Backend.userList(user, "questions")) {
                JsonObject qo = q.getAsJsonObject();
                newAnswer |= !DataSet.str(qo, "answer").isEmpty() && DataSet.str(qo, "askId").compareTo(c.p("maxScriptId")) > 0;
            }
        }
        out.addProperty("updateScriptStatus", newAnswer ? "1" : "0");
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // SA·getIndex: GetIndexResponse (version check + nick name); 1200. mustUpdate "1" for a client older
    // than the data set's minVersion.
    private Reply getIndex(Call c) {
        JsonObject v = app("version");
        String latest = DataSet.str(v, "latest");
        // an update is offered only to a client that names a version older than the data set's latest
        boolean newer = !c.p("version").trim().isEmpty() && compareVersions(latest, c.p("version")) > 0;
        boolean tooOld = newer && compareVersions(DataSet.str(v, "minVersion"), c.p("version")) > 0;
        JsonObject out = new JsonObject();
        out.addProperty("hasUpdate", newer ? "1" : "0");
        out.addProperty("version", latest);
        out.addProperty("downloadUrl", DataSet.str(v, "downloadUrl"));
        out.addProperty("mustUpdate", tooOld ? "1" : "0");
        out.addProperty("upgradePrompt", DataSet.str(v, "upgradePrompt"));
        JsonObject user = b.user(c);
        out.addProperty("nickName", user == null ? "" : DataSet.str(user, "nickName"));
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    /** Compares dotted versions; a missing or unreadable version counts as the oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? toInt(x[i]) : 0, q = i < y.length ? toInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // SA·showIndexPageActivitiesV1: the pop-up of one position (IndexPageActivitiesResponse); 1200. A pop-up
    // with a userId is that signed-in user's own and comes before the position's general one.
    private Reply popAd(Call c) {
        JsonObject user = b.user(c);
        JsonObject ad = null;
        for (JsonElement e : DataSet.list(b.data.app, "popAds")) {
            JsonObject p = e.getAsJsonObject();
            String owner = DataSet.str(p, "userId");
            if (c.p("position").equals(DataSet.str(p, "position")) && (owner.isEmpty() && ad == null
                    || user != null && owner.equals(DataSet.str(user, "userId")))) {
                ad = p;
            }
        }
        JsonObject out = ad == null ? new JsonObject() : copy(ad);
        out.remove("position");
        out.remove("userId");
        if (ad == null) {
            out.addProperty("show", "0");
        }
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // m.web-api.example/cowboyLog/log/ad: records the tapped pop-up.
    private Reply popAdLog(Call c) {
        JsonArray log = Backend.userList(b.data.app, "popAdClicks");
        JsonObject e = new JsonObject();
        e.addProperty("pageType", c.p("pageType"));
        e.addProperty("bussinessId", c.p("bussinessId"));
        e.addProperty("uuid", c.p("uuid"));
        log.add(e);
        return Backend.ok(Backend.OK_REST, new JsonObject());
    }

    // cms jsonshow?key=app:homePage:excellentStock: today's hot stocks (HotStockResponse); 10000.
    private Reply cmsJson(Call c) {
        if (!"app:homePage:excellentStock".equals(c.p("key"))) {
            return Backend.fail("10004", "没有这个内容：" + c.p("key"));
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : DataSet.list(b.data.stocks, "hotStocks")) {
            JsonObject s = b.stock(e.getAsString());
            if (s == null) {
                continue;
            }
            JsonObject q = b.quote(s);
            JsonObject m = new JsonObject();
            m.addProperty("title", DataSet.str(s, "name") + " " + DataSet.str(s, "code"));
            m.addProperty("content", "涨跌幅 " + DataSet.str(q, "pxChgRatio") + "%");
            m.addProperty("url", "https://m.example/stock/" + DataSet.str(s, "code"));
            m.addProperty("type", "2");
            list.add(m);
        }
        JsonObject out = new JsonObject();
        out.add("excellentStocks", list);
        return Backend.ok(Backend.OK_REST, out);
    }

    // data.stock-api.example/tool/info: the IPO and dragon-tiger teasers (StockToolResponse); 10000.
    private Reply tools(Call c) {
        JsonObject out = new JsonObject();
        out.add("tools", DataSet.list(b.data.app, "tools").deepCopy());
        return Backend.ok(Backend.OK_REST, out);
    }

    // hq.stockapp.example/stock/simple?securityIDs=a|b|c: quotes (StockQuotationBasicInfoResponse); 1200.
    private Reply quotes(Call c) {
        JsonArray infos = new JsonArray();
        for (String code : c.p("securityIDs").split("[|,]")) {
            JsonObject s = b.stock(code);
            if (s != null) {
                infos.add(b.quote(s));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("allowed", "1");
        out.addProperty("tradeDate", DataSet.str(b.data.stocks, "tradeDate"));
        out.add("infos", infos);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // m.web-api.example/user/setting/pricacy/protocal: the policy text (PrivacyShowResponse).
    private Reply privacyShow(Call c) {
        JsonObject out = copy(app("privacy"));
        out.addProperty("agreed", Backend.contains(Backend.userList(b.data.app, "privacyAgreed"), c.p("uuid")) ? "1" : "0");
        return Backend.ok(Backend.OK_REST, out);
    }

    // .../protocal/save: records this install's (uuid) consent; MainActivity compares "10000".
    private Reply privacySave(Call c) {
        JsonArray agreed = Backend.userList(b.data.app, "privacyAgreed");
        if (!Backend.contains(agreed, c.p("uuid"))) {
            agreed.add(c.p("uuid"));
        }
        return Backend.ok(Backend.OK_REST, new JsonObject());
    }

    // www.update-host.example/uploads/userup/appupdate.json: the service notice (ServiceResponse).
    private Reply serviceNotice(Call c) {
        JsonObject notice = copy(app("serviceNotice"));
        if (maintenance()) {
            notice.addProperty("showNotification", 1);
        }
        return Backend.ok(Backend.OK_REST, notice);
    }

    // search.stockapp.example/mobile/search/stockandroom: rooms by anchor/room name, stocks by code/name/letters; 10000.
    private Reply searchRoomsAndStocks(Call c) {
        String q = c.p("content").trim().toLowerCase();
        JsonObject user = b.user(c);
        JsonArray rooms = new JsonArray(), stocks = new JsonArray();
        if (!q.isEmpty()) {
            for (JsonElement e : b.rooms()) {
                JsonObject r = e.getAsJsonObject();
                if (DataSet.str(r, "roomName").toLowerCase().contains(q) || DataSet.str(r, "anchor").toLowerCase().contains(q)
                        || DataSet.str(r, "roomId").equals(q)) {
                    JsonObject m = new JsonObject();
                    m.addProperty("name", DataSet.str(r, "anchor"));
                    m.addProperty("headImg", DataSet.str(r, "avatar"));
                    m.addProperty("roomId", DataSet.str(r, "roomId"));
                    m.addProperty("liked", user != null && Backend.contains(Backend.userList(user, "rooms"), DataSet.str(r, "roomId")) ? "1" : "0");
                    rooms.add(m);
                }
            }
            for (JsonElement e : b.stocks()) {
                JsonObject s = e.getAsJsonObject();
                if (DataSet.str(s, "code").contains(q) || DataSet.str(s, "name").toLowerCase().contains(q)
                        || DataSet.str(s, "shortName").toLowerCase().startsWith(q)) {
                    JsonObject m = new JsonObject();
                    m.addProperty("stockCode", DataSet.str(s, "code"));
                    m.addProperty("stockName", DataSet.str(s, "name"));
                    m.addProperty("transactionInfo", DataSet.str(s, "pool"));
                    m.addProperty("liked", user != null && Backend.contains(Backend.userList(user, "myStocks"), DataSet.str(s, "code")) ? "1" : "0");
                    stocks.add(m);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("roomList", rooms);
        out.add("stockList", stocks);
        return Backend.ok(Backend.OK_REST, out);
    }

    // API·roomCollection: follow a room (login needed); 1200.
    private Reply roomCollection(Call c) {
        JsonObject user = b.user(c);
        if (user == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        String roomId = c.p("roomId");
        if (b.room(roomId) == null) {
            return Backend.fail("1404", "直播室不存在");
        }
        JsonArray mine = Backend.userList(user, "rooms");
        if (!Backend.contains(mine, roomId)) {
            mine.add(roomId);
        }
        return Backend.ok(Backend.OK_PROTOCOL, new JsonObject());
    }

    // API·roomCancelCollection: unfollow a room; 1200.
    private Reply roomCancelCollection(Call c) {
        JsonObject user = b.user(c);
        if (user == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        remove(Backend.userList(user, "rooms"), c.p("roomId"));
        return Backend.ok(Backend.OK_PROTOCOL, new JsonObject());
    }

    // mystock.stockapp.example/stock/mystock/add: watch a stock (login needed); 10000.
    private Reply myStockAdd(Call c) {
        JsonObject user = b.user(c);
        if (user == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        String code = c.p("stockCode").trim();
        if (b.stock(code) == null) {
            return Backend.fail("10004", "股票不存在");
        }
        JsonArray mine = Backend.userList(user, "myStocks");
        if (Backend.contains(mine, code)) {
            return Backend.fail("10002", "已添加过该股票");
        }
        mine.add(code);
        return Reply.json(Backend.wrap(Backend.OK_REST, "添加成功", new JsonObject()));
    }

    /** Service upgrade under way (-Dstandin.maintenance=1, or StandIn.maintenance(true)): home page fails, the notice shows. */
    static boolean maintenance() {
        return "1".equals(System.getProperty("standin.maintenance"));
    }

    /** Removes the objects of list whose field key equals value. */
    static void removeBy(JsonArray list, String key, String value) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isJsonObject() && value.equals(DataSet.str(list.get(i).getAsJsonObject(), key))) {
                list.remove(i);
            }
        }
    }

    static void remove(JsonArray list, String value) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isJsonPrimitive() && list.get(i).getAsString().equals(value)) {
                list.remove(i);
            }
        }
    }
}
