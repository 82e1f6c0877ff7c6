/*
 * Loads the treasure box index and the per-column lists from the mobile service endpoint. Both
 * methods nest the basic request parameters and a method name under a "request" key and post them
 * as JSON through CowboyHttpsClientUtil. Each reply is parsed with JsonUtil.Json2Object into a
 * wrapper, and its getResponse result is returned, or null when the wrapper is null.
 */
package cn.ralrator.live.protocol.impl;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.TreasureProtocol;
import cn.ralrator.live.protocol.to.TreasureListResponse;
import cn.ralrator.live.protocol.to.TreasureResponse;
import cn.ralrator.live.protocol.to.wapper.TreasureListResponseWapper;
import cn.ralrator.live.protocol.to.wapper.TreasureResponseWapper;
import cn.ralrator.live.util.CowboyHttpsClientUtil;
import cn.ralrator.live.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TreasureProtocolImpl extends TreasureProtocol {
	
	/**
	 * Shared instance created by getInstance on its first call.
	 */
	private static TreasureProtocolImpl treasureProtocol;
	
	public static TreasureProtocolImpl getInstance(){
		if(treasureProtocol == null){
			treasureProtocol = new TreasureProtocolImpl();
		}
		return treasureProtocol;
	}

	/**
	 * Sends only the basic parameters plus the method name, so the result depends on the session
	 * data those parameters carry.
	 */
	@Override
	public TreasureResponse getAppTreasureBoxIndexList() throws CowboyException {

		TreasureResponseWapper treasureResponseWapper = null;
		
		Map<String, String> basicRequestParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		basicRequestParams.put("method", "getAppTreasureBoxIndexList");
		Map<String, Map<String, String>> requestMap = new HashMap<String, Map<String, String>>();
		requestMap.put("request", basicRequestParams);

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		String jsonStr = cowboyHttpsClientUtil.postURL("https://www.api.example/mobileService.php", JsonUtil.Object2Json(requestMap));
		treasureResponseWapper = JsonUtil.Json2Object(jsonStr, TreasureResponseWapper.class);

		if (treasureResponseWapper != null) {
			return treasureResponseWapper.getResponse();
		}
		return null;
	}

	/**
	 * columnId, mode (sent under the key "action") and lastResourceId are added exactly as given,
	 * with no empty or null checks, unlike the personal data calls.
	 */
	@Override
	public TreasureListResponse getAppTreasureBoxListByColumnId(
			String columnId, String mode, String lastResourceId) throws CowboyException {
		TreasureListResponseWapper treasureListResponseWapper = null;
		Map<String, String> basicRequestParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		basicRequestParams.put("method", "getAppTreasureBoxListByColumnId");
		basicRequestParams.put("columnId", columnId);
		basicRequestParams.put("action", mode);
		basicRequestParams.put("lastResourceId", lastResourceId);
		Map<String, Map<String, String>> requestMap = new HashMap<String, Map<String, String>>();
		requestMap.put("request", basicRequestParams);

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		String jsonStr = cowboyHttpsClientUtil.postURL("https://www.api.example/mobileService.php", JsonUtil.Object2Json(requestMap));
		treasureListResponseWapper = JsonUtil.Json2Object(jsonStr, TreasureListResponseWapper.class);

		if (treasureListResponseWapper != null) {
			return treasureListResponseWapper.getResponse();
		}
		return null;
	}

}
