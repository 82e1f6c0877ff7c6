/*
 * Sends video requests to the shared mobileService endpoint and unwraps the replies. Each method
 * puts the basic request parameters, a method name and its own fields into one map, nested under a
 * single "request" key. That JSON is posted through the shared CowboyHttpsClientUtil instance.
 * JsonUtil maps the reply to a wrapper, whose inner response is returned, or null when no wrapper
 * results.
 */
package cn.ralrator.live.protocol.impl;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyVideoProtocol;
import cn.ralrator.live.protocol.to.LearnVideoResponse;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.WatchVideoResponse;
import cn.ralrator.live.protocol.to.wapper.LearnVideoResponseWapper;
import cn.ralrator.live.protocol.to.wapper.ResponseWapper;
import cn.ralrator.live.protocol.to.wapper.WatchVideoResponseWapper;
import cn.ralrator.live.util.CowboyHttpsClientUtil;
import cn.ralrator.live.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class CowboyVideoProtocolImpl extends CowboyVideoProtocol {

    /**
     * Shared instance, created by the first getInstance call and reused afterwards.
     */
    private static CowboyVideoProtocolImpl cowboyVedioProtocol;

    public static CowboyVideoProtocolImpl getInstance() {
        if (cowboyVedioProtocol == null) {
            cowboyVedioProtocol = new CowboyVideoProtocolImpl();
        }
        return cowboyVedioProtocol;
    }

    /**
     * Posts method=watchVideo with the given videoId and returns the inner WatchVideoResponse. The
     * body has the shape {"request":{basic params, "method":"watchVideo", "videoId":...}}.
     */
    @Override
    public WatchVideoResponse watchVideo(String videoId) throws CowboyException {
        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil
                .getInstance();
        String watchVideoUrl = "https://mobile-api.example/mobileService.php";
        Map<String, Map<String, String>> postDataMap = new HashMap<String, Map<String, String>>();
        Map<String, String> postParams = CowboyHttpsClientUtil
                .getCowboyBasicRequestParams();

        postParams.put("method", "watchVideo");
        postParams.put("videoId", videoId);
        // Parameters sit one level down under "request", unlike the flat body that getMainIndex in
        // the quotation code sends.
        postDataMap.put("request", postParams);

        String watchVideoResponseString = cowboyHttpsClientUtil.postURL(watchVideoUrl, JsonUtil.Object2Json(postDataMap));
        WatchVideoResponseWapper wapper = JsonUtil.Json2Object(watchVideoResponseString,
                WatchVideoResponseWapper.class);
        if (wapper == null) return null;
        return wapper.getResponse();
    }

    /**
     * Posts method=addWatchTimes with the video id and play state; returns null when the wrapper
     * cannot be built.
     */
    @Override
    public Response addWatchTimes(String videoId, String state) throws CowboyException {
        Map<String, Map<String, String>> postDataMap = new HashMap<String, Map<String, String>>();
        Map<String, String> postParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        postParams.put("method", "addWatchTimes");
        postParams.put("videoId", videoId);
        // state is forwarded exactly as given; nothing here checks its value.
        postParams.put("state", state);
        postDataMap.put("request", postParams);

        String result = CowboyHttpsClientUtil.getInstance().postURL(
                "https://mobile-api.example/mobileService.php", JsonUtil.Object2Json(postDataMap));
        ResponseWapper wapper = JsonUtil.Json2Object(result, ResponseWapper.class);
        if (wapper == null) return null;
        return wapper.getResponse();
    }

    /**
     * Posts method=learnStock; minId is sent only when loading further items.
     */
    @Override
    public LearnVideoResponse learnStock(String minId) throws CowboyException {
        Map<String, Map<String, String>> postDataMap = new HashMap<String, Map<String, String>>();
        Map<String, String> postParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        postParams.put("method", "learnStock");
        // With a null minId the key is left out of the map entirely rather than being sent with a
        // null value.
        if (minId != null) {
            postParams.put("minId", minId);
        }
        postDataMap.put("request", postParams);

        String result = CowboyHttpsClientUtil.getInstance().postURL(
                "https://mobile-api.example/mobileService.php", JsonUtil.Object2Json(postDataMap));
        LearnVideoResponseWapper wapper = JsonUtil.Json2Object(result, LearnVideoResponseWapper.class);
        if (wapper == null) return null;
        return wapper.getResponse();
    }
}
