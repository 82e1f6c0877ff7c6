/*
 * Implements the user-center protocol as one shared instance. Each method sends at most one HTTPS
 * request, reads the reply as text, maps it onto a wrapper class and returns that wrapper's inner
 * response, or null. Calls to the shared mobile-service endpoint send the common parameters plus a
 * "method" name nested under a "request" key. Calls to the portal endpoints post the flat
 * parameter map through Gson. Many methods build their request inline and parse the reply only
 * when it is non-empty and starts with "{". The others go through private helpers that pair
 * parameter names with values by position and can cache the raw reply under a key.
 */
package cn.ralrator.live.protocol.impl;

import android.text.TextUtils;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.constant.Constant;
import cn.ralrator.live.entity.NullStringToEmptyAdapterFactory;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.mine.login.InviteCodeVisibilityResponse;
import cn.ralrator.live.mine.login.InviteCodeVisibilityResponseWrapper;
import cn.ralrator.live.model.AskResultModel;
import cn.ralrator.live.model.BasicModel;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.pay.UnionPaySettingResponse;
import cn.ralrator.live.pay.UnionPaySettingResponseWrapper;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.AccountBalanceResponse;
import cn.ralrator.live.protocol.to.BasicInfoResponse;
import cn.ralrator.live.protocol.to.CheckNewVersionResponse;
import cn.ralrator.live.protocol.to.DelMyLiveRoomResponse;
import cn.ralrator.live.protocol.to.GetConversationResponse;
import cn.ralrator.live.protocol.to.GetFeedbackResponse;
import cn.ralrator.live.protocol.to.IndentifyPhoneAndCodeResponse;
import cn.ralrator.live.protocol.to.LiveChatResponse;
import cn.ralrator.live.protocol.to.LoginResponse;
import cn.ralrator.live.protocol.to.LoginVerificationCodeResponse;
import cn.ralrator.live.protocol.to.LowRiskResponse;
import cn.ralrator.live.protocol.to.MessageDetailResponse;
import cn.ralrator.live.protocol.to.MessageDetailResponseWaller;
import cn.ralrator.live.protocol.to.MessageListResponse;
import cn.ralrator.live.protocol.to.MyAskStockResponse;
import cn.ralrator.live.protocol.to.MyDataBankModelResponse;
import cn.ralrator.live.protocol.to.MyGoldDetailResponse;
import cn.ralrator.live.protocol.to.MyGoldLiveRoomScriptsCountResponse;
import cn.ralrator.live.protocol.to.MyLiveRoomCollectionsResponse;
import cn.ralrator.live.protocol.to.MyNotAnswerStockResponse;
import cn.ralrator.live.protocol.to.NormalQResponse;
import cn.ralrator.live.protocol.to.ResetPasswordResponse;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.wapper.CaptchaResponseWapper;
import cn.ralrator.live.protocol.to.CaptchaResponse;
import cn.ralrator.live.protocol.to.wapper.CowboyNoticeResponseWapper;
import cn.ralrator.live.protocol.to.CowboyNoticeResponse;
import cn.ralrator.live.protocol.to.wapper.RegisterResponseWapper;
import cn.ralrator.live.protocol.to.RegisterResponse;
import cn.ralrator.live.protocol.to.wapper.ValidatePhoneAndCodeResponseWapper;
import cn.ralrator.live.protocol.to.ValidatePhoneAndCodeResponse;
import cn.ralrator.live.protocol.to.RiskResponse;
import cn.ralrator.live.protocol.to.ScoreDealDetailResponse;
import cn.ralrator.live.protocol.to.ScoreIndexResponse;
import cn.ralrator.live.protocol.to.VerificationCodeResponse;
import cn.ralrator.live.protocol.to.wapper.AccountBalanceResponseWapper;
import cn.ralrator.live.protocol.to.wapper.BasicInfoResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.CheckNewVersionWapper;
import cn.ralrator.live.protocol.to.wapper.CustomerServiceResponse;
import cn.ralrator.live.protocol.to.wapper.CustomerServiceResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.DataBankModelResponseWapper;
import cn.ralrator.live.protocol.to.wapper.DelMyLiveRoomResponseWapper;
import cn.ralrator.live.protocol.to.wapper.GetConversationResponseWaller;
import cn.ralrator.live.protocol.to.wapper.GetFeedbackResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.IndentifyPhoneAndCodeResponseWapper;
import cn.ralrator.live.protocol.to.wapper.LiveChatResponseWapper;
import cn.ralrator.live.protocol.to.wapper.LoginResponseWapper;
import cn.ralrator.live.protocol.to.wapper.LoginVerificationCodeWrapper;
import cn.ralrator.live.protocol.to.wapper.LowRiskResponseWapper;
import cn.ralrator.live.protocol.to.wapper.MessageListResponseWapper;
import cn.ralrator.live.protocol.to.wapper.MyAskStockResponseWapper;
import cn.ralrator.live.protocol.to.wapper.MyGoldDetailResponseWapper;
import cn.ralrator.live.protocol.to.wapper.MyGoldLiveRoomScriptsCountResponseWapper;
import cn.ralrator.live.protocol.to.wapper.MyLiveRoomCollectionsResponseWapper;
import cn.ralrator.live.protocol.to.wapper.MyNotAnswerStockResponseWapper;
import cn.ralrator.live.protocol.to.wapper.NormalQResponseWaller;
import cn.ralrator.live.protocol.to.wapper.ResetPasswordResponseWapper;
import cn.ralrator.live.protocol.to.wapper.ResponseWapper;
import cn.ralrator.live.protocol.to.wapper.RiskResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.ScoreDealDetailResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.ScoreIndexResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.VerificationCodeResponseWapper;
import cn.ralrator.live.util.CowboyHttpsClientUtil;
import cn.ralrator.live.util.JsonUtil;
import cn.ralrator.live.util.Utils;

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
 * Callers reach this class through getInstance. Its public methods override or extend
 * UserCenterProtocol and all declare CowboyException. The portal helper raises that exception when
 * a reply fails JSON parsing.
 */
public class UserCenterProtocolImpl extends UserCenterProtocol {

	/**
	 * Holds the one instance. getInstance fills it on first use and nothing in this class resets
	 * it.
	 */
	private static UserCenterProtocolImpl userCenterProtocol;

