/*
 * Starts and reports payments for orders through several server endpoints. Most methods post the
 * basic request parameters, nested under a "request" key, as JSON through the shared
 * CowboyHttpsClientUtil instance. JsonUtil then maps the reply to a wrapper, and the method
 * returns its inner response, or null when no wrapper results. aliPay, weChatPay, the two ForM
 * variants and directCoinPayForM carry their identifiers in the URL query string. directPay and
 * getTreasuerOrderInfo instead send a method name and orderId in the body to the mobileService
 * endpoint. payAliResult and webChatPayResult post a result back and ignore the reply.
 */
package cn.ralrator.live.protocol.impl;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.PayProtocol;
import cn.ralrator.live.protocol.to.CoinPayResponse;
import cn.ralrator.live.protocol.to.DirectPayResponse;
import cn.ralrator.live.protocol.to.PayAliResponse;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.WeChatPayResponse;
import cn.ralrator.live.protocol.to.wapper.DirectPayResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.PayAliResponseWapper;
import cn.ralrator.live.protocol.to.wapper.ResponseWapper;
import cn.ralrator.live.protocol.to.wapper.WeChatResponseWapper;
import cn.ralrator.live.util.CowboyHttpsClientUtil;
import cn.ralrator.live.util.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayProtocolImpl extends PayProtocol {

    /**
     * Shared instance, created by the first getInstance call and reused afterwards.
     */
    private static PayProtocolImpl payProtocol;

    public static PayProtocolImpl getInstance() {
        if (payProtocol == null) {
            payProtocol = new PayProtocolImpl();
        }
        return payProtocol;
    }

    /**
     * The body holds only the basic parameters, and submitNum travels in the query string. It is
     * trimmed of surrounding whitespace but not URL-encoded, so " 123 " is sent as submitNum=123.
     * A null submitNum throws NullPointerException at trim().
     */
    @Override
    public PayAliResponse aliPay(String submitNum) throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        Map<String, Map<String, String>> dataMap = new HashMap<>();
        dataMap.put("request", CowboyHttpsClientUtil.getCowboyBasicRequestParams());
        String aliPayUrl = "https://payment.example/mobile/alipay.action?submitNum=" + submitNum.trim();
        String aliPayResponseSting = cowboyHttpsClientUtil.postURL(aliPayUrl, JsonUtil.Object2Json(dataMap));
        PayAliResponseWapper payAliResponseWapper = JsonUtil.Json2Object(aliPayResponseSting, PayAliResponseWapper.class);
        if (payAliResponseWapper == null) {
            return null;
        }
        return payAliResponseWapper.getResponse();
    }

    /**
     * Reports a payment result back to the server and discards the reply. memo and result are
     * URL-encoded before going into the JSON body, while resultStatus is stored as given.
     */
    @Override
    public void payAliResult(String resultStatus, String memo, String result)
            throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        Map<String, Map<String, String>> postMap = new HashMap<String, Map<String, String>>();
        Map<String, String> postParams = CowboyHttpsClientUtil
                .getCowboyBasicRequestParams();
        try {
            postParams.put("resultStatus", resultStatus);
            // All three puts share one try block, so if encoding memo failed, result would be
            // skipped too and the request would still be posted with whatever was added.
            // URLEncoder.encode also throws NullPointerException for a null memo or result, and
            // that is not caught here.
            postParams.put("memo", URLEncoder.encode(memo, "UTF-8"));
            postParams.put("result", URLEncoder.encode(result, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        postMap.put("request", postParams);
        String payAliResultUrl = "https://payment.example/mobile/alipay/notifyReturn.action";

        cowboyHttpsClientUtil.postURL(payAliResultUrl,
                JsonUtil.Object2Json(postMap));
    }

    /**
     * Same flow as aliPay against the weixinpay action. The trimmed, unencoded submitNum goes in
     * the query and the basic parameters in the body, and the reply is unwrapped from
     * WeChatResponseWapper.
     */
    @Override
    public WeChatPayResponse weChatPay(String submitNum)
            throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
        Map<String, Map<String, String>> dataMap = new HashMap<String, Map<String, String>>();
        dataMap.put("request", CowboyHttpsClientUtil.getCowboyBasicRequestParams());
        String payWxUrl = "https://payment.example/mobile/weixinpay.action?submitNum=" + submitNum.trim();
        String payWxResponseString = cowboyHttpsClientUtil.postURL(payWxUrl, JsonUtil.Object2Json(dataMap));
        WeChatResponseWapper weiChatResponseWapper = JsonUtil.Json2Object(payWxResponseString, WeChatResponseWapper.class);
        if (weiChatResponseWapper == null) return null;
        return weiChatResponseWapper.getResponse();
    }

    /**
     * Posts method=directPay with orderId to the mobileService endpoint and returns the inner
     * response of DirectPayResponseWrapper, or null.
     */
    @Override
    public DirectPayResponse directPay(String orderId)
            throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        String directPayUrl = "https://mobile-api.example/mobileService.php";
        Map<String, Map<String, String>> postDataMap = new HashMap<String, Map<String, String>>();
        Map<String, String> postParams = CowboyHttpsClientUtil
                .getCowboyBasicRequestParams();
        postParams.put("method", "directPay");
        postParams.put("orderId", orderId);
        postDataMap.put("request", postParams);
        String directPayResponseString = cowboyHttpsClientUtil
                .postURL(directPayUrl, JsonUtil.Object2Json(postDataMap));

        DirectPayResponseWrapper directPayResponseWrapper = JsonUtil.Json2Object(directPayResponseString,
                DirectPayResponseWrapper.class);
        if (directPayResponseWrapper == null) return null;
        return directPayResponseWrapper.getResponse();
    }

    /**
     * Extends the aliPay query with productType, userCouponId and dateBankOrderId. None of the
     * four values is trimmed or encoded, and string concatenation turns a null into the text
     * "null". For example, a null userCouponId gives "&userCouponId=null".
     */
    @Override
    public PayAliResponse directAlipayForM(String submitNum,String productType,String userCouponId,String dateBankOrderId)
            throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();

        String msAliPayUrl = "https://payment.example/mobile/alipay.action?submitNum=" + submitNum + "&productType=" + productType
                + "&userCouponId=" + userCouponId + "&dateBankOrderId=" + dateBankOrderId;
        Map<String, Map<String, String>> postMap = new HashMap<String, Map<String, String>>();
        postMap.put("request", CowboyHttpsClientUtil.getCowboyBasicRequestParams());
        String msAliPayResponseString = cowboyHttpsClientUtil.postURL(msAliPayUrl, JsonUtil.Object2Json(postMap));
        PayAliResponseWapper wa = JsonUtil.Json2Object(msAliPayResponseString, PayAliResponseWapper.class);
        if (wa == null)
            return null;
        return wa.getResponse();
    }


    /**
     * Counterpart of directAlipayForM for the weixinpay action. It uses the same four query values
     * and the same concatenation rules, and unwraps WeChatResponseWapper.
     */
    @Override
    public WeChatPayResponse directWeixinpayForM(String submitNum,String productType,String userCouponId,String dateBankOrderId)
            throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        String msWeixinPayUrl = "https://payment.example/mobile/weixinpay.action?submitNum=" + submitNum + "&productType=" + productType
                + "&userCouponId=" + userCouponId + "&dateBankOrderId=" + dateBankOrderId;
        Map<String, Map<String, String>> postMap = new HashMap<String, Map<String, String>>();
        postMap.put("request", CowboyHttpsClientUtil.getCowboyBasicRequestParams());
        String msWeixinPayResponseString = cowboyHttpsClientUtil.postURL(msWeixinPayUrl, JsonUtil.Object2Json(postMap));
        WeChatResponseWapper wa = JsonUtil.Json2Object(msWeixinPayResponseString, WeChatResponseWapper.class);
        if (wa == null) {
            return null;
        }
        return wa.getResponse();
    }

    /**
     * orderId, type and userCouponId are placed in the query string exactly as given. The reply is
     * mapped straight to CoinPayResponse with no wrapper, so the caller receives whatever JsonUtil
     * returns, including null.
     */
    @Override
    public CoinPayResponse directCoinPayForM(String type,String userCouponId,String orderId)
            throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
        String msCoinPayUrl = "https://mweb.example/orders/orderPay?&orderId=" + orderId + "&type=" + type
                + "&userCouponId=" + userCouponId;
        Map<String, String> params = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        Map<String, Map<String, String>> dataMap = new HashMap<>();
        dataMap.put("request", params);
        String msCoinPayResponseString = cowboyHttpsClientUtil.postURL(msCoinPayUrl, JsonUtil.Object2Json(dataMap));

        return JsonUtil.Json2Object(msCoinPayResponseString, CoinPayResponse.class);

    }

    /**
     * Posts method=getTreasuerOrderInfo with orderId and returns the generic Response taken from
     * ResponseWapper, or null when none is parsed.
     */
    @Override
    public Response getTreasuerOrderInfo(String orderId)
            throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        Map<String, String> params = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        params.put("orderId", orderId);
        params.put("method", "getTreasuerOrderInfo");
        Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
        map.put("request", params);
        String url = "https://mobile-api.example/mobileService.php";
        String jsonResultStr = cowboyHttpsClientUtil.postURL(url, JsonUtil.Object2Json(map));
        ResponseWapper wapper = JsonUtil.Json2Object(jsonResultStr, ResponseWapper.class);

        if (wapper == null) {
            return null;
        }
        return wapper.getResponse();
    }

    /**
     * Result is posted fire-and-forget, like the Alipay one; the server reply is ignored.
     */
    @Override
    public void webChatPayResult(String orderId)
            throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        Map<String, Map<String, String>> postMap = new HashMap<String, Map<String, String>>();
        Map<String, String> postParams = CowboyHttpsClientUtil
                .getCowboyBasicRequestParams();
        // Only orderId is added to the basic parameters; unlike payAliResult, no status, memo or
        // result text is sent.
        postParams.put("orderId", orderId);
        postMap.put("request", postParams);
        String payWxResultUrl = "https://payment.example/mobile/weixinpay/notifyReturn.action";

        cowboyHttpsClientUtil.postURL(payWxResultUrl,
                JsonUtil.Object2Json(postMap));
    }
}
