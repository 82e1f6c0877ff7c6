package cn.ralrator.live.protocol;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.F10ProtocolImpl;
import cn.ralrator.live.protocol.to.AnnDetailResponse;
import cn.ralrator.live.protocol.to.AnnounmentResponse;
import cn.ralrator.live.protocol.to.CompanyBasicResponse;
import cn.ralrator.live.protocol.to.CompanyInfoResponse;
import cn.ralrator.live.protocol.to.ConceptResponse;
import cn.ralrator.live.protocol.to.FinBasicResponse;
import cn.ralrator.live.protocol.to.FinanceResponse;
import cn.ralrator.live.protocol.to.FundResponse;
import cn.ralrator.live.protocol.to.ImportMatterResponse;
import cn.ralrator.live.protocol.to.IncomeResponse;
import cn.ralrator.live.protocol.to.QueryHistoryResponse;
import cn.ralrator.live.protocol.to.QueryResultResponse;
import cn.ralrator.live.model.StockRemindModel;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.StockRemindResponse;
import cn.ralrator.live.protocol.to.SHolderResponse;
import cn.ralrator.live.protocol.to.StockMixedInitResponse;

import java.util.List;

/**
 * Abstract entry point for the company F10 calls: profile, executives, share capital, concepts,
 * shareholders, finance, announcements, important matters and search. Most methods are keyed by
 * stockCode. clearStockRemind takes a List of ids, and income takes an int count.
 */
public abstract class F10Protocol {
	
	/**
	 * Returns the object supplied by F10ProtocolImpl.getIntance. That method name differs from the
	 * getInstance used by the other implementation classes, so keep it as written when editing
	 * this call.
	 */
	public static F10Protocol getInstance(){
		// The call is spelled to match the method name the implementation class exposes.
		return F10ProtocolImpl.getIntance();
	}
	
	/**
	 * 公司简介.
	 * 
	 * @param stockCode
	 * @return
	 * @throws CowboyException
	 */
	public abstract CompanyInfoResponse companyInfo(String stockCode) throws CowboyException;
	
	/**
	 * 高管介绍.
	 * 
	 * @param stockCode
	 * @return
	 * @throws CowboyException
	 */
	public abstract CompanyBasicResponse companyBasic(String stockCode) throws CowboyException;
	
	/**
	 * 股本结构.
	 * 
	 * @param stockCode
	 * @return
	 * @throws CowboyException
	 */
	public abstract FundResponse funds(String stockCode) throws CowboyException;
	
	/**
	 * 所属概念.
	 * 
	 * @param stockCode
	 * @return
	 * @throws CowboyException
	 */
	public abstract ConceptResponse getConcept(String stockCode) throws CowboyException;
	
	/**
	 * 股东研究.
	 * 
	 * @param stockCode
	 * @param date
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws CowboyException
	 */
	public abstract SHolderResponse sHolder(String stockCode, String date, String pageNo,
			String pageSize) throws CowboyException;
	
	/**
	 * 财务分析的基本面.
	 * 
	 * @param stockCode
	 * @return
	 * @throws CowboyException
	 */
	public abstract FinBasicResponse finBasic(String stockCode) throws CowboyException;
	
	/**
	 * 获取财务分析图形化信息.
	 * 
	 * @param stockCode
	 * @param p
	 * @param startYear
	 * @return
	 * @throws CowboyException
	 */
	public abstract FinanceResponse getFinanceData(String stockCode, String p,
			String startYear) throws CowboyException;
	
	/**
	 * 利润的结构分析.
	 * 
	 * @param stockCode
	 * @param startYear
	 * @param count
	 * @return
	 * @throws CowboyException
	 */
	public abstract IncomeResponse income(String stockCode, String startYear, int count)
			throws CowboyException;
	
	/**
	 * 获取公告列表.
	 * 
	 * @param code
	 * @param listType
	 *            /// 0->一般列表 1->高管增减持列表2->季报列表
	 * @param pageNo
	 *            //第几页
	 * @return
	 * @throws CowboyException
	 */
	public abstract AnnounmentResponse getList(String code, String listType, String pageNo)
			throws CowboyException;
	
	/**
	 * 获取一般公告详细信息.
	 * 
	 * @param annId
	 * @param cmbType
	 * @return
	 * @throws CowboyException
	 */
	public abstract AnnDetailResponse listDetail(String annId, String cmbType)
			throws CowboyException;
	
	/**
	 * 重要事项更新.
	 * 
	 * @param id
	 * @param version
	 * @return
	 * @throws CowboyException
	 */
	public abstract ImportMatterResponse importMatter(String id, String version)
			throws CowboyException;
	
	/**
	 * 移除重要事项
	 * 
	 * @param ids
	 * @return
	 * @throws CowboyException
	 */
	public abstract Response clearStockRemind(List<String> ids) throws CowboyException;
	
	/**
	 * 获取设置所有的重要事项（仅限手机端）.
	 * 
	 * 
	 * @return
	 * @throws CowboyException
	 */
	
	public abstract Response getAllStockRemind() throws CowboyException;

	/**
	 * 获取某只股票的提醒条件.
	 */
	public abstract StockRemindResponse getStockRemind(String stockCode) throws CowboyException;

	/**
	 * 保存某只股票的提醒条件.
	 */
	public abstract Response saveStockRemind(String stockCode, List<StockRemindModel> conditions) throws CowboyException;
	
	/**
	 * 财务分析页面的上拉菜单.
	 * 
	 * @return
	 * @throws CowboyException
	 */
	public abstract StockMixedInitResponse getMixedInit() throws CowboyException;
	
	
	/**
	 * 行情页面搜索历史.
	 * 
	 * @return
	 * @throws CowboyException
	 */
	public abstract QueryHistoryResponse getMixedHistory(String sid ,String size) throws CowboyException;
	
	/**
	 * 操作搜索详情
	 * @param sid
	 * @param type
	 * @param size
	 * @return
	 * @throws CowboyException
	 */
	public abstract QueryResultResponse getMixedDetail(String sid,String type,String size) throws CowboyException;
}
