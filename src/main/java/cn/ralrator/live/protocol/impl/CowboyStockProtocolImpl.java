/*
 * Client for a stock app's server calls: each public method sends one request, parses the JSON
 * reply into a wrapper class with Gson and returns the wrapper's inner response, or null when the
 * wrapper itself parses to null. Most methods go through one of two private helpers.
 * setResultInfoForResultPhp nests the parameters under a "request" key with a "method" name and
 * posts to one fixed mobileService.php address. getResponseWrapperFromGsonPostUrl posts the
 * parameters flat to an address chosen per call. Both start from CowboyHttpsClientUtil's basic
 * request parameters, pair keys with values by position, can cache the raw reply, and turn JSON
 * parse failures into CowboyException.
 */
package cn.ralrator.live.protocol.impl;

import android.text.TextUtils;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.askStock.AskStockListKtWrapper;
import cn.ralrator.live.askStock.AskStockListResponse;
import cn.ralrator.live.askStock.AskStockOrderResponse;
import cn.ralrator.live.askStock.AskStockResponseWrapper;
import cn.ralrator.live.askStock.SelectedAskStockResponse;
import cn.ralrator.live.askStock.SelectedAskStockResponseWrapper;
import cn.ralrator.live.entity.NullStringToEmptyAdapterFactory;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.indexPage.searchLiveStock.SearchLiveStockResponse;
import cn.ralrator.live.indexPage.searchLiveStock.SearchLiveStockResponseWrapper;
import cn.ralrator.live.investment.response.CapacityRadarResponse;
import cn.ralrator.live.investment.response.CapacityRadarResponseWrapper;
import cn.ralrator.live.investment.response.IntelInvestResponse;
import cn.ralrator.live.investment.response.IntelInvestResponseWrapper;
import cn.ralrator.live.investment.selectstock.StockResponse;
import cn.ralrator.live.investment.selectstock.StockResponseWrapper;
import cn.ralrator.live.protocol.CowboyStockProtocol;
import cn.ralrator.live.protocol.to.ActiveResponse;
import cn.ralrator.live.protocol.to.AskStockResponse;
import cn.ralrator.live.protocol.to.BaseStockResponse;
import cn.ralrator.live.protocol.to.BaseTopResponse;
import cn.ralrator.live.protocol.to.BookingResponse;
import cn.ralrator.live.protocol.to.MyStockResponse;
import cn.ralrator.live.protocol.to.PersonalStockResponse;
import cn.ralrator.live.protocol.to.wapper.PersonalStockResponseWrapper;
import cn.ralrator.live.protocol.to.NativeOrderResponse;
import cn.ralrator.live.protocol.to.NewStockDetailResponse;
import cn.ralrator.live.protocol.to.NewStockResponse;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.SearchResponse;
import cn.ralrator.live.protocol.to.SnapshotResponse;
import cn.ralrator.live.protocol.to.StockCommentsResponse;
import cn.ralrator.live.protocol.to.StockSerachResponse;
import cn.ralrator.live.protocol.to.StockIndividualDateResponse;
import cn.ralrator.live.protocol.to.StockIndividualDetailResponse;
import cn.ralrator.live.protocol.to.StockIndividualResponse;
import cn.ralrator.live.protocol.to.StockInitResponse;
import cn.ralrator.live.protocol.to.StockQuotationBasicInfoResponse;
import cn.ralrator.live.protocol.to.StockRankDetailResponse;
import cn.ralrator.live.protocol.to.StockRankResponse;
import cn.ralrator.live.protocol.to.wapper.ActiveResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.AskStockResponseWapper;
import cn.ralrator.live.protocol.to.wapper.BaseResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.BaseTopResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.BookingResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.MyStockResponseWapper;
import cn.ralrator.live.protocol.to.wapper.NativeOrderResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.NewStockDetailResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.NewStockResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.ResponseWapper;
import cn.ralrator.live.protocol.to.wapper.SearchResponseWapper;
import cn.ralrator.live.protocol.to.wapper.SnapshotResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.StockCommentsResponseWapper;
import cn.ralrator.live.protocol.to.wapper.StockSerachResponseWapper;
import cn.ralrator.live.protocol.to.wapper.StockIndividualDateResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.StockIndividualDetailResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.StockIndividualResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.StockInitResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.StockQuotationBasicInfoResponseWapper;
import cn.ralrator.live.protocol.to.wapper.StockRankDetailResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.StockRankResponseWrapper;
import cn.ralrator.live.quotes.bandKing.response.QuotesRankResponse;
import cn.ralrator.live.quotes.bandKing.response.QuotesRankResponseWrapper;
import cn.ralrator.live.quotes.searchStock.model.SearchStockResponse;
import cn.ralrator.live.quotes.searchStock.model.SearchStockResponseWrapper;
import cn.ralrator.live.quotes.searchStock.model.SelectStockLabelResponse;
import cn.ralrator.live.quotes.searchStock.model.SelectStockLabelResponseWrapper;
import cn.ralrator.live.quotes.selectStocks.model.SelectStockResponse;
import cn.ralrator.live.quotes.selectStocks.model.SelectStockResponseWrapper;
import cn.ralrator.live.quotes.selectStocks.model.StockWarningModel;
import cn.ralrator.live.quotes.selectStocks.model.StockWarningResponse;
import cn.ralrator.live.quotes.selectStocks.model.StockWarningResponseWrapper;
import cn.ralrator.live.quotes.smartTag.SmartTagEnterResponse;
import cn.ralrator.live.quotes.smartTag.SmartTagEnterResponseWrapper;
import cn.ralrator.live.quotes.smartTag.SmartTagListResponse;
import cn.ralrator.live.quotes.smartTag.SmartTagListResponseWrapper;
import cn.ralrator.live.selectionpool.model.SelectionStockInitResponse;
import cn.ralrator.live.selectionpool.model.SelectionStockInitResponseWrapper;
import cn.ralrator.live.util.CowboyHttpsClientUtil;
import cn.ralrator.live.util.JsonUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Concrete CowboyStockProtocol whose methods each wrap one remote call and hold no per-call state
 * beyond the shared singleton reference.
 */
