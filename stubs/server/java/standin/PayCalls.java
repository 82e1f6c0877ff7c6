// Stand-in for the app's backend (stubs/server): payment, always answered "unpaid".
package standin;

/**
 * Stand-in for the app's backend: payment. Nothing can be paid here, so every payment call answers
 * "unpaid" (a failure status with a message the pay screens show): Alipay / WeChat order parameters
 * (payment.example), direct payment of an order (MA·directPay), coin payment (mweb.example). The
 * payment-result report the app sends after an SDK payment is accepted and dropped.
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
                ? Backend.ok(Backend.OK_PROTOCOL, new com.google.gson.JsonObject())
                : Backend.fail(UNPAID, UNPAID_INFO));
        b.on("mobile-api.example", StartCalls.SERVICE, "directPay", c -> Backend.fail(UNPAID, UNPAID_INFO));
        b.on("mweb.example", "/orders/orderPay", c -> Backend.fail(UNPAID, UNPAID_INFO));
    }
}
