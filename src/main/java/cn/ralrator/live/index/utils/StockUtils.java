/*
 * Shared colour constants (ARGB ints) for quotes and charts, plus stateless static helpers that
 * turn raw quote data into display values. formatKlineData parses pipe-separated rows into
 * KLineEntity objects. getStockColor checks the trading status through isStockStatusOk, then picks
 * red, green or black from the sign of the price change. getStockStatusDescription maps a status
 * code to its description, and getStockPriceInfo formats price, change and ratio into three
 * strings. No state is shared, so the methods can be called in any order.
 */
package cn.ralrator.live.index.utils;

import android.text.TextUtils;

import cn.ralrator.live.constant.StockQuotationBasicInfoType;
import cn.ralrator.live.index.bean.KLineEntity;
import cn.ralrator.live.model.StockQuotationBasicInfo;
import cn.ralrator.live.quotes.bandKing.helper.DataFomate;
import cn.ralrator.live.util.CowboyMathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票工具类 负责管理一些关于股票需要的一些常数、格式化之类的方法
 * 
 */
public class StockUtils {
	/**
	 * Colours are ARGB with alpha in the top byte, so 0x10fd0000 below is a red fill that is
	 * almost fully transparent.
	 */
	public static final int STOCK_WHITE_COLOR = 0xffffffff;
	public static final int DEFAULT_BORDER_COLOR = 0xffdadada;// 边框颜色
	public static final int STOCK_SAFE_LINE_FILL = 0x10fd0000;// 均线填充颜色
	public static final int AVG_LINE_COLOR = 0xFFF0B605;// 均价线颜色
	public static final int TIMES_LINE_COLOR = 0xFF52A5D9;// 分时线框

	public static final int MA5_LINE_COLOR = 0xFFF425F9;// 5日线框
	public static final int MA10_LINE_COLOR = 0xFFF7750B;// 10日线框
	public static final int MA30_LINE_COLOR = 0xFF409CFF;// 30日线框

	public static final int STOCK_DEFAULT_VOLUME_COLOR = 0xFFB6B6B6;// 默认时柱状图颜色
	public static final int STOCK_TEXT_COLOR = 0xFF7B7B7B;
	public static final int STOCK_VALUE_TEXT_COLOR = 0xFF999999;
	public static final int STOCK_DUOKONG_NODATE = 0xFF999999;

	// 多空K线
	public static final int GREEN_COLOR = 0xff57bc3a;  //跌的颜色
	public static final int RED_COLOR = 0xffe94b4b;     //涨的颜色
	public static final int BLACK_COLOR = 0xff000000;
	public static final int BLACK_BALANCE = 0xff8B8B8B;
	public static final int DUOKONG_GREEN_COLOR = 0xff077B3B;   //分时看多的颜色
	public static final int DUOKONG_RED_COLOR = 0xffbe0c0b;
	public static final int DUOKONG_YELLOW_COLOR = 0xffE5BB11;
	public static final int ADD_POSITION_COLOR = 0xffff4240;   //加仓
	public static final int REDUCE_POSITION_COLOR = 0xff4b85fb;   //减仓
	public static final int TAKE_POSITION_COLOR = 0xffbb51ff;
	public static final int SHORT_POSITION_COLOR = 0xff28bd6b;   //空仓
	public static final int MIDDLE_LINE_COLOR = 0xffff2170;
	public static final int TIMES_RECT_COLOR = 0x2252A5D9;   //分时绘制的区域矩形



