/*
 * Holds the result of a home-screen load: a response status, update details, a group of string
 * flags, user profile text, topic ids, an ad list and a list of FirstItemModel entries. Every
 * field is parcelled inside one Bundle keyed by its field name, so writeToParcel and CREATOR must
 * use identical key strings, though not the same order. All flags and the server time are kept as
 * raw strings exactly as received; nothing here parses or checks them.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.AdModel;
import cn.ralrator.live.model.FirstItemModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 首页初始化请求
 */
public class IndexResponse implements Parcelable{

    private ResponseStatus responseStatus;
    /**
     * Raw string flag, compared as text against the must_update constants below.
     */
    private String mustUpdate;
    private String version;
    private String downloadUrl;
    private String hasUpdate;
    /**
     * This and the following HasNew fields are strings, not booleans; any value, including null,
     * passes through unchanged.
     */
    private String cowboyNotificationHasNew;
    private String dataBankHasNew;
    private String historyDataBankHasNew;
    private String askStockHasNew;
    private String upgradePrompt;
    private String nickName;
    private String headImg;
    /**
     * Kept as text and never parsed, so no time format is enforced here.
     */
    private String serverTime;
    private String lastTopicId;//用户最后查看的那个topic id
    private String newTopicId;//服务器最新置顶的topic id

    /**
     * Declared as ArrayList, so it goes straight into putParcelableArrayList without a cast.
     */
    private ArrayList<AdModel> adList;
    /**
     * Typed as List, but writeToParcel casts it to ArrayList, so whatever is stored here must be
     * an ArrayList or null before the object is parcelled, or the cast throws ClassCastException.
     */
    private List<FirstItemModel> indexDataList;

    /**
     * mustUpdate stays a String, so any check against these constants must use equals, not ==.
     */
    public static final String must_update_yes = "1";
    public static final String must_update_no = "0";

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getMustUpdate() {
        return mustUpdate;
    }

    public void setMustUpdate(String mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpgradePrompt() {
        return upgradePrompt;
    }

    public void setUpgradePrompt(String upgradePrompt) {
        this.upgradePrompt = upgradePrompt;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public ArrayList<AdModel> getAdList() {
        return adList;
    }

    public void setAdList(ArrayList<AdModel> adList) {
        this.adList = adList;
    }

    public List<FirstItemModel> getIndexDataList() {
        return indexDataList;
    }

    public void setIndexDataList(List<FirstItemModel> indexDataList) {
        this.indexDataList = indexDataList;
    }

    /**
     * Returns 0: no special contents such as file descriptors are reported to the parcel
     * framework.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(String hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getCowboyNotificationHasNew() {
        return cowboyNotificationHasNew;
    }

    public void setCowboyNotificationHasNew(String cowboyNotificationHasNew) {
        this.cowboyNotificationHasNew = cowboyNotificationHasNew;
    }

    public String getDataBankHasNew() {
        return dataBankHasNew;
    }

    public void setDataBankHasNew(String dataBankHasNew) {
        this.dataBankHasNew = dataBankHasNew;
    }

    public String getHistoryDataBankHasNew() {
        return historyDataBankHasNew;
    }

    public void setHistoryDataBankHasNew(String historyDataBankHasNew) {
        this.historyDataBankHasNew = historyDataBankHasNew;
    }

    public String getAskStockHasNew() {
        return askStockHasNew;
    }

    public void setAskStockHasNew(String askStockHasNew) {
        this.askStockHasNew = askStockHasNew;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One Bundle holds all seventeen values; a field left out of this list would silently come
        // back null after unparcelling.
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", responseStatus);
        bundle.putString("mustUpdate",mustUpdate);
        bundle.putString("version",version);
        bundle.putString("downloadUrl",downloadUrl);
        bundle.putString("hasUpdate",hasUpdate);
        bundle.putString("cowboyNotificationHasNew",cowboyNotificationHasNew);
        bundle.putString("dataBankHasNew",dataBankHasNew);
        bundle.putString("historyDataBankHasNew",historyDataBankHasNew);
        bundle.putString("askStockHasNew",askStockHasNew);
        bundle.putString("upgradePrompt",upgradePrompt);
        bundle.putString("nickName",nickName);
        bundle.putString("headImg",headImg);
        // serverTime, lastTopicId and newTopicId are written here even though their accessors are
        // declared after CREATOR.
        bundle.putString("serverTime",serverTime);
        bundle.putString("lastTopicId",lastTopicId);
        bundle.putString("newTopicId",newTopicId);
        bundle.putParcelableArrayList("adList", adList);
        // The cast is needed because putParcelableArrayList takes an ArrayList; a null
        // indexDataList casts fine and is stored as null.
        bundle.putParcelableArrayList("indexDataList", (ArrayList<FirstItemModel>) indexDataList);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<IndexResponse> CREATOR = new Parcelable.Creator<IndexResponse>() {
        @Override
        public IndexResponse createFromParcel(Parcel source) {
            IndexResponse indexResponse = new IndexResponse();
            // The Creator's class loader lets the Bundle rebuild ResponseStatus, AdModel and
            // FirstItemModel instances.
            Bundle bundle = source.readBundle(getClass().getClassLoader());
            // With a null Bundle the object is returned with every field null instead of failing.
            if(bundle != null) {
                indexResponse.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                // getString returns null for any absent key, so each string field may be null
                // after unparcelling.
                indexResponse.setMustUpdate(bundle.getString("mustUpdate"));
                indexResponse.setVersion(bundle.getString("version"));
                indexResponse.setDownloadUrl(bundle.getString("downloadUrl"));
                indexResponse.setHasUpdate(bundle.getString("hasUpdate"));
                indexResponse.setCowboyNotificationHasNew(bundle.getString("cowboyNotificationHasNew"));
                indexResponse.setDataBankHasNew(bundle.getString("dataBankHasNew"));
                indexResponse.setHistoryDataBankHasNew(bundle.getString("historyDataBankHasNew"));
                indexResponse.setAskStockHasNew(bundle.getString("askStockHasNew"));
                indexResponse.setUpgradePrompt(bundle.getString("upgradePrompt"));
                indexResponse.setNickName(bundle.getString("nickName"));
                indexResponse.setHeadImg(bundle.getString("headImg"));
                indexResponse.setServerTime(bundle.getString("serverTime"));
                indexResponse.setLastTopicId(bundle.getString("lastTopicId"));
                indexResponse.setNewTopicId(bundle.getString("newTopicId"));
                // The explicit type argument picks the element type for the generic
                // getParcelableArrayList call.
                indexResponse.setAdList(bundle.<AdModel>getParcelableArrayList("adList"));
                // getParcelableArrayList returns an ArrayList, so an unparcelled object passes the
                // cast in writeToParcel if it is parcelled again.
                indexResponse.setIndexDataList(bundle.<FirstItemModel>getParcelableArrayList("indexDataList"));
            }
            return indexResponse;
        }

        @Override
        public IndexResponse[] newArray(int size) {
            return new IndexResponse[size];
        }
    };

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getLastTopicId() {
        return lastTopicId;
    }

    public void setLastTopicId(String lastTopicId) {
        this.lastTopicId = lastTopicId;
    }

    public String getNewTopicId() {
        return newTopicId;
    }

    public void setNewTopicId(String newTopicId) {
        this.newTopicId = newTopicId;
    }
}
