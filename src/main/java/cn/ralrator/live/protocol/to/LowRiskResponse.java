/*
 * Carries a risk-check result with the text for the dialog that reports it (result, service phone,
 * title, button label) as a Parcelable. Its fields are written positionally, so reads in CREATOR
 * must follow the write order exactly.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 检测用户角色
 * 
 */
public class LowRiskResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private String riskInfo; // 评估结果
	private String tel; // 客服电话
	private String title; // 对话框header
	private String buttonDesc; // 对话框按钮文字
	public static final Creator<LowRiskResponse> CREATOR = new Creator<LowRiskResponse>(){

		@Override
		public LowRiskResponse createFromParcel(Parcel arg0) {
			LowRiskResponse lowRiskResponse=new LowRiskResponse();
			// Read order is status, riskInfo, tel, title, buttonDesc; the four strings share one
			// type, so a swap would go unnoticed and place text in the wrong field.
			lowRiskResponse.setResponseStatus((ResponseStatus)arg0.readParcelable(this.getClass().getClassLoader()));
			lowRiskResponse.setRiskInfo(arg0.readString());
			lowRiskResponse.setTel(arg0.readString());
			lowRiskResponse.setTitle(arg0.readString());
			lowRiskResponse.setButtonDesc(arg0.readString());
			return lowRiskResponse;
		}

		@Override
		public LowRiskResponse[] newArray(int arg0) {
			return new LowRiskResponse[arg0];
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
	
	public @Override
	void writeToParcel(Parcel arg0, int arg1) {
		// Keep this order in step with createFromParcel whenever a field is added.
		arg0.writeParcelable(responseStatus, arg1);
		arg0.writeString(riskInfo);
		arg0.writeString(tel);
		arg0.writeString(title);
		arg0.writeString(buttonDesc);
	}

	public String getRiskInfo() {
		return riskInfo;
	}

	public void setRiskInfo(String riskInfo) {
		this.riskInfo = riskInfo;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getButtonDesc() {
		return buttonDesc;
	}

	public void setButtonDesc(String buttonDesc) {
		this.buttonDesc = buttonDesc;
	}

}
