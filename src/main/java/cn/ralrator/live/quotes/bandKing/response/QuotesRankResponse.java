/*
 * Serializable response model for one ranking page: status, payload, paging and timing values,
 * access flags, several URLs and text fields, live room info and renewal details. Most members are
 * plain getters and setters. Three helpers interpret fields: two compare string flags with "1",
 * and one builds styled renewal text from the remaining count.
 */
package cn.ralrator.live.quotes.bandKing.response;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.quotes.bandKing.model.LiveRoom;

import java.io.Serializable;

public class QuotesRankResponse implements Serializable {
    /**
     * QuotesListAsyncTask reads its status and statusInfo strings into the result Bundle, so a
     * non-null response is expected to carry one.
     */
    private ResponseStatus responseStatus;
    private QuotesData data ;
    private String pageNum;
    private int hasRight;
    private String url;
    private String contractUrl;
    private int hasNewStock;
    private int isTradeTime;
    private int refreshTime;
    private String webTitle;
    private String protocolUrl;
    private String timePoint;
    private String title;
    /**
     * An int kept apart from the String status held inside responseStatus; the two are not linked
     * here.
     */
    private int status;
    private String desc;
    private String poolName;
    private String declare;
    private String historyUrl;
    private LiveRoom liveroom;
    /**
     * A string flag read through isShowContinueButtom rather than a boolean.
     */
    private String continueButton;
    private String isContinue;
    /**
     * Inserted verbatim into the text built by getReNewContent.
     */
    private String remainingDate;
    private String propagandaUrl;

    /**
     * True only when continueButton is exactly "1"; null, "0" or any other text gives false.
     */
    public boolean isShowContinueButtom() {
        return "1".equals(continueButton);
    }

    /**
     * Same rule for isContinue: only the exact string "1" counts as renewable.
     */
    public boolean isCanReNew() {
        return "1".equals(isContinue);
    }

    /**
     * Builds two lines, a renew label and then a remaining-count line. The spans run from index 2,
     * the newline, to the end, so only the second line is greyed and shrunk to 75% size while the
     * label keeps its normal look. With remainingDate "30" the text has 8 characters and the spans
     * cover indexes 2 to 8; a null remainingDate is appended as the text "null".
     */
    public SpannableString getReNewContent() {
        SpannableString sp = new SpannableString("续订\n剩余" + remainingDate + "天");
        // Color.parseColor takes the #RRGGBB form; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
        // later at either edge outside the span.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 2, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new RelativeSizeSpan(0.75f), 2, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public QuotesData getData() {
        return data;
    }

    public void setData(QuotesData data) {
        this.data = data;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public int getHasRight() {
        return hasRight;
    }

    public void setHasRight(int hasRight) {
        this.hasRight = hasRight;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    public int getHasNewStock() {
        return hasNewStock;
    }

    public void setHasNewStock(int hasNewStock) {
        this.hasNewStock = hasNewStock;
    }

    public int getIsTradeTime() {
        return isTradeTime;
    }

    public void setIsTradeTime(int isTradeTime) {
        this.isTradeTime = isTradeTime;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getTimePoint() {
        return timePoint;
    }

    public void setTimePoint(String timePoint) {
        this.timePoint = timePoint;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPoolName() {
        return poolName;
    }

    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }

    public String getDeclare() {
        return declare;
    }

    public void setDeclare(String declare) {
        this.declare = declare;
    }

    public String getHistoryUrl() {
        return historyUrl;
    }

    public void setHistoryUrl(String historyUrl) {
        this.historyUrl = historyUrl;
    }

    public LiveRoom getLiveroom() {
        return liveroom;
    }

    public void setLiveroom(LiveRoom liveroom) {
        this.liveroom = liveroom;
    }

    public String getContinueButton() {
        return continueButton;
    }

    public void setContinueButton(String continueButton) {
        this.continueButton = continueButton;
    }

    public String getIsContinue() {
        return isContinue;
    }

    public void setIsContinue(String isContinue) {
        this.isContinue = isContinue;
    }

    public String getRemainingDate() {
        return remainingDate;
    }

    public void setRemainingDate(String remainingDate) {
        this.remainingDate = remainingDate;
    }

    public String getPropagandaUrl() {
        return propagandaUrl;
    }

    public void setPropagandaUrl(String propagandaUrl) {
        this.propagandaUrl = propagandaUrl;
    }
}
