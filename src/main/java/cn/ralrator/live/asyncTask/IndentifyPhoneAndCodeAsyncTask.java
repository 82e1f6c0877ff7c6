/*
 * Sends a mobile number and a verification code to the user-center protocol in the background and
 * reports the outcome to a Handler under BIND_PHONE_NUMBER_SUCCESS. All three inputs are fixed in
 * the constructor. The message key is the same whatever the outcome, so receivers must read
 * "status" and "statusInfo" from the Bundle to tell results apart.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.IndentifyPhoneAndCodeResponse;

public class IndentifyPhoneAndCodeAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private Handler handler;
	private String mobileno;
	private String verificationCode;

	
	public IndentifyPhoneAndCodeAsyncTask(Handler handler,String mobileno,String verificationCode){
		this.handler = handler;
		this.mobileno = mobileno; 
		this.verificationCode = verificationCode;
		
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle data = new Bundle();
			IndentifyPhoneAndCodeResponse r  = UserCenterProtocol.getInstance().indentifyPhoneAndCode(mobileno, verificationCode);
			data.putParcelable("response", r);
			// A null response or a missing status stores the fixed fallback status text with no
			// "status" key.
			if(r!=null && r.getResponseStatus()!=null){
				data.putString("statusInfo", r.getResponseStatus().getStatusInfo());
				data.putString("status", r.getResponseStatus().getStatus());
			}else{
				data.putString("statusInfo", "网络异常，检查网络并重试");
			}
			
			
			return data;
			
		} catch (CowboyException e) {
			return doException(e);
		}
	}
	
	@Override
	protected void onPostExecute(Bundle data) {
		super.onPostExecute(data);
		Message msg = handler.obtainMessage();
		// The message is sent only when the task was not cancelled.
		if (!isCancelled()) {
			
			msg.what = CowboyHandlerKey.BIND_PHONE_NUMBER_SUCCESS;
			msg.setData(data);
			msg.sendToTarget();
		}
	}

}