public class CowboyStockProtocolImpl extends CowboyStockProtocol {

    /**
     * Shared instance, created on the first getInstance call and handed back unchanged on every
     * later call.
     */
    private static CowboyStockProtocolImpl cowboyStockProtocol = null;

    /**
     * Lazily builds the singleton when the field is still null, so callers should reach the
     * protocol through here rather than holding their own instances.
     */
    public static CowboyStockProtocolImpl getInstance() {
        if (cowboyStockProtocol == null) {
            cowboyStockProtocol = new CowboyStockProtocolImpl();
        }

        return cowboyStockProtocol;
    }

    /**
     * Same call as the five-argument overload, with a null cache key, so the reply text is never
     * handed to JsonUtil.cacheData from this path.
     */
    private <T> T setResultInfoForResultPhp(Class<T> cls, String method, String[] keyArray, String... mutilkeyArray) throws CowboyException {
        return setResultInfoForResultPhp(cls, method, null, keyArray, mutilkeyArray);
    }

    /**
     * Posts a body of the form {"request":{basic params…, "method":method, key:value…}} to the
     * mobileService.php address. It then parses the reply into cls. For example, searchStock's
     * call yields {"request":{…, "method":"searchStock", "stock":"600000"}} for the input
     * "600000".
     */
    private <T> T setResultInfoForResultPhp(Class<T> cls, String method, String cacheKey, String[] keyArray, String... mutilkeyArray) throws CowboyException {
        // The basic parameters map returned here is filled in place, so the method name and the
        // caller's pairs sit beside whatever common fields it already holds.
        Map<String, String> basics = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        basics.put("method", method);

        // Pairs are copied only when both arrays are non-null and have the same length. A call
        // with two keys but one value therefore adds neither pair and still sends the request with
        // the basics and method only. A null keyArray, as askStockInfo passes, also skips the
        // loop.
        if (keyArray != null && mutilkeyArray != null && keyArray.length == mutilkeyArray.length) {
            for (int i = 0; i < mutilkeyArray.length; i++) {
                basics.put(keyArray[i], mutilkeyArray[i]);
            }
        }

        // The extra level of nesting is what separates this endpoint's body from the flat body
        // that getResponseWrapperFromGsonPostUrl sends.
        Map<String, Object> params = new HashMap<>();
        params.put("request", basics);

        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
        // The same Gson instance, with NullStringToEmptyAdapterFactory registered, is used both to
        // serialise the outgoing map and to parse the reply. The factory therefore applies in both
        // directions.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
        String result = cowboyHttpsClientUtil.postURL("https://www.stockapp-mobile.example/mobileService.php", gson.toJson(params));

        // 缓存
        if (!TextUtils.isEmpty(cacheKey)) {
            // The raw text is cached before any validation, so a reply that later fails to parse
            // is still stored under cacheKey.
            JsonUtil.cacheData(result, cacheKey);
        }

        // Parsing into a tree first makes malformed text throw JsonParseException here rather than
        // partway through binding. JsonSyntaxException from fromJson is a subclass, so it is
        // caught by the same clause.
        try {
            JsonParser parser = new JsonParser();//创建JSON解析器
            parser.parse(result);

            // Gson's fromJson returns null for an empty reply, which is why every caller checks
            // the wrapper for null before calling getResponse.
            return gson.fromJson(result, cls);
        } catch (JsonParseException e) {
            // The parse failure is replaced by a user-facing "server error, please try again
            // later" message, and the original exception is not kept as a cause.
            throw new CowboyException("服务器异常，请稍后重试");
        }
    }

    /**
     * 不缓存返回结果的POST请求，keyArray与modeKeyArray按位置一一对应
     */
    private <T> T getResponseWrapperFromGsonPostUrlNoCache(Class<T> cls, String url, String[] keyArray, String... modeKeyArray) throws CowboyException {
        // Passes a null cache key, so every call through this overload skips caching. The values
        // are taken as varargs, and a caller may pass a ready-made String[] in their place.
        return getResponseWrapperFromGsonPostUrl(cls, url, null, keyArray, modeKeyArray);
    }

