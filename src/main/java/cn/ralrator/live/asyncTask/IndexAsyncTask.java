/*
 * Loads one page of the home feed in the background and posts it to a Handler, picking the message
 * key by the action field. Callers set the handler and the paging fields before execution. All
 * paging fields are passed as strings straight to CowboyHomeProtocol.index. The result Bundle
 * holds the response under "index" plus its status fields, or the generic network message when no
 * usable response came back.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyHomeProtocol;
import cn.ralrator.live.protocol.to.IndexResponse;

public class IndexAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	public static final String TAG = "IndexAsyncTask";
	private Handler handler;
	private String action;// 动作标识 up为加载更多
	private String pageNumber;// 获取第几页
	private String pageSize;// 每页数量
	private String lastTopicId;// 最后一条话题id
	private String cowboyNotificationId;// 通告id

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		IndexResponse indexResponse = null;
		try {
			// A CowboyException is ignored, so a failure looks the same as a null response:
			// indexResponse stays null and statusInfo gets the fallback text.
			indexResponse = CowboyHomeProtocol.getInstance().index(action, pageNumber, pageSize, lastTopicId, cowboyNotificationId);
		} catch (CowboyException e) {
			
		}
		bundle.putParcelable("index", indexResponse);
		// Both the response and its status object must be non-null before status fields are read.
		// If either is missing, only statusInfo is set and the "status" key is absent.
		if (null != indexResponse && null != indexResponse.getResponseStatus()) {
			bundle.putString("statusInfo", indexResponse.getResponseStatus().getStatusInfo());
			bundle.putString("status", indexResponse.getResponseStatus().getStatus());
		} else {
			bundle.putString("statusInfo", "网络异常，请连接网络后重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			// action must be non-null here, or this call throws. The value "up" routes to
			// MORE_INDEX_MAIN_ACTIVITY_HANDLER_KEY, and any other value routes to
			// INDEX_MAIN_ACTIVITY_HANDLER_KEY.
			if (action.equals("up")) {
				msg.what = CowboyHandlerKey.MORE_INDEX_MAIN_ACTIVITY_HANDLER_KEY;
			} else {
				msg.what = CowboyHandlerKey.INDEX_MAIN_ACTIVITY_HANDLER_KEY;
			}
			msg.setData(result);
			msg.sendToTarget();
		}
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(String pageNumber) {
		this.pageNumber = pageNumber;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getLastTopicId() {
		return lastTopicId;
	}

	public void setLastTopicId(String lastTopicId) {
		this.lastTopicId = lastTopicId;
	}

	public String getCowboyNotificationId() {
		return cowboyNotificationId;
	}

	public void setCowboyNotificationId(String cowboyNotificationId) {
		this.cowboyNotificationId = cowboyNotificationId;
	}
}
