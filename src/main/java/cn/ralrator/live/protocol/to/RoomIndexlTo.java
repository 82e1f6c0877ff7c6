/*
 * Pairs an index string with a list of RoomDetailTo entries and parcels both through a Bundle.
 * This lets a list of these objects nest inside a parceled RoomIndexResponse.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RoomIndexlTo implements Parcelable {
	
	private String index;
	
	private List<RoomDetailTo> roomDetail;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public List<RoomDetailTo> getRoomDetail() {
		return roomDetail;
	}

	public void setRoomDetail(List<RoomDetailTo> roomDetail) {
		this.roomDetail = roomDetail;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString("index", index);
		// roomDetail must be an ArrayList or null because of this cast, and RoomDetailTo must be
		// Parcelable.
		bundle.putParcelableArrayList("roomDetail", (ArrayList<RoomDetailTo>)roomDetail);
		dest.writeBundle(bundle);
	}
	
	public static final Parcelable.Creator<RoomIndexlTo> CREATOR = new Parcelable.Creator<RoomIndexlTo>() {

		@Override
		public RoomIndexlTo createFromParcel(Parcel source) {
			RoomIndexlTo roomIndexTo = new RoomIndexlTo();
			// The loader of RoomDetailTo is passed so the bundle can rebuild the RoomDetailTo
			// entries inside the list.
			Bundle bundle = source.readBundle(RoomDetailTo.class.getClassLoader());
			
			roomIndexTo.setIndex(bundle.getString("index"));
			roomIndexTo.setRoomDetail(bundle.<RoomDetailTo>getParcelableArrayList("roomDetail"));
			
			return roomIndexTo;
		}

		@Override
		public RoomIndexlTo[] newArray(int size) {
			return new RoomIndexlTo[size];
		}
		
	};

}
