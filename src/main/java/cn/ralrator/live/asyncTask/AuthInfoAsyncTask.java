/*
 * Sends a user-center form model to one of three endpoints chosen by a numeric type and reports
 * the result to a Handler. setType must run before execution because it sets both the type and the
 * URL. setModel and setHandler supply the payload and the receiver. doInBackground passes all
 * three to getResponse, and onPostExecute sends the Bundle tagged AUTH_INFO_HANDLER_KEY unless the
 * task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.model.BasicModel;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.Response;

public class AuthInfoAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private BasicModel model;
	private String url;
	private Handler handler;
	private UserCenterProtocol userCenterProtocol = UserCenterProtocol.getInstance();
	/**
	 * Only 0, 1 and 2 map to an endpoint. The field defaults to 0, but url stays null until
	 * setType is called.
	 */
	private int type;
	
	
	public void setModel(BasicModel model) {
		this.model = model;
	}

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
			// If the call throws, the exception is only printed and an empty Bundle is returned. A
			// null response also leaves the Bundle empty, with no fallback statusInfo as in the
			// other tasks.
			Response resp = userCenterProtocol.getResponse(type,url, model);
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
			msg.what = CowboyHandlerKey.AUTH_INFO_HANDLER_KEY;
			msg.setData(data);
			msg.sendToTarget();
		}
	}

	public void setType(int type) {
		this.type = type;
		// Any type other than 0, 1 or 2 is stored, but url keeps its earlier value, which is null
		// if setType was never called before.
		if(type == 0){
			url = "https://m.stocklive.example/api/user/certification/realname";
		}else if(type == 1){
			url = "https://m.stocklive.example/api/user/information/submit";
		}else if(type == 2){
			url = "https://m.stocklive.example/api/user/risk/save";
		}
	}


}