	/**
	 * These are postType values for getResponse. STATUS01 (0) adds the identity fields and
	 * STATUS02 (1) adds the profile fields. STATUS03 (2) matches no case, so it falls to the
	 * default branch like any unlisted value.
	 */
	public static final int STATUS01 = 0;
	public static final int STATUS02 = 1;
	public static final int STATUS03 = 2;

	/**
	 * Builds the instance the first time the field is still null, then returns that same object on
	 * every later call.
	 */
	public static UserCenterProtocolImpl getInstance() {
		if (userCenterProtocol == null) {
			userCenterProtocol = new UserCenterProtocolImpl();
		}
		return userCenterProtocol;
	}
	/**
	 * Uncached form of the mobile-service helper. It forwards its arguments unchanged with a null
	 * cache key, so nothing is stored.
	 */
	private <T> T setResultInfoForResultPhp(Class<T> cls, String paramValue, String[] paramName, String... paramVaule) throws CowboyException {
		return setResultInfoForResultPhp(cls, paramValue, null, paramName, paramVaule);
	}
	/**
	 * Sends {"request": {basic params, "method": paramValue, name_i: value_i}} to the
	 * mobile-service endpoint and converts the reply text to cls with JsonUtil. Names and values
	 * pair by position. For example, paramName {"mobileno", "imageCode"} with values ("m", "c")
	 * adds mobileno=m and imageCode=c. When cacheKey is non-empty, the raw reply is also passed to
	 * JsonUtil.cacheData before conversion.
	 */
	private <T> T setResultInfoForResultPhp(Class<T> cls, String paramValue, String cacheKey, String[] paramName, String... paramVaule) throws CowboyException {

		String result = null;

		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

		// "method" is set before the extra parameters are added. A caller-supplied name "method"
		// would therefore overwrite it in the same map.
		request.put("method", paramValue);

		// Extra parameters go in only when both arrays exist and have the same length. A mismatch,
		// such as two names and three values, silently adds none of them. A null name array, which
		// the caching-only callers pass, also adds nothing.
		if (paramName!=null && paramVaule!=null && paramName.length == paramVaule.length) {
			int i = 0;
			for (String value : paramVaule) {
				request.put(paramName[i], value);
				i++;
			}
		}


		// The mobile-service endpoint receives the parameters one level down, inside an object
		// under the "request" key.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("request", request);

		String reqParams = JsonUtil.Object2Json(map);

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		result = cowboyHttpsClientUtil.postURL(
				"https://www.mobile-service.example/mobileService.php", reqParams);

		// TextUtils.isEmpty counts both null and "" as no key, so callers pass null to skip
		// caching.
		if(!TextUtils.isEmpty(cacheKey)) {
			JsonUtil.cacheData(result, cacheKey);
		}
		return JsonUtil.Json2Object(result, cls);
	}
	/**
	 * Uncached portal helper. It passes a null cache key and leaves the names and values as given.
	 */
	private <T> T getResponseWrapperFromGsonPostUrlNoCache(Class<T> cls, String url
			, String[] paramName, String... paramVaule) throws CowboyException {
		return getResponseWrapperFromGsonPostUrl(cls, url, null, paramName, paramVaule);
	}
	/**
	 * Posts the flat parameter map to url, with no "method" entry and no "request" wrapper. It
	 * optionally caches the raw reply text, checks that the text is well-formed JSON, and maps it
	 * onto cls. The same pairing rule as the mobile-service helper applies: names and values must
	 * match in count or none are sent.
	 */
	private <T> T getResponseWrapperFromGsonPostUrl(Class<T> cls, String url, String cacheKey
			, String[] paramName, String... paramVaule) throws CowboyException {

		String result = null;

		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

		if (paramName!=null && paramVaule!=null && paramName.length == paramVaule.length) {
			int i = 0;
			for (String value : paramVaule) {
				request.put(paramName[i], value);
				i++;
			}
		}

		// A single Gson, built with NullStringToEmptyAdapterFactory registered, writes the request
		// and reads the reply. The same factory therefore applies in both directions.
		Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<T>()).create();

		// The map is serialized directly, unlike the mobile-service helper, which first wraps it
		// under "request".
		String reqParams = gson.toJson(request);

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		result = cowboyHttpsClientUtil.postURL(
				url, reqParams);

		// Caching acts on the raw reply text, before any parsing takes place.
		if(!TextUtils.isEmpty(cacheKey)) {
			JsonUtil.cacheData(result, cacheKey);
		}

