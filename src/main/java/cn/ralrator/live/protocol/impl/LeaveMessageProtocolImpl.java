/*
 * Reads and posts data-bank leave messages through the mobileService endpoint. The two read
 * overloads pass a method name, parameter names and values to a private helper. That helper merges
 * them into the basic request parameters, nests them under "request", posts the JSON and maps the
 * reply to the requested wrapper class. The public methods then return the inner response, or null
 * when no wrapper results. addDataBankLeaveMessage builds the same request shape inline, and the
 * keyed helper also writes the raw reply to the JsonUtil cache when a key is given.
 */
package cn.ralrator.live.protocol.impl;

import android.text.TextUtils;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.LeaveMessageProtocol;
import cn.ralrator.live.protocol.to.LeaveMessageSendResponse;
import cn.ralrator.live.protocol.to.wapper.LeaveMessageSendResponseWapper;
import cn.ralrator.live.treasure.LeaveMessageResponse;
import cn.ralrator.live.treasure.LeaveMessageResponseWapper;
import cn.ralrator.live.util.CowboyHttpsClientUtil;
import cn.ralrator.live.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class LeaveMessageProtocolImpl extends
        LeaveMessageProtocol {

    /**
     * Shared instance, created by the first getInstance call and reused afterwards.
     */
    private static LeaveMessageProtocolImpl leaveMessageProtocolImpl;

    public static LeaveMessageProtocolImpl getInstance() {
        if (leaveMessageProtocolImpl == null) {
            leaveMessageProtocolImpl = new LeaveMessageProtocolImpl();
        }
        return leaveMessageProtocolImpl;
    }

    /**
     * Keyless variant: it passes a null key, so the reply is not cached.
     */
    private <T> T setResultInfoForResultPhp(
            Class<T> messageClazz, String method, String[] params, String... values) throws CowboyException {

        return setResultInfoForResultPhp(messageClazz, method, null, params, values);
    }

    /**
     * 调用mobileService接口并解析结果，key非空时缓存返回数据
     */
    @SuppressWarnings("deprecation")

    private <T> T setResultInfoForResultPhp(
            Class<T> messageClazz, String method, String key, String[] params, String... values) throws CowboyException {
        /** put common data */
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        String postData;

        Map<String, String> postParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        /** put common data end */
        /** specific params */
        postParams.put("method", method);

        // Names and values are paired by index. They are added only when both arrays are non-null
        // and equal in length; otherwise only the basic parameters and method are sent. A name
        // equal to "method" would replace the method set just above, because Map.put overwrites.
        if (params != null && values != null) {
            if (params.length == values.length) {
                for (int i = 0, len = values.length; i < len; i++) {
                    postParams.put(params[i], values[i]);
                }
            }
        }
        /** specific params end */

        Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
        map.put("request", postParams);
        postData = JsonUtil.Object2Json(map);
        String resultJsonStr = cowboyHttpsClientUtil.postURL("https://mobile-api.example/mobileService.php", postData);
        // The reply is cached whenever a key is present, without first checking that the reply is
        // non-empty, unlike the quotation helper.
        if(!TextUtils.isEmpty(key)){
            JsonUtil.cacheData(resultJsonStr, key);
        }
        // No JSON syntax check comes before the mapping. Whatever JsonUtil returns, including
        // null, goes straight back to the caller.
        T responseWrapper = JsonUtil.Json2Object(resultJsonStr, messageClazz);

        return responseWrapper;
    }

    /**
     * Paging by latestId/oldestId only, without the order keys.
     */
    @Override
    public LeaveMessageResponse getDataBankLeaveMessage(String databankUrl,
                                                        String latestId, String oldestId) throws CowboyException {

        // The three names line up by position with databankUrl, latestId and oldestId in the
        // values list.
        LeaveMessageResponseWapper responseWapper = setResultInfoForResultPhp(
                LeaveMessageResponseWapper.class, "getDataBankLeaveMessage", new String[] {
                        "databankUrl", "latestId", "oldestId" },
                databankUrl, latestId, oldestId);
        if (responseWapper == null)
            return null;
        return responseWapper.getResponse();
    }

    /**
     * Five-argument overload that also sends orderId and orderLoadStatus. Like the three-argument
     * form, it returns null when no wrapper is parsed.
     */
    public LeaveMessageResponse getDataBankLeaveMessage(String databankUrl,
                                                        String latestId, String oldestId, String orderId, String orderLoadStatus) throws CowboyException {

        LeaveMessageResponseWapper responseWapper = setResultInfoForResultPhp(
                LeaveMessageResponseWapper.class, "getDataBankLeaveMessage", new String[] {
                        "databankUrl", "latestId", "oldestId", "orderId", "orderLoadStatus" },
                databankUrl, latestId, oldestId, orderId, orderLoadStatus);
        if (responseWapper == null)
            return null;
        return responseWapper.getResponse();
    }

    /**
     * Posts method=addDataBankLeaveMessage with databankId and message. The message text goes into
     * the JSON body as given, with no URL encoding. The reply is mapped to
     * LeaveMessageSendResponseWapper and unwrapped, or null is returned.
     */
    @Override
    public LeaveMessageSendResponse addDataBankLeaveMessage(String databankId,
                                                            String message) throws CowboyException {

        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        Map<String, String> postParams = CowboyHttpsClientUtil
                .getCowboyBasicRequestParams();

        postParams.put("method", "addDataBankLeaveMessage");
        postParams.put("databankId", databankId);
        postParams.put("message", message);
        Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
        map.put("request", postParams);

        String phoneNumberBindResponseString = cowboyHttpsClientUtil
                .postURL("https://mobile-api.example/mobileService.php",
                        JsonUtil.Object2Json(map));

        LeaveMessageSendResponseWapper leaveMessageSendResponseWapper = JsonUtil
                .Json2Object(phoneNumberBindResponseString,
                        LeaveMessageSendResponseWapper.class);
        if (leaveMessageSendResponseWapper == null)
            return null;
        return leaveMessageSendResponseWapper.getResponse();

    }
}
