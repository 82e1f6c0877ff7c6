/*
 * Loads one page of a column's list in the background and posts it to a Handler, with the message
 * key chosen from the action string. The caller sets the column id, action, last resource id and
 * Handler before running. The three strings go unchanged to getAppTreasureBoxListByColumnId, and
 * action is read again in onPostExecute.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.TreasureProtocol;
import cn.ralrator.live.protocol.to.TreasureListResponse;

/**
 * 异步加载炒股神器列表
 */
public class TreasureListAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private Handler handler;
	private String columnId;
	/**
	 * Must be non-null by the time the task finishes, because onPostExecute calls endsWith on it.
	 */
	private String action;
	private String lastResourceId;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public String getColumnId() {
		return columnId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getLastResourceId() {
		return lastResourceId;
	}

	public void setLastResourceId(String lastResourceId) {
		this.lastResourceId = lastResourceId;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		TreasureListResponse response = null;
		try {
			response = TreasureProtocol.getInstance().getAppTreasureBoxListByColumnId(columnId, action, lastResourceId);
		} catch (CowboyException e) {
		}
		// The reply goes under "treasureList", and is null after a CowboyException or a null
		// reply.
		bundle.putParcelable("treasureList", response);
		if (null != response) {
			bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
			bundle.putString("status", response.getResponseStatus().getStatus());
		} else {
			// Only the fixed network-error text is set when there is no reply.
			bundle.putString("statusInfo", "网络异常，检查网络并重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			Message message = handler.obtainMessage();
			// An action ending in "down", such as "pulldown", gives TREASURE_LIST_HANDLER_KEY; any
			// other value, for example "up", gives MORE_TREASURE_LIST_HANDLER_KEY.
			if (action.endsWith("down")) {
				message.what = CowboyHandlerKey.TREASURE_LIST_HANDLER_KEY;
			} else {
				message.what = CowboyHandlerKey.MORE_TREASURE_LIST_HANDLER_KEY;
			}

			message.setData(result);
			message.sendToTarget();
		}
	}
}
