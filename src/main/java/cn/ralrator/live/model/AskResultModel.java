/*
 * Records the answer to one question as three mutable strings, filled through setters and parceled
 * for passing between components.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 风险测评的一道题的答案：题号、所选选项、题型（单选/多选）
 */
public class AskResultModel implements Parcelable {

	private String id;
	/**
	 * Stored as a single string; nothing here splits or checks it.
	 */
	private String options;
	private String type;

	public static final Creator<AskResultModel> CREATOR = new Creator<AskResultModel>() {

		@Override
		public AskResultModel createFromParcel(Parcel in) {
			// Fields are assigned directly, not through the setters, so anything later added to a
			// setter is skipped on this path.
			AskResultModel r = new AskResultModel();
			r.id = in.readString();
			r.options = in.readString();
			r.type = in.readString();
			return r;
		}

		@Override
		public AskResultModel[] newArray(int size) {
			return new AskResultModel[size];
		}
	};

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOptions() {
		return options;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order id, options, type must match the read order in createFromParcel.
		dest.writeString(id);
		dest.writeString(options);
		dest.writeString(type);
	}
}
