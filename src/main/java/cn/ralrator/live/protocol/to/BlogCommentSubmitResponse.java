/*
 * Holds the reply to a comment submission: a ResponseStatus plus commentNum as text. writeToParcel
 * puts the status first through writeParcelable and then the count. createFromParcel reads them
 * back in that order and assigns the fields directly, since there are no setters.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 发表博文评论
 */
public class BlogCommentSubmitResponse implements Parcelable {

	private ResponseStatus responseStatus;
	/**
	 * The count is kept as a string, so it can be shown as received without parsing.
	 */
	private String commentNum;

	public static final Creator<BlogCommentSubmitResponse> CREATOR = new Creator<BlogCommentSubmitResponse>() {

		@Override
		public BlogCommentSubmitResponse createFromParcel(Parcel in) {
			BlogCommentSubmitResponse r = new BlogCommentSubmitResponse();
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			r.commentNum = in.readString();
			return r;
		}

		@Override
		public BlogCommentSubmitResponse[] newArray(int size) {
			return new BlogCommentSubmitResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public String getCommentNum() {
		return commentNum;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeString(commentNum);
	}
}
