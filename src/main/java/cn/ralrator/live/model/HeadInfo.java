/*
 * Read-only column header with no setters. It is Serializable rather than Parcelable like its
 * neighbours.
 */
package cn.ralrator.live.model;

import java.io.Serializable;

/**
 * 排行表头的一列：文字、排序字段及当前排序方向
 */
public class HeadInfo implements Serializable {

	private String text;
	private String sort;
	private int sortType;

	public String getText() {
		return text;
	}

	public String getSort() {
		return sort;
	}

	public int getSortType() {
		return sortType;
	}

}
