/*
 * Sends a mobile number and verification code to validatePhoneAndCode in the background and stores
 * the response and its status fields in a Bundle. If the response is null or a CowboyException is
 * thrown, only the network-error statusInfo is stored. Once finished and not cancelled, the Bundle
 * goes to the Handler as a VALIDATE_PHONE_AND_CODE message. Set mobileno and verificationCode
 * through their setters before execution. doInBackground reads the userCenterProtocol field rather
 * than the singleton, so setUserCenterProtocol can replace the instance used.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.ValidatePhoneAndCodeResponse;

public class ValidatePhoneAndCodeAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private UserCenterProtocol userCenterProtocol = UserCenterProtocol.getInstance();
	private Handler handler;
	private String mobileno;
	private String verificationCode;
	public ValidatePhoneAndCodeAsyncTask(Handler handler){
		this.handler = handler;
	}
	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		try {
			ValidatePhoneAndCodeResponse response = userCenterProtocol.validatePhoneAndCode(mobileno,verificationCode);
			bundle.putParcelable("response",response);
			if(response != null){
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			}else{
				bundle.putString("statusInfo","网络异常，请连接网络后重试");
			}
		} catch (CowboyException e) {
			bundle.putString("statusInfo","网络异常，请连接网络后重试");
		}

		return bundle;
	}
	@Override
	protected void onPostExecute(Bundle result){
		super.onPostExecute(result);
		Message msg = handler.obtainMessage();
		if(!this.isCancelled()){
			msg.what = CowboyHandlerKey.VALIDATE_PHONE_AND_CODE;
			msg.setData(result);
			msg.sendToTarget();
		}
	}
	public UserCenterProtocol getUserCenterProtocol() {
		return userCenterProtocol;
	}
	/**
	 * Takes effect only if called before execution, because doInBackground reads this field when
	 * it runs.
	 */
	public void setUserCenterProtocol(UserCenterProtocol userCenterProtocol) {
		this.userCenterProtocol = userCenterProtocol;
	}
	public String getMobileno() {
		return mobileno;
	}
	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}
	public String getVerificationCode() {
		return verificationCode;
	}
	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
	public Handler getHandler() {
		return handler;
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
