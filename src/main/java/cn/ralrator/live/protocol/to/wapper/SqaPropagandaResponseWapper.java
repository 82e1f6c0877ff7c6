/*
 * Carries a SqaPropagandaResponse across a Parcel: the single response is written with its class
 * name and, in CREATOR, read back and set on a new wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.SqaPropagandaResponse;

public class SqaPropagandaResponseWapper implements Parcelable {
	private SqaPropagandaResponse response;

	public SqaPropagandaResponse getResponse() {
		return response;
	}

	public void setResponse(SqaPropagandaResponse response) {
		this.response = response;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.response,flags);
	}

	public static final Creator<SqaPropagandaResponseWapper> CREATOR = new Creator<SqaPropagandaResponseWapper>() {
		@Override
		public SqaPropagandaResponseWapper createFromParcel(Parcel source) {
			SqaPropagandaResponseWapper waller = new SqaPropagandaResponseWapper();
			// This read must match the single write in writeToParcel; the cast to
			// SqaPropagandaResponse relies on that class having been written there.
			waller.setResponse((SqaPropagandaResponse) source.readParcelable(this.getClass().getClassLoader()));
			return waller;
		}

		@Override
		public SqaPropagandaResponseWapper[] newArray(int size) {
			return new SqaPropagandaResponseWapper[size];
		}
	};

}
