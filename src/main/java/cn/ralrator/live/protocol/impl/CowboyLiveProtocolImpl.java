/*
 * Client-side implementation of the live-room API calls. Most public methods start from
 * CowboyHttpsClientUtil's basic request parameters, add their own values, post the result as JSON,
 * parse the reply into a wrapper class and return the wrapper's inner response, or null when the
 * wrapper is null. Three private helper families share that path: a PHP-style helper nests the map
 * under "request" with a "method" key and posts to one fixed endpoint; a URL helper uses JsonUtil
 * for both directions; a Gson helper adds NullStringToEmptyAdapterFactory and a JSON syntax check.
 * Several methods repeat the PHP-style steps inline instead of calling the helper. The class is
 * used through a lazily created static instance.
 */
package cn.ralrator.live.protocol.impl;

import cn.ralrator.live.protocol.to.IndexDataItemResponse;
import cn.ralrator.live.protocol.to.LikeResponse;
import cn.ralrator.live.protocol.to.LiveRecommendResponse;
import cn.ralrator.live.protocol.to.wapper.IndexDataItemResponseWapper;
import cn.ralrator.live.protocol.to.wapper.LikeResponseWapper;
import cn.ralrator.live.protocol.to.wapper.LiveRecommendResponseWapper;
import android.text.TextUtils;

