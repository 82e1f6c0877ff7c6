/*
 * Wraps an index section, an int type plus a list of ColumnEntity items, and parcels it by packing
 * both into a Bundle under the keys "type" and "indexItem". Those key strings must match exactly
 * in writeToParcel and createFromParcel, or the missing value reads back as 0 or null.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MainIndexModel implements Parcelable {
	
	
	

	public static final Creator<MainIndexModel> CREATOR=new Creator<MainIndexModel>() {
		public MainIndexModel createFromParcel(Parcel source) {
			MainIndexModel mainIndexModel=new MainIndexModel();
			// Read with the app class loader so the ColumnEntity items can unparcel;
			// a null bundle leaves type 0 and indexItem null.
			Bundle bundle = source.readBundle(MainIndexModel.class.getClassLoader());
			if(bundle!=null){
				mainIndexModel.setType(bundle.getInt("type"));
				mainIndexModel.setIndexItem(bundle.getParcelableArrayList("indexItem"));
			}
			return mainIndexModel;
		}
		public MainIndexModel[] newArray(int size) {			
			return new MainIndexModel[size];
		}
	};
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public ArrayList<ColumnEntity> getIndexItem() {
		return indexItem;
	}

	public void setIndexItem(ArrayList<ColumnEntity> indexItem) {
		this.indexItem = indexItem;
	}
	private int type;
	/**
	 * Package-private, unlike type; it holds the ArrayList passed to setIndexItem by reference,
	 * not a copy.
	 */
	ArrayList<ColumnEntity> indexItem;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putInt("type",this.type);
		bundle.putParcelableArrayList("indexItem",this.indexItem);
		dest.writeBundle(bundle);
	}
}
