/*
 * Wraps one AnnounmentResponse so it can be sent through a Parcel and read back as the same type.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AnnounmentResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class AnnounmentResponseWrapper implements Parcelable {

	/**
	 * Private and getter-only; within this class the CREATOR is its one writer.
	 */
	private AnnounmentResponse response;

	public static final Creator<AnnounmentResponseWrapper> CREATOR = new Creator<AnnounmentResponseWrapper>() {

		@Override
		public AnnounmentResponseWrapper createFromParcel(Parcel in) {
			AnnounmentResponseWrapper r = new AnnounmentResponseWrapper();
			// readParcelable rebuilds the class whose name was written, so this field gets an
			// AnnounmentResponse, or null if null was written.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public AnnounmentResponseWrapper[] newArray(int size) {
			return new AnnounmentResponseWrapper[size];
		}
	};

	public AnnounmentResponse getResponse() {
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
