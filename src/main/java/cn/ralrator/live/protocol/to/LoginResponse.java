/*
 * Holds the result of a login (session cookie, user identity and profile fields, several
 * high-water-mark ids, and two data-bank lists) and carries it as a Parcelable. All state is
 * packed into one Bundle keyed by field name, and CREATOR unpacks it through the setters. The two
 * lists are declared as List but are parcelled as ArrayList of Parcelables, which constrains what
 * callers may set.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.MyDataBankModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录返回结果
 *
 */
public class LoginResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private String cookie;
	private String userName;
	private String nickName;
	private String headImg;
	/**
	 * The max-update time and the max id fields that follow are carried as opaque strings; nothing
	 * in this class parses or compares them.
	 */
	private String databankMaxUpdateTime;
	private String maxOrderItemId;
	private String cowboyNotificationId;
	private String maxScriptId;
	private String phone;//手机号
	private String realName;//真实姓名
	private String certificateNo;//身份证号
    /**
     * Declared as List, but writeToParcel casts it to ArrayList, so any value set here must be an
     * ArrayList or null.
     */
    private List<MyDataBankModel> databankList;
    private List<MyDataBankModel> historyDatabankList;
	public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {

		@Override
		public LoginResponse createFromParcel(Parcel arg0) {
			LoginResponse loginResponse = new LoginResponse();
			// The Creator's class loader lets the Bundle resolve the nested ResponseStatus and
			// MyDataBankModel Parcelables.
			Bundle bundle = arg0.readBundle(this.getClass().getClassLoader());
			// With no Bundle, an empty LoginResponse with every field null is returned.
			if (bundle == null) {
				return loginResponse;
			}
			loginResponse.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
			loginResponse.setCookie(bundle.getString("cookie"));
			loginResponse.setNickName(bundle.getString("nickName"));
			loginResponse.setUserName(bundle.getString("userName"));
			loginResponse.setHeadImg(bundle.getString("headImg"));
			loginResponse.setDatabankMaxUpdateTime(bundle.getString("databankMaxUpdateTime"));
			loginResponse.setMaxOrderItemId(bundle.getString("maxOrderItemId"));
			loginResponse.setCowboyNotificationId(bundle.getString("cowboyNotificationId"));
			loginResponse.setMaxScriptId(bundle.getString("maxScriptId"));
            loginResponse.setPhone(bundle.getString("phone"));
			loginResponse.setRealName(bundle.getString("realName"));
			loginResponse.setCertificateNo(bundle.getString("certificateNo"));
            // The explicit type argument makes the returned ArrayList typed for the List-typed
            // setter.
            loginResponse.setDatabankList(bundle.<MyDataBankModel>getParcelableArrayList("databankList"));
            loginResponse.setHistoryDatabankList(bundle.<MyDataBankModel>getParcelableArrayList("historyDatabankList"));
			return loginResponse;
		}

		@Override
		public LoginResponse[] newArray(int arg0) {
			return new LoginResponse[arg0];
		}
	};

	public @Override
	int describeContents() {
		return 0;
	}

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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getDatabankMaxUpdateTime() {
		return databankMaxUpdateTime;
	}

	public void setDatabankMaxUpdateTime(String databankMaxUpdateTime) {
		this.databankMaxUpdateTime = databankMaxUpdateTime;
	}

	public String getMaxOrderItemId() {
		return maxOrderItemId;
	}

	public void setMaxOrderItemId(String maxOrderItemId) {
		this.maxOrderItemId = maxOrderItemId;
	}

	public String getCowboyNotificationId() {
		return cowboyNotificationId;
	}

	public void setCowboyNotificationId(String cowboyNotificationId) {
		this.cowboyNotificationId = cowboyNotificationId;
	}

	public String getMaxScriptId() {
		return maxScriptId;
	}

	public void setMaxScriptId(String maxScriptId) {
		this.maxScriptId = maxScriptId;
	}

	public List<MyDataBankModel> getDatabankList() {
		return databankList;
	}

	public void setDatabankList(List<MyDataBankModel> databankList) {
		this.databankList = databankList;
	}

	public List<MyDataBankModel> getHistoryDatabankList() {
		return historyDatabankList;
	}

	public void setHistoryDatabankList(List<MyDataBankModel> historyDatabankList) {
		this.historyDatabankList = historyDatabankList;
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

	public @Override
	void writeToParcel(Parcel arg0, int arg1) {
		// Keys written here must match those read in CREATOR; order inside the Bundle does not
		// matter.
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putString("cookie", cookie);
		bundle.putString("nickName", nickName);
		bundle.putString("userName", userName);
		bundle.putString("headImg", headImg);
		bundle.putString("databankMaxUpdateTime", databankMaxUpdateTime);
		bundle.putString("maxOrderItemId", maxOrderItemId);
		bundle.putString("cowboyNotificationId", cowboyNotificationId);
		bundle.putString("maxScriptId", maxScriptId);
        bundle.putString("phone", phone);
		bundle.putString("realName", realName);
		bundle.putString("certificateNo", certificateNo);
		// The raw ArrayList cast is what lets a List-typed field go through
		// putParcelableArrayList; a null list is put as null.
		bundle.putParcelableArrayList("databankList", (ArrayList) databankList);
		bundle.putParcelableArrayList("historyDatabankList", (ArrayList) historyDatabankList);
		arg0.writeBundle(bundle);
	}

}
