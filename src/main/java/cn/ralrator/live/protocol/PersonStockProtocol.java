/*
 * Declares the contract for the user's own stocks: reading the personal watchlist, fetching quotes
 * for codes passed together as one string, searching stocks, and getting basic quote data for a
 * single code. Each call throws CowboyException on failure.
 */
package cn.ralrator.live.protocol;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.PersonStockProtocolImpl;
import cn.ralrator.live.protocol.to.PersonalStockInfoResponse;
import cn.ralrator.live.protocol.to.QuotesListResponse;
import cn.ralrator.live.protocol.to.StocksInfoResponse;
import cn.ralrator.live.selectionpool.model.StockSearchResponse;

public abstract class PersonStockProtocol {
	
	/**
	 * Returns the object from PersonStockProtocolImpl.getInstance; the abstract class itself
	 * cannot be constructed.
	 */
	public static PersonStockProtocol getInstance(){
		return PersonStockProtocolImpl.getInstance();
	}
	
	/**
	 * 获取个人自选序号.
	 * 
	 * @return
	 * @throws CowboyException
	 */
	public abstract PersonalStockInfoResponse getMyStocks() throws CowboyException;

    /**
     * 获取个人自选行情.
     *
     * @param androidCodes
     * @return
     * @throws CowboyException
     */
    public abstract QuotesListResponse getQuotesList(String androidCodes) throws CowboyException;

    /**
     * 个人首页搜索
     *
     * @param searchVal
     * @return
     * @throws CowboyException
     */
    public abstract StockSearchResponse searchStock(String searchVal) throws CowboyException;

    /**
     * 股票报价基本面信息
     *
     * @return
     * @throws CowboyException
     */
    public abstract StocksInfoResponse getStockQuotationBasicInfo(String code) throws CowboyException;

}
