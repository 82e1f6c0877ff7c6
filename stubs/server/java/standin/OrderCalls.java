// Stand-in for the app's backend (stubs/server): my unpaid orders and their cancelling.
package standin;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: the signed-in user's unpaid orders (users.json pendingOrders) on
 * mobile.example, listed by orders/get/my/pending/order (with the user's risk state) and removed by
 * orders/native/orderCancel (orderId). Success is "10000".
 */
final class OrderCalls {
    private final Backend b;

    OrderCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("mobile.example", "/orders/get/my/pending/order", this::pending);
        b.on("mobile.example", "/orders/native/orderCancel", this::cancel);
    }

    private Reply pending(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject out = new JsonObject();
        boolean risk = !DataSet.str(u, "riskLevel").isEmpty();
        out.addProperty("riskStatus", risk ? "1" : "0");
        out.addProperty("userLevel", DataSet.str(u, "riskLevel"));
        out.add("orderList", Backend.userList(u, "pendingOrders").deepCopy());
        return Backend.ok(Backend.OK_REST, out);
    }

    private Reply cancel(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        if (DataSet.find(Backend.userList(u, "pendingOrders"), "orderId", c.p("orderId")) == null) {
            return Backend.fail("10044", "订单不存在");
        }
        StartCalls.removeBy(Backend.userList(u, "pendingOrders"), "orderId", c.p("orderId"));
        return Reply.json(Backend.wrap(Backend.OK_REST, "订单已取消", new JsonObject()));
    }
}
