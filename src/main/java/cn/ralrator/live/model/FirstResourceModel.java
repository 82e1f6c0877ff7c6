/*
 * Carries one home-tab resource as four strings, with contentJson kept as raw text for a caller to
 * parse according to type. writeToParcel and the Creator both use the order resourceId, type,
 * title, contentJson; reordering either side alone would shift every later field into the wrong
 * slot.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页 tab 的一条资源，contentJson 按 type 解析
 */
public class FirstResourceModel implements Parcelable {

	private String resourceId;
	private String type;
	private String title;
	/**
	 * Stored unparsed; nothing here checks that it is valid JSON.
	 */
	private String contentJson;

	public static final Creator<FirstResourceModel> CREATOR = new Creator<FirstResourceModel>() {

		@Override
		public FirstResourceModel createFromParcel(Parcel in) {
			FirstResourceModel r = new FirstResourceModel();
			r.resourceId = in.readString();
			r.type = in.readString();
			r.title = in.readString();
			r.contentJson = in.readString();
			return r;
		}

		@Override
		public FirstResourceModel[] newArray(int size) {
			return new FirstResourceModel[size];
		}
	};

	public String getResourceId() {
		return resourceId;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContentJson() {
		return contentJson;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(resourceId);
		dest.writeString(type);
		dest.writeString(title);
		dest.writeString(contentJson);
	}
}
