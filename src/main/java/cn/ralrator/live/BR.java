/*
 * Integer constants keyed by field name, with _all at 0 and the other six fields at 1 through 6.
 */
package cn.ralrator.live;

public class BR {
  public static final int _all = 0;

  public static final int changeModel = 3;

  public static final int myOrderResponse = 5;

  public static final int orderInfoModel = 6;

  public static final int positionEnterResponse = 4;

  public static final int response = 2;

  public static final int stockPool = 1;
}
