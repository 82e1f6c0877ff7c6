package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.ralrator.live.model.TreasureResourceItemModel;
import cn.welravio.library.kline.bean.ResponseStatus;
import java.util.ArrayList;

/**
 * 宝典栏目列表接口返回参数: the column's name, introduction, header picture and background colour
 * (hex without "#"), and one page of its resources; lastResourceId pages on.
 */
public class TreasureListResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String name;
	private String introduce;
	private String listPagePicUrl;
	private String listPageBackColor;
	private String lastResourceId;
	private ArrayList<TreasureResourceItemModel> resourceList;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getListPagePicUrl() {
		return listPagePicUrl;
	}

	public void setListPagePicUrl(String listPagePicUrl) {
		this.listPagePicUrl = listPagePicUrl;
	}

	public String getListPageBackColor() {
		return listPageBackColor;
	}

	public void setListPageBackColor(String listPageBackColor) {
		this.listPageBackColor = listPageBackColor;
	}

	public String getLastResourceId() {
		return lastResourceId;
	}

	public void setLastResourceId(String lastResourceId) {
		this.lastResourceId = lastResourceId;
	}

	public ArrayList<TreasureResourceItemModel> getResourceList() {
		return resourceList;
	}

	public void setResourceList(ArrayList<TreasureResourceItemModel> resourceList) {
		this.resourceList = resourceList;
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
		dest.writeString(listPagePicUrl);
		dest.writeString(listPageBackColor);
		dest.writeString(lastResourceId);
		dest.writeList(resourceList);
	}

	public static final Creator<TreasureListResponse> CREATOR = new Creator<TreasureListResponse>() {
		@Override
		public TreasureListResponse createFromParcel(Parcel source) {
			TreasureListResponse item = new TreasureListResponse();
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			item.setName(source.readString());
			item.setIntroduce(source.readString());
			item.setListPagePicUrl(source.readString());
			item.setListPageBackColor(source.readString());
			item.setLastResourceId(source.readString());
			ArrayList<TreasureResourceItemModel> resourceList = new ArrayList<>();
			source.readList(resourceList, TreasureResourceItemModel.class.getClassLoader());
			item.setResourceList(resourceList);
			return item;
		}

		@Override
		public TreasureListResponse[] newArray(int size) {
			return new TreasureListResponse[size];
		}
	};
}
