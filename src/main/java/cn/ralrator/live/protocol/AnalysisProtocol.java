package cn.ralrator.live.protocol;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl;
import cn.ralrator.live.quotes.historyPoint.IndexBaseInfoResponse;
import cn.ralrator.live.quotes.historyPoint.IndexStatusResponse;
import cn.ralrator.live.quotes.historyPoint.IndexStockInfoResponse;
import cn.ralrator.live.quotes.historyPoint.StockSafeLineResponse;
import cn.ralrator.live.quotes.indexPromote.model.IndexPromoteResponse;

/**
 * Abstract entry point for the history-trend, safe-line, index-status and index-promote queries.
 * Every call declares CowboyException, so callers must handle it.
 */
public abstract class AnalysisProtocol {

    /**
     * Static factory that delegates to AnalysisProtocolImpl. Callers should go through this method
     * so that switching the implementation only touches this line.
     */
    public static AnalysisProtocol getInstance() {

        // Instance creation and reuse are decided by AnalysisProtocolImpl.getInstance, not here.
        return AnalysisProtocolImpl.getInstance();
    }

    /***
     * 获取历史走势基本资料
     * @param sign
     * @param type
     * @param n
     * @return
     * @throws CowboyException
     */
    public abstract IndexBaseInfoResponse getIndexBaseInfo(String sign, String type, String n) throws CowboyException;

    /***
     * 个股详情安全线
     * @param code
     * @return
     * @throws CowboyException
     */
    public abstract StockSafeLineResponse getStockSafeLine(String code) throws CowboyException;

    /***
     * 大盘长期拐头指标
     * @param sign
     * @return
     * @throws CowboyException
     */
    public abstract IndexStatusResponse getIndexStatus(String sign) throws CowboyException;

    /***
     * 通过拐点查询个股
     * @param sign
     * @param date
     * @return
     * @throws CowboyException
     */
    public abstract IndexStockInfoResponse getIndexStockInfo(String sign, String date) throws CowboyException;

    /***
     * 指数（拐点）走势，上部走势图
     * @param sign
     * @return
     * @throws CowboyException
     */
    public abstract IndexPromoteResponse getIndexPromote(String sign) throws CowboyException;

}
