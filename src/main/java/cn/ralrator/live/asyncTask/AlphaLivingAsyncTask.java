/*
 * Loads live-room opinions through AlphaProtocol.sqaRoomIndex for roomId, optionally bounded by
 * latestId or oldestId, and posts the Bundle to a Handler. The same three fields drive both the
 * request and the choice of message key in onPostExecute, so they must stay unchanged between
 * execute and completion. The response goes under "roomOpinion" with the usual status strings.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.AlphaProtocol;
import cn.ralrator.live.protocol.to.LiveRoomResponse;

public class AlphaLivingAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;
	private String roomId;
	/**
	 * Non-null means a request for items newer than this id; it also selects the LATEST message
	 * key.
	 */
	private String latestId;
	/**
	 * Non-null means a request for items older than this id; it selects the OLDEST key only when
	 * latestId is null.
	 */
	private String oldestId;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try{
			Bundle bundle = new Bundle();
	        LiveRoomResponse response = AlphaProtocol.getInstance().sqaRoomIndex(getRoomId(),getLatestId(),getOldestId());
	        bundle.putParcelable("roomOpinion", response);
	        // Without a response or status object, only the fixed network-error statusInfo is
	        // stored.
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
        if (!isCancelled()) {
            Message message = handler.obtainMessage();
            // latestId wins over oldestId: with latestId "5" and oldestId "2" the message is
            // LATEST, with only oldestId "2" it is OLDEST, with neither it is the plain opinion
            // key. An empty string counts as set here, since only null is checked.
            if (getLatestId() != null) {
                message.what = CowboyHandlerKey.LIVE_ROOM_LATEST_OPINION_ACTIVITY_HANDLER_KEY;
            } else if (getOldestId() != null) {
                message.what = CowboyHandlerKey.LIVE_ROOM_OLDEST_OPINION_ACTIVITY_HANDLER_KEY;
            } else {
                message.what = CowboyHandlerKey.LIVE_ROOM_OPINION_ACTIVITY_HANDLER_KEY;
            }
            message.setData(bundle);
            message.sendToTarget();
        }
    }

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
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
