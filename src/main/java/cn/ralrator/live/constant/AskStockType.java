package cn.ralrator.live.constant;

/**
 * Comments:问股票的类型值
 */

public class AskStockType {

	/**
	 * 公共问股类型
	 */
	public static final int PUBLIC_ASK_TYPE = 0;

	/**
	 * 解盘室问股类型
	 */
	public static final int ROOM_ASK_TYPE = 1;

}
