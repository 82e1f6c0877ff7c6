/*
 * Carries the home-page activity popup returned by the server, together with the response status.
 * It holds whether to show the popup, its URL, size, display type and width ratio, the
 * image-redirect target, the business, redirect and activity ids, and the close-button flag.
 * Setters fill it. It crosses a Parcel by packing every field into one Bundle under a string key
 * in writeToParcel and unpacking the same keys in CREATOR. The keys are the only link between the
 * two sides, so a renamed or added field must change in both places.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.ShareWebsiteInfo;

/**
 * 平台首页活动返回参数
 */
public class IndexPageActivitiesResponse implements Parcelable {

    private String show;
    private String url;
    private ResponseStatus responseStatus;
    private String width;//弹框宽
    private String height;//弹框高
    private String showType;//弹框类型
    private String showWidthPrecent;//显示图片宽度比例 75%
    private ShareWebsiteInfo imgRedirect;//图片重定向信息
    private String bussinessId;  //目标页面业务id 如 主播id、问一问定服务id
    private String redirectType;  //目标跳转页面类型代码
    private String activityId;  //活动id

    /**
     * Type codes held as plain, non-final strings; nothing in this class compares showType with
     * them.
     */
    public static String HTM="HTM";
    public static String IMG="IMG";

    /**
     * Holds the same text that isShow tests for, but isShow uses its own literal, so changing this
     * field does not change isShow.
     */
    public static String IS_SHOW="1";

    private String showCloseBtn;

    /**
     * True only when show is exactly the string "1". Null, "0", "true" and " 1" all give false,
     * and the boxed result is never null.
     */
    public Boolean isShow() {
        return "1".equals(show);
    }
    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }
    public String getShow() {
        return show;
    }
    public void setShow(String show) {
        this.show = show;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }
    public String getWidth() {
        return width;
    }
    public void setWidth(String width) {
        this.width = width;
    }
    public String getHeight() {
        return height;
    }
    public ShareWebsiteInfo getImgRedirect() {
        return imgRedirect;
    }
    public void setImgRedirect(ShareWebsiteInfo imgRedirect) {
        this.imgRedirect = imgRedirect;
    }
    public String getShowWidthPrecent() {
        return showWidthPrecent;
    }
    public void setShowWidthPrecent(String showWidthPrecent) {
        this.showWidthPrecent = showWidthPrecent;
    }
    public void setHeight(String height) {
        this.height = height;
    }
    public String getShowType() {
        return showType;
    }
    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getBussinessId() {
        return bussinessId;
    }

    public void setBussinessId(String bussinessId) {
        this.bussinessId = bussinessId;
    }

    public String getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(String redirectType) {
        this.redirectType = redirectType;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getShowCloseBtn() {
        return showCloseBtn;
    }

    public void setShowCloseBtn(String showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Values go into a Bundle rather than straight onto the Parcel, so fields are matched by key
     * and the read side may take them in any order (it reads url before show). A null field is
     * stored as null under its key and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", this.responseStatus);
        bundle.putString("show", this.show);
        bundle.putString("url", this.url);
        bundle.putString("width", this.width);
        bundle.putString("height", this.height);
        bundle.putString("showType", this.showType);
        bundle.putString("showWidthPrecent", this.showWidthPrecent);
        bundle.putParcelable("imgRedirect", this.imgRedirect);
        bundle.putString("bussinessId", this.bussinessId);
        bundle.putString("redirectType", this.redirectType);
        bundle.putString("activityId", this.activityId);
        bundle.putString("showCloseBtn", this.showCloseBtn);

        out.writeBundle(bundle);
    }
    public static final Creator<IndexPageActivitiesResponse> CREATOR = new Creator<IndexPageActivitiesResponse>() {
        public IndexPageActivitiesResponse createFromParcel(Parcel in) {
            IndexPageActivitiesResponse ir = new IndexPageActivitiesResponse();
            // The Creator's class loader is passed so the Bundle can find the classes needed to
            // rebuild the nested ResponseStatus and ShareWebsiteInfo values.
            Bundle bundle = in.readBundle(getClass().getClassLoader());
            // If no Bundle was written, the result has every field null, so isShow then returns
            // false.
            if (bundle != null) {
                ir.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                ir.setUrl(bundle.getString("url"));
                ir.setShow(bundle.getString("show"));
                ir.setWidth(bundle.getString("width"));
                ir.setHeight(bundle.getString("height"));
                ir.setShowType(bundle.getString("showType"));
                ir.setShowWidthPrecent(bundle.getString("showWidthPrecent"));
                ir.setImgRedirect((ShareWebsiteInfo)bundle.getParcelable("imgRedirect"));
                ir.setBussinessId(bundle.getString("bussinessId"));
                ir.setRedirectType(bundle.getString("redirectType"));
                ir.setActivityId(bundle.getString("activityId"));
                ir.setShowCloseBtn(bundle.getString("showCloseBtn"));
            }
            return ir;
        }

        public IndexPageActivitiesResponse[] newArray(int size) {
            return new IndexPageActivitiesResponse[size];
        }
    };
}
