/*
 * Holds the fields of one issue-detail record and moves them across Android Parcel boundaries. The
 * record has display strings, two nested lists of lock entries and announcements, and six trailing
 * lock figures. writeToParcel flattens the fields in one fixed sequence. CREATOR builds a fresh
 * instance and fills it through the setters by reading that same sequence back, so the two methods
 * must stay aligned field for field. The getters and setters only store and return references;
 * nothing is parsed, validated or copied.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * There is no explicit constructor, so CREATOR uses the implicit no-argument one and fills every
 * field afterwards. Any added constructor must keep that no-argument path available.
 */
public class IncreaseDetailModel implements Parcelable{

    /**
     * 行业名称
     */
    private String industryName;

    /**
     * 定增价
     */
    private String price;

    /**
     * 主要业务
     */
    private String priBiz;

    /**
     * 转股价
     */
    private String convertRate;

    /**
     * 规模
     */
    private String raiseInfo;

    /**
     * 较现价涨幅
     */
    private String priceIncreaseRate;

    /**
     * 增发上限
     */
    private String issCeil;

    /**
     * 定增款占比
     */
    private String raiseFundsRatio;

    /**
     * 最新价
     */
    private String latestPrice;

    /**
     * 定向增发
     */
    private String raiseFunds;

    /**
     * 占总股本比例
     */
    private String proportionOfTotalCapital;

    /**
     * 股东锁定情况
     */
    private List<StkLockObjList> stkLockObjList;

    /**
     * 股东公告
     */
    private List<AnnounmentModel> announmceList;

    /**
     * These six fields come after the two lists in the parcel layout, so they are written last and
     * read last. A new field must go in at the same position in both writeToParcel and
     * createFromParcel.
     */
    private String issuedRate;//增发比例
    private String actLockFund;//锁定资金
    private String lockPeriod;//锁定期
    private String actLockVol;//锁定量
    private String actEndDate;//解禁日
    private String lockFundRatio;//占总机构净资比例

    /**
     * Returns 0 because no field holds a file descriptor, which is the case the
     * CONTENTS_FILE_DESCRIPTOR bit exists for.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each value by position with no keys or tags, so the reader recovers fields purely by
     * order. Swapping two writeString calls without swapping the matching reads puts one string
     * into the other field with no error. A null string is allowed and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(industryName);
        dest.writeString(price);
        dest.writeString(priBiz);
        dest.writeString(convertRate);
        dest.writeString(raiseInfo);
        dest.writeString(priceIncreaseRate);
        dest.writeString(issCeil);
        dest.writeString(raiseFundsRatio);
        dest.writeString(latestPrice);
        dest.writeString(raiseFunds);
        dest.writeString(proportionOfTotalCapital);
        // writeTypedList writes the element count, then each element through its own
        // writeToParcel. A list of 2 lock entries writes 2 followed by the two entries. A null
        // list is written as -1 and reads back as null, not as an empty list.
        dest.writeTypedList(stkLockObjList);
        dest.writeTypedList(announmceList);
        dest.writeString(issuedRate);
        dest.writeString(actLockFund);
        dest.writeString(lockPeriod);
        dest.writeString(actLockVol);
        dest.writeString(actEndDate);
        dest.writeString(lockFundRatio);
    }

    /**
     * Parcel and Intent extras look this field up by name to rebuild instances, so it must keep
     * the name CREATOR and stay public static final.
     */
    public static final Creator<IncreaseDetailModel> CREATOR = new Creator<IncreaseDetailModel>() {
        @Override
        public IncreaseDetailModel createFromParcel(Parcel in) {
            // Starts from an empty instance and fills it through the setters in exactly the order
            // writeToParcel used.
            IncreaseDetailModel IncreaseDetailBean = new IncreaseDetailModel();
            IncreaseDetailBean.setIndustryName(in.readString());
            IncreaseDetailBean.setPrice(in.readString());
            IncreaseDetailBean.setPriBiz(in.readString());
            IncreaseDetailBean.setConvertRate(in.readString());
            IncreaseDetailBean.setRaiseInfo(in.readString());
            IncreaseDetailBean.setPriceIncreaseRate(in.readString());
            IncreaseDetailBean.setIssCeil(in.readString());
            IncreaseDetailBean.setRaiseFundsRatio(in.readString());
            IncreaseDetailBean.setLatestPrice(in.readString());
            IncreaseDetailBean.setRaiseFunds(in.readString());
            IncreaseDetailBean.setProportionOfTotalCapital(in.readString());
            // createTypedArrayList reads the count written above and calls StkLockObjList.CREATOR
            // once per element, returning a new ArrayList. The element class must therefore supply
            // a matching CREATOR of its own.
            IncreaseDetailBean.setStkLockObjList(in.createTypedArrayList(StkLockObjList.CREATOR));
            IncreaseDetailBean.setAnnounmceList(in.createTypedArrayList(AnnounmentModel.CREATOR));
            // The six trailing strings are read only after both lists are fully consumed, because
            // each list's size prefix decides how much of the parcel it spans.
            IncreaseDetailBean.setIssuedRate(in.readString());
            IncreaseDetailBean.setActLockFund(in.readString());
            IncreaseDetailBean.setLockPeriod(in.readString());
            IncreaseDetailBean.setActLockVol(in.readString());
            IncreaseDetailBean.setActEndDate(in.readString());
            IncreaseDetailBean.setLockFundRatio(in.readString());

            return IncreaseDetailBean ;
        }

        // Called when a parcel holds an array of this type; it only allocates, so every slot
        // starts as null.
        @Override
        public IncreaseDetailModel[] newArray(int size) {
            return new IncreaseDetailModel[size];
        }
    };

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriBiz() {
        return priBiz;
    }

