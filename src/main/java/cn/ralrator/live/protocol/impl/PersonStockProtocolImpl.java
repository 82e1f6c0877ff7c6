/*
 * Fetches a user's stock list, quote snapshots, ranking lists and search results from remote
 * services and turns each JSON reply into a response object. Every method takes the shared
 * CowboyHttpsClientUtil and sends either a POST with a JSON body built from the basic request
 * parameters or a GET with URL-encoded query values. Gson parses the reply only when it is
 * non-empty and begins with "{". Each parse goes through a wrapper type whose getResponse result
 * is returned, so a rejected body or a null wrapper yields null rather than an exception.
 */
package cn.ralrator.live.protocol.impl;

import android.text.TextUtils;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.constant.Constant;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.PersonStockProtocol;
import cn.ralrator.live.protocol.to.PersonalStockInfoResponse;
import cn.ralrator.live.protocol.to.QuotesListResponse;
import cn.ralrator.live.protocol.to.StocksInfoResponse;
import cn.ralrator.live.protocol.to.wapper.PersonalStockInfoResponseWaller;
import cn.ralrator.live.protocol.to.wapper.QuotesListResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.StocksInfoResponseWaller;
import cn.ralrator.live.quotes.bandKing.response.QuotesRankResponse;
import cn.ralrator.live.quotes.bandKing.response.QuotesRankResponseWrapper;
import cn.ralrator.live.selectionpool.model.SearchStockResponseWaller;
import cn.ralrator.live.selectionpool.model.StockSearchResponse;
import cn.ralrator.live.util.CowboyHttpsClientUtil;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PersonStockProtocolImpl extends PersonStockProtocol {
    /**
     * Single shared instance, created by getInstance on its first call and returned again by every
     * later call.
     */
    private static PersonStockProtocolImpl cowboyStockProtocol;

    public static PersonStockProtocolImpl getInstance() {
        if (cowboyStockProtocol == null) {
            cowboyStockProtocol = new PersonStockProtocolImpl();
        }
        return cowboyStockProtocol;
    }

    /**
     * Posts method=getMyStocks nested under a "request" key, so the body has the shape
     * {"request":{...basic params..., "method":"getMyStocks"}}. Returns null when the reply is
     * empty, is not a JSON object, or yields no wrapper.
     */
    @Override
    public PersonalStockInfoResponse getMyStocks() throws CowboyException {
        PersonalStockInfoResponse personalStockInfoResponse = null;
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
        Map<String, String> basicRequestParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        basicRequestParams.put("method", "getMyStocks");
        // 3. 创建requestMap
        Map<String, Map<String, String>> requstMap = new HashMap<String, Map<String, String>>();
        requstMap.put("request", basicRequestParams);
        // 4. 参数json化
        Gson gson = new Gson();
        String params = gson.toJson(requstMap).trim();

        String jsonStr = cowboyHttpsClientUtil.postURL("https://www.api.example/mobileService.php", params);
        // The startsWith check keeps Gson from parsing non-object bodies. A reply such as "[]", or
        // one with a leading space such as " {", is also rejected and gives null.
        if (!TextUtils.isEmpty(jsonStr) && jsonStr.startsWith("{")) {
            PersonalStockInfoResponseWaller personalStockInfoResponseWaller = gson.fromJson(jsonStr, PersonalStockInfoResponseWaller.class);
            if (personalStockInfoResponseWaller != null) {
                personalStockInfoResponse = personalStockInfoResponseWaller.getResponse();
            }
        }
        return personalStockInfoResponse;
    }

    /**
     * Builds a GET URL from the fixed platform, the client version and the encoded security IDs. A
     * null or empty uris returns null before any request is made.
     */
    @Override
    public StocksInfoResponse getStockQuotationBasicInfo(String uris) throws CowboyException {

        if (TextUtils.isEmpty(uris)) {
            return null;
        }

        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
        StocksInfoResponse response = null;

        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append("http://quotes.example/stock/simple?");
        urlBuffer.append("platform=android");
        urlBuffer.append("&version=" + CowboySetting.CLIENT_VERSION);
        urlBuffer.append("&securityIDs=");

        String jsonStr;
        try {
            // URLEncoder escapes separators inside the ID list, e.g. "a,b" is appended as "a%2Cb",
            // so the whole list stays a single query value.
            urlBuffer.append(URLEncoder.encode(uris, "UTF-8"));
            jsonStr = cowboyHttpsClientUtil.getURL(urlBuffer.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            jsonStr = "";
        }
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(jsonStr) && jsonStr.startsWith("{")) {
            StocksInfoResponseWaller stocksInfoResponseWaller = gson.fromJson(jsonStr, StocksInfoResponseWaller.class);
            if (stocksInfoResponseWaller != null) {
                response = stocksInfoResponseWaller.getResponse();
            }
        }
        return response;
    }

    /**
     * Unlike getMyStocks, the parameters are posted flat, without the "request" wrapper, with type
     * added. A null, empty or non-object reply and a null wrapper all return null.
     */
    @Override
    public QuotesListResponse getQuotesList(String type) throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
        Map<String, String> basicRequestParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        basicRequestParams.put("type", type);
        // 参数json化
        Gson gson = new Gson();
        String params = gson.toJson(basicRequestParams);

        String jsonStr = cowboyHttpsClientUtil.postURL("https://rank.example/quotation/rank/detail", params);
        if (!TextUtils.isEmpty(jsonStr) && jsonStr.startsWith("{")) {
            QuotesListResponseWrapper quotesListResponseWrapper = gson.fromJson(jsonStr, QuotesListResponseWrapper.class);
            if (quotesListResponseWrapper == null) {
                return null;
            }
            return quotesListResponseWrapper.getResponse();
        }
        return null;
    }

    /**
     * Adds the five paging and sorting values flat beside the basic parameters and posts them to
     * the address held in Constant.ZHAN_FA_GU_PIAO_CHI. Returns null when the reply is empty, not
     * an object, or yields no wrapper.
     */
    public QuotesRankResponse getStockRank(
            String pageNum, String poolType, String sort, String sortType, String timePoint
    ) throws CowboyException {
        QuotesRankResponse response = null;
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
        Map<String, String> basicRequestParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        basicRequestParams.put("timePoint", timePoint); //时间日期
        basicRequestParams.put("sort", sort); //排序方式
        basicRequestParams.put("sortType", sortType); //升序或降序
        basicRequestParams.put("pageNum", pageNum); //页数
        //poolType    池类型
        basicRequestParams.put("poolType", poolType);
        // 3. 参数json化
        Gson gson = new Gson();
        String params = gson.toJson(basicRequestParams);
        // 4.获取响应
        String jsonStr = cowboyHttpsClientUtil.postURL(Constant.ZHAN_FA_GU_PIAO_CHI, params);
        if(!TextUtils.isEmpty(jsonStr) && jsonStr.startsWith("{")){
            QuotesRankResponseWrapper wrapper = gson.fromJson(jsonStr, QuotesRankResponseWrapper.class);
            if(wrapper != null){
                response = wrapper.getResponse();
            }
        }
        return response;
    }

    /**
     * query must be non-null because it is trimmed before encoding. The trim and URLEncoder
     * together turn " ab c " into "ab+c" in the content parameter.
     */
    @Override
    public StockSearchResponse searchStock(String query) throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
        StockSearchResponse response = null;

        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append("https://lookup.example/?version=" + CowboySetting.CLIENT_VERSION);
        urlBuffer.append("&content=");

        String jsonStr;
        try {
            urlBuffer.append(URLEncoder.encode(query.trim(), "UTF-8"));
            jsonStr = cowboyHttpsClientUtil.getURL(urlBuffer.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            jsonStr = "";
        }
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(jsonStr) && jsonStr.startsWith("{")) {
            SearchStockResponseWaller stocksInfoResponseWaller = gson.fromJson(jsonStr, SearchStockResponseWaller.class);
            if (stocksInfoResponseWaller != null) {
                response = stocksInfoResponseWaller.getResponse();
            }
        }
        return response;
    }

}
