/*
 * Holds one resource of a column: its type, its id and a list of TreasureItemModel entries, all
 * read-only through getters. The list is parcelled with writeList after the two strings.
 * createFromParcel reads it into a fresh ArrayList, so contentJson is never null after
 * unparcelling.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝典栏目中的一条资源，contentJson 为其内容
 */
public class TreasureResourceItemModel implements Parcelable {

	private String type;
	private String resourceId;
	private List<TreasureItemModel> contentJson;

	public static final Creator<TreasureResourceItemModel> CREATOR = new Creator<TreasureResourceItemModel>() {

		@Override
		public TreasureResourceItemModel createFromParcel(Parcel in) {
			TreasureResourceItemModel r = new TreasureResourceItemModel();
			r.type = in.readString();
			r.resourceId = in.readString();
			r.contentJson = new ArrayList<TreasureItemModel>();
			// readList appends into the list passed in and resolves each element with the given
			// class loader, so entries come back in the order they were written.
			in.readList(r.contentJson, getClass().getClassLoader());
			return r;
		}

		@Override
		public TreasureResourceItemModel[] newArray(int size) {
			return new TreasureResourceItemModel[size];
		}
	};

	public String getType() {
		return type;
	}

	public List<TreasureItemModel> getContentJson() {
		return contentJson;
	}

	public String getResourceId() {
		return resourceId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(resourceId);
		dest.writeList(contentJson);
	}
}
