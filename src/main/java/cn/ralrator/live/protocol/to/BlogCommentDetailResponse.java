/*
 * Carries a response status and a single BlogCommentModel through a Parcel as two positional
 * values, status first and comment second. The CREATOR reads them back in the same order, so any
 * change to one side needs the same change to the other.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.BlogCommentModel;
import cn.welravio.library.kline.bean.ResponseStatus;

public class BlogCommentDetailResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private BlogCommentModel comment;


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeParcelable(this.responseStatus, i);
		// writeParcelable also records the comment's class name, and a null comment is written as
		// a null marker that reads back as null.
		parcel.writeParcelable(this.comment, i);
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public BlogCommentModel getComment() {
		return comment;
	}

	public void setComment(BlogCommentModel comment) {
		this.comment = comment;
	}


	public static final Creator<BlogCommentDetailResponse> CREATOR = new Creator<BlogCommentDetailResponse>() {
		@Override
		public BlogCommentDetailResponse createFromParcel(Parcel parcel) {
			BlogCommentDetailResponse response = new BlogCommentDetailResponse();
			response.setResponseStatus((ResponseStatus)parcel.readParcelable(this.getClass().getClassLoader()));
			// The Creator's class loader is used to locate BlogCommentModel from that stored class
			// name.
			response.setComment((BlogCommentModel)parcel.readParcelable(this.getClass().getClassLoader()));
			return response;
		}

		@Override
		public BlogCommentDetailResponse[] newArray(int i) {
			return new BlogCommentDetailResponse[i];
		}
	};
}
