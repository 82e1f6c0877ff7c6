/*
 * Wraps one BlogCommentDetailResponse and parcels it as the wrapper's sole value.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.BlogCommentDetailResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class BlogCommentDetailResponseWapper implements Parcelable {

	/**
	 * Only a getter is offered, and within this class the CREATOR is the one place that sets it.
	 */
	private BlogCommentDetailResponse response;

	public static final Creator<BlogCommentDetailResponseWapper> CREATOR = new Creator<BlogCommentDetailResponseWapper>() {

		@Override
		public BlogCommentDetailResponseWapper createFromParcel(Parcel in) {
			BlogCommentDetailResponseWapper r = new BlogCommentDetailResponseWapper();
			// Read with the anonymous Creator's class loader. A null written here is read back as
			// null, so getResponse can return null.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public BlogCommentDetailResponseWapper[] newArray(int size) {
			return new BlogCommentDetailResponseWapper[size];
		}
	};

	public BlogCommentDetailResponse getResponse() {
		return response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}
}
