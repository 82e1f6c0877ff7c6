/*
 * Fetches a stock's announcement list by url and stock code in the background, paged by minId, and
 * posts it to a Handler. An empty minId marks a first load and gets F10_ANNOUNMENT_HANDLER_KEY.
 * Any other minId marks a further page and gets F10_ANNOUNMENT_MORE_HANDLER_KEY. Set the handler,
 * url, stock code and optional minId before execute.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.F10Protocol;
import cn.ralrator.live.protocol.to.AnnounmentResponse;

public class AnnounmentAyncTask extends BasicAsyncTask<Void, Void, Bundle>
{
	private Handler handler;
	private String minId;
	private String stockCode;
	private String url;

	@Override
	protected Bundle doInBackground(Void... params)
	{
		try
		{
			Bundle bundle = new Bundle();
			// minId is passed as set, so it is null or empty on a first load.
			AnnounmentResponse annResponse=F10Protocol.getInstance().getList(url,stockCode, minId);
			bundle.putParcelable("response", annResponse);
	    	// Status keys are added only when present; no network-error text is supplied
	    	// otherwise.
	    	if(annResponse != null && annResponse.getResponseStatus() != null)
	    	{
	    		bundle.putString("statusInfo", annResponse.getResponseStatus().getStatusInfo());
	    		bundle.putString("status", annResponse.getResponseStatus().getStatus());
	    	}
			return bundle;
	} catch (CowboyException e)
		{
			// On CowboyException the doException bundle is returned and still posted.
			return doException(e);
		}
	}

	protected void onPostExecute(Bundle bundle)
	{
		super.onPostExecute(bundle);
		if(!isCancelled())
		{
			Message message = handler.obtainMessage();
			// For example, a null or "" minId is routed as a first load, and any non-empty id as a
			// load-more.
			if(TextUtils.isEmpty(minId)){
				message.what = CowboyHandlerKey.F10_ANNOUNMENT_HANDLER_KEY;
			}else{
				message.what = CowboyHandlerKey.F10_ANNOUNMENT_MORE_HANDLER_KEY;
			}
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

	public void setStockCode(String stockCode)
	{
		this.stockCode = stockCode;
	}

	public void setMinId(String minId) {
		this.minId = minId;
	}
	
	public void setUrl(String url)
	{
		this.url = url;
	}
}
