/*
 * Plain data holder for a response status, two BaseTopModel values and a refresh interval, moved
 * between components with Java serialization rather than a Parcel. Serializing throws
 * NotSerializableException if a non-null ResponseStatus or BaseTopModel value is not itself
 * Serializable.
 */
package cn.ralrator.live.protocol.to;

import cn.ralrator.live.model.BaseTopModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.io.Serializable;

public class BaseTopResponse implements Serializable {
	private ResponseStatus responseStatus;
	private BaseTopModel industyList;
    /**
     * The interval is held as text, so callers parse it themselves.
     */
    private String  refreshInterval;
	private BaseTopModel data;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public BaseTopModel getIndustyList() {
		return industyList;
	}

	public void setIndustyList(BaseTopModel industyList) {
		this.industyList = industyList;
	}

	public String getRefreshInterval() {
		return refreshInterval;
	}

	public void setRefreshInterval(String refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public BaseTopModel getData() {
		return data;
	}

	public void setData(BaseTopModel data) {
		this.data = data;
	}

}
