/*
 * Reports a tab-resource click to the server through CowboyHomeProtocol on a background thread, as
 * fire-and-forget work. Any CowboyException is swallowed and doInBackground returns null, so no
 * result reaches the stored handler.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyHomeProtocol;

public class ClickTabResourceAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	private String resourceId;

	public ClickTabResourceAsyncTask(String resourceId, Handler handler){
		this.resourceId = resourceId;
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
			CowboyHomeProtocol.getInstance().clickTabResource(resourceId);
		} catch (CowboyException e) {
			
		}
		return null;
	}
}
