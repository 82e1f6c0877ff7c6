/*
 * Fetches stock quotation data for one security and turns each reply into the response object of
 * the matching kind. Seven public methods build a GET URL from platform, client version and the
 * URL-encoded security id, adding beginDate for day, week and month. Each fetches that URL through
 * the shared CowboyHttpsClientUtil instance, lets JsonUtil parse the reply into a wrapper and
 * returns the wrapper's inner response, or null when no wrapper results. getMainIndex instead
 * POSTs the basic request parameters plus stockCode and indexType as one JSON object. The private
 * pair of helpers builds a similar JSON POST with an optional cache key, checks that the reply is
 * valid JSON, and only then maps it with a Gson that carries a null-string adapter factory.
 */
package cn.ralrator.live.protocol.impl;

import android.text.TextUtils;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.entity.NullStringToEmptyAdapterFactory;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockQuotationProtocol;
import cn.ralrator.live.protocol.to.MainIndexResponse;
import cn.ralrator.live.protocol.to.StockQuoDayResponse;
import cn.ralrator.live.protocol.to.StockQuoFiveResponse;
import cn.ralrator.live.protocol.to.StockQuoMinResponse;
import cn.ralrator.live.protocol.to.StockQuoMonthResponse;
import cn.ralrator.live.protocol.to.StockQuoQuoteResponse;
import cn.ralrator.live.protocol.to.StockQuoSnapshotResponse;
import cn.ralrator.live.protocol.to.StockQuoWeekResponse;
import cn.ralrator.live.protocol.to.wapper.MainIndexResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.StockMinResponseWapper;
import cn.ralrator.live.protocol.to.wapper.StockQuoDayResponseWapper;
import cn.ralrator.live.protocol.to.wapper.StockQuoFiveResponseWapper;
import cn.ralrator.live.protocol.to.wapper.StockQuoMonthResponseWapper;
import cn.ralrator.live.protocol.to.wapper.StockQuoQuoteResponseWapper;
import cn.ralrator.live.protocol.to.wapper.StockQuoSnapshotResponseWapper;
import cn.ralrator.live.protocol.to.wapper.StockQuoWeekResponseWapper;
import cn.ralrator.live.util.CowboyHttpsClientUtil;
import cn.ralrator.live.util.JsonUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 行情接口实现类
 */
