/*
 * Wraps a remote service's home-page calls as blocking methods. Query methods build a map from
 * CowboyHttpsClientUtil's common request parameters plus their own fields, send it, parse a
 * wrapper object, and return that wrapper's response, or null when there is no wrapper. Most calls
 * post to one mobile service URL. The body is a "request" envelope whose "method" key names the
 * remote operation, built either inline or through setResultInfoForResultPhp. A few post a flat
 * map to other URLs, and two fetch JSON by GET through getResultInfoFromUrl. The only shared state
 * is the instance that getInstance creates lazily.
 */
package cn.ralrator.live.protocol.impl;

import android.text.TextUtils;

import cn.ralrator.alph.firstpage.PrivacyResponse;
import cn.ralrator.alph.firstpage.PrivacyShowResponse;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.entity.NullStringToEmptyAdapterFactory;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.firstpage.HomePageResponse;
import cn.ralrator.live.firstpage.HomePageResponseWrapper;
import cn.ralrator.live.firstpage.HotStockResponse;
import cn.ralrator.live.firstpage.HotStockResponseWrapper;
import cn.ralrator.live.firstpage.ServiceNotificationWrapper;
import cn.ralrator.live.firstpage.ServiceResponse;
import cn.ralrator.live.firstpage.StockToolResponse;
import cn.ralrator.live.firstpage.StockToolResponseWrapper;
import cn.ralrator.live.indexPage.optionMustRead.OptionMustReadResponse;
import cn.ralrator.live.indexPage.optionMustRead.OptionMustReadWrapper;
import cn.ralrator.live.protocol.CowboyHomeProtocol;
import cn.ralrator.live.protocol.to.AnchorCritiqueResponse;
import cn.ralrator.live.protocol.to.CowboySelectionResponse;
import cn.ralrator.live.protocol.to.GetIndexResponse;
import cn.ralrator.live.protocol.to.GetTabListResponse;
import cn.ralrator.live.protocol.to.GetTabResourceResponse;
import cn.ralrator.live.protocol.to.IndexPageActivitiesResponse;
import cn.ralrator.live.protocol.to.IndexResponse;
import cn.ralrator.live.protocol.to.InvestorsCollegeResponse;
import cn.ralrator.live.protocol.to.LaunchAdImgResponse;
import cn.ralrator.live.protocol.to.NewsFlashResponse;
import cn.ralrator.live.protocol.to.NewsInterpretationResponse;
import cn.ralrator.live.protocol.to.PollingResponse;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.VideoListResponse;
import cn.ralrator.live.protocol.to.wapper.AnchorCritiqueResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.CowboySelectionResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.GetIndexResponseWapper;
import cn.ralrator.live.protocol.to.wapper.GetTabListResponseWapper;
import cn.ralrator.live.protocol.to.wapper.GetTabResourceResponseWapper;
import cn.ralrator.live.protocol.to.wapper.IndexMineADResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.IndexResponseWapper;
import cn.ralrator.live.protocol.to.wapper.InvestorsCollegeResponseWapper;
import cn.ralrator.live.protocol.to.wapper.LaunchAdImgResponseWapper;
import cn.ralrator.live.protocol.to.wapper.NewsFlashResponseWapper;
import cn.ralrator.live.protocol.to.wapper.NewsInterpretationResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.PollingResponseWapper;
import cn.ralrator.live.protocol.to.wapper.ResponseWapper;
import cn.ralrator.live.protocol.to.wapper.VideoListResponseWapper;
import cn.ralrator.live.util.CowboyHttpsClientUtil;
import cn.ralrator.live.util.JsonUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class CowboyHomeProtocolImpl extends CowboyHomeProtocol {

	/**
	 * The single instance returned by getInstance. It stays null until the first getInstance call.
	 */
	private static CowboyHomeProtocolImpl cowboyHomeProtocol;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static CowboyHomeProtocolImpl getInstance() {
		if (null == cowboyHomeProtocol) {
			cowboyHomeProtocol = new CowboyHomeProtocolImpl();
		}
		return cowboyHomeProtocol;
	}

	/**
	 * Fetches a URL by GET and maps the body into returnClass through JsonUtil. The raw body is
	 * handed to JsonUtil.cacheData only when cacheKey is non-empty; both callers here pass null,
	 * so nothing is cached for them.
	 */
	private <T> T getResultInfoFromUrl(Class<T> returnClass, String url, String cacheKey) throws CowboyException {
		String s = CowboyHttpsClientUtil.getInstance().getURL(url);

		if (!TextUtils.isEmpty(cacheKey)) {
			JsonUtil.cacheData(s, cacheKey);
		}
		return JsonUtil.Json2Object(s, returnClass);
	}

	/**
	 * Convenience form with no cache key. A call that passes only a class, a method name and null
	 * resolves here with param null and an empty value array, so only the common parameters and
	 * "method" are sent.
	 */
	private <T> T setResultInfoForResultPhp(Class<T> returnClass, String method, String[] param, String... value)
			throws CowboyException {
		return setResultInfoForResultPhp(returnClass, method, null, param, value);
	}

	/**
	 * Posts {"request": {common params..., "method": method, param[i]: value[i]...}} to the mobile
	 * service URL. Example: newsFlash("10", "3") adds "latestId":"10" and "oldestId":"3" beside
	 * "method":"newsFlash".
	 */
	private <T> T setResultInfoForResultPhp(Class<T> returnClass, String method, String cacheKey, String[] param, String... value)
			throws CowboyException {
		Map request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		request.put("method", method);
		// Extra pairs are added only when both arrays are present and have equal length. With
		// param {"a","b"} and value {"1"}, no extra key is added at all. Because the pairs are put
		// after the common parameters and "method", a pair with the same key replaces the earlier
		// value.
		if (param != null && value != null && param.length == value.length) {
			for (int i = 0, size = value.length; i < size; i++) {
				request.put(param[i], value[i]);
			}
		}
		Map map = new HashMap<String,Object>();
		map.put("request", request);
		String s = CowboyHttpsClientUtil.getInstance().postURL("https://www.service-api.example/mobileService.php", JsonUtil.Object2Json(map));

		// Only a non-empty body starting with "{" is cached and parsed. Any other body, such as an
		// empty string or a JSON array, gives null instead of an exception, and nothing is cached
		// for it.
		if (!TextUtils.isEmpty(s) && s.startsWith("{")) {
			if (!TextUtils.isEmpty(cacheKey)) {
				JsonUtil.cacheData(s, cacheKey);
			}
			// A plain Gson is used here, not the NullStringToEmptyAdapterFactory-configured one
			// used by getResponseWrapperFromGsonPostUrl. Null fields in the body therefore stay
			// null in the parsed wrapper.
			Gson gson = new Gson();
			return gson.fromJson(s, returnClass);
		}
		return null;
	}

	/**
	 * Convenience form of getResponseWrapperFromGsonPostUrl with no cache key.
	 */
	private <T> T getResponseWrapperFromGsonPostUrlNoCache(Class<T> returnClass, String url, String[] param, String... value)
			throws CowboyException {
		return getResponseWrapperFromGsonPostUrl(returnClass, url, null, param, value);
	}

	/**
	 * Posts a flat map of common parameters plus the given pairs to an arbitrary URL. There is no
	 * "request" envelope and no "method" key. Unlike setResultInfoForResultPhp, a body that is not
	 * valid JSON raises CowboyException instead of giving null.
	 */
	private <T> T getResponseWrapperFromGsonPostUrl(Class<T> returnClass, String url, String cacheKey, String[] param, String... value)
			throws CowboyException {
		Map request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		// Same pairing rule as setResultInfoForResultPhp: unequal or missing arrays add no pairs.
		if (param != null && value != null && param.length == value.length) {
			for (int i = 0, size = value.length; i < size; i++) {
				request.put(param[i], value[i]);
			}
		}

		// One Gson, with NullStringToEmptyAdapterFactory registered, both serialises the request
		// and deserialises the reply. Both directions therefore go through the same adapter
		// factory.
		Gson gsonFormat = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
				.create();
		String json = gsonFormat.toJson(request);
		String s = CowboyHttpsClientUtil.getInstance().postURL(url, json);

		// The body is cached before it is validated, so a non-empty body that fails parsing below
		// is still stored under cacheKey.
		if (!TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(s)) {
			JsonUtil.cacheData(s, cacheKey);

		}
		try {
			// validates the body before mapping it
			JsonParser p = new JsonParser();
			// Parsing the tree first makes malformed JSON fail as a JsonParseException inside this
			// try block. The catch then turns it into a CowboyException carrying a fixed message.
			p.parse(s);
			T response = gsonFormat.fromJson(s, returnClass);
			return response;
		} catch (JsonParseException ex) {
			throw new CowboyException("Json解析异常");
		}
	}

	/**
	 * Sends the "index" operation with paging fields and the last topic id, all as given, so null
	 * arguments go into the map as null values. The request is serialised by JsonUtil and the
	 * reply is parsed into IndexResponseWapper.
	 */
	@Override
	public IndexResponse index(String action, String pageNumber, String pageSize, String lastTopicId,
							   String cowboyNotificationId) throws CowboyException {
		CowboyHttpsClientUtil clitUtil = CowboyHttpsClientUtil.getInstance();
		String s;
		Map requestMap = new HashMap<String,Object>();
		Map parameterMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		parameterMap.put("method", "index");
		parameterMap.put("action", action);
		parameterMap.put("pageNumber", pageNumber);
		parameterMap.put("pageSize", pageSize);
		parameterMap.put("lastTopicId", lastTopicId);
		parameterMap.put("cowboyNotificationId", cowboyNotificationId);
		requestMap.put("request", parameterMap);
		s = clitUtil.postURL("https://www.service-api.example/mobileService.php", JsonUtil.Object2Json(requestMap));
		IndexResponseWapper responseWapper = JsonUtil.Json2Object(s, IndexResponseWapper.class);
		if (responseWapper == null)
			return null;
		return responseWapper.getResponse();
	}

	/**
	 * Sends the "polling" operation with the three high-water marks supplied by the caller and
	 * CowboySetting.VALID_ID under "validId".
	 */
	@Override
	public PollingResponse polling(String maxOrderItemId, String databankMaxUpdateTime, String maxScriptId) throws CowboyException {
		CowboyHttpsClientUtil clitUtil = CowboyHttpsClientUtil.getInstance();
		String s;
		Map requestMap = new HashMap<String,Object>();
		Map parameterMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		parameterMap.put("method", "polling");
		// validId is read from CowboySetting on every call, so each request carries whatever value
		// that setting holds at call time.
		parameterMap.put("validId", CowboySetting.VALID_ID);
		parameterMap.put("maxOrderItemId", maxOrderItemId);
		parameterMap.put("databankMaxUpdateTime", databankMaxUpdateTime);
		parameterMap.put("maxScriptId", maxScriptId);
		requestMap.put("request", parameterMap);
		s = clitUtil.postURL("https://www.service-api.example/mobileService.php", JsonUtil.Object2Json(requestMap));
		PollingResponseWapper responseWapper = JsonUtil.Json2Object(s, PollingResponseWapper.class);
		if (responseWapper == null)
			return null;
		return responseWapper.getResponse();
	}

	/**
	 * Sends "startPage" with only the common parameters. The trailing null resolves to the
	 * no-cache overload with no extra pairs.
	 */
	public LaunchAdImgResponse startPage() throws CowboyException {
		LaunchAdImgResponseWapper launchAdImgResponseWapper = setResultInfoForResultPhp(
				LaunchAdImgResponseWapper.class, "startPage", null);
		if (launchAdImgResponseWapper != null) {
			return launchAdImgResponseWapper.getResponse();
		}
		return null;
	}

	/**
	 * Sends "showIndexPageActivitiesV1" with a single "position" pair. The no-argument variant
	 * sends a different method name but parses into the same wrapper type.
	 */
	public IndexPageActivitiesResponse showIndexPageActivities(String position) throws CowboyException {
		String[] param = { "position" };
		IndexMineADResponseWrapper launchAdImgResponseWapper = setResultInfoForResultPhp(
				IndexMineADResponseWrapper.class, "showIndexPageActivitiesV1", param, position);
		return launchAdImgResponseWapper == null ? null : launchAdImgResponseWapper.getResponse();
	}

	/**
	 * Sends "getIndex" with the notification id and validId, and reads the reply through JsonUtil
	 * rather than Gson directly.
	 */
	@Override
	public GetIndexResponse getIndex(String cowboyNotificationId) throws CowboyException {
		CowboyHttpsClientUtil clitUtil = CowboyHttpsClientUtil.getInstance();
		String s;

		Map requestMap = new HashMap<String,Object>();
		Map parameterMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		parameterMap.put("method", "getIndex");
		parameterMap.put("cowboyNotificationId", cowboyNotificationId);
		parameterMap.put("validId", CowboySetting.VALID_ID);
		requestMap.put("request", parameterMap);
		s = clitUtil.postURL("https://www.service-api.example/mobileService.php", JsonUtil.Object2Json(requestMap));
		GetIndexResponseWapper responseWapper = JsonUtil.Json2Object(s, GetIndexResponseWapper.class);
		if (responseWapper == null)
			return null;
		return responseWapper.getResponse();
	}

	/**
	 * Sends "getTabList" with validId and no other operation fields.
	 */
	@Override
	public GetTabListResponse getTabList() throws CowboyException {
		CowboyHttpsClientUtil clitUtil = CowboyHttpsClientUtil.getInstance();
		String s;

		Map requestMap = new HashMap<String,Object>();
		Map parameterMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		parameterMap.put("method", "getTabList");
		parameterMap.put("validId", CowboySetting.VALID_ID);
		requestMap.put("request", parameterMap);
		s = clitUtil.postURL("https://www.service-api.example/mobileService.php", JsonUtil.Object2Json(requestMap));
		GetTabListResponseWapper responseWapper = JsonUtil.Json2Object(s, GetTabListResponseWapper.class);
		if (responseWapper == null)
			return null;
		return responseWapper.getResponse();
	}

	/**
	 * Sends "getTabResource" for one tab. action and lastResourceId are passed through unchanged
	 * for the server to page on.
	 */
	@Override
	public GetTabResourceResponse getTabResource(String tabId, String action, String lastResourceId) throws CowboyException {
		CowboyHttpsClientUtil clitUtil = CowboyHttpsClientUtil.getInstance();
		Map requestMap = new HashMap<String,Object>();
		Map parameterMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		parameterMap.put("method", "getTabResource");
		parameterMap.put("validId", CowboySetting.VALID_ID);
		parameterMap.put("tabId", tabId);
		parameterMap.put("action", action);
		parameterMap.put("lastResourceId", lastResourceId);
		requestMap.put("request", parameterMap);
		String s = clitUtil.postURL("https://www.service-api.example/mobileService.php", JsonUtil.Object2Json(requestMap));
		GetTabResourceResponseWapper responseWapper = JsonUtil.Json2Object(s, GetTabResourceResponseWapper.class);
		if (responseWapper == null)
			return null;
		return responseWapper.getResponse();
	}

	/**
	 * Reports a click: posts "clickEventLog" with the event and id, and discards the response
	 * body. Nothing is returned to confirm receipt.
	 */
	@Override
	public void clickEventLog(String event, String id) throws CowboyException {
		CowboyHttpsClientUtil httpsClientUtil = CowboyHttpsClientUtil.getInstance();
		Map requestMap = new HashMap<String,Object>();
		Map parameterMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		parameterMap.put("method", "clickEventLog");
		parameterMap.put("event", event);
		parameterMap.put("id", id);

		requestMap.put("request", parameterMap);
		httpsClientUtil.postURL("https://www.service-api.example/mobileService.php", JsonUtil.Object2Json(requestMap));
	}

	/**
	 * The 4-argument call binds "homePage" to cacheKey and null to param, because a String cannot
	 * fill the String[] slot of the shorter overload. The homepage is the only response in this
	 * class cached through setResultInfoForResultPhp.
	 */
	public HomePageResponse homepage() throws CowboyException {
		HomePageResponseWrapper homePageResponseWrapper = setResultInfoForResultPhp(HomePageResponseWrapper.class,
				"homepageV1", "homePage", null);
		return homePageResponseWrapper == null ? null : homePageResponseWrapper.getResponse();
	}

	/**
	 * Passes the two ids as parallel arrays; both always have length 2, so both keys are sent even
	 * when an id is null.
	 */
	@Override
	public NewsFlashResponse newsFlash(String latestId, String oldestId) throws CowboyException {
		String[] param = { "latestId", "oldestId" };
		String[] value = { latestId, oldestId };
		NewsFlashResponseWapper launchAdImgResponseWapper = setResultInfoForResultPhp(
				NewsFlashResponseWapper.class, "newsFlash", param, value);
		return launchAdImgResponseWapper == null ? null : launchAdImgResponseWapper.getResponse();
	}

	/**
	 * Sends "investorSchool" with only the common parameters and no caching.
	 */
	@Override
	public InvestorsCollegeResponse investorSchool() throws CowboyException {
		InvestorsCollegeResponseWapper launchAdImgResponseWapper = setResultInfoForResultPhp(
				InvestorsCollegeResponseWapper.class, "investorSchool", null);
		if (launchAdImgResponseWapper != null) {
			return launchAdImgResponseWapper.getResponse();
		}
		return null;
	}

	/**
	 * Sends "videoList" with the school type and page number as string values.
	 */
	@Override
	public VideoListResponse videoList(String schoolType, String pageNo) throws CowboyException {
		String[] param = { "schoolType", "pageNo" };
		String[] value = { schoolType, pageNo };
		VideoListResponseWapper launchAdImgResponseWapper = setResultInfoForResultPhp(
				VideoListResponseWapper.class, "videoList", param, value);
		return launchAdImgResponseWapper == null ? null : launchAdImgResponseWapper.getResponse();
	}

	/**
	 * GET of a fixed content-service URL whose key query names the content block. No cache key is
	 * given.
	 */
	@Override
	public HotStockResponse todayHotStock() throws CowboyException {
		HotStockResponseWrapper launchAdImgResponseWapper = getResultInfoFromUrl(
				HotStockResponseWrapper.class, "https://cms.content-api.example/cowboycms/jsonshow?key=app:homePage:excellentStock", null);

		return launchAdImgResponseWapper != null ? launchAdImgResponseWapper.getResponse() : null;
	}

	/**
	 * Sends "commentary" for one page. This and the next calls differ only in method name and
	 * wrapper type.
	 */
	@Override
	public NewsInterpretationResponse commentary(String pageNo) throws CowboyException {
		String[] param = { "pageNo" };
		String[] value = { pageNo };
		NewsInterpretationResponseWrapper launchAdImgResponseWapper = setResultInfoForResultPhp(
				NewsInterpretationResponseWrapper.class, "commentary", param, value);
		return launchAdImgResponseWapper == null ? null : launchAdImgResponseWapper.getResponse();
	}

	/**
	 * Sends "anchorCritique" for one page through the same envelope path.
	 */
	@Override
	public AnchorCritiqueResponse anchorCritique(String pageNo) throws CowboyException {
		String[] param = { "pageNo" };
		String[] value = { pageNo };
		AnchorCritiqueResponseWrapper launchAdImgResponseWapper = setResultInfoForResultPhp(
				AnchorCritiqueResponseWrapper.class, "anchorCritique", param, value);
		return launchAdImgResponseWapper == null ? null : launchAdImgResponseWapper.getResponse();
	}

	/**
	 * Sends "cowboySelection" for one page through the same envelope path.
	 */
	@Override
	public CowboySelectionResponse cowboySelection(String pageNo) throws CowboyException {
		String[] param = { "pageNo" };
		String[] value = { pageNo };
		CowboySelectionResponseWrapper launchAdImgResponseWapper = setResultInfoForResultPhp(
				CowboySelectionResponseWrapper.class, "cowboySelection", param, value);
		return launchAdImgResponseWapper == null ? null : launchAdImgResponseWapper.getResponse();
	}

	/**
	 * Logs an ad click to a separate logging URL as a flat JSON map. Malformed replies raise
	 * CowboyException instead of returning null.
	 */
	public Response clickPopAd(String pageType, String bussinessId) throws CowboyException {
		String[] param = { "pageType", "bussinessId" };
		String[] value = { pageType, bussinessId };
		ResponseWapper responseWapper = getResponseWrapperFromGsonPostUrlNoCache(
				ResponseWapper.class, "https://m.web-api.example/cowboyLog/log/ad", param, value);
		return responseWapper == null ? null : responseWapper.getResponse();
	}

	/**
	 * Posts only the common parameters to the stock tool URL; the trailing null leaves param null
	 * and value empty.
	 */
	public StockToolResponse stockTool() throws CowboyException {
		StockToolResponseWrapper launchAdImgResponseWapper = getResponseWrapperFromGsonPostUrlNoCache(
				StockToolResponseWrapper.class, "https://data.stock-api.example/tool/info", null);
		return launchAdImgResponseWapper != null ? launchAdImgResponseWapper.getResponse() : null;
	}

	/**
	 * Sends "operationsRequired" for one page through the mobile service envelope.
	 */
	public OptionMustReadResponse operationsRequired(String pageNo) throws CowboyException {
		String[] param = { "pageNo" };
		String[] value = { pageNo };
		OptionMustReadWrapper launchAdImgResponseWapper = setResultInfoForResultPhp(
				OptionMustReadWrapper.class, "operationsRequired", param, value);
		return launchAdImgResponseWapper == null ? null : launchAdImgResponseWapper.getResponse();
	}

	/**
	 * Posts the common parameters, serialised by plain Gson without an envelope, to the
	 * privacy-protocol URL. The reply is parsed only when it starts with "{", otherwise null is
	 * returned.
	 */
	@Override
	public PrivacyResponse privaryShow() throws CowboyException {
		CowboyHttpsClientUtil clitUtil = CowboyHttpsClientUtil.getInstance();
		String url;
		String s;

		Map<String,String> parameterMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		Gson gson = new Gson();
		url = "https://m.web-api.example/user/setting/pricacy/protocal";
		s = clitUtil.postURL(url,gson.toJson(parameterMap));
		if(!TextUtils.isEmpty(s)&&s.startsWith("{")){
			PrivacyShowResponse responseWapper = gson.fromJson(s, PrivacyShowResponse.class);

			if (responseWapper == null)
				return null;
			return responseWapper.getResponse();
		}

		return null;
	}

	/**
	 * Same request shape as privaryShow, sent to the save URL. The generic Response is returned
	 * from ResponseWapper.
	 */
	@Override
	public Response privarySubmit() throws CowboyException {
		CowboyHttpsClientUtil clitUtil = CowboyHttpsClientUtil.getInstance();
		String url;
		String s;

		Map<String,String> parameterMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		Gson gson = new Gson();
		url = "https://m.web-api.example/user/setting/pricacy/protocal/save";
		s = clitUtil.postURL(url,gson.toJson(parameterMap));
		if(!TextUtils.isEmpty(s)&&s.startsWith("{")){

			ResponseWapper responseWapper = gson.fromJson(s, ResponseWapper.class);
			if (responseWapper == null)
				return null;
			return responseWapper.getResponse();
		}
		return null;
	}

	/**
	 * GET of a static update-notification JSON file on a separate host, parsed through JsonUtil
	 * with no caching.
	 */
	@Override
	public ServiceResponse getServiceUpdateNotification() throws CowboyException {
		ServiceNotificationWrapper launchAdImgResponseWapper = getResultInfoFromUrl(
				ServiceNotificationWrapper.class, "https://www.update-host.example/uploads/userup/appupdate.json", null);
		return launchAdImgResponseWapper != null ? launchAdImgResponseWapper.getResponse() : null;
	}

	/**
	 * The first-version call without a position: method "showIndexPageActivities", common params only.
	 */
	@Override
	public IndexPageActivitiesResponse showIndexPageActivities() throws CowboyException {
		// The trailing null leaves param null, so only the common parameters and the method name
		// are posted.
		IndexMineADResponseWrapper responseWrapper = setResultInfoForResultPhp(
				IndexMineADResponseWrapper.class, "showIndexPageActivities", null);
		return responseWrapper == null ? null : responseWrapper.getResponse();
	}

	/**
	 * Reports a tab-resource click with "clickTabResource" and the resource id; the reply is not
	 * read.
	 */
	@Override
	public void clickTabResource(String resourceId) throws CowboyException {
		CowboyHttpsClientUtil httpsClientUtil = CowboyHttpsClientUtil.getInstance();
		Map requestMap = new HashMap<String,Object>();
		Map parameterMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		parameterMap.put("method", "clickTabResource");
		parameterMap.put("resourceId", resourceId);

		requestMap.put("request", parameterMap);
		httpsClientUtil.postURL("https://www.service-api.example/mobileService.php", JsonUtil.Object2Json(requestMap));
	}

	/**
	 * Reports a topic click with "indexTopicClick" and the topic id. Like the other click reports,
	 * it returns nothing and ignores the body.
	 */
	@Override
	public void indexTopicClick(String topicId) throws CowboyException {
		CowboyHttpsClientUtil httpsClientUtil = CowboyHttpsClientUtil.getInstance();
		Map requestMap = new HashMap<String,Object>();
		Map parameterMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		parameterMap.put("method", "indexTopicClick");
		parameterMap.put("topicId", topicId);

		requestMap.put("request", parameterMap);
		httpsClientUtil.postURL("https://www.service-api.example/mobileService.php", JsonUtil.Object2Json(requestMap));
	}
}
