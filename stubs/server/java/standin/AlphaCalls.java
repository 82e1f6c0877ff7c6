// Stand-in for the app's backend (stubs/server): the Alpha/Beta (慧策略) products' channel and leaflets.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: the Alpha/Beta products of rooms.json alphaChannel on the LS host
 * (www.live-service.example/mobileService.php). LS·getHuiProList lists them, each bought ("isbuy" "1")
 * when the signed-in user's phone is among its buyers; LS·getSqaPropaganda (id = the product type as
 * text, later its sqaId) answers its leaflet pictures and hotline; LS·getSqaProductList (refbusinessId = type
 * or sqaId) its purchase state, hotline and service days; LS·getSqaGoldB the Beta stock pool (today's
 * sell-outs and buys, holdings; "1001" signed out, "10030" not bought) and LS·getSqaGoldBStockInfo one
 * stock of it (stockPoolId). Their rooms' feed and chat are in LiveRoomCalls. Success is "1200".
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
