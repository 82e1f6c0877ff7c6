package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.IndexDataItemResponse;

/**
 * Parcelable holder for one nested response, written together with its class name.
 */
public class IndexDataItemResponseWapper implements Parcelable {
	private IndexDataItemResponse response;

	public IndexDataItemResponse getResponse() {
		return response;
	}

	public void setResponse(IndexDataItemResponse response) {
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

	public static final Creator<IndexDataItemResponseWapper> CREATOR = new Creator<IndexDataItemResponseWapper>() {
		@Override
		public IndexDataItemResponseWapper createFromParcel(Parcel source) {
			IndexDataItemResponseWapper waller = new IndexDataItemResponseWapper();
			// Read and write must stay symmetric: one writeParcelable call on the write side and
			// one readParcelable call here.
			waller.setResponse((IndexDataItemResponse) source.readParcelable(this.getClass().getClassLoader()));
			return waller;
		}

		@Override
		public IndexDataItemResponseWapper[] newArray(int size) {
			return new IndexDataItemResponseWapper[size];
		}
	};

}
