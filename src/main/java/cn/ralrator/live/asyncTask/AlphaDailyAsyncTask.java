/*
 * Loads AlphaProtocol.getSqaDailyReview() off the UI thread and passes the result to a Handler as
 * a message tagged ALPHA_DAILY_REVIEW. The Bundle carries the response under "alpha_daily_review"
 * plus "statusInfo" and, when the server sent a status, "status". The Handler must be set before
 * the task completes.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.AlphaProtocol;
import cn.ralrator.live.protocol.to.AlphaDailyResponse;

public class AlphaDailyAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			AlphaDailyResponse response = AlphaProtocol.getInstance().getSqaDailyReview();
			bundle.putParcelable("alpha_daily_review", response);
			// When there is no response or no status object, only the fixed network-error text is
			// written, so consumers must treat a missing "status" key as a failed call.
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
        // Cancellation suppresses delivery entirely; the Bundle built in the background is
        // dropped.
        if (!isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.ALPHA_DAILY_REVIEW;
            message.setData(bundle);
            message.sendToTarget();
        }
    }

}
