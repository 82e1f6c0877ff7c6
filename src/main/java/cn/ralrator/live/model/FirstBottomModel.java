/*
 * Describes one tab of the home screen's bottom navigation bar: its index, highlight and
 * visibility flags, label, icon references for the selected and unselected states in 2x and 3x
 * variants, and two label colours. All values are strings, and this class neither checks nor
 * interprets them. For Parcelable, writeToParcel puts every field into one Bundle under its field
 * name, and CREATOR reads that Bundle back and fetches each value by the same key, so put and get
 * order does not matter but key spelling must match.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model类：首页中，底部导航样式(标签页)
 */
public class FirstBottomModel implements Parcelable {
    /*
     * index--索引
     * is_highlight--是否高亮（1、0）
     * is_show--是否展示（1、0）
     * name--中文名（行情）
     *
     * selected_2x:标签选中时图标
     * selected_3x：标签选中时图标
     * unselected_2x：标签默认时图标
     * unselected_3x：标签默认时图标
     * title_color_selected:标签上文字颜色
     * title_color_default:标签上文字颜色
     * */
    private String index;
    /**
     * Held as a string rather than a boolean, so callers must compare the text themselves.
     */
    private String is_highlight;
    private String name;
    private String is_show;

    /**
     * These four icon references are carried as given; nothing here loads or validates them.
     */
    private String selected_2x;
    private String selected_3x;
    private String unselected_2x;
    private String unselected_3x;

    /**
     * Colours are kept as plain strings; no conversion to a colour value is done in this class.
     */
    private String title_color_default;
    private String title_color_selected;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }


    public String getIs_highlight() {
        return is_highlight;
    }

    public void setIs_highlight(String is_highlight) {
        this.is_highlight = is_highlight;
    }

    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getSelected_2x() {
        return selected_2x;
    }

    public void setSelected_2x(String selected_2x) {
        this.selected_2x = selected_2x;
    }

    public String getSelected_3x() {
        return selected_3x;
    }

    public void setSelected_3x(String selected_3x) {
        this.selected_3x = selected_3x;
    }

    public String getUnselected_2x() {
        return unselected_2x;
    }

    public void setUnselected_2x(String unselected_2x) {
        this.unselected_2x = unselected_2x;
    }

    public String getUnselected_3x() {
        return unselected_3x;
    }

    public void setUnselected_3x(String unselected_3x) {
        this.unselected_3x = unselected_3x;
    }

    public String getTitle_color_default() {
        return title_color_default;
    }

    public void setTitle_color_default(String title_color_default) {
        this.title_color_default = title_color_default;
    }

    public String getTitle_color_selected() {
        return title_color_selected;
    }

    public void setTitle_color_selected(String title_color_selected) {
        this.title_color_selected = title_color_selected;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances, so its name and modifiers
     * must stay as they are.
     */
    public static final Creator<FirstBottomModel> CREATOR = new Creator<FirstBottomModel>() {
        @Override
        public FirstBottomModel createFromParcel(Parcel in) {

            FirstBottomModel model = new FirstBottomModel();
            // Reads back the one Bundle that writeToParcel wrote for this model.
            Bundle datas = in.readBundle();
            // A null Bundle leaves all ten fields null; a missing key also yields null, since
            // Bundle.getString returns null for it.
            if (datas != null) {
                model.setIndex(datas.getString("index"));
                model.setIs_highlight(datas.getString("is_highlight"));
                model.setIs_show(datas.getString("is_show"));
                model.setName(datas.getString("name"));
                model.setSelected_2x(datas.getString("selected_2x"));
                model.setSelected_3x(datas.getString("selected_3x"));
                model.setUnselected_2x(datas.getString("unselected_2x"));
                model.setUnselected_3x(datas.getString("unselected_3x"));
                model.setTitle_color_default(datas.getString("title_color_default"));
                model.setTitle_color_selected(datas.getString("title_color_selected"));
            }
            // Returned even when the Bundle was null, so callers get a model with null fields
            // rather than null.
            return model;
        }

        @Override
        public FirstBottomModel[] newArray(int size) {
            return new FirstBottomModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A fresh Bundle per call; its keys must match the ones read in CREATOR, while the order
        // of the puts is irrelevant.
        Bundle mBundle = new Bundle();
        mBundle.putString("index", index);
        mBundle.putString("is_highlight", is_highlight);
        mBundle.putString("is_show", is_show);
        mBundle.putString("name", name);
        mBundle.putString("is_show", is_show);
        mBundle.putString("selected_2x", selected_2x);
        mBundle.putString("selected_3x", selected_3x);
        mBundle.putString("unselected_2x", unselected_2x);
        mBundle.putString("unselected_3x", unselected_3x);
        mBundle.putString("title_color_default", title_color_default);
        mBundle.putString("title_color_selected", title_color_selected);
        // The whole model goes into the parcel as this single Bundle.
        dest.writeBundle(mBundle);

    }
}
