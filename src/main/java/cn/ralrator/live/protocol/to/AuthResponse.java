/*
 * Holds a user's identity-verification, risk-assessment and account-status values together with a
 * response status, and moves them through a Parcel inside a single Bundle. writeToParcel puts
 * every field under a key equal to its name, and the CREATOR reads each key back through the
 * matching setter. Adding a field therefore means touching the field, both Parcel methods and a
 * getter/setter pair. Most values are kept as raw strings, and isSetPassword, isRealName,
 * isSetBasicInfo and isHasRisk turn four of those status codes into booleans by exact string
 * comparison.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.RiskModel;

import java.util.ArrayList;

/**
 * @类名称 --> AuthResponse
 * @类功能 --> 实名认证参数
 */
public class AuthResponse implements Parcelable {
    /**
     * Status of the request this data came with; it travels in the same Bundle as every other
     * field.
     */
    private ResponseStatus responseStatus;

    /**
     * Verification status code; isRealName treats only the exact string "0" as not verified.
     */
    private String certificiteStatus;
    /**
     * Risk status code; isHasRisk reports true only for the exact string "2".
     */
    private String riskStatus;
    private String isHasRiskAccept;
    private String realName;
    private String certificateNo;
    private String riskUrl;
    private String riskInfo;
    private String isAppropriateness;
    private String contractUrl;
    private String protocolUrl;
    /**
     * Basic-information status code; isSetBasicInfo reports true only for "1".
     */
    private String informationStatus;
    private String proprietyStatus;
    private String country;
    private String gender;
    private String validTime;
    private String birthday;
    private String certificateType;
    /**
     * Starts as an empty list, so a freshly constructed response never returns null from
     * getUserList, though setUserList and unparcelling can still replace it with null.
     */
    private ArrayList<RiskModel> userList = new ArrayList<RiskModel>();
    private String phone;
    private String userRiskLevel;
    /**
     * Password status code; isSetPassword reports true only for "1".
     */
    private String passwordStatus;
    private String certificiteImg;
    private String certificiteDesc;

    private String riskDesc;

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // One Bundle holds every field, so the read side looks values up by name and the order of
        // the put calls here does not matter.
        Bundle bundle = new Bundle();

        bundle.putParcelable("responseStatus", responseStatus);
        bundle.putString("certificiteStatus", certificiteStatus);
        bundle.putString("riskStatus", riskStatus);
        bundle.putString("isHasRiskAccept", isHasRiskAccept);
        bundle.putString("realName", realName);
        bundle.putString("certificateNo", certificateNo);
        bundle.putString("riskUrl", riskUrl);
        bundle.putString("riskInfo", riskInfo);
        bundle.putString("isAppropriateness", isAppropriateness);
        bundle.putString("contractUrl", contractUrl);
        bundle.putString("protocolUrl", protocolUrl);
        bundle.putString("informationStatus", informationStatus);
        bundle.putString("proprietyStatus", proprietyStatus);
        bundle.putString("country", country);
        bundle.putString("gender", gender);
        bundle.putString("validTime", validTime);
        bundle.putString("birthday", birthday);
        bundle.putString("certificateType", certificateType);
        // A null userList is stored as null and comes back as null, replacing the empty default.
        bundle.putParcelableArrayList("userList", userList);
        bundle.putString("phone", phone);
        bundle.putString("userRiskLevel", userRiskLevel);
        bundle.putString("passwordStatus", passwordStatus);
        bundle.putString("certificiteImg", certificiteImg);
        bundle.putString("certificiteDesc", certificiteDesc);
        bundle.putString("riskDesc", riskDesc);
        // foreignerNotice and foreignerNoticeTel are declared near the end of the class, but field
        // order in Java does not limit access, and they are written like every other field.
        bundle.putString("foreignerNotice", foreignerNotice);
        bundle.putString("foreignerNoticeTel", foreignerNoticeTel);

