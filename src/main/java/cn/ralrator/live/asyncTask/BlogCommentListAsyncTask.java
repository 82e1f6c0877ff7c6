/*
 * Loads the blog comments for pingLunId, paged between a latest and an oldest id, and reports them
 * to a Handler. doInBackground stores the list under "blogCommentList" with the usual status keys.
 * onPostExecute chooses between two message codes by the isDownRefresh flag and sends nothing if
 * the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.BlogProtocolImpl;
import cn.ralrator.live.protocol.to.BlogCommentListResponse;

public class BlogCommentListAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	/**
	 * This flag only decides the message code. It has no effect on the request, which uses the two
	 * cursor ids alone.
	 */
	private boolean isDownRefresh;
	private Handler handler;
	private String pingLunId;
	private String latestId;
	private String oldestId;
	
	public BlogCommentListAsyncTask(Handler handler,String pingLunId,String latestId,String oldestId,boolean isDownRefresh){
		this.handler = handler;
		this.pingLunId = pingLunId;
		this.latestId = latestId;
		this.oldestId = oldestId;
		this.isDownRefresh = isDownRefresh;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle data = new Bundle();
			// Both cursor ids are passed to the protocol unchanged, nulls included.
			BlogCommentListResponse blogCommentList = BlogProtocolImpl.getInstance().getComments(pingLunId, latestId, oldestId);
			data.putParcelable("blogCommentList", blogCommentList);
			// Without a response or status object, only the fixed network-error statusInfo is
			// stored and the "status" key is left out.
			if(blogCommentList != null && blogCommentList.getResponseStatus() != null){
				data.putString("statusInfo", blogCommentList.getResponseStatus().getStatusInfo());
				data.putString("status", blogCommentList.getResponseStatus().getStatus());
			}else{
				data.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return data;
		} catch (CowboyException e) {
			return doException(e);
		}
	}
	
	@Override
	protected void onPostExecute(Bundle data) {
		super.onPostExecute(data);
		if(!isCancelled()){
			Message msg = handler.obtainMessage();
			// For example, a task built with isDownRefresh true reports with
			// BLOG_COMMENTS_NORMAL_HANDLER_KEY, and one built with false reports with
			// BLOG_COMMENTS_UP_HANDLER_KEY.
			msg.what = isDownRefresh?CowboyHandlerKey.BLOG_COMMENTS_NORMAL_HANDLER_KEY:CowboyHandlerKey.BLOG_COMMENTS_UP_HANDLER_KEY;
			msg.setData(data);
			msg.sendToTarget();
		}
	}
}
