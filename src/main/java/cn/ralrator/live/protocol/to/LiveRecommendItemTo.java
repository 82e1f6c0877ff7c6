/*
 * Describes one recommended live-room or headline entry, keeping every value as a string: room id,
 * avatars, names, description, follow flag, sequence id and live tag. It is Parcelable by writing
 * all ten fields into one Bundle under their own names and reading the same names back in CREATOR.
 * That lets it travel inside a parcelled list, such as the recommended-room list of
 * MyLiveRoomCollectionsResponse.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播间单个元素(头像、简介等相关)实体类
 */
public class LiveRecommendItemTo implements Parcelable{

    /**
     * CREATOR uses this no-argument constructor; fields start null and are then filled through the
     * setters.
     */
    public LiveRecommendItemTo() {
    }
    /**
     *  是否为直播间或者头条
     */
    private String type;
    /**
     * 跳转直播间id
     */
    private String roomId;
    /**
     * 直播间头像
     */
    private String headImg;
    /**
     * 直播间名字
     */
    private String name;
    /**
     * 直播间描述
     */
    private String description;
    /**
     * 直播间主播
     */
    private String roomName;
    /**
     * 直播间主播头像
     */
    private String userHeaderImg;
    /**
     * 是否关注
     */
    private String isFollow;
    /**
     * 序列号Id
     */
    private String sequenceId;
    /**
     * 直播标签
     */
    private String liveTag;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getUserHeaderImg() {
        return userHeaderImg;
    }

    public void setUserHeaderImg(String userHeaderImg) {
        this.userHeaderImg = userHeaderImg;
    }

    /**
     * The follow state is kept as text, and this class attaches no meaning to its values, so
     * callers decide how to read it.
     */
    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getLiveTag() {
        return liveTag;
    }

    public void setLiveTag(String liveTag) {
        this.liveTag = liveTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field goes into the Bundle even when null, so a null survives the round trip as null.
     * Only String values are stored, which is what allows the reading side to skip a class loader.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("type", this.type);
        bundle.putString("roomId", this.roomId);
        bundle.putString("headImg", this.headImg);
        bundle.putString("name", this.name);
        bundle.putString("description", this.description);
        bundle.putString("roomName", this.roomName);
        bundle.putString("userHeaderImg", this.userHeaderImg);
        bundle.putString("isFollow", this.isFollow);
        bundle.putString("sequenceId", this.sequenceId);
        bundle.putString("liveTag", this.liveTag);
        out.writeBundle(bundle);
    }

    public static final Creator<LiveRecommendItemTo> CREATOR = new Creator<LiveRecommendItemTo>() {
        public LiveRecommendItemTo createFromParcel(Parcel in) {
            LiveRecommendItemTo ir = new LiveRecommendItemTo();
            // No class loader is given. That works while every value is a String, but adding a
            // Parcelable field would need one passed, as the other responses do.
            Bundle bundle = in.readBundle();
            // With no Bundle present, the item comes back with all ten fields null.
            if (bundle != null) {
                ir.setType(bundle.getString("type"));
                ir.setRoomId(bundle.getString("roomId"));
                ir.setHeadImg(bundle.getString("headImg"));
                ir.setName(bundle.getString("name"));
                ir.setDescription(bundle.getString("description"));
                ir.setRoomName(bundle.getString("roomName"));
                ir.setUserHeaderImg(bundle.getString("userHeaderImg"));
                ir.setIsFollow(bundle.getString("isFollow"));
                ir.setSequenceId(bundle.getString("sequenceId"));
                ir.setLiveTag(bundle.getString("liveTag"));
            }
            return ir;
        }

        public LiveRecommendItemTo[] newArray(int size) {
            return new LiveRecommendItemTo[size];
        }
    };
}
