/*
 * Carries a response status and a support count, held as a string, through a Parcel by writing the
 * two values directly in sequence. The CREATOR reads them back in that exact sequence, so the
 * write and read methods must change together.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

public class BlogCommentAddSupportResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private String supportNum;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeParcelable(this.responseStatus, i);
		// Written after the status because createFromParcel calls readString second; swapping
		// either side misaligns the Parcel.
		parcel.writeString(this.supportNum);
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getSupportNum() {
		return supportNum;
	}

	public void setSupportNum(String supportNum) {
		this.supportNum = supportNum;
	}

	public static final Creator<BlogCommentAddSupportResponse> CREATOR = new Creator<BlogCommentAddSupportResponse>() {
		@Override
		public BlogCommentAddSupportResponse createFromParcel(Parcel parcel) {
			BlogCommentAddSupportResponse response = new BlogCommentAddSupportResponse();
			// The class loader lets readParcelable find ResponseStatus by the class name stored in
			// the Parcel.
			response.setResponseStatus((ResponseStatus) parcel.readParcelable(this.getClass().getClassLoader()));
			response.setSupportNum(parcel.readString());
			return response;
		}

		@Override
		public BlogCommentAddSupportResponse[] newArray(int i) {
			return new BlogCommentAddSupportResponse[i];
		}
	};
}
