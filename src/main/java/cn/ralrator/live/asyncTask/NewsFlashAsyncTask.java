/*
 * Loads news-flash items between two ids in the background and posts the response bundle to the
 * handler given at construction. Both ids default to "-9" and are always sent together. The
 * message code is picked by the last setter that received a non-empty id. A CowboyException
 * becomes the bundle built by doException, and cancellation suppresses the post.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyHomeProtocol;
import cn.ralrator.live.protocol.to.NewsFlashResponse;

public class NewsFlashAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	/**
	 * Each id keeps "-9" unless a non-empty value is set, and the defaults are sent as they stand.
	 */
	private String latestId="-9";
	private String oldestId="-9";
	/**
	 * Holds one of two codes; the constructor starts it at 4457.
	 */
	private int messageWhat;
	
	public NewsFlashAsyncTask(Handler handler){
		this.handler = handler;
		messageWhat=4457;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle=new Bundle();
			NewsFlashResponse response = CowboyHomeProtocol.getInstance()
					.newsFlash(latestId, oldestId);
			bundle.putParcelable("response", response);
			if (response != null && response.getResponseStatus()!=null) {
				bundle.putString("statusInfo", response.getResponseStatus()
						.getStatusInfo());
				bundle.putString("status", response.getResponseStatus()
						.getStatus());
			} else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (CowboyException e) {
				return doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		if(!isCancelled()){
			Message msg=handler.obtainMessage();
			msg.what=messageWhat;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

	public void setLatestId(String latestId) {
		// Empty or null input is ignored and leaves both the id and the message code as they were.
		if(!TextUtils.isEmpty(latestId)){
			this.latestId = latestId;
			messageWhat=4457;
		}
	}

	public void setOldestId(String oldestId) {
		if(!TextUtils.isEmpty(oldestId)){
			this.oldestId = oldestId;
			// The last effective setter wins: setLatestId("120") then setOldestId("80") sends both
			// ids and posts 4464, while the reverse order posts 4457.
			messageWhat=4464;
		}
	}
}
