package cn.ralrator.live.protocol;

import cn.ralrator.live.askStock.AskStockOrderResponse;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.investment.response.CapacityRadarResponse;
import cn.ralrator.live.investment.response.IntelInvestResponse;
import cn.ralrator.live.investment.selectstock.StockResponse;
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl;
import cn.ralrator.live.protocol.to.ActiveResponse;
import cn.ralrator.live.protocol.to.AskStockResponse;
import cn.ralrator.live.protocol.to.BaseStockResponse;
import cn.ralrator.live.protocol.to.BaseTopResponse;
import cn.ralrator.live.protocol.to.NativeOrderResponse;
import cn.ralrator.live.protocol.to.MyStockResponse;
import cn.ralrator.live.protocol.to.PersonalStockResponse;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.SearchResponse;

import java.util.List;
import cn.ralrator.live.protocol.to.SnapshotResponse;
import cn.ralrator.live.protocol.to.StockCommentsResponse;
import cn.ralrator.live.protocol.to.StockSerachResponse;
import cn.ralrator.live.protocol.to.StockQuotationBasicInfoResponse;
import cn.ralrator.live.quotes.bandKing.response.QuotesRankResponse;
import cn.ralrator.live.selectionpool.model.SelectionStockInitResponse;

/**
 * Abstract entry point for the stock calls: nicknames, watch lists, comments, quotes, radar,
 * selection signals, questions and orders. Most identifiers are strings. getSelectionStockHistory
 * alone takes int paging values, so callers must convert before calling it.
 */
public abstract class CowboyStockProtocol {

	/**
	 * Delegates to CowboyStockProtocolImpl.getInstance. Creation and reuse of the object are
	 * decided there.
	 */
	public static CowboyStockProtocol getInstance(){
		// The method's declared type is the abstract CowboyStockProtocol, so callers depend only
		// on the methods listed below.
		return CowboyStockProtocolImpl.getInstance();
	}

	/**
	 * 保存昵称.
	 *
	 * @param nickName
	 * @return
	 * @throws CowboyException
	 */
	public abstract Response saveName(String nickName) throws CowboyException;

	/**
	 * 新增自选股.
	 *
	 * @param stockId
	 * @param groupId The ID of the self-selected share group
	 * @return
	 * @throws CowboyException
	 */
	public abstract Response addMyStock(String stockId, String groupId) throws CowboyException;
	
	/**
	 * 删除自选股.
	 *
	 * @param ids 1524288639,1582537399
	 * @return
	 * @throws CowboyException
	 */
	public abstract Response delMyStock(String ids) throws CowboyException;

	/**
	 * 单股评论
	 * @param stockId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws CowboyException
	 */
	public abstract StockCommentsResponse singleStockInfo(String stockId, String pageNo, String pageSize) throws CowboyException;

	/**
	 * 股票联想搜索
	 *
	 * @param stock 输入的代码、名称或拼音
	 */
	public abstract StockSerachResponse searchStock(String stock) throws CowboyException;

	/**
	 * 向房间组提交股票问题(需要Cookie)
	 *
	 * @param stockCode
	 * @param roomId
	 * @param question
	 * @param userId
	 * @return
	 * @throws CowboyException
	 */
	public abstract AskStockResponse  roomSubmitAskStock(String stockCode, String roomId, String question, String userId) throws CowboyException;

	/**
	 * 股票报价基本面信息
	 * @param stockId
	 * @return
	 * @throws CowboyException
	 */
	public abstract StockQuotationBasicInfoResponse getStockQuotationBasicInfo(String stockId) throws CowboyException;

	/**
	 * 股票快照
	 * @param stockId
	 * @return
	 * @throws CowboyException
	 */
	public abstract SnapshotResponse getSnapshot(String stockId) throws CowboyException;

	/**
	 * 活跃度
	 * @param stockId
	 * @return
	 * @throws CowboyException
	 */
	public abstract ActiveResponse getActiveDegree(String stockId) throws CowboyException;

	/**
	 * 压力支撑位
	 * @param stockId
	 * @return
	 * @throws CowboyException
	 */
	public abstract BaseStockResponse getBaseDegree(String stockId) throws CowboyException;

	/**
	 * 风格雷达监测
	 * @return
	 * @throws CowboyException
	 */
	public abstract CapacityRadarResponse getCapacityRadar() throws CowboyException;

	/**
	 * 智选
	 * @return
	 * @throws CowboyException
	 */
	public abstract StockResponse getStockData() throws CowboyException;

	/**
	 * 暂不提醒
	 * @param id
	 * @return
	 * @throws CowboyException
	 */
	public abstract Response getNoRemind(String id) throws CowboyException;

	/**
	 * 基金领取公式
	 * @return
	 */
	public abstract Response getResp(String userId,String groupId)
			throws CowboyException;

	/**
	 * 智能投顾
	 * @return
	 */
	public abstract IntelInvestResponse getIntelInvest()
			throws CowboyException;

	/**
	 * 压力支撑
	 * @param activeId
	 * @param indexId
	 * @param type
	 * @return
	 * @throws CowboyException
	 */
	public abstract BaseTopResponse getBaseTop(String activeId,String indexId,String type,String regionId,String stid) throws CowboyException;

	/**
	 * 获取 牛股挑选 信号列表
	 * @param activeId
	 * @param indexId
	 * @param type
	 * @return
	 * @throws CowboyException
	 */
	public abstract BaseTopResponse getSelectionStockSignal(String activeId,String indexId,String type) throws CowboyException;

	/**
	 * 获取 牛股挑选 信号股列表
	 * @param pageNo
	 * @param pageSize
	 * @param activeId
	 * @param indexId
	 * @param type
	 * @return
	 * @throws CowboyException
	 */
	public abstract QuotesRankResponse getSelectionStockHistory(int pageNo, int pageSize, String activeId, String indexId, String type, String regionId, String sortType, String sortNo) throws CowboyException;

	/**
	 * 发起提问
	 * @return
	 * @throws CowboyException
	 */
	public abstract AskStockResponse askStock(String regionId,String stockId) throws CowboyException;


	/**
	 * 牛股挑选 初始数据
	 * @return
	 * @throws CowboyException
	 */
	public abstract SelectionStockInitResponse getSelectionStockInit() throws CowboyException;


	/**
	 * 交易详情
	 * @return
	 * @throws CowboyException
	 */
	public abstract AskStockOrderResponse askStocksOrder(String regionId,String stockId,String quesId) throws CowboyException;

	/**
	 * 牛体检
	 * @return
	 * @throws CowboyException
	 */
	public abstract NativeOrderResponse getIndexProductCycle(String cycle) throws CowboyException;

	/**
	 * 全局搜索：股票和直播间
	 * @param searchContent 搜索内容
	 */
	public abstract SearchResponse search(String searchContent) throws CowboyException;

	/**
	 * 个人股票列表（按时间分页）
	 */
	public abstract PersonalStockResponse personalStock(String maxDateTime, String minDateTime) throws CowboyException;

	/**
	 * 保存自选股排序
	 */
	public abstract MyStockResponse saveStockSequence(List<String> stockCodes) throws CowboyException;
}
