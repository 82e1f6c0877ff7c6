/*
 * Holds one category's text fields and its list of TreasureResourceItemModel, and passes them
 * through a Parcel wrapped in a Bundle rather than as positional values. writeToParcel puts every
 * field into a Bundle under a key equal to the field name and writes that single Bundle. CREATOR
 * reads the Bundle back and copies each key into a new model through the setters. Because values
 * are looked up by key, the put and get calls need not be in the same order, but their key strings
 * must match.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TreasureCategoryModel implements Parcelable {
    private String columnId;
    private String name;
    private String introduce;
    private String picUrl;
    private String showMore;
    private String titleUmengId;
    private String titleUmengDesc;
    private String moreUmengId;
    private String moreUmengDesc;
    private String bodyUmengId;
    private String bodyUmengDesc;
    /**
     * Declared as List, but writeToParcel casts it to ArrayList, so whatever is passed to
     * setResourceList must be an ArrayList or null; any other List type makes parcelling throw
     * ClassCastException.
     */
    private List<TreasureResourceItemModel> resourceList;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getShowMore() {
        return showMore;
    }

    public void setShowMore(String showMore) {
        this.showMore = showMore;
    }

    public String getTitleUmengId() {
        return titleUmengId;
    }

    public void setTitleUmengId(String titleUmengId) {
        this.titleUmengId = titleUmengId;
    }

    public String getTitleUmengDesc() {
        return titleUmengDesc;
    }

    public void setTitleUmengDesc(String titleUmengDesc) {
        this.titleUmengDesc = titleUmengDesc;
    }

    public String getMoreUmengId() {
        return moreUmengId;
    }

    public void setMoreUmengId(String moreUmengId) {
        this.moreUmengId = moreUmengId;
    }

    public String getMoreUmengDesc() {
        return moreUmengDesc;
    }

    public void setMoreUmengDesc(String moreUmengDesc) {
        this.moreUmengDesc = moreUmengDesc;
    }

    public String getBodyUmengId() {
        return bodyUmengId;
    }

    public void setBodyUmengId(String bodyUmengId) {
        this.bodyUmengId = bodyUmengId;
    }

    public String getBodyUmengDesc() {
        return bodyUmengDesc;
    }

    public void setBodyUmengDesc(String bodyUmengDesc) {
        this.bodyUmengDesc = bodyUmengDesc;
    }

    public List<TreasureResourceItemModel> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<TreasureResourceItemModel> resourceList) {
        this.resourceList = resourceList;
    }

    public static final Parcelable.Creator<TreasureCategoryModel> CREATOR = new Parcelable.Creator<TreasureCategoryModel>() {
        public TreasureCategoryModel createFromParcel(Parcel in) {
        	TreasureCategoryModel treasureCategoryModel = new TreasureCategoryModel();
        	// The class loader lets the Bundle rebuild the TreasureResourceItemModel objects
        	// stored under resourceList. readBundle returns null when a null Bundle was written,
        	// and the model is then returned with every field null.
        	Bundle bundle = in.readBundle(TreasureCategoryModel.class.getClassLoader());
			if (bundle != null) {
				// A key absent from the Bundle gives null from getString, so a misspelt key here
				// or in writeToParcel leaves that field null without any error.
				treasureCategoryModel.setColumnId(bundle.getString("columnId"));
				treasureCategoryModel.setName(bundle.getString("name"));
				treasureCategoryModel.setIntroduce(bundle.getString("introduce"));
				treasureCategoryModel.setPicUrl(bundle.getString("picUrl"));
				treasureCategoryModel.setShowMore(bundle.getString("showMore"));
				treasureCategoryModel.setTitleUmengId(bundle.getString("titleUmengId"));
				treasureCategoryModel.setTitleUmengDesc(bundle.getString("titleUmengDesc"));
				treasureCategoryModel.setMoreUmengId(bundle.getString("moreUmengId"));
				treasureCategoryModel.setMoreUmengDesc(bundle.getString("moreUmengDesc"));
				treasureCategoryModel.setBodyUmengId(bundle.getString("bodyUmengId"));
				treasureCategoryModel.setBodyUmengDesc(bundle.getString("bodyUmengDesc"));
				// Returns an ArrayList whose elements are recreated from the Bundle; a list stored
				// as null comes back as null.
				treasureCategoryModel.setResourceList(bundle.getParcelableArrayList("resourceList"));
			}
            return treasureCategoryModel;
        }

        public TreasureCategoryModel[] newArray(int size) {
            return new TreasureCategoryModel[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		 Bundle bundle = new Bundle();
		 bundle.putString("columnId", columnId); 
		 bundle.putString("name", name); 
		 bundle.putString("introduce", introduce); 
		 bundle.putString("picUrl", picUrl); 
		 bundle.putString("showMore", showMore);
		 bundle.putString("titleUmengId", titleUmengId);
		 bundle.putString("titleUmengDesc", titleUmengDesc);
		 bundle.putString("moreUmengId", moreUmengId);
		 bundle.putString("moreUmengDesc", moreUmengDesc);
		 bundle.putString("bodyUmengId", bodyUmengId);
		 bundle.putString("bodyUmengDesc", bodyUmengDesc);
		 // The key for each value must equal the one read in createFromParcel; a null list is
		 // stored as a null entry and read back as null.
		 bundle.putParcelableArrayList("resourceList", (ArrayList<? extends Parcelable>) resourceList);  
         dest.writeBundle(bundle);  
	}

}