    /**
     * Unlike the PHP helper, no "method" key is added and nothing is nested. The basic parameters
     * plus the caller's pairs are posted as one flat JSON object to url.
     */
    private <T> T getResponseWrapperFromGsonPostUrl(Class<T> cls, String url, String cacheKey, String[] keyArray, String... modeKeyArray) throws CowboyException {
        Map<String, String> basics = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

        // Same positional pairing rule as the PHP helper. getIndividual's three keys and three
        // values give tradeDate, prefixStr and specialBranch entries, while a length mismatch adds
        // none of them.
        if (keyArray != null && modeKeyArray != null && keyArray.length == modeKeyArray.length) {
            for (int i = 0; i < modeKeyArray.length; i++) {
                basics.put(keyArray[i], modeKeyArray[i]);
            }
        }

        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
        // The body is the flat map as JSON. The reply is the raw response text that the parsing
        // below works on.
        String result = CowboyHttpsClientUtil.getInstance().postURL(url, gson.toJson(basics));

        // 缓存
        if (!TextUtils.isEmpty(cacheKey)) {
            // This helper also requires a non-empty reply before caching, so an empty body is
            // never stored under cacheKey.
            if (!TextUtils.isEmpty(result))
                JsonUtil.cacheData(result, cacheKey);
        }

        // Checks the reply is well-formed JSON before binding it, so both tree and binding errors
        // land in the one catch clause below.
        try {
            JsonParser parser = new JsonParser();//创建JSON解析器
            parser.parse(result);

            return gson.fromJson(result, cls);
        } catch (JsonParseException e) {
            // Maps any JSON parse failure from this helper to a CowboyException carrying a
            // JSON-parse message, different from the PHP helper's server-error text.
            throw new CowboyException("Json解析异常");
        }
    }

    /**
     * Builds the PHP-style request by hand instead of through the helper, because the stock name
     * has to be URL-encoded. The request and reply go through JsonUtil rather than the helper's
     * Gson, so there is no tree validation step here.
     */
    @Override
    public Response addMyStock(String stockCode, String stockName) throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

        Map<String, Object> params = new HashMap<>();

        Map<String, String> basics = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        basics.put("method", "addMyStock");
        basics.put("stockCode", stockCode);

