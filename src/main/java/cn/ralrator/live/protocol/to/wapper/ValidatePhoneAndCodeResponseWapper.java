/*
 * Exposes the response Gson parsed; it stays null if the JSON has no response key.
 */
package cn.ralrator.live.protocol.to.wapper;

import cn.ralrator.live.protocol.to.ValidatePhoneAndCodeResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析
 */
public class ValidatePhoneAndCodeResponseWapper {

	private ValidatePhoneAndCodeResponse response;

	public ValidatePhoneAndCodeResponse getResponse() {
		return response;
	}
}