		try {
			// The first parse only checks syntax, and its tree is discarded. Gson then reads the
			// same text again into cls.
			new JsonParser().parse(result);
			return gson.fromJson(result, cls);

		} catch (JsonParseException e) {
			// Gson's syntax errors subclass JsonParseException, so a failure in either the check
			// or fromJson ends up here. It is rethrown as a CowboyException with a fixed message
			// and without the original exception.
			throw new CowboyException("Json解析异常");
		}
	}
	/**
	 * GET counterpart of the helpers. It fetches url as-is, adds no request parameters, optionally
	 * caches the raw text, and converts it with JsonUtil.
	 */
	private <T> T getResultInfoFromUrl(Class<T> cls, String url, String cacheKey) throws CowboyException {
		String result = CowboyHttpsClientUtil.getInstance().getURL(url);
		if(!TextUtils.isEmpty(cacheKey)){
			JsonUtil.cacheData(result, cacheKey);
		}
		return JsonUtil.Json2Object(result, cls);
	}

	/**
	 * Password login through the mobile-service helper. userName, password, verificationCode and
	 * referUrl are sent under those same names, in that order. A null wrapper gives a null result.
	 */
	@Override
	public LoginResponse login(String userName, String password, String verificationCode, String referUrl) throws CowboyException {

		LoginResponseWapper loginResponseWapper =
				setResultInfoForResultPhp(LoginResponseWapper.class, "login", new String[]{"userName", "password", "verificationCode", "referUrl"}, userName, password, verificationCode, referUrl);
		if(loginResponseWapper != null){
			return loginResponseWapper.getResponse();
		}

		return null;
	}

	/**
	 * Token login built inline rather than through the helper. Besides the token, it sends the
	 * device UUID as read from CowboySetting at the moment of the call.
	 */
	@Override
	public LoginResponse loginWithToken(String token) throws CowboyException {
		String result = null;

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();

		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

		// The request map goes into map before its entries are filled. Because map holds that same
		// object, the entries added afterwards still appear in the serialized body.
		map.put("request", request);

		request.put("method", "loginWithToken");
		request.put("uuid", CowboySetting.UUID);
		request.put("loginToken", token);

		String requestBody = JsonUtil.Object2Json(map);

		result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		// Only a non-empty reply whose first character is "{" gets parsed. A null or empty body,
		// an array, or a body with leading whitespace returns null without reaching JsonUtil.
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			LoginResponseWapper loginResponseWapper = JsonUtil.Json2Object(result, LoginResponseWapper.class);

			if( loginResponseWapper == null ){
				return null;
			}

			return loginResponseWapper.getResponse();
		}

		return null;
	}

	@Override
	public ResetPasswordResponse resetPassword(String mobileno, String verificationCode, String password) throws CowboyException {

		// Returns null before any network call when the number, code or new password is null or
		// empty.
		if(TextUtils.isEmpty(mobileno) || TextUtils.isEmpty(verificationCode) || TextUtils.isEmpty(password)){
			return null;
		}

		String result = null;
		ResetPasswordResponse resetPasswordResponse = null;

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();

		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

		map.put("request", request);

		request.put("method", "resetPassword");
		request.put("password", password);
		request.put("mobileno", mobileno);
		request.put("verificationCode", verificationCode);

		String requestBody = JsonUtil.Object2Json(map);

		result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		// The default of null is only replaced when a "{"-prefixed reply converts to a non-null
		// wrapper. Every other path returns null.
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			ResetPasswordResponseWapper responseWapper = JsonUtil.Json2Object(result, ResetPasswordResponseWapper.class);
			if(responseWapper != null){
				resetPasswordResponse = responseWapper.getResponse();
			}
		}

		return resetPasswordResponse;
	}

	@Override
	public MyGoldDetailResponse goldDetail(String oldestId) throws CowboyException {

		// A null or empty cursor returns null straight away. This method never asks the server for
		// gold details without an oldestId.
		if(TextUtils.isEmpty(oldestId)){
			return null;
		}

		String result = null;
		MyGoldDetailResponse myGoldDetailResponse = null;

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();

		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

		map.put("request", request);

		request.put("method", "goldDetail");
		// validId is not an argument; its value is whatever CowboySetting.VALID_ID holds when this
		// runs.
		request.put("validId", CowboySetting.VALID_ID);
		request.put("oldestId", oldestId);


		String requestBody = JsonUtil.Object2Json(map);

		result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			MyGoldDetailResponseWapper responseWapper = JsonUtil.Json2Object(result, MyGoldDetailResponseWapper.class);
			if(responseWapper != null){
				myGoldDetailResponse = responseWapper.getResponse();
			}
		}

		return myGoldDetailResponse;
	}

	/**
	 * Sends only the basic parameters and the "messageList" method name. The result stays null
	 * unless the reply passes the "{" check and converts to a non-null wrapper.
	 */
	@Override
	public MessageListResponse messageList() throws CowboyException {
		String result = null;
		MessageListResponse messageListResponse = null;
		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		request.put("method", "messageList");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("request", request);
		String reqParams = JsonUtil.Object2Json(map);

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		result = cowboyHttpsClientUtil.postURL(
                "https://www.mobile-service.example/mobileService.php", reqParams);

		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			MessageListResponseWapper messageListResponseWapper = JsonUtil.Json2Object(result, MessageListResponseWapper.class);
			if(messageListResponseWapper != null){
				messageListResponse = messageListResponseWapper.getResponse();
			}
		}

		return messageListResponse;
	}

	/**
	 * conversationId, roomId, up and down are forwarded unchanged. The reply is read through
	 * MessageDetailResponseWaller, the same wrapper messageInfoList uses.
	 */
	@Override
	public MessageDetailResponse messageDetail(String conversationId
			, String roomId, String up, String down) throws CowboyException {
		String result = null;
		MessageDetailResponse messageDetailResponse = null;
		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		request.put("method", "messageDetail");
		request.put("conversationId", conversationId);
		request.put("roomId", roomId);
		request.put("up", up);
		request.put("down", down);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("request", request);
		String reqParams = JsonUtil.Object2Json(map);

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		result = cowboyHttpsClientUtil.postURL(
                "https://www.mobile-service.example/mobileService.php", reqParams);

		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			MessageDetailResponseWaller messageDetailResponseWapper = JsonUtil.Json2Object(result, MessageDetailResponseWaller.class);
			if(messageDetailResponseWapper != null){
				messageDetailResponse = messageDetailResponseWapper.getResponse();
			}
		}

		return messageDetailResponse;
	}

	/**
	 * Sends content to the given conversation and reads the reply as a LiveChatResponseWapper,
	 * returning its inner LiveChatResponse or null.
	 */
	@Override
	public LiveChatResponse messageSend(String conversationId, String content) throws CowboyException {

		String result = null;
		LiveChatResponse liveChatResponse = null;
		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		request.put("method", "messageSend");
		request.put("conversationId", conversationId);
		request.put("content", content);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("request", request);
		String reqParams = JsonUtil.Object2Json(map);

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		result = cowboyHttpsClientUtil.postURL(
                "https://www.mobile-service.example/mobileService.php", reqParams);

		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			LiveChatResponseWapper liveChatResponseWapper = JsonUtil.Json2Object(result, LiveChatResponseWapper.class);
			if(liveChatResponseWapper != null){
				liveChatResponse = liveChatResponseWapper.getResponse();
			}
		}

		return liveChatResponse;
	}

	/**
	 * The two cursors and showHistory are passed through as given. validId is added from
	 * CowboySetting, and a null wrapper or a non-"{" reply yields null.
	 */
	@Override
	public MyDataBankModelResponse myDatabankList(String maxOrderItemId, String maxDataBankUpdateTime, String showHistory) throws CowboyException {

		String result = null;

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();

		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

		map.put("request", request);

		request.put("method", "myDatabankList");
		request.put("showHistory", showHistory);
		request.put("validId", CowboySetting.VALID_ID);
		request.put("maxOrderItemId", maxOrderItemId);
		request.put("maxDataBankUpdateTime", maxDataBankUpdateTime);

		String requestBody = JsonUtil.Object2Json(map);

		result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			DataBankModelResponseWapper dataBankModelResponseWapper = JsonUtil.Json2Object(result, DataBankModelResponseWapper.class);

			if( dataBankModelResponseWapper == null ){
				return null;
			}

			return dataBankModelResponseWapper.getResponse();
		}

		return null;
	}

	/**
	 * Sends both cursors, latestId and oldestId, together with validId from CowboySetting.
	 * myUnAnswerScriptList, by contrast, sends only latestId.
	 */
	@Override
	public MyAskStockResponse myAnswerScriptList(String latestId, String oldestId) throws CowboyException {

		String result = null;

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();

		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

		map.put("request", request);

		request.put("method", "myAnswerScriptList");
		request.put("validId", CowboySetting.VALID_ID);
		request.put("latestId", latestId);
		request.put("oldestId", oldestId);

		String requestBody = JsonUtil.Object2Json(map);

		result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			MyAskStockResponseWapper myAskStockResponseWapper = JsonUtil.Json2Object(result, MyAskStockResponseWapper.class);

			if( myAskStockResponseWapper == null ){
				return null;
			}

			return myAskStockResponseWapper.getResponse();
		}

		return null;
	}

	@Override
	public Response feedback(String contact, String content) throws CowboyException {

		String result = null;

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();

		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

		map.put("request", request);

		// The remaining fields are URL-encoded as UTF-8 before they enter the JSON body, so the
		// server receives percent-encoded text, with a space becoming "+".
		request.put("method", "feedback");
		try {
			// URLEncoder.encode does not accept null, so contact and content must both be
			// non-null.
			request.put("contact", URLEncoder.encode(contact, "UTF-8"));
			request.put("content", URLEncoder.encode(content, "UTF-8"));
			throw new UnsupportedEncodingException();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

			String requestBody = JsonUtil.Object2Json(map);
			result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
			if (!TextUtils.isEmpty(result) && result.startsWith("{")) {//判断是否是json格式
				ResponseWapper responseWapper = JsonUtil.Json2Object(result, ResponseWapper.class);

				if (responseWapper == null) {
					return null;
				}

				return responseWapper.getResponse();
			}
			return null;
		}
	}

	/**
	 * The third argument binds to the cacheKey overload, so the raw reply is cached under
	 * "mineConcernLive". The trailing null is the name array, so no extra parameters are sent.
	 */
	@Override
	public MyLiveRoomCollectionsResponse getMyLiveRoomCollections() throws CowboyException {

		MyLiveRoomCollectionsResponseWapper response = setResultInfoForResultPhp(MyLiveRoomCollectionsResponseWapper.class
				, "getMyLiveRoomCollections", "mineConcernLive", null);

		if( response == null ){
			return null;
		}

		return response.getResponse();
	}

	/**
	 * Sends the server method "getMyBasicInfo" and maps the reply onto
	 * MyGoldLiveRoomScriptsCountResponseWapper. It uses a plain Gson for both directions rather
	 * than JsonUtil.
	 */
	@Override
	public MyGoldLiveRoomScriptsCountResponse getMyGoldLiveRoomScriptsCount() throws CowboyException {

		String result = null;

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();

		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

		map.put("request", request);

		request.put("method", "getMyBasicInfo");

		Gson gson = new Gson();
		String requestBody = gson.toJson(map);

		result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
            MyGoldLiveRoomScriptsCountResponseWapper response = gson.fromJson(result, MyGoldLiveRoomScriptsCountResponseWapper.class);

			if( response == null ){
				return null;
			}

			return response.getResponse();
		}

		return null;
	}

	/**
	 * roomIdList is sent as one string, exactly as received. This method neither splits nor joins
	 * ids.
	 */
	@Override
	public DelMyLiveRoomResponse delMyLiveRoom(String roomIdList) throws CowboyException {

		String result = null;

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();

		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

		map.put("request", request);

		request.put("method", "delMyLiveRoom");
		request.put("roomIdList", roomIdList);

		String requestBody = JsonUtil.Object2Json(map);

		result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			DelMyLiveRoomResponseWapper responseWapper = JsonUtil.Json2Object(result, DelMyLiveRoomResponseWapper.class);

			if( responseWapper == null ){
				return null;
			}

			return responseWapper.getResponse();
		}

		return null;
	}

	/**
	 * roomId and bTop are forwarded as strings. The reply is read through the generic
	 * ResponseWapper, and its Response or null is returned.
	 */
	@Override
	public Response modifyTopRoomFollow(String roomId, String bTop) throws CowboyException {

		String result = null;
		Response response = null;
		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		request.put("method", "modifyTopRoomFollow");
		request.put("roomId", roomId);
		request.put("bTop", bTop);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("request", request);
		String reqParams = JsonUtil.Object2Json(map);

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		result = cowboyHttpsClientUtil.postURL(
                "https://www.mobile-service.example/mobileService.php", reqParams);

		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			ResponseWapper responseWapper = JsonUtil.Json2Object(result, ResponseWapper.class);
			if(responseWapper != null){
				response = responseWapper.getResponse();
			}
		}

		return response;
	}

	/**
	 * validId comes from the argument here. goldDetail, myDatabankList, the answer-list calls and
	 * both alias calls read CowboySetting.VALID_ID instead.
	 */
	@Override
	public AccountBalanceResponse accountBalance(String validId) throws CowboyException {

		String result = null;

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();

		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

		map.put("request", request);

		request.put("method", "accountBalance");
		request.put("validId", validId);

		String requestBody = JsonUtil.Object2Json(map);

		result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			AccountBalanceResponseWapper responseWapper = JsonUtil.Json2Object(result, AccountBalanceResponseWapper.class);

			if( responseWapper == null ){
				return null;
			}

			return responseWapper.getResponse();
		}

		return null;
	}

	/**
	 * Sends latestId with validId from CowboySetting. As elsewhere, a reply that fails the "{"
	 * check or converts to null gives null.
	 */
	@Override
	public MyNotAnswerStockResponse myUnAnswerScriptList(String latestId) throws CowboyException {

		String result = null;

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();

		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

		map.put("request", request);

		request.put("method", "myUnAnswerScriptList");
		request.put("validId", CowboySetting.VALID_ID);
		request.put("latestId", latestId);

		String requestBody = JsonUtil.Object2Json(map);

		result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			MyNotAnswerStockResponseWapper responseWapper = JsonUtil.Json2Object(result, MyNotAnswerStockResponseWapper.class);

			if( responseWapper == null ){
				return null;
			}

			return responseWapper.getResponse();
		}

		return null;
	}

	/**
	 * Sends CowboySetting.CHANNEL under "channel" with the "checkNewVersion" method, and returns
	 * the wrapper's response or null.
	 */
	@Override
	public CheckNewVersionResponse checkNewVersionResponse() throws CowboyException {
		String result = null;
		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		map.put("request", request);
		request.put("method", "checkNewVersion");
		request.put("channel", CowboySetting.CHANNEL);

		String requestBody = JsonUtil.Object2Json(map);

		result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			CheckNewVersionWapper checkNewVersionWapper = JsonUtil.Json2Object(result, CheckNewVersionWapper.class);
			if( checkNewVersionWapper == null ){
				return null;
			}

			return checkNewVersionWapper.getResponse();
		}
		return null;
	}


	/**
	 * 重置密码获取验证码
	 * @param mobile
	 * @param imgCode
	 * @return
	 * @throws CowboyException
     */
	public VerificationCodeResponse getVerificationCodeForResetPwd(String mobile, String imgCode) throws CowboyException {
		// Calls the server method "getVerificationCodeForResetPwdNoCaptcha", sending the number as
		// "mobileno" and the image code as "imageCode". getLoginPhoneVerificationCode uses
		// "phoneNum" and "imgCode" instead.
		VerificationCodeResponseWapper response = setResultInfoForResultPhp(VerificationCodeResponseWapper.class
				, "getVerificationCodeForResetPwdNoCaptcha", new String[]{"mobileno", "imageCode"}, mobile, imgCode);

		if(response == null) return null;

		return response.getResponse();
	}


    /**
     *  推送绑定
     * @param registrationId
     * @param jpushReturnStatus
     * @return
     * @throws CowboyException
     */
    @Override
    public Response bindAliases(String registrationId, String jpushReturnStatus) throws CowboyException {

        String result = null;

        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        map.put("request", request);
        request.put("uuid", CowboySetting.UUID);
        request.put("registrationId", registrationId);
        // tag is computed from registrationId with Utils.MD5 and sent next to the raw
        // registrationId.
        request.put("tag", Utils.MD5(registrationId));
        request.put("jpushReturnStatus", jpushReturnStatus);
        request.put("validId", CowboySetting.VALID_ID);
        // The server method is "bindOrUnbindUsersDevices", not "bindAliases". uuid and validId are
        // read from CowboySetting at call time.
        request.put("method", "bindOrUnbindUsersDevices");

        String requestBody = JsonUtil.Object2Json(map);

        result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
        if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
            ResponseWapper responseWapper = JsonUtil.Json2Object(result, ResponseWapper.class);
            if( responseWapper == null ){
                return null;
            }
            return responseWapper.getResponse();
        }

        return null;
    }

    /**
     * 解绑推送信息
     * @return
     * @throws CowboyException
     */
    public Response unbindAliases() throws CowboyException {
        String result = null;

        CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
        map.put("request", request);
        request.put("uuid", CowboySetting.UUID);
        request.put("validId", CowboySetting.VALID_ID);
        // Only uuid and validId from CowboySetting go with the "unbindAliases" method. No
        // registration id or alias is included.
        request.put("method", "unbindAliases");

        String requestBody = JsonUtil.Object2Json(map);

        result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
        if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
            ResponseWapper responseWapper = JsonUtil.Json2Object(result, ResponseWapper.class);
            if( responseWapper == null ){
                return null;
            }
            return responseWapper.getResponse();
        }
        return null;
    }

	/**
	 * imgUrl, questionFrom and content are sent as given, without the URL-encoding that feedback
	 * applies to its text.
	 */
	@Override
	public Response addFeedback(String content, String imgUrl, String questionFrom) throws CowboyException {
		String result = null;
		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		map.put("request", request);

		request.put("method", "addFeedback");
		request.put("imgUrl", imgUrl);
		request.put("questionFrom", questionFrom);
		request.put("content", content);

		String requestBody = JsonUtil.Object2Json(map);
		result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			ResponseWapper responseWapper = JsonUtil.Json2Object(result, ResponseWapper.class);
			if( responseWapper == null ){
				return null;
			}
			return responseWapper.getResponse();
		}
		return null;
	}

	/**
	 * Both time cursors are forwarded unchanged. The reply is read through
	 * GetFeedbackResponseWrapper, and its response or null is returned.
	 */
	@Override
	public GetFeedbackResponse getFeedback(String oldestTime, String latestTime) throws CowboyException {
		String result = null;
		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		map.put("request", request);

		request.put("method", "getFeedback");
		request.put("oldestTime", oldestTime);
		request.put("latestTime", latestTime);

		String requestBody = JsonUtil.Object2Json(map);
		result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			GetFeedbackResponseWrapper feedbackResponseWrapper = JsonUtil.Json2Object(result, GetFeedbackResponseWrapper.class);
			if( feedbackResponseWrapper == null ){
				return null;
			}
			return feedbackResponseWrapper.getResponse();
		}
		return null;
	}

	/**
	 * Sends feedbackId and conversationId and reads the reply as GetConversationResponseWaller. It
	 * returns null when the reply fails the "{" check or converts to null.
	 */
	@Override
	public GetConversationResponse getConversation(String feedbackId, String conversationId) throws CowboyException {
		String result = null;
		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		map.put("request", request);

		request.put("method", "getConversation");
		request.put("feedbackId", feedbackId);
		request.put("conversationId", conversationId);

		String requestBody = JsonUtil.Object2Json(map);
		result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			GetConversationResponseWaller getConversationResponseWaller = JsonUtil.Json2Object(result, GetConversationResponseWaller.class);
			if( getConversationResponseWaller == null ){
				return null;
			}
			return getConversationResponseWaller.getResponse();
		}
		return null;
	}

	/**
	 * Adds one entry to an existing feedback thread, with content, imgUrl and feedbackId sent
	 * unencoded, and returns the generic Response or null.
	 */
	@Override
	public Response addConversation(String content, String imgUrl, String feedbackId) throws CowboyException {
		String result = null;
		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		map.put("request", request);

		request.put("method", "addConversation");
		request.put("imgUrl", imgUrl);
		request.put("feedbackId", feedbackId);
		request.put("content", content);

		String requestBody = JsonUtil.Object2Json(map);
		result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			ResponseWapper responseWapper = JsonUtil.Json2Object(result, ResponseWapper.class);
			if( responseWapper == null ){
				return null;
			}
			return responseWapper.getResponse();
		}
		return null;
	}

	/**
	 * Sends only feedbackId with the "delFeedback" method and returns the generic Response or
	 * null.
	 */
	@Override
	public Response delFeedback(String feedbackId) throws CowboyException {
		String result = null;
		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		map.put("request", request);

		request.put("method", "delFeedback");
		request.put("feedbackId", feedbackId);

		String requestBody = JsonUtil.Object2Json(map);
		result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			ResponseWapper responseWapper = JsonUtil.Json2Object(result, ResponseWapper.class);
			if( responseWapper == null ){
				return null;
			}
			return responseWapper.getResponse();
		}
		return null;
	}

	@Override
	public ResponseStatus getVerificationCodeForIdentifyPhone(String mobileno) throws CowboyException {
		// A null or empty number returns null before any request is built.
		if(TextUtils.isEmpty(mobileno)){
			return null;
		}

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();

		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

		map.put("request", request);

		request.put("method", "getVerificationCodeForIdentifyPhone");
		request.put("mobileno", mobileno);

		String requestBody = JsonUtil.Object2Json(map);
		String result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			VerificationCodeResponseWapper verificationCodeResponseWapper = JsonUtil.Json2Object(result, VerificationCodeResponseWapper.class);
			if( verificationCodeResponseWapper == null ){
				return null;
			}
			// Only the ResponseStatus inside the wrapper's response is handed back. The wrapper
			// itself is null-checked here, but its inner response is not.
			return verificationCodeResponseWapper.getResponse().getResponseStatus();
		}
		return null;
	}

	/**
	 * Same flow as the identify-phone call, differing only in the server method name
	 * "getVerificationCodeForModifyPhone". An empty number again returns null up front.
	 */
	@Override
	public ResponseStatus getVerificationCodeForModifyPhone(String mobileno) throws CowboyException {
		if(TextUtils.isEmpty(mobileno)){
			return null;
		}

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();

		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

		map.put("request", request);

		request.put("method", "getVerificationCodeForModifyPhone");
		request.put("mobileno", mobileno);

		String requestBody = JsonUtil.Object2Json(map);
		String result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			VerificationCodeResponseWapper verificationCodeResponseWapper = JsonUtil.Json2Object(result, VerificationCodeResponseWapper.class);
			if( verificationCodeResponseWapper == null ){
				return null;
			}
			return verificationCodeResponseWapper.getResponse().getResponseStatus();
		}
		return null;
	}

	/**
	 * Sends the number and code for checking and returns the IndentifyPhoneAndCodeResponse or
	 * null. Unlike the code-request calls, it does not check for empty arguments.
	 */
	@Override
	public IndentifyPhoneAndCodeResponse indentifyPhoneAndCode(String mobileno, String verificationCode) throws CowboyException {

		String result = null;
		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		map.put("request", request);

		request.put("method", "indentifyPhoneAndCode");
		request.put("mobileno", mobileno);
		request.put("verificationCode", verificationCode);

		String requestBody = JsonUtil.Object2Json(map);
		result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			IndentifyPhoneAndCodeResponseWapper indentifyPhoneAndCodeResponseWapper = JsonUtil.Json2Object(result, IndentifyPhoneAndCodeResponseWapper.class);
			if( indentifyPhoneAndCodeResponseWapper == null ){
				return null;
			}
			return indentifyPhoneAndCodeResponseWapper.getResponse();
		}
		return null;
	}

	/**
	 * Takes no arguments. The account is identified by CowboySetting.USER_NAME, sent as
	 * "userName", and only the ResponseStatus of the reply is returned.
	 */
	@Override
	public ResponseStatus getVerificationCodeForModifyPwd() throws CowboyException {
		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		map.put("request", request);

		request.put("method", "getVerificationCodeForModifyPwd");
		request.put("userName", CowboySetting.USER_NAME);


		String requestBody = JsonUtil.Object2Json(map);
		String result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			VerificationCodeResponseWapper verificationCodeResponseWapper = JsonUtil.Json2Object(result, VerificationCodeResponseWapper.class);
			if( verificationCodeResponseWapper == null ){
				return null;
			}
			return verificationCodeResponseWapper.getResponse().getResponseStatus();
		}
		return null;
	}

	@Override
	public NormalQResponse commonIssue() throws CowboyException {
		// The second "commonIssue" binds to the cacheKey parameter, so the raw reply is cached
		// under that name. The null is the name array, so only the method name is sent.
		NormalQResponseWaller normalQResponseWaller = setResultInfoForResultPhp(NormalQResponseWaller.class
                , "commonIssue", "commonIssue", null);
		if (normalQResponseWaller != null) {
			return normalQResponseWaller.getResponse();
		} else {
			return null;
		}
	}

	/**
	 * Sends messageType with the up and down cursors. The reply is read through the same
	 * MessageDetailResponseWaller as messageDetail.
	 */
	@Override
	public MessageDetailResponse messageInfoList(String messageType, String up, String down)
			throws CowboyException {
		String result = null;
		MessageDetailResponse messageDetailResponse = null;
		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		request.put("method", "messageInfoList");
		request.put("messageType", messageType);
		request.put("up", up);
		request.put("down", down);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("request", request);
		String reqParams = JsonUtil.Object2Json(map);

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		result = cowboyHttpsClientUtil.postURL(
                "https://www.mobile-service.example/mobileService.php", reqParams);

		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			MessageDetailResponseWaller messageDetailWaller = JsonUtil.Json2Object(result, MessageDetailResponseWaller.class);
			if(messageDetailWaller != null){
				messageDetailResponse = messageDetailWaller.getResponse();
			}
		}

		return messageDetailResponse;
	}

	/**
	 * conversationIds is one string sent unchanged. The generic ResponseWapper reply gives the
	 * Response or null.
	 */
	@Override
	public Response messageDelete(String conversationIds) throws CowboyException {
		String result = null;

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		map.put("request", request);

		request.put("method", "messageDelete");
		request.put("conversationIds", conversationIds);

		String requestBody = JsonUtil.Object2Json(map);
		result = cowboyHttpsClientUtil.postURL("https://www.mobile-service.example/mobileService.php", requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			ResponseWapper responseWapper = JsonUtil.Json2Object(result, ResponseWapper.class);
			if( responseWapper == null ){
				return null;
			}
			return responseWapper.getResponse();
		}
		return null;
	}

	public ScoreIndexResponse scoreIndex() throws CowboyException {
		// Portal call that caches the raw reply under "scoreIndex". The null binds to the name
		// array, so only the basic parameters are posted.
		ScoreIndexResponseWrapper response = getResponseWrapperFromGsonPostUrl(ScoreIndexResponseWrapper.class, "https://m.portal.example/api/integral/index"
				, "scoreIndex", null);

		return response==null?null:response.getResponse();
	}

	public Response scoreSignIn() throws CowboyException {

		// The lone null after the url binds to the name array, leaving the value list empty. Only
		// the basic parameters are posted, and nothing is cached.
		ResponseWapper response = getResponseWrapperFromGsonPostUrlNoCache(ResponseWapper.class, "https://m.portal.example/api/user/sign"
				, null);

		return response==null? null : response.getResponse();
	}

	public ScoreDealDetailResponse scoreDealDetailList(String up, String down) throws CowboyException {
		// up and down pair by position with the names "up" and "down". The reply is not cached.
		ScoreDealDetailResponseWrapper response = getResponseWrapperFromGsonPostUrlNoCache(ScoreDealDetailResponseWrapper.class, "https://m.portal.example/api/integral/detail"
				, new String[]{"up", "down"}, up, down);

		return response==null?null:response.getResponse();
	}

	/**
	 * Posts the basic parameters plus the fields chosen by postType to the caller-supplied url as
	 * a flat map, using plain Gson. model must be non-null for STATUS01 and STATUS02, because its
	 * getters are called. For any other postType it is not read at all.
	 */
	@Override
	public Response getResponse(int postType, String url, BasicModel model)  throws CowboyException {

		String result = null;

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

		switch (postType){
			case STATUS01:  // 开通交易
				request.put("realName", model.getName());
				request.put("country", model.getCountry());
				request.put("certificateType", model.getIdType());
				request.put("certificateNo", model.getIdNum());
				request.put("validTime", model.getIdValid());
				request.put("gender", model.getSex());
				request.put("birthday", model.getBirth());
				break;

			case STATUS02:  // 完善资料
                request.put("phone", model.getPhone());
                request.put("address", model.getAddr());  // 通信地址
                request.put("postalCode", model.getCode());  // 邮编
                request.put("education", model.getEducation());  // 学历
                request.put("profession", model.getOccupation());  // 职业
                request.put("workUnit", model.getEmployer());  // 工作单位
                request.put("job", model.getPosition());  // 职位
                request.put("fixedPhone", model.getFixedTel());  // 固定电话
                request.put("email", model.getEmail());  // 设置邮箱
                request.put("creditRecord", model.getCreditRecord());  // 信用记录
				break;

			default :
				// other types post only the basic parameters
				break;
		}

		Gson gson = new Gson();
		// The map is sent without a "request" wrapper and without a "method" entry, matching the
		// other portal calls.
		String requestBody = gson.toJson(request);

		result = cowboyHttpsClientUtil.postURL(url, requestBody);
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			// The same Gson instance reads the reply into ResponseWapper. A null wrapper or a
			// reply without a leading "{" gives null.
			ResponseWapper responseWapper = gson.fromJson(result, ResponseWapper.class);
			if( responseWapper == null ){
				return null;
			}
			Response response = responseWapper.getResponse();
			return response;
		}
		return null;

	}

	/**
	 * Posts only the basic parameters to the portal's information endpoint, with plain Gson in
	 * both directions.
	 */
	@Override
	public BasicInfoResponse getBasicInfo() throws CowboyException {

		String result = null;

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

		Gson gson = new Gson();
		String requestBody = gson.toJson(request);

		result = cowboyHttpsClientUtil.postURL("https://m.portal.example/api/user/information/show", requestBody);

		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){//判断是否是json格式
			BasicInfoResponseWrapper basicInfoResponseWrapper = gson.fromJson(result, BasicInfoResponseWrapper.class);

			if( basicInfoResponseWrapper == null ){
				return null;
			}

			return basicInfoResponseWrapper.getResponse();
		}
		return null;
	}

	/**
	 * Posts riskSign, reappraise and optionally the answer list to the caller's url as a flat map.
	 * It returns the RiskResponse or null.
	 */
	@Override
	public RiskResponse getRiskResponse(String url, String riskSign, String reappraise, List<AskResultModel> list) throws CowboyException {
		String result = null;

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();

		Gson gson = new Gson();

		// The list is first serialized to a JSON array string and then stored as a string value,
		// so it ends up escaped inside the outer body. For example, two answers become "items":
		// "[{...},{...}]". A null or empty list leaves the key out.
		if (list != null && list.size() != 0) {
			String items = gson.toJson(list);
			request.put("items", items);
		}
		// These two values are added whether or not items was added.
		request.put("riskSign", riskSign);
		request.put("reappraise", reappraise);



		String requestBody = gson.toJson(request);

		result = cowboyHttpsClientUtil.postURL(url, requestBody);

		if( ! TextUtils.isEmpty(result) && result.startsWith("{")){ // 判断是否式json格式

			RiskResponseWrapper responseWrapper = gson.fromJson(result, RiskResponseWrapper.class);
			if (responseWrapper == null ) {
				return null;
			}

			RiskResponse riskResponse = responseWrapper.getResponse();
			return riskResponse;
		} else {

			return null;
		}
	}

	@Override
	public LowRiskResponse getLowRisk(String productType) throws CowboyException {

		String result = null;
		LowRiskResponse lowRiskResponse = null;

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		Map<String, String> request = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		// productType is the only argument-supplied parameter, and it is posted with plain Gson to
		// the low-risk endpoint.
		request.put("productType", productType);

		Gson gson = new Gson();

		String requestBody = gson.toJson(request);

		result = cowboyHttpsClientUtil.postURL("https://m.portal.example/risk/low/warning", requestBody);
		// Both the JSON branch and the fall-through return the same variable. It stays null unless
		// a "{"-prefixed reply converts to a non-null wrapper.
		if( ! TextUtils.isEmpty(result) && result.startsWith("{")) { // 判断是否是json格式
			LowRiskResponseWapper riskResponseWaller = gson.fromJson(result, LowRiskResponseWapper.class);
			if (riskResponseWaller != null) {
				lowRiskResponse = riskResponseWaller.getResponse();
			}
			return lowRiskResponse;
		}
		return lowRiskResponse;
	}

	public LoginResponse quickLogin(String phoneNum, String verificationCode, String referUrl, String inviteCode) throws CowboyException {

		// Phone-code login through the mobile-service helper with "quickLogin". The four values
		// map to phoneNum, verificationCode, referUrl and inviteCode by position.
		LoginResponseWapper response = setResultInfoForResultPhp(LoginResponseWapper.class
				, "quickLogin", new String[]{"phoneNum", "verificationCode", "referUrl", "inviteCode"}, phoneNum, verificationCode, referUrl, inviteCode);

		return response==null ? null : response.getResponse();
	}

	public LoginVerificationCodeResponse getLoginPhoneVerificationCode(String phoneNum, String imgCode) throws CowboyException {

		// Requests a login code for phoneNum and sends the image code under "imgCode", without
		// caching.
		LoginVerificationCodeWrapper wrapper = setResultInfoForResultPhp(LoginVerificationCodeWrapper.class
				, "getLoginPhoneVerificationCode", new String[]{"phoneNum", "imgCode"}, phoneNum, imgCode);

		return wrapper==null ? null : wrapper.getResponse();
	}

	public Response notificationOpen(String notificationOpened) throws CowboyException {

		// Sends notificationOpened as its only extra parameter to the portal log endpoint, without
		// caching, and returns the generic Response or null.
		ResponseWapper response = getResponseWrapperFromGsonPostUrlNoCache(ResponseWapper.class, "https://m.portal.example/log/notification/open"
				, new String[]{"notificationOpened"}, notificationOpened);

		return response==null? null : response.getResponse();
	}

	@Override
	public CustomerServiceResponse getCustomerService() throws CowboyException {
		// The reply from Constant.URL_CUSTOMER_SERVICE is cached under "customerService". The null
		// means no extra parameters are sent.
		CustomerServiceResponseWrapper response = getResponseWrapperFromGsonPostUrl(CustomerServiceResponseWrapper.class
				, Constant.URL_CUSTOMER_SERVICE, "customerService", null);

		return response==null ? null : response.getResponse();
	}


	public UnionPaySettingResponse getUnionPaySetting() throws CowboyException {

		// Both nulls mean no cache key and no extra parameters, so only the basic parameters reach
		// Constant.URL_EASEPAY_INFO.
		UnionPaySettingResponseWrapper response = getResponseWrapperFromGsonPostUrl(UnionPaySettingResponseWrapper.class
				, Constant.URL_EASEPAY_INFO, null, null);

		return response==null ? null : response.getResponse();
	}

	public InviteCodeVisibilityResponse getInviteCodeVisible() throws CowboyException {

		// This is the only method that uses GET. It sends no parameters and caches nothing.
		InviteCodeVisibilityResponseWrapper response = getResultInfoFromUrl(InviteCodeVisibilityResponseWrapper.class, "https://m.portal.example/register/isShowInviteCodeAjax", null);

		return response==null? null : response.getResponse();
	}

	@Override
	public ResponseStatus getVerificationCodeForRegisterNoCaptcha(String mobileNo) throws CowboyException {
		// Sends the number as "mobileno". Unlike the identify-phone and modify-phone calls, it
		// also checks the inner response for null before reading its ResponseStatus.
		VerificationCodeResponseWapper response = setResultInfoForResultPhp(VerificationCodeResponseWapper.class
				, "getVerificationCodeForRegisterNoCaptcha", new String[]{"mobileno"}, mobileNo);
		if (response == null || response.getResponse() == null) return null;
		return response.getResponse().getResponseStatus();
	}

	@Override
	public CaptchaResponse getCaptcha(String uuid) throws CowboyException {
		// Passes the given uuid as the only extra parameter and returns the CaptchaResponse or
		// null.
		CaptchaResponseWapper response = setResultInfoForResultPhp(CaptchaResponseWapper.class
				, "getCaptcha", new String[]{"uuid"}, uuid);
		return response == null ? null : response.getResponse();
	}

	@Override
	public ValidatePhoneAndCodeResponse validatePhoneAndCode(String mobileNo, String verificationCode) throws CowboyException {
		// Sends the number under "mobileno" and the code under "verificationCode" in that order,
		// and returns the ValidatePhoneAndCodeResponse or null.
		ValidatePhoneAndCodeResponseWapper response = setResultInfoForResultPhp(ValidatePhoneAndCodeResponseWapper.class
				, "validatePhoneAndCode", new String[]{"mobileno", "verificationCode"}, mobileNo, verificationCode);
		return response == null ? null : response.getResponse();
	}

	@Override
	public RegisterResponse register(String nickName, String password, String mobileNo, String verificationCode) throws CowboyException {
		// Five names pair with five values. The last value is CowboySetting.UUID, read at call
		// time rather than passed by the caller.
		RegisterResponseWapper response = setResultInfoForResultPhp(RegisterResponseWapper.class
				, "register", new String[]{"nickName", "password", "mobileno", "verificationCode", "uuid"}
				, nickName, password, mobileNo, verificationCode, CowboySetting.UUID);
		return response == null ? null : response.getResponse();
	}

	@Override
	public RegisterResponse registerNoNickName(String password, String mobileNo, String verificationCode) throws CowboyException {
		// Same as register without "nickName". Four names pair with four values, ending with
		// CowboySetting.UUID.
		RegisterResponseWapper response = setResultInfoForResultPhp(RegisterResponseWapper.class
				, "registerNoNickName", new String[]{"password", "mobileno", "verificationCode", "uuid"}
				, password, mobileNo, verificationCode, CowboySetting.UUID);
		return response == null ? null : response.getResponse();
	}

	/**
	 * 把别名绑定到服务器，与 unbindAliases 成对
	 */
	@Override
	public Response bindAliases(String alias) throws CowboyException {
		// Uses the "bindAliases" server method through the mobile-service helper. uuid and validId
		// come from CowboySetting around the given alias.
		ResponseWapper response = setResultInfoForResultPhp(ResponseWapper.class
				, "bindAliases", new String[]{"uuid", "alias", "validId"}, CowboySetting.UUID, alias, CowboySetting.VALID_ID);
		return response == null ? null : response.getResponse();
	}

	@Override
	public CowboyNoticeResponse cowboyNotice(String latestId) throws CowboyException {
		// Sends latestId as the only extra parameter, without caching, and returns the
		// CowboyNoticeResponse or null.
		CowboyNoticeResponseWapper response = setResultInfoForResultPhp(CowboyNoticeResponseWapper.class
				, "cowboyNotice", new String[]{"latestId"}, latestId);
		return response == null ? null : response.getResponse();
	}
}
