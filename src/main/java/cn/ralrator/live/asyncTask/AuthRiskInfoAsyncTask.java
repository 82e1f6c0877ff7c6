/*
 * Submits a list of risk-assessment answers to a caller-supplied URL and reports the result to a
 * Handler. setUrl, setModel and setHandler must be called before execution. riskSign and
 * reappraise default to empty strings if their setters are not used. doInBackground passes all
 * four values to getRiskResponse, and onPostExecute sends the Bundle tagged AUTH_RISK_HANDLER_KEY
 * unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.model.AskResultModel;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.RiskResponse;

import java.util.List;

public class AuthRiskInfoAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	/**
	 * The answer list is handed to the protocol as given and is null if setModel was never called.
	 */
	private List<AskResultModel> model;
	private String riskSign = "";
	private String reappraise = "";
	private String url;
	private Handler handler;
	private UserCenterProtocol userCenterProtocol = UserCenterProtocol.getInstance();
	
	public void setModel(List<AskResultModel> model) {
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
			// If the call throws, the exception is only printed. Either that or a null response
			// leaves the returned Bundle empty, with no fallback status text.
			RiskResponse riskResponse = userCenterProtocol.getRiskResponse(url,riskSign,reappraise,model);
			if(riskResponse != null){
				data.putParcelable("response",riskResponse);
				data.putString("statusInfo", riskResponse.getResponseStatus().getStatusInfo());
				data.putString("status", riskResponse.getResponseStatus().getStatus());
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
			msg.what = CowboyHandlerKey.AUTH_RISK_HANDLER_KEY;
			msg.setData(data);
			msg.sendToTarget();
		}
	}

	/**
	 * The URL has no default, so it stays null unless set here before execution.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	public void setReappraise(String reappraise) {
		this.reappraise = reappraise;
	}

	public void setRiskSign(String riskSign) {
		this.riskSign = riskSign;
	}


}