import cn.ralrator.live.entity.NullStringToEmptyAdapterFactory;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.live.channel.LiveChannelResponse;
import cn.ralrator.live.live.channel.LiveChannelResponseWrapper;
import cn.ralrator.live.live.index.IndexListResponse;
import cn.ralrator.live.live.index.IndexListResponseWrapper;
import cn.ralrator.live.live.liveBroadcast.LiveBroadListResponse;
import cn.ralrator.live.live.liveBroadcast.LiveBroadListResponseWrapper;
import cn.ralrator.live.live.treasure.TreasureUpdateModel;
import cn.ralrator.live.live.treasure.TreasureUpdateWarningResponse;
import cn.ralrator.live.live.treasure.TreasureUpdateWarningWrapper;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.protocol.CowboyLiveProtocol;
import cn.ralrator.live.protocol.to.BlogResponse;
import cn.ralrator.live.protocol.to.GetAskStockInfoResponse;
import cn.ralrator.live.protocol.to.GiftPackResponse;
import cn.ralrator.live.protocol.to.GrabRedEnvelopeResponse;
import cn.ralrator.live.protocol.to.LiveChatResponse;
import cn.ralrator.live.protocol.to.LiveDataBankResponse;
import cn.ralrator.live.protocol.to.LiveRoomInfoResponse;
import cn.ralrator.live.protocol.to.LiveRoomResponse;
import cn.ralrator.live.protocol.to.LiveServiceSelectionResponse;
import cn.ralrator.live.protocol.to.ObtainScripResponse;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.RoomIndexResponse;
import cn.ralrator.live.protocol.to.wapper.BlogListResponseWapper;
import cn.ralrator.live.protocol.to.wapper.GetAskStockInfoResponseWaller;
import cn.ralrator.live.protocol.to.wapper.GiftPackResponseWaller;
import cn.ralrator.live.protocol.to.wapper.GrabRedEnvelopeResponseWaller;
import cn.ralrator.live.protocol.to.wapper.LiveChatResponseWapper;
import cn.ralrator.live.protocol.to.wapper.LiveRoomCollectionResponseWapper;
import cn.ralrator.live.protocol.to.wapper.LiveRoomDatabankListResponseWapper;
import cn.ralrator.live.protocol.to.wapper.LiveRoomInfoResponseWapper;
import cn.ralrator.live.protocol.to.wapper.LiveRoomResponseWapper;
import cn.ralrator.live.protocol.to.wapper.LiveServiceSelectionWrapper;
import cn.ralrator.live.protocol.to.wapper.ObtainScripResponseWapper;
import cn.ralrator.live.protocol.to.wapper.ResponseWapper;
import cn.ralrator.live.protocol.to.wapper.RoomIndexResponseWapper;
import cn.ralrator.live.util.CowboyHttpsClientUtil;
import cn.ralrator.live.util.JsonUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CowboyLiveProtocolImpl extends CowboyLiveProtocol {
    /**
     * Holds the shared instance returned by getInstance; it stays null until the first call.
     */
    private static CowboyLiveProtocolImpl cowboyLiveProtocol = null;

    /**
     * 获取接口实例对象
     *
     * @return CowboyLiveProtocol 接口具体实现类
     */
    public static CowboyLiveProtocolImpl getInstance() {
        // The first call creates the instance and later calls return that same object; there is no
        // locking around this check.
        if (cowboyLiveProtocol == null) {
            cowboyLiveProtocol = new CowboyLiveProtocolImpl();
        }
        return cowboyLiveProtocol;
    }

    /**
     * Delegates with a null cacheKey, so the cache step in the called helper is skipped and the
     * reply is only parsed.
     */
    private <T> T getResponseWrapperFromGsonPostUrlNoCache(Class<T> responseClazz,
                                                    String apiAddress, String[] param, String... value)
            throws CowboyException {
        return getResponseWrapperFromGsonPostUrl(responseClazz, apiAddress,null, param, value);
    }

    private <T> T getResponseWrapperFromGsonPostUrl(Class<T> responseClazz,
                                                    String apiAddress, String cacheKey,String[] param, String... value)
            throws CowboyException {
        // The basic request parameters form the base of the body; caller pairs are put on top, so
        // a caller key equal to a basic key replaces its value.
        Map<String, String> parameter = CowboyHttpsClientUtil
                .getCowboyBasicRequestParams();
        String str = null;
        // Pairs are added only when both arrays are non-null and the same length. For example,
        // names {"roomId","pageNum"} with values {"12","3"} add roomId=12 and pageNum=3, but names
        // {"roomId","pageNum"} with only {"12"} add neither, and only the basic parameters are
        // sent.
        if (param != null && value != null) {
            if (param.length == value.length) {
                for (int i = 0, len = value.length; i < len; i++) {
                    parameter.put(param[i], value[i]);
                }
            }
        }
        //防止传给服务器的是null字符串
        GsonBuilder builder = new GsonBuilder();
        // The same Gson instance serializes the request and later parses the reply, so the
        // registered factory applies in both directions.
        builder.registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<T>());
        Gson gson = builder.create();
        String request = gson.toJson(parameter);
        // The body posted here is the Gson output of the merged map, not the JsonUtil output used
        // by the other helpers.
        str = CowboyHttpsClientUtil.getInstance().postURL(apiAddress,
                request);
        // Caching needs both a non-empty cacheKey and a non-empty reply, and it happens before
        // parsing, so a reply that later fails to parse is still cached.
        if (!TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(str)){
            JsonUtil.cacheData(str,cacheKey);
        }
        // The parsed tree is discarded; the parse only checks syntax, so a malformed reply raises
        // JsonParseException, which the catch turns into CowboyException. Gson's
        // JsonSyntaxException from fromJson is a subclass and is caught here as well.
        try {
            JsonParser parser = new JsonParser();  //创建JSON解析器
            parser.parse(str);  //判断是否是json格式的字符串
            return gson.fromJson(str,responseClazz);
        } catch (JsonParseException e) {
            throw new CowboyException("Json解析异常");
        }
    }

    /**
     * Overload without caching; it passes a null cacheKey to the five-argument version.
     */
    private <T> T setResultInfoForResult(Class<T> responseClazz,
                                         String apiAddress,String[] param, String... value)
            throws CowboyException {
        return setResultInfoForResult(responseClazz,apiAddress,null,param,value);
    }

    /**
     * 向指定地址提交参数并解析结果，cacheKey 不为空时缓存结果
     */
    private <T> T setResultInfoForResult(Class<T> responseClazz,
                                         String apiAddress, String cacheKey,String[] param, String... value)
            throws CowboyException {
        // Builds the same merged map as the Gson helper, with the same rule that mismatched name
        // and value arrays add nothing.
        Map<String, String> parameter = CowboyHttpsClientUtil
                .getCowboyBasicRequestParams();
        String str = null;
        if (param != null && value != null) {
            if (param.length == value.length) {
                for (int i = 0, len = value.length; i < len; i++) {
                    parameter.put(param[i], value[i]);
                }
            }
        }
        // Uses JsonUtil to serialize, with no adapter factory and no prior syntax check.
        str = CowboyHttpsClientUtil.getInstance().postURL(apiAddress,
                JsonUtil.Object2Json(parameter));
        // Only the cacheKey is tested here, unlike the Gson helper, which also needs a non-empty
        // reply before caching.
        if (!TextUtils.isEmpty(cacheKey)){
            JsonUtil.cacheData(str,cacheKey);
        }
        // Parsing is left entirely to JsonUtil.Json2Object; whatever it returns for a bad or empty
        // reply is what callers get.
        T element = JsonUtil.Json2Object(str, responseClazz);
        return element;
    }

    /**
     * 需要在里面传递 method 的参数
     */
    private <T> T setResultInfoForResultPhp(Class<T> responseClazz,
                                         String method,String[] param, String... value)
            throws CowboyException {
        // Overload without caching; callers use it when the server method name and optional pairs
        // are enough.
        return setResultInfoForResultPhp(responseClazz,method,null,param,value);
    }

    /**
     * 请求 php 接口，cacheKey 不为空时缓存结果
     */
    private <T> T setResultInfoForResultPhp(Class<T> responseClazz,
                                         String method, String cacheKey,String[] param, String... value)
            throws CowboyException {
        Map<String, String> parameter = CowboyHttpsClientUtil
                .getCowboyBasicRequestParams();
        String str = null;
        // The method entry goes in before the caller pairs, so a caller name of "method" would
        // overwrite it.
        parameter.put("method",method);
        if (param != null && value != null) {
            if (param.length == value.length) {
                for (int i = 0, len = value.length; i < len; i++) {
                    parameter.put(param[i], value[i]);
                }
            }
        }
        // The merged map is nested one level down. For example, roomCollection("7") posts
        // {"request":{...basic params..., "method":"roomCollection", "roomId":"7"}}.
        Map<String,Object> request = new HashMap<String, Object>();
        request.put("request",parameter);
        // Every PHP-style call goes to this one endpoint; the server tells calls apart only by the
        // "method" value.
        str = CowboyHttpsClientUtil.getInstance().postURL("https://api.example/mobileService.php",
                JsonUtil.Object2Json(request));

        if (!TextUtils.isEmpty(cacheKey)){
            JsonUtil.cacheData(str,cacheKey);
        }
        // Plain Gson with no adapter factory and no pre-check: a null or empty reply gives null,
        // and malformed JSON throws Gson's runtime JsonSyntaxException instead of CowboyException.
        Gson gson = new Gson();
        T element = gson.fromJson(str, responseClazz);
        return element;
    }

    /**
     * 房间列表显示
     */
    @Override
    public RoomIndexResponse listOnlineRooms() throws CowboyException {

        // Repeats the PHP-style request inline with no extra parameters, only the "method" entry
        // added to the basic ones.
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        Map<String, Object> requestMap = new HashMap<String, Object>();
        Map<String, String> parameter = CowboyHttpsClientUtil
                .getCowboyBasicRequestParams();
        parameter.put("method" ,"listOnlineRooms");
        requestMap.put("request", parameter);
        String result = cowboyHttpsClientUtil.postURL(
                "https://api.example/mobileService.php",
                JsonUtil.Object2Json(requestMap));
        // Parsed with plain Gson like the PHP helper, so the same null and malformed-reply
        // behaviour applies.
        Gson gson = new Gson();
        RoomIndexResponseWapper roomListResponseWapper = gson.fromJson(result,RoomIndexResponseWapper.class);
        if (roomListResponseWapper == null){
            return null;
        }else {
            return roomListResponseWapper.getResponse();
        }
    }

    /**
     * 房间列表聊天
     */
    @Override
    public LiveChatResponse roomChat(String roomId, String latestId,
                                     String oldestId) throws CowboyException {
        // Inline PHP-style request; latestId and oldestId are forwarded unchanged to define the
        // chat window the server returns.
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        Map<String, Object> requestMap = new HashMap<String, Object>();
        Map<String, String> parameter = CowboyHttpsClientUtil
                .getCowboyBasicRequestParams();
        parameter.put("method" ,"roomChat");
        parameter.put("roomId", roomId);
        parameter.put("latestId", latestId);
        parameter.put("oldestId", oldestId);
        requestMap.put("request", parameter);
        String result = cowboyHttpsClientUtil.postURL(
                "https://api.example/mobileService.php",
                JsonUtil.Object2Json(requestMap));
        // This path parses with JsonUtil rather than Gson, unlike listOnlineRooms, so the error
        // behaviour follows JsonUtil.
        LiveChatResponseWapper responseWapper = JsonUtil.Json2Object(result,LiveChatResponseWapper.class);
        if(responseWapper == null){
            return null;
        }
        return responseWapper.getResponse();
    }

    /**
     * 问股详情
     */
    @Override
    public GetAskStockInfoResponse getAskStockInfo(String askId, String type) throws CowboyException {
        // Builds the PHP-style body inline with askId and type next to the method name.
        Map<String, String> parameter = CowboyHttpsClientUtil
                .getCowboyBasicRequestParams();
        parameter.put("method" ,"getAskStockInfo");
        parameter.put("askId", askId);
        parameter.put("type", type);
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("request", parameter);
        String result = CowboyHttpsClientUtil.getInstance().postURL(
                "https://api.example/mobileService.php",
                JsonUtil.Object2Json(requestMap));
        // A null wrapper gives null; otherwise the inner response is returned whether or not it is
        // null.
        GetAskStockInfoResponseWaller responseWaller = JsonUtil.Json2Object(result,GetAskStockInfoResponseWaller.class);
        if(responseWaller == null){
            return null;
        }
        return responseWaller.getResponse();
    }

    /**
     * The five names and five values match by position, so changing one list without the other
     * makes the helper drop all five pairs.
     */
    public LiveChatResponse roomSubmitChat(String roomId, String content,
                                     String latestChatId,String chatId,String contentSource) throws CowboyException {
        LiveChatResponseWapper responseWapper = setResultInfoForResultPhp(LiveChatResponseWapper.class, "roomSubmitChat",
                new String[]{"roomId", "content", "latestChatId","chatId","contentSource"},roomId, content,latestChatId,chatId,contentSource);
        if(responseWapper == null){
            return null;
        }
        return responseWapper.getResponse();
    }

    /**
     * Returns the generic Response from the wrapper; a null wrapper gives null.
     */
    public Response roomCollection(String roomId) throws CowboyException {
        ResponseWapper responseWapper = setResultInfoForResultPhp(ResponseWapper.class, "roomCollection",
                new String[]{"roomId"},roomId);
        if(responseWapper == null){
            return null;
        }
        return responseWapper.getResponse();
    }

    @Override
    public LiveDataBankResponse liveRoomDataBank(String roomId) throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        Map<String, Object> requestMap = new HashMap<String, Object>();
        Map<String, String> parameter = CowboyHttpsClientUtil
                .getCowboyBasicRequestParams();
        // The parameter map is placed in requestMap before its entries are added; this works
        // because requestMap holds the same map object and serialization happens only after every
        // put.
        requestMap.put("request", parameter);
        parameter.put("method" ,"liveRoomDataBank");
        parameter.put("roomId", roomId);
        String result = cowboyHttpsClientUtil.postURL(
                "https://api.example/mobileService.php",
                JsonUtil.Object2Json(requestMap));
        // A null wrapper returns null, as in the other methods.
        LiveRoomDatabankListResponseWapper responseWapper = JsonUtil.Json2Object(result, LiveRoomDatabankListResponseWapper.class);
        if (responseWapper == null) {
            return null;
        }
        return responseWapper.getResponse();
    }

    @Override
    public BlogResponse roomBlog(String roomId, String latestId,
                                 String oldestId) throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        Map<String, Object> requestMap = new HashMap<String, Object>();
        Map<String, String> parameter = CowboyHttpsClientUtil
                .getCowboyBasicRequestParams();
        // Same ordering as liveRoomDataBank: the nested map is filled after being placed in
        // requestMap, before serialization.
        requestMap.put("request", parameter);
        parameter.put("method" ,"roomBlog");
        parameter.put("roomId", roomId);
        parameter.put("latestId", latestId);
        parameter.put("oldestId", oldestId);
        String result = cowboyHttpsClientUtil.postURL(
                "https://api.example/mobileService.php",
                JsonUtil.Object2Json(requestMap));

        // Parsed with JsonUtil, and a null wrapper gives null.
        BlogListResponseWapper blogListResponseWapper = JsonUtil.Json2Object(result, BlogListResponseWapper.class);
        if(blogListResponseWapper == null){
            return null;
        }
        return blogListResponseWapper.getResponse();
    }

    /**
     * 获取房间首页
     */
    @Override
    public LiveRoomResponse roomIndex(String roomId, String latestId,
                                      String oldestId) throws CowboyException {
        // Goes through the PHP helper with room id and the latestId/oldestId window.
        LiveRoomResponseWapper responseWapper = setResultInfoForResultPhp(LiveRoomResponseWapper.class, "roomIndex",
                new String[]{"roomId", "latestId", "oldestId"},roomId, latestId, oldestId);
        if (responseWapper == null){
            return null;
        }else {
            return responseWapper.getResponse();
        }
    }

    @Override
    public ResponseStatus roomCancelCollection(String roomId) throws CowboyException {
        // Inline PHP-style call whose reply has an extra nesting level, so the status is read from
        // inside the inner response.
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
        Map<String, Object> requestMap = new HashMap<String, Object>();
        Map<String, String> parameter = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        parameter.put("method" ,"roomCancelCollection");
        parameter.put("roomId",roomId);
        requestMap.put("request",parameter);
        String result = cowboyHttpsClientUtil.postURL(
                "https://api.example/mobileService.php",
                JsonUtil.Object2Json(requestMap));
        LiveRoomCollectionResponseWapper responseWapper = JsonUtil.Json2Object(result,LiveRoomCollectionResponseWapper.class);
        // Both levels are checked because the next line dereferences the inner response; if either
        // is null, null is returned rather than a status.
        if (responseWapper == null || responseWapper.getResponse() == null){
            return null;
        }
        return responseWapper.getResponse().getResponseStatus();
    }

    /**
     * 房间信息
     *
     */
    @Override
    public LiveRoomInfoResponse roomInfo(String roomId) throws CowboyException {

        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        Map<String, Object> requestMap = new HashMap<String, Object>();
        Map<String, String> parameter = CowboyHttpsClientUtil
                .getCowboyBasicRequestParams();
        requestMap.put("request", parameter);
        // The server method string is "roomInfoV1", which differs from the Java method name; the
        // string is what selects the server handler.
        parameter.put("method" ,"roomInfoV1");
        parameter.put("roomId", roomId);
        String result = cowboyHttpsClientUtil.postURL(
                "https://api.example/mobileService.php",
                JsonUtil.Object2Json(requestMap));
        // Parsed with plain Gson, so a null or empty reply gives a null wrapper and therefore
        // null.
        Gson gson = new Gson();
        LiveRoomInfoResponseWapper infoResponseWapper = gson.fromJson(result,LiveRoomInfoResponseWapper.class);
        if (infoResponseWapper == null){
            return null;
        }else {
            return infoResponseWapper.getResponse();
        }
    }

    /**
     * 老师说法查看
     */
    public LiveRoomResponse roomIndexLiver(String roomId, String latestId, String oldestId) throws CowboyException {

        // A null wrapper returns null.
        LiveRoomResponseWapper responseWapper = setResultInfoForResultPhp(LiveRoomResponseWapper.class, "roomIndexLiver",
                new String[]{"roomId", "latestId", "oldestId"},roomId, latestId, oldestId);
        if (responseWapper == null) {
            return null;
        }
        return responseWapper.getResponse();
    }

    @Override
    public GrabRedEnvelopeResponse grabRedEnvelopeInte(String test, String redEnvelopeId, String actionFrom) throws CowboyException {
        // Posts straight to a full activity URL through the JsonUtil helper, not to the PHP
        // endpoint; only redEnvelopeId and actionFrom are placed in the body.
        GrabRedEnvelopeResponseWaller waller = setResultInfoForResult(GrabRedEnvelopeResponseWaller.class, "https://activity.example/lottery/redEnvelope/app/doGrabRedEnvelope",
                new String[]{"redEnvelopeId", "actionFrom"}, redEnvelopeId, actionFrom);
        if (waller == null){
            return null;
        }else {
            return waller.getResponse();
        }
    }

    @Override
    public LiveChannelResponse liveChannel(String listId) throws CowboyException {
        // The listId argument is sent under the key "boardType".
        LiveChannelResponseWrapper wrapper = setResultInfoForResultPhp(LiveChannelResponseWrapper.class, "liveChannel",
                new String[]{"boardType"}, listId);
        if (wrapper == null){
            return null;
        }else {
            return wrapper.getResponse();
        }
    }

    /**
     * 创建视频直播
     */
    public Response newLive(String user_id) throws CowboyException {
        // The user_id argument is sent under the key "sequenceId" to a separate admin URL.
        ResponseWapper responseWapper = setResultInfoForResult(ResponseWapper.class, "https://live.example/admin/addApp",
                new String[]{"sequenceId"},user_id);
        if(responseWapper == null){
            return null;
        }
        return responseWapper.getResponse();
    }

    /**
     * 发送观点
     */
    public LiveChatResponse masterSendView(String sequenceId,String content,String img) throws CowboyException {
        // Sends sequenceId, content and img through the JsonUtil helper and reuses the chat
        // wrapper type for the reply.
        LiveChatResponseWapper responseWapper = setResultInfoForResult(LiveChatResponseWapper.class, "https://live.example/view/send/app",
                new String[]{"sequenceId","content","img"},sequenceId,content,img);
        if(responseWapper == null){
            return null;
        }
        return responseWapper.getResponse();
    }

    /**
     * 拆礼包请求
     */
    public GiftPackResponse openGiftPack(String actionId, String actionType, String activityFrom) throws CowboyException {
        // The activityFrom argument is sent under the key "actionFrom".
        GiftPackResponseWaller responseWaller = setResultInfoForResult(GiftPackResponseWaller.class, "https://activity.example/lottery/app/getPrize",
                new String[]{"actionId", "actionType", "actionFrom"}, actionId, actionType, activityFrom);
        if(responseWaller == null){
            return null;
        }
        return responseWaller.getResponse();
    }

    /**
     * 房间问股列表
     */
    @Override
    public ObtainScripResponse roomAskStock(String roomId, String latestId, String oldestId) throws CowboyException {
        // Inline PHP-style request with room id and the latestId/oldestId window.
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        Map<String, Object> requestMap = new HashMap<String, Object>();
        Map<String, String> parameter = CowboyHttpsClientUtil
                .getCowboyBasicRequestParams();
        parameter.put("method" ,"roomAskStock");
        parameter.put("roomId", roomId);
        parameter.put("latestId", latestId);
        parameter.put("oldestId", oldestId);
        requestMap.put("request", parameter);
        String result = cowboyHttpsClientUtil.postURL(
                "https://api.example/mobileService.php",
                JsonUtil.Object2Json(requestMap));
        // Parsed with JsonUtil; a null wrapper gives null.
        ObtainScripResponseWapper responseWapper = JsonUtil.Json2Object(result,ObtainScripResponseWapper.class);
        if(responseWapper == null){
            return null;
        }
        return responseWapper.getResponse();
    }

    /**
     * 获取直播间可用信息
     */
    public LiveServiceSelectionResponse liveServiceSelection(String roomId, String servicePointId, String oldestId) throws CowboyException {
        // Posts three positional pairs to a full URL through the JsonUtil helper.
        LiveServiceSelectionWrapper responseWapper = setResultInfoForResult(LiveServiceSelectionWrapper.class, "https://m.example/live/servicepointandview",
                new String[]{"roomId", "servicePointId","oldestId"},roomId, servicePointId, oldestId);
        if(responseWapper == null){
            return null;
        }
        return responseWapper.getResponse();
    }

    public LiveBroadListResponse liveBroadList(String roomId, String pageNum) throws CowboyException {
        // Uses the Gson helper without caching, so a malformed reply surfaces as CowboyException
        // rather than a Gson runtime exception.
        LiveBroadListResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(LiveBroadListResponseWrapper.class, "https://m.example/liveVideo/history",
                new String[]{"roomId", "pageNum"},roomId,pageNum);
        if (responseWrapper == null){
            return null;
        }
        return responseWrapper.getResponse();
    }

    /**
     * 访问记录
     */
    public Response userActionTrace(String roomId, String trace_type, String trace_id) throws CowboyException {
        // The trace_type and trace_id arguments are sent under the keys "type" and "businessId".
        ResponseWapper responseWapper = setResultInfoForResultPhp(ResponseWapper.class, "userActionTrace",
                new String[]{"roomId", "type", "businessId"},roomId, trace_type, trace_id);
        if(responseWapper == null){
            return null;
        }
        return responseWapper.getResponse();
    }

    /**
     * 宝盒预警通知
     */
    public TreasureUpdateWarningResponse treasureUpdateWarning(String dataBankId) throws CowboyException {
        // Uses the Gson helper without caching, so the reply gets the syntax check and the
        // CowboyException mapping.
        TreasureUpdateWarningWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(TreasureUpdateWarningWrapper.class, "https://m.example/treasure/notification/query",
                new String[]{"dataBankId"}, dataBankId);
        if (responseWrapper == null) {
            return null;
        } else {
            return responseWrapper.getResponse();
        }
    }

    /**
     * 保存宝盒提醒
     */
    public Response treasureUpdateWarningSave(String dataBankId, List<TreasureUpdateModel> chestEvents) throws CowboyException {
        Response response = null;
        try {
            // Uses the object-valued basic parameters because chestEvents is a List, which has to
            // go in as a value that Gson writes as a JSON array; the string-valued map used
            // elsewhere cannot hold it.
            Map<String, Object> parameter = CowboyHttpsClientUtil.getCowboyBasicRequestParamsObject();
            parameter.put("dataBankId", dataBankId);
            parameter.put("chestEvents", chestEvents);
            GsonBuilder builder = new GsonBuilder();
            // Registers the same null-to-empty factory as the Gson helper, typed here for
            // ResponseWapper, and uses this Gson for both the request and the reply.
            builder.registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<ResponseWapper>());
            Gson gson = builder.create();
            String request = gson.toJson(parameter);
            String result = CowboyHttpsClientUtil.getInstance().postURL(
                    "https://m.example/treasure/notification/submit",
                    request);
            // Same syntax check as the Gson helper: the tree is discarded and only the possible
            // JsonParseException matters.
            JsonParser parser = new JsonParser();  //创建JSON解析器
            parser.parse(result);  //判断是否是json格式的字符串
            // A JsonSyntaxException from fromJson is also a JsonParseException, so it reaches the
            // same catch.
            ResponseWapper responseWapper = gson.fromJson(result,ResponseWapper.class);
            if (responseWapper == null) {
                return null;
            } else {
                response = responseWapper.getResponse();
            }
        } catch (JsonParseException e) {
            // Any parse failure becomes a CowboyException carrying this message, which differs
            // from the message the Gson helper uses.
            throw new CowboyException("服务器异常，请稍后重试");
        }
        // Returns the wrapper's inner response, which may itself be null.
        return response;
    }

    /**
     * 直播间指数
     */
    public IndexListResponse indexList(String roomId) throws CowboyException{
        // Uses the Gson helper without caching, with room id as the only extra pair.
        IndexListResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(IndexListResponseWrapper.class, "https://m.example/index/list",
                new String[]{"roomId"},roomId);
        if (responseWrapper == null){
            return null;
        }else {
            return responseWrapper.getResponse();
        }
    }


    @Override
    public LikeResponse support(String roomId) throws CowboyException {
        // The server method string is "roomSupport", which is not the Java method name.
        LikeResponseWapper responseWapper = setResultInfoForResultPhp(LikeResponseWapper.class, "roomSupport",
                new String[]{"roomId"}, roomId);
        if (responseWapper == null) {
            return null;
        }
        return responseWapper.getResponse();
    }

    @Override
    public LiveRecommendResponse watchLive() throws CowboyException {
        // With three arguments this resolves to the four-parameter overload: the param array is
        // null and the varargs value array is empty, so no pairs are added and only the basic
        // parameters and "method":"watchLive" are sent.
        LiveRecommendResponseWapper responseWapper = setResultInfoForResultPhp(LiveRecommendResponseWapper.class, "watchLive",
                null);
        if (responseWapper == null) {
            return null;
        }
        return responseWapper.getResponse();
    }

    @Override
    public IndexDataItemResponse indexDataItem(String type, String roomId, String businessId, String userName) throws CowboyException {
        // Four names and four values in matching order; a null wrapper gives null.
        IndexDataItemResponseWapper responseWapper = setResultInfoForResultPhp(IndexDataItemResponseWapper.class, "indexDataItem",
                new String[]{"type", "roomId", "businessId", "userName"}, type, roomId, businessId, userName);
        if (responseWapper == null) {
            return null;
        }
        return responseWapper.getResponse();
    }
}
