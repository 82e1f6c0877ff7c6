/*
 * Holds one home-page live notice, a friendly tip or a live activity as its type field says, with
 * titles, URLs, resource ids and a nested RedirectInfo. Unlike the purely positional models,
 * writeToParcel packs every field into a Bundle under a string key, and CREATOR pulls each one
 * back out by the same key. Field order therefore does not matter, but each key string must be
 * spelled the same on both sides. The nested RedirectInfo also needs a class loader to unparcel.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能简述：首页直播公告对象
 */
public class LiveNoticeModel implements Parcelable {

    public static Creator<LiveNoticeModel> getCreator() {
        return CREATOR;
    }

    private String liveNoticeTitle;//友情提示标题、直播活动标题
    private String liveNoticeUrl;//友情提示url、直播活动url
    private String liveNoticeResourceId;//友情提示资源id、直播活动资源id
    private String type;//类型：1：友情提示、 2：直播活动
    private String liveActivityImgUrl;//直播活动图片地址
    private String liveActivityUrl;//直播活动链接地址
    private String liveActivityResourceId;//直播活动资源id
    /**
     * This is the only field that is itself a Parcelable object rather than a string, and so the
     * only one whose reading depends on the class loader passed to readBundle.
     */
    private RedirectInfo redirectInfo;//直播跳转

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // written as a bundle, matching what CREATOR reads back
        Bundle bundle = new Bundle();
        // A key misspelled here or in createFromParcel raises no error; getString finds nothing
        // and that field reads back as null.
        bundle.putString("liveNoticeTitle", liveNoticeTitle);
        bundle.putString("liveNoticeUrl", liveNoticeUrl);
        bundle.putString("liveNoticeResourceId", liveNoticeResourceId);
        bundle.putString("type", type);
        bundle.putString("liveActivityImgUrl", liveActivityImgUrl);
        bundle.putString("liveActivityUrl", liveActivityUrl);
        bundle.putString("liveActivityResourceId", liveActivityResourceId);
        // writeBundle flattens the RedirectInfo through its own writeToParcel. A null redirectInfo
        // is stored as null and reads back as null.
        bundle.putParcelable("redirectInfo", redirectInfo);
        parcel.writeBundle(bundle);
    }


    public static final Parcelable.Creator<LiveNoticeModel> CREATOR = new Parcelable.Creator<LiveNoticeModel>() {
        public LiveNoticeModel createFromParcel(Parcel parcel) {
            LiveNoticeModel liveNoticeModel = new LiveNoticeModel();
            // Inside the anonymous Creator, getClass() is that Creator's class, and its loader
            // lets the bundle find RedirectInfo. writeToParcel always writes a bundle, so for data
            // it produced readBundle returns non-null here.
            Bundle bundle = parcel.readBundle(getClass().getClassLoader());
            liveNoticeModel.setLiveNoticeTitle(bundle.getString("liveNoticeTitle"));
            liveNoticeModel.setLiveNoticeUrl(bundle.getString("liveNoticeUrl"));
            liveNoticeModel.setLiveNoticeResourceId(bundle.getString("liveNoticeResourceId"));
            liveNoticeModel.setType(bundle.getString("type"));
            liveNoticeModel.setLiveActivityImgUrl(bundle.getString("liveActivityImgUrl"));
            liveNoticeModel.setLiveActivityUrl(bundle.getString("liveActivityUrl"));
            liveNoticeModel.setLiveActivityResourceId(bundle.getString("liveActivityResourceId"));
            // The cast is checked only at run time. If the key held some other Parcelable type, a
            // ClassCastException would be thrown here.
            liveNoticeModel.setRedirectInfo((RedirectInfo) bundle.getParcelable("redirectInfo"));
            return liveNoticeModel;
        }

        public LiveNoticeModel[] newArray(int i) {
            return new LiveNoticeModel[i];
        }
    };

    public String getLiveNoticeTitle() {
        return liveNoticeTitle;
    }

    public void setLiveNoticeTitle(String liveNoticeTitle) {
        this.liveNoticeTitle = liveNoticeTitle;
    }

    public String getLiveNoticeUrl() {
        return liveNoticeUrl;
    }

    public void setLiveNoticeUrl(String liveNoticeUrl) {
        this.liveNoticeUrl = liveNoticeUrl;
    }

    public String getLiveNoticeResourceId() {
        return liveNoticeResourceId;
    }

    public void setLiveNoticeResourceId(String liveNoticeResourceId) {
        this.liveNoticeResourceId = liveNoticeResourceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLiveActivityImgUrl() {
        return liveActivityImgUrl;
    }

    public void setLiveActivityImgUrl(String liveActivityImgUrl) {
        this.liveActivityImgUrl = liveActivityImgUrl;
    }

    public String getLiveActivityUrl() {
        return liveActivityUrl;
    }

    public void setLiveActivityUrl(String liveActivityUrl) {
        this.liveActivityUrl = liveActivityUrl;
    }

    public String getLiveActivityResourceId() {
        return liveActivityResourceId;
    }

    public void setLiveActivityResourceId(String liveActivityResourceId) {
        this.liveActivityResourceId = liveActivityResourceId;
    }

    public RedirectInfo getRedirectInfo() {
        return redirectInfo;
    }

    public void setRedirectInfo(RedirectInfo redirectInfo) {
        this.redirectInfo = redirectInfo;
    }
}
