/*
 * Wraps the Alpha and gold-B room calls of a single mobileService endpoint, one method per remote
 * "method" name. Each call takes the basic request parameters from CowboyHttpsClientUtil, adds
 * "method" and its own arguments, nests that map under the single key "request", posts it as JSON
 * and parses the reply into a wrapper class. It then returns the wrapper's response, or null when
 * parsing yields no wrapper. The two chat methods build this body inline; every other method goes
 * through the private post helper, which produces the same shape. Callers get the shared instance
 * from getInstance.
 */
package cn.ralrator.live.protocol.impl;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.AlphaProtocol;
import cn.ralrator.live.protocol.to.AlphaChannelResponse;
import cn.ralrator.live.protocol.to.AlphaDailyResponse;
import cn.ralrator.live.protocol.to.AlphaGoldBFollowWrapper;
import cn.ralrator.live.protocol.to.AlphaGoldBHistoryStockResponse;
import cn.ralrator.live.protocol.to.AlphaGoldBResponse;
import cn.ralrator.live.protocol.to.AlphaGoldBStockInfoResponse;
import cn.ralrator.live.protocol.to.AlphaHistoryResponse;
import cn.ralrator.live.protocol.to.AlphaProductResponse;
import cn.ralrator.live.protocol.to.AlphaStockInfoResponse;
import cn.ralrator.live.protocol.to.AlphaStockSpiderResponse;
import cn.ralrator.live.protocol.to.LiveChatResponse;
import cn.ralrator.live.protocol.to.LiveRoomResponse;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.SqaPropagandaResponse;
import cn.ralrator.live.protocol.to.wapper.AlphaChannelResponseWaller;
import cn.ralrator.live.protocol.to.wapper.AlphaDailyResponseWaller;
import cn.ralrator.live.protocol.to.wapper.AlphaGoldBHistoryStockWrapper;
import cn.ralrator.live.protocol.to.wapper.AlphaGoldBResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.AlphaGoldBStockInfoWrapper;
import cn.ralrator.live.protocol.to.wapper.AlphaHistoryResponseWaller;
import cn.ralrator.live.protocol.to.wapper.AlphaProductResponseWaller;
import cn.ralrator.live.protocol.to.wapper.AlphaStockInfoResponseWaller;
import cn.ralrator.live.protocol.to.wapper.AlphaStockSpiderResponseWaller;
import cn.ralrator.live.protocol.to.wapper.LiveRoomResponseWapper;
import cn.ralrator.live.protocol.to.wapper.SqaPropagandaResponseWapper;
import cn.ralrator.live.protocol.to.wapper.LiveChatResponseWapper;
import cn.ralrator.live.util.CowboyHttpsClientUtil;
import cn.ralrator.live.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class AlphaProtocolImpl extends AlphaProtocol {
	/**
	 * Holds the shared instance; it stays null until the first getInstance call.
	 */
	private static AlphaProtocolImpl alphaProtocol = null;

	/**
	 * Creates the instance lazily on the first call, and every later call returns that same
	 * object.
	 */
	public static AlphaProtocolImpl getInstance() {
		if (alphaProtocol == null) {
			alphaProtocol = new AlphaProtocolImpl();
		}
		return alphaProtocol;
	}

	@Override
	public LiveChatResponse sqaRoomChat(String roomId, String latestId, String oldestId) throws CowboyException {
		// Arguments are put straight into the map returned here, so the basic parameters and this
		// call's own keys travel together in one "request" object.
		Map<String, String> basicRequestParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		basicRequestParams.put("method", "sqaRoomChat");
		basicRequestParams.put("roomId", roomId);
		basicRequestParams.put("latestId", latestId);
		basicRequestParams.put("oldestId", oldestId);
		// The outer map has only the key "request", so the posted JSON has the form {"request":
		// {basic params, method, roomId, latestId, oldestId}}.
		Map<String, Object> allRequestParams = new HashMap<>();
		allRequestParams.put("request", basicRequestParams);
		String jsonresult = CowboyHttpsClientUtil.getInstance().postURL("https://www.live-service.example/mobileService.php", JsonUtil.Object2Json(allRequestParams));
		LiveChatResponseWapper liveChatWapper = JsonUtil.Json2Object(jsonresult, LiveChatResponseWapper.class);
		// A reply that parses to no wrapper gives null rather than an exception, so callers must
		// check for null.
		return liveChatWapper != null ? liveChatWapper.getResponse() : null;
	}

	@Override
	public LiveChatResponse sqaGoldBRoomChat(String roomId, String latestId, String oldestId) throws CowboyException {
		// Identical to sqaRoomChat except for the "method" value "sqaGoldBRoomChat"; both parse
		// into LiveChatResponseWapper.
		Map<String, String> basicRequestParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		basicRequestParams.put("method", "sqaGoldBRoomChat");
		basicRequestParams.put("roomId", roomId);
		basicRequestParams.put("latestId", latestId);
		basicRequestParams.put("oldestId", oldestId);
		Map<String, Object> allRequestParams = new HashMap<>();
		allRequestParams.put("request", basicRequestParams);
		String jsonresult = CowboyHttpsClientUtil.getInstance().postURL("https://www.live-service.example/mobileService.php", JsonUtil.Object2Json(allRequestParams));
		LiveChatResponseWapper liveChatWapper = JsonUtil.Json2Object(jsonresult, LiveChatResponseWapper.class);
		return liveChatWapper != null ? liveChatWapper.getResponse() : null;
	}

	/**
	 * Posts one mobileService call in the same shape as sqaRoomChat: the basic params, "method",
	 * then the given name/value pairs, nested under "request". Returns the parsed wrapper, or null
	 * when the reply cannot be parsed.
	 */
	private <T> T post(Class<T> wrapperClass, String method, String... nameValues) throws CowboyException {
		Map<String, String> basicRequestParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		basicRequestParams.put("method", method);
		// nameValues is read as name, value, name, value. For sqaRoomIndex the array holds 6
		// items, so i takes the values 0, 2 and 4 and puts roomId, latestId and oldestId. With an
		// odd count, the last name has no partner, fails the i + 1 test and is dropped. A name
		// that repeats an earlier key, including "method", replaces that key's value.
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			basicRequestParams.put(nameValues[i], nameValues[i + 1]);
		}
		Map<String, Object> allRequestParams = new HashMap<>();
		allRequestParams.put("request", basicRequestParams);
		String jsonresult = CowboyHttpsClientUtil.getInstance().postURL("https://www.live-service.example/mobileService.php", JsonUtil.Object2Json(allRequestParams));
		// The caller's wrapper class decides how the reply is parsed, so one helper serves every
		// response type below.
		return JsonUtil.Json2Object(jsonresult, wrapperClass);
	}

	@Override
	public AlphaChannelResponse getHuiProList() throws CowboyException {
		// With no name/value pairs, only the basic parameters and "method" are sent.
		AlphaChannelResponseWaller waller = post(AlphaChannelResponseWaller.class, "getHuiProList");
		return waller != null ? waller.getResponse() : null;
	}

	@Override
	public AlphaDailyResponse getSqaDailyReview() throws CowboyException {
		AlphaDailyResponseWaller waller = post(AlphaDailyResponseWaller.class, "getSqaDailyReview");
		return waller != null ? waller.getResponse() : null;
	}

	@Override
	public AlphaHistoryResponse getSqaHistoryStock(String createTime) throws CowboyException {
		// createTime is passed through as the string the caller gives; no format is checked here.
		AlphaHistoryResponseWaller waller = post(AlphaHistoryResponseWaller.class, "getSqaHistoryStock", "createTime", createTime);
		return waller != null ? waller.getResponse() : null;
	}

	@Override
	public AlphaProductResponse getSqaProductList(String refbusinessId) throws CowboyException {
		AlphaProductResponseWaller waller = post(AlphaProductResponseWaller.class, "getSqaProductList", "refbusinessId", refbusinessId);
		return waller != null ? waller.getResponse() : null;
	}

	@Override
	public AlphaStockInfoResponse getSqaStockInfo(String stockCode, String refbusinessId) throws CowboyException {
		// Pairs must keep the order name then value; swapping them would send the value as a key.
		AlphaStockInfoResponseWaller waller = post(AlphaStockInfoResponseWaller.class, "getSqaStockInfo", "stockCode", stockCode, "refbusinessId", refbusinessId);
		return waller != null ? waller.getResponse() : null;
	}

	@Override
	public AlphaStockSpiderResponse getSqaStockRadarMap(String stockCode, String refbusinessId) throws CowboyException {
		// Sends the same two keys as getSqaStockInfo and differs only in method name and wrapper
		// class.
		AlphaStockSpiderResponseWaller waller = post(AlphaStockSpiderResponseWaller.class, "getSqaStockRadarMap", "stockCode", stockCode, "refbusinessId", refbusinessId);
		return waller != null ? waller.getResponse() : null;
	}

	@Override
	public LiveRoomResponse sqaRoomIndex(String roomId, String latestId, String oldestId) throws CowboyException {
		// Paging uses latestId and oldestId exactly as the chat methods do, but the reply is
		// parsed as LiveRoomResponseWapper.
		LiveRoomResponseWapper wapper = post(LiveRoomResponseWapper.class, "sqaRoomIndex", "roomId", roomId, "latestId", latestId, "oldestId", oldestId);
		return wapper != null ? wapper.getResponse() : null;
	}

	@Override
	public LiveRoomResponse sqaGoldBRoomIndex(String roomId, String latestId, String oldestId) throws CowboyException {
		// The gold-B room index reuses the same wrapper class as sqaRoomIndex; only the method
		// name changes.
		LiveRoomResponseWapper wapper = post(LiveRoomResponseWapper.class, "sqaGoldBRoomIndex", "roomId", roomId, "latestId", latestId, "oldestId", oldestId);
		return wapper != null ? wapper.getResponse() : null;
	}

	@Override
	public AlphaGoldBResponse getSqaGoldB(String refbusinessId) throws CowboyException {
		AlphaGoldBResponseWrapper wrapper = post(AlphaGoldBResponseWrapper.class, "getSqaGoldB", "refbusinessId", refbusinessId);
		return wrapper != null ? wrapper.getResponse() : null;
	}

	@Override
	public AlphaGoldBStockInfoResponse getSqaGoldBStockInfo(String refbusinessId, String stockPoolId) throws CowboyException {
		// stockPoolId is the same key that setSqaGoldBFollow sends.
		AlphaGoldBStockInfoWrapper wrapper = post(AlphaGoldBStockInfoWrapper.class, "getSqaGoldBStockInfo", "refbusinessId", refbusinessId, "stockPoolId", stockPoolId);
		return wrapper != null ? wrapper.getResponse() : null;
	}

	@Override
	public AlphaGoldBHistoryStockResponse getSqaGoldBHistoryStock(String refbusinessId, String latestId, String oldestId) throws CowboyException {
		// Combines the refbusinessId key with the latestId/oldestId paging pair.
		AlphaGoldBHistoryStockWrapper wrapper = post(AlphaGoldBHistoryStockWrapper.class, "getSqaGoldBHistoryStock", "refbusinessId", refbusinessId, "latestId", latestId, "oldestId", oldestId);
		return wrapper != null ? wrapper.getResponse() : null;
	}

	@Override
	public Response setSqaGoldBFollow(String stockPoolId, String isFollow) throws CowboyException {
		// isFollow is sent as the caller's string unchanged, and the result is typed only as the
		// base Response.
		AlphaGoldBFollowWrapper wrapper = post(AlphaGoldBFollowWrapper.class, "setSqaGoldBFollow", "stockPoolId", stockPoolId, "isFollow", isFollow);
		return wrapper != null ? wrapper.getResponse() : null;
	}

	@Override
	public SqaPropagandaResponse getSqaPropaganda(String id) throws CowboyException {
		// The single "id" argument is sent under the key "id".
		SqaPropagandaResponseWapper wapper = post(SqaPropagandaResponseWapper.class, "getSqaPropaganda", "id", id);
		return wapper != null ? wapper.getResponse() : null;
	}
}
