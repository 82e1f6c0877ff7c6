/*
 * Requests the product list for one refbusinessId from AlphaProtocol.getSqaProductList in the
 * background and delivers it to a Handler as an ALPHA_PRODUCT message. The Bundle holds the
 * response under "alphaProduct" and status strings; both Handler and refbusinessId should be set
 * before execute.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.AlphaProtocol;
import cn.ralrator.live.protocol.to.AlphaProductResponse;

public class AlphaProductAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	/**
	 * Sent as-is to getSqaProductList; null if the setter was never called.
	 */
	private String refbusinessId;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public String getRefbusinessId() {
		return refbusinessId;
	}

	public void setRefbusinessId(String refbusinessId) {
		this.refbusinessId = refbusinessId;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try{
			Bundle bundle = new Bundle();
	        AlphaProductResponse response = AlphaProtocol.getInstance().getSqaProductList(refbusinessId);
	        bundle.putParcelable("alphaProduct", response);
	        // A null response or status produces only the fixed network-error statusInfo and
	        // leaves "status" absent.
	        if(response != null && response.getResponseStatus() != null){
				bundle.putString("statusInfo",response.getResponseStatus().getStatusInfo());
				bundle.putString("status",response.getResponseStatus().getStatus());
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
        // Nothing is delivered for a cancelled task.
        if (!isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.ALPHA_PRODUCT;
            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
