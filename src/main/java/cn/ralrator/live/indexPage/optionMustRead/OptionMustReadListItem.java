/*
 * Carries one list entry: time, blog URL, title, content, image URL, master and read count as
 * strings, plus a read flag. It picks its view type for a multi-type BaseQuickAdapter list from
 * whether imgUrl is empty. The seven strings cross a Parcel in one fixed order that writeToParcel
 * and createFromParcel share.
 */
package cn.ralrator.live.indexPage.optionMustRead;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OptionMustReadListItem implements Parcelable, MultiItemEntity {

    //无图片
    public static final int TYPE_OPTION_IMG_NO = 0;

    //有图片
    public static final int TYPE_OPTION_IMG = 1;

    private String time;
    private String blogUrl;
    private String titleStr;
    private String content;
    private String imgUrl;
    private String master;
    /**
     * Kept as the text received; nothing here parses it as a number.
     */
    private String readNum;

    private boolean isRead;             // 是否已经读过该课程

    /**
     * Reads the seven strings in the order writeToParcel writes them. isRead is not among them, so
     * a rebuilt item starts with isRead false.
     */
    public static final Creator<OptionMustReadListItem> CREATOR = new Creator<OptionMustReadListItem>() {
        @Override
        public OptionMustReadListItem createFromParcel(Parcel in) {
            OptionMustReadListItem item = new OptionMustReadListItem();
            item.setTime(in.readString());
            item.setBlogUrl(in.readString());
            item.setTitleStr(in.readString());
            item.setContent(in.readString());
            item.setImgUrl(in.readString());
            item.setMaster(in.readString());
            item.setReadNum(in.readString());
            return item;
        }

        @Override
        public OptionMustReadListItem[] newArray(int size) {
            return new OptionMustReadListItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(blogUrl);
        dest.writeString(titleStr);
        dest.writeString(content);
        dest.writeString(imgUrl);
        dest.writeString(master);
        dest.writeString(readNum);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBlogUrl() {
        return blogUrl;
    }

    public void setBlogUrl(String blogUrl) {
        this.blogUrl = blogUrl;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * Computed from imgUrl on every call rather than stored, so setImgUrl changes the row type.
     * For example, imgUrl null or "" gives 0, and any other text gives 1.
     */
    @Override
    public int getItemType() {
        if (TextUtils.isEmpty(imgUrl)) {
            return TYPE_OPTION_IMG_NO;
        } else {
            return TYPE_OPTION_IMG;
        }
    }
}
