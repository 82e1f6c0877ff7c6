/*
 * Wraps one CheckNewVersionResponse; parcelling writes and reads only that nested object.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.CheckNewVersionResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class CheckNewVersionWapper implements Parcelable {

	private CheckNewVersionResponse response;

	public static final Creator<CheckNewVersionWapper> CREATOR = new Creator<CheckNewVersionWapper>() {

		@Override
		public CheckNewVersionWapper createFromParcel(Parcel in) {
			CheckNewVersionWapper r = new CheckNewVersionWapper();
			// Uses the Creator's class loader to resolve the stored class name; a null written
			// value gives a null response.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public CheckNewVersionWapper[] newArray(int size) {
			return new CheckNewVersionWapper[size];
		}
	};

	public CheckNewVersionResponse getResponse() {
		return response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep writes and reads equal in number: one value here, and one readParcelable in the
		// CREATOR.
		dest.writeParcelable(response, flags);
	}
}
