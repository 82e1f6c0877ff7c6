/*
 * Wraps one college series entry (title, type, label and course count, all strings) so it can pass
 * through a Parcel. The four strings are written and read by position in the same order. The
 * static getCreator exposes the same CREATOR instance to callers that want it through a method.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * *********************************
 * 功能简述：小牛学院系列实体类
 * *********************************
 */
public class InvestorsCollegeModel implements Parcelable {

    /**
     * 学院系列标题
     */
    private String schoolTitle;
    /**
     * 学院系列类型
     */
    private String schoolType;
    /**
     * 学院系列标签
     */
    private String schoolLabel;
    /**
     * 课程数目
     */
    private String courseNum;

    /**
     * Returns the shared CREATOR field itself, not a new creator, so both access paths rebuild
     * objects the same way.
     */
    public static Creator<InvestorsCollegeModel> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // courseNum travels as a string, so a count such as 12 arrives as "12" and must be parsed
        // before any arithmetic.
        parcel.writeString(schoolTitle);
        parcel.writeString(schoolType);
        parcel.writeString(schoolLabel);
        parcel.writeString(courseNum);
    }


    public static final Creator<InvestorsCollegeModel> CREATOR = new Creator<InvestorsCollegeModel>() {
        // This method has no @Override but still implements Creator.createFromParcel. Its reads
        // mirror the writes in writeToParcel one for one.
        public InvestorsCollegeModel createFromParcel(Parcel parcel) {
            InvestorsCollegeModel investorsCollegeModel = new InvestorsCollegeModel();
            investorsCollegeModel.setSchoolTitle(parcel.readString());
            investorsCollegeModel.setSchoolType(parcel.readString());
            investorsCollegeModel.setSchoolLabel(parcel.readString());
            investorsCollegeModel.setCourseNum(parcel.readString());
            return investorsCollegeModel;
        }

        public InvestorsCollegeModel[] newArray(int size) {
            return new InvestorsCollegeModel[size];
        }
    };

    public String getSchoolTitle() {
        return schoolTitle;
    }

    public void setSchoolTitle(String schoolTitle) {
        this.schoolTitle = schoolTitle;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public String getSchoolLabel() {
        return schoolLabel;
    }

    public void setSchoolLabel(String schoolLabel) {
        this.schoolLabel = schoolLabel;
    }

    public String getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(String courseNum) {
        this.courseNum = courseNum;
    }
}
