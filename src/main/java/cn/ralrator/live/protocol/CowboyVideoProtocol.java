package cn.ralrator.live.protocol;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.CowboyVideoProtocolImpl;
import cn.ralrator.live.protocol.to.LearnVideoResponse;
import cn.ralrator.live.protocol.to.Response;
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

	/**
	 * 视频播放次数统计
	 * @param videoId 视频id
	 * @param state 播放状态
	 */
	public abstract Response addWatchTimes(String videoId, String state) throws CowboyException;

	/**
	 * 学炒股视频列表
	 * @param minId 已加载的最小id，首页传 null
	 */
	public abstract LearnVideoResponse learnStock(String minId) throws CowboyException;
}
