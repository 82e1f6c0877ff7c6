/*
 * Entry for one announcement in a list: detail id, date, title, source and announcement id.
 * writeToParcel writes detailId as a long and then the four strings. CREATOR reads the same
 * sequence back with the matching read calls. Any change to the field order must be made in both
 * places.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @ClassName: AnnounmentModel
 * @Description: 公告的实体类
 */
public class AnnounmentModel implements Parcelable {
    /**
     * Primitive long, so it is 0 when never set. It is written with writeLong and must be read
     * with readLong at the same position.
     */
    private long detailId;
    /**
     * 公告的发布日期
     */
    private String rptDate;

    private String title;

    /**
     * 公告的来源（中国投资者网 中国证券网 深圳证券交易所 证券时报）
     */
    private String media;

    /**
     * 公告的id
     */
    private String minId;
    /**
     * 必须实现接口
     *
     * @return
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Order: detailId, rptDate, title, media, minId. CREATOR depends on exactly this sequence.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(detailId);
        dest.writeString(rptDate);
        dest.writeString(title);
        dest.writeString(media);
        dest.writeString(minId);
    }

    public AnnounmentModel() {

    }

    /**
     * Android finds this field by the name CREATOR when rebuilding the object, so it must stay
     * public static final under that name.
     */
    public static final Creator<AnnounmentModel> CREATOR = new Creator<AnnounmentModel>() {
        @Override
        public AnnounmentModel createFromParcel(Parcel source) {
            AnnounmentModel model = new AnnounmentModel();
            model.setDetailId(source.readLong());
            model.setRptDate(source.readString());
            model.setTitle(source.readString());
            model.setMedia(source.readString());
            model.setMinId(source.readString());
            return model;
        }

        @Override
        public AnnounmentModel[] newArray(int size) {
            return new AnnounmentModel[size];
        }
    };

    public long getDetailId() {
        return detailId;
    }

    public void setDetailId(long detailId) {
        this.detailId = detailId;
    }

    public String getRptDate() {
        return rptDate;
    }

    public void setRptDate(String rptDate) {
        this.rptDate = rptDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getMinId() {
        return minId;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }
}