        try {
            // The name is trimmed, then UTF-8 URL-encoded before it is put into the JSON. A space
            // becomes "+" and non-ASCII characters become %XX sequences. stockName must not be
            // null, since trim is called on it.
            basics.put("stockName", URLEncoder.encode(stockName.trim(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }


        params.put("request", basics);

        // Posts {"request":{…,"method":"addMyStock","stockCode":…,"stockName":…}} to the same
        // mobileService.php address the PHP helper uses.
        String result = cowboyHttpsClientUtil.postURL("https://www.stockapp-mobile.example/mobileService.php", JsonUtil.Object2Json(params));
        ResponseWapper nStockWapper = JsonUtil.Json2Object(result, ResponseWapper.class);

        // A null wrapper from JsonUtil.Json2Object makes this method return null rather than
        // throw.
        return nStockWapper == null ? null : nStockWapper.getResponse();
    }

    /**
     * Same hand-built PHP-style request as addMyStock with method "delMyStock" and only the stock
     * code, since no name needs encoding.
     */
    @Override
    public Response delMyStock(String stockCode) throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

        Map<String, Object> params = new HashMap<>();

        Map<String, String> basics = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        basics.put("method", "delMyStock");
        basics.put("stockCode", stockCode);

        params.put("request", basics);

        String result = cowboyHttpsClientUtil.postURL("https://www.stockapp-mobile.example/mobileService.php", JsonUtil.Object2Json(params));
        ResponseWapper dStockWapper = JsonUtil.Json2Object(result, ResponseWapper.class);

        return dStockWapper == null ? null : dStockWapper.getResponse();
    }

    @Override
    public StockCommentsResponse singleStockInfo(String stockCode, String maxDateTimeValue, String minDateTimeValue
    ) throws CowboyException {

        // Empty or null bounds both become null, so the server gets a null entry rather than an
        // empty string for either time limit.
        String maxDateTime = TextUtils.isEmpty(maxDateTimeValue) ? null : maxDateTimeValue;
        String minDateTime = TextUtils.isEmpty(minDateTimeValue) ? null : minDateTimeValue;

        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

        Map<String, Object> params = new HashMap<>();

        Map<String, String> basics = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        // This call names the server method singleStockInfoV1 and sends the stock code with both
        // time bounds.
        basics.put("method", "singleStockInfoV1");
        basics.put("stockCode", stockCode);
        basics.put("minDateTime", minDateTime);
        basics.put("maxDateTime", maxDateTime);

        params.put("request", basics);

        String result = cowboyHttpsClientUtil.postURL("https://www.stockapp-mobile.example/mobileService.php", JsonUtil.Object2Json(params));
        StockCommentsResponseWapper stockWapper = JsonUtil.Json2Object(result, StockCommentsResponseWapper.class);

        return stockWapper == null ? null : stockWapper.getResponse();
    }

    /**
     * 股票联想搜索，method=searchStock。
     */
    @Override
    public StockSerachResponse searchStock(String stock) throws CowboyException {
        // Sends the search text under the key "stock" through the nested PHP request, so a
        // malformed reply surfaces as the server-error CowboyException.
        StockSerachResponseWapper wapper = setResultInfoForResultPhp(StockSerachResponseWapper.class, "searchStock",
                new String[]{"stock"}, stock);
        return wapper == null ? null : wapper.getResponse();
    }

    @Override
    public AskStockResponse askStock(String stockCode, String askContent) throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

        Map<String, Object> params = new HashMap<>();

        Map<String, String> basics = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        basics.put("method", "askStock");
        basics.put("stockCode", stockCode);

        try {
            // URLEncoder.encode needs a non-null askContent. Because UTF-8 is always supported by
            // Java, the empty catch never runs in practice.
            basics.put("askContent", URLEncoder.encode(askContent, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }

        params.put("request", basics);

        String result = cowboyHttpsClientUtil.postURL("https://www.stockapp-mobile.example/mobileService.php", JsonUtil.Object2Json(params));
        AskStockResponseWapper askStockWapper = JsonUtil.Json2Object(result, AskStockResponseWapper.class);

        return askStockWapper == null ? null : askStockWapper.getResponse();
    }

    @Override
    public AskStockResponse roomSubmitAskStock(String roomId, String stockCode, String askContent, String isRoomCollection) throws CowboyException {

        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

        Map<String, Object> params = new HashMap<>();

        Map<String, String> basics = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        basics.put("method", "roomSubmitAskStock");
        basics.put("roomId", roomId);
        basics.put("stockCode", stockCode);
        basics.put("isRoomCollection", isRoomCollection);
        try {
            // The question text is URL-encoded in UTF-8 for the same reason as in askStock.
            basics.put("askContent", URLEncoder.encode(askContent, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("request", basics);

        String result = cowboyHttpsClientUtil.postURL("https://www.stockapp-mobile.example/mobileService.php", JsonUtil.Object2Json(params));
        AskStockResponseWapper askStockWapper = JsonUtil.Json2Object(result, AskStockResponseWapper.class);

        return askStockWapper == null ? null : askStockWapper.getResponse();
    }

    @Override
    public StockQuotationBasicInfoResponse getStockQuotationBasicInfo(String securityId) throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

        String getUrl = "";
        try {
            // If encoding fails, getUrl stays the empty string. Gson then parses that to null, and
            // the method returns null.
            getUrl = cowboyHttpsClientUtil.getURL("http://hq.stockapp.example/stock/simple"
                    + "?platform=android"
                    + "&version=" + CowboySetting.CLIENT_VERSION
                    + "&securityIDs=" + URLEncoder.encode(securityId, "UTF-8")
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A plain Gson without the null-string adapter and without the tree check is used here. A
        // malformed reply reaches the caller as Gson's unchecked JsonSyntaxException, not as
        // CowboyException.
        Gson gson = new Gson();
        StockQuotationBasicInfoResponseWapper stockWapper = gson.fromJson(getUrl, StockQuotationBasicInfoResponseWapper.class);

        return stockWapper == null ? null : stockWapper.getResponse();
    }

    @Override
    public SnapshotResponse getSnapshot(String securityId) throws CowboyException {
        // The security ID is appended to the query as given, without URL encoding, and the request
        // is a GET.
        String snapshotURL = "http://hq.stockapp.example/stock/snapshotdetail.php" + "?securityID=" + securityId + "&platform=android";
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

        Gson gson = new Gson();
        String result = cowboyHttpsClientUtil.getURL(snapshotURL);

        // Any reply that is empty or does not start with "{" returns null before parsing. For
        // example, a body of "<html>…" or "[]" never reaches Gson.
        if (TextUtils.isEmpty(result) || !result.startsWith("{")) {
            return null;
        }

        // Only a reply that starts with "{" gets here. Bad JSON inside it still throws Gson's
        // unchecked exception, since nothing here catches it.
        SnapshotResponseWrapper wrapper = gson.fromJson(result, SnapshotResponseWrapper.class);

        return wrapper == null ? null : wrapper.getResponse();
    }

    public NewStockResponse getNewStock(String value) throws CowboyException {
        // Sends the one value under the key "type" to the IPO list address.
        NewStockResponseWrapper nStockWapper = getResponseWrapperFromGsonPostUrlNoCache(NewStockResponseWrapper.class, "https://f10.stockapp.example/ipo/find/ipo", new String[]{"type"}, value);

        return nStockWapper == null ? null : nStockWapper.getResponse();
    }

    public NewStockDetailResponse getNewStockDetail(String buyCode) throws CowboyException {
        // Fetches IPO details keyed by buyCode from the f10 host.
        NewStockDetailResponseWrapper detailResponseWrapper = getResponseWrapperFromGsonPostUrlNoCache(NewStockDetailResponseWrapper.class, "https://f10.stockapp.example/ipo/find/ipo/details", new String[]{"buyCode"}, buyCode);

        return detailResponseWrapper == null ? null : detailResponseWrapper.getResponse();
    }

    public StockInitResponse getInitStock() throws CowboyException {
        // The null key array skips the pairing loop, so only the basic parameters are posted.
        StockInitResponseWrapper stockInitResponseWrapper = getResponseWrapperFromGsonPostUrlNoCache(StockInitResponseWrapper.class, "https://f10.stockapp.example/dragon/find/stock/init", null);

        return stockInitResponseWrapper == null ? null : stockInitResponseWrapper.getResponse();
    }

    public StockIndividualResponse getIndividual(String tradeDate, String prefixStr, String specialBranch) throws CowboyException {
        // The three values are passed as a ready-made array in place of varargs and pair by
        // position with tradeDate, prefixStr and specialBranch.
        StockIndividualResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(
                StockIndividualResponseWrapper.class
                , "https://f10.stockapp.example/dragon/find/stock/rank"
                , new String[]{"tradeDate", "prefixStr", "specialBranch"}
                , new String[]{tradeDate, prefixStr, specialBranch}
        );


        return responseWrapper == null ? null : responseWrapper.getResponse();
    }

    public StockRankResponse getStockRank(String value) throws CowboyException {

        // The single value is sent under the key "days" to the branch ranking address.
        StockRankResponseWrapper stockRankResponseWrapper = getResponseWrapperFromGsonPostUrlNoCache(StockRankResponseWrapper.class, "https://f10.stockapp.example/dragon/find/branch/rank", new String[]{"days"}, value);

        return stockRankResponseWrapper == null ? null : stockRankResponseWrapper.getResponse();
    }

    public StockIndividualDateResponse getIndividualDate(String stockCode) throws CowboyException {
        // Requests the list of dates for one stock's detail records.
        StockIndividualDateResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(StockIndividualDateResponseWrapper.class, "https://f10.stockapp.example/dragon/find/stock/detail/dates", new String[]{"stockCode"}, stockCode);

        return responseWrapper == null ? null : responseWrapper.getResponse();
    }

    public StockRankDetailResponse getRankDetail(String code) throws CowboyException {
        // The code argument is sent under the key "branchCode".
        StockRankDetailResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(StockRankDetailResponseWrapper.class, "https://f10.stockapp.example/dragon/find/branch/detail", new String[]{"branchCode"}, code);

        return responseWrapper == null ? null : responseWrapper.getResponse();
    }

    public StockIndividualResponse getHotSearch() throws CowboyException {
        // Posts only the basic parameters. The reply is read into the same
        // StockIndividualResponseWrapper type that getIndividual uses.
        StockIndividualResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(StockIndividualResponseWrapper.class, "https://f10.stockapp.example/dragon/find/stocks/hottest", null);

        return responseWrapper == null ? null : responseWrapper.getResponse();
    }


    public StockIndividualDetailResponse getIndividualDetail(String stockCode, String tradeDate, String k) throws CowboyException {
        // The third argument k is sent under the key "isThreeDay", after stockCode and tradeDate.
        StockIndividualDetailResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(
                StockIndividualDetailResponseWrapper.class
                , "https://f10.stockapp.example/dragon/find/stock/detail"
                , new String[]{"stockCode", "tradeDate", "isThreeDay"}
                , new String[]{stockCode, tradeDate, k}
        );

        return responseWrapper == null ? null : responseWrapper.getResponse();
    }

    public SelectedAskStockResponse selectedAskStocks(String code, String id) throws CowboyException {
        // The code argument goes under "stockCode" and the id under "askStockId".
        SelectedAskStockResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(SelectedAskStockResponseWrapper.class, "https://m.stockapp.example/askStockInfo"
                , new String[]{"stockCode", "askStockId"}
                , new String[]{code, id});

        return responseWrapper == null ? null : responseWrapper.getResponse();
    }

    public AskStockListResponse askStockInfo() throws CowboyException {
        // Calls the PHP endpoint with only the method name askStockInfo, because the null key
        // array adds no pairs.
        AskStockListKtWrapper wapper = setResultInfoForResultPhp(AskStockListKtWrapper.class, "askStockInfo", null);

        return wapper != null ? wapper.getResponse() : null;
    }

    @Override
    public ActiveResponse getActiveDegree(String customerId) throws CowboyException {
        // The argument is sent under the key "stockCode" to the active-degree address.
        ActiveResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(ActiveResponseWrapper.class
                , "https://analysis.stockapp.example/indexproduct/stock/active/degree/v2", new String[]{"stockCode"}, customerId);

        return responseWrapper == null ? null : responseWrapper.getResponse();
    }

    @Override
    public BaseStockResponse getBaseDegree(String customerId) throws CowboyException {
        // As in getActiveDegree, the argument is sent under "stockCode", here to the fundamental
        // address.
        BaseResponseWrapper baseResponseWrapper = getResponseWrapperFromGsonPostUrlNoCache(BaseResponseWrapper.class, "https://analysis.stockapp.example/indexproduct/stock/fundamental/v2", new String[]{"stockCode"}, customerId);

        return baseResponseWrapper == null ? null : baseResponseWrapper.getResponse();
    }

    @Override
    public BaseTopResponse getBaseTop(String stockCode, String industry, String sort, String sortType, String pageNum) throws CowboyException {
        // Five keys pair by position with the arguments, and the industry argument goes out under
        // "industryDetail".
        BaseTopResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(BaseTopResponseWrapper.class
                , "https://analysis.stockapp.example/indexproduct/stock/fundamental/industry/top/v2", new String[]{"stockCode", "industryDetail", "sort", "sortType", "pageNum"}
                , new String[]{stockCode, industry, sort, sortType, pageNum});

        return responseWrapper == null ? null : responseWrapper.getResponse();
    }

    public NativeOrderResponse getNativeOrder(String customerId, String orderType) throws CowboyException {

        // customerId is sent as "productType" and orderType as "source".
        NativeOrderResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(
                NativeOrderResponseWrapper.class
                , "https://m.stockapp.example/indexproduct/native/propaganda"
                , new String[]{"productType", "source"}
                , new String[]{customerId, orderType}
        );
        return responseWrapper == null ? null : responseWrapper.getResponse();
    }

    /**
     * 请求地址由调用方传入
     */
    public BookingResponse getBookling(String product, String url, String orderType, String pageNum, String pageSize, String badge) throws CowboyException {
        // Arguments map by position: product to productType, orderType to realNameStatus, pageNum
        // to interval, pageSize to intervalUnit and badge to sequenceId.
        BookingResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(
                BookingResponseWrapper.class
                , url
                , new String[]{"productType", "realNameStatus", "interval", "intervalUnit", "sequenceId"}
                , new String[]{product, orderType, pageNum, pageSize, badge}
        );
        return responseWrapper == null ? null : responseWrapper.getResponse();
    }

    @Override
    public Response getResp(String product, String url) throws CowboyException {
        // The product argument is sent as "orderId" to whatever address the caller gives.
        ResponseWapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(
                ResponseWapper.class
                , url
                , new String[]{"orderId"}
                , new String[]{product}
        );
        return responseWrapper == null ? null : responseWrapper.getResponse();
    }

    @Override
    public Response saveName(String userName) throws CowboyException {
        // Posts the real name under "realName" without URL encoding, unlike the hand-built PHP
        // calls.
        ResponseWapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(ResponseWapper.class, "https://api.stockapp.example/jsonp/user/native/save/realname/simply", new String[]{"realName"}, userName);

        return responseWrapper == null ? null : responseWrapper.getResponse();
    }

    public StockWarningResponse selectStocksWarning(String stockCode) throws CowboyException {
        // Reads the alert settings for one stock from the stock-alert host.
        StockWarningResponseWrapper stockWarningResponseWrapper = getResponseWrapperFromGsonPostUrlNoCache(
                StockWarningResponseWrapper.class
                , "https://stockalert.stockapp.example/stock/alert/show"
                , new String[]{"stockCode"}
                , stockCode);

        return stockWarningResponseWrapper == null ? null : stockWarningResponseWrapper.getResponse();
    }

    public Response selectStockWarningSubmit(
            String stockCode
            , boolean globalBtn
            , List<StockWarningModel> conditions
            , List<StockWarningModel> stockEvents
            , List<StockWarningModel> wisdomOptionStocks
    ) throws CowboyException {

        // Builds the body by hand because the three condition lists must go out as JSON arrays.
        // The post is flat, with no "request" nesting and no method name.
        try {
            CowboyHttpsClientUtil httpsClientUtil = CowboyHttpsClientUtil.getInstance();

            // The Object-valued basic map is used so that lists can sit beside the string fields
            // and be serialised by Gson as nested arrays.
            Map<String, Object> params = CowboyHttpsClientUtil.getCowboyBasicRequestParamsObject();
            params.put("stockCode", stockCode);
            // The boolean is sent as the string "1" for true and "0" for false.
            params.put("globalBtn", globalBtn ? "1" : "0");

            params.put("conditions", conditions);
            params.put("stockEvents", stockEvents);
            params.put("wisdomOptionStocks", wisdomOptionStocks);
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
            String result = httpsClientUtil.postURL("https://stockalert.stockapp.example/stock/alert/save", gson.toJson(params));
            // The tree parse checks the reply before binding. Both this parse and fromJson fall
            // into the JsonParseException catch below.
            JsonParser parser = new JsonParser();//创建JSON解析器
            parser.parse(result);
            ResponseWapper responseWapper = gson.fromJson(result, ResponseWapper.class);

            return responseWapper == null ? null : responseWapper.getResponse();
        } catch (JsonParseException e) {
            // The reply's parse failure becomes the same server-error message the PHP helper uses.
            throw new CowboyException("服务器异常，请稍后重试");
        }
    }

    public Response indexProductPushSwitch(String stockCode, String productType, boolean isOpen) throws CowboyException {
        // isOpen is converted to "1" or "0" and sent as "pushSwitch" with stockCode and
        // productType.
        ResponseWapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(
                ResponseWapper.class
                , "https://stockalert.stockapp.example/stock/alert/indicatorsave"
                , new String[]{"stockCode", "productType", "pushSwitch"}
                , stockCode, productType, isOpen ? "1" : "0"
        );
        return responseWrapper == null ? null : responseWrapper.getResponse();
    }

    public SearchLiveStockResponse searchLiveStock(String key) throws CowboyException {
        // Sends the search text under "content" to the search address that covers stocks and
        // rooms.
        SearchLiveStockResponseWrapper liveStockResponseWrapper = getResponseWrapperFromGsonPostUrlNoCache(
                SearchLiveStockResponseWrapper.class
                , "https://search.stockapp.example/mobile/search/stockandroom"
                , new String[]{"content"}
                , key);
        return liveStockResponseWrapper == null ? null : liveStockResponseWrapper.getResponse();
    }

    public SearchStockResponse searchStockOnly(String key) throws CowboyException {
        // Uses the same "content" key as searchLiveStock but posts to a stock-only search host.
        SearchStockResponseWrapper stockResponseWrapper = getResponseWrapperFromGsonPostUrlNoCache(
                SearchStockResponseWrapper.class
                , "https://searchstock.stockapp.example/search/stock"
                , new String[]{"content"}
                , key );
        return stockResponseWrapper == null ? null : stockResponseWrapper.getResponse();
    }

    public SmartTagListResponse smartTag(String optionType, String latestId, String oldestId, String stockCode) throws CowboyException {
        // Four values pair with optionType, latestId, oldestId and stockCode in that order.
        SmartTagListResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(
                SmartTagListResponseWrapper.class
                ,"https://mystock.stockapp.example/insight/stock/show"
                ,new String[]{"optionType","latestId","oldestId","stockCode"}
                ,optionType,latestId,oldestId,stockCode);
        return responseWrapper == null ? null : responseWrapper.getResponse();
    }

    public SmartTagEnterResponse smartTagEnter(String stockCode) throws CowboyException {
        // The stockCode argument is sent under the key "latestId".
        SmartTagEnterResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(
                SmartTagEnterResponseWrapper.class
                ,"https://mystock.stockapp.example/insight/stock/scroll"
                ,new String[]{"latestId"}
                ,stockCode);
        return responseWrapper == null ? null : responseWrapper.getResponse();
    }

    public Response stockConcern(String stockCode) throws CowboyException {
        // Posts one stock code to the add address of the self-selected stock list.
        ResponseWapper responseWapper = getResponseWrapperFromGsonPostUrlNoCache(
                ResponseWapper.class
                ,"https://mystock.stockapp.example/stock/mystock/add"
                ,new String[]{"stockCode"}
                ,stockCode);
        return responseWapper == null ? null : responseWapper.getResponse();
    }

    public Response stockConcernCancel(String stockCode) throws CowboyException {
        // Posts one stock code to the delete address of the same list.
        ResponseWapper responseWapper = getResponseWrapperFromGsonPostUrlNoCache(
                ResponseWapper.class
                ,"https://mystock.stockapp.example/stock/mystock/del"
                ,new String[]{"stockCode"}
                ,stockCode);
        return responseWapper == null ? null : responseWapper.getResponse();
    }

    public MyStockResponse stockConcernList() throws CowboyException {
        // Posts only the basic parameters to read the current list.
        MyStockResponseWapper responseWapper = getResponseWrapperFromGsonPostUrlNoCache(
                MyStockResponseWapper.class
                ,"https://mystock.stockapp.example/stock/mystock/list"
                , null);
        return responseWapper == null ? null : responseWapper.getResponse();
    }

    public Response stockConcernListOrder(String stockCodes) throws CowboyException {
        // stockCodes is one string sent as is. saveStockSequence builds such a string by joining
        // codes with commas.
        ResponseWapper responseWapper = getResponseWrapperFromGsonPostUrlNoCache(
                ResponseWapper.class
                ,"https://mystock.stockapp.example/stock/mystock/save"
                ,new String[]{"stockCodes"}
                ,stockCodes);
        return responseWapper == null ? null : responseWapper.getResponse();
    }

    public SelectStockResponse selectStock() throws CowboyException {
        // Posts only the basic parameters to the query address.
        SelectStockResponseWrapper responseWapper = getResponseWrapperFromGsonPostUrlNoCache(
                SelectStockResponseWrapper.class
                ,"https://mystock.stockapp.example/stock/mystock/query"
                , null);
        return responseWapper == null ? null : responseWapper.getResponse();
    }

    public SelectStockLabelResponse selectStockLabels() throws CowboyException {
        // Posts only the basic parameters to fetch the labels.
        SelectStockLabelResponseWrapper responseWapper = getResponseWrapperFromGsonPostUrlNoCache(
                SelectStockLabelResponseWrapper.class
                ,"https://mystock.stockapp.example/stock/mystock/label"
                , null);
        return responseWapper == null ? null : responseWapper.getResponse();
    }

    @Override
    public CapacityRadarResponse getCapacityRadar() throws CowboyException {
        // Posts only the basic parameters to the radar address.
        CapacityRadarResponseWrapper radarResponseWrapper = getResponseWrapperFromGsonPostUrlNoCache(
                CapacityRadarResponseWrapper.class
                ,"https://analysis.stockapp.example/intelligent/service/exp/radar"
                , null);
        return radarResponseWrapper == null ? null : radarResponseWrapper.getResponse();
    }

    @Override
    public IntelInvestResponse getIntelInvest() throws CowboyException {
        // Posts only the basic parameters to the AI stock index address.
        IntelInvestResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(
                IntelInvestResponseWrapper.class
                ,"https://aistock.stockapp.example/index/v2"
                ,null
        );
        return responseWrapper == null ? null : responseWrapper.getResponse();
    }

    @Override
    public NativeOrderResponse getIndexProductCycle(String customerId) throws CowboyException {
        // customerId is sent under "productType", the same key getNativeOrder uses for its first
        // argument.
        NativeOrderResponseWrapper orderResponseWrapper = getResponseWrapperFromGsonPostUrlNoCache(
                NativeOrderResponseWrapper.class
                ,"https://m.stockapp.example/indexproduct/native/getOrderIntervalIDX"
                ,new String[]{"productType"}
                ,customerId
        );
        return orderResponseWrapper == null ? null : orderResponseWrapper.getResponse();
    }

    @Override
    public Response getNoRemind(String customerId) throws CowboyException {
        // customerId is sent under "orderId", as getResp does with its product argument.
        ResponseWapper responseWapper = getResponseWrapperFromGsonPostUrlNoCache(
                ResponseWapper.class
                ,"https://m.stockapp.example/index/noremind"
                ,new String[]{"orderId"}
                ,customerId
        );
        return responseWapper==null?null:responseWapper.getResponse();
    }

    @Override
    public QuotesRankResponse getSelectionStockHistory(int sortType, int sort, String pageNum, String poolType, String stockCode, String startDate, String endDate, String httpUrl) throws CowboyException {
        // The two int arguments are turned into strings before pairing, so sortType 1 and sort 0
        // go out as "1" and "0". Seven keys match seven values, so all are sent to the
        // caller-given address.
        QuotesRankResponseWrapper rankResponseWrapper=getResponseWrapperFromGsonPostUrlNoCache(
                QuotesRankResponseWrapper.class,
                httpUrl,
                new String[]{"sortType","sort","pageNum","poolType","stockCode","startDate","endDate"},
                String.valueOf(sortType),String.valueOf(sort),pageNum,poolType,stockCode,startDate,endDate
        );
        return rankResponseWrapper==null?null:rankResponseWrapper.getResponse();
    }

    @Override
    public BaseTopResponse getSelectionStockSignal(String httpUrl, String poolType, String stockCode) throws CowboyException {
        // Posts to the fixed selection data address, with the three arguments filling sortType,
        // sort and poolType in the order given.
        BaseTopResponseWrapper topResponseWrapper=getResponseWrapperFromGsonPostUrlNoCache(
                BaseTopResponseWrapper.class,
                "https://analysis.stockapp.example/intelligent/selection/data",
                new String[]{"sortType","sort","poolType"},
                httpUrl,poolType,stockCode);
        return topResponseWrapper==null?null:topResponseWrapper.getResponse();
    }

    @Override
    public SelectionStockInitResponse getSelectionStockInit() throws CowboyException {
        // Posts only the basic parameters to the selection init address.
        SelectionStockInitResponseWrapper initResponseWrapper=getResponseWrapperFromGsonPostUrlNoCache(
                SelectionStockInitResponseWrapper.class,
                "https://analysis.stockapp.example/intelligent/selection/init",
                null
        );
        return initResponseWrapper==null?null:initResponseWrapper.getResponse();
    }

    @Override
    public StockResponse getStockData() throws CowboyException {
        // Posts only the basic parameters to the selected-stock address.
        StockResponseWrapper responseWrapper=getResponseWrapperFromGsonPostUrlNoCache(
                StockResponseWrapper.class,
                "https://aistock.stockapp.example/index/selected",
                null
        );
        return responseWrapper==null?null:responseWrapper.getResponse();
    }

    @Override
    public AskStockOrderResponse askStocksOrder(String productCode, String productCategory, String source) throws CowboyException {
        // productCode goes under "answerUserName", productCategory under "refBusinessId" and
        // source under "productType".
        AskStockResponseWrapper askStockResponseWrapper=getResponseWrapperFromGsonPostUrlNoCache(
                AskStockResponseWrapper.class,
                "https://m.stockapp.example/orders/app/newCheckUserRisk",
                new String[]{"answerUserName","refBusinessId","productType"},
                productCode,productCategory,source
        );
        return askStockResponseWrapper==null?null:askStockResponseWrapper.getResponse();
    }

    /**
     * 全局搜索，method=search，按 searchContent 匹配股票和直播间。
     */
    @Override
    public SearchResponse search(String searchContent) throws CowboyException {
        // Goes through the PHP helper, so an unparseable reply surfaces as the server-error
        // CowboyException rather than the JSON-parse message the URL helper uses.
        SearchResponseWapper wapper = setResultInfoForResultPhp(SearchResponseWapper.class, "search",
                new String[]{"searchContent"}, searchContent);
        return wapper == null ? null : wapper.getResponse();
    }

    @Override
    public PersonalStockResponse personalStock(String maxDateTime, String minDateTime) throws CowboyException {
        // Sends the two time bounds as given. Unlike singleStockInfo, empty strings are not turned
        // into null first.
        PersonalStockResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(
                PersonalStockResponseWrapper.class
                , "https://mystock.stockapp.example/stock/personal/list"
                , new String[]{"maxDateTime", "minDateTime"}
                , maxDateTime, minDateTime);
        return responseWrapper == null ? null : responseWrapper.getResponse();
    }

    /**
     * An empty list joins to an empty string, so the save call is still made with an empty
     * stockCodes value. A null list fails inside TextUtils.join before any request is sent.
     */
    @Override
    public MyStockResponse saveStockSequence(List<String> stockCodes) throws CowboyException {
        // The codes go in their new order as one comma-separated string, the same save call
        // stockConcernListOrder makes.
        MyStockResponseWapper responseWapper = getResponseWrapperFromGsonPostUrlNoCache(
                MyStockResponseWapper.class
                , "https://mystock.stockapp.example/stock/mystock/save"
                , new String[]{"stockCodes"}
                , TextUtils.join(",", stockCodes));
        // As with the other list calls, a null wrapper gives a null result, not an empty response.
        return responseWapper == null ? null : responseWapper.getResponse();
    }
}