	/**
	 * 格式化K线数据
	 * @param data
	 * @return
	 */
	public static ArrayList<KLineEntity> formatKlineData(List<String> data){
		// The result is never null: null or empty input gives an empty list.
		ArrayList<KLineEntity> mDataList = new ArrayList<KLineEntity>();
		if (data != null && data.size() > 0) {
			// split takes a regex, so the pipe must be escaped. An unescaped "|" would split
			// between every character.
			String separator="\\|";
			for (String resultLine : data) {
				// A negative limit keeps trailing empty fields, so "a|b||" gives 4 entries rather
				// than 2. This matters for the field-count check.
				String[] split = resultLine.split(separator,-2);
				// Each line needs at least 12 fields; shorter or blank lines are skipped.
				if (split.length < 12) {
					continue;
				}
				// Field 0 and field 11 stay strings, fields 1 to 7 are unboxed to double, and
				// fields 8 to 10 keep DataFomate's boxed result. Any fields after the twelfth are
				// ignored.
				KLineEntity klineEntity = new KLineEntity(split[0]
						, DataFomate.parseDouble(split[1]).doubleValue()
						, DataFomate.parseDouble(split[2]).doubleValue()
						, DataFomate.parseDouble(split[3]).doubleValue()
						, DataFomate.parseDouble(split[4]).doubleValue()
						, DataFomate.parseDouble(split[5]).doubleValue()
						, DataFomate.parseDouble(split[6]).doubleValue()
						, DataFomate.parseDouble(split[7]).doubleValue()
						, DataFomate.parseDouble(split[8])
						, DataFomate.parseDouble(split[9])
						, DataFomate.parseDouble(split[10])
						, split[11]);

				mDataList.add(klineEntity);
			}
		}
		return mDataList;
	}
	/**
	 * 涨幅根据涨幅金额来判断颜色
	 * @param pxChange
	 * @return
	 */
	public static int getColorByStockPxChange(String pxChange) {
		// Empty or null change text is shown as black, the colour for no change.
		if (TextUtils.isEmpty(pxChange)) {
			return BLACK_COLOR;
		}
		// Non-numeric text such as "--" makes Float.valueOf throw NumberFormatException, which is
		// not caught here. "0.00" parses to 0 and falls through to black.
		float stockChange = Float.valueOf(pxChange);
		if (stockChange > 0) {
			return RED_COLOR;
		} else if(stockChange < 0){
			return GREEN_COLOR;
		}
		return BLACK_COLOR;
	}
	/**
	 * 涨幅根据涨幅金额来判断颜色
	 * @param pxChange
	 * @return
	 */
	public static int getColorByStockPcChangeBalance(String pxChange) {
		// Same sign rule as getColorByStockPxChange, but empty or zero input gives grey
		// BLACK_BALANCE instead of black.
		if (TextUtils.isEmpty(pxChange)) {
			return BLACK_BALANCE;
		}
		float stockChange = Float.valueOf(pxChange);
		if (stockChange > 0) {
			return RED_COLOR;
		} else if(stockChange < 0){
			return GREEN_COLOR;
		}
		return BLACK_BALANCE;
	}
	/**
	 * 得到股票的颜色值
	 * @param basicInfo
	 * @return
	 */
	public static int getStockColor(StockQuotationBasicInfo basicInfo){
		if (basicInfo == null) {
			return BLACK_COLOR;
		}

		// 出现停牌或者其他状态的状态
		if (!isStockStatusOk(basicInfo.getTradingStatus())) {
			return BLACK_COLOR;
		}

		return getColorByStockPxChange(basicInfo.getPxChg());
	}

	public static boolean isStockStatusOk(String status) {
		// Each equals call is made on the constant key, so a null status returns false instead of
		// throwing.
		return StockQuotationBasicInfoType.RESTORE.getShortKey().equals(status)
					 || StockQuotationBasicInfoType.NORMOAL.getShortKey().equals(status)
					 || StockQuotationBasicInfoType.FIRST_LISTED.getShortKey().equals(status)
					 || StockQuotationBasicInfoType.ADDITIONAL_ISSUANCE.getShortKey().equals(status)
					 || StockQuotationBasicInfoType.BIDDING.getShortKey().equals(status);
	}

	/**
	 * 计算StockQuotationBasicInfo标示股票的状态
	 * @param statusCode
	 * @return
	 */
	public static String getStockStatusDescription(String statusCode) {
		// Null or empty codes are described as suspension.
		if (TextUtils.isEmpty(statusCode)) {
			return StockQuotationBasicInfoType.SUSPENSION.getDescription();
		}

		if (StockQuotationBasicInfoType.RESTORE.getShortKey().equals(statusCode)
				|| StockQuotationBasicInfoType.FIRST_LISTED.getShortKey().equals(statusCode)
				|| StockQuotationBasicInfoType.ADDITIONAL_ISSUANCE.getShortKey().equals(statusCode)
				|| StockQuotationBasicInfoType.NORMOAL.getShortKey().equals(statusCode)
				|| StockQuotationBasicInfoType.BIDDING.getShortKey().equals(statusCode)) {
			// All five trading states share the normal description, matching the set accepted by
			// isStockStatusOk.
			return StockQuotationBasicInfoType.NORMOAL.getDescription();
		} else if (StockQuotationBasicInfoType.PRE_OPEN.getShortKey().equals(statusCode)) {
			return StockQuotationBasicInfoType.PRE_OPEN.getDescription();
		} else if (StockQuotationBasicInfoType.NOT_LISTED.getShortKey().equals(statusCode)) {
			return StockQuotationBasicInfoType.NOT_LISTED.getDescription();
		} else if (StockQuotationBasicInfoType.DELISTING.getShortKey().equals(statusCode)) {
			return StockQuotationBasicInfoType.DELISTING.getDescription();
		} else {
			// Any unrecognised code also falls back to suspension.
			return StockQuotationBasicInfoType.SUSPENSION.getDescription();
		}
	}

	/**
	 * 封装股票的详细信息 0 价格保留两位小数, 1价格变化带+/-，两位小数，2 涨跌比 带+- 带%  两位小数
	 * @param bean
	 */
	public static String[] getStockPriceInfo(StockQuotationBasicInfo bean) {
		if (bean != null) {
			// The index order is fixed: 0 is price, 1 is signed change, 2 is signed percentage
			// ratio. A null bean gives three empty strings, so callers can still index 0 to 2.
			return new String[]{CowboyMathUtil.formatNum2String2Precision(bean.getCurrentPrice()),
					CowboyMathUtil.formatDoubleDigitWithSymbol(bean.getPxChg()),
					CowboyMathUtil.formatDoubleDigitPercentWithSymbol(bean.getPxChgRatio())};
		} else {
			return new String[]{"", "", ""};
		}
	}

}
