/*
 * Carries the registration result and makes it Parcelable: a status object, the session cookie,
 * name, contact and identity strings, and four header marker strings. writeToParcel puts all
 * eleven values into one Bundle under their field names, the status as a Parcelable and the rest
 * as strings. CREATOR reads them back by key. The fields are declared in two groups with accessors
 * between them, and the Bundle covers every field.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 注册接口返回参数
 */
public class RegisterResponse implements Parcelable {
    /**
     * This is read back through the Bundle, so its class must be reachable by the loader passed in
     * createFromParcel.
     */
    private ResponseStatus responseStatus;
    private String cookie; // cookie value
    private String nickName; // 微信报表部分字段
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    /**
     * Declared after their getters and setters, which Java allows. Like the fields above, they
     * default to null.
     */
    private String phone;
    private String realName;
    private String certificateNo;
    private String maxOrderItemId;// 微信报表-表头
    private String maxScriptId; // 微信牛人详情-表头
    private String cowboyNotificationId;// 微信推送-表头
    private String databankMaxUpdateTime;//微信牛人资料-表头

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMaxOrderItemId() {
        return maxOrderItemId;
    }

    public void setMaxOrderItemId(String maxOrderItemId) {
        this.maxOrderItemId = maxOrderItemId;
    }

    public String getMaxScriptId() {
        return maxScriptId;
    }

    public void setMaxScriptId(String maxScriptId) {
        this.maxScriptId = maxScriptId;
    }

    public String getCowboyNotificationId() {
        return cowboyNotificationId;
    }

    public void setCowboyNotificationId(String cowboyNotificationId) {
        this.cowboyNotificationId = cowboyNotificationId;
    }

    public String getDatabankMaxUpdateTime() {
        return databankMaxUpdateTime;
    }

    public void setDatabankMaxUpdateTime(String databankMaxUpdateTime) {
        this.databankMaxUpdateTime = databankMaxUpdateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every key here has a matching getString or getParcelable in createFromParcel. A key
        // changed on only one side reads back null.
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", responseStatus);
        bundle.putString("cookie", this.cookie);
        bundle.putString("nickName", this.nickName);
        bundle.putString("userName", this.userName);
        bundle.putString("maxOrderItemId", this.maxOrderItemId);
        bundle.putString("maxScriptId", this.maxScriptId);
        bundle.putString("cowboyNotificationId", this.cowboyNotificationId);
        bundle.putString("databankMaxUpdateTime", this.databankMaxUpdateTime);
        bundle.putString("phone", this.phone);
        bundle.putString("realName", this.realName);
        bundle.putString("certificateNo", this.certificateNo);
        dest.writeBundle(bundle);
    }

    public static final Creator<RegisterResponse> CREATOR = new Creator<RegisterResponse>() {
        @Override
        public RegisterResponse createFromParcel(Parcel source) {
            RegisterResponse registerResponse = new RegisterResponse();
            // The loader of the status class is used to rebuild the Parcelable stored under
            // responseStatus. The other entries are strings and need no loader.
            Bundle bundle = source.readBundle(ResponseStatus.class.getClassLoader());
            // With no Bundle, the object is returned with all fields null.
            if (bundle != null) {
                registerResponse.setResponseStatus(bundle.<ResponseStatus>getParcelable("responseStatus"));

                // Each string is read by the key it was written with. The order here does not
                // matter because the Bundle is keyed.
                registerResponse.setCookie(bundle.getString("cookie"));
                registerResponse.setNickName(bundle.getString("nickName"));
                registerResponse.setUserName(bundle.getString("userName"));
                registerResponse.setMaxOrderItemId(bundle.getString("maxOrderItemId"));
                registerResponse.setMaxScriptId(bundle.getString("maxScriptId"));
                registerResponse.setCowboyNotificationId(bundle.getString("cowboyNotificationId"));
                registerResponse.setDatabankMaxUpdateTime(bundle.getString("databankMaxUpdateTime"));
                registerResponse.setPhone(bundle.getString("phone"));
                registerResponse.setRealName(bundle.getString("realName"));
                registerResponse.setCertificateNo(bundle.getString("certificateNo"));
            }
            return registerResponse;
        }

        // newArray only allocates an array of nulls of the requested size for the Parcelable
        // framework.
        @Override
        public RegisterResponse[] newArray(int size) {
            return new RegisterResponse[size];
        }
    };
}
