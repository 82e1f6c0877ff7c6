/*
 * Orders RankStockModel rows by close price parsed as a float, ascending when sortType equals up
 * and descending otherwise. In ascending order, null rows and empty prices come first; in
 * descending order, they come last.
 */
package cn.ralrator.live.util;

import android.text.TextUtils;
import android.util.Log;

import cn.ralrator.live.model.RankStockModel;

import java.util.Comparator;

public class StockIndividualPriceComparator implements Comparator<RankStockModel>{
	public int sortType; //1：从小到大 2：从大到小
	public static final int up = 1;
	public static final int down = 2;

	
	public StockIndividualPriceComparator(int type) {
		super();
		this.sortType = type;
	}

	@Override
	public int compare(RankStockModel lhs, RankStockModel rhs) {
		if (sortType == up) {
			if (lhs == null) {
				return -1;
			} else if (rhs == null) {
				return 1;
			} else {
				// Empty prices are checked before parsing, so parseFloat never sees them;
				// unparseable text is logged and the pair compares equal.
				if(TextUtils.isEmpty(lhs.getClosePrice())){
					return TextUtils.isEmpty(rhs.getClosePrice()) ? 0 : -1;
				}else if(TextUtils.isEmpty(rhs.getClosePrice())){
					return 1;
				}
				float comp = 0F;
				try {
					// For "8.2" against "10" the difference is -1.8, giving -1, so the cheaper row
					// sorts first.
					comp = Float.parseFloat(lhs.getClosePrice()) - Float.parseFloat(rhs.getClosePrice());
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
			if (lhs == null) {
				return 1;
			} else if (rhs == null) {
				return -1;
			} else {
				if(TextUtils.isEmpty(lhs.getClosePrice())){
					return TextUtils.isEmpty(rhs.getClosePrice()) ? 0 : 1;
				}else if(TextUtils.isEmpty(rhs.getClosePrice())){
					return -1;
				}
				float comp = 0F;
				try {
					comp = Float.parseFloat(rhs.getClosePrice()) - Float.parseFloat(lhs.getClosePrice());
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
