/*
 * Parcels a StockQuoSnapshotResponse by writing it as the single nested Parcelable and reading it
 * back into a new wrapper. getCreator exposes the same CREATOR that Android reaches by reflection.
 * Read and write must each handle the one value in the same order.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockQuoSnapshotResponse;

public class StockQuoSnapshotResponseWapper implements Parcelable {
	private StockQuoSnapshotResponse response;

	public StockQuoSnapshotResponse getResponse() {
		return response;
	}

	public void setResponse(StockQuoSnapshotResponse response) {
		this.response = response;
	}

	/**
	 * Hands back the static CREATOR. As a method it runs after class initialisation, so the field
	 * declared below is already set.
	 */
	public static Parcelable.Creator<StockQuoSnapshotResponseWapper> getCreator() {
		return CREATOR;
	}

	public static final Parcelable.Creator<StockQuoSnapshotResponseWapper> CREATOR = new Parcelable.Creator<StockQuoSnapshotResponseWapper>() {

		@Override
		public StockQuoSnapshotResponseWapper[] newArray(int size) {
			return new StockQuoSnapshotResponseWapper[size];
		}

		@Override
		public StockQuoSnapshotResponseWapper createFromParcel(Parcel source) {
			StockQuoSnapshotResponseWapper responseWapper = new StockQuoSnapshotResponseWapper();
			// Resolves the nested class with the response class's own loader, not the wrapper's; a
			// null written response returns null.
			responseWapper.setResponse((StockQuoSnapshotResponse)source.readParcelable(StockQuoSnapshotResponse.class.getClassLoader()));
			return responseWapper;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}
}
