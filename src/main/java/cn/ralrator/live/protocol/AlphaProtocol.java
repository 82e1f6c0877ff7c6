/*
 * Declares the client-side contract for the quant channel features: chat rooms, daily review,
 * selected-stock history, product lists, per-stock info and radar data, and the GoldB stock pool
 * with its follow toggle. Every method takes plain strings, returns a typed response object and
 * reports failure by throwing the checked CowboyException, so callers must handle it on each call.
 * Callers get an object through getInstance and then call the methods they need. The room-index
 * and GoldB history queries take a latestId and an oldestId pair, which mark the two ends of a
 * list to page from.
 */
package cn.ralrator.live.protocol;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.AlphaProtocolImpl;
import cn.ralrator.live.protocol.to.AlphaChannelResponse;
import cn.ralrator.live.protocol.to.AlphaDailyResponse;
import cn.ralrator.live.protocol.to.AlphaGoldBHistoryStockResponse;
import cn.ralrator.live.protocol.to.AlphaGoldBResponse;
import cn.ralrator.live.protocol.to.AlphaGoldBStockInfoResponse;
import cn.ralrator.live.protocol.to.AlphaHistoryResponse;
import cn.ralrator.live.protocol.to.AlphaProductResponse;
import cn.ralrator.live.protocol.to.AlphaStockInfoResponse;
import cn.ralrator.live.protocol.to.AlphaStockSpiderResponse;
import cn.ralrator.live.protocol.to.LiveChatResponse;
import cn.ralrator.live.protocol.to.LiveRoomResponse;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.SqaPropagandaResponse;

/**
 * Abstract so that callers depend only on these signatures; the working behaviour comes from
 * whatever object AlphaProtocolImpl.getInstance returns.
 */
public abstract class AlphaProtocol {

	/**
	 * Static accessor used in place of a constructor: the class is abstract and cannot be
	 * instantiated, so this is how callers obtain a usable object.
	 */
	public static AlphaProtocol getInstance(){
		// Delegates entirely to the implementation class, so whether repeated calls yield the same
		// object is decided there, not here.
		return AlphaProtocolImpl.getInstance();
	}

	/**
	 * 聊天室发言
	 * 
	 * @param roomInfoId
	 * @param userId
	 * @param content
	 * @return
	 * @throws CowboyException
	 */
	public abstract LiveChatResponse sqaRoomChat(String roomInfoId, String userId, String content) throws CowboyException;
	
	/**
	 * 聊天室发言-买方王所在金马扎聊天室
	 * 
	 * @param roomInfoId
	 * @param userId
	 * @param content
	 * @return
	 * @throws CowboyException
	 */
	public abstract LiveChatResponse sqaGoldBRoomChat(String roomInfoId, String userId, String content) throws CowboyException;

	/**
	 * 量化频道列表
	 */
	public abstract AlphaChannelResponse getHuiProList() throws CowboyException;

	/**
	 * 每日复盘
	 */
	public abstract AlphaDailyResponse getSqaDailyReview() throws CowboyException;

	/**
	 * 历史入选股票
	 *
	 * @param createTime 日期
	 */
	public abstract AlphaHistoryResponse getSqaHistoryStock(String createTime) throws CowboyException;

	/**
	 * 产品列表（购买状态、服务天数、热线）
	 *
	 * @param refbusinessId 业务ID
	 */
	public abstract AlphaProductResponse getSqaProductList(String refbusinessId) throws CowboyException;

	/**
	 * 个股信息
	 */
	public abstract AlphaStockInfoResponse getSqaStockInfo(String stockCode, String refbusinessId) throws CowboyException;

	/**
	 * 个股雷达图
	 */
	public abstract AlphaStockSpiderResponse getSqaStockRadarMap(String stockCode, String refbusinessId) throws CowboyException;

	/**
	 * 聊天室观点列表
	 */
	public abstract LiveRoomResponse sqaRoomIndex(String roomId, String latestId, String oldestId) throws CowboyException;

	/**
	 * 聊天室观点列表-金马扎
	 */
	public abstract LiveRoomResponse sqaGoldBRoomIndex(String roomId, String latestId, String oldestId) throws CowboyException;

	/**
	 * 金马扎股票池
	 *
	 * @param refbusinessId 业务ID
	 */
	public abstract AlphaGoldBResponse getSqaGoldB(String refbusinessId) throws CowboyException;

	/**
	 * 金马扎单支股票详情
	 */
	public abstract AlphaGoldBStockInfoResponse getSqaGoldBStockInfo(String refbusinessId, String stockPoolId) throws CowboyException;

	/**
	 * 金马扎历史股票
	 */
	public abstract AlphaGoldBHistoryStockResponse getSqaGoldBHistoryStock(String refbusinessId, String latestId, String oldestId) throws CowboyException;

	/**
	 * 金马扎股票关注/取消关注
	 */
	public abstract Response setSqaGoldBFollow(String stockPoolId, String isFollow) throws CowboyException;

	/**
	 * 产品宣传页
	 *
	 * @param id 产品ID
	 */
	public abstract SqaPropagandaResponse getSqaPropaganda(String id) throws CowboyException;
}
