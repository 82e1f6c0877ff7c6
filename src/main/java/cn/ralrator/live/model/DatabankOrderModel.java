/*
 * Carries the details of a data bank order as eleven strings: name, liveRoom, original price,
 * category, start and end time, product type, id, logo, refundGold and refund description.
 * writeToParcel writes them by position in that order, and the CREATOR reads them back through the
 * setters in the identical order. Nothing here checks or converts the values, so prices and times
 * stay exactly as the text they were set with.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DatabankOrderModel implements Parcelable {
	
	private String dataBankName;
	
	private String liveRoom;
	
	private String originalPrice;
	
	private String dataBankCategory;
	
	private String startTime;
	
	private String endTime;
	
	private String productType;
	
	private String dataBankId;
	
	private String logo;
	
	private String refundGold;
	
	private String refundDesc;
	
	/**
	 * Rebuilds an instance from a Parcel made by writeToParcel. The eleven reads consume the
	 * stream in sequence, so their count and order must match the writer exactly. Otherwise every
	 * later field reads the wrong value.
	 */
	public static final Parcelable.Creator<DatabankOrderModel> CREATOR = new Parcelable.Creator<DatabankOrderModel>() { 
        public DatabankOrderModel createFromParcel(Parcel source) { 
        	DatabankOrderModel databankOrderModel = new DatabankOrderModel(); 
        	
        	databankOrderModel.setDataBankName(source.readString());
			databankOrderModel.setLiveRoom(source.readString());
			databankOrderModel.setOriginalPrice(source.readString());
			databankOrderModel.setDataBankCategory(source.readString());
			databankOrderModel.setStartTime(source.readString());
			databankOrderModel.setEndTime(source.readString());
			databankOrderModel.setProductType(source.readString());
			databankOrderModel.setDataBankId(source.readString());
			databankOrderModel.setLogo(source.readString());
			databankOrderModel.setRefundGold(source.readString());
			databankOrderModel.setRefundDesc(source.readString());
			return databankOrderModel; 
        } 
        public DatabankOrderModel[] newArray(int size) { 
            return new DatabankOrderModel[size]; 
        } 
    }; 
    
    /**
     * Returns the same CREATOR instance, for code that uses a static method instead of the field.
     */
    public static Creator<DatabankOrderModel> getCreator() {
		return CREATOR;
	}

	@Override
    public int describeContents() {
        return 0;
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is dataBankName, liveRoom, originalPrice, dataBankCategory, startTime,
		// endTime, productType, dataBankId, logo, refundGold, refundDesc. A new field must be
		// appended here and at the matching place in createFromParcel. Null values are written and
		// read back as null.
		dest.writeString(dataBankName);
		dest.writeString(liveRoom);
		dest.writeString(originalPrice);
		dest.writeString(dataBankCategory);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeString(productType);
		dest.writeString(dataBankId);
		dest.writeString(logo);
		dest.writeString(refundGold);
		dest.writeString(refundDesc);
	}

	public String getDataBankName() {
		return dataBankName;
	}

	public void setDataBankName(String dataBankName) {
		this.dataBankName = dataBankName;
	}

	public String getLiveRoom() {
		return liveRoom;
	}

	public void setLiveRoom(String liveRoom) {
		this.liveRoom = liveRoom;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getDataBankCategory() {
		return dataBankCategory;
	}

	public void setDataBankCategory(String dataBankCategory) {
		this.dataBankCategory = dataBankCategory;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getDataBankId() {
		return dataBankId;
	}

	public void setDataBankId(String dataBankId) {
		this.dataBankId = dataBankId;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getRefundGold() {
		return refundGold;
	}

	public void setRefundGold(String refundGold) {
		this.refundGold = refundGold;
	}

	public String getRefundDesc() {
		return refundDesc;
	}

	public void setRefundDesc(String refundDesc) {
		this.refundDesc = refundDesc;
	}
	
}
