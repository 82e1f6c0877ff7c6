/*
 * Holds one chosen option of a field, with its display name, and carries it between Android
 * components as a Parcelable. writeToParcel packs field, fieldName and option into a Bundle under
 * those names, and CREATOR reads the same keys back through the setters, so the keys on both sides
 * must stay equal. isSelect, advance and colorPriceNew are kept only in memory, so a copy rebuilt
 * from a parcel has false and 0 for them.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SelectResultModel implements Parcelable {

    private int field;
    private String fieldName;
    private String option;
    private boolean isSelect;
    private int advance;
    private int colorPriceNew;

    /**
     * Writing one Bundle rather than raw values lets the reader look entries up by key, so their
     * order does not matter.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putInt("field", this.field);
        data.putString("fieldName", this.fieldName);
        data.putString("option", this.option);
        dest.writeBundle(data);
    }

    public static final Creator<SelectResultModel> CREATOR = new Creator<SelectResultModel>() {
        public SelectResultModel createFromParcel(Parcel source) {
            SelectResultModel selectResultModel = new SelectResultModel();
            // getInt yields 0 and getString yields null for any key the Bundle lacks.
            Bundle data = source.readBundle(getClass().getClassLoader());
            selectResultModel.setField(data.getInt("field"));
            selectResultModel.setFieldName(data.getString("fieldName"));
            selectResultModel.setOption(data.getString("option"));
            return selectResultModel;
        }

        public SelectResultModel[] newArray(int size) {
            return new SelectResultModel[size];
        }
    };

    public int describeContents() {
        return 0;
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

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getAdvance() {
        return advance;
    }

    public void setAdvance(int advance) {
        this.advance = advance;
    }

    /**
     * Only field, fieldName and option appear in the text.
     */
    @Override
    public String toString() {
        return "SelectResultModel{" +
                "field=" + field +
                ", fieldName='" + fieldName + '\'' +
                ", option='" + option + '\'' +
                '}';
    }

    public int getColorPriceNew() {
        return colorPriceNew;
    }

    public void setColorPriceNew(int colorPriceNew) {
        this.colorPriceNew = colorPriceNew;
    }
}
