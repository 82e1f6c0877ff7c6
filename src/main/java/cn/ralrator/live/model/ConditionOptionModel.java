/*
 * Carries an option identifier and its display name as a Parcelable, writing the two strings by
 * position and reading them back in the same sequence.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConditionOptionModel implements Parcelable {

	private String optionId;
	
	private String optName;

	public static final Creator<ConditionOptionModel> CREATOR = new Creator<ConditionOptionModel>() { 
        public ConditionOptionModel createFromParcel(Parcel source) { 
        	ConditionOptionModel conditionOptionModel = new ConditionOptionModel(); 
        	// Reads must follow the write order in writeToParcel: optionId first, then optName.
        	// Swapping either side exchanges the two values without raising any error.
        	conditionOptionModel.setOptionId(source.readString());
        	conditionOptionModel.setOptName(source.readString());
        	return conditionOptionModel; 
        } 
        public ConditionOptionModel[] newArray(int size) { 
            return new ConditionOptionModel[size]; 
        } 
    }; 
    
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(optionId);
    	dest.writeString(optName);
    }
	
	public String getOptionId() {
		return optionId;
	}
	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}
	public String getOptName() {
		return optName;
	}
	public void setOptName(String optName) {
		this.optName = optName;
	}
	
}
