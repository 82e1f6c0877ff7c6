/*
 * Holds one ranking page as a title, page number, column headers and rows of stock cells, and is
 * passed by Java serialization rather than Parcel. For that to work, HeadInfo and QuotesRankModel
 * must be Serializable too.
 */
package cn.ralrator.live.model;

import java.io.Serializable;

import java.util.ArrayList;

/**
 * 基本面排行：表头与股票行
 */
public class BaseTopModel implements Serializable {

	private String title;
	private String pageNum;
	private ArrayList<HeadInfo> headInfo;
	private ArrayList<ArrayList<QuotesRankModel>> stockList;

	public String getTitle() {
		return title;
	}

	public String getPageNum() {
		return pageNum;
	}

	public ArrayList<HeadInfo> getHeadInfo() {
		return headInfo;
	}

	public ArrayList<ArrayList<QuotesRankModel>> getStockList() {
		return stockList;
	}

}
