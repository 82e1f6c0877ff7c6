package cn.ralrator.live.model;

import java.io.Serializable;

/**
 * 排行表头的一列: its title text, the sort arrow shown ("0" none, "1" up, "2" down) and the column id
 * sent back as sortType (0 is the stock-name column).
 */
public class HeadInfo implements Serializable {

	private String text;
	private String sort;
	private int sortType;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public int getSortType() {
		return sortType;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

}
