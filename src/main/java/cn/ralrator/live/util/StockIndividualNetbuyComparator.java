/*
 * Orders RankStockModel rows by net buy value parsed as a float, ascending when sortType equals up
 * and descending for any other value. Null rows and empty values go first when ascending and last
 * when descending.
 */
package cn.ralrator.live.util;

import android.text.TextUtils;
import android.util.Log;

import cn.ralrator.live.model.RankStockModel;

import java.util.Comparator;

public class StockIndividualNetbuyComparator implements Comparator<RankStockModel>{
	/**
	 * Compared only with up, so down and any other number both select the descending branch.
	 */
	public int sortType; //1：从小到大 2：从大到小
	public static final int up = 1;
	public static final int down = 2;
	
	
	public StockIndividualNetbuyComparator(int type) {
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
			    // Empty values are settled before parsing; a non-empty value that fails to parse
			    // is logged and leaves comp at 0, making the pair equal.
			    if(TextUtils.isEmpty(lhs.getPureBuyValue())){
                    return TextUtils.isEmpty(rhs.getPureBuyValue()) ? 0 : -1;
                }else if(TextUtils.isEmpty(rhs.getPureBuyValue())){
                    return 1;
                }
			    float comp = 0F;
			    try {
                    comp = Float.parseFloat(lhs.getPureBuyValue()) - Float.parseFloat(rhs.getPureBuyValue());
                } catch (Exception e) {
                    Log.e("SQRC", e.toString());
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
			    if(TextUtils.isEmpty(lhs.getPureBuyValue())){
                    return TextUtils.isEmpty(rhs.getPureBuyValue()) ? 0 : 1;
                }else if(TextUtils.isEmpty(rhs.getPureBuyValue())){
                    return -1;
                }
			    float comp = 0F;
			    try {
                    // With rhs minus lhs, "-1.5" against "2.0" gives 3.5 and returns 1, so the
                    // larger net buy comes first.
                    comp = Float.parseFloat(rhs.getPureBuyValue()) - Float.parseFloat(lhs.getPureBuyValue());
                } catch (Exception e) {
                    Log.e("SQRC", e.toString());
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
