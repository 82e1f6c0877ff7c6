/*
 * Collects the user's identity and contact details for a trading or profile form as seventeen
 * mutable strings. Callers fill it through the setters and can hand it to another component
 * through Parcel. There, writeToParcel and createFromParcel walk the fields in the same order,
 * name first and creditRecord last. A Parcel carries no field names, so a field added, dropped or
 * moved on only one side shifts each later value into the wrong field. None of the setters checks
 * or trims its input, so empty or null values pass through unchanged.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开通交易/完善资料时提交的用户基本信息
 */
public class BasicModel implements Parcelable {

	private String name;
	private String country;
	/**
	 * idType, idNum and idValid are stored as given; nothing here checks that they fit together.
	 */
	private String idType;
	private String idNum;
	private String idValid;
	private String sex;
	/**
	 * Kept as a string in whatever form the caller sets; nothing here parses it.
	 */
	private String birth;
	private String phone;
	private String addr;
	private String code;
	private String education;
	private String occupation;
	private String employer;
	private String position;
	private String fixedTel;
	/**
	 * No format check happens here, so a malformed address is stored and parceled unchanged.
	 */
	private String email;
	private String creditRecord;

	public static final Creator<BasicModel> CREATOR = new Creator<BasicModel>() {

		@Override
		public BasicModel createFromParcel(Parcel in) {
			// Fields are assigned directly rather than through the setters, in write order.
			BasicModel r = new BasicModel();
			r.name = in.readString();
			r.country = in.readString();
			r.idType = in.readString();
			r.idNum = in.readString();
			r.idValid = in.readString();
			r.sex = in.readString();
			r.birth = in.readString();
			r.phone = in.readString();
			r.addr = in.readString();
			r.code = in.readString();
			r.education = in.readString();
			r.occupation = in.readString();
			r.employer = in.readString();
			r.position = in.readString();
			r.fixedTel = in.readString();
			r.email = in.readString();
			r.creditRecord = in.readString();
			return r;
		}

		@Override
		public BasicModel[] newArray(int size) {
			return new BasicModel[size];
		}
	};

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public String getIdNum() {
		return idNum;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public String getIdValid() {
		return idValid;
	}

	public void setIdValid(String idValid) {
		this.idValid = idValid;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getEmployer() {
		return employer;
	}

	public void setEmployer(String employer) {
		this.employer = employer;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getFixedTel() {
		return fixedTel;
	}

	public void setFixedTel(String fixedTel) {
		this.fixedTel = fixedTel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCreditRecord() {
		return creditRecord;
	}

	public void setCreditRecord(String creditRecord) {
		this.creditRecord = creditRecord;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format and must stay identical to the read order in
		// createFromParcel.
		dest.writeString(name);
		dest.writeString(country);
		dest.writeString(idType);
		dest.writeString(idNum);
		dest.writeString(idValid);
		dest.writeString(sex);
		dest.writeString(birth);
		dest.writeString(phone);
		dest.writeString(addr);
		dest.writeString(code);
		dest.writeString(education);
		dest.writeString(occupation);
		dest.writeString(employer);
		dest.writeString(position);
		dest.writeString(fixedTel);
		dest.writeString(email);
		dest.writeString(creditRecord);
	}
}
