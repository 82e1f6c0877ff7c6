/*
 * Parcelable description of one selectable field: its key, display name and a list of
 * ConditionOptionModel options. Like RoomSupport it packs the values into a Bundle under fixed
 * keys, here including the option list as a Parcelable ArrayList, so createFromParcel looks values
 * up by key rather than by position.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 业务字段属性
 * 
 */
public class SelectConditionModel implements Parcelable {
    private String field;
    private String fieldName;
    private ArrayList<ConditionOptionModel> options;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("fieldName", fieldName);
        // The options are stored as Parcelables, so reading them back needs a class loader that
        // can find ConditionOptionModel; a null list is stored under the key as null.
        bundle.putParcelableArrayList("options", options);
        dest.writeBundle(bundle);
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public ArrayList<ConditionOptionModel> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<ConditionOptionModel> options) {
        this.options = options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SelectConditionModel> CREATOR = new Parcelable.Creator<SelectConditionModel>() {
        @Override
        public SelectConditionModel createFromParcel(Parcel source) {
            SelectConditionModel participantOption = new SelectConditionModel();
            // getClass() here is the anonymous Creator subclass; its loader is passed to
            // readBundle so the nested ConditionOptionModel entries can be unparcelled.
            ClassLoader loader = getClass().getClassLoader();
            Bundle bundle = source.readBundle(loader);
            // If no Bundle is present the returned model has every field null.
            if (bundle != null){
                participantOption.setField(bundle.getString("field"));
                participantOption.setFieldName(bundle.getString("fieldName"));
                // Returns null when the key is absent, leaving options null; the key strings must
                // match those in writeToParcel.
                participantOption.setOptions(bundle.getParcelableArrayList("options"));
            }
            return participantOption;
        }

        @Override
        public SelectConditionModel[] newArray(int size) {
            return new SelectConditionModel[size];
        }
    };
}
