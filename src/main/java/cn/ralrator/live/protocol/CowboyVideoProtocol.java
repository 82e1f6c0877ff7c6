package cn.ralrator.live.protocol;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.CowboyVideoProtocolImpl;
import cn.ralrator.live.protocol.to.WatchVideoResponse;

/**
 * Abstract entry point for the video-class viewing call. It has one method, which takes the video
 * id as a string.
 */
public abstract class CowboyVideoProtocol {

	/**
	 * Delegates to CowboyVideoProtocolImpl.getInstance.
	 */
	public static CowboyVideoProtocol getInstance(){
		return CowboyVideoProtocolImpl.getInstance();
	}

	/**
	 * 视频课堂观看
	 * @param videoId 视频课堂的id 123
	 * @return
	 * @throws CowboyException
	 */
	public abstract WatchVideoResponse watchVideo(String videoId) throws CowboyException;

}
