package cn.ralrator.live.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 个股排行 (行业排行 / 选股信号) 的一页: title, the next page number, the header columns and the rows
 * (one list of cells per stock).
 */
public class BaseTopModel implements Serializable {

	private String title;
	private String pageNum;
	private ArrayList<HeadInfo> headInfo;
	private ArrayList<ArrayList<QuotesRankModel>> stockList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public ArrayList<HeadInfo> getHeadInfo() {
		return headInfo;
	}

	public void setHeadInfo(ArrayList<HeadInfo> headInfo) {
		this.headInfo = headInfo;
	}

	public ArrayList<ArrayList<QuotesRankModel>> getStockList() {
		return stockList;
	}

	public void setStockList(ArrayList<ArrayList<QuotesRankModel>> stockList) {
		this.stockList = stockList;
	}

}
