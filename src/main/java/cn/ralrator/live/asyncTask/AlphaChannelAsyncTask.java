/*
 * Runs AlphaProtocol.getHuiProList() on a background thread and delivers the outcome to a
 * caller-supplied Handler. doInBackground packs the response under "alphaChannel" together with
 * its status fields into a Bundle, and onPostExecute wraps that Bundle in a message tagged
 * ALPHA_CHANNEL. setHandler must be called before the task finishes, because onPostExecute obtains
 * its message from that Handler.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.AlphaProtocol;
import cn.ralrator.live.protocol.to.AlphaChannelResponse;

public class AlphaChannelAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try{
			Bundle bundle = new Bundle();
			AlphaChannelResponse response = AlphaProtocol.getInstance().getHuiProList();
			bundle.putParcelable("alphaChannel", response);
			// A null response, or one without a status object, still stores the null or partial
			// parcelable, but the Bundle then holds only the fixed network-error statusInfo and no
			// "status" key.
			if(response != null && response.getResponseStatus() != null){
				bundle.putString("statusInfo",response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			}else{
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (Exception e) {
			return doException(e);
		}

	}
	
	@Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        // If the task was cancelled, no message is posted and the Handler never hears about this
        // run.
        if (!isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.ALPHA_CHANNEL;
            message.setData(bundle);
            message.sendToTarget();
        }
    }
	

}
