/*
 * Loads a live room's blog entries, either the first page, newer entries or older entries, and
 * reports them to a Handler. Fields come from the four-argument constructor or from setters after
 * the empty one. doInBackground asks CowboyLiveProtocol.roomBlog for the response. onPostExecute
 * picks the message key from which paging id is set.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.CowboyLiveProtocol;
import cn.ralrator.live.protocol.to.BlogResponse;

public class LiveRoomBlogAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	private String latestId;
	private String oldestId;
	private String roomId;
	
	public LiveRoomBlogAsyncTask() {
	}
	
	public LiveRoomBlogAsyncTask(Handler handler, String roomId, String latestId, String oldestId) {
		this.handler = handler;
		this.roomId = roomId;
		this.latestId = latestId;
		this.oldestId = oldestId;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		BlogResponse response;
		try {
			// Arguments go in the order room id, latestId, oldestId; a null id is passed through
			// as null.
			response = CowboyLiveProtocol.getInstance().roomBlog(roomId, latestId, oldestId);
			bundle.putParcelable("response", response);
			if(response != null) {
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			}else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
		} catch (Exception e) {
			// The value doException returns is not used, and the same bundle is returned. If
			// roomBlog throws, the bundle reaches the handler with none of the keys set.
			doException(e);
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			// latestId is checked first, so with latestId "42" and oldestId "7" the message uses
			// the latest-entries key. With only oldestId set, it uses the more-entries key. With
			// neither set, it uses the plain key.
			if(latestId != null){
				msg.what = CowboyHandlerKey.LATEST_BLOG_LIVEROOM_ACTIVITY_HANDLER_KEY;
			}else if(oldestId != null){
				msg.what = CowboyHandlerKey.MORE_BLOG_LIVEROOM_ACTIVITY_HANDLER_KEY;
			}else{
				msg.what = CowboyHandlerKey.BLOG_LIVEROOM_ACTIVITY_HANDLER_KEY;
			}
			
			msg.setData(result);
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
