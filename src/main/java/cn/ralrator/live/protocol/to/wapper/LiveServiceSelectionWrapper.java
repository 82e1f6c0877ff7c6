/*
 * Carries one LiveServiceSelectionResponse across an Android Parcel, for example inside an Intent
 * or Bundle. writeToParcel stores the response, and CREATOR.createFromParcel builds a fresh
 * wrapper and reads the response back through setResponse. Both sides must keep handling exactly
 * one Parcelable, in the same order.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.LiveServiceSelectionResponse;

public class LiveServiceSelectionWrapper implements Parcelable {
	
	private LiveServiceSelectionResponse response;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the response's class name before its fields. A null response is
		// written as a null marker and reads back as null.
		dest.writeParcelable(response, flags);
		
	}
	public LiveServiceSelectionResponse getResponse() {
		return response;
	}

	public void setResponse(LiveServiceSelectionResponse response) {
		this.response = response;
	}
	
	public static final Parcelable.Creator<LiveServiceSelectionWrapper> CREATOR = new Parcelable.Creator<LiveServiceSelectionWrapper>() {

		@Override
		public LiveServiceSelectionWrapper createFromParcel(Parcel source) {
			LiveServiceSelectionWrapper liveServiceSelectionWrapper = new LiveServiceSelectionWrapper();
			liveServiceSelectionWrapper.setResponse(source.readParcelable(this.getClass().getClassLoader()));
			return liveServiceSelectionWrapper;
		}

		@Override
		public LiveServiceSelectionWrapper[] newArray(int size) {
			return new LiveServiceSelectionWrapper[size];
		}
		
	};
}
