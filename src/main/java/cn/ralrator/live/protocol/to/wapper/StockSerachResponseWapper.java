/*
 * Wraps a StockSerachResponse so it can be stored in a Parcel; the response alone is written, then
 * restored by CREATOR into a new wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockSerachResponse;

public class StockSerachResponseWapper implements Parcelable {
	private StockSerachResponse response;

	public StockSerachResponse getResponse() {
		return response;
	}

	public void setResponse(StockSerachResponse response) {
		this.response = response;
	}


	@Override
	public int describeContents() {
		// No file descriptors are declared among the contents.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.response,flags);
	}

	public static final Creator<StockSerachResponseWapper> CREATOR = new Creator<StockSerachResponseWapper>() {
		@Override
		public StockSerachResponseWapper createFromParcel(Parcel source) {
			StockSerachResponseWapper waller = new StockSerachResponseWapper();
			waller.setResponse((StockSerachResponse) source.readParcelable(this.getClass().getClassLoader()));
			return waller;
		}

		@Override
		public StockSerachResponseWapper[] newArray(int size) {
			// Used by the framework to size arrays of wrappers; every slot starts out null.
			return new StockSerachResponseWapper[size];
		}
	};

}
