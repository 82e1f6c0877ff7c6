/*
 * Read-only holder for one assessment question: its id, type, question text and answer options. In
 * the code here it is filled only from a Parcel, where the three strings come first and the
 * options list follows, written with writeList.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 风险测评的一道题
 */
public class RiskQListModel implements Parcelable {

	private String id;
	private String type;
	private String question;
	private List<String> optionsArr;

	public static final Creator<RiskQListModel> CREATOR = new Creator<RiskQListModel>() {

		@Override
		public RiskQListModel createFromParcel(Parcel in) {
			RiskQListModel r = new RiskQListModel();
			r.id = in.readString();
			r.type = in.readString();
			r.question = in.readString();
			// The list is created before reading, so optionsArr is never null after
			// createFromParcel; readList only appends into it, in written order.
			r.optionsArr = new ArrayList<String>();
			in.readList(r.optionsArr, getClass().getClassLoader());
			return r;
		}

		@Override
		public RiskQListModel[] newArray(int size) {
			return new RiskQListModel[size];
		}
	};

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getQuestion() {
		return question;
	}

	public List<String> getOptionsArr() {
		return optionsArr;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(type);
		dest.writeString(question);
		dest.writeList(optionsArr);
	}
}
