package cn.ralrator.live.protocol.to.wapper;

import java.io.Serializable;

import cn.ralrator.live.protocol.to.BaseTopResponse;

/**
 * Holds the "response" object of the reply; Serializable like the BaseTopResponse it carries.
 */
public class BaseTopResponseWrapper implements Serializable {

	private BaseTopResponse response;

	public BaseTopResponse getResponse() {
		return response;
	}

	public void setResponse(BaseTopResponse response) {
		this.response = response;
	}
}
