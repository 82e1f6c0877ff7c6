/*
 * Carries the two values a betting pop-up needs, the current rate and the user's points, as
 * strings through a Parcel. writeToParcel writes currentRate and then userIntegral, and CREATOR
 * reads them back in that order.
 */
package cn.ralrator.live.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下注弹窗信息 model
 */
@SuppressLint("ParcelCreator")
public class GuessPopInfoModel implements Parcelable{

	
	private String currentRate;//赔率
	private String userIntegral;//用户积分

	/**
	 * A null written for either value reads back as null, so display code should not assume a rate
	 * or a point total is present.
	 */
	public static final Parcelable.Creator<GuessPopInfoModel> CREATOR = new Parcelable.Creator<GuessPopInfoModel>() {
		@Override
		public GuessPopInfoModel createFromParcel(Parcel source) {
			GuessPopInfoModel model = new GuessPopInfoModel();
			model.setCurrentRate(source.readString());
			model.setUserIntegral(source.readString());
			return model;
		}

		@Override
		public GuessPopInfoModel[] newArray(int size) {
			return new GuessPopInfoModel[size];
		}
	};

	public String getCurrentRate() {
		return currentRate;
	}

	public void setCurrentRate(String currentRate) {
		this.currentRate = currentRate;
	}

	public String getUserIntegral() {
		return userIntegral;
	}

	public void setUserIntegral(String userIntegral) {
		this.userIntegral = userIntegral;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(currentRate);
		dest.writeString(userIntegral);
	}

	
}
