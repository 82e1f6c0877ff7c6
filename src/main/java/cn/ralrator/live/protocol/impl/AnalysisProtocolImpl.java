/*
 * Builds JSON POST requests to the quotes and analysis web services and turns each response into a
 * typed result. Every request starts from the map returned by
 * CowboyHttpsClientUtil.getCowboyBasicRequestParams(), adds its own name/value pairs, and is sent
 * through the shared CowboyHttpsClientUtil instance. The raw body is written to a cache file when
 * a file name is given. It is then checked as JSON and mapped by Gson into a wrapper class. The
 * public methods call the no-cache helper with a fixed endpoint and parameter names, then unwrap
 * the wrapper's getResponse(), returning null when no wrapper was produced.
 */
package cn.ralrator.live.protocol.impl;

import android.text.TextUtils;

import cn.ralrator.live.constant.Constant;
import cn.ralrator.live.entity.NullStringToEmptyAdapterFactory;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.investment.activity.ConceptDetailsStockWrapper;
import cn.ralrator.live.investment.activity.ConceptDetailsWrapper;
import cn.ralrator.live.investment.activity.DetailsChanceWrapper;
import cn.ralrator.live.investment.shake.ShakeHistoryResponse;
import cn.ralrator.live.investment.shake.ShakeHistoryResponseWrapper;
import cn.ralrator.live.investment.shake.ShakeIndexWrapper;
import cn.ralrator.live.investment.shake.ShakeResultWrapper;
import cn.ralrator.live.investment.test.TestIndexResponseWrapper;
import cn.ralrator.live.investment.test.TestStockResultWrapper;
import cn.ralrator.live.protocol.AnalysisProtocol;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.StockQuoDayResponse;
import cn.ralrator.live.protocol.to.wapper.ResponseWapper;
import cn.ralrator.live.protocol.to.wapper.StockQuoDayResponseWapper;
import cn.ralrator.live.quotes.bandKing.response.BandKingPoolResponseWrapper;
import cn.ralrator.live.quotes.bandKing.response.IndexProductPoolResponse;
import cn.ralrator.live.quotes.bandKing.response.OperationRobotResponse;
import cn.ralrator.live.quotes.bandKing.response.OperationRobotResponseWrapper;
import cn.ralrator.live.quotes.historyPoint.IndexBaseInfoResponse;
import cn.ralrator.live.quotes.historyPoint.IndexBaseInfoResponseWrapper;
import cn.ralrator.live.quotes.historyPoint.IndexSearchResponse;
import cn.ralrator.live.quotes.historyPoint.IndexSearchResponseWrapper;
import cn.ralrator.live.quotes.historyPoint.IndexStatusResponse;
import cn.ralrator.live.quotes.historyPoint.IndexStatusResponseWrapper;
import cn.ralrator.live.quotes.historyPoint.IndexStockInfoResponse;
import cn.ralrator.live.quotes.historyPoint.IndexStockInfoResponseWrapper;
import cn.ralrator.live.quotes.historyPoint.StockSafeLineResponse;
import cn.ralrator.live.quotes.historyPoint.StockSafeLineResponseWrapper;
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollResponse;
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollWrapper;
import cn.ralrator.live.quotes.indexPromote.model.IndexPromoteResponse;
import cn.ralrator.live.quotes.indexPromote.model.IndexPromoteResponseWrapper;
import cn.ralrator.live.quotes.positionSystem.PositionStockDetailOptionHistoryWrapper;
import cn.ralrator.live.quotes.positionSystem.PositionStockDetailRobotWrapper;
import cn.ralrator.live.quotes.positionSystem.PositionStockPool;
import cn.ralrator.live.quotes.positionSystem.PositionStockPoolWrapper;
import cn.ralrator.live.util.CowboyHttpsClientUtil;
import cn.ralrator.live.util.JsonUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Reached through getInstance(). Most public methods build their request the same way, so each new
 * endpoint needs only a wrapper class, a URL and its parameter names.
 */
public class AnalysisProtocolImpl extends AnalysisProtocol{

    /**
     * Holds the single instance. It stays null until getInstance() first runs.
     */
    private static AnalysisProtocolImpl analysisProtocol;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AnalysisProtocolImpl getInstance() {
        if (analysisProtocol == null) {
            analysisProtocol = new AnalysisProtocolImpl();
        }
        return analysisProtocol;
    }

