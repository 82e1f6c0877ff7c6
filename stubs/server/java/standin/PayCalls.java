// Stand-in for the app's backend (stubs/server): payment, always answered "unpaid".
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: payment. Nothing can be paid here, so every payment call answers
 * "unpaid" (a failure status with a message the pay screens show): Alipay / WeChat order parameters
 * (payment.example), coin payment (mweb.example). The payment-result report the app sends after an
 * SDK payment is accepted and dropped. The checkout's order load (MA·directPay) answers the user's
 * order and account state, and easepay/info.action the union-pay channel's row (points.json unionPay).
 */
final class PayCalls {
    static final String UNPAID = "10040";
    static final String UNPAID_INFO = "未支付：演示环境不提供支付";

    private final Backend b;

    PayCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.onHost("payment.example", c -> c.path.contains("notify")
                ? Backend.ok(Backend.OK_PROTOCOL, new JsonObject())
                : Backend.fail(UNPAID, UNPAID_INFO));
        b.on("payment.example", "/mobile/easepay/info.action", c -> Backend.ok(Backend.OK_REST, b.data.points.getAsJsonObject("unionPay").deepCopy()));
        b.on("mobile-api.example", StartCalls.SERVICE, "directPay", this::directPay);
        b.on("mweb.example", "/orders/orderPay", c -> Backend.fail(UNPAID, UNPAID_INFO));
    }

    /**
     * MA·directPay (orderId): the user's unpaid order (pendingOrders, or an ask-stock order), the coupons that fit its
     * product type (userCoupons, rangeType "ALL" or the type), the coin balance, and the account checks the pay screens
     * gate on: phoneStatus 1 with a phone, adequacyStatus 1 with real name and risk test done, userRiskLevel "-10" for C1; 1200.
     */
    private Reply directPay(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject o = DataSet.find(Backend.userList(u, "pendingOrders"), "orderId", c.p("orderId"));
        if (o == null) {
            o = DataSet.find(Backend.userList(u, "orders"), "orderId", c.p("orderId"));
        }
        if (o == null) {
            return Backend.fail("10019", "订单不存在");
        }
        JsonObject order = new JsonObject();
        order.addProperty("dataBankName", o.has("dataBankName") ? DataSet.str(o, "dataBankName") : "问股·" + DataSet.str(o, "answerUserName"));
        order.addProperty("liveRoom", DataSet.str(o, "liveRoom"));
        order.addProperty("originalPrice", o.has("orderPrice") ? DataSet.str(o, "orderPrice") : "0");
        order.addProperty("productType", DataSet.str(o, "productType"));
        order.addProperty("dataBankId", DataSet.str(o, "productId"));
        JsonArray coupons = new JsonArray();
        for (JsonElement e : Backend.userList(u, "userCoupons")) {
            String range = DataSet.str(e.getAsJsonObject(), "rangeType");
            if ("ALL".equals(range) || range.equals(DataSet.str(o, "productType"))) {
                coupons.add(e.deepCopy());
            }
        }
        boolean adequate = !DataSet.str(u, "realName").isEmpty() && !DataSet.str(u, "riskLevel").isEmpty();
        JsonObject out = new JsonObject();
        out.add("orderInfo", order);
        out.add("couponUserInfos", coupons);
        out.addProperty("goldCount", u.has("gold") ? DataSet.str(u, "gold") : "0");
        out.addProperty("voucherCount", u.has("coupons") ? DataSet.str(u, "coupons") : "0");
        out.addProperty("isActTime", "0");
        out.addProperty("phoneStatus", DataSet.str(u, "phone").isEmpty() ? 0 : 1);
        out.addProperty("phoneDesc", "请先绑定手机号");
        out.addProperty("adequacyStatus", adequate ? 1 : 0);
        out.addProperty("userRiskLevel", "C1".equals(DataSet.str(u, "riskLevel")) ? "-10" : DataSet.str(u, "riskLevel"));
        out.addProperty("riskFocusUser", "0");
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }
}
