/*
 * Carries a customer-service selection result between components as a Parcelable: a response
 * status, a list of live-view items, and a list of service points. Unlike the Bundle-based
 * responses, it writes its three values positionally. CREATOR must therefore read them in exactly
 * the order writeToParcel writes them.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.LiveRoomListItem;
import cn.ralrator.live.model.LiveServicePointModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

/**
 * 客户服务选择接口
 * 
 */
public class LiveServiceSelectionResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private ArrayList<LiveRoomListItem> liveViewList;
	private ArrayList<LiveServicePointModel> servicePointList;
	public static final Creator<LiveServiceSelectionResponse> CREATOR = new Creator<LiveServiceSelectionResponse>(){

		@Override
		public LiveServiceSelectionResponse createFromParcel(Parcel arg0) {
			LiveServiceSelectionResponse liveServiceSelectionResponse=new LiveServiceSelectionResponse();
			// Positional read order is status, live-view list, then service-point list, mirroring
			// writeToParcel; reordering either side misaligns every later value.
			liveServiceSelectionResponse.setResponseStatus((ResponseStatus)arg0.readParcelable(this.getClass().getClassLoader()));
			// Each list is read into a freshly created ArrayList, so the restored object never
			// shares list instances with the sender.
			ArrayList<LiveRoomListItem> rl = new ArrayList<LiveRoomListItem>();
			arg0.readList(rl, this.getClass().getClassLoader());
			liveServiceSelectionResponse.setLiveViewList(rl);
			ArrayList<LiveServicePointModel> spm = new ArrayList<LiveServicePointModel>();
			arg0.readList(spm, this.getClass().getClassLoader());
			liveServiceSelectionResponse.setServicePointList(spm);
			return liveServiceSelectionResponse;
		}

		@Override
		public LiveServiceSelectionResponse[] newArray(int arg0) {
			return new LiveServiceSelectionResponse[arg0];
		}
	};
	public @Override
	int describeContents() {
		return 0;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	
	public ArrayList<LiveRoomListItem> getLiveViewList() {
		return liveViewList;
	}
	
	public void setLiveViewList(ArrayList<LiveRoomListItem> liveViewList) {
		this.liveViewList = liveViewList;
	}

	public ArrayList<LiveServicePointModel> getServicePointList() {
		return servicePointList;
	}

	public void setServicePointList(ArrayList<LiveServicePointModel> servicePointList) {
		this.servicePointList = servicePointList;
	}

	public @Override
	void writeToParcel(Parcel arg0, int arg1) {
		// Write order is status, liveViewList, servicePointList, and it must stay in step with
		// createFromParcel.
		arg0.writeParcelable(responseStatus, arg1);
		arg0.writeList(liveViewList);
		arg0.writeList(servicePointList);
	}
}
