/*
 * Sends a watch-count update for a video on a background thread, using videoId and state set
 * through the setters before execution. The returned Bundle is empty on success or comes from
 * doException on failure. onPostExecute only defers to the superclass, so nothing is delivered to
 * a caller.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyVideoProtocol;

public class CountPlayTimesAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private String videoId;
	private String state;
	
	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		try {
			CowboyVideoProtocol.getInstance().addWatchTimes(videoId, state);
		} catch (CowboyException e) {
			bundle = doException(e, "CountPlayTimesAsyncTask");
		}
		return bundle;
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
