/*
 * Carries two lot-winning rates, the current round's and the last round's, as strings through a
 * Parcel. Both methods handle them in the same order: num, then lastNum.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LotResult implements Parcelable{
	
	private String num;//本轮中签率
	private String lastNum;//上轮中签率

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The rates travel as text, so they keep whatever format the source supplied; nothing is
		// parsed or rounded here.
		dest.writeString(num);
		dest.writeString(lastNum);
	}
	
	public static final Creator<LotResult> CREATOR = new Creator<LotResult>() {
		@Override
		public LotResult createFromParcel(Parcel in) {
			LotResult lotResult = new LotResult();
			lotResult.setNum(in.readString());
			lotResult.setLastNum(in.readString());
			return lotResult ;
		}
		@Override
		public LotResult[] newArray(int size) {
			return new LotResult[size];
		}
	};

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getLastNum() {
		return lastNum;
	}

	public void setLastNum(String lastNum) {
		this.lastNum = lastNum;
	}
}
