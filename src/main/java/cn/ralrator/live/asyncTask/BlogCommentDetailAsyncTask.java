/*
 * Loads the replies of one blog comment through getReplyComment on a background thread. The
 * response and its status are packed into a Bundle, which is sent to a Handler tagged
 * BLOG_COMMENT_DETAIL unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.BlogProtocolImpl;
import cn.ralrator.live.protocol.to.BlogCommentDetailResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class BlogCommentDetailAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{
	
	private Handler handler;
	private String commentId;
	public BlogCommentDetailAsyncTask(Handler handler,String commentId){
		this.handler = handler;
		this.commentId = commentId;
	}
	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle data = new Bundle();
			BlogCommentDetailResponse blogCommentDetail = BlogProtocolImpl.getInstance().getReplyComment(commentId);
			data.putParcelable("response", blogCommentDetail);
			// Status is read only when both the response and its status object exist. Otherwise
			// statusInfo gets the fixed network-error text and "status" is left out.
			if(blogCommentDetail != null && blogCommentDetail.getResponseStatus() != null){
				data.putString("statusInfo", blogCommentDetail.getResponseStatus().getStatusInfo());
				data.putString("status", blogCommentDetail.getResponseStatus().getStatus());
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
		// A cancelled task sends nothing, so the handler never receives a result it stopped
		// waiting for.
		if(!isCancelled()){
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.BLOG_COMMENT_DETAIL;
			msg.setData(data);
			msg.sendToTarget();
		}
	}

}
