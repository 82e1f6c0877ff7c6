/*
 * Holds one prize-draw record as Strings: winner nickname, time, prize title, number and type,
 * seat, two image paths, a description and a heading. Each value is written with writeString and
 * read back with readString, strictly in the order of writeToParcel. Records travel inside
 * PrizeHistoryModel's list, where readList rebuilds each one through this CREATOR. No value is
 * checked or converted, so numbers such as prizeNum and seatNum remain text.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PrizeItemModel implements Parcelable {
    private String id;
    private String nickname;
    private String createTime;
    private String prizeTitle;
    private String prizeNum;
    private String prizeType;
    private String seatNum;
    private String winningPicPath;
    private String lotteryPicPath;
    private String lotteryDesc;
    private String headTitle;

    @Override
    public int describeContents() {
        // Returns 0 because only Strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven values are written in this fixed order, and createFromParcel reads them back one
        // for one. Inserting or moving a write without the matching read shifts every later field.
        dest.writeString(id);
        dest.writeString(nickname);
        dest.writeString(createTime);
        dest.writeString(prizeTitle);
        // prizeType is written before prizeNum, the reverse of their declaration order, and the
        // reads follow the same sequence. Changing only one side would swap the two values.
        dest.writeString(prizeType);
        dest.writeString(prizeNum);
        dest.writeString(seatNum);
        dest.writeString(winningPicPath);
        dest.writeString(lotteryPicPath);
        dest.writeString(lotteryDesc);
        dest.writeString(headTitle);
    }

    public static final Creator<PrizeItemModel> CREATOR = new Creator<PrizeItemModel>() {
        @Override
        public PrizeItemModel[] newArray(int size) {
            return new PrizeItemModel[size];
        }
        @Override
        public PrizeItemModel createFromParcel(Parcel source) {
            PrizeItemModel model = new PrizeItemModel();
            model.setId(source.readString());
            model.setNickname(source.readString());
            model.setCreateTime(source.readString());
            model.setPrizeTitle(source.readString());
            // Must stay before setPrizeNum to match the write order of prizeType then prizeNum.
            model.setPrizeType(source.readString());
            model.setPrizeNum(source.readString());
            model.setSeatNum(source.readString());
            model.setWinningPicPath(source.readString());
            model.setLotteryPicPath(source.readString());
            model.setLotteryDesc(source.readString());
            // Last read, matching the last write; any new field must be added at the same position
            // on both sides.
            model.setHeadTitle(source.readString());
            return model;
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPrizeTitle() {
        return prizeTitle;
    }

    public void setPrizeTitle(String prizeTitle) {
        this.prizeTitle = prizeTitle;
    }

    public String getPrizeNum() {
        return prizeNum;
    }

    public void setPrizeNum(String prizeNum) {
        this.prizeNum = prizeNum;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getWinningPicPath() {
        return winningPicPath;
    }

    public void setWinningPicPath(String winningPicPath) {
        this.winningPicPath = winningPicPath;
    }

    public String getLotteryPicPath() {
        return lotteryPicPath;
    }

    public void setLotteryPicPath(String lotteryPicPath) {
        this.lotteryPicPath = lotteryPicPath;
    }

    public String getLotteryDesc() {
        return lotteryDesc;
    }

    public void setLotteryDesc(String lotteryDesc) {
        this.lotteryDesc = lotteryDesc;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    /**
     * Returns the same static CREATOR instance.
     */
    public static Creator<PrizeItemModel> getCreator() {
        return CREATOR;
    }
}
