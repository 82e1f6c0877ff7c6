/*
 * Sends account requests (head image upload, nickname, password and phone changes, user info) to
 * one mobile service endpoint and unwraps each reply. Every request nests the basic request
 * parameters, the extra fields and a method name under a "request" key. The request is serialized
 * with JsonUtil.Object2Json, posted through the shared CowboyHttpsClientUtil, and parsed with
 * JsonUtil.Json2Object into a wrapper whose getResponse is returned. There is no "{" check here,
 * so how an empty or non-JSON reply ends depends on JsonUtil; a null wrapper gives null. The
 * editing methods read CowboySetting.USER_NAME at call time and send it as userName.
 */
package cn.ralrator.live.protocol.impl;

import android.text.TextUtils;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.PersonalDataProtocol;
import cn.ralrator.live.protocol.to.AuthResponse;
import cn.ralrator.live.protocol.to.HeadImgUploadResponse;
import cn.ralrator.live.protocol.to.PersonalNickNameResponse;
import cn.ralrator.live.protocol.to.PersonalPasswordResponse;
import cn.ralrator.live.protocol.to.PersonalPhoneResponse;
import cn.ralrator.live.protocol.to.wapper.HeadImgUploadResponseWaller;
import cn.ralrator.live.protocol.to.wapper.PersonRiskResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.PersonalNickNameResponseWapper;
import cn.ralrator.live.protocol.to.wapper.PersonalPasswordResponseWapper;
import cn.ralrator.live.protocol.to.wapper.PersonalPhoneResponseWapper;
import cn.ralrator.live.util.CowboyHttpsClientUtil;
import cn.ralrator.live.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class PersonalDataProtocolImpl extends PersonalDataProtocol {

	/**
	 * Shared instance returned by getInstance, created on its first call.
	 */
	private static PersonalDataProtocolImpl uploadHeaderImgProtocol;

	public static PersonalDataProtocolImpl getInstance() {
		if (uploadHeaderImgProtocol == null) {
			uploadHeaderImgProtocol = new PersonalDataProtocolImpl();
		}
		return uploadHeaderImgProtocol;
	}

	/**
	 * Same request flow without caching: the null dataKey makes TextUtils.isEmpty true, so
	 * cacheData is skipped.
	 */
	private <T> T setResultInfoForResultPhp(Class<T> clz,String method, String[] keys,String... values) throws CowboyException {
		return setResultInfoForResultPhpWithCache(clz, method, null, keys, values);
	}
	
	/**
	 * Generic request flow: put the method name, then optional key/value pairs, then optionally
	 * cache the raw reply under dataKey, then parse it into clz.
	 */
	private <T> T setResultInfoForResultPhpWithCache(Class<T> clz,String method,String dataKey, String[] keys,String... values) throws CowboyException {
		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		Map<String, String> basicRequestParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		// method is put before the extra pairs, so a pair whose key is "method" replaces it.
		basicRequestParams.put("method", method);
		// Pairs are copied by index only when both arrays exist and have equal length. For
		// example, keys {"a","b"} with values {"1"} add neither entry, and the request is still
		// sent.
		if(keys != null && values != null && keys.length == values.length){
			int len = values.length;
			for(int i=0;i<len;i++){
				basicRequestParams.put(keys[i], values[i]);
			}
		}
		// 3. 创建requestMap
		Map<String, Map<String, String>> requstMap = new HashMap<String, Map<String, String>>();
		requstMap.put("request", basicRequestParams);
		// 4. 参数json化
		String params = JsonUtil.Object2Json(requstMap);
		// 5. 请求接口发送数据
		String jsonStr = cowboyHttpsClientUtil.postURL("https://www.api.example/mobileService.php", params);
		// The raw reply is cached before it is parsed, so the cache receives the server text
		// whatever the parse result turns out to be.
		if(!TextUtils.isEmpty(dataKey)){
			JsonUtil.cacheData(jsonStr, dataKey);
		}
		// 6.解析返回json数据
		T result = JsonUtil.Json2Object(jsonStr, clz);
		return result;
	}
	
	/**
	 * imgfile must be non-null; it is sent as Imgfile together with headImg as oldHeadImg. An
	 * empty imgfile returns null without a request.
	 */
	@Override
	public HeadImgUploadResponse headImgUpload(String imgfile,String headImg) throws CowboyException {
		if (imgfile.isEmpty()) {
			return null;
		}
		HeadImgUploadResponse headImgUploadResponse = null;

		Map<String, String> basicRequestParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		basicRequestParams.put("Imgfile", imgfile);
		basicRequestParams.put("userName", CowboySetting.USER_NAME);
		basicRequestParams.put("method", "headImgUpload");
		basicRequestParams.put("oldHeadImg", headImg);
		Map<String, Map<String, String>> requstMap = new HashMap<String, Map<String, String>>();
		requstMap.put("request", basicRequestParams);

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		String jsonStr = cowboyHttpsClientUtil.postURL("https://www.api.example/mobileService.php", JsonUtil.Object2Json(requstMap));
		HeadImgUploadResponseWaller headImgUploadResponseWaller = JsonUtil.Json2Object(jsonStr,HeadImgUploadResponseWaller.class);
		if (headImgUploadResponseWaller != null) {
			headImgUploadResponse = headImgUploadResponseWaller.getResponse();
		}
		return headImgUploadResponse;
	}

	/**
	 * Sends the new nickname for the current userName. An empty nickName returns null before any
	 * request, and a null one throws from isEmpty.
	 */
	@Override
	public PersonalNickNameResponse modifyNickName(String nickName) throws CowboyException {
		if (nickName.isEmpty()) {
			return null;
		}
		PersonalNickNameResponse personalNickNameResponse = null;

		Map<String, String> basicRequestParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		basicRequestParams.put("nickName", nickName);
		basicRequestParams.put("userName", CowboySetting.USER_NAME);
		basicRequestParams.put("method", "modifyNickName");
		Map<String, Map<String, String>> requestMap = new HashMap<String, Map<String, String>>();
		requestMap.put("request", basicRequestParams);

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		String jsonStr = cowboyHttpsClientUtil.postURL("https://www.api.example/mobileService.php", JsonUtil.Object2Json(requestMap));
		PersonalNickNameResponseWapper personalNickNameResponseWapper = JsonUtil.Json2Object(jsonStr, PersonalNickNameResponseWapper.class);

		if (personalNickNameResponseWapper != null) {
			personalNickNameResponse = personalNickNameResponseWapper.getResponse();
		}

		return personalNickNameResponse;

	}

	/**
	 * The new password goes out as "password" and the old one as "code". If either argument is
	 * empty, the method returns null before any request; both must be non-null.
	 */
	@Override
	public PersonalPasswordResponse modifyPassword(String newPwd,String oldPwd) throws CowboyException {
		if(newPwd.isEmpty() || oldPwd.isEmpty()) return null;
		PersonalPasswordResponse personalPasswordResponse = null;
		
		Map<String, String> basicRequestParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		basicRequestParams.put("password", newPwd);
		basicRequestParams.put("code", oldPwd);
		basicRequestParams.put("userName", CowboySetting.USER_NAME);
		basicRequestParams.put("method", "modifyPassword");
		Map<String, Map<String, String>> requestMap = new HashMap<String, Map<String, String>>();
		requestMap.put("request", basicRequestParams);

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		String jsonStr = cowboyHttpsClientUtil.postURL("https://www.api.example/mobileService.php", JsonUtil.Object2Json(requestMap));
		PersonalPasswordResponseWapper personalPasswordResponseWapper = JsonUtil.Json2Object(jsonStr, PersonalPasswordResponseWapper.class);
		
		if(personalPasswordResponseWapper != null){
			personalPasswordResponse = personalPasswordResponseWapper.getResponse();
		}
		
		return personalPasswordResponse;
	}

	/**
	 * The first argument is sent as curPhone, the second as pwd, the third as newPhone and the
	 * fourth as phoneCode. If any of the four is empty, the method returns null without a request.
	 */
	@Override
	public PersonalPhoneResponse modifyPhone(String newPhone, String curPwd,String nextPhone,String phoneCode) throws CowboyException {
		if(newPhone.isEmpty() || curPwd.isEmpty() || nextPhone.isEmpty() || phoneCode.isEmpty()) return null;
		PersonalPhoneResponse personalPhoneResponse = null;
		
		Map<String, String> basicRequestParams = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		basicRequestParams.put("curPhone", newPhone);
		basicRequestParams.put("pwd", curPwd);
		basicRequestParams.put("newPhone", nextPhone);
		basicRequestParams.put("phoneCode", phoneCode);
		basicRequestParams.put("userName", CowboySetting.USER_NAME);
		basicRequestParams.put("method", "modifyPhone");
		Map<String, Map<String, String>> requestMap = new HashMap<String, Map<String, String>>();
		requestMap.put("request", basicRequestParams);

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();

		String jsonStr = cowboyHttpsClientUtil.postURL("https://www.api.example/mobileService.php", JsonUtil.Object2Json(requestMap));
		PersonalPhoneResponseWapper personalPhoneResponseWapper = JsonUtil.Json2Object(jsonStr, PersonalPhoneResponseWapper.class);
		
		if(personalPhoneResponseWapper != null){
			personalPhoneResponse = personalPhoneResponseWapper.getResponse();
		}
		
		return personalPhoneResponse;
		
	}

	/**
	 * The trailing null binds to the keys array and the varargs values becomes an empty array, so
	 * no extra pairs are added. The reply is cached under "personalData", then unwrapped from
	 * PersonRiskResponseWrapper into an AuthResponse.
	 */
	public AuthResponse getUserInfo() throws CowboyException {
		PersonRiskResponseWrapper wrapper = setResultInfoForResultPhpWithCache(
				 PersonRiskResponseWrapper.class,"getUserInfo","personalData",null
		);
		return wrapper == null?null:wrapper.getResponse();
	}
}
