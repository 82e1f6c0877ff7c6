package cn.ralrator.live.protocol;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.CowboyStockQuotationProtocolImpl;
import cn.ralrator.live.protocol.to.MainIndexResponse;
import cn.ralrator.live.protocol.to.StockQuoDayResponse;
import cn.ralrator.live.protocol.to.StockQuoFiveResponse;
import cn.ralrator.live.protocol.to.StockQuoMinResponse;
import cn.ralrator.live.protocol.to.StockQuoMonthResponse;
import cn.ralrator.live.protocol.to.StockQuoQuoteResponse;
import cn.ralrator.live.protocol.to.StockQuoSnapshotResponse;
import cn.ralrator.live.protocol.to.StockQuoWeekResponse;

/**
 * Abstract entry point for quote data: the main index, snapshots, five-level quotes, day, week and
 * month bars, minute data and quotes. The day, week and month calls take an extra type string
 * besides stockId.
 */
public abstract class CowboyStockQuotationProtocol {
	
	/**
	 * Static factory that returns the implementation. Use it instead of constructing
	 * CowboyStockQuotationProtocolImpl directly.
	 */
	public static CowboyStockQuotationProtocol getInstance(){
		// Whether the same instance is returned on every call is decided by the implementation.
		return CowboyStockQuotationProtocolImpl.getInstance();
	}
	
	/**
	 * 大盘指数
	 * @param pageId
	 * @param channelId
	 * @return
	 * @throws CowboyException
	 */
	public abstract MainIndexResponse getMainIndex(String pageId,String channelId) throws CowboyException;

	/**
	 * 股票快照数据获取
	 * @param stockId
	 * @return
	 * @throws CowboyException
	 */
	public abstract StockQuoSnapshotResponse getStockSnapshot(String stockId) throws CowboyException;

	/**
	 * 股票五档数据
	 * @param stockId
	 * @return
	 * @throws CowboyException
	 */
	public abstract StockQuoFiveResponse getStockFive(String stockId) throws CowboyException;

	/**
	 * 股票日线数据
	 * @param stockId
	 * @return
	 * @throws CowboyException
	 */
	public abstract StockQuoDayResponse getStockDay(String stockId,String type) throws CowboyException;

	/**
	 * 股票周线数据
	 * @param stockId
	 * @return
	 * @throws CowboyException
	 */
	public abstract StockQuoWeekResponse getStockWeek(String stockId,String type) throws CowboyException;

	/**
	 * 股票月线数据
	 * @param stockId
	 * @return
	 * @throws CowboyException
	 */
	public abstract StockQuoMonthResponse getStockMonth(String stockId,String type) throws CowboyException;

	/**
	 * 股票分时数据
	 * @param stockId
	 * @return
	 * @throws CowboyException
	 */
	public abstract StockQuoMinResponse getstockMin(String stockId) throws CowboyException;

	/**
	 * 股票报价基本面信息
	 * @param stockId
	 * @return
	 * @throws CowboyException
	 */
	public abstract StockQuoQuoteResponse getStockQuote(String stockId) throws CowboyException;
}
