package cn.ralrator.live.protocol.impl;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.AlphaProtocol;
import cn.ralrator.live.protocol.to.LiveChatResponse;
import cn.ralrator.live.protocol.to.wapper.LiveChatResponseWapper;
import cn.ralrator.live.util.CowboyHttpsClientUtil;
import cn.ralrator.live.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Concrete AlphaProtocol that posts each chat request as JSON to a single mobile service endpoint
 * and unwraps the reply. The two methods differ only in the "method" value sent.
 */
public class AlphaProtocolImpl extends AlphaProtocol {
	/**
	 * Lazily created shared instance. It stays null until getInstance() is first called.
	 */
	private static AlphaProtocolImpl alphaProtocol = null;

	/**
	 * The null check and assignment are not synchronized, so two threads calling this at the same
	 * moment can each build their own instance. Later calls return whichever one was stored last.
	 */
	public static AlphaProtocolImpl getInstance() {
		if (alphaProtocol == null) {
			alphaProtocol = new AlphaProtocolImpl();
		}
		return alphaProtocol;
	}

	/**
	 * Asks for room chat messages around the given ids; latestId and oldestId are passed to the
	 * server unchanged and may be null. Returns null when the reply cannot be turned into a
	 * LiveChatResponseWapper.
	 */
	@Override
	public LiveChatResponse sqaRoomChat(String roomId, String latestId, String oldestId) throws CowboyException {
		// The basic request params come from CowboyHttpsClientUtil; the method-specific keys are
		// added on top, so a key with the same name replaces the common value.
		Map<String, String> basicRequestParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		basicRequestParams.put("method", "sqaRoomChat");
		basicRequestParams.put("roomId", roomId);
		basicRequestParams.put("latestId", latestId);
		basicRequestParams.put("oldestId", oldestId);
		// The server expects the parameters nested under a top-level "request" key, e.g.
		// {"request":{"method":"sqaRoomChat","roomId":...}}.
		Map<String, Object> allRequestParams = new HashMap<>();
		allRequestParams.put("request", basicRequestParams);
		String jsonresult = CowboyHttpsClientUtil.getInstance().postURL("https://www.live-service.example/mobileService.php", JsonUtil.Object2Json(allRequestParams));
		LiveChatResponseWapper liveChatWapper = JsonUtil.Json2Object(jsonresult, LiveChatResponseWapper.class);
		// The wrapper's response is returned as is, so a parsed wrapper with no response also
		// gives null. Callers must check for null whether parsing failed or the body was empty.
		return liveChatWapper != null ? liveChatWapper.getResponse() : null;
	}

	/**
	 * Same request shape and null handling as sqaRoomChat, with only the method name changed to
	 * "sqaGoldBRoomChat". Keep the two in step when the payload format changes.
	 */
	@Override
	public LiveChatResponse sqaGoldBRoomChat(String roomId, String latestId, String oldestId) throws CowboyException {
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
}