    public void setPriBiz(String priBiz) {
        this.priBiz = priBiz;
    }

    public String getConvertRate() {
        return convertRate;
    }

    public void setConvertRate(String convertRate) {
        this.convertRate = convertRate;
    }

    public String getRaiseInfo() {
        return raiseInfo;
    }

    public void setRaiseInfo(String raiseInfo) {
        this.raiseInfo = raiseInfo;
    }

    public String getPriceIncreaseRate() {
        return priceIncreaseRate;
    }

    public void setPriceIncreaseRate(String priceIncreaseRate) {
        this.priceIncreaseRate = priceIncreaseRate;
    }

    public String getIssCeil() {
        return issCeil;
    }

    public void setIssCeil(String issCeil) {
        this.issCeil = issCeil;
    }

    public String getRaiseFundsRatio() {
        return raiseFundsRatio;
    }

    public void setRaiseFundsRatio(String raiseFundsRatio) {
        this.raiseFundsRatio = raiseFundsRatio;
    }

    public String getLatestPrice() {
        return latestPrice;
    }

    public void setLatestPrice(String latestPrice) {
        this.latestPrice = latestPrice;
    }

    public String getRaiseFunds() {
        return raiseFunds;
    }

    public void setRaiseFunds(String raiseFunds) {
        this.raiseFunds = raiseFunds;
    }

    public String getProportionOfTotalCapital() {
        return proportionOfTotalCapital;
    }

    public void setProportionOfTotalCapital(String proportionOfTotalCapital) {
        this.proportionOfTotalCapital = proportionOfTotalCapital;
    }

    /**
     * Returns the stored list reference itself, so a caller that modifies the list changes this
     * model's state directly.
     */
    public List<StkLockObjList> getStkLockObjList() {
        return stkLockObjList;
    }

    public void setStkLockObjList(List<StkLockObjList> stkLockObjList) {
        this.stkLockObjList = stkLockObjList;
    }

    public List<AnnounmentModel> getAnnounmceList() {
        return announmceList;
    }

    public void setAnnounmceList(List<AnnounmentModel> announmceList) {
        this.announmceList = announmceList;
    }

    public String getIssuedRate() {
        return issuedRate;
    }

    public void setIssuedRate(String issuedRate) {
        this.issuedRate = issuedRate;
    }

    public String getActLockFund() {
        return actLockFund;
    }

    public void setActLockFund(String actLockFund) {
        this.actLockFund = actLockFund;
    }

    public String getLockPeriod() {
        return lockPeriod;
    }

    public void setLockPeriod(String lockPeriod) {
        this.lockPeriod = lockPeriod;
    }

    public String getActLockVol() {
        return actLockVol;
    }

    public void setActLockVol(String actLockVol) {
        this.actLockVol = actLockVol;
    }

    public String getActEndDate() {
        return actEndDate;
    }

    public void setActEndDate(String actEndDate) {
        this.actEndDate = actEndDate;
    }

    public String getLockFundRatio() {
        return lockFundRatio;
    }

    public void setLockFundRatio(String lockFundRatio) {
        this.lockFundRatio = lockFundRatio;
    }
}
