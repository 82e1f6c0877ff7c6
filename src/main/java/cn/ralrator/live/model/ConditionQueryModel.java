/*
 * Describes one selectable query condition: an integer field code, its display name, a list of
 * option strings and a selected flag. It is parcelled through a Bundle keyed by field name, and
 * ConditionsModel carries lists of these as typed parcelables.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ConditionQueryModel implements Parcelable {
	private int field;
	/**字段名称*/
	private String fieldName;
	/**选择列表*/
	private List<String> options;
	/**是否被选中*/
	private boolean isChecked;
	
	public static final Creator<ConditionQueryModel> CREATOR = new Creator<ConditionQueryModel>() { 
        public ConditionQueryModel createFromParcel(Parcel source) { 
        	ConditionQueryModel conditionQueryModel = new ConditionQueryModel(); 
        	// The Bundle is read without a class loader, which works because it holds only an int,
        	// a string, a string list and a boolean.
        	Bundle bundle = source.readBundle();
        	
        	// With no Bundle, every field keeps its default: field 0, null name, null options and
        	// not checked. A missing key gives the same defaults.
        	if (bundle != null) {
        		
        		conditionQueryModel.setField(bundle.getInt("field"));
        		conditionQueryModel.setFieldName(bundle.getString("fieldName"));
        		conditionQueryModel.setOptions(bundle.getStringArrayList("options"));
        		conditionQueryModel.setChecked(bundle.getBoolean("isChecked"));
        	}
        	
        	return conditionQueryModel; 
        } 
        public ConditionQueryModel[] newArray(int size) { 
            return new ConditionQueryModel[size]; 
        } 
    }; 
    
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel (Parcel dest,int flags){
    	
    	Bundle bundle = new Bundle();
    	bundle.putInt("field", this.field);
    	bundle.putString("fieldName", this.fieldName);
    	// The cast requires options to be an ArrayList or null when written. Any other List set
    	// through setOptions makes this line throw ClassCastException.
    	bundle.putStringArrayList("options", (ArrayList<String>) this.options);
    	bundle.putBoolean("isChecked", this.isChecked);
    	dest.writeBundle(bundle);
    }
    
	public int getField() {
		return field;
	}
	public void setField(int field) {
		this.field = field;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public List<String> getOptions() {
		return options;
	}
	public void setOptions(List<String> options) {
		this.options = options;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	
	
}
