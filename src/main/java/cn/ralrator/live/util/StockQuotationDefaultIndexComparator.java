package cn.ralrator.live.util;

import cn.ralrator.live.model.PersonStock;

import java.util.Comparator;

/**
 * Orders my-stock rows by default index ascending; null rows come first.
 */
public class StockQuotationDefaultIndexComparator implements Comparator<PersonStock> {
  @Override
  public int compare(PersonStock lhs, PersonStock rhs) {
    if (lhs == null) {
      return -1;
    } else if (rhs == null) {
      return 1;
    } else {
      return Integer.compare(lhs.getDefaultIndex(), rhs.getDefaultIndex());
    }
  }
}
