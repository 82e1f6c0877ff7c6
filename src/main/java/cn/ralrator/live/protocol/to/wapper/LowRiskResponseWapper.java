/*
 * Lets a LowRiskResponse be passed through a Parcel. writeToParcel stores it as one Parcelable
 * value, and CREATOR restores it into a new wrapper through setResponse. The wrapper has no other
 * state.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.LowRiskResponse;

/**
*  风险评估信息wapper
*/

public class LowRiskResponseWapper implements Parcelable {
	
	private LowRiskResponse response;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null response is allowed here and comes back as null after unparceling.
		dest.writeParcelable(response, flags);
	}
	
	public static final Creator<LowRiskResponseWapper> CREATOR =new Creator<LowRiskResponseWapper>() {

		@Override
		public LowRiskResponseWapper createFromParcel(Parcel source) {
			LowRiskResponseWapper wapper=new LowRiskResponseWapper();
			wapper.setResponse((LowRiskResponse) source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public LowRiskResponseWapper[] newArray(int size) {
			return new LowRiskResponseWapper[size];
		}
	};

	public LowRiskResponse getResponse() {
		return response;
	}

	public void setResponse(LowRiskResponse response) {
		this.response = response;
	}

}
