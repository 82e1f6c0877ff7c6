/*
 * Orders StockListModel rows ascending by their integer default index, placing null rows and rows
 * with a null index before all others; two such rows compare equal.
 */
package cn.ralrator.live.util;

import cn.ralrator.live.model.StockListModel;

import java.util.Comparator;

public class QuotesListDefaultIndexComparator implements Comparator<StockListModel>{
	@Override
	public int compare(StockListModel lhs, StockListModel rhs) {
		if (lhs == null) {
			return rhs == null ? 0 : -1;
		} else if (rhs == null) {
			return 1;
		} else {
			if(lhs.getDefaultIndex() == null){
				return rhs.getDefaultIndex() == null ? 0 : -1;
			}else if(rhs.getDefaultIndex() == null){
				return 1;
			}else{
				// Only the sign of the difference is returned, so indexes 3 and 7 give -4 and then
				// -1.
				int comp = lhs.getDefaultIndex() - rhs.getDefaultIndex();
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
