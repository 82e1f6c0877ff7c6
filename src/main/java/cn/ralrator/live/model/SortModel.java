/*
 * Holds two sort settings, one for price and one for pxChgRatio, each kept as text with plain
 * accessors and no parcel support.
 */
package cn.ralrator.live.model;

public class SortModel {
	private String priceSort;
	private String pxChgRatioSort;
	public String getPriceSort() {
		return priceSort;
	}
	public void setPriceSort(String priceSort) {
		this.priceSort = priceSort;
	}
	public String getPxChgRatioSort() {
		return pxChgRatioSort;
	}
	public void setPxChgRatioSort(String pxChgRatioSort) {
		this.pxChgRatioSort = pxChgRatioSort;
	}
	
}
