/*
 * Carries a GetConversationResponse through a Parcel. writeToParcel writes it as one nested
 * Parcelable, and CREATOR reads it into a new wrapper, so null round-trips as null.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.GetConversationResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class GetConversationResponseWaller implements Parcelable {

	/**
	 * There is no setter; only createFromParcel or reflection assigns it.
	 */
	private GetConversationResponse response;

	public static final Creator<GetConversationResponseWaller> CREATOR = new Creator<GetConversationResponseWaller>() {

		@Override
		public GetConversationResponseWaller createFromParcel(Parcel in) {
			GetConversationResponseWaller r = new GetConversationResponseWaller();
			// getClass() is the anonymous Creator here; its class loader resolves the response
			// class written by writeToParcel.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public GetConversationResponseWaller[] newArray(int size) {
			return new GetConversationResponseWaller[size];
		}
	};

	public GetConversationResponse getResponse() {
		return response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}
}
