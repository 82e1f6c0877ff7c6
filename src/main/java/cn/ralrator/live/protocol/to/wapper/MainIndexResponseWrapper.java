/*
 * Moves a MainIndexResponse through an Android Parcel. The write side puts the response in as a
 * single Parcelable, and CREATOR reads that same value back into a new wrapper, so the two methods
 * must stay in step.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.MainIndexResponse;

public class MainIndexResponseWrapper implements Parcelable {
	
	private MainIndexResponse response;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
		
	}

       /**
        * Returns null until setResponse is called, or when null was parceled.
        */
       public MainIndexResponse getResponse() {
		return response;
	}

	public void setResponse(MainIndexResponse response) {
		this.response = response;
	}
	
	public static final Creator<MainIndexResponseWrapper> CREATOR = new Creator<MainIndexResponseWrapper>() {

		@Override
		public MainIndexResponseWrapper createFromParcel(Parcel source) {
			MainIndexResponseWrapper mainIndexResponseWrapper = new MainIndexResponseWrapper();
			mainIndexResponseWrapper.setResponse(source.readParcelable(this.getClass().getClassLoader()));
			return mainIndexResponseWrapper;
		}

		@Override
		public MainIndexResponseWrapper[] newArray(int size) {
			return new MainIndexResponseWrapper[size];
		}
	};
}
