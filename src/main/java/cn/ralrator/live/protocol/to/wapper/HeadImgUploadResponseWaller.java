/*
 * Carries one HeadImgUploadResponse through a Parcel. writeToParcel stores it as a nested
 * Parcelable, and CREATOR reads it into a fresh wrapper, so null comes back as null.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.HeadImgUploadResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class HeadImgUploadResponseWaller implements Parcelable {

	/**
	 * There is no setter; only the creator or reflection fills it.
	 */
	private HeadImgUploadResponse response;

	public static final Creator<HeadImgUploadResponseWaller> CREATOR = new Creator<HeadImgUploadResponseWaller>() {

		@Override
		public HeadImgUploadResponseWaller createFromParcel(Parcel in) {
			HeadImgUploadResponseWaller r = new HeadImgUploadResponseWaller();
			// getClass() here is the anonymous Creator, whose class loader finds the class name
			// that writeParcelable stored.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public HeadImgUploadResponseWaller[] newArray(int size) {
			return new HeadImgUploadResponseWaller[size];
		}
	};

	public HeadImgUploadResponse getResponse() {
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
