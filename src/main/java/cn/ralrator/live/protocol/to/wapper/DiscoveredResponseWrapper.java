/*
 * Exposes the response Gson parsed, or null when the JSON has no response key.
 */
package cn.ralrator.live.protocol.to.wapper;

import cn.ralrator.live.protocol.to.DiscoveredResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析
 */
public class DiscoveredResponseWrapper {

	private DiscoveredResponse response;

	public DiscoveredResponse getResponse() {
		return response;
	}
}
