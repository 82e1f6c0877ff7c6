package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * 风险测评问卷的一题: id, type ("1" multiple choice), question text and the option texts.
 */
public class RiskQListModel implements Parcelable {

	private String id;
	private String type;
	private String question;
	private List<String> optionsArr;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public List<String> getOptionsArr() {
		return optionsArr;
	}

	public void setOptionsArr(List<String> optionsArr) {
		this.optionsArr = optionsArr;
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
		dest.writeStringList(optionsArr);
	}

	public static final Creator<RiskQListModel> CREATOR = new Creator<RiskQListModel>() {
		@Override
		public RiskQListModel createFromParcel(Parcel source) {
			RiskQListModel item = new RiskQListModel();
			item.setId(source.readString());
			item.setType(source.readString());
			item.setQuestion(source.readString());
			item.setOptionsArr(source.createStringArrayList());
			return item;
		}

		@Override
		public RiskQListModel[] newArray(int size) {
			return new RiskQListModel[size];
		}
	};
}
