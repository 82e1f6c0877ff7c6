/*
 * Lets a ResetPasswordResponse travel through an Android Parcel by holding it in one field.
 * writeToParcel writes that single value and CREATOR reads it back from the same slot, so both
 * sides must stay in step.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.ResetPasswordResponse;

public class ResetPasswordResponseWapper implements Parcelable {

	private ResetPasswordResponse response;


	public ResetPasswordResponse getResponse() {
		return response;
	}

	public void setResponse(ResetPasswordResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the response's class name and then its data, or a null marker, so an unset field
		// comes back as null.
		dest.writeParcelable(response,flags);
	}

	public static final Creator<ResetPasswordResponseWapper> CREATOR = new Creator<ResetPasswordResponseWapper>() {
		@Override
		public ResetPasswordResponseWapper createFromParcel(Parcel source) {
			ResetPasswordResponseWapper wapper = new ResetPasswordResponseWapper();
			wapper.setResponse((ResetPasswordResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public ResetPasswordResponseWapper[] newArray(int size) {
			return new ResetPasswordResponseWapper[size];
		}
	};
}
