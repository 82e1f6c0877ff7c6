/*
 * Records support on a blog comment on a background thread and sends the result to a Handler
 * tagged BLOG_COMMENT_ADD_SUPPORT, unless the task was cancelled. The response goes into the
 * Bundle under "blog_comment_add_support" rather than "response", together with the usual status
 * keys.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.BlogProtocolImpl;
import cn.ralrator.live.protocol.to.BlogCommentAddSupportResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class BlogCommentAddSupportAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private Handler handler;
	private String commentId;
	
	public BlogCommentAddSupportAsyncTask(Handler handler,String commentId){
		this.handler = handler;
		this.commentId  = commentId;
	}
	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle data = new Bundle();
			BlogCommentAddSupportResponse addSupport = BlogProtocolImpl.getInstance().addSupport(commentId);
			// Receivers must read the result under this key; the other tasks here use "response".
			data.putParcelable("blog_comment_add_support", addSupport);
			// Without a response or status object, only the fixed network-error statusInfo is
			// stored and the "status" key is left out.
			if(addSupport != null && addSupport.getResponseStatus() != null){
				data.putString("statusInfo",addSupport.getResponseStatus().getStatusInfo());
				data.putString("status", addSupport.getResponseStatus().getStatus());
			}else{
				data.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return data;
		} catch (CowboyException e) {
			// On a CowboyException the Bundle comes from the shared doException helper.
			return doException( e);
		}
	}
	
	protected void onPostExecute(Bundle data) {
		super.onPostExecute(data);
		if(!isCancelled()){
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.BLOG_COMMENT_ADD_SUPPORT;
			msg.setData(data);
			msg.sendToTarget();
		}
	}
}
