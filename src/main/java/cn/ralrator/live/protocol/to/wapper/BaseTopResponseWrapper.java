/*
 * A Serializable holder of one response field. Java serialization includes that field, so the
 * object held there must be serializable as well.
 */
package cn.ralrator.live.protocol.to.wapper;

import java.io.Serializable;

import cn.ralrator.live.protocol.to.BaseTopResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析
 */
public class BaseTopResponseWrapper implements Serializable {

	private BaseTopResponse response;

	public BaseTopResponse getResponse() {
		return response;
	}

}
