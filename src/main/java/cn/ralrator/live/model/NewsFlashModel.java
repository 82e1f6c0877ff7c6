/*
 * Holds one news-flash entry, its list of associated tags, and several display flags.
 * writeToParcel writes eight values in a fixed sequence, and createFromParcel must read them back
 * in exactly that sequence. isProfessor is not written to the parcel; it is recomputed when
 * setAdditionalType runs during reading. isOpen, isShowTime, hour and weekTime are not parcelled
 * at all, so a copy read from a parcel has them at false, false, null and null.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NewsFlashModel implements Parcelable {
    private String id;// 快讯id
    private String url;
    private String time;// 快讯时间
    private String title;// 快讯标题
    private String content;// 快讯内容
    private String additionalType; // 关联标签的类型，用以区分是教授还是自选股
    private String additionalTitle; // 关联标签的标题
    private ArrayList<NewsFlashTag> additionalList; // 关联标签的列表
    /**
     * Derived from additionalType and has no setter: true only when additionalType equals "1".
     */
    private boolean isProfessor; // 是否是教授类型
    private boolean isOpen = false; // 列表是否展开
    private boolean isShowTime = false; // 是否展示时间
    private String hour; // 快讯中某一个具体的小时
    private String weekTime; // 是周几

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters here. Each readString in createFromParcel takes the next value, so
        // inserting a write here without a read at the same position shifts every later field.
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(time);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(additionalType);
        dest.writeString(additionalTitle);
        // Each NewsFlashTag is written through Parcel's generic value writing. A null list is
        // written as a negative length, and readList then adds nothing, so it reads back as an
        // empty list rather than null.
        dest.writeList(additionalList);
    }

    public static final Creator<NewsFlashModel> CREATOR = new Creator<NewsFlashModel>() {
        @Override
        public NewsFlashModel[] newArray(int size) {
            return new NewsFlashModel[size];
        }
        @Override
        public NewsFlashModel createFromParcel(Parcel source) {
            NewsFlashModel model = new NewsFlashModel();
            model.setId(source.readString());
            model.setUrl(source.readString());
            model.setTime(source.readString());
            model.setTitle(source.readString());
            model.setContent(source.readString());
            model.setAdditionalType(source.readString());
            model.setAdditionalTitle(source.readString());
            // readList appends into a fresh list. The creator's class loader lets the tag class be
            // found while reading.
            ArrayList<NewsFlashTag> tag = new ArrayList<NewsFlashTag>();
            source.readList(tag, getClass().getClassLoader());
            model.setAdditionalList(tag);
            return model;
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdditionalType() {
        return additionalType;
    }

    public void setAdditionalType(String additionalType) {
        this.additionalType = additionalType;
        // Keeps isProfessor in step with the type. For example, "1" sets it true, while "2" or
        // null sets it false; calling equals on the literal avoids a null check.
        this.isProfessor = "1".equals(additionalType);
    }

    public String getAdditionalTitle() {
        return additionalTitle;
    }

    public void setAdditionalTitle(String additionalTitle) {
        this.additionalTitle = additionalTitle;
    }

    public ArrayList<NewsFlashTag> getAdditionalList() {
        return additionalList;
    }

    public void setAdditionalList(ArrayList<NewsFlashTag> additionalList) {
        this.additionalList = additionalList;
    }

    public boolean isProfessor() {
        return isProfessor;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        this.isOpen = open;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean isShowTime) {
        this.isShowTime = isShowTime;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getWeekTime() {
        return weekTime;
    }

    public void setWeekTime(String weekTime) {
        this.weekTime = weekTime;
    }

    /**
     * Returns the same static CREATOR instance.
     */
    public static Creator<NewsFlashModel> getCreator() {
        return CREATOR;
    }
}
