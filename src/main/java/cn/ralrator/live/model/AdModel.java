/*
 * Holds one ad slot as plain strings plus a nested RedirectInfo, and moves it between Android
 * components through Parcel. writeToParcel and CREATOR.createFromParcel handle the nine fields in
 * the same order, because a Parcel carries no field names. A field added to one side but not the
 * other shifts every later read. Only shareAble interprets a value; the other getters return
 * fields as stored.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告位：图片与点击后的去处（直播间、网页或 redirectInfo）
 */
public class AdModel implements Parcelable {

	private String id;
	private String type;
	private String img;
	private String imageUrl;
	private String url;
	private String roomId;
	private String shareDescrip;
	/**
	 * Has no getter of its own; it is read only through shareAble.
	 */
	private String isShare;
	private RedirectInfo redirectInfo;

	public static final Creator<AdModel> CREATOR = new Creator<AdModel>() {

		@Override
		public AdModel createFromParcel(Parcel in) {
			AdModel r = new AdModel();
			r.id = in.readString();
			r.type = in.readString();
			r.img = in.readString();
			r.imageUrl = in.readString();
			r.url = in.readString();
			r.roomId = in.readString();
			r.shareDescrip = in.readString();
			r.isShare = in.readString();
			// Uses the Creator's class loader to load the nested RedirectInfo class. A null
			// written by writeToParcel comes back as null.
			r.redirectInfo = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public AdModel[] newArray(int size) {
			return new AdModel[size];
		}
	};

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getImg() {
		return img;
	}

	/**
	 * The banner picture of the discovery screen's carousel.
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getShareDescrip() {
		return shareDescrip;
	}

	public RedirectInfo getRedirectInfo() {
		return redirectInfo;
	}

	/**
	 * Only "1" counts as shareable; "0" or null do not.
	 */
	public Boolean shareAble() {
		return "1".equals(isShare);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(type);
		dest.writeString(img);
		dest.writeString(imageUrl);
		dest.writeString(url);
		dest.writeString(roomId);
		dest.writeString(shareDescrip);
		dest.writeString(isShare);
		dest.writeParcelable(redirectInfo, flags);
	}
}
