/*
 * Holds one category's resource list together with its name, introduction, list-page background
 * colour, picture URL and last resource id, and moves it all through a Parcel. The fields have
 * only getters, and the only assignments in this class are in the CREATOR. The CREATOR reads the
 * seven values in exactly the order writeToParcel writes them.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.TreasureResourceItemModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

/**
 * 宝典栏目下的资源列表
 */
public class TreasureListResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String name;
	private String introduce;
	private String listPageBackColor;
	private String listPagePicUrl;
	/**
	 * Carried as a string, as received; this class does nothing with it beyond holding it.
	 */
	private String lastResourceId;
	private ArrayList<TreasureResourceItemModel> resourceList;

	public static final Creator<TreasureListResponse> CREATOR = new Creator<TreasureListResponse>() {

		@Override
		public TreasureListResponse createFromParcel(Parcel in) {
			TreasureListResponse r = new TreasureListResponse();
			// getClass() here is the anonymous Creator's class, and its class loader resolves the
			// ResponseStatus class named in the Parcel.
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			r.name = in.readString();
			r.introduce = in.readString();
			r.listPageBackColor = in.readString();
			r.listPagePicUrl = in.readString();
			r.lastResourceId = in.readString();
			// The list is created before readList fills it, so resourceList is non-null after
			// unparcelling even when it holds no items.
			r.resourceList = new ArrayList<TreasureResourceItemModel>();
			in.readList(r.resourceList, getClass().getClassLoader());
			return r;
		}

		@Override
		public TreasureListResponse[] newArray(int size) {
			return new TreasureListResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public String getName() {
		return name;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getListPageBackColor() {
		return listPageBackColor;
	}

	public String getListPagePicUrl() {
		return listPagePicUrl;
	}

	public String getLastResourceId() {
		return lastResourceId;
	}

	public ArrayList<TreasureResourceItemModel> getResourceList() {
		return resourceList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeString(name);
		dest.writeString(introduce);
		dest.writeString(listPageBackColor);
		dest.writeString(listPagePicUrl);
		dest.writeString(lastResourceId);
		dest.writeList(resourceList);
	}
}
