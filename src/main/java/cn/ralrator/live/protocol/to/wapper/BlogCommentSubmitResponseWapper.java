/*
 * Wraps one BlogCommentSubmitResponse and moves it through a Parcel as a nested Parcelable.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.BlogCommentSubmitResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class BlogCommentSubmitResponseWapper implements Parcelable {

	/**
	 * Private and getter-only; the CREATOR holds its only assignment in this class.
	 */
	private BlogCommentSubmitResponse response;

	public static final Creator<BlogCommentSubmitResponseWapper> CREATOR = new Creator<BlogCommentSubmitResponseWapper>() {

		@Override
		public BlogCommentSubmitResponseWapper createFromParcel(Parcel in) {
			BlogCommentSubmitResponseWapper r = new BlogCommentSubmitResponseWapper();
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public BlogCommentSubmitResponseWapper[] newArray(int size) {
			return new BlogCommentSubmitResponseWapper[size];
		}
	};

	public BlogCommentSubmitResponse getResponse() {
		return response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This is the one value written, so createFromParcel must read exactly one Parcelable to
		// stay in step.
		dest.writeParcelable(response, flags);
	}
}
