/*
 * Fetches stock questions for a live room, paged by a newest or oldest id, and reports them to a
 * Handler. doInBackground calls roomAskStock with the room id and both cursor ids and packs the
 * response and status into a Bundle. onPostExecute picks one of three message codes based on which
 * cursor is set. The handler, room id and cursors must be set through the full constructor or the
 * setters before execution.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyLiveProtocol;
import cn.ralrator.live.protocol.to.ObtainScripResponse;

public class AskingStockAsycTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;

	/**
	 * This is the cursor for loading older items. It is null when no older page is wanted, and
	 * null is also what the no-arg constructor leaves here.
	 */
	private String oldestId;
	/**
	 * This is the cursor for loading newer items. A non-null value takes priority over oldestId
	 * when the message code is chosen.
	 */
	private String latestId;
	private String roomId;
	
	/**
	 * This constructor leaves every field null. setHandler at least must be called before the task
	 * runs, because onPostExecute obtains its message from the handler.
	 */
	public AskingStockAsycTask(){
		
	}
	
	public AskingStockAsycTask(Handler handler,String roomId, String latestId,String oldestId){
		this.handler = handler;
		this.roomId = roomId;
		this.oldestId = oldestId;
		this.latestId = latestId;
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle data = new Bundle();
			ObtainScripResponse response = CowboyLiveProtocol.getInstance()
					.roomAskStock(this.getRoomId(),this.getLatestId(),this.getOldestId());
			data.putParcelable("response", response);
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
		if(!isCancelled()){
			Message msg = handler.obtainMessage();
			// latestId wins when both ids are set. For example, latestId "10" with oldestId "3"
			// gives the LATEST key, only oldestId set gives the OLDEST key, and neither set gives
			// the plain initial-load key.
			if(this.getLatestId() != null){
				msg.what = CowboyHandlerKey.LIVE_ROOM_LATEST_ASKING_STOCK_HANDLER_KEY;
			}else if(this.getOldestId() != null){
				msg.what = CowboyHandlerKey.LIVE_ROOM_OLDEST_ASKING_STOCK_HANDLER_KEY;
			}else{
				msg.what = CowboyHandlerKey.LIVE_ROOM_ASKING_STOCK_HANDLER_KEY;
			}
			msg.setData(data);
			msg.sendToTarget();
		}
	}

	public void setLatestId(String latestId) {
		this.latestId = latestId;
	}

	public String getLatestId() {
		return latestId;
	}

	public void setOldestId(String oldestId) {
		this.oldestId = oldestId;
	}

	public String getOldestId() {
		return oldestId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomId() {
		return roomId;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	

}
