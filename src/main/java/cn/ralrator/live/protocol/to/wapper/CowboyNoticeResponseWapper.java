/*
 * Exposes the response Gson parsed; it stays null if the JSON has no response key.
 */
package cn.ralrator.live.protocol.to.wapper;

import cn.ralrator.live.protocol.to.CowboyNoticeResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析
 */
public class CowboyNoticeResponseWapper {

	private CowboyNoticeResponse response;

	public CowboyNoticeResponse getResponse() {
		return response;
	}
}
