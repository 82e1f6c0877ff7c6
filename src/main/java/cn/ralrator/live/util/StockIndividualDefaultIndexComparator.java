/*
 * Orders RankStockModel rows ascending by integer default index, with null rows and rows lacking
 * an index sorted first, and two of either kind compared as equal.
 */
package cn.ralrator.live.util;

import cn.ralrator.live.model.RankStockModel;

import java.util.Comparator;

public class StockIndividualDefaultIndexComparator implements Comparator<RankStockModel> {
  @Override
  public int compare(RankStockModel lhs, RankStockModel rhs) {
    if (lhs == null) {
      return rhs == null ? 0 : -1;
    } else if (rhs == null) {
      return 1;
    } else {
      if (lhs.getDefaultIndex() == null) {
        return rhs.getDefaultIndex() == null ? 0 : -1;
      } else if (rhs.getDefaultIndex() == null) {
        return 1;
      } else {
        // Only the sign of the difference is returned, so indexes 5 and 2 give 3 and then 1.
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
