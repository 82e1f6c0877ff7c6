/*
 * A plain holder of one CaptchaResponse with a getter; it implements neither Parcelable nor
 * Serializable.
 */
package cn.ralrator.live.protocol.to.wapper;

import cn.ralrator.live.protocol.to.CaptchaResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析
 */
public class CaptchaResponseWapper {

	private CaptchaResponse response;

	public CaptchaResponse getResponse() {
		return response;
	}
}
