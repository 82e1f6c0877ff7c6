package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.CategoryRankResponse;

/**
 * Holds the "response" object of the reply, and carries it across a Parcel.
 */
public class CategoryRankResponseWrapper implements Parcelable {

	private CategoryRankResponse response;

	public CategoryRankResponse getResponse() {
		return response;
	}

	public void setResponse(CategoryRankResponse response) {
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

	public static final Creator<CategoryRankResponseWrapper> CREATOR = new Creator<CategoryRankResponseWrapper>() {
		@Override
		public CategoryRankResponseWrapper createFromParcel(Parcel source) {
			CategoryRankResponseWrapper wrapper = new CategoryRankResponseWrapper();
			wrapper.setResponse((CategoryRankResponse) source.readParcelable(getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public CategoryRankResponseWrapper[] newArray(int size) {
			return new CategoryRankResponseWrapper[size];
		}
	};
}
