/*
 * Lets a TreasureResponse be parcelled by nesting it: writeToParcel writes its class and data, and
 * CREATOR reads them back with the Creator's class loader.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.TreasureResponse;

public class TreasureResponseWapper implements Parcelable {

	private TreasureResponse response;


	public TreasureResponse getResponse() {
		return response;
	}

	public void setResponse(TreasureResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The nested object's own writeToParcel decides the bytes after the class name; this class
		// adds nothing else.
		dest.writeParcelable(response,flags);
	}

	/**
	 * Android finds this field by name to rebuild the type, so it must stay a public static field
	 * named CREATOR.
	 */
	public static final Creator<TreasureResponseWapper> CREATOR = new Creator<TreasureResponseWapper>() {
		@Override
		public TreasureResponseWapper createFromParcel(Parcel source) {
			TreasureResponseWapper wapper = new TreasureResponseWapper();
			wapper.setResponse((TreasureResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public TreasureResponseWapper[] newArray(int size) {
			return new TreasureResponseWapper[size];
		}
	};
}
