/*
 * Holds the user's saved profile details as ten strings and passes them between Android components
 * through Parcel. The class has only getters, so in the shown code only createFromParcel assigns
 * fields, and any field can be null when the sender's was. writeToParcel and createFromParcel use
 * the same order, phone first and creditRecord last. Changing one list without the other makes
 * every later field read the wrong value.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户已填写的基本资料
 */
public class BasicInfoModel implements Parcelable {

	private String phone;
	private String address;
	private String postalCode;
	private String education;
	private String profession;
	private String workUnit;
	private String job;
	private String fixedPhone;
	private String email;
	/**
	 * A plain string; nothing here limits it to a set of values.
	 */
	private String creditRecord;

	public static final Creator<BasicInfoModel> CREATOR = new Creator<BasicInfoModel>() {

		@Override
		public BasicInfoModel createFromParcel(Parcel in) {
			// The object starts empty, then each field is taken from the Parcel in write order.
			BasicInfoModel r = new BasicInfoModel();
			r.phone = in.readString();
			r.address = in.readString();
			r.postalCode = in.readString();
			r.education = in.readString();
			r.profession = in.readString();
			r.workUnit = in.readString();
			r.job = in.readString();
			r.fixedPhone = in.readString();
			r.email = in.readString();
			r.creditRecord = in.readString();
			return r;
		}

		@Override
		public BasicInfoModel[] newArray(int size) {
			return new BasicInfoModel[size];
		}
	};

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getEducation() {
		return education;
	}

	public String getProfession() {
		return profession;
	}

	public String getWorkUnit() {
		return workUnit;
	}

	public String getJob() {
		return job;
	}

	public String getFixedPhone() {
		return fixedPhone;
	}

	public String getEmail() {
		return email;
	}

	public String getCreditRecord() {
		return creditRecord;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(phone);
		dest.writeString(address);
		dest.writeString(postalCode);
		dest.writeString(education);
		dest.writeString(profession);
		dest.writeString(workUnit);
		dest.writeString(job);
		dest.writeString(fixedPhone);
		dest.writeString(email);
		dest.writeString(creditRecord);
	}
}
