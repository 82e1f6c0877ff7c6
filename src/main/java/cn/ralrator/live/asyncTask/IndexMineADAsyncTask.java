/*
 * Fetches index-page activity entries for a given position in the background and posts them to a
 * Handler under INDEX_MINE_AD. The handler and position come from the constructor. doInBackground
 * passes the position to showIndexPageActivities and fills a Bundle with the response and either
 * its status fields or a fixed fallback text.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.CowboyHomeProtocolImpl;
import cn.ralrator.live.protocol.to.IndexPageActivitiesResponse;

public class IndexMineADAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private Handler handler;
	private String position;
	
	public IndexMineADAsyncTask(Handler handler,String position){
		this.handler = handler;
		this.position = position; 
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle data = new Bundle();
			IndexPageActivitiesResponse r  = CowboyHomeProtocolImpl.getInstance().showIndexPageActivities(position);
			data.putParcelable("response", r);
			// Both the response and its status must exist before the status fields are read;
			// otherwise the fallback text is stored instead.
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
		// Nothing is sent once the task is cancelled.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.INDEX_MINE_AD;
			msg.setData(data);
			msg.sendToTarget();
		}
	}

}
