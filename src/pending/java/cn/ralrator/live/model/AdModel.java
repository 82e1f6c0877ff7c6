package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告 / 轮播图: the picture, where a click leads (type with url or roomId, or redirectInfo) and
 * whether the target page may be shared.
 */
public class AdModel implements Parcelable {

	private String id;
	private String img;
	private String imageUrl;
	private String type;
	private String url;
	private String roomId;
	private String shareDescrip;
	private boolean shareAble;
	private RedirectInfo redirectInfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getShareDescrip() {
		return shareDescrip;
	}

	public void setShareDescrip(String shareDescrip) {
		this.shareDescrip = shareDescrip;
	}

	public void setShareAble(boolean shareAble) {
		this.shareAble = shareAble;
	}

	public RedirectInfo getRedirectInfo() {
		return redirectInfo;
	}

	public void setRedirectInfo(RedirectInfo redirectInfo) {
		this.redirectInfo = redirectInfo;
	}

	/**
	 * Whether the linked page may be shared; boxed, since callers print it with toString().
	 */
	public Boolean shareAble() {
		return shareAble;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(img);
		dest.writeString(imageUrl);
		dest.writeString(type);
		dest.writeString(url);
		dest.writeString(roomId);
		dest.writeString(shareDescrip);
		dest.writeByte((byte) (shareAble ? 1 : 0));
		dest.writeParcelable(redirectInfo, flags);
	}

	public static final Creator<AdModel> CREATOR = new Creator<AdModel>() {
		@Override
		public AdModel createFromParcel(Parcel source) {
			AdModel item = new AdModel();
			item.setId(source.readString());
			item.setImg(source.readString());
			item.setImageUrl(source.readString());
			item.setType(source.readString());
			item.setUrl(source.readString());
			item.setRoomId(source.readString());
			item.setShareDescrip(source.readString());
			item.setShareAble(source.readByte() != 0);
			item.setRedirectInfo((RedirectInfo) source.readParcelable(RedirectInfo.class.getClassLoader()));
			return item;
		}

		@Override
		public AdModel[] newArray(int size) {
			return new AdModel[size];
		}
	};
}
