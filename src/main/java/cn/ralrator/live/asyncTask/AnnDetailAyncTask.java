/*
 * Fetches one announcement's detail by url and announcement id in the background and posts it to a
 * Handler under F10_ANNOUNMENT_DETAIL_HANDLER_KEY. setHandler, setUrl and setAnnounmentId are to
 * be called before execute.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.F10Protocol;
import cn.ralrator.live.protocol.to.AnnDetailResponse;

public class AnnDetailAyncTask extends BasicAsyncTask<Void, Void, Bundle>
{
	private Handler handler;
	private String announmentId;
	private String url;

	@Override
	protected Bundle doInBackground(Void... params)
	{
		try
		{
			Bundle bundle = new Bundle();
			// Both url and announmentId are passed as set; nothing here checks them.
			AnnDetailResponse annDetailResponse=F10Protocol.getInstance().listDetail(url,announmentId);
			bundle.putParcelable("response", annDetailResponse);
	    	// There is no fallback text: when the response or its status is null, the bundle holds
	    	// only the "response" entry, so receivers must not expect "statusInfo".
	    	if(annDetailResponse != null && annDetailResponse.getResponseStatus() != null)
	    	{
	    		bundle.putString("statusInfo", annDetailResponse.getResponseStatus().getStatusInfo());
	    		bundle.putString("status", annDetailResponse.getResponseStatus().getStatus());
	    	}
			return bundle;
	} catch (CowboyException e)
		{
			// The bundle built by doException replaces the normal result and is still posted.
			return doException(e);
		}
	}

	protected void onPostExecute(Bundle bundle)
	{
		super.onPostExecute(bundle);
		if(!isCancelled())
		{
			// The handler must be set by now, since it is used without a null check.
			Message message = handler.obtainMessage();
			message.what = CowboyHandlerKey.F10_ANNOUNMENT_DETAIL_HANDLER_KEY;
            message.setData(bundle);
            message.sendToTarget();
		}
	}
	
	public Handler getHandler()
	{
		return handler;
	}

	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	public void setAnnounmentId(String announmentId)
	{
		this.announmentId = announmentId;
	}
	
	public void setUrl(String url)
	{
		this.url = url;
	}
}