    /**
     * Same as the five-argument overload but passes a null file name, so the response is never
     * cached.
     */
    private <T> T setResultInfoForResultPhp (Class <T> tClass, String method, String[] params,
                                             String... values) throws CowboyException {
        return setResultInfoForResultPhp(tClass, method, null, params, values);
    }

    /**
     * Unlike getResponseWrapperFromGsonPostUrl, sends the parameters nested one level down as
     * {"request": {...}} and always posts to one fixed URL, with the service chosen by the
     * "method" entry. The pipeline is build map, post, optionally cache, validate, map.
     */
    private <T> T setResultInfoForResultPhp(Class<T> clazz, String method, String saveFileName, String[] params,
                                            String... values) throws CowboyException {
        CowboyHttpsClientUtil clientUtil;
        String jsonString;
        Gson gson;
        Map<String, String > requestParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        // The "method" entry is written before the caller's pairs, so a caller pair also named
        // "method" replaces it.
        requestParams.put("method", method);
        // Pairs are added only when both arrays exist and have equal length; otherwise every
        // caller pair is dropped silently. For example, params {"a", "b"} with a single value "1"
        // gives lengths 2 and 1, so neither is sent.
        if (params != null && values != null && params.length == values.length) {
            for (int i = 0, len = values.length; i < len; i++) {
                requestParams.put(params[i], values[i]);
            }
        }
        // Wraps the flat parameter map under the key "request", giving a body shaped like
        // {"request": {"method": "...", ...}}.
        Map<String, Map<String, String>> paramMap = new HashMap<>();
        paramMap.put("request", requestParams);
        clientUtil = CowboyHttpsClientUtil.getInstance();
        // A new Gson is built on every call with NullStringToEmptyAdapterFactory registered, so
        // the same null-string handling applies to serializing the request and parsing the reply.
        gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<T>()).create();
        String url = "https://www.quotes-mobile.example/mobileService.php";
        jsonString = clientUtil.postURL(url, gson.toJson(paramMap));
        // Caching depends only on the file name here, so an empty body is still written to the
        // cache.
        if(!TextUtils.isEmpty(saveFileName)) {
            JsonUtil.cacheData(jsonString,saveFileName);
        }
        try {
            // reject bodies that are not valid JSON before mapping
            new JsonParser().parse(jsonString);
            // Gson's JsonSyntaxException extends JsonParseException, so a body that parses as JSON
            // but does not fit clazz also lands in the catch below.
            return gson.fromJson(jsonString, clazz);
        } catch (JsonParseException e) {
            // Any parse or mapping failure becomes a CowboyException with a fixed user-facing
            // message. The original exception is not attached.
            throw new CowboyException("服务器异常，请稍后重试");
        }
    }

    /**
     * Used by every public method here. It passes a null file path, so the cache step in
     * getResponseWrapperFromGsonPostUrl is always skipped.
     */
    private <T> T getResponseWrapperFromGsonPostUrlNoCache(Class<T> tClass, String url,String[] params,
                                                           String... values) throws CowboyException {
        return getResponseWrapperFromGsonPostUrl(tClass, url, null, params, values);
    }

    /**
     * Unlike setResultInfoForResultPhp, sends the basic parameters and caller pairs as one flat
     * JSON object to the given URL, with no "request" envelope and no "method" entry.
     */
    private <T> T getResponseWrapperFromGsonPostUrl(Class<T> wrapperClass, String url, String filePath, String[] params,
                                                    String... values) throws CowboyException {
        Map<String, String > requestParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        // Same pairing rule as above: both arrays must be non-null with equal lengths, or no
        // caller pair is added. When a caller passes a lone null after the URL, params is null and
        // values is an empty array, so only the basic parameters go out.
        if (params != null && values != null && params.length == values.length) {
            for (int i = 0, len = values.length; i < len; i++) {
                requestParams.put(params[i], values[i]);
            }
        }
        // Rebuilt per request, as in the other helper, with the null-string adapter factory
        // registered for both directions.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<T>()).create();
        String responseString = CowboyHttpsClientUtil.getInstance().postURL(url, gson.toJson(requestParams));
        // Writes to the cache only when there is both a path and a non-empty body, so an empty
        // reply never overwrites a cached file.
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(responseString)) {
            JsonUtil.cacheData(responseString, filePath);
        }
        try {
            // reject bodies that are not valid JSON before mapping
            new JsonParser().parse(responseString);
            // Mapping errors reach the catch as well, because JsonSyntaxException is a subclass of
            // JsonParseException.
            return gson.fromJson(responseString, wrapperClass);
        } catch (JsonParseException e) {
            // Converts parse and mapping failures into CowboyException, so callers only have to
            // handle one checked exception type.
            throw new CowboyException("Json解析异常");
        }
    }


    /**
     * Posts productType and tabIndex to the index search endpoint and returns the inner response,
     * or null if mapping gave no wrapper.
     */
    public IndexSearchResponse getIndexSearch(String productType, String tabIndex) throws CowboyException {
        IndexSearchResponseWrapper response =  getResponseWrapperFromGsonPostUrlNoCache(IndexSearchResponseWrapper.class, "https://analysis.quotes.example/index/function/search/info",
                new String[]{"productType", "tabIndex"}, productType, tabIndex);
        return null == response ? null : response.getResponse();
    }

    @Override
    public IndexBaseInfoResponse getIndexBaseInfo(String stockCode, String productType, String mark) throws CowboyException {
        IndexBaseInfoResponseWrapper response =  getResponseWrapperFromGsonPostUrlNoCache(IndexBaseInfoResponseWrapper.class,
                "https://analysis.quotes.example/index/function/basic/info", new String[]{"stockCode", "productType", "mark"}, stockCode, productType, mark);
        return null == response ? null : response.getResponse();
    }

    @Override
    public IndexStockInfoResponse getIndexStockInfo(String stockCode, String productType) throws CowboyException {
        IndexStockInfoResponseWrapper response =  getResponseWrapperFromGsonPostUrlNoCache(IndexStockInfoResponseWrapper.class,
                "https://analysis.quotes.example/indexproduct/index/timefresh", new String[]{"stockCode", "productType"}, stockCode, productType);
        return null == response ? null : response.getResponse();
    }

    /**
     * Sends only stockCode. All other request fields come from the basic parameters.
     */
    @Override
    public IndexStatusResponse getIndexStatus(String stockCode) throws CowboyException {
        IndexStatusResponseWrapper response =  getResponseWrapperFromGsonPostUrlNoCache(IndexStatusResponseWrapper.class,
                "https://analysis.quotes.example/indexproduct/order/status", new String[]{"stockCode"}, stockCode);
        return null == response ? null : response.getResponse();
    }

    /**
     * Requests the main K-line index data. Five names and five values are passed, so the lengths
     * match and every pair is sent.
     */
    public StockQuoDayResponse historyPointIndexData(String stockCode, String pageSize, String productType, String indexType, String kindexType) throws CowboyException {
        StockQuoDayResponseWapper response = getResponseWrapperFromGsonPostUrlNoCache(
                StockQuoDayResponseWapper.class, "https://analysis.quotes.example/indexproduct/kline/index/main",
                new String[]{"stockCode", "pageSize", "productType", "indexType", "kindexType"}, stockCode, pageSize, productType, indexType, kindexType);
        return null == response ? null : response.getResponse();
    }

    @Override
    public StockSafeLineResponse getStockSafeLine(String stockCode) throws CowboyException {
        StockSafeLineResponseWrapper response = getResponseWrapperFromGsonPostUrlNoCache(
                StockSafeLineResponseWrapper.class, "https://analysis.quotes.example/indexproduct/stock/safeline",
                new String[]{"stockCode"}, stockCode);
        return null == response ? null : response.getResponse();
    }

    /**
     * The endpoint comes from Constant.URL_INDEX_PROMOTE rather than a literal, so the target is
     * set wherever that constant is defined.
     */
    @Override
    public IndexPromoteResponse getIndexPromote(String productType) throws CowboyException {
        IndexPromoteResponseWrapper response = getResponseWrapperFromGsonPostUrlNoCache(
                IndexPromoteResponseWrapper.class, Constant.URL_INDEX_PROMOTE, new String[]{"productType"}, productType
        );
        return null == response ? null : response.getResponse();
    }

    /**
     * Shares IndexProductScrollWrapper with noticeTextScroll; the two differ only in endpoint and
     * parameters.
     */
    public IndexProductScrollResponse indexProductScroll(String productType) throws CowboyException {
        IndexProductScrollWrapper response = getResponseWrapperFromGsonPostUrlNoCache(
                IndexProductScrollWrapper.class, "https://m.quotes.example/activity/index/notice/list/v2", new String[]{"productType"}, productType
        );
        return null == response ? null : response.getResponse();
    }

    /**
     * Sends roomId, position and databankId to the live notice list and unwraps the result into
     * the same scroll response type as indexProductScroll.
     */
    public IndexProductScrollResponse noticeTextScroll(String roomId, String position, String databankId) throws CowboyException {
        IndexProductScrollWrapper response = getResponseWrapperFromGsonPostUrlNoCache(
                IndexProductScrollWrapper.class, "https://m.quotes.example/activity/live/notice/list", new String[]{"roomId", "position", "databankId"}, roomId, position, databankId
        );
        return null == response ? null : response.getResponse();
    }

    /**
     * Paging is set by pageNum, which is passed as a string unchanged.
     */
    public OperationRobotResponse indexProductStockDetailRobot(String stockCode, String robotType, String pageNum, String productType) throws CowboyException {
        OperationRobotResponseWrapper response = getResponseWrapperFromGsonPostUrlNoCache(
                OperationRobotResponseWrapper.class, "https://analysis.quotes.example/indexproduct/stock/wave/robot",
                new String[]{"stockCode", "robotType", "pageNum", "productType"}, stockCode, robotType, pageNum, productType
        );
        return null == response ? null : response.getResponse();
    }

    /**
     * The boolean typeFlag is sent under the name "type", as "1" when true and "0" when false.
     */
    public IndexProductPoolResponse indexProductStockPool(String productType, String poolType, boolean typeFlag, String sortType, String sort, String pageNum) throws CowboyException {
        BandKingPoolResponseWrapper response = getResponseWrapperFromGsonPostUrlNoCache(
                BandKingPoolResponseWrapper.class, "https://analysis.quotes.example/indexproduct/tpe/pool/detail/v2",
                new String[]{"productType", "poolType", "type", "sortType", "sort", "pageNum"},
                productType, poolType, typeFlag ? "1" : "0", sortType, sort, pageNum
        );
        return null == response ? null : response.getResponse();
    }

    /**
     * The trailing null binds to the params array and leaves values empty, so only the basic
     * request parameters are sent. The same pattern is used by shakeResult, shakeHistory,
     * testIndex and getIndexUpgrade.
     */
    public ShakeIndexWrapper.ShakeIndexResponse shakeIndex() throws CowboyException {
        ShakeIndexWrapper response = getResponseWrapperFromGsonPostUrlNoCache(
                ShakeIndexWrapper.class, "https://aistock.quotes.example/shake/index", null
        );
        return null == response ? null : response.getResponse();
    }

    public ShakeResultWrapper.ShakeResultResponse shakeResult() throws CowboyException {
        ShakeResultWrapper response = getResponseWrapperFromGsonPostUrlNoCache(
                ShakeResultWrapper.class, "https://aistock.quotes.example/shake/query", null
        );
        return null == response ? null : response.getResponse();
    }

    public ShakeHistoryResponse shakeHistory() throws CowboyException {
        ShakeHistoryResponseWrapper response = getResponseWrapperFromGsonPostUrlNoCache(
                ShakeHistoryResponseWrapper.class, "https://aistock.quotes.example/shake/history", null
        );
        return null == response ? null : response.getResponse();
    }

    public TestIndexResponseWrapper.TestIndexResponse testIndex() throws CowboyException {
        TestIndexResponseWrapper response = getResponseWrapperFromGsonPostUrlNoCache(
                TestIndexResponseWrapper.class, "https://aistock.quotes.example/survey/index", null
        );
        return null == response ? null : response.getResponse();
    }

    /**
     * Sends only stockCode to the survey query endpoint and unwraps the test result.
     */
    public TestStockResultWrapper.TestStockResultResponse testStockResult(String stockCode) throws CowboyException {
        TestStockResultWrapper response = getResponseWrapperFromGsonPostUrlNoCache(
                TestStockResultWrapper.class, "https://aistock.quotes.example/survey/query", new String[]{"stockCode"}, stockCode
        );
        return null == response ? null : response.getResponse();
    }

    /**
     * sortFlag maps to "sort" as "1" for true and "2" for false. pageNum is turned into a decimal
     * string, so page 3 is sent as "3".
     */
    public ConceptDetailsStockWrapper.ConceptDetailsStock conceptDetailsStock(String changeId, String conceptId, boolean sortFlag, int pageNum) throws CowboyException {
       ConceptDetailsStockWrapper response =  getResponseWrapperFromGsonPostUrlNoCache(
               ConceptDetailsStockWrapper.class, "https://analysis.quotes.example/intelligent/service/concept/stocks",
               new String[]{"changeId", "conceptId", "sort", "pageNum"},
               changeId, conceptId, sortFlag ? "1" : "2", String.valueOf(pageNum)
       );
       return null == response ? null : response.getResponse();
    }

    /**
     * The int pageNum is converted with String.valueOf so it fits the helper's string varargs.
     */
    public DetailsChanceWrapper.DetailsChanceResponse conceptDetailsChance(String conceptId, int pageNum) throws CowboyException {
        DetailsChanceWrapper response = getResponseWrapperFromGsonPostUrlNoCache(
                DetailsChanceWrapper.class, "https://analysis.quotes.example/intelligent/service/concept/chance", new String[]{"conceptId", "pageNum"},
                conceptId, String.valueOf(pageNum)
        );
        return null == response ? null : response.getResponse();
    }

    public ConceptDetailsWrapper.ConceptDetails conceptDetails(String conceptId) throws CowboyException {
        ConceptDetailsWrapper response = getResponseWrapperFromGsonPostUrlNoCache(
                ConceptDetailsWrapper.class, "https://f10.quotes.example/exp/concept/funds", new String[]{"conceptId"}, conceptId
        );
        return null == response ? null : response.getResponse();
    }

    /**
     * The endpoint is taken from Constant.POSITION_STOCK_DETAIL_ROBOT, and stockCode, tradeDate
     * and action are sent under those names.
     */
    public PositionStockDetailRobotWrapper.Robot positionStockDetailRobot(String stockCode, String tradeDate, String action) throws CowboyException {
        PositionStockDetailRobotWrapper response = getResponseWrapperFromGsonPostUrlNoCache(
                PositionStockDetailRobotWrapper.class, Constant.POSITION_STOCK_DETAIL_ROBOT,
                new String[]{"stockCode", "tradeDate", "action"}, stockCode, tradeDate, action
        );
        return null == response ? null : response.getResponse();
    }

    /**
     * Sends stockCode and pageNum to Constant.POSITION_STOCK_DETAIL_OPTION_HISTORY and unwraps the
     * history response.
     */
    public PositionStockDetailOptionHistoryWrapper.RobotOptionHistory positionStockDetailOptionHistory(String stockCode, String pageNum) throws CowboyException {
        PositionStockDetailOptionHistoryWrapper response = getResponseWrapperFromGsonPostUrlNoCache(
                PositionStockDetailOptionHistoryWrapper.class, Constant.POSITION_STOCK_DETAIL_OPTION_HISTORY,
                new String[]{"stockCode", "pageNum"}, stockCode, pageNum
        );
        return null == response ? null : response.getResponse();
    }

    /**
     * When typeFlag is false, the "type" entry holds null rather than "0" as in
     * indexProductStockPool. How that entry appears in the body depends on how the Gson built in
     * the helper writes null map values.
     */
    public PositionStockPool positionStockPool(String productType, String poolType, boolean typeFlag, String sortType, String sort, String pageNum) throws CowboyException {
        PositionStockPoolWrapper response = getResponseWrapperFromGsonPostUrlNoCache(
                PositionStockPoolWrapper.class, Constant.POSITION_STOCK_POOL,
                new String[]{"productType", "poolType", "type", "sortType", "sort", "pageNum"},
                productType, poolType, typeFlag ? "1" : null, sortType, sort, pageNum
        );
        return null == response ? null : response.getResponse();
    }

    /**
     * Returns the generic Response from the upgrade endpoint. No request pairs are sent beyond the
     * basic parameters, and the result is null when no wrapper was mapped.
     */
    public Response getIndexUpgrade() throws CowboyException {
        ResponseWapper responseWapper = getResponseWrapperFromGsonPostUrlNoCache(ResponseWapper.class,
                Constant.URL_INDEX_UPGRADE, null);
        return responseWapper != null ? responseWapper.getResponse() : null;
    }
}
