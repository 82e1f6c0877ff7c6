/*
 * Holds an AuthResponse and moves it through a Parcel. writeToParcel stores it as one nested
 * Parcelable, and CREATOR rebuilds the wrapper from it.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AuthResponse;

/**
* 个人风险承受能力对象封装response
*/

public class PersonRiskResponseWrapper implements Parcelable {
	
	private AuthResponse response;
	
	public static final Creator<PersonRiskResponseWrapper> CREATOR=new Creator<PersonRiskResponseWrapper>() {

		@Override
		public PersonRiskResponseWrapper createFromParcel(Parcel source) {
			PersonRiskResponseWrapper wrapper = new PersonRiskResponseWrapper();
			// The cast to AuthResponse matches the field type that writeToParcel wrote, so both
			// sides agree on the stored value.
			wrapper.setResponse((AuthResponse) source.readParcelable(this.getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public PersonRiskResponseWrapper[] newArray(int size) {
			return new PersonRiskResponseWrapper[size];
		}
	}; 
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}

	public AuthResponse getResponse() {
		return response;
	}

	public void setResponse(AuthResponse response) {
		this.response = response;
	}

}
