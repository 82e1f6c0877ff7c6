/*
 * Carries the status of an avatar upload together with the returned headImg string across parcels,
 * status first.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 上传头像
 */
public class HeadImgUploadResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String headImg;

	public static final Creator<HeadImgUploadResponse> CREATOR = new Creator<HeadImgUploadResponse>() {

		@Override
		public HeadImgUploadResponse createFromParcel(Parcel in) {
			HeadImgUploadResponse r = new HeadImgUploadResponse();
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			// headImg follows the status, mirroring writeToParcel; reading them in another order
			// would misread the parcel. A null headImg comes back as null.
			r.headImg = in.readString();
			return r;
		}

		@Override
		public HeadImgUploadResponse[] newArray(int size) {
			return new HeadImgUploadResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public String getHeadImg() {
		return headImg;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeString(headImg);
	}
}
