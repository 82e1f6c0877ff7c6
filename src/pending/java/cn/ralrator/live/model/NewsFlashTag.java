package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 快讯关联的标签：个股（名称 + 代码）或直播（名称）。
 */
public class NewsFlashTag implements Parcelable {
    private String name;
    private String stockCode;

    public static final Creator<NewsFlashTag> CREATOR = new Creator<NewsFlashTag>() {
        @Override
        public NewsFlashTag createFromParcel(Parcel source) {
            NewsFlashTag tag = new NewsFlashTag();
            tag.setName(source.readString());
            tag.setStockCode(source.readString());
            return tag;
        }

        @Override
        public NewsFlashTag[] newArray(int size) {
            return new NewsFlashTag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(stockCode);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }
}
