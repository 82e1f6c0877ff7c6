/*
 * Loads the user's basic information through getBasicInfo on a background thread and sends the
 * result to a Handler tagged AUTH_INFO_FIX_HANDLER_KEY, unless the task was cancelled. No
 * constructor sets the handler, so setHandler must be called before execution.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.BasicInfoResponse;

public class AuthInfoFixAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	private UserCenterProtocol userCenterProtocol = UserCenterProtocol.getInstance();
	
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle data = new Bundle();
		try {
			BasicInfoResponse resp = userCenterProtocol.getBasicInfo();
			// A null response or a CowboyException leaves the Bundle without any keys; the
			// exception is only printed. Receivers must treat an empty Bundle as failure.
			if(resp != null){
				data.putParcelable("response",resp);
				data.putString("statusInfo", resp.getResponseStatus().getStatusInfo());
				data.putString("status", resp.getResponseStatus().getStatus());
			}
		} catch (CowboyException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	
	@Override
	protected void onPostExecute(Bundle data) {
		super.onPostExecute(data);
		if(!isCancelled()){
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.AUTH_INFO_FIX_HANDLER_KEY;
			msg.setData(data);
			msg.sendToTarget();
		}
	}


}
