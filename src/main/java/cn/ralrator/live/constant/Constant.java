package cn.ralrator.live.constant;

/**
 * 接口地址常量（不走 mobileService.php 的 method 分发、直接按地址 POST 的接口）。
 */
public class Constant {

	/** 指标产品介绍（专业版 / 普及版） */
	public static final String URL_INDEX_PROMOTE = "https://analysis.quotes.example/indexproduct/index/promote";
	/** 指标升级 */
	public static final String URL_INDEX_UPGRADE = "https://analysis.quotes.example/indexproduct/index/upgrade";

	/** 持仓线：个股机器人信号 */
	public static final String POSITION_STOCK_DETAIL_ROBOT = "https://analysis.quotes.example/indexproduct/position/stock/robot";
	/** 持仓线：个股历史操作 */
	public static final String POSITION_STOCK_DETAIL_OPTION_HISTORY = "https://analysis.quotes.example/indexproduct/position/stock/option/history";
	/** 持仓线：股票池 */
	public static final String POSITION_STOCK_POOL = "https://analysis.quotes.example/indexproduct/position/pool/detail";

	/** 战法股票池排行 */
	public static final String ZHAN_FA_GU_PIAO_CHI = "https://rank.example/quotation/rank/pool";

	/** 客服信息（电话、QQ） */
	public static final String URL_CUSTOMER_SERVICE = "https://m.portal.example/customer/service/info";
	/** 银联（易支付）设置 */
	public static final String URL_EASEPAY_INFO = "https://payment.example/mobile/easepay/info.action";
}
