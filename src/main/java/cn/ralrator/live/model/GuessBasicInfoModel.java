/*
 * Carries the state of one up-or-down guessing period: period and security ids, the count of users
 * and points on each side, the payout rate for each side, the betting time, the remaining time, a
 * result code, and an optional prompt with its link. Every value is a string, so counts, points
 * and rates need parsing before any arithmetic. CREATOR reads the thirteen strings in exactly the
 * order writeToParcel writes them. The accessors sit between those two methods, so adding a field
 * means editing both the creator near the top and writeToParcel at the bottom.
 */
package cn.ralrator.live.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取猜大小基本信息
 */
@SuppressLint("ParcelCreator")
public class GuessBasicInfoModel implements Parcelable{

	private String periodId;//猜大小期ID
	private String securityId;//证券信息
	
	private String upUsers; //买涨人数
	private String downUsers;//买跌人数
	
	private String upIntegrals;//买涨积分
	private String downIntegrals;//买跌积分
	
	private String upRate; //买涨赔率
	private String downRate;//买跌赔率
	
	private String bettingDate;//下注时间
	/**
	 * Kept as text, so it must be converted before use as a countdown. Integer.parseInt throws
	 * NumberFormatException on a null or empty string.
	 */
	private String remainTime;//剩余下注时间ss
	/**
	 * A period that has not opened carries code 2. A check for up or down must therefore not treat
	 * every non-zero value as up.
	 */
	private String gameResult;//游戏结果0: 跌1: 涨   未开盘传2
	
	/**
	 * Both prompt fields can be null, and Parcel.writeString and readString carry null through
	 * unchanged. Code that shows the prompt needs its own null check.
	 */
	private String message;//用户操作时的提示信息，无提示文字时为null
	private String messageUrl;//提示信息跳转URL，无跳转URL时为null

	/**
	 * Reads the thirteen strings in writeToParcel's order, from periodId to messageUrl. Dropping
	 * the gameResult read, for example, would put gameResult's value into message and message's
	 * value into messageUrl.
	 */
	public static final Parcelable.Creator<GuessBasicInfoModel> CREATOR = new Parcelable.Creator<GuessBasicInfoModel>() {
		@Override
		public GuessBasicInfoModel createFromParcel(Parcel source) {
			GuessBasicInfoModel guessBasicInfoModel = new GuessBasicInfoModel();
			guessBasicInfoModel.setPeriodId(source.readString());
			guessBasicInfoModel.setSecurityId(source.readString());
			guessBasicInfoModel.setUpUsers(source.readString());
			guessBasicInfoModel.setDownUsers(source.readString());
			guessBasicInfoModel.setUpIntegrals(source.readString());
			guessBasicInfoModel.setDownIntegrals(source.readString());
			guessBasicInfoModel.setUpRate(source.readString());
			guessBasicInfoModel.setDownRate(source.readString());
			guessBasicInfoModel.setBettingDate(source.readString());
			guessBasicInfoModel.setRemainTime(source.readString());
			guessBasicInfoModel.setGameResult(source.readString());
			guessBasicInfoModel.setMessage(source.readString());
			guessBasicInfoModel.setMessageUrl(source.readString());
			return guessBasicInfoModel;
		}

		@Override
		public GuessBasicInfoModel[] newArray(int size) {
			return new GuessBasicInfoModel[size];
		}
	};

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public String getSecurityId() {
        return securityId;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public String getUpUsers() {
        return upUsers;
    }

    public void setUpUsers(String upUsers) {
        this.upUsers = upUsers;
    }

    public String getDownUsers() {
        return downUsers;
    }

    public void setDownUsers(String downUsers) {
        this.downUsers = downUsers;
    }

    public String getUpIntegrals() {
        return upIntegrals;
    }

    public void setUpIntegrals(String upIntegrals) {
        this.upIntegrals = upIntegrals;
    }

    public String getDownIntegrals() {
        return downIntegrals;
    }

    public void setDownIntegrals(String downIntegrals) {
        this.downIntegrals = downIntegrals;
    }

    public String getUpRate() {
        return upRate;
    }

    public void setUpRate(String upRate) {
        this.upRate = upRate;
    }

    public String getDownRate() {
        return downRate;
    }

    public void setDownRate(String downRate) {
        this.downRate = downRate;
    }

    public String getBettingDate() {
        return bettingDate;
    }

    public void setBettingDate(String bettingDate) {
        this.bettingDate = bettingDate;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getGameResult() {
        return gameResult;
    }

    public void setGameResult(String gameResult) {
        this.gameResult = gameResult;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors CREATOR's read order field for field. flags is unused because every field is a plain
     * string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(periodId);
		dest.writeString(securityId);
		dest.writeString(upUsers);
		dest.writeString(downUsers);
		dest.writeString(upIntegrals);
		dest.writeString(downIntegrals);
		dest.writeString(upRate);
		dest.writeString(downRate);
		dest.writeString(bettingDate);
		dest.writeString(remainTime);
		dest.writeString(gameResult);
		dest.writeString(message);
		dest.writeString(messageUrl);
    }


}
