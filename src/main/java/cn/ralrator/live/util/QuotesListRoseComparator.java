/*
 * Orders StockListModel rows by rank value parsed as a float, ascending when sortType equals up
 * and descending otherwise. Ascending order puts null rows and empty values first, and descending
 * order puts them last. A value that fails to parse leaves the difference at 0, so that pair
 * compares equal.
 */
package cn.ralrator.live.util;

import android.text.TextUtils;
import android.util.Log;

import cn.ralrator.live.model.StockListModel;

import java.util.Comparator;

public class QuotesListRoseComparator implements Comparator<StockListModel>{
	public int sortType; //1：从小到大 2：从大到小
	public static final int up = 1;
	public static final int down = 2;
	
	
	public QuotesListRoseComparator(int type) {
		super();
		this.sortType = type;
	}



	@Override
	public int compare(StockListModel lhs, StockListModel rhs) {
		if (sortType == up) {
			if (lhs == null) {
				return -1;
			} else if (rhs == null) {
				return 1;
			} else {
			    // Empty strings are settled before parsing; Float.parseFloat would otherwise throw
			    // on them and the pair would fall back to 0.
			    if(TextUtils.isEmpty(lhs.getRankValue())){
                    return TextUtils.isEmpty(rhs.getRankValue()) ? 0 : -1;
                }else if(TextUtils.isEmpty(rhs.getRankValue())){
                    return 1;
                }
			    float comp = 0F;
			    try {
                    comp = Float.parseFloat(lhs.getRankValue()) - Float.parseFloat(rhs.getRankValue());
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
			    if(TextUtils.isEmpty(lhs.getRankValue())){
                    return TextUtils.isEmpty(rhs.getRankValue()) ? 0 : 1;
                }else if(TextUtils.isEmpty(rhs.getRankValue())){
                    return -1;
                }
			    float comp = 0F;
			    try {
                    // Subtracting lhs from rhs reverses the order: rank values "3" and "5" give 2
                    // and return 1, so the larger value comes first.
                    comp = Float.parseFloat(rhs.getRankValue()) - Float.parseFloat(lhs.getRankValue());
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
