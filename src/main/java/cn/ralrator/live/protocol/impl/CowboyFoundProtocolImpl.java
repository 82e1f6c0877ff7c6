/*
 * Fetches data from several remote services using three request styles. Lottery and CMS calls are
 * plain GETs whose JSON is mapped with JsonUtil, and three of the four lottery calls append
 * CowboySetting.VALID_ID as a validId query parameter. Guessing calls build the same {"request":
 * {...}} envelope with a method name as BlogProtocolImpl and post it to the mobile service
 * endpoint. Activity and discovery calls go through a private Gson helper that posts the basic
 * request parameters and named values as a flat object, can cache the raw reply, and turns
 * malformed JSON into a CowboyException. Each public method returns its wrapper's inner response,
 * or null when no wrapper is produced.
 */
package cn.ralrator.live.protocol.impl;

import android.text.TextUtils;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.entity.NullStringToEmptyAdapterFactory;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyFoundProtocol;
import cn.ralrator.live.protocol.to.DiscoveredResponse;
import cn.ralrator.live.protocol.to.FindHistoryVideoResponse;
import cn.ralrator.live.protocol.to.FindResponse;
import cn.ralrator.live.protocol.to.FoundResponse;
import cn.ralrator.live.protocol.to.GuessEarnPointsResponse;
import cn.ralrator.live.protocol.to.GuessGasStationResponse;
import cn.ralrator.live.protocol.to.GuessPopInfoResponse;
import cn.ralrator.live.protocol.to.GuessRecordResponse;
import cn.ralrator.live.protocol.to.GuessStockResponse;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.ScoreProductDetailResponse;
import cn.ralrator.live.protocol.to.TurntableBasicInfoResponse;
import cn.ralrator.live.protocol.to.TurntableListWinsResponse;
import cn.ralrator.live.protocol.to.TurntablePriceResponse;
import cn.ralrator.live.protocol.to.wapper.DiscoveredResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.FindHistoryVideoResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.FindResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.FoundResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.GuessEarnPointsResponseWaller;
import cn.ralrator.live.protocol.to.wapper.GuessGasResponseWaller;
import cn.ralrator.live.protocol.to.wapper.GuessPopInfoWaller;
import cn.ralrator.live.protocol.to.wapper.GuessRecordResponseWaller;
import cn.ralrator.live.protocol.to.wapper.GuessStockResponseWaller;
import cn.ralrator.live.protocol.to.wapper.ResponseWapper;
import cn.ralrator.live.protocol.to.wapper.ScoreProductDetailWrapper;
import cn.ralrator.live.protocol.to.wapper.TurntableBasicInfoResponseWaller;
import cn.ralrator.live.protocol.to.wapper.TurntableListWinsResponseWaller;
import cn.ralrator.live.protocol.to.wapper.TurntablePrizeResponseWaller;
import cn.ralrator.live.util.CowboyHttpsClientUtil;
import cn.ralrator.live.util.JsonUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class  CowboyFoundProtocolImpl extends CowboyFoundProtocol {
	private static CowboyFoundProtocolImpl cowboyFoundProtocol;

	/**
	 * The first call creates the shared instance; later calls return that same object.
	 */
	public static CowboyFoundProtocolImpl getInstance() {
		if (cowboyFoundProtocol == null) {
			cowboyFoundProtocol = new CowboyFoundProtocolImpl();
		}
		return cowboyFoundProtocol;
	}

	/**
	 * Delegates with a null cache key, so nothing is cached.
	 */
	private <T> T getResponseWrapperFromGsonPostUrlNoCache(Class<T> clazz, String URL, String[] postKeysArr, String... values) throws CowboyException {
		return getResponseWrapperFromGsonPostUrl(clazz, URL, null, postKeysArr, values);
	}

	private <T> T getResponseWrapperFromGsonPostUrl(Class<T> clazz, String URL, String cacheKey, String[] postKeysArr, String... values) throws CowboyException {
		// Unlike the mobile service posts, there is no method key and no "request" wrapper: the
		// basic parameters and named values are posted as one flat JSON object. Keys and values
		// pair by index and are skipped entirely when either array is null or their lengths
		// differ.
		Map<String, String> postData = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		if (postKeysArr != null && values != null && postKeysArr.length == values.length) {
			for (int i = 0, s = values.length; i < s; i++) {
				postData.put(postKeysArr[i], values[i]);
			}
		}
		GsonBuilder builder = new GsonBuilder();
		// The same Gson instance, with this factory registered, serializes the request map and
		// later deserializes the reply into clazz.
		NullStringToEmptyAdapterFactory<T> factory = new NullStringToEmptyAdapterFactory<T>();
		builder.registerTypeAdapterFactory(factory);
		Gson gson = builder.create();
		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		String strResult = cowboyHttpsClientUtil.postURL(URL, gson.toJson(postData));
		// A reply is cached only when a cache key is given and the reply itself is non-empty, so
		// an empty reply never overwrites a cached one.
		if (!TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(strResult))
			JsonUtil.cacheData(strResult, cacheKey);

		try {
			// make sure the reply is well-formed JSON before mapping it
			JsonParser parser = new JsonParser();
			// Parsing first makes malformed JSON throw JsonParseException here. Like one thrown by
			// fromJson, it is rethrown as a CowboyException with a fixed message, so callers only
			// see CowboyException.
			parser.parse(strResult);
			return gson.fromJson(strResult, clazz);
		} catch (JsonParseException e) {
			throw new CowboyException("Json解析异常");
		}
	}

	@Override
	public TurntableBasicInfoResponse getLottyInfoAjax() throws CowboyException {
		// Starts empty so that if encoding fails, the empty string is what gets mapped.
		String strResult = "";
		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		try {
			// An empty VALID_ID sends an empty validId; otherwise it is URL-encoded as UTF-8. Java
			// always supports UTF-8, and the catch is there only because the checked exception
			// must be handled.
			strResult = cowboyHttpsClientUtil.getURL("https://activity.live-app.example/app/lottery/getLottyInfoAjax?&validId=" + (TextUtils.isEmpty(CowboySetting.VALID_ID) ? "" : URLEncoder.encode(CowboySetting.VALID_ID, "UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		TurntableBasicInfoResponseWaller response = JsonUtil.Json2Object(strResult, TurntableBasicInfoResponseWaller.class);
		return response == null ? null : response.getResponse();
	}

	@Override
	public TurntablePriceResponse getPrize() throws CowboyException {
		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		// Stays empty if encoding fails, and that empty string is then mapped.
		String strResult = "";
		try {
			strResult = cowboyHttpsClientUtil.getURL("https://activity.live-app.example/app/lottery/getPrize?&validId=" + URLEncoder.encode(CowboySetting.VALID_ID, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		TurntablePrizeResponseWaller response = JsonUtil.Json2Object(strResult, TurntablePrizeResponseWaller.class);
		return response == null ? null : response.getResponse();
	}

	@Override
	public TurntableListWinsResponse listPrizeWinAjax() throws CowboyException {
		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		// This call sends no validId, only the fixed path.
		String strResult = cowboyHttpsClientUtil.getURL("https://activity.live-app.example/app/lottery/listPrizeWinAjax?");

		TurntableListWinsResponseWaller response = JsonUtil.Json2Object(strResult, TurntableListWinsResponseWaller.class);
		return response == null ? null : response.getResponse();
	}

	@Override
	public TurntableListWinsResponse myListWinsAjax(String previousId) throws CowboyException {
		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		String strResult = "";

		try {
			// validId is URL-encoded as UTF-8, and previousId is appended as a second query
			// parameter.
			strResult = cowboyHttpsClientUtil.getURL("https://activity.live-app.example/app/lottery/myListWinsAjax?&validId=" + URLEncoder.encode(CowboySetting.VALID_ID, "UTF-8") + "&previousId=" + previousId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		TurntableListWinsResponseWaller response = JsonUtil.Json2Object(strResult, TurntableListWinsResponseWaller.class);
		return response == null ? null : response.getResponse();
	}

	@Override
	public GuessStockResponse getGamePeriodInfo() throws CowboyException {
		// Builds the same {"request": {...}} envelope as BlogProtocolImpl's helper, here inline
		// with only the method name added to the basic parameters.
		Map<String, String> postData = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		postData.put("method", "getGamePeriodInfo");
		Map<String, Object> postParam = new HashMap<String, Object>();
		postParam.put("request", postData);

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		String strResult = cowboyHttpsClientUtil.postURL("https://api.live-app.example/mobileService.php", JsonUtil.Object2Json(postParam));
		GuessStockResponseWaller response = JsonUtil.Json2Object(strResult, GuessStockResponseWaller.class);
		return response == null ? null : response.getResponse();
	}

	@Override
	public GuessPopInfoResponse userIsBetting(String periodId, String securityId, String direction) throws CowboyException {
		Map<String, String> postData = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

		// The three betting arguments go in as named parameters next to the method name.
		postData.put("method", "userIsBetting");
		postData.put("periodId", periodId);
		postData.put("securityId", securityId);
		postData.put("direction", direction);

		Map<String, Object> postParam = new HashMap<String, Object>();
		postParam.put("request", postData);

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		String strResult = cowboyHttpsClientUtil.postURL("https://api.live-app.example/mobileService.php", JsonUtil.Object2Json(postParam));
		GuessPopInfoWaller response = JsonUtil.Json2Object(strResult, GuessPopInfoWaller.class);
		return response == null ? null : response.getResponse();
	}

	@Override
	public Response saveUserBetting(String periodId, String securityId, String direction, String integral) throws CowboyException {
		Map<String, String> postData = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		// Same fields as userIsBetting plus integral; the reply maps to the generic
		// ResponseWapper.
		postData.put("method", "saveUserBetting");
		postData.put("periodId", periodId);
		postData.put("securityId", securityId);
		postData.put("direction", direction);
		postData.put("integral", integral);
		Map<String, Object> postParam = new HashMap<String, Object>();
		postParam.put("request", postData);

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		String strResult = cowboyHttpsClientUtil.postURL("https://api.live-app.example/mobileService.php", JsonUtil.Object2Json(postParam));
		ResponseWapper response = JsonUtil.Json2Object(strResult, ResponseWapper.class);
		return response == null ? null : response.getResponse();
	}

	@Override
	public GuessGasStationResponse gasStation() throws CowboyException {
		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		// A GET to the CMS service with a fixed key; no caller argument is sent.
		String strResult = cowboyHttpsClientUtil.getURL("https://cms.live-app.example/cms/jsonshow?key=FAXIAN:CAIZHANGDIE:JIAYOUZHAN");
		GuessGasResponseWaller response = JsonUtil.Json2Object(strResult, GuessGasResponseWaller.class);
		return response == null ? null : response.getResponse();
	}

	@Override
	public GuessRecordResponse getGamePeriodUserInfo(String latestId, String oldestId) throws CowboyException {
		Map<String, String> postData = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		// latestId and oldestId go in under their own names beside the method name.
		postData.put("method", "getGamePeriodUserInfo");
		postData.put("latestId", latestId);
		postData.put("oldestId", oldestId);
		Map<String, Object> postParam = new HashMap<String, Object>();
		postParam.put("request", postData);

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		String strResult = cowboyHttpsClientUtil.postURL("https://api.live-app.example/mobileService.php", JsonUtil.Object2Json(postParam));
		GuessRecordResponseWaller response = JsonUtil.Json2Object(strResult, GuessRecordResponseWaller.class);
		return response == null ? null : response.getResponse();
	}

	@Override
	public GuessEarnPointsResponse earnPoints() throws CowboyException {
		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		// Same CMS lookup as gasStation with a different fixed key.
		String strResult = cowboyHttpsClientUtil.getURL("https://cms.live-app.example/cms/jsonshow?key=CAIZHANGDIE-XIAZHU-RUHEZHUAN");
		GuessEarnPointsResponseWaller response = JsonUtil.Json2Object(strResult, GuessEarnPointsResponseWaller.class);
		return response == null ? null : response.getResponse();
	}


	public ScoreProductDetailResponse scoreProductDetail(String activityId) throws CowboyException {
		// Posted flat through the Gson helper with only activityId added; the reply is not cached.
		ScoreProductDetailWrapper responseWaller = getResponseWrapperFromGsonPostUrlNoCache(ScoreProductDetailWrapper.class, "https://m.live-app.example/api/activity/detail", new String[]{"activityId"}, activityId);
		return responseWaller == null ? null : responseWaller.getResponse();
	}

	public Response scorePay(String activityId) throws CowboyException {
		// Same request shape as scoreProductDetail against a different path, mapped to the generic
		// Response.
		ResponseWapper responseWaller = getResponseWrapperFromGsonPostUrlNoCache(ResponseWapper.class, "https://m.live-app.example/api/integral/activity/join", new String[]{"activityId"}, activityId);
		return responseWaller == null ? null : responseWaller.getResponse();
	}

	public FindResponse tabFind() throws CowboyException {
		// The null here is postKeysArr, so only the basic parameters are posted; the raw reply is
		// cached under "findTab".
		FindResponseWrapper responseWaller = getResponseWrapperFromGsonPostUrl(FindResponseWrapper.class, "https://m.live-app.example/api/discovery/index", "findTab", null);
		return responseWaller == null ? null : responseWaller.getResponse();
	}

	public FindHistoryVideoResponse findHistoryVideo(String up, String down) throws CowboyException {
		// up and down are sent under the same names, and the reply is cached under
		// "findHistoryVideo".
		FindHistoryVideoResponseWrapper responseWaller = getResponseWrapperFromGsonPostUrl(FindHistoryVideoResponseWrapper.class, "https://m.live-app.example/api/activity/videoHistory", "findHistoryVideo", new String[]{"up", "down"}, up, down);
		return responseWaller == null ? null : responseWaller.getResponse();
	}

	@Override
	public FoundResponse getFoundImages() throws CowboyException {
		// The null is postKeysArr, so only the basic parameters are posted, and the no-cache
		// overload stores nothing.
		FoundResponseWrapper responseWaller = getResponseWrapperFromGsonPostUrlNoCache(FoundResponseWrapper.class, "https://m.live-app.example/api/discovery/images", null);
		return responseWaller == null ? null : responseWaller.getResponse();
	}

	@Override
	public DiscoveredResponse getDiscoveryUrl() throws CowboyException {
		// Same shape as getFoundImages, posting only the basic parameters to the discovery url
		// path without caching.
		DiscoveredResponseWrapper responseWaller = getResponseWrapperFromGsonPostUrlNoCache(DiscoveredResponseWrapper.class, "https://m.live-app.example/api/discovery/url", null);
		return responseWaller == null ? null : responseWaller.getResponse();
	}

}
