/*
 * Carries a channel page's state between Android components as a Parcelable: advisor id, user
 * type, avatar, subscription and risk flags, risk link, title, room id and tab selection. Each
 * field is a plain property. writeToParcel packs all of them into one Bundle under keys equal to
 * the field names, and CREATOR reads the same keys back, so both sides must change together when a
 * field is added or renamed.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AlphaChannelModel implements Parcelable {
    private String sqaId;// 投顾id
    private String type;// 用户类型(assistant(投顾助理)、user(普通用户即非投顾助理))
    private String imgUrl;// 头像地址
    /**
     * Stored as a String, not a boolean, and nothing in this class checks its value.
     */
    private String isbuy;// 订阅状况(true：已订阅、false：未订阅)
    private String isRisk;// 是否有风险 false 没有 true 有
    private String riskUrl;// 如果有风险 跳转链接
    private String detailTitle;// 标题
    private String roomId;// 直播间id
    /**
     * This is a primitive int, so a model that was never set keeps 0, and a Bundle without the key
     * also restores 0.
     */
    private int tabIndex;// 页面面板index
    /**
     * The setter stores the list it is given and the getter returns that same object, so changes
     * made through either reference are shared.
     */
    private ArrayList<String> tabTitles;// 页面面板标题

    public String getSqaId() {
        return sqaId;
    }

    public void setSqaId(String sqaId) {
        this.sqaId = sqaId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(String isbuy) {
        this.isbuy = isbuy;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIsRisk() {
        return isRisk;
    }

    public void setIsRisk(String isRisk) {
        this.isRisk = isRisk;
    }

    public String getRiskUrl() {
        return riskUrl;
    }

    public void setRiskUrl(String riskUrl) {
        this.riskUrl = riskUrl;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    public ArrayList<String> getTabTitles() {
        return tabTitles;
    }

    public void setTabTitles(ArrayList<String> tabTitles) {
        this.tabTitles = tabTitles;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Everything goes through one Bundle, so fields are matched by key and not by position;
        // the flags argument is not used.
        Bundle bundle = new Bundle();
        bundle.putString("sqaId", getSqaId());
        bundle.putString("type", type);
        bundle.putString("imgUrl", getImgUrl());
        bundle.putString("isbuy", isbuy);
        bundle.putString("isRisk", isRisk);
        bundle.putString("riskUrl", riskUrl);
        bundle.putString("detailTitle", detailTitle);
        bundle.putString("roomId", roomId);
        bundle.putInt("tabIndex", tabIndex);
        bundle.putStringArrayList("tabTitles", tabTitles);
        // The Bundle is the only thing written, so createFromParcel must read exactly one Bundle.
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<AlphaChannelModel> CREATOR = new Creator<AlphaChannelModel>() {
        public AlphaChannelModel createFromParcel(Parcel source) {
            AlphaChannelModel model = new AlphaChannelModel();
            // This reads with the class loader of the anonymous creator. A key missing from the
            // Bundle gives null for strings and the list, and 0 for tabIndex.
            Bundle bundle = source.readBundle(getClass().getClassLoader());
            model.setSqaId(bundle.getString("sqaId"));
            model.setType(bundle.getString("type"));
            model.setImgUrl(bundle.getString("imgUrl"));
            model.setIsbuy(bundle.getString("isbuy"));
            model.setIsRisk(bundle.getString("isRisk"));
            model.setRiskUrl(bundle.getString("riskUrl"));
            model.setDetailTitle(bundle.getString("detailTitle"));
            model.setRoomId(bundle.getString("roomId"));
            model.setTabIndex(bundle.getInt("tabIndex"));
            model.setTabTitles(bundle.getStringArrayList("tabTitles"));
            return model;
        }

        public AlphaChannelModel[] newArray(int size) {
            // Returns an array of nulls of the requested length, as Parcelable.Creator expects.
            return new AlphaChannelModel[size];
        }

    };
}
