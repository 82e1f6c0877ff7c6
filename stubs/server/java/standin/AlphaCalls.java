// Stand-in for the app's backend (stubs/server): the Alpha/Beta (慧策略) products' channel and leaflets.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * Stand-in for the app's backend: the Alpha/Beta products of rooms.json alphaChannel on the LS host
 * (www.live-service.example/mobileService.php). LS·getHuiProList lists them, each bought ("isbuy" "1")
 * when the signed-in user's phone is among its buyers; LS·getSqaPropaganda (id = the product type as
 * text, later its sqaId) answers its leaflet pictures and hotline; LS·getSqaProductList (refbusinessId = type
 * or sqaId) its purchase state, hotline and service days; LS·getSqaGoldB the Beta stock pool (today's
 * sell-outs and buys, holdings; "1001" signed out, "10030" not bought) and LS·getSqaGoldBStockInfo one
 * stock of it (stockPoolId), LS·setSqaGoldBFollow (stockPoolId, isFollow "1"/"0") follows it; LS·getSqaStockRadarMap and LS·getSqaStockInfo the big-data diagnosis of a
 * stock of stocks.json (five scores from the product's picks, else from its change; four opinions); LS·getSqaHistoryStock the Alpha picks of a
 * day (createTime "yyyy-M-d", none = the newest day) and LS·getSqaGoldBHistoryStock the Beta pool's past
 * stocks, newest first (oldestId = older than that stockPoolId); LS·getSqaDailyReview the Alpha product's daily
 * reviews (content.json alphaDailyReview), newest first. Their rooms' feed and chat are in LiveRoomCalls. Success is "1200".
 */
final class AlphaCalls {
    private final Backend b;

    AlphaCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on(LiveRoomCalls.LS, StartCalls.SERVICE, "getHuiProList", this::channel);
        b.on(LiveRoomCalls.LS, StartCalls.SERVICE, "getSqaPropaganda", this::propaganda);
        b.on(LiveRoomCalls.LS, StartCalls.SERVICE, "getSqaProductList", this::productInfo);
        b.on(LiveRoomCalls.LS, StartCalls.SERVICE, "getSqaGoldB", this::goldB);
        b.on(LiveRoomCalls.LS, StartCalls.SERVICE, "getSqaGoldBStockInfo", this::goldBStock);
        b.on(LiveRoomCalls.LS, StartCalls.SERVICE, "getSqaStockRadarMap", this::radar);
        b.on(LiveRoomCalls.LS, StartCalls.SERVICE, "getSqaStockInfo", this::stockInfo);
        b.on(LiveRoomCalls.LS, StartCalls.SERVICE, "getSqaHistoryStock", this::history);
        b.on(LiveRoomCalls.LS, StartCalls.SERVICE, "getSqaGoldBHistoryStock", this::goldBHistory);
        b.on(LiveRoomCalls.LS, StartCalls.SERVICE, "setSqaGoldBFollow", this::follow);
        b.on(LiveRoomCalls.LS, StartCalls.SERVICE, "getSqaDailyReview", this::dailyReview);
    }

    private JsonObject channelData() {
        return b.data.rooms.getAsJsonObject("alphaChannel");
    }

    private String bought(Call c, JsonObject product) {
        JsonObject u = b.user(c);
        return u != null && Backend.contains(DataSet.list(product, "buyers"), DataSet.str(u, "phone")) ? "1" : "0";
    }

    private JsonObject card(Call c, JsonObject product) {
        JsonObject m = product.deepCopy();
        m.remove("buyers");
        m.remove("leaflet");
        m.remove("pool");
        m.remove("serviceDays");
        m.addProperty("isbuy", bought(c, product));
        return m;
    }

    // LS·getHuiProList: AlphaChannelResponse (sqlList, top/bottom pictures, hotline, notices).
    private Reply channel(Call c) {
        JsonObject ch = channelData();
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : DataSet.list(ch, "products")) {
            list.add(card(c, e.getAsJsonObject()));
        }
        out.add("sqlList", list);
        for (String k : new String[]{"sqaImgTop", "sqaImgBottom", "suspendOrderList"}) {
            out.add(k, DataSet.list(ch, k).deepCopy());
        }
        out.addProperty("vipHotline", DataSet.str(ch, "vipHotline"));
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    /** The product whose type or sqaId is id, or null. */
    private JsonObject product(String id) {
        for (JsonElement e : DataSet.list(channelData(), "products")) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(DataSet.str(o, "type")) || id.equals(DataSet.str(o, "sqaId"))) {
                return o;
            }
        }
        return null;
    }

    // LS·getSqaProductList (refbusinessId): AlphaProductResponse (isBuy, vipHotline, serviceDays "before|n|after", picks).
    private Reply productInfo(Call c) {
        JsonObject p = product(c.p("refbusinessId"));
        if (p == null) {
            return Backend.fail("10015", "产品不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("isBuy", bought(c, p));
        out.addProperty("vipHotline", DataSet.str(channelData(), "vipHotline"));
        out.addProperty("serviceDays", DataSet.str(p, "serviceDays"));
        out.addProperty("title", DataSet.str(p, "detailTitle"));
        for (String k : new String[]{"newestRecommendStocks", "yesterdayRecommendStocks", "oldRecommendStocks"}) {
            out.add(k, DataSet.list(p, k).deepCopy());
        }
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // LS·getSqaGoldB (refbusinessId): AlphaGoldBResponse, the pool of a bought Beta product.
    private Reply goldB(Call c) {
        JsonObject p = product(c.p("refbusinessId"));
        if (p == null) {
            return Backend.fail("10015", "产品不存在");
        }
        if (b.user(c) == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        if (!"1".equals(bought(c, p))) {
            return Backend.fail("10030", "尚未订阅");
        }
        JsonObject out = p.getAsJsonObject("pool").deepCopy();
        out.addProperty("isBuy", "1");
        out.addProperty("vipHotline", DataSet.str(channelData(), "vipHotline"));
        out.addProperty("serviceDays", DataSet.str(p, "serviceDays"));
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // LS·getSqaGoldBStockInfo (refbusinessId, stockPoolId): AlphaGoldBStockInfoResponse.stockInfo.
    private Reply goldBStock(Call c) {
        JsonObject p = product(c.p("refbusinessId"));
        JsonObject pool = p == null ? null : p.getAsJsonObject("pool");
        for (String k : new String[]{"todaySellOutList", "todayBuyList", "holdStockList"}) {
            JsonObject s = pool == null ? null : DataSet.find(DataSet.list(pool, k), "stockPoolId", c.p("stockPoolId"));
            if (s != null) {
                JsonObject out = new JsonObject();
                out.add("stockInfo", s.deepCopy());
                return Backend.ok(Backend.OK_PROTOCOL, out);
            }
        }
        return Backend.fail("10015", "股票不存在");
    }

    // LS·getSqaStockRadarMap (stockCode, refbusinessId): AlphaStockSpiderResponse; "1001" signed out, "10030" not bought.
    private Reply radar(Call c) {
        JsonObject p = product(c.p("refbusinessId"));
        JsonObject stock = b.stock(c.p("stockCode"));
        if (p == null || stock == null) {
            return Backend.fail("10015", "股票不存在");
        }
        if (b.user(c) == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        if (!"1".equals(bought(c, p))) {
            return Backend.fail("10030", "尚未订阅");
        }
        JsonObject scores = DataSet.find(DataSet.list(p, "newestRecommendStocks"), "stockCode", DataSet.str(stock, "code"));
        if (scores == null) {
            String level = new BigDecimal(DataSet.str(stock, "price")).compareTo(new BigDecimal(DataSet.str(stock, "prevClose"))) < 0 ? "40" : "60";
            scores = new JsonObject();
            scores.addProperty("stockCode", DataSet.str(stock, "code"));
            scores.addProperty("stockName", DataSet.str(stock, "name"));
            for (String k : new String[]{"xqjzValue", "scgzdValue", "fdmjdValue", "zjrdValue", "zlsdValue"}) {
                scores.addProperty(k, level);
            }
        }
        JsonObject out = new JsonObject();
        out.add("sqaDiagnosisResult", scores.deepCopy());
        out.addProperty("explain", "选股价值：基本面与估值|市场关注度：资金与舆情|反抽买点：技术形态");
        out.addProperty("vipHotline", DataSet.str(channelData(), "vipHotline"));
        out.addProperty("isBuy", "1");
        out.addProperty("serviceDays", DataSet.str(p, "serviceDays"));
        out.addProperty("title", DataSet.str(p, "detailTitle"));
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // LS·getSqaStockInfo (stockCode): AlphaStockInfoResponse.sqaInfo, the F point, snowball, main depth and money flow opinions.
    private Reply stockInfo(Call c) {
        JsonObject stock = b.stock(c.p("stockCode"));
        if (stock == null) {
            return Backend.fail("10015", "股票不存在");
        }
        JsonArray info = new JsonArray();
        for (String opinion : new String[]{"F点：放量突破，关注回踩", "雪球：关注度上升", "主力深度：主力持续增仓", "资金流向：近5日净流入"}) {
            JsonObject m = new JsonObject();
            m.addProperty("stockCode", DataSet.str(stock, "code"));
            m.addProperty("stockName", DataSet.str(stock, "name"));
            m.addProperty("opinion", DataSet.str(stock, "name") + opinion);
            info.add(m);
        }
        JsonObject out = new JsonObject();
        out.add("sqaInfo", info);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // LS·getSqaHistoryStock (createTime): AlphaHistoryResponse (titleTime, dailyRecommendStocks) of product 1; statusInfo = the empty-day hint.
    private Reply history(Call c) {
        JsonArray days = DataSet.list(product("1"), "history");
        JsonObject day = days.size() == 0 ? null : days.get(0).getAsJsonObject();
        if (!c.p("createTime").isEmpty()) {
            String[] ymd = c.p("createTime").split("-");
            day = DataSet.find(days, "date", String.format("%s-%02d-%02d", ymd[0], Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])));
            if (day == null) {
                JsonObject out = new JsonObject();
                out.addProperty("titleTime", String.format("%s年%02d月%02d日 入选股", ymd[0], Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])));
                out.add("dailyRecommendStocks", new JsonArray());
                return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "当日无入选股", out));
            }
        }
        JsonObject out = new JsonObject();
        String[] ymd = DataSet.str(day, "date").split("-");
        out.addProperty("titleTime", ymd[0] + "年" + ymd[1] + "月" + ymd[2] + "日 入选股");
        out.add("dailyRecommendStocks", DataSet.list(day, "stocks").deepCopy());
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // LS·getSqaDailyReview: AlphaDailyResponse.sqlDailyReviewList, the Alpha product's daily reviews (content.json alphaDailyReview), newest first.
    private Reply dailyReview(Call c) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : DataSet.list(b.data.content, "alphaDailyReview")) {
            rows.add(e.getAsJsonObject().deepCopy());
        }
        rows.sort((x, y) -> DataSet.str(y, "createTime").compareTo(DataSet.str(x, "createTime")));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject out = new JsonObject();
        out.add("sqlDailyReviewList", list);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // LS·getSqaGoldBHistoryStock (refbusinessId, latestId, oldestId): AlphaGoldBHistoryStockResponse.stockHistoryList.
    private Reply goldBHistory(Call c) {
        JsonObject p = product(c.p("refbusinessId"));
        if (p == null) {
            return Backend.fail("10015", "产品不存在");
        }
        JsonArray all = DataSet.list(p, "history");
        JsonArray out = new JsonArray();
        boolean past = c.p("oldestId").isEmpty();
        for (JsonElement e : all) {
            String id = DataSet.str(e.getAsJsonObject(), "stockPoolId");
            if (!c.p("latestId").isEmpty() && id.equals(c.p("latestId"))) {
                break;
            }
            if (past) {
                out.add(e.deepCopy());
            }
            past = past || id.equals(c.p("oldestId"));
        }
        JsonObject fields = new JsonObject();
        fields.add("stockHistoryList", out);
        return Backend.ok(Backend.OK_PROTOCOL, fields);
    }

    // LS·setSqaGoldBFollow (stockPoolId, isFollow): sets the pool stock's isFollow, which later pool reads show; 1200.
    private Reply follow(Call c) {
        if (b.user(c) == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        for (JsonElement e : DataSet.list(channelData(), "products")) {
            JsonObject pool = e.getAsJsonObject().getAsJsonObject("pool");
            for (String k : new String[]{"todaySellOutList", "todayBuyList", "holdStockList"}) {
                JsonObject s = pool == null ? null : DataSet.find(DataSet.list(pool, k), "stockPoolId", c.p("stockPoolId"));
                if (s != null) {
                    s.addProperty("isFollow", "1".equals(c.p("isFollow")) ? "1" : "0");
                    return Backend.ok(Backend.OK_PROTOCOL, new JsonObject());
                }
            }
        }
        return Backend.fail("10015", "股票不存在");
    }

    // LS·getSqaPropaganda (id = type or sqaId): SqaPropagandaResponse of that product; "10015" unknown.
    private Reply propaganda(Call c) {
        JsonObject p = product(c.p("id"));
        if (p == null) {
            return Backend.fail("10015", "产品不存在");
        }
        JsonObject out = new JsonObject();
        JsonArray pictures = new JsonArray();
        for (JsonElement url : DataSet.list(p, "leaflet")) {
            JsonObject m = new JsonObject();
            m.add("imgUrl", url);
            pictures.add(m);
        }
        out.add("imgUrlList", pictures);
        out.addProperty("sqaPropagandaId", DataSet.str(p, "sqaId"));
        out.addProperty("quantizationId", DataSet.str(p, "sqaId"));
        out.addProperty("vipHotline", "VIP热线:" + DataSet.str(channelData(), "vipHotline"));
        out.addProperty("title", DataSet.str(p, "detailTitle"));
        out.addProperty("isbuy", bought(c, p));
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }
}
