/*
 * Puts a VerificationCodeResponse into a Parcel and restores it. One nested Parcelable is the
 * whole layout: writeToParcel writes it, and CREATOR reads it and stores it through setResponse.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.VerificationCodeResponse;

public class VerificationCodeResponseWapper implements Parcelable {

	private VerificationCodeResponse response;


	public VerificationCodeResponse getResponse() {
		return response;
	}

	public void setResponse(VerificationCodeResponse response) {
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

	public static final Creator<VerificationCodeResponseWapper> CREATOR = new Creator<VerificationCodeResponseWapper>() {
		@Override
		public VerificationCodeResponseWapper createFromParcel(Parcel source) {
			VerificationCodeResponseWapper wapper = new VerificationCodeResponseWapper();
			// The cast depends on the parcel holding a VerificationCodeResponse at this position;
			// any other stored type throws ClassCastException, and null passes through as null.
			wapper.setResponse((VerificationCodeResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public VerificationCodeResponseWapper[] newArray(int size) {
			return new VerificationCodeResponseWapper[size];
		}
	};
}
