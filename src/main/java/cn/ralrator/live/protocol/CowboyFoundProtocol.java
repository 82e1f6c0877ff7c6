/*
 * Declares the contract for the discovery area: the index-guessing game with its period info, gas
 * station, points, purchase record, bet saving and bet lookup; the turntable draw with its
 * activity info, prize and winner lists; and the discovery page images and H5 address. Each method
 * returns a typed response and signals failure through CowboyException. saveUserBetting and
 * userIsBetting both take periodId, stocks and index, the lookup without a stockCode.
 */
package cn.ralrator.live.protocol;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.CowboyFoundProtocolImpl;
import cn.ralrator.live.protocol.to.DiscoveredResponse;
import cn.ralrator.live.protocol.to.FoundResponse;
import cn.ralrator.live.protocol.to.GuessEarnPointsResponse;
import cn.ralrator.live.protocol.to.GuessGasStationResponse;
import cn.ralrator.live.protocol.to.GuessPopInfoResponse;
import cn.ralrator.live.protocol.to.GuessRecordResponse;
import cn.ralrator.live.protocol.to.GuessStockResponse;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.TurntableBasicInfoResponse;
import cn.ralrator.live.protocol.to.TurntableListWinsResponse;
import cn.ralrator.live.protocol.to.TurntablePriceResponse;

/**
 * Abstract; callers reach an implementation only through getInstance.
 */
public abstract class CowboyFoundProtocol {
	
	/**
	 * Static accessor standing in for a constructor, since this abstract type cannot be created
	 * directly.
	 */
	public static CowboyFoundProtocol getInstance(){
		// Whether each call returns a shared object is decided by
		// CowboyFoundProtocolImpl.getInstance, not here.
		return CowboyFoundProtocolImpl.getInstance();
	}	
	
	/**
	 * 获取当期竞猜信息
	 */
	public abstract GuessStockResponse getGamePeriodInfo() throws CowboyException;
	
	/**
	 * 猜大盘加油站
	 * 
	 * @return
	 * @throws CowboyException
	 */
	public abstract GuessGasStationResponse gasStation() throws CowboyException;
	
	/**
	 * 猜大盘赚积分
	 * 
	 * @return
	 * @throws CowboyException
	 */
	public abstract GuessEarnPointsResponse earnPoints() throws CowboyException;
	
	/**
	 * 获取某期购买记录页面信息
	 */
	public abstract GuessRecordResponse getGamePeriodUserInfo(String periodId,String stocks) throws CowboyException;
	
	/**
	 * 保存用户选择的股指
	 */
	public abstract Response saveUserBetting(String periodId,String stockCode,String stocks,String index) throws CowboyException;
	
	/**
	 * 查询用户选择的股指
	 */
	public abstract GuessPopInfoResponse userIsBetting(String periodId,String stocks,String index) throws CowboyException;
	
	 /**
		 * 获取大转盘活动列表
		 *
		 * @throws CowboyException
		 */
       
	public abstract TurntableBasicInfoResponse getLottyInfoAjax() throws CowboyException;
      
	/**
	 * Takes no arguments, so nothing about the user or activity is passed by the caller; it
	 * belongs with the other turntable calls and returns a TurntablePriceResponse.
	 */
	public abstract TurntablePriceResponse getPrize() throws CowboyException;


	/**
	 * 获取大转盘活动奖品(json ajax 请求)
	 *
	 * @throws CowboyException
	 */
	public abstract TurntableListWinsResponse listPrizeWinAjax() throws CowboyException;
 
	/**
	 * Returns the same response type as listPrizeWinAjax but is narrowed by the userId argument,
	 * so the caller chooses whose wins are requested.
	 */
	public abstract TurntableListWinsResponse  myListWinsAjax(String userId) throws CowboyException;

	/**
	 * 发现页的广告图：轮播、专题、活动三组
	 */
	public abstract FoundResponse getFoundImages() throws CowboyException;

	/**
	 * 发现页 H5 地址
	 */
	public abstract DiscoveredResponse getDiscoveryUrl() throws CowboyException;

}
