/*
 * Lets a WeChatPayResponse cross a Parcel: writeToParcel nests it and CREATOR rebuilds it, so both
 * sides share a one-field layout.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.WeChatPayResponse;

public class WeChatResponseWapper implements Parcelable {

	private WeChatPayResponse response;


	public WeChatPayResponse getResponse() {
		return response;
	}

	public void setResponse(WeChatPayResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response,flags);
	}

	public static final Creator<WeChatResponseWapper> CREATOR = new Creator<WeChatResponseWapper>() {
		@Override
		public WeChatResponseWapper createFromParcel(Parcel source) {
			WeChatResponseWapper wapper = new WeChatResponseWapper();
			// Uses the Creator's class loader to resolve the stored class name; a null response
			// written earlier comes back as null.
			wapper.setResponse((WeChatPayResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public WeChatResponseWapper[] newArray(int size) {
			// Only allocates the array; each slot starts null.
			return new WeChatResponseWapper[size];
		}
	};
}
