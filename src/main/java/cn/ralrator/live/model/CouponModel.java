/*
 * Holds a coupon's amount, validity dates, range description and type, identifier and title as
 * strings, plus a selection flag. The seven strings are written to a Parcel in a fixed order and
 * read back in that same order by the CREATOR. The getters and setters only read and assign
 * fields.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponModel implements Parcelable{

	private String couponAmount;

	private String dateStart;

	private String dateEnd;

	private String rangeDesc;

	private String rangeType;

	private String couponInfoId;

	private String title;
	
	/**
	 * writeToParcel does not write this flag, so it exists only on the local instance. A copy
	 * rebuilt from a Parcel starts with false.
	 */
	private boolean checked;

	public static final Creator<CouponModel> CREATOR = new Creator<CouponModel>() { 
        public CouponModel createFromParcel(Parcel source) { 
            CouponModel couponModel = new CouponModel();
            // Read order must mirror writeToParcel: amount, start, end, range description, range
            // type, id, title. Adding a field on only one side shifts every later value into the
            // wrong field.
            couponModel.setCouponAmount(source.readString());
            couponModel.setDateStart(source.readString());
            couponModel.setDateEnd(source.readString());
            couponModel.setRangeDesc(source.readString());
            couponModel.setRangeType(source.readString());
            couponModel.setCouponInfoId(source.readString());
            couponModel.setTitle(source.readString());
            
            return couponModel; 
        } 
        public CouponModel[] newArray(int size) { 
            return new CouponModel[size]; 
        } 
    }; 
    
    /**
     * Returns the same static CREATOR, for callers that get the creator through a method.
     */
    public static Parcelable.Creator<CouponModel> getCreator() {
		return CREATOR;
	}

    @Override
    public int describeContents() {
        // Returns 0 because nothing parcelled here is a file descriptor.
        return 0;
    }
    @Override
    public void writeToParcel (Parcel dest,int flags){
    	dest.writeString(this.couponAmount);
    	dest.writeString(this.dateStart);
    	dest.writeString(this.dateEnd);
    	dest.writeString(this.rangeDesc);
    	dest.writeString(this.rangeType);
    	dest.writeString(this.couponInfoId);
    	dest.writeString(this.title);
    }
    
	public String getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(String couponAmount) {
		this.couponAmount = couponAmount;
	}

	public String getDateStart() {
		return dateStart;
	}

	public void setDateStart(String dateStart) {
		this.dateStart = dateStart;
	}

	public String getDateEnd() {
		return dateEnd;
	}

	public void setDateEnd(String dateEnd) {
		this.dateEnd = dateEnd;
	}

	public String getRangeDesc() {
		return rangeDesc;
	}

	public void setRangeDesc(String rangeDesc) {
		this.rangeDesc = rangeDesc;
	}

	public String getRangeType() {
		return rangeType;
	}

	public void setRangeType(String rangeType) {
		this.rangeType = rangeType;
	}

	public String getCouponInfoId() {
		return couponInfoId;
	}

	public void setCouponInfoId(String couponInfoId) {
		this.couponInfoId = couponInfoId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
    
}
