/*
 * ARGB color constants written as 0xAARRGGBB ints; every value except TIMES_RECT_COLOR has alpha
 * ff and is fully opaque.
 */
package cn.ralrator.live.customview.stockview;

public class StockUtils {


	/**
	 * Alpha 0x22 is 34 of 255, about 13% opacity, over the same RGB as TIMES_LINE_COLOR, so it
	 * draws as a faint tint of that line color.
	 */
	public static final int TIMES_RECT_COLOR = 0x2252a5d9;
	public static final int TIMES_LINE_COLOR = 0xff52a5d9; // 淡蓝色

	public static final int AVG_LINE_COLOR = 0xfff0b605;

	public static final int STOCK_WHITE_COLOR = 0xffffffff;
	public static final int STOCK_DEFAULT_VOLUME_COLOR = 0xffb6b6b6; // 默认
	public static final int STOCK_TEXT_COLOR = 0xff7b7b7b; // 坐标颜色
	
	public static final int BLACK_COLOR = 0xff000000;

	public static final int RED_COLOR = 0xffe94b4b; // 涨，上，红色
	public static final int GREEN_COLOR = 0xff57bc3a; // 跌，下，绿色

	public static final int MA5_LINE_COLOR = 0xffe12170;
	public static final int MA10_LINE_COLOR = 0xfff0b305;
	public static final int MA30_LINE_COLOR = 0xff48b7c1;

	public static final int DEFAULT_BORDER_COLOR = 0xffdadada; // 边框颜色

	public static final int MIDDLE_LINE_COLOR = 0xffff2170; // 均线颜色红色

}
