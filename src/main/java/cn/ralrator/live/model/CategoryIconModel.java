/*
 * Describes one category icon entry with twelve string fields, such as name, redirectPage, url,
 * title, icon, type and cornerMark, and lets it travel in an Android Parcel. createFromParcel and
 * writeToParcel must agree on field order. The getters and setters sit between them, so the two
 * lists are far apart in the file and easy to update out of step. Nothing is checked or derived:
 * each getter returns exactly what was set or read from the parcel.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryIconModel implements Parcelable {
    private String name;
    private String redirectPage;
    private String selected2x;
    private String selected3x;
    private String categoryIdUmeng;
    private String categoryNameUmeng;
    private String url;
    private String title;
    private String icon;
    private String type;
    private String labelUrl;
    private String cornerMark;

    public static final Creator<CategoryIconModel> CREATOR = new Creator<CategoryIconModel>() {
        @Override
        public CategoryIconModel createFromParcel(Parcel source) {
            // The setter calls follow writeToParcel's order from name to cornerMark. All twelve
            // are strings, so if a read is dropped or moved nothing throws. Instead each later
            // field receives its neighbour's value.
            CategoryIconModel iconModel = new CategoryIconModel();
            iconModel.setName(source.readString());
            iconModel.setRedirectPage(source.readString());
            iconModel.setSelected2x(source.readString());
            iconModel.setSelected3x(source.readString());
            iconModel.setCategoryIdUmeng(source.readString());
            iconModel.setCategoryNameUmeng(source.readString());
            iconModel.setUrl(source.readString());
            iconModel.setTitle(source.readString());
            iconModel.setIcon(source.readString());
            iconModel.setType(source.readString());
            iconModel.setLabelUrl(source.readString());
            iconModel.setCornerMark(source.readString());
            return iconModel;
        }

        // Only allocates an empty array of the requested size; Parcel fills the elements
        // afterwards through createFromParcel.
        @Override
        public CategoryIconModel[] newArray(int size) {
            return new CategoryIconModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRedirectPage() {
        return redirectPage;
    }

    public void setRedirectPage(String redirectPage) {
        this.redirectPage = redirectPage;
    }

    public String getSelected2x() {
        return selected2x;
    }

    public void setSelected2x(String selected2x) {
        this.selected2x = selected2x;
    }

    public String getSelected3x() {
        return selected3x;
    }

    public void setSelected3x(String selected3x) {
        this.selected3x = selected3x;
    }

    public String getCategoryIdUmeng() {
        return categoryIdUmeng;
    }

    public void setCategoryIdUmeng(String categoryIdUmeng) {
        this.categoryIdUmeng = categoryIdUmeng;
    }

    public String getCategoryNameUmeng() {
        return categoryNameUmeng;
    }

    public void setCategoryNameUmeng(String categoryNameUmeng) {
        this.categoryNameUmeng = categoryNameUmeng;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    /**
     * 0 means the parcelled contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these strings may be null; null is written as null and comes back as null, so a
        // round trip keeps unset fields unset.
        dest.writeString(name);
        dest.writeString(redirectPage);
        dest.writeString(selected2x);
        dest.writeString(selected3x);
        dest.writeString(categoryIdUmeng);
        dest.writeString(categoryNameUmeng);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeString(type);
        dest.writeString(labelUrl);
        dest.writeString(cornerMark);
    }
}
