package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * 宝典列表的一个资源位: its display type and the treasures shown in it (the first one is the one
 * opened on click).
 */
public class TreasureResourceItemModel implements Parcelable {

	private String type;
	private List<TreasureItemModel> contentJson;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<TreasureItemModel> getContentJson() {
		return contentJson;
	}

	public void setContentJson(List<TreasureItemModel> contentJson) {
		this.contentJson = contentJson;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeList(contentJson);
	}

	public static final Creator<TreasureResourceItemModel> CREATOR = new Creator<TreasureResourceItemModel>() {
		@Override
		public TreasureResourceItemModel createFromParcel(Parcel source) {
			TreasureResourceItemModel item = new TreasureResourceItemModel();
			item.setType(source.readString());
			ArrayList<TreasureItemModel> contentJson = new ArrayList<>();
			source.readList(contentJson, TreasureItemModel.class.getClassLoader());
			item.setContentJson(contentJson);
			return item;
		}

		@Override
		public TreasureResourceItemModel[] newArray(int size) {
			return new TreasureResourceItemModel[size];
		}
	};
}
