/*
 * Exposes the response Gson parsed; it is null when that key is missing.
 */
package cn.ralrator.live.protocol.to.wapper;

import cn.ralrator.live.protocol.to.FoundResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析
 */
public class FoundResponseWrapper {

	private FoundResponse response;

	public FoundResponse getResponse() {
		return response;
	}
}
