// Stand-in for the app's backend (stubs/server): subscribing to an index product (booking sheet, free trial, paid order).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: ordering an index product (indexproducts.json cycles; the user's
 * orders are kept in users.json indexOrders), on m.app.example (product pages' booking fragment) and
 * m.stockapp.example (BookingCycleActivity). Success is "10000".
 * - indexproduct/native/getOrderIntervalIDX (productType): the booking sheet; native/propaganda the same
 *   for a product's booking page: cycles (the free trial only until the user has had one of that
 *   product), the user's real-name / phone / risk state (riskLevel -10 for a C1 user); a user holding the hub a product upgrades
 *   (upgradeFrom) is offered the upgrade.
 * - indexproduct/native/getFreeIDX/v2 (productType, interval, intervalUnit): the free order, signed at
 *   once when the user has just given a name (realNameStatus "0": the name dialog holds the agreement).
 * - orders/native/checkUserRisk/v2: a paid order, also in pendingOrders (payment never succeeds here).
 * - indexproduct/native/update/order/status (orderId): signs a free order; the product is the user's
 *   (also on m.stocklive.example, where the product screens' agreement / real-name dialogs ask it).
 * - api.stockapp.example jsonp/user/native/save/realname/simply (realName): the name the booking asks for.
 */
final class IndexOrderCalls {
    private final Backend b;

    IndexOrderCalls(Backend b) {
        this.b = b;
    }

    void register() {
        for (String host : new String[]{"m.app.example", "m.stockapp.example"}) {
            b.on(host, "/indexproduct/native/getOrderIntervalIDX", this::cycles);
            b.on(host, "/indexproduct/native/propaganda", this::cycles);
            b.on(host, "/indexproduct/native/getFreeIDX/v2", c -> order(c, true));
            b.on(host, "/orders/native/checkUserRisk/v2", c -> order(c, false));
            b.on(host, "/indexproduct/native/update/order/status", this::confirm);
        }
        b.on("m.stocklive.example", "/indexproduct/native/update/order/status", this::confirm);
        b.on("api.stockapp.example", "/jsonp/user/native/save/realname/simply", this::saveRealName);
    }

    private JsonObject product(String type) {
        return DataSet.find(DataSet.list(b.data.indexProducts, "products"), "productType", type);
    }

    private static boolean triedFree(JsonObject u, String type) {
        for (JsonElement e : Backend.userList(u, "indexOrders")) {
            if (DataSet.str(e.getAsJsonObject(), "productType").equals(type) && "0".equals(DataSet.str(e.getAsJsonObject(), "price"))) {
                return true;
            }
        }
        return false;
    }

    /** The product's booking data (the app's NativeOrderResponse) for user u (null = signed out). */
    static JsonObject propaganda(Backend b, JsonObject u, JsonObject p) {
        String type = DataSet.str(p, "productType");
        boolean right = u != null && Backend.contains(Backend.userList(u, "indexRights"), type);
        JsonArray prices = new JsonArray();
        for (JsonElement e : DataSet.list(p, "cycles")) {
            JsonObject cy = e.getAsJsonObject();
            if ("0".equals(DataSet.str(cy, "price")) && (u == null || right || triedFree(u, type))) {
                continue;
            }
            JsonObject m = new JsonObject();
            for (String k : new String[]{"type", "interval", "intervalUnit", "originalPrice", "intervalDesc", "labelDesc"}) {
                m.addProperty(k, DataSet.str(cy, k));
            }
            m.addProperty("discountPrice", DataSet.str(cy, "price"));
            m.addProperty("priceDesc", DataSet.str(cy, "price") + "牛币");
            m.addProperty("isSelected", prices.size() == 0 ? "1" : "0");
            m.addProperty("buyProcess", 1);
            prices.add(m);
        }
        JsonObject first = prices.size() == 0 ? new JsonObject() : prices.get(0).getAsJsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("productType", type);
        out.addProperty("productId", DataSet.str(p, "productId"));
        out.addProperty("productName", DataSet.str(p, "productName"));
        out.addProperty("productLogo", "");
        out.addProperty("productLevel", "中风险");
        out.addProperty("btnDesc", right ? "立即续费" : "立即订阅");
        out.addProperty("buyStatus", right ? 2 : 1);
        out.addProperty("buyProcess", 1);
        out.addProperty("hasRight", right ? "1" : "0");
        out.addProperty("propagandaUrl", "https://m.example/index/propaganda/" + type);
        out.addProperty("discountPrice", DataSet.str(first, "discountPrice"));
        out.addProperty("originalPrice", DataSet.str(first, "originalPrice"));
        out.addProperty("orderPrice", first.has("discountPrice") ? Integer.parseInt(DataSet.str(first, "discountPrice")) : 0);
        out.addProperty("orderId", "");
        out.add("priceList", prices);
        out.addProperty("realNameStatus", u != null && !DataSet.str(u, "realName").isEmpty() ? 1 : 0);
        out.addProperty("phoneStatus", u != null && !DataSet.str(u, "phone").isEmpty() ? 1 : 0);
        out.addProperty("phoneDesc", "请先绑定手机号");
        // -10: the user's risk level (C1) is below the product's; the app then asks StartCalls' risk/low/warning.
        out.addProperty("riskLevel", u != null && "C1".equals(DataSet.str(u, "riskLevel")) ? -10 : 3);
        out.addProperty("adequacyStatus", 1);
        out.addProperty("isChanged", 0);
        out.addProperty("hasNotSignOrder", 0);
        out.addProperty("stationlimitUser", "0");
        out.addProperty("hideBtn", "0");
        out.addProperty("upgrade", u != null && !right && Backend.contains(Backend.userList(u, "indexRights"), DataSet.str(p, "upgradeFrom")) ? "1" : "0");
        return out;
    }

    // getOrderIntervalIDX (productType): the booking sheet.
    private Reply cycles(Call c) {
        JsonObject p = product(c.p("productType"));
        if (p == null) {
            return Backend.fail("10004", "产品不存在");
        }
        return Backend.ok(Backend.OK_REST, propaganda(b, b.user(c), p));
    }

    // getFreeIDX/v2 (free) or checkUserRisk/v2 (paid): an order of the cycle interval+intervalUnit.
    private Reply order(Call c, boolean free) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject p = product(c.p("productType"));
        JsonObject cycle = null;
        for (JsonElement e : p == null ? new JsonArray() : DataSet.list(p, "cycles")) {
            JsonObject cy = e.getAsJsonObject();
            if (DataSet.str(cy, "interval").equals(c.p("interval")) && DataSet.str(cy, "intervalUnit").equals(c.p("intervalUnit"))) {
                cycle = cy;
            }
        }
        if (cycle == null || free != "0".equals(DataSet.str(cycle, "price"))) {
            return Backend.fail("10004", "没有这个订阅周期");
        }
        if (free && triedFree(u, c.p("productType"))) {
            return Backend.fail("10006", "您已体验过该产品");
        }
        String orderId = "93" + DataSet.str(u, "userId") + Backend.userList(u, "indexOrders").size();
        JsonObject o = new JsonObject();
        o.addProperty("orderId", orderId);
        o.addProperty("productType", c.p("productType"));
        o.addProperty("price", DataSet.str(cycle, "price"));
        o.addProperty("status", "0");
        Backend.userList(u, "indexOrders").add(o);
        if (free && "0".equals(c.p("realNameStatus"))) {
            // The name dialog the user just filled in carried the agreement: the order is signed.
            sign(u, o);
        }
        if (!free) {
            JsonObject pending = new JsonObject();
            pending.addProperty("orderId", orderId);
            pending.addProperty("dataBankName", DataSet.str(p, "productName") + "·" + DataSet.str(cycle, "intervalDesc"));
            pending.addProperty("orderPrice", DataSet.str(cycle, "price"));
            pending.addProperty("orderDuration", DataSet.str(cycle, "intervalDesc"));
            pending.addProperty("remainPayTime", 1800000);
            pending.addProperty("isFreeOrder", "0");
            pending.addProperty("productTypeDesc", "指数产品");
            pending.addProperty("productType", "IDX");
            pending.addProperty("productId", DataSet.str(p, "productType"));
            Backend.userList(u, "pendingOrders").add(pending);
        }
        JsonObject out = new JsonObject();
        out.addProperty("orderId", orderId);
        out.addProperty("orderPrice", Integer.parseInt(DataSet.str(cycle, "price")));
        out.addProperty("isChanged", 0);
        out.addProperty("changedDesc", "");
        return Backend.ok(Backend.OK_REST, out);
    }

    // update/order/status (orderId): the user signs a free order; the product is theirs.
    private Reply confirm(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject o = DataSet.find(Backend.userList(u, "indexOrders"), "orderId", c.p("orderId"));
        if (o == null || !"0".equals(DataSet.str(o, "price"))) {
            return Backend.fail("10007", "订单不存在或未支付");
        }
        sign(u, o);
        return Backend.ok(Backend.OK_REST, new JsonObject());
    }

    private static void sign(JsonObject u, JsonObject o) {
        o.addProperty("status", "1");
        if (!Backend.contains(Backend.userList(u, "indexRights"), DataSet.str(o, "productType"))) {
            Backend.userList(u, "indexRights").add(DataSet.str(o, "productType"));
        }
    }

    // save/realname/simply (realName): the booking's name dialog gives the user a real name.
    private Reply saveRealName(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        if (c.p("realName").trim().length() < 2) {
            return Backend.fail("10008", "请输入真实姓名");
        }
        u.addProperty("realName", c.p("realName").trim());
        return Backend.ok(Backend.OK_REST, new JsonObject());
    }
}
