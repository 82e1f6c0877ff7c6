/*
 * Moves a StockCommentsResponse through a Parcel. writeToParcel writes the one held response as a
 * nested Parcelable. createFromParcel reads exactly one back and passes it to setResponse, so the
 * write side and the read side must stay in step.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockCommentsResponse;

public class StockCommentsResponseWapper implements Parcelable {
	private StockCommentsResponse response;

	public StockCommentsResponse getResponse() {
		return response;
	}

	public void setResponse(StockCommentsResponse response) {
		this.response = response;
	}

	/**
	 * Returns the same CREATOR instance the framework finds by reflection. Because this is a
	 * method and not a field initialiser, CREATOR is already set whenever it runs, even though it
	 * is declared below.
	 */
	public static Parcelable.Creator<StockCommentsResponseWapper> getCreator() {
		return CREATOR;
	}

	public static final Parcelable.Creator<StockCommentsResponseWapper> CREATOR = new Parcelable.Creator<StockCommentsResponseWapper>() {

		@Override
		public StockCommentsResponseWapper[] newArray(int size) {
			return new StockCommentsResponseWapper[size];
		}

		@Override
		public StockCommentsResponseWapper createFromParcel(Parcel source) {
			StockCommentsResponseWapper responseWapper = new StockCommentsResponseWapper();
			// The wrapper class's own loader resolves the nested response class; a null response
			// written earlier comes back as null here.
			responseWapper.setResponse((StockCommentsResponse)source.readParcelable(StockCommentsResponseWapper.class.getClassLoader()));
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
