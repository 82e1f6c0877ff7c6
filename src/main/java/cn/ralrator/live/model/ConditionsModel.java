/*
 * Groups a display name, a highlight flag and a list of ConditionQueryModel entries into one
 * Parcelable. writeToParcel writes the flag as one byte, then the typed list, then the name. The
 * CREATOR reads them in that same order and hands each list element to
 * ConditionQueryModel.CREATOR.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ConditionsModel implements Parcelable {
	/**是否高亮显示*/
	private boolean highLight;
	/**显示名称*/
	private String typeShowName;
	/**条件集合*/
	private ArrayList<ConditionQueryModel> conditionQueryList;
	
	
	public static final Creator<ConditionsModel> CREATOR = new Creator<ConditionsModel>() { 
        public ConditionsModel createFromParcel(Parcel source) { 
        	ConditionsModel conditionsModel = new ConditionsModel(); 
        	
        	// Any non-zero byte reads back as true. The writer emits 1 for true and 0 for false.
        	conditionsModel.setHighLight(source.readByte() != 0);
        	// createTypedArrayList returns null when writeTypedList was given a null list, so a
        	// null conditionQueryList comes back as null.
        	conditionsModel.setConditionQueryList(source.createTypedArrayList(ConditionQueryModel.CREATOR));
        	conditionsModel.setTypeShowName(source.readString());
        	
        	
        	return conditionsModel; 
        } 
        public ConditionsModel[] newArray(int size) { 
            return new ConditionsModel[size]; 
        } 
    }; 
    
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel (Parcel dest,int flags){
    	dest.writeByte((byte) (this.highLight ? 1 : 0));
    	dest.writeTypedList(this.conditionQueryList);
    	dest.writeString(this.typeShowName);
    }
	
	public boolean isHighLight() {
		return highLight;
	}

	public void setHighLight(boolean highLight) {
		this.highLight = highLight;
	}

	public String getTypeShowName() {
		return typeShowName;
	}

	public void setTypeShowName(String typeShowName) {
		this.typeShowName = typeShowName;
	}

	public ArrayList<ConditionQueryModel> getConditionQueryList() {
		return conditionQueryList;
	}

	public void setConditionQueryList(ArrayList<ConditionQueryModel> conditionQueryList) {
		this.conditionQueryList = conditionQueryList;
	}

	

}