public class CowboyStockQuotationProtocolImpl extends
        CowboyStockQuotationProtocol {

    /**
     * Single shared instance, created by the first getInstance call and returned to every later
     * one.
     */
    private static CowboyStockQuotationProtocolImpl cowboyStockQuoProtocol;

    public static CowboyStockQuotationProtocolImpl getInstance() {
        if (cowboyStockQuoProtocol == null) {
            cowboyStockQuoProtocol = new CowboyStockQuotationProtocolImpl();
        }
        return cowboyStockQuoProtocol;
    }

    /**
     * Delegates to the keyed variant with a null key, so the reply is never written to the
     * JsonUtil cache.
     */
    private <T> T getResponseWrapperFromGsonPostUrlNoCache(
            Class<T> responseWrapper, String urlString, String[] keys,
            String... values) throws CowboyException {

        return getResponseWrapperFromGsonPostUrl(responseWrapper, urlString,
                null, keys, values);
    }

    /**
     * 返回解析完毕的wapper。
     */
    @SuppressWarnings("deprecation")
    private <T> T getResponseWrapperFromGsonPostUrl(
            Class<T> responseWrapper, String urlString, String key,
            String[] keys, String... values) throws CowboyException {
        /** put common data */
        Map<String, String> postParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

        /** put common data end */
        /** specific params */
        if (keys != null && values != null) {
            // Keys and values are paired by index. They are added only when both arrays are
            // non-null and equal in length; otherwise just the basic parameters are posted.
            // Example: keys {"a","b"} with values "1","2" adds a=1 and b=2, while a single value
            // "1" adds nothing. A key equal to a basic parameter name replaces that value, as
            // Map.put overwrites.
            if (keys.length == values.length) {
                for (int i = 0, len = values.length; i < len; i++) {
                    postParams.put(keys[i], values[i]);
                }
            }
        }
        /** specific params end */

        /**
         * 注册类型解析器
         */
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(
                new NullStringToEmptyAdapterFactory<T>()).create();

        // The whole parameter map becomes one flat JSON object of string pairs, which is the
        // entire POST body.
        String postData = gson.toJson(postParams);

        String resultJsonStr = CowboyHttpsClientUtil.getInstance().postURL(
                urlString, postData);

        // Caching runs before the JSON check below, so a non-empty reply that later fails to parse
        // is still stored under the key. A null or empty reply is skipped because
        // TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(key)) {
            //防止null值被缓存
            if (!TextUtils.isEmpty(resultJsonStr)) {
                JsonUtil.cacheData(resultJsonStr, key);
            }
        }

        /***
         * JSON判断，使用Gson的parse方法，非标准Json时抛CowboyException
         */
        try {
            // Parsing the text into a tree first makes malformed JSON fail here with a
            // JsonParseException. The catch turns that into CowboyException instead of letting
            // Gson's unchecked exception reach callers.
            JsonParser p = new JsonParser();
            p.parse(resultJsonStr);
            // The text is mapped onto the requested wrapper class only after the syntax check
            // passes.
            return gson.fromJson(resultJsonStr, responseWrapper);
        } catch (JsonParseException e) {
            throw new CowboyException("Json解析异常");
        }
    }

    /**
     * GETs the snapshot endpoint for one security and returns the unwrapped response, or null when
     * JsonUtil yields no wrapper. securityId must be non-null: URLEncoder.encode throws
     * NullPointerException on null, and only UnsupportedEncodingException is caught here.
     */
    @Override
    public StockQuoSnapshotResponse getStockSnapshot(
            String securityId) throws CowboyException {

        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        String stockSnapshotUrl = "http://quotes.example/stock/snapshot";
        String paramsString = null;
        String stockSnapshotResponseString;
        try {
            // Only securityID is URL-encoded, so reserved characters cannot split the query. For
            // example, "A B&C" is sent as "A+B%26C".
            paramsString = "?platform=android&version=" + CowboySetting.CLIENT_VERSION
                    + "&securityID=" + URLEncoder.encode(securityId, "UTF-8");
            stockSnapshotUrl += paramsString;
            stockSnapshotResponseString = cowboyHttpsClientUtil.getURL(stockSnapshotUrl);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run. If it did, the empty string would be handed to JsonUtil in place of a reply.
            e.printStackTrace();
            stockSnapshotResponseString = "";
        }


        // JsonUtil supplies either the wrapper or null, and the inner response is passed back
        // unchanged.
        StockQuoSnapshotResponseWapper wapper = JsonUtil.Json2Object(stockSnapshotResponseString,
                StockQuoSnapshotResponseWapper.class);
        if (wapper == null)
            return null;
        return wapper.getResponse();
    }

    /**
     * Minute data, using the same request shape and null handling as getStockSnapshot. Only the
     * endpoint path and the wrapper class differ.
     */
    @Override
    public StockQuoMinResponse getstockMin(String securityId) throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        String stockSnapshotUrl = "http://quotes.example/stock/min";
        String paramsString = null;
        String stockMinResponseString;
        try {
            paramsString = "?platform=android&version=" + CowboySetting.CLIENT_VERSION
                    + "&securityID=" + URLEncoder.encode(securityId, "UTF-8");
            stockSnapshotUrl += paramsString;
            stockMinResponseString = cowboyHttpsClientUtil.getURL(stockSnapshotUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            stockMinResponseString = "";
        }

        StockMinResponseWapper wapper = JsonUtil.Json2Object(stockMinResponseString,
                StockMinResponseWapper.class);
        if (wapper == null)
            return null;
        return wapper.getResponse();
    }

    /**
     * Daily data starting from beginDate. Unlike securityId, beginDate is appended without
     * encoding, so it must already be URL-safe. A null beginDate becomes the literal text "null"
     * through string concatenation.
     */
    @Override
    public StockQuoDayResponse getStockDay(String securityId, String beginDate)
            throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        String stockSnapshotUrl = "http://quotes.example/stock/day";
        String paramsString = null;
        String stockDayResponseString;
        try {
            paramsString = "?platform=android&version=" + CowboySetting.CLIENT_VERSION
                    + "&securityID=" + URLEncoder.encode(securityId, "UTF-8") + "&beginDate=" + beginDate;
            stockSnapshotUrl += paramsString;
            stockDayResponseString = cowboyHttpsClientUtil.getURL(stockSnapshotUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            stockDayResponseString = "";
        }

        StockQuoDayResponseWapper wapper = JsonUtil.Json2Object(stockDayResponseString,
                StockQuoDayResponseWapper.class);
        if (wapper == null)
            return null;
        return wapper.getResponse();
    }

    /**
     * Weekly counterpart of getStockDay. It follows the same unencoded beginDate rule and returns
     * null when no wrapper is parsed.
     */
    @Override
    public StockQuoWeekResponse getStockWeek(String securityId,
                                             String beginDate) throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        String stockSnapshotUrl = "http://quotes.example/stock/week";
        String paramsString = null;
        String stockWeekResponseString;
        try {
            paramsString = "?platform=android&version=" + CowboySetting.CLIENT_VERSION
                    + "&securityID=" + URLEncoder.encode(securityId, "UTF-8") + "&beginDate=" + beginDate;
            stockSnapshotUrl += paramsString;
            stockWeekResponseString = cowboyHttpsClientUtil.getURL(stockSnapshotUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            stockWeekResponseString = "";
        }

        StockQuoWeekResponseWapper wapper = JsonUtil.Json2Object(stockWeekResponseString,
                StockQuoWeekResponseWapper.class);

        if (wapper == null)
            return null;
        return wapper.getResponse();
    }

    /**
     * Monthly counterpart of getStockDay; the request differs only in the endpoint path and the
     * wrapper class used for the reply.
     */
    @Override
    public StockQuoMonthResponse getStockMonth(String securityId,
                                               String beginDate) throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        String stockSnapshotUrl = "http://quotes.example/stock/month";
        String paramsString = null;
        String stockMonthResponseString;
        try {
            paramsString = "?platform=android&version=" + CowboySetting.CLIENT_VERSION
                    + "&securityID=" + URLEncoder.encode(securityId, "UTF-8") + "&beginDate=" + beginDate;
            stockSnapshotUrl += paramsString;
            stockMonthResponseString = cowboyHttpsClientUtil.getURL(stockSnapshotUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            stockMonthResponseString = "";
        }

        StockQuoMonthResponseWapper wapper = JsonUtil.Json2Object(stockMonthResponseString,
                StockQuoMonthResponseWapper.class);
        if (wapper == null)
            return null;
        return wapper.getResponse();
    }

    /**
     * Quote data for one security, requested with platform, version and the encoded securityID
     * only, without a beginDate.
     */
    @Override
    public StockQuoQuoteResponse getStockQuote(String securityId) throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        String stockSnapshotUrl = "http://quotes.example/stock/quote";
        String paramsString = null;
        String quoteResponseString;
        try {
            paramsString = "?platform=android&version=" + CowboySetting.CLIENT_VERSION
                    + "&securityID=" + URLEncoder.encode(securityId, "UTF-8");
            stockSnapshotUrl += paramsString;
            quoteResponseString = cowboyHttpsClientUtil.getURL(stockSnapshotUrl);
        } catch  (UnsupportedEncodingException e) {
            e.printStackTrace();
            quoteResponseString = "";
        }

        StockQuoQuoteResponseWapper wapper = JsonUtil.Json2Object(quoteResponseString, StockQuoQuoteResponseWapper.class);

        if (wapper == null)
            return null;
        return wapper.getResponse();
    }

    /**
     * The same single-parameter GET as getStockQuote, sent to its own endpoint and unwrapped from
     * StockQuoFiveResponseWapper.
     */
    @Override
    public StockQuoFiveResponse getStockFive(String securityId) throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        String stockSnapshotUrl = "http://quotes.example/stock/five";
        String paramsString = null;
        String stockFiveResponseString;
        try {
            paramsString = "?platform=android&version=" + CowboySetting.CLIENT_VERSION
                    + "&securityID=" + URLEncoder.encode(securityId, "UTF-8");
            stockSnapshotUrl += paramsString;
            stockFiveResponseString = cowboyHttpsClientUtil.getURL(stockSnapshotUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            stockFiveResponseString = "";
        }

        StockQuoFiveResponseWapper wapper = JsonUtil.Json2Object(stockFiveResponseString,
                StockQuoFiveResponseWapper.class);

        if (wapper == null)
            return null;
        return wapper.getResponse();
    }

    /**
     * POSTs the basic request parameters plus stockCode and indexType as one flat JSON object to a
     * separate HTTPS host. It uses a plain Gson without the null-string adapter factory and never
     * touches the JsonUtil cache.
     */
    @Override
    public MainIndexResponse getMainIndex(String stockCode,
                                          String indexType) throws CowboyException {

        /** put common data */
        Map<String, String> postParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

        /** put common data end */
        /** specific params */
        postParams.put("stockCode", stockCode);
        postParams.put("indexType", indexType);
        /** specific params end */

        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();

        Gson gson = new Gson();
        String postData = gson.toJson(postParams);
        String stockSnapshotUrl = "https://company-data.example/company/mainindex";
        String stockSnapshotResponseString = cowboyHttpsClientUtil.postURL(stockSnapshotUrl, postData);

        MainIndexResponseWrapper wapper = null;
        // The reply is mapped only when it is non-empty and begins with "{". An empty body, or one
        // starting with "[" or "<", yields null without any attempt to parse. A body that starts
        // with "{" but is malformed is left to Gson, whose JsonSyntaxException is unchecked and is
        // not converted to CowboyException.
        if (!TextUtils.isEmpty(stockSnapshotResponseString) && stockSnapshotResponseString.startsWith("{")) {
            wapper = gson.fromJson(stockSnapshotResponseString, MainIndexResponseWrapper.class);
        }
        if (wapper == null)
            return null;
        return wapper.getResponse();
    }

}
