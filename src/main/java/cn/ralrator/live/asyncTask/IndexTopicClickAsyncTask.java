/*
 * Reports a click on a home topic to the server in the background. The topic id and handler come
 * from the constructor. Failures are silently dropped and doInBackground returns null, so nothing
 * is sent to the handler.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyHomeProtocol;

public class IndexTopicClickAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	private String topicId;

	public IndexTopicClickAsyncTask(String topicId, Handler handler){
		this.topicId = topicId;
		this.handler = handler;
	}
	
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			CowboyHomeProtocol.getInstance().indexTopicClick(topicId);
		} catch (CowboyException e) {}
		return null;
	}
}
