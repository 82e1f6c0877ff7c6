/*
 * Describes one live channel card as strings that pass through a Parcel: host avatar and name,
 * like count, title, paid and favourite flags, ids and live status. writeToParcel emits the nine
 * fields in declaration order, and CREATOR reads them back in that order into a new instance
 * through the setters. The live-status flag is the only value the class interprets; its getter
 * turns the stored string into a boolean.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能简述：直播频道对象
 */
public class LiveChannelItemModel implements Parcelable {


    private String avatar;//直播间头像
    private String master;//直播间首席名字
    private String likeNum;//直播间点赞人数
    private String brief;//直播间标题
    /**
     * Unlike livePlayerOpen, the labelOne and roomCollection flags have no boolean accessor and
     * are returned as the raw strings.
     */
    private String labelOne;//直播间是否免费标签 0：免费 1：不免费
    private String roomCollection;//直播频道是否收藏 0：未收藏 1：已收藏
    private String roomId;//直播频道id
    private String sequenceId;//类似id 0
    private String livePlayerOpen;//直播频道直播状态 0：未开始 1:已开

    public static Creator<LiveChannelItemModel> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(avatar);
        parcel.writeString(master);
        parcel.writeString(likeNum);
        parcel.writeString(brief);
        parcel.writeString(labelOne);
        parcel.writeString(roomCollection);
        parcel.writeString(roomId);
        parcel.writeString(sequenceId);
        // The raw livePlayerOpen string is parceled, not the boolean the getter reports. A value
        // such as "0" or null survives the round trip unchanged.
        parcel.writeString(livePlayerOpen);
    }

    public static final Creator<LiveChannelItemModel> CREATOR = new Creator<LiveChannelItemModel>() {
        public LiveChannelItemModel createFromParcel(Parcel parcel) {
            LiveChannelItemModel liveChannelItemModel = new LiveChannelItemModel();
            liveChannelItemModel.setAvatar(parcel.readString());
            liveChannelItemModel.setMaster(parcel.readString());
            liveChannelItemModel.setLikeNum(parcel.readString());
            liveChannelItemModel.setBrief(parcel.readString());
            liveChannelItemModel.setLabelOne(parcel.readString());
            liveChannelItemModel.setRoomCollection(parcel.readString());
            liveChannelItemModel.setRoomId(parcel.readString());
            liveChannelItemModel.setSequenceId(parcel.readString());
            liveChannelItemModel.setLivePlayerOpen(parcel.readString());
            return liveChannelItemModel;
        }

        public LiveChannelItemModel[] newArray(int i) {
            return new LiveChannelItemModel[i];
        }
    };


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getLabelOne() {
        return labelOne;
    }

    public void setLabelOne(String labelOne) {
        this.labelOne = labelOne;
    }

    public String getRoomCollection() {
        return roomCollection;
    }

    public void setRoomCollection(String roomCollection) {
        this.roomCollection = roomCollection;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    /**
     * Returns true only for the exact string "1"; "0", null, " 1" or any other text gives false.
     * Calling equals on the literal keeps a null field from throwing.
     */
    public boolean getLivePlayerOpen() {
        return "1".equals(livePlayerOpen);
    }

    /**
     * Stores the raw text unchanged; it is interpreted only when getLivePlayerOpen is called.
     */
    public void setLivePlayerOpen(String livePlayerOpen) {
        this.livePlayerOpen = livePlayerOpen;
    }
}
