/*
 * Orders StockListModel rows by last price parsed as a float, ascending when sortType equals up
 * and descending for any other value. In both directions, null rows and rows whose price is
 * missing go after valid rows, and two such rows compare equal.
 */
package cn.ralrator.live.util;

import android.text.TextUtils;
import android.util.Log;

import cn.ralrator.live.model.StockListModel;

import java.util.Comparator;

public class QuotesListPriceComparator implements Comparator<StockListModel>{
	/**
	 * Only compared against up, so down and any other number both select the descending branch.
	 */
	public int sortType; //1：从小到大 2：从大到小
	public static final int up = 1;
	public static final int down = 2;

	
	public QuotesListPriceComparator(int type) {
		super();
		this.sortType = type;
	}

	/**
	 * Empty, unparseable and NaN prices all count as missing, so compare never subtracts them.
	 */
	private static boolean isMissing(String price) {
		if (TextUtils.isEmpty(price)) {
			return true;
		}
		try {
			return Float.isNaN(Float.parseFloat(price));
		} catch (NumberFormatException e) {
			return true;
		}
	}

	@Override
	public int compare(StockListModel lhs, StockListModel rhs) {
		if (sortType == up) {
			if (lhs == null) {
				return rhs == null ? 0 : 1;
			} else if (rhs == null) {
				return -1;
			} else {
				if(isMissing(lhs.getLastPrice())){
					return isMissing(rhs.getLastPrice()) ? 0 : 1;
				}else if(isMissing(rhs.getLastPrice())){
					return -1;
				}
				// Both prices have already been checked to parse, so comp holds their difference.
				float comp = 0F;
				try {
					// For "12.5" against "9.8" the difference is 2.7, giving 1, so the higher
					// price sorts later.
					comp = Float.parseFloat(lhs.getLastPrice()) - Float.parseFloat(rhs.getLastPrice());
				} catch (Exception e) {
					Log.e("SQPC", e.toString());
				}
				if (comp > 0) {
					return 1;
				} else if (comp < 0) {
					return -1;
				} else {
					return 0;
				}
			}
		} else {
			// Descending branch: nulls and missing prices also land after valid rows.
			if (lhs == null) {
				return rhs == null ? 0 : 1;
			} else if (rhs == null) {
				return -1;
			} else {
				if(isMissing(lhs.getLastPrice())){
					return isMissing(rhs.getLastPrice()) ? 0 : 1;
				}else if(isMissing(rhs.getLastPrice())){
					return -1;
				}
				float comp = 0F;
				try {
					// The operands are swapped here: "12.5" against "9.8" gives -2.7 and then -1,
					// putting the higher price first.
					comp = Float.parseFloat(rhs.getLastPrice()) - Float.parseFloat(lhs.getLastPrice());
				} catch (Exception e) {
					Log.e("SQPC", e.toString());
				}
				if (comp > 0) {
					return 1;
				} else if (comp < 0) {
					return -1;
				} else {
					return 0;
				}
			}
		}
	}
}
