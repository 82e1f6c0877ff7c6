/*
 * Parcelable wrapper around one NewsFlashResponse. writeToParcel writes it as a single nested
 * value, and CREATOR reads it back into a new wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.NewsFlashResponse;

public class NewsFlashResponseWapper implements Parcelable {
	
	private NewsFlashResponse response;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
		
	}
	
	public static final Creator<NewsFlashResponseWapper> CREATOR=new Creator<NewsFlashResponseWapper>() {

		@Override
		public NewsFlashResponseWapper createFromParcel(Parcel source) {
			NewsFlashResponseWapper wapper = new NewsFlashResponseWapper ();
			// Reading must consume exactly what writeToParcel wrote, which is one Parcelable. A
			// null response round-trips as null.
			wapper.setResponse(source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public NewsFlashResponseWapper[] newArray(int size) {
			return new NewsFlashResponseWapper[size];
		}
	};

	public NewsFlashResponse getResponse() {
		return response;
	}

	public void setResponse(NewsFlashResponse response) {
		this.response = response;
	}

}
