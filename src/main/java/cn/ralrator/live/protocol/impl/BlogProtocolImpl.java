/*
 * Sends blog and comment calls to one mobile service endpoint and turns each reply into a response
 * object. Every public method passes a method name, a fixed list of parameter keys and matching
 * values to the private helper. The helper merges them into the basic request parameters from
 * CowboyHttpsClientUtil, posts them as JSON under a "request" key, optionally caches the raw reply
 * and deserializes it into a wrapper class. The caller gets the wrapper's inner response, or null
 * when deserialization yields no wrapper.
 */
package cn.ralrator.live.protocol.impl;

import android.text.TextUtils;

import cn.ralrator.live.protocol.BlogProtocol;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.BlogProtocol;
import cn.ralrator.live.protocol.to.BlogCommentAddSupportResponse;
import cn.ralrator.live.protocol.to.BlogCommentDetailResponse;
import cn.ralrator.live.protocol.to.BlogCommentListResponse;
import cn.ralrator.live.protocol.to.BlogCommentSubmitResponse;
import cn.ralrator.live.protocol.to.BlogResponse;
import cn.ralrator.live.protocol.to.wapper.BlogCommentAddSupportWaller;
import cn.ralrator.live.protocol.to.wapper.BlogCommentDetailResponseWapper;
import cn.ralrator.live.protocol.to.wapper.BlogCommentListResponseWapper;
import cn.ralrator.live.protocol.to.wapper.BlogCommentSubmitResponseWapper;
import cn.ralrator.live.protocol.to.wapper.BlogListResponseWapper;
import cn.ralrator.live.util.CowboyHttpsClientUtil;
import cn.ralrator.live.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class BlogProtocolImpl extends BlogProtocol {

	private static BlogProtocolImpl blogProtocolImpl;

	/**
	 * The first call creates the shared instance; later calls return that same object.
	 */
	public static BlogProtocolImpl getInstance() {
		if (blogProtocolImpl == null) {
			blogProtocolImpl = new BlogProtocolImpl();
		}
		return blogProtocolImpl;
	}

	/**
	 * Passes a null cache key, so the raw reply is never cached.
	 */
	private <T> T setResultInfoForResultPhp(Class<T> clazz, String method, String[] postKeysArr, String... values) throws CowboyException {
		return setResultInfoForResultPhp(clazz, method, null, postKeysArr, values);
	}

	private <T> T setResultInfoForResultPhp(Class<T> clazz, String method, String cacheKey, String[] postKeysArr, String... values) throws CowboyException {
		Map<String, String> postData = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		postData.put("method", method);
		// Keys and values pair up by index. If either array is null or their lengths differ, no
		// named parameters are added and only the basic parameters and the method go out.
		if(postKeysArr != null && values != null && postKeysArr.length == values.length){
			for(int i = 0, s = values.length; i < s; i++){
				postData.put(postKeysArr[i], values[i]);
			}
		}
		Map<String, Object> postParam = new HashMap<String, Object>();
		// The server receives a body shaped like {"request": {basic params, method, named
		// params}}.
		postParam.put("request", postData);

		CowboyHttpsClientUtil cowboyHttpsClientUtil = CowboyHttpsClientUtil.getInstance();
		String strResult = cowboyHttpsClientUtil.postURL(
				"https://api.live-app.example/mobileService.php", JsonUtil.Object2Json(postParam));
		// The raw reply string is stored under cacheKey before it is mapped to clazz, and only
		// when a non-empty key was given.
		if(!TextUtils.isEmpty(cacheKey))
			JsonUtil.cacheData(strResult, cacheKey);
		T obj = JsonUtil.Json2Object(strResult, clazz);
		return obj;
	}

	public BlogCommentSubmitResponse addBlogComment(String publicsId, String content, String replyIds, String picURLs, String replayTag)
			throws CowboyException {

		// Keys map to the arguments by position: publicsId to pingLunId, content to content,
		// replyIds to commentId, picURLs to imgUrl and replayTag to latestCommentId.
		BlogCommentSubmitResponseWapper responseWapper = setResultInfoForResultPhp(BlogCommentSubmitResponseWapper.class,
				"addBlogComment", new String[]{"pingLunId", "content", "commentId", "imgUrl", "latestCommentId"}, publicsId, content, replyIds, picURLs, replayTag);

		return responseWapper == null ? null : responseWapper.getResponse();
	}

	public BlogCommentListResponse getComments(String blogId, String latestCommentId, String oldestCommentId) throws CowboyException {
		// blogId is sent as pingLunId, and the two comment ids are sent as latestId and oldestId.
		BlogCommentListResponseWapper responseWapper = setResultInfoForResultPhp(BlogCommentListResponseWapper.class,
				"getComments", new String[]{"pingLunId", "latestId", "oldestId"}, blogId, latestCommentId, oldestCommentId);

		return responseWapper == null ? null : responseWapper.getResponse();
	}

	public BlogCommentDetailResponse getReplyComment(String commentId) throws CowboyException {
		BlogCommentDetailResponseWapper responseWapper = setResultInfoForResultPhp(BlogCommentDetailResponseWapper.class,
				"getReplyComment", new String[]{"commentId"}, commentId);

		// A null wrapper from deserialization makes the method return null instead of throwing.
		return responseWapper == null ? null : responseWapper.getResponse();
	}

	public BlogCommentAddSupportResponse addSupport(String commentId) throws CowboyException {
		BlogCommentAddSupportWaller responseWapper = setResultInfoForResultPhp(BlogCommentAddSupportWaller.class,
				"addSupport", new String[]{"commentId"}, commentId);

		return responseWapper == null ? null : responseWapper.getResponse();
	}

	/**
	 * 读取博客列表，只发送基础参数和 method。
	 */
	@Override
	public BlogResponse readBlog() throws CowboyException {
		// The cast passes null as postKeysArr with an empty values array, so the helper's pairing
		// loop is skipped.
		BlogListResponseWapper responseWapper = setResultInfoForResultPhp(BlogListResponseWapper.class, "readBlog", (String[]) null);
		return responseWapper == null ? null : responseWapper.getResponse();
	}
}
