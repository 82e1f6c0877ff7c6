/*
 * Loads chat for a gold-B live room in the background and posts it to a Handler. It follows the
 * same steps as the plain room chat loader, but the request goes through sqaGoldBRoomChat. The
 * results use the same three message codes, so a receiver can only tell the two sources apart by
 * which task it started. Set the handler, roomId and the optional latestId or oldestId before
 * execute.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.AlphaProtocolImpl;
import cn.ralrator.live.protocol.to.LiveChatResponse;

public class AlphaGoldBChatAsyncTask extends BasicAsyncTask<Void, Void, Bundle>
{
	private Handler handler;
	private String roomId;
	private String recordId;
	private String latestId;
	private String oldestId;
	//进行直播间聊天record操作
	@Override
	protected Bundle doInBackground(Void... params)
	{
		try
		{
			Bundle bundle = new Bundle();
			// latestId and oldestId go to the request unchanged; null means no bound on that side.
			LiveChatResponse chatResponse=AlphaProtocolImpl.getInstance().sqaGoldBRoomChat(roomId,latestId,oldestId);
			bundle.putParcelable("chats", chatResponse);
	    	// When the response or its status is missing, the bundle carries only the
	    	// network-error text and no "status" key.
	    	if(chatResponse != null && chatResponse.getResponseStatus() != null)
	    	{
	    		bundle.putString("statusInfo", chatResponse.getResponseStatus().getStatusInfo());
	    		bundle.putString("status", chatResponse.getResponseStatus().getStatus());
	    	}else{
	    		bundle.putString("statusInfo", "网络异常，检查网络并重试");
	    	}
			
			return bundle;
	} catch (CowboyException e)
		{
			// The exception is converted by doException and the resulting bundle is still
			// delivered.
			return doException(e);
		}
	}

	// 按请求类型（最新 / 更早 / 首次）选择消息码
	protected void onPostExecute(Bundle bundle)
	{
		super.onPostExecute(bundle);
		if(!isCancelled())
		{
			// There is no null check on the handler, so it must be set.
			Message message = handler.obtainMessage();
			// latestId takes precedence over oldestId; with neither set the plain chat code is
			// used.
			if(this.getLatestId() != null){
				message.what=CowboyHandlerKey.LIVE_ROOM_LATEST_CHAT_ACTIVITY_HANDLER_KEY;
			}else if(this.getOldestId() != null){
				message.what =CowboyHandlerKey.LIVE_ROOM_OLDEST_CHAT_ACTIVITY_HANDLER_KEY;
			}else{
				message.what = CowboyHandlerKey.LIVE_ROOM_CHAT_ACTIVITY_HANDLER_KEY;
			}
            message.setData(bundle);
            message.sendToTarget();
		}
	}
	
	public Handler getHandler()
	{
		return handler;
	}

	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getLatestId() {
		return latestId;
	}

	public void setLatestId(String latestId) {
		this.latestId = latestId;
	}

	public String getOldestId() {
		return oldestId;
	}

	public void setOldestId(String oldestId) {
		this.oldestId = oldestId;
	}
	

}
