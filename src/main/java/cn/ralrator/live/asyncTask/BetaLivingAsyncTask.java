/*
 * Loads room opinions through AlphaProtocol.sqaGoldBRoomIndex for roomId, optionally bounded by
 * latestId or oldestId, and posts the Bundle to a Handler. It emits the same three message keys as
 * the other live-room task, so a receiver must rely on its own context to know which source the
 * data came from. The fields should not change between execute and completion.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.AlphaProtocol;
import cn.ralrator.live.protocol.to.LiveRoomResponse;

public class BetaLivingAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;
	private String roomId;
	private String latestId;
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
			LiveRoomResponse response = AlphaProtocol.getInstance().sqaGoldBRoomIndex(getRoomId(),getLatestId(),getOldestId());
	        bundle.putParcelable("roomOpinion", response);
	        // Missing response or status yields only the fixed network-error statusInfo in the
	        // Bundle.
	        if(response != null && response.getResponseStatus() != null){
				bundle.putString("statusInfo",response.getResponseStatus().getStatusInfo());
				bundle.putString("status",response.getResponseStatus().getStatus());
	        }else{
	        	bundle.putString("statusInfo", "网络异常，检查网络并重试");
	        }
	        return bundle;
		} catch (CowboyException e) {
			return doException(e);
		}
	}
	
	@Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if (!isCancelled()) {
            Message message = handler.obtainMessage();
            // latestId takes priority: if both ids are set the LATEST key is used, OLDEST only
            // when latestId is null and oldestId is not, otherwise the plain key. Only null counts
            // as unset, so "" still selects its branch.
            if (getLatestId() != null) {
                message.what = CowboyHandlerKey.LIVE_ROOM_LATEST_OPINION_ACTIVITY_HANDLER_KEY;
            } else if(getOldestId() != null) {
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
