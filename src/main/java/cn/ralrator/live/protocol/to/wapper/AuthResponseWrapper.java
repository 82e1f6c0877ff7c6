/*
 * Wraps an AuthResponse as a Parcelable that carries only that nested object, and the CREATOR
 * reads back what writeToParcel wrote.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AuthResponse;

public class AuthResponseWrapper implements Parcelable {
	
	private AuthResponse response;

	public AuthResponse getResponse() {
		return response;
	}

	public void setResponse(AuthResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the class name and then the response's own data, or a null marker if response is
		// null.
		dest.writeParcelable(this.response, flags);	
	}

	public static final Creator<AuthResponseWrapper> CREATOR = new Creator<AuthResponseWrapper>() {

		@Override
		public AuthResponseWrapper createFromParcel(Parcel source) {
			AuthResponseWrapper wrapper = new AuthResponseWrapper();
			// Loads the nested class with the anonymous Creator's class loader.
			wrapper.setResponse((AuthResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public AuthResponseWrapper[] newArray(int size) {
			return new AuthResponseWrapper[size];
		}
		
		
	};
}
