/*
 * Carries the fields of a received notification between Android components: message kind, page
 * target, data-bank, live-room, video, feedback and component data. All twenty-two instance fields
 * are Strings. They are packed into one Bundle under keys equal to the field names, and the
 * creator reads each key back through its setter. The TYPE_NOTIFICATION_ constants hold the
 * strings listed for msgType, and the TYPE_ALL_ constants hold numeric codes written as strings.
 * isShareAble is the only method that interprets a value rather than just storing it.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class NotificationReceiverModel implements Parcelable {

    private String msgType; // 消息的类型:dataBank 数据宝 feedback 系统反馈 与 script 话术
    private String pageTitle; // 标题
    private String pageUrl; // Url地址
    private String dataBankId; // 数据宝id
    private String lastUpdateTime; // 最后更新时间
    private String allDataType; // 数据宝类型
    private String roomId; // 直播间id
    private String stockCode; // 直播间对应展示的股票代码
    private String stockName; // 直播间对应展示的股票简称
    private String videoId; // 视频id
    private String shareDescrip; // 分享描述
    /**
     * Kept as the raw String; isShareAble turns it into a boolean.
     */
    private String isShare; // 判断是否分享当前视频(isShare为1时视为可以分享，为0或者为null，都视为不能分享)
    private String type; // 投教资料 对应类型:1：直播课，2：最新录播，3：往期直播，4：精彩集锦，5：独家策略，6：观点评论，7：名家讲座
    private String refBusinessId; // 引用业务id（orderItemId）
    private String notifyTitle; // 标题
    private String notifyContent; // 描述
    private String typePage; // 消息类型 text 描述/url 网页 ；cy 槽友 pdf  pdf文件 file 文件
    private String feedbackId; // 反馈id
    private String videoVo;
    private String pageType;
    private String className;
    /**
     * Held as one String, not a Map, so it parcels with putString like every other field.
     */
    private String paramsMap; // 传递给元组件参数
    /**
     * Codes are Strings, so they must be compared with equals against string fields. They are not
     * in numeric order, and "10" and "11" sit among the single-digit codes.
     */
    public static final String TYPE_ALL_VIDEO = "4"; // 4：精彩集锦
    public static final String TYPE_ALL_LIVE_RECORDING = "11"; // 11：直播录课
    public static final String TYPE_ALL_LIVE = "2"; // 2：最新录播
    public static final String TYPE_ALL_STOCK = "3"; // 3：往期直播
    public static final String TYPE_ALL_LIVE_BROADCAST = "10"; // 10：直播课
    public static final String TYPE_ALL_TREASURE = "5"; // 5：独家策略
    public static final String TYPE_ALL_PRODUCT_INDEX = "7";    //7：产品话术直播课
    public static final String TYPE_ALL_PRODUCT_SELL = "8";    //8：产品话术销售课
    /**
     * Three of these values, "dataBank", "script" and "feedback", are the msgType values named on
     * that field; "all" is listed only here.
     */
    public static final String TYPE_NOTIFICATION_ALL = "all"; // 跳转至Flash列表
    public static final String TYPE_NOTIFICATION_TREASURE = "dataBank"; // 跳转至数据宝
    public static final String TYPE_NOTIFICATION_SCRIPT = "script"; // 跳转至话术
    public static final String TYPE_NOTIFICATION_FEEDBACK = "feedback"; // 跳转至系统反馈

    /**
     * Used by CREATOR; leaves every field null until the setters fill it.
     */
    public NotificationReceiverModel() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because only Strings are written, so no file descriptors travel in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All twenty-two fields go into one Bundle. Adding a field needs a put here and a get with
        // the same key in createFromParcel, or it reads back as null.
        Bundle bundle = new Bundle();
        bundle.putString("msgType", msgType);
        bundle.putString("pageTitle", pageTitle);
        bundle.putString("pageUrl", pageUrl);
        bundle.putString("dataBankId", dataBankId);
        bundle.putString("lastUpdateTime", lastUpdateTime);
        bundle.putString("allDataType", allDataType);
        bundle.putString("roomId", roomId);
        bundle.putString("stockCode", stockCode);
        bundle.putString("stockName", stockName);
        bundle.putString("videoId", videoId);
        bundle.putString("shareDescrip", shareDescrip);
        bundle.putString("isShare", isShare);
        bundle.putString("type", type);
        bundle.putString("refBusinessId", refBusinessId);
        bundle.putString("notifyTitle", notifyTitle);
        bundle.putString("notifyContent", notifyContent);
        bundle.putString("typePage", typePage);
        bundle.putString("feedbackId", feedbackId);
        bundle.putString("videoVo", videoVo);
        bundle.putString("pageType", pageType);
        bundle.putString("className", className);
        bundle.putString("paramsMap", paramsMap);
        dest.writeBundle(bundle);
    }

    public static final Creator<NotificationReceiverModel> CREATOR = new Creator<NotificationReceiverModel>() {
        @Override
        public NotificationReceiverModel createFromParcel(Parcel source) {
            NotificationReceiverModel model = new NotificationReceiverModel();
            // Reads with the creator's class loader so the Bundle can resolve classes while
            // unpacking; every entry here is a String.
            Bundle bundle = source.readBundle(getClass().getClassLoader());
            // A missing Bundle skips all setters, leaving a model whose fields are all null rather
            // than throwing.
            if (bundle != null) {
                model.setMsgType(bundle.getString("msgType"));
                model.setPageTitle(bundle.getString("pageTitle"));
                model.setPageUrl(bundle.getString("pageUrl"));
                model.setDataBankId(bundle.getString("dataBankId"));
                model.setLastUpdateTime(bundle.getString("lastUpdateTime"));
                model.setAllDataType(bundle.getString("allDataType"));
                model.setRoomId(bundle.getString("roomId"));
                model.setStockCode(bundle.getString("stockCode"));
                model.setStockName(bundle.getString("stockName"));
                model.setVideoId(bundle.getString("videoId"));
                model.setShareDescrip(bundle.getString("shareDescrip"));
                model.setIsShare(bundle.getString("isShare"));
                model.setType(bundle.getString("type"));
                model.setRefBusinessId(bundle.getString("refBusinessId"));
                model.setNotifyTitle(bundle.getString("notifyTitle"));
                model.setNotifyContent(bundle.getString("notifyContent"));
                model.setTypePage(bundle.getString("typePage"));
                model.setFeedbackId(bundle.getString("feedbackId"));
                model.setVideoVo(bundle.getString("videoVo"));
                model.setPageType(bundle.getString("pageType"));
                model.setClassName(bundle.getString("className"));
                model.setParamsMap(bundle.getString("paramsMap"));
            }
            return model;
        }

        @Override
        public NotificationReceiverModel[] newArray(int size) {
            // Returns an array of nulls with the requested length.
            return new NotificationReceiverModel[size];
        }
    };

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getDataBankId() {
        return dataBankId;
    }

    public void setDataBankId(String dataBankId) {
        this.dataBankId = dataBankId;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getAllDataType() {
        return allDataType;
    }

    public void setAllDataType(String allDataType) {
        this.allDataType = allDataType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRefBusinessId() {
        return refBusinessId;
    }

    public void setRefBusinessId(String refBusinessId) {
        this.refBusinessId = refBusinessId;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public String getTypePage() {
        return typePage;
    }

    public void setTypePage(String typePage) {
        this.typePage = typePage;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getShareDescrip() {
        return shareDescrip;
    }

    public void setShareDescrip(String shareDescrip) {
        this.shareDescrip = shareDescrip;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getIsShare() {
        return isShare;
    }

    /**
     * Stores the value as given, with no normalisation; only isShareAble decides what counts as
     * shareable.
     */
    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getVideoVo() {
        return videoVo;
    }

    public void setVideoVo(String videoVo) {
        this.videoVo = videoVo;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getParamsMap() {
        return paramsMap;
    }

    public void setParamsMap(String paramsMap) {
        this.paramsMap = paramsMap;
    }

    /**
     * Only the exact string "1" counts as shareable. For example, "1" gives true, while "0", null,
     * "true" and " 1" all give false; calling equals on the literal makes null safe.
     */
    public boolean isShareAble() {
        return "1".equals(isShare);
    }
}
