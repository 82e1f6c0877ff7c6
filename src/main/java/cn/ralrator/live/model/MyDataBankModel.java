/*
 * Holds one data-bank item as a set of strings and moves it across Android parcels. writeToParcel
 * packs every field into a single Bundle keyed by the field's own name, and the creator reads each
 * key back through the matching setter. Because values are looked up by key, their order inside
 * the Bundle does not matter, but the key strings on both sides must match exactly. A parcel that
 * yields no Bundle produces a model whose fields are all null.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class MyDataBankModel implements Parcelable {
    private String dataId;//	数据宝id
    private String title;//	投教资料 标题
    private String updateTime;//	投教资料 更新日期
    private String author;//	投教资料 作者
    private String url;//  投教资料 作者url跳转地址
    private String dataBankType;//	投教资料 对应类型:1：直播课，2：最新录播，3：往期直播，4：精彩集锦，5：独家策略，6：观点评论，7：名家讲座
    private String orderItemId;//	 订单id
    private String isUpdate;//	是否最新更新：0否；1是
    private String serviceDate;//	服务期限
    private String isHistory;//	判断数据宝是否过期 ，0代表未过期，1：已过期，2：即将过期
    /**
     * Has no listed meaning, but it is parcelled under the key "allDataType" like every other
     * field.
     */
    private String allDataType;

    @Override
    public int describeContents() {
        // Returns 0 because every value written is a String, so the parcel carries no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // To add a field, add a put here and a get in createFromParcel with the identical key. A
        // key that is missing on read simply yields null for that field.
        Bundle bundle = new Bundle();
        bundle.putString("dataId", dataId);
        bundle.putString("title", title);
        bundle.putString("updateTime", updateTime);
        bundle.putString("author", author);
        bundle.putString("url", url);
        bundle.putString("dataBankType", dataBankType);
        bundle.putString("orderItemId", orderItemId);
        bundle.putString("isUpdate", isUpdate);
        bundle.putString("isHistory", isHistory);
        bundle.putString("serviceDate", serviceDate);
        bundle.putString("allDataType", allDataType);
        dest.writeBundle(bundle);
    }

    public static final Creator<MyDataBankModel> CREATOR = new Creator<MyDataBankModel>() {
        @Override
        public MyDataBankModel createFromParcel(Parcel source) {
            MyDataBankModel model = new MyDataBankModel();
            // The creator's class loader is handed to the Bundle so it can resolve classes when
            // unpacking; every entry stored here is a String.
            Bundle bundle = source.readBundle(getClass().getClassLoader());
            // When the parcel holds no Bundle, this step is skipped and every field stays null
            // instead of failing.
            if (bundle != null) {
                model.setDataId(bundle.getString("dataId"));
                model.setTitle(bundle.getString("title"));
                model.setUpdateTime(bundle.getString("updateTime"));
                model.setAuthor(bundle.getString("author"));
                model.setUrl(bundle.getString("url"));
                model.setDataBankType(bundle.getString("dataBankType"));
                model.setOrderItemId(bundle.getString("orderItemId"));
                model.setIsUpdate(bundle.getString("isUpdate"));
                model.setIsHistory(bundle.getString("isHistory"));
                model.setServiceDate(bundle.getString("serviceDate"));
                model.setAllDataType(bundle.getString("allDataType"));
            }
            return model;
        }

        @Override
        public MyDataBankModel[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null, as the Parcelable
            // contract requires.
            return new MyDataBankModel[size];
        }
    };

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDataBankType() {
        return dataBankType;
    }

    public void setDataBankType(String dataBankType) {
        this.dataBankType = dataBankType;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getIsHistory() {
        return isHistory;
    }

    public void setIsHistory(String isHistory) {
        this.isHistory = isHistory;
    }

    public String getAllDataType() {
        return allDataType;
    }

    public void setAllDataType(String allDataType) {
        this.allDataType = allDataType;
    }
}
