/*
 * Holds one index column entry and moves it across a Parcel. Its display fields are name, the
 * selected3x image and the corner mark; its routing fields are redirectPage, url, roomId and
 * className, plus a string-to-string parameter map and a RedirectInfo. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: eight strings, then the map, then the
 * RedirectInfo. A new field has to go in at the same position in both methods, or every later read
 * is shifted. Beyond that the class has only plain getters and setters.
 */
package cn.ralrator.live.indexPage.column;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.RedirectInfo;

import java.util.HashMap;

public class IndexColumnItemModel implements Parcelable {
    private String redirectPage;
    private String name;
    private String selected3x;
    private String cornerMark;
    private String categoryIdUmeng;
    private String url;
    private String roomId;
    private String className;
    /**
     * Written with writeMap and read back through readHashMap, whose untyped result is cast to
     * HashMap<String, String>. The cast is unchecked, so element types are not verified on read.
     */
    private HashMap<String, String> paramsMap;
    private RedirectInfo redirectInfo;

    /**
     * Rebuilds an item by calling the setters in exactly the order writeToParcel wrote the values.
     * The class loader of this anonymous Creator is passed to the map and Parcelable reads so that
     * app classes such as RedirectInfo can be resolved.
     */
    public static final Creator<IndexColumnItemModel> CREATOR = new Creator<IndexColumnItemModel>() {
        @Override
        @SuppressWarnings("unchecked")
        public IndexColumnItemModel createFromParcel(Parcel in) {
            IndexColumnItemModel item = new IndexColumnItemModel();
            item.setRedirectPage(in.readString());
            item.setName(in.readString());
            item.setSelected3x(in.readString());
            item.setCornerMark(in.readString());
            item.setCategoryIdUmeng(in.readString());
            item.setUrl(in.readString());
            item.setRoomId(in.readString());
            item.setClassName(in.readString());
            item.setParamsMap((HashMap<String, String>) in.readHashMap(getClass().getClassLoader()));
            item.setRedirectInfo(in.readParcelable(getClass().getClassLoader()));
            return item;
        }

        @Override
        public IndexColumnItemModel[] newArray(int size) {
            return new IndexColumnItemModel[size];
        }
    };

    /**
     * Returns 0 because the parcel holds only strings, a string map and a nested Parcelable, and
     * no file descriptors.
     */
    @Override
    public int describeContents() { return 0; }

    /**
     * Writes the ten fields in the fixed order that createFromParcel reads back; flags is passed
     * on to the nested RedirectInfo.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(redirectPage);
        dest.writeString(name);
        dest.writeString(selected3x);
        dest.writeString(cornerMark);
        dest.writeString(categoryIdUmeng);
        dest.writeString(url);
        dest.writeString(roomId);
        dest.writeString(className);
        dest.writeMap(paramsMap);
        dest.writeParcelable(redirectInfo, flags);
    }

    public String getRedirectPage() {
        return redirectPage;
    }

    public void setRedirectPage(String redirectPage) {
        this.redirectPage = redirectPage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSelected3x() {
        return selected3x;
    }

    public void setSelected3x(String selected3x) {
        this.selected3x = selected3x;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public String getCategoryIdUmeng() {
        return categoryIdUmeng;
    }

    public void setCategoryIdUmeng(String categoryIdUmeng) {
        this.categoryIdUmeng = categoryIdUmeng;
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

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public HashMap<String, String> getParamsMap() {
        return paramsMap;
    }

    public void setParamsMap(HashMap<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public RedirectInfo getRedirectInfo() {
        return redirectInfo;
    }

    public void setRedirectInfo(RedirectInfo redirectInfo) {
        this.redirectInfo = redirectInfo;
    }
}
