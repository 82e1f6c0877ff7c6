package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 财务数据表格中的一格
 */
public class FinanceModel implements Parcelable {

	private int type;
	private String text;
	private boolean profit;
	private int lineCount;

	public static final Creator<FinanceModel> CREATOR = new Creator<FinanceModel>() {

		@Override
		public FinanceModel createFromParcel(Parcel in) {
			FinanceModel r = new FinanceModel();
			r.type = in.readInt();
			r.text = in.readString();
			r.profit = in.readByte() != 0;
			r.lineCount = in.readInt();
			return r;
		}

		@Override
		public FinanceModel[] newArray(int size) {
			return new FinanceModel[size];
		}
	};

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isProfit() {
		return profit;
	}

	public void setProfit(boolean profit) {
		this.profit = profit;
	}

	public int getLineCount() {
		return lineCount;
	}

	public void setLineCount(int lineCount) {
		this.lineCount = lineCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(text);
		dest.writeByte((byte) (profit ? 1 : 0));
		dest.writeInt(lineCount);
	}
}