        parcel.writeBundle(bundle);
    }


    /**
     * Android needs this public static CREATOR field to rebuild AuthResponse from a Parcel;
     * createFromParcel always returns a new instance, never null.
     */
    public static final Creator<AuthResponse> CREATOR = new Creator<AuthResponse>() {

        @Override
        public AuthResponse createFromParcel(Parcel parcel) {

            AuthResponse response = new AuthResponse();

            // The Creator's class loader lets the Bundle find ResponseStatus and RiskModel when
            // getParcelable and getParcelableArrayList unpack them.
            Bundle bundle = parcel.readBundle(this.getClass().getClassLoader());

            // Without a Bundle the response keeps its defaults: every string null and userList the
            // empty list from its initializer.
            if (bundle != null) {
                response.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                // Each getString gives null for a key absent from the Bundle, so a field missing
                // on the write side reads back as null rather than failing.
                response.setCertificiteStatus(bundle.getString("certificiteStatus"));
                response.setRiskStatus(bundle.getString("riskStatus"));
                response.setIsHasRiskAccept(bundle.getString("isHasRiskAccept"));
                response.setRealName(bundle.getString("realName"));
                response.setCertificateNo(bundle.getString("certificateNo"));
                response.setRiskUrl(bundle.getString("riskUrl"));
                response.setRiskInfo(bundle.getString("riskInfo"));
                response.setIsAppropriateness(bundle.getString("isAppropriateness"));
                response.setContractUrl(bundle.getString("contractUrl"));
                response.setProtocolUrl(bundle.getString("protocolUrl"));
                response.setInformationStatus(bundle.getString("informationStatus"));
                response.setProprietyStatus(bundle.getString("proprietyStatus"));
                response.setCountry(bundle.getString("country"));
                response.setGender(bundle.getString("gender"));
                response.setValidTime(bundle.getString("validTime"));
                response.setBirthday(bundle.getString("birthday"));
                response.setCertificateType(bundle.getString("certificateType"));
                // A missing userList key yields null here, overwriting the empty initial list.
                response.setUserList(bundle.getParcelableArrayList("userList"));
                response.setPhone(bundle.getString("phone"));
                response.setUserRiskLevel(bundle.getString("userRiskLevel"));
                response.setPasswordStatus(bundle.getString("passwordStatus"));
                response.setCertificiteImg(bundle.getString("certificiteImg"));
                response.setCertificiteDesc(bundle.getString("certificiteDesc"));
                response.setRiskDesc(bundle.getString("riskDesc"));
                response.setForeignerNotice(bundle.getString("foreignerNotice"));
                response.setForeignerNoticeTel(bundle.getString("foreignerNoticeTel"));
            }

            return response;
        }

        @Override
        public AuthResponse[] newArray(int i) {
            return new AuthResponse[i];
        }
    };

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getCertificiteStatus() {
        return certificiteStatus;
    }

    public void setCertificiteStatus(String certificiteStatus) {
        this.certificiteStatus = certificiteStatus;
    }

    public String getRiskStatus() {
        return riskStatus;
    }

    public void setRiskStatus(String riskStatus) {
        this.riskStatus = riskStatus;
    }

    public String getIsHasRiskAccept() {
        return isHasRiskAccept;
    }

    public void setIsHasRiskAccept(String isHasRiskAccept) {
        this.isHasRiskAccept = isHasRiskAccept;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getRiskUrl() {
        return riskUrl;
    }

    public void setRiskUrl(String riskUrl) {
        this.riskUrl = riskUrl;
    }

    public String getIsAppropriateness() {
        return isAppropriateness;
    }

    public void setIsAppropriateness(String isAppropriateness) {
        this.isAppropriateness = isAppropriateness;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getInformationStatus() {
        return informationStatus;
    }

    public void setInformationStatus(String informationStatus) {
        this.informationStatus = informationStatus;
    }

    public String getRiskInfo() {
        return riskInfo;
    }

    public void setRiskInfo(String riskInfo) {
        this.riskInfo = riskInfo;
    }

    public String getProprietyStatus() {
        return proprietyStatus;
    }

    public void setProprietyStatus(String proprietyStatus) {
        this.proprietyStatus = proprietyStatus;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show in this
     * response.
     */
    public ArrayList<RiskModel> getUserList() {
        return userList;
    }

    /**
     * Stores the caller's list by reference; null is accepted and later parcelled as null.
     */
    public void setUserList(ArrayList<RiskModel> userList) {
        this.userList = userList;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserRiskLevel() {
        return userRiskLevel;
    }

    public void setUserRiskLevel(String userRiskLevel) {
        this.userRiskLevel = userRiskLevel;
    }

    public String getPasswordStatus() {
        return passwordStatus;
    }

    public String getCertificiteImg() {
        return certificiteImg;
    }

    public void setCertificiteImg(String certificiteImg) {
        this.certificiteImg = certificiteImg;
    }

    public String getCertificiteDesc() {
        return certificiteDesc;
    }

    public void setCertificiteDesc(String certificiteDesc) {
        this.certificiteDesc = certificiteDesc;
    }

    public void setPasswordStatus(String passwordStatus) {
        this.passwordStatus = passwordStatus;
    }

    /**
     * Only the exact string "1" counts as set; null, "0" or any other text gives false.
     */
    public boolean isSetPassword() {
        if ("1".equals(this.passwordStatus))
            return true;
        return false;
    }

    /**
     * Unlike the other helpers this one defaults to true: only the exact string "0" gives false,
     * so null, an empty string or any other code such as "1" or "2" all give true.
     */
    public boolean isRealName() {
        if ("0".equals(this.certificiteStatus))
            return false;
        return true;
    }

    /**
     * True only for exactly "1"; null or any other code gives false.
     */
    public boolean isSetBasicInfo() {
        if ("1".equals(this.informationStatus))
            return true;
        return false;
    }

    /**
     * True only for exactly "2"; for example "1", "0" or null all give false.
     */
    public boolean isHasRisk() {
        if ("2".equals(this.riskStatus))
            return true;
        return false;
    }

    public String getRiskDesc() {
        return riskDesc;
    }

    public void setRiskDesc(String riskDesc) {
        this.riskDesc = riskDesc;
    }

    /**
     * 外部合股不给予开户提示，是否提示，没有提示时，为null
     */
    private String foreignerNotice;
    /**
     * Kept and parcelled separately from foreignerNotice; nothing here checks that the two are
     * both set or both null.
     */
    private String foreignerNoticeTel;

    public String getForeignerNotice() {
        return foreignerNotice;
    }

    public void setForeignerNotice(String foreignerNotice) {
        this.foreignerNotice = foreignerNotice;
    }

    public String getForeignerNoticeTel() {
        return foreignerNoticeTel;
    }

    public void setForeignerNoticeTel(String foreignerNoticeTel) {
        this.foreignerNoticeTel = foreignerNoticeTel;
    }
}
