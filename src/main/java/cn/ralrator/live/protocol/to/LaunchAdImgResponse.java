/*
 * Holds a response status, launch-image strings and a RedirectInfo, and parcels them by writing
 * each field straight to the Parcel in a fixed sequence, with no Bundle. createFromParcel reads
 * them back in exactly the same sequence, so adding, removing or reordering a write without
 * changing the reads shifts every later value into the wrong field. The two Boolean helpers treat
 * only the exact string "1" as true.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.RedirectInfo;
import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 启动页图片查询
 */
public class LaunchAdImgResponse implements Parcelable {

    private ResponseStatus responseStatus;

    private String show;//是否显示0不显示，1显示

    private String resource;//下载资源地址

    private String url;

    /**
     * Raw string, parcelled in fourth position between url and headerImg.
     */
    private String type;

    private String headerImg;//头图

    private String message;

    private String isBirthday;//是否是生日 1是

    private RedirectInfo redirectInfo;//跳转路由内容

    /**
     * Holds "1"; isBirthday() compares the isBirthday field with its own literal "1" rather than
     * with this constant.
     */
    public static final String TYPE_BIRTHDAY = "1";

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the object's class so readParcelable can rebuild it; a null
        // status is written as a null marker and reads back as null.
        dest.writeParcelable(responseStatus, flags);
        dest.writeString(show);
        dest.writeString(resource);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeString(headerImg);
        dest.writeString(message);
        // isBirthday is eighth; createFromParcel must read it eighth, straight after message.
        dest.writeString(isBirthday);
        // redirectInfo is written last, so it must stay the last read in createFromParcel.
        dest.writeParcelable(redirectInfo, flags);

    }

    public static final Parcelable.Creator<LaunchAdImgResponse> CREATOR = new Parcelable.Creator<LaunchAdImgResponse>() {
        @Override
        public LaunchAdImgResponse createFromParcel(Parcel source) {
            LaunchAdImgResponse response = new LaunchAdImgResponse();
            // The reads below mirror the writes one for one; the Creator's class loader is needed
            // to rebuild ResponseStatus.
            response.setResponseStatus((ResponseStatus) source.readParcelable(getClass().getClassLoader()));
            response.setShow(source.readString());
            response.setResource(source.readString());
            response.setUrl(source.readString());
            response.setType(source.readString());
            response.setHeaderImg(source.readString());
            response.setMessage(source.readString());
            response.setIsBirthday(source.readString());
            // The explicit type argument fixes the return type of readParcelable, so no cast is
            // needed here.
            response.setRedirectInfo(source.<RedirectInfo>readParcelable(getClass().getClassLoader()));
            return response;
        }

        @Override
        public LaunchAdImgResponse[] newArray(int size) {
            return new LaunchAdImgResponse[size];
        }
    };

    /**
     * The field has no plain getter; it is exposed only through isBirthday().
     */
    public void setIsBirthday(String isBirthday) {
        this.isBirthday = isBirthday;
    }

    /**
     * Returns a boxed Boolean that is never null: true only for exactly "1", false for "0", null
     * or any other text such as " 1".
     */
    public Boolean isShow() {
        return "1".equals(show);
    }

    /**
     * Same rule as isShow: only the exact string "1" counts as true.
     */
    public Boolean isBirthday() {
        return "1".equals(isBirthday);
    }

    public RedirectInfo getRedirectInfo() {
        return redirectInfo;
    }

    public void setRedirectInfo(RedirectInfo redirectInfo) {
        this.redirectInfo = redirectInfo;
    }
}
