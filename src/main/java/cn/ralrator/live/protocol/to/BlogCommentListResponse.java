/*
 * Carries a blog comment response across Android parcels: a status, two comment lists and two
 * titles. writeToParcel writes the fields by position, and CREATOR reads them back in exactly the
 * same sequence, so the two must always change together. Unlike the Bundle-based responses beside
 * it, no field is keyed by name.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.BlogCommentModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class BlogCommentListResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private ArrayList<BlogCommentModel> hotComments;
	private ArrayList<BlogCommentModel> allComments;
	private String hotCommentTitle;
	private String allCommentTitle;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This order is the wire format: status, hot list, all list, hot title, all title.
		// createFromParcel reads in this order, so swapping the two lists or the two titles here
		// would silently exchange them on the other side.
		out.writeParcelable(responseStatus, flags);
		out.writeList(hotComments);
		out.writeList(allComments);
		out.writeString(hotCommentTitle);
		out.writeString(allCommentTitle);
	}

	public static final Creator<BlogCommentListResponse> CREATOR = new Creator<BlogCommentListResponse>() {
		public BlogCommentListResponse createFromParcel(Parcel in) {
			BlogCommentListResponse object = new BlogCommentListResponse();
			// The anonymous Creator's own class loader is passed so the parcel can load
			// ResponseStatus here and the BlogCommentModel elements below.
			object.setResponseStatus((ResponseStatus) in.readParcelable(getClass().getClassLoader()));
			// readList fills a list it is given, so a fresh list is created each time. As a result
			// the recreated hotComments and allComments are never null, even when the sender's
			// were.
			ArrayList<BlogCommentModel> hotCommentList = new ArrayList<BlogCommentModel>();
			in.readList(hotCommentList, getClass()
					.getClassLoader());
			object.setHotComments(hotCommentList);
			ArrayList<BlogCommentModel> allCommentList = new ArrayList<BlogCommentModel>();
			in.readList(allCommentList, getClass()
					.getClassLoader());
			object.setAllComments(allCommentList);
			// The strings come last, hot title before all title, matching the write order.
			object.setHotCommentTitle(in.readString());
			object.setAllCommentTitle(in.readString());
			return object;
		}

		public BlogCommentListResponse[] newArray(int size) {
			return new BlogCommentListResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<BlogCommentModel> getHotComments() {
		return hotComments;
	}

	public void setHotComments(ArrayList<BlogCommentModel> hotComments) {
		this.hotComments = hotComments;
	}

	public ArrayList<BlogCommentModel> getAllComments() {
		return allComments;
	}

	public void setAllComments(ArrayList<BlogCommentModel> allComments) {
		this.allComments = allComments;
	}

	public String getHotCommentTitle() {
		return hotCommentTitle;
	}

	public void setHotCommentTitle(String hotCommentTitle) {
		this.hotCommentTitle = hotCommentTitle;
	}

	public String getAllCommentTitle() {
		return allCommentTitle;
	}

	public void setAllCommentTitle(String allCommentTitle) {
		this.allCommentTitle = allCommentTitle;
	}
}
