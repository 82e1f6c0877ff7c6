package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.ConditionResponse;

/**
 * Holds the "response" object of the reply, and carries it across a Parcel.
 */
public class ConditionResponseWrapper implements Parcelable {

	private ConditionResponse response;

	public ConditionResponse getResponse() {
		return response;
	}

	public void setResponse(ConditionResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}

	public static final Creator<ConditionResponseWrapper> CREATOR = new Creator<ConditionResponseWrapper>() {
		@Override
		public ConditionResponseWrapper createFromParcel(Parcel source) {
			ConditionResponseWrapper wrapper = new ConditionResponseWrapper();
			wrapper.setResponse((ConditionResponse) source.readParcelable(getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public ConditionResponseWrapper[] newArray(int size) {
			return new ConditionResponseWrapper[size];
		}
	};
}
