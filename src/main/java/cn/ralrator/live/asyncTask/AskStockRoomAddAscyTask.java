/*
 * Submits a stock question inside a live room on a background thread and hands the outcome to a
 * Handler. doInBackground calls roomSubmitAskStock with the room id, stock code, text and the
 * isRoomCollection value, then packs the response and its status into a Bundle. onPostExecute
 * sends the Bundle tagged STOCK_ROOM_ASK_HANDLER_KEY, but only if the task was not cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockProtocol;
import cn.ralrator.live.protocol.to.AskStockResponse;

/**
 * 直播间提问异步
 */
public class AskStockRoomAddAscyTask extends
		BasicAsyncTask<Void, Void, Bundle> {

	
	private Handler handler;
	private String roomId;
	private String stockCode;
	private String askContent;
	/**
	 * The constructor does not set this field, so it stays null unless setIsRoomCollection is
	 * called before execution; it is passed to the protocol unchanged.
	 */
	private String isRoomCollection;

	public AskStockRoomAddAscyTask(Handler handler,String roomId,String stockCode,String askContent) {
		this.handler = handler;
		this.roomId = roomId;
		this.stockCode = stockCode;
		this.askContent = askContent;
	}



	@Override
	protected Bundle doInBackground(Void... params) {

		try {
			Bundle data = new Bundle();
			AskStockResponse response = CowboyStockProtocol.getInstance()
					.roomSubmitAskStock(roomId,stockCode,askContent, isRoomCollection);
			data.putParcelable("response", response);
			// Without a response or status object, only the fixed network-error statusInfo is
			// stored and the "status" key is left out.
			if (response != null&&response.getResponseStatus() != null) {
				data.putString("statusInfo", response.getResponseStatus()
						.getStatusInfo());
				data.putString("status", response.getResponseStatus().getStatus());
			} else {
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
		// A cancelled task sends nothing, so the handler never receives the result of an abandoned
		// submission.
		if(!isCancelled()){

		Message msg = handler.obtainMessage();
		msg.what = CowboyHandlerKey.STOCK_ROOM_ASK_HANDLER_KEY;
		msg.setData(data);
		msg.sendToTarget();
		}
	}


	public void setIsRoomCollection(String isRoomCollection) {
		this.isRoomCollection = isRoomCollection;
	}
}
