/*
 * Orders RankStockModel rows by up/down percent parsed as a float, ascending when sortType equals
 * up and descending for any other value. Null rows and empty percents go first when ascending and
 * last when descending, and two empty percents compare equal.
 */
package cn.ralrator.live.util;

import android.text.TextUtils;
import android.util.Log;

import cn.ralrator.live.model.RankStockModel;

import java.util.Comparator;

public class StockIndividualRoseComparator implements Comparator<RankStockModel>{
	public int sortType; //1：从小到大 2：从大到小
	public static final int up = 1;
	public static final int down = 2;
	
	
	public StockIndividualRoseComparator(int type) {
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
			    if(TextUtils.isEmpty(lhs.getUpDownPercent())){
                    return TextUtils.isEmpty(rhs.getUpDownPercent()) ? 0 : -1;
                }else if(TextUtils.isEmpty(rhs.getUpDownPercent())){
                    return 1;
                }
			    float comp = 0F;
			    try {
                    // Values are parsed as plain floats, so "-2.5" and "1.3" give -3.8 and -1;
                    // text that fails to parse is logged and leaves comp at 0.
                    comp = Float.parseFloat(lhs.getUpDownPercent()) - Float.parseFloat(rhs.getUpDownPercent());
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
			    if(TextUtils.isEmpty(lhs.getUpDownPercent())){
                    return TextUtils.isEmpty(rhs.getUpDownPercent()) ? 0 : 1;
                }else if(TextUtils.isEmpty(rhs.getUpDownPercent())){
                    return -1;
                }
			    float comp = 0F;
			    try {
                    // Swapping the operands flips the result: the same "-2.5" and "1.3" give 3.8
                    // and 1, so the bigger gain sorts first.
                    comp = Float.parseFloat(rhs.getUpDownPercent()) - Float.parseFloat(lhs.getUpDownPercent());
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
