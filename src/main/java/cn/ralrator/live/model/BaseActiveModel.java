/*
 * Entry for one activity task: its name, score and grade as strings, plus an int hasRight.
 * writeToParcel writes the three strings and then the int. CREATOR reads them back through the
 * setters in that same order.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description:初始化活跃度
 */

public class BaseActiveModel implements Parcelable {

    private String typeName; //任务名
    private String score;
    private String grade;
    /**
     * Primitive int, so it is 0 when never set. It is written last with writeInt.
     */
    private int hasRight;

    public BaseActiveModel() {
    }

    /**
     * 必须实现接口
     *
     * @return
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Order: typeName, score, grade, hasRight. CREATOR relies on exactly this sequence.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeName);
        dest.writeString(score);
        dest.writeString(grade);
        dest.writeInt(hasRight);
    }

    /**
     * Three readString calls and then readInt, mirroring writeToParcel. Any reorder on one side
     * only would put values into the wrong fields.
     */
    public static final Creator<BaseActiveModel> CREATOR = new Creator<BaseActiveModel>() {
        @Override
        public BaseActiveModel createFromParcel(Parcel source) {
            BaseActiveModel bam = new BaseActiveModel();
            bam.setTypeName(source.readString());
            bam.setScore(source.readString());
            bam.setGrade(source.readString());
            bam.setHasRight(source.readInt());
            return bam;
        }

        // Gives the array that the Parcel fills when a list of entries is read back.
        @Override
        public BaseActiveModel[] newArray(int size) {
            return new BaseActiveModel[size];
        }
    };

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getHasRight() {
        return hasRight;
    }

    public void setHasRight(int hasRight) {
        this.hasRight = hasRight;
    }
}
