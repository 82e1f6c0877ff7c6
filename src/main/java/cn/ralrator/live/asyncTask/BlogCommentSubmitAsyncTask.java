/*
 * Posts a blog comment on a background thread and reports the outcome to a Handler. All five
 * request values come from the constructor and are passed to addBlogComment in a fixed order:
 * pingLunId, content, commentId, imgUrl, latestCommentId. The response and status go into a
 * Bundle, which is sent tagged BLOG_COMMENT_SUBMIT_HANDLER_KEY unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.BlogProtocolImpl;
import cn.ralrator.live.protocol.to.BlogCommentSubmitResponse;

public class BlogCommentSubmitAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private Handler handler;
	private String pingLunId;
	private String content;
	/**
	 * Like the two fields below it, this value is forwarded to the protocol unchanged, nulls
	 * included; this class never reads it itself.
	 */
	private String commentId;
	private String imgUrl;
	private String latestCommentId;
	
	public BlogCommentSubmitAsyncTask(Handler handler,String pingLunId,String content,String commentId,String imgUrl,String latestCommentId){
		this.handler = handler;
		this.pingLunId = pingLunId;
		this.content = content;
		this.commentId = commentId;
		this.imgUrl = imgUrl;
		this.latestCommentId = latestCommentId;
	}
	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle data = new Bundle();
			BlogCommentSubmitResponse blogCommentSubmit = BlogProtocolImpl.getInstance().addBlogComment(pingLunId, content, commentId,imgUrl,latestCommentId);
			data.putParcelable("response", blogCommentSubmit);
			// Without a response or status object, only the fixed network-error statusInfo is
			// stored and the "status" key is left out.
			if(blogCommentSubmit != null && blogCommentSubmit.getResponseStatus() != null){
				data.putString("statusInfo", blogCommentSubmit.getResponseStatus().getStatusInfo());
				data.putString("status", blogCommentSubmit.getResponseStatus().getStatus());
			}else{
				data.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return data;
		} catch (CowboyException e) {
			// On a CowboyException the Bundle comes from the shared doException helper instead of
			// being built here.
			return doException(e);
		}
	}
	
	protected void onPostExecute(Bundle data) {
		super.onPostExecute(data);
		// A cancelled task sends nothing, so the handler never hears of a submission it stopped
		// waiting for.
		if(!isCancelled()){
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.BLOG_COMMENT_SUBMIT_HANDLER_KEY;
			msg.setData(data);
			msg.sendToTarget();
		}
	}
}
