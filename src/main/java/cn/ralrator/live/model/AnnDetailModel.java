package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @ClassName: AnnDetailModel
 * @Description:公告的详细内容:实体类
 */
public class AnnDetailModel implements Parcelable {

    private String title; // the title of announcement
    private String rptDate; // the date of announcement
    private String pdfContent; // 公告的正文内容
    /**
     * Reached through getAnnouncementLink and setAnnouncementLink; there is no getter or setter
     * named after the field.
     */
    private String acceRoute; // 附件公告
    private String content; // 公告的正文内容（普通公告）
    private String media;   //公告来源

    /**
     * @方法说明 描述内容
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @方法说明 对象内数据传到包对象
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(rptDate);
        dest.writeString(pdfContent);
        dest.writeString(acceRoute);
        dest.writeString(content);
        dest.writeString(media);
    }

    public AnnDetailModel() {

    }

    public static final Creator<AnnDetailModel> CREATOR = new Creator<AnnDetailModel>() {
        @Override
        public AnnDetailModel createFromParcel(Parcel source) {
            AnnDetailModel model = new AnnDetailModel();
            model.setTitle(source.readString());
            model.setRptDate(source.readString());
            model.setPdfContent(source.readString());
            // This fourth string is acceRoute, set through its link setter.
            model.setAnnouncementLink(source.readString());
            model.setContent(source.readString());
            model.setMedia(source.readString());
            return model;
        }

        @Override
        public AnnDetailModel[] newArray(int size) {
            return new AnnDetailModel[size];
        }
    };

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the rptDate
     */
    public String getRptDate() {
        return rptDate;
    }

    /**
     * @param rptDate the rptDate to set
     */
    public void setRptDate(String rptDate) {
        this.rptDate = rptDate;
    }

    /**
     * @return the pdfContent
     */
    public String getPdfContent() {
        return pdfContent;
    }

    /**
     * @param pdfContent the pdfContent to set
     */
    public void setPdfContent(String pdfContent) {
        this.pdfContent = pdfContent;
    }

    public String getAnnouncementLink() {
        return acceRoute;
    }

    public void setAnnouncementLink(String acceRoute) {
        this.acceRoute = acceRoute;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }
}
