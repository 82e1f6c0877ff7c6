/*
 * Carries a response status and a list of RoomIndexlTo entries, and parcels them as a Parcelable
 * through one Bundle. Each RoomIndexlTo in the list is written and rebuilt by its own CREATOR,
 * which in turn carries its RoomDetailTo list.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

public class RoomIndexResponse implements Parcelable {
	
	private ResponseStatus responseStatus;
	
	private List<RoomIndexlTo> roomList;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public List<RoomIndexlTo> getRoomList() {
		return roomList;
	}

	public void setRoomList(List<RoomIndexlTo> roomList) {
		this.roomList = roomList;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		// The cast requires roomList to be an ArrayList or null; any other List implementation
		// throws a ClassCastException here.
		bundle.putParcelableArrayList("roomList", (ArrayList<RoomIndexlTo>)roomList);
		dest.writeBundle(bundle);
	}
	
	public static final Parcelable.Creator<RoomIndexResponse> CREATOR = new Parcelable.Creator<RoomIndexResponse>() {

		@Override
		public RoomIndexResponse createFromParcel(Parcel source) {
			
			RoomIndexResponse roomIndexResponse = new RoomIndexResponse();
			Bundle bundle = source.readBundle(RoomIndexResponse.class.getClassLoader());
			if (bundle != null) {
				roomIndexResponse.setResponseStatus((ResponseStatus)bundle.getParcelable("responseStatus"));
				// The restored list is an ArrayList, so the cast in writeToParcel holds if this
				// object is parceled again.
				roomIndexResponse.setRoomList(bundle.<RoomIndexlTo>getParcelableArrayList("roomList"));
			}
			return roomIndexResponse;
		}

		@Override
		public RoomIndexResponse[] newArray(int size) {
			return new RoomIndexResponse[size];
		}
		
	};

}
