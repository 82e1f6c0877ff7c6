/*
 * Parcelable holder for a home-page group guide entry: ids, creation time, user name, an active
 * flag and the guide text, all as strings. writeToParcel stores each field in one Bundle keyed by
 * its field name, and CREATOR reads the same six keys back through the setters, so the two key
 * lists must stay identical.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 投顾小计model
 *
 */
public class AlphaDailyModel implements Parcelable {

    private String productGroupGuideId; // 首页组引导id
    private String groupId; // 首页组id
    private String createTime; // 创建时间
    private String userName; // 用户名
    /**
     * Kept as a raw string; this class never reads or checks its value.
     */
    private String bActive; // 是否关闭
    private String guideContent; // 首页组引导内容

    public String getProductGroupGuideId() {
        return productGroupGuideId;
    }

    public void setProductGroupGuideId(String productGroupGuideId) {
        this.productGroupGuideId = productGroupGuideId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getbActive() {
        return bActive;
    }

    public void setbActive(String bActive) {
        this.bActive = bActive;
    }

    public String getGuideContent() {
        return guideContent;
    }

    public void setGuideContent(String guideContent) {
        this.guideContent = guideContent;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are fetched through the getters, so a subclass that overrides a getter changes
        // what is written; flags is ignored.
        Bundle bundle = new Bundle();
        bundle.putString("productGroupGuideId", getProductGroupGuideId());
        bundle.putString("groupId", getGroupId());
        bundle.putString("createTime", getCreateTime());
        bundle.putString("userName", getUserName());
        bundle.putString("bActive", getbActive());
        bundle.putString("guideContent", getGuideContent());
        // The single Bundle is the whole written form, and the reader consumes exactly one Bundle.
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<AlphaDailyModel> CREATOR = new Creator<AlphaDailyModel>() {
        public AlphaDailyModel createFromParcel(Parcel source) {
            AlphaDailyModel model = new AlphaDailyModel();
            // Uses the creator's own class loader, and any key absent from the Bundle leaves that
            // field null.
            Bundle bundle = source.readBundle(getClass().getClassLoader());
            model.setProductGroupGuideId(bundle.getString("productGroupGuideId"));
            model.setGroupId(bundle.getString("groupId"));
            model.setCreateTime(bundle.getString("createTime"));
            model.setUserName(bundle.getString("userName"));
            model.setbActive(bundle.getString("bActive"));
            model.setGuideContent(bundle.getString("guideContent"));
            return model;
        }

        public AlphaDailyModel[] newArray(int size) {
            // Array slots start as null.
            return new AlphaDailyModel[size];
        }

    };

}
