/*
 * Plain holder for a user's session and profile values, all kept as strings with no checks in the
 * setters. Unlike the response classes beside it, it implements neither Parcelable nor
 * Serializable.
 */
package cn.ralrator.live.model;

/**
 * 用户信息
 */
public class User {
	/**
	 * Values are set one by one through the setters, and a new User starts with every field null.
	 */
	private String cookie;
	private String nickName;
	private String headImg;
	// 牛人报表表头
	private String maxOrderItemId;
	// 牛人详情表头
	private String maxScriptId;
	// 推送表头
	private String cowboyNotificationId;
	//牛人资料维护更新时间
	private String databankMaxUpdateTime;
	private String realNameCertificateNo;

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

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getMaxOrderItemId() {
		return maxOrderItemId;
	}

	public void setMaxOrderItemId(String maxOrderItemId) {
		this.maxOrderItemId = maxOrderItemId;
	}

	/**
	 * The update time is kept as a string rather than a date type, so any comparison or parsing is
	 * left to callers.
	 */
	public String getDatabankMaxUpdateTime() {
		return databankMaxUpdateTime;
	}

	public void setDatabankMaxUpdateTime(String databankMaxUpdateTime) {
		this.databankMaxUpdateTime = databankMaxUpdateTime;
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

	public String getRealNameCertificateNo() {
		return realNameCertificateNo;
	}

	public void setRealNameCertificateNo(String realNameCertificateNo) {
		this.realNameCertificateNo = realNameCertificateNo;
	}
}
