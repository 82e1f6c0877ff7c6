/*
 * Routes navigation across the app. A single-value enum holds one Context, and each go method
 * builds an explicit Intent for one screen, fills in extras from its arguments and starts that
 * screen on the stored Context. skipActivity instead finds the target screen by class name from a
 * RedirectInfo, copies its string parameters as extras and starts it on the Context passed in.
 * Most go methods add FLAG_ACTIVITY_NEW_TASK so the start works from a non-Activity Context, and
 * many return silently when a required id or code is empty. initJumpEnum must run first: until
 * then the stored Context is null, and the go methods that start on it throw NullPointerException.
 */
package cn.ralrator.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.welravio.library.picture.activity.ImagePreviewActivity;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.AlphaTreeMapActivity;
import cn.ralrator.live.activity.AnchorCritiqueActivity;
import cn.ralrator.live.activity.AskingStockResultActivity;
import cn.ralrator.live.activity.BlogCommentDetailActivity;
import cn.ralrator.live.activity.BlogCommentListActivity;
import cn.ralrator.live.activity.CompanyContactActivity;
import cn.ralrator.live.activity.CowboySelectionActivity;
import cn.ralrator.live.activity.DataBankLeaveMessageActivity;
import cn.ralrator.live.activity.DataBankWebViewActivity;
import cn.ralrator.live.activity.FeedBackChatActivity;
import cn.ralrator.live.activity.GraphActivity;
import cn.ralrator.live.activity.GuessUpOrDownActivity;
import cn.ralrator.live.activity.HotModuleListActivity;
import cn.ralrator.live.activity.IncreaseStockActivity;
import cn.ralrator.live.activity.IndividualDetailActivity;
import cn.ralrator.live.activity.InvestorsCollegeActivity;
import cn.ralrator.live.activity.LiveActivity;
import cn.ralrator.live.activity.LoginActivity;
import cn.ralrator.live.activity.LongListActivity;
import cn.ralrator.live.activity.MainActivity;
import cn.ralrator.live.activity.MessageDetailActivity;
import cn.ralrator.live.activity.MessageInfoListActivity;
import cn.ralrator.live.activity.MessageListActivity;
import cn.ralrator.live.activity.MyAskingStockActivity;
import cn.ralrator.live.activity.MyPersonalDataActivity;
import cn.ralrator.live.activity.NewStockActivity;
import cn.ralrator.live.activity.NewsFlashActivity;
import cn.ralrator.live.activity.NewsInterpretationActivity;
import cn.ralrator.live.activity.PayActivity;
import cn.ralrator.live.activity.ScoreActivity;
import cn.ralrator.live.activity.ScoreProductActivity;
import cn.ralrator.live.activity.StockBaseActivity;
import cn.ralrator.live.activity.StockConditionActivity;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.activity.TreasureActivity;
import cn.ralrator.live.activity.TurnTableActivity;
import cn.ralrator.live.activity.VideoDetailActivity;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.askStock.AskStockNewActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.indexPage.searchLiveStock.SearchLiveStockActivity;
import cn.ralrator.live.investment.activity.CapacityRadarActivity;
import cn.ralrator.live.investment.activity.ConceptDetailsActivity;
import cn.ralrator.live.investment.guanShi.GuanShiActivity;
import cn.ralrator.live.investment.guanShi.RiseFallStockActivity;
import cn.ralrator.live.investment.guanShi.diamondTopBottom.DiamondActivity;
import cn.ralrator.live.investment.guanShi.shortStrategy.ShortStrategyActivity;
import cn.ralrator.live.investment.selectstock.SelectStockActivity;
import cn.ralrator.live.investment.shake.ShakeActivity;
import cn.ralrator.live.investment.shake.ShakeStockHistoryActivity;
import cn.ralrator.live.investment.test.TestActivity;
import cn.ralrator.live.investment.test.TestSearchActivity;
import cn.ralrator.live.investment.test.TestStockResultActivity;
import cn.ralrator.live.live.liveBroadcast.LiveBroadcastActivity;
import cn.ralrator.live.live.treasure.TreasureUpdateWarningActivity;
import cn.ralrator.live.model.RedirectInfo;
import cn.ralrator.live.model.StocksList;
import cn.ralrator.live.quotes.bandKing.BandKingDetailActivity;
import cn.ralrator.live.quotes.bandKing.BandKingEnterActivity;
import cn.ralrator.live.quotes.bandKing.BandKingStockListActivity;
import cn.ralrator.live.quotes.bandKing.HjwSelectStockActivity;
import cn.ralrator.live.quotes.bandKing.IntradaSignalActivity;
import cn.ralrator.live.quotes.booking.BookingCycleActivity;
import cn.ralrator.live.quotes.booking.BookingFreeActivity;
import cn.ralrator.live.quotes.historyPoint.HistoryPointEnterActivity;
import cn.ralrator.live.quotes.indexPromote.IndexPromoteEnterActivity;
import cn.ralrator.live.quotes.positionSystem.PositionEnterActivity;
import cn.ralrator.live.quotes.positionSystem.PositionLineActivity;
import cn.ralrator.live.quotes.positionSystem.PositionStockPoolActivity;
import cn.ralrator.live.quotes.risingPoint.RisingPointDetailActivity;
import cn.ralrator.live.quotes.risingPoint.RisingPointEnterActivity;
import cn.ralrator.live.quotes.risingPoint.RisingPointStockPoolActivity;
import cn.ralrator.live.quotes.searchStock.SearchStockActivity;
import cn.ralrator.live.quotes.selectStocks.StockWarningActivity;
import cn.ralrator.live.quotes.smartTag.SmartTagActivity;
import cn.ralrator.live.selectionpool.SelectionStockBaseActivity;
import cn.ralrator.live.statistics.QuickLoginRefer;

import java.util.ArrayList;
import java.util.Map;

/**
 * 使用枚举实现单例模式
 *
 */
public enum JumpEnum {
	/**
	 * The only enum constant. Every caller reaches the shared stored Context through INSTANCE, and
	 * the JVM creates it once, when the enum class is initialised.
	 */
	INSTANCE;

	private final String URL_CHECK = "^(http://|https://).*.stockhub.example..*";

	/**
	 * Context read by almost every go method. It stays null until initJumpEnum runs and is
	 * overwritten by each later call, so the last Context passed in is the one used. skipActivity
	 * and goCycleEnterAct never read it.
	 */
	private Context mContext;

	/**
	 * Stores the Context used by the go methods, so it must be called before any of them. The
	 * reference is kept as given, for as long as no later call replaces it.
	 */
	public void initJumpEnum(Context ctx) {
		mContext = ctx;
	}

	/**
	 * 跳转落地界面
	 */
	public void skipActivity(RedirectInfo redirectInfo, Context context, boolean isNewTask) {
		// A null redirect ends the call with no navigation and nothing logged.
		if (redirectInfo == null)
			return;

		String activityNameStr = redirectInfo.className;
		Map<String, String> paramsMap = redirectInfo.paramsMap;

		// TextUtils.isEmpty treats null and "" alike. A RedirectInfo without a class name is
		// therefore ignored silently, before Class.forName could throw.
		if (TextUtils.isEmpty(activityNameStr)) {
			return;
		}

		// Only ClassNotFoundException is caught. A failure raised by startActivity, such as
		// ActivityNotFoundException for a class that resolves but is not a registered activity,
		// reaches the caller.
		try {
			// The class name must be fully qualified, for example a name under
			// cn.ralrator.live.activity. An unknown name ends in the catch below, and the only
			// trace is a log line.
			Class aClass = Class.forName(activityNameStr);

			String packageName = aClass.getPackage().getName();
			// Uses the context argument, not the stored one, so skipActivity works even before
			// initJumpEnum has run.
			Intent intent = new Intent(context, aClass);
			// With isNewTask, NEW_TASK lets a non-Activity context start the screen, and CLEAR_TOP
			// finishes the activities above an existing instance of that screen in its task.
			// Without it the intent carries no flags at all.
			if (isNewTask) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			// Each map entry becomes a String extra under its own key, and a null map simply adds
			// none. Example: {"id": "42"} reaches the screen as getStringExtra("id") returning
			// "42".
			if (paramsMap != null) {
				for (String key : paramsMap.keySet()) {
					intent.putExtra(key, paramsMap.get(key));
				}
			}
			context.startActivity(intent);

		} catch (ClassNotFoundException e) {
			// The caller is not told of the failure. The method returns normally after printing
			// the stack trace and logging the missing name under the tag cowboy.
			e.printStackTrace();
			Log.e("cowboy", "没有" + activityNameStr + "对应的枚举类名");
		}
	}

	/**
	 * Opens the comment list for one blog comment id. Unlike most detail openers there is no empty
	 * check, so a null or empty id is passed through as the extra.
	 */
	public void goBlogCommentListAct(String blogCommentId) {
		Intent intent = new Intent(mContext, BlogCommentListActivity.class);
		intent.putExtra("blogCommentId", blogCommentId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * Sends the refer's description string, not the enum value, under the quick-login key. refer
	 * must not be null, since getDesc is called on it.
	 */
	public void goLoginActWithRefer(QuickLoginRefer refer) {
		Intent instent_toLoin = new Intent(mContext, LoginActivity.class);
		instent_toLoin.putExtra(CowboyTransDocument.KEY_QUICK_LOGIN_REFER, refer.getDesc());
		instent_toLoin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(instent_toLoin);
	}

	/**
	 * Plain login screen with no refer extra. goShakeStockHistoryAct and goPersonalDataAct fall
	 * back to it when CowboySetting.IS_LOGIN is false.
	 */
	public void goLoginAct() {
		Intent instent_toLoin = new Intent(mContext, LoginActivity.class);
		instent_toLoin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(instent_toLoin);
	}

	/**
	 * Sets only FLAG_ACTIVITY_CLEAR_TOP, with no NEW_TASK flag as the other go methods have. If
	 * MainActivity already runs in the task, the activities above it are finished and it comes to
	 * the front.
	 */
	public void goMainActClearTop() {
		Intent homeIntent = new Intent(mContext, MainActivity.class);
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(homeIntent);
	}

	/**
	 * The tab index is sent as a String, not an int: 2 becomes "2". The receiver therefore has to
	 * read it as a string extra.
	 */
	public void goMainActWithTab(int tabIndex) {
		Intent intent = new Intent(mContext, MainActivity.class);
		intent.putExtra("tabSelected", tabIndex + "");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * Marks the start as coming from the launch advert through the boolean isClickLaunchAD.
	 * Otherwise it is the same as opening MainActivity in a new task.
	 */
	public void goMainActByClickLaunchAD() {
		Intent homeIntent = new Intent(mContext, MainActivity.class);
		homeIntent.putExtra("isClickLaunchAD", true);
		homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(homeIntent);
	}

	/**
	 * A null or empty url means no navigation. isMayShare is forwarded under shareAble for the web
	 * screen to read.
	 */
	public void goWebViewAct(String url, boolean isMayShare) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent_url = new Intent(mContext, WebViewActivity.class);
		intent_url.putExtra("url", url);
		intent_url.putExtra("shareAble", isMayShare);
		intent_url.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_url);
	}

	/**
	 * 行业指数-牛熊二分法
	 * 
	 * @param indexCode
	 */
	public void goStockIndexToolEnterAct(String indexCode, boolean isToOtherModule, String source) {
		// Sends three extras: the index code under the search-type key, the boolean under the
		// renew key, and the source. The four-argument overload below adds only sequenceId.
		Intent intent = new Intent(mContext, HistoryPointEnterActivity.class);
		intent.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SEARCH_TYPE, indexCode);
		intent.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_RENEW, isToOtherModule);
		intent.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE, source);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 行业指数-牛熊二分法
	 * 
	 * @param indexCode
	 */
	public void goStockIndexToolEnterAct(String indexCode, boolean isToOtherModule, String source, String sequenceId) {
		// Matches the three-argument overload plus a sequenceId string. Keys changed in one
		// overload have to change in the other too.
		Intent intent = new Intent(mContext, HistoryPointEnterActivity.class);
		intent.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SEARCH_TYPE, indexCode);
		intent.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_RENEW, isToOtherModule);
		intent.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE, source);
		intent.putExtra("sequenceId", sequenceId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 行业指数单只股票-F6信息
	 * 
	 * @param indexCode
	 *            行业指数代码
	 * @param stockCode
	 *            股票代码
	 */
	public void goStockBaseAct(String indexCode, String stockCode, String source) {
		// Both codes are required; if either is null or empty, nothing opens. goIndexDetailAct
		// reaches here passing the code it switched on, e.g. "80004", as indexCode.
		if (TextUtils.isEmpty(indexCode) || TextUtils.isEmpty(stockCode)) {
			return;
		}
		Intent intent = new Intent(mContext, StockBaseActivity.class);
		intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
		intent.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SEARCH_TYPE, indexCode);
		intent.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE, source);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 市场研究-六种神器
	 */
	public void goStockIndexToolMarketResearchAct() {
		// Opens the same screen, with the same flag, as goGusnShiAct. goIndexDetailAct also routes
		// one of its codes here, and the stock id is dropped.
		Intent intent_ms = new Intent(mContext, GuanShiActivity.class);
		intent_ms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_ms);
	}

	/**
	 * 健儿推股发现里-股提醒
	 * 
	 * @param stockCode
	 * @param stockName
	 * @param currentStatus
	 *            买点
	 * @param currentPrice
	 *            买入股和异动穴的股票是当前价格
	 * @param fluctuate
	 *            涨跌价格
	 * @param fluctuateRate
	 *            涨跌幅度
	 */
	public void goStockWarningAct(String stockCode, String stockName, String currentStatus, String currentPrice,
								  String fluctuate, String fluctuateRate) {
		// Code, name and current price must all be non-empty. Status and the two fluctuation
		// values are not checked and may be null or empty. The values are collected in a Bundle
		// first and merged into the intent with putExtras.
		if (!TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(currentPrice)) {
			Bundle bundle = new Bundle();
			bundle.putString(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
			bundle.putString(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
			bundle.putString(CowboyTransDocument.STOCK_STATUS, currentStatus);
			bundle.putString(CowboyTransDocument.STOCK_CURRENT_PRICE, currentPrice);
			bundle.putString(CowboyTransDocument.STOCK_FLUCTUATE, fluctuate);
			bundle.putString(CowboyTransDocument.STOCK_FLUCTUATE_RATE, fluctuateRate);
			Intent intent = new Intent(mContext, StockWarningActivity.class);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 数据宝盒-数据更新提醒
	 * 
	 * @param treasureId
	 */
	public void goTreasureUpdateWarningAct(String treasureId) {
		// An empty id skips navigation. The extra key spells the id as treasureID, so the
		// receiving screen must use that exact spelling.
		if (!TextUtils.isEmpty(treasureId)) {
			Intent intent = new Intent(mContext, TreasureUpdateWarningActivity.class);
			intent.putExtra("treasureID", treasureId);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 直播间-查询直播间股票 跳转搜索界面
	 * 
	 * @param isFromIndexPage
	 *            是否从指数中心进入的
	 */
	public void goSearchLiveStockAct(boolean isFromIndexPage) {
		// isFromIndexPage travels as the boolean extra toSearchLiveStockFromIndexPage. setFlags
		// replaces all flags, which on a fresh Intent has the same effect as adding NEW_TASK.
		Intent intent = new Intent(mContext, SearchLiveStockActivity.class);
		intent.putExtra("toSearchLiveStockFromIndexPage", isFromIndexPage);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 从六好搜索按钮处跳到搜索界面
	 */
	public void goSearchStockAct() {
		// No extras are sent, so the search screen opens with nothing preset.
		Intent intent = new Intent(mContext, SearchStockActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 股票详情页面
	 * 
	 * @param stockCode
	 * @param stockName
	 */
	public void goStockInfoAct(String stockCode, String stockName) {
		// Only the code is required. stockName may be null or empty and is still put in as an
		// extra.
		if (!TextUtils.isEmpty(stockCode)) {
			Intent stockIntent = new Intent(mContext, StockInfoActivity.class);

			stockIntent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
			stockIntent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
			stockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(stockIntent);
		}
	}

	/**
	 * 股票详情页面 跳转后置顶定位到F10上
	 * 
	 * @param stockCode
	 * @param stockName
	 */
	public void goStockInfoActWithTab(String stockCode, String stockName, int tabIndex) {
		// Same as goStockInfoAct plus the tab index, sent as a String under the F10 tab key: 1
		// becomes "1".
		if (!TextUtils.isEmpty(stockCode)) {
			Intent stockIntent = new Intent(mContext, StockInfoActivity.class);

			stockIntent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
			stockIntent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);

			stockIntent.putExtra(CowboyTransDocument.STOCK_INFO_F10_TAB, tabIndex + "");
			stockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(stockIntent);
		}
	}

	/**
	 * 进入直播间
	 * 
	 * @param roomId
	 */
	public void goLiveAct(String roomId) {
		// The room id goes under roomId. goLiveBroadcastAct uses the same key name for its cover
		// argument on a different screen.
		if (!TextUtils.isEmpty(roomId)) {
			Intent intent = new Intent(mContext, LiveActivity.class);

			intent.putExtra("roomId", roomId);// 需要直播间的id号

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 热点聚合标签页面
	 */
	public void goSmartTagAct() {
		Intent intent = new Intent(mContext, SmartTagActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 数据宝盒里的留言界面
	 * 
	 * @param url
	 */
	public void goTreasureLeaveMessageAct(String url) {
		// A null or empty url opens nothing.
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(mContext, DataBankLeaveMessageActivity.class);
			// The marker is removed only when it ends the url; endsWith already implies contains.
			// String.replace drops every occurrence, so "p?from=appLiveRoom" becomes "p", and a
			// url holding the marker twice, once at the end, loses both.
			if (url.contains("?from=appLiveRoom") 
					&& url.endsWith("?from=appLiveRoom")) {
				url = url.replace("?from=appLiveRoom", "");
			}
			// The url goes under databankUrl, the same key goDataBankWebViewAct uses for its own
			// screen.
			intent.putExtra("databankUrl", url);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Opens the message list with no extras and NEW_TASK as the only flag.
	 */
	public void goMessageListAct() {
		Intent intent = new Intent(mContext, MessageListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * Needs a non-empty conversation id. The list variant goMessageInfoListAct also needs a
	 * message type.
	 */
	public void goMessageDetailAct(String conversationId) {
		if (!TextUtils.isEmpty(conversationId)) {
			Intent intent = new Intent(mContext, MessageDetailActivity.class);
			intent.putExtra("conversationId", conversationId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}

	}

	public void goMessageInfoListAct(String conversationId, String type) {
		// Both the conversation id and the type must be non-empty. The type is sent as
		// messageType.
		if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(type)) {
			Intent intent = new Intent(mContext, MessageInfoListActivity.class);
			intent.putExtra("conversationId", conversationId);
			intent.putExtra("messageType", type);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 博客评论 详情界面
	 */
	public void goBlogCommentDetailAct(String pinglunId) {
		// An empty comment id skips navigation. The id is sent under pinglunId.
		if (!TextUtils.isEmpty(pinglunId)) {
			Intent cdintent = new Intent(mContext, BlogCommentDetailActivity.class);
			cdintent.putExtra("pinglunId", pinglunId);
			cdintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(cdintent);
		}
	}

	/**
	 * 直播间 跳转到 问股直播，没有去判断传过来的主播类型
	 */
	public void goAskStockNewAct(String title) {
		// The title goes under titleName with no empty check. goTreasureAct,
		// goNewsInterpretationAct, goAnchorCritiqueAct and goInvestorsCollegeAct use the same key
		// for their own screens.
		Intent intent = new Intent(mContext, AskStockNewActivity.class);
		intent.putExtra("titleName", title);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 直播间 跳转到 数据宝盒
	 */
	public void goTreasureAct(String title) {
		// Same titleName pattern as goAskStockNewAct, with setFlags in place of addFlags; the two
		// behave the same on a new Intent.
		Intent intent_title = new Intent(mContext, TreasureActivity.class);
		intent_title.putExtra("titleName", title);
		intent_title.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_title);
	}

	/**
	 * 直播间 跳转到 快讯
	 */
	public void goNewsFlashAct() {
		Intent intent = new Intent(mContext, NewsFlashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 直播间 跳转到 新闻解读
	 */
	public void goNewsInterpretationAct(String title) {
		Intent intent_title = new Intent(mContext, NewsInterpretationActivity.class);
		intent_title.putExtra("titleName", title);
		intent_title.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_title);
	}

	/**
	 * 直播间 跳转到 财经评论
	 */
	public void goAnchorCritiqueAct(String title) {
		Intent intent_title = new Intent(mContext, AnchorCritiqueActivity.class);
		intent_title.putExtra("titleName", title);
		intent_title.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_title);
	}

	/**
	 * 跳转到 股市大学的主界面
	 */
	public void goInvestorsCollegeAct(String title) {
		Intent intent_title = new Intent(mContext, InvestorsCollegeActivity.class);
		intent_title.putExtra("titleName", title);
		intent_title.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_title);
	}

	/**
	 * 跳转到 长龙形态
	 */
	public void goLongListAct() {
		// Like the other no-argument openers nearby, it sends no extras and sets only the NEW_TASK
		// flag.
		Intent intent_LList = new Intent(mContext, LongListActivity.class);
		intent_LList.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_LList);
	}

	/**
	 * 跳转到 认购打新
	 */
	public void goNewStockAct() {
		Intent intent_NList = new Intent(mContext, NewStockActivity.class);
		intent_NList.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_NList);
	}

	/**
	 * 跳转到 精选信号
	 */
	public void goCowboySelectionAct() {
		Intent intent_CowboySelectionAct = new Intent(mContext, CowboySelectionActivity.class);
		intent_CowboySelectionAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_CowboySelectionAct);
	}

	/**
	 * 跳转到 智库成长记录
	 */
	public void goScoreAct() {
		Intent intent_ScoreActivity = new Intent(mContext, ScoreActivity.class);
		intent_ScoreActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_ScoreActivity);
	}

	/**
	 * 跳转到 奖品兑换页面
	 */
	public void goScoreProductAct(String activityId) {
		// The activity id is required. addFlags is used here and setFlags in most neighbours; on a
		// new Intent with no prior flags both give the same result.
		if (!TextUtils.isEmpty(activityId)) {
			Intent intent_scoreProduct = new Intent(mContext, ScoreProductActivity.class);
			intent_scoreProduct.putExtra(CowboyTransDocument.TAG_ACTIVITY_ID, activityId);

			intent_scoreProduct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent_scoreProduct);
		}
	}

	/**
	 * 跳转到 选股雷达
	 */
	public void goStockConditionAct() {
		Intent intent_StockCondi = new Intent(mContext, StockConditionActivity.class);
		intent_StockCondi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_StockCondi);
	}

	/**
	 * 跳转到 增发评分
	 */
	public void goStockIncreaseAct() {
		Intent intent_incresae = new Intent(mContext, IncreaseStockActivity.class);
		intent_incresae.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_incresae);
	}

	/**
	 * 跳转到 猜涨跌
	 */
	public void goGuessUpOrDownAct() {
		// Shares its variable name with goStockIncreaseAct but builds its own Intent, so the two
		// never affect each other.
		Intent intent_incresae = new Intent(mContext, GuessUpOrDownActivity.class);
		intent_incresae.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_incresae);
	}

	/**
	 * 跳转到 转盘
	 */
	public void goTurnTableAct() {
		Intent intent_table = new Intent(mContext, TurnTableActivity.class);
		intent_table.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_table);
	}

	/**
	 * 数据宝盒-自建网页跳转用公式不留言
	 * 
	 * @param url
	 */
	public void goDataBankWebViewAct(String url) {
		// Opens the data-box web screen with the url unchanged. Unlike goTreasureLeaveMessageAct,
		// no suffix is stripped.
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(mContext, DataBankWebViewActivity.class);

			intent.putExtra("databankUrl", url);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 直播间 跳转到 直播
	 */
	public void goLiveBroadcastAct(String cover, boolean self, String fullScreenSupport) {
		// cover is the required value and is sent under roomId. self goes under the is-live key,
		// and fullScreenSupport goes as a String under the video-model key.
		if (!TextUtils.isEmpty(cover)) {
			Intent intent = new Intent(mContext, LiveBroadcastActivity.class);
			intent.putExtra("roomId", cover);
			intent.putExtra(CowboyTransDocument.KEY_LIVE_BROAD_IS_LIVE, self);
			intent.putExtra(CowboyTransDocument.KEY_LIVE_BROAD_VIDEO_MDOEL, fullScreenSupport);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 直播间-问股直播的大家都在问
	 * @param stockCode
	 * @param stockName
	 * @param content
	 */
	public void goAskingStockResultAct(String stockCode, String stockName, String content) {
		// Stock code, name and question content must all be non-empty, or nothing opens.
		if (!TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(stockName)
				&& !TextUtils.isEmpty(content)) {
			Intent mIntent = new Intent(mContext, AskingStockResultActivity.class);
			mIntent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
			mIntent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
			mIntent.putExtra(CowboyTransDocument.TRANS_ELEMENT_ASK_STOCK_COTENT, content);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}
	}

	/**
	 * 数据宝盒-问股直播
	 * 
	 * @param isMineStockPool
	 */
	public void goBandKingEnterAct(boolean isMineStockPool) {
		// isMineStockPool reuses the renew key that the stock-index and rising-point entries also
		// use. The overload below adds sequenceId.
		Intent intent_dab = new Intent(mContext, BandKingEnterActivity.class);
		intent_dab.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_RENEW, isMineStockPool);
		intent_dab.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_dab);
	}

	/**
	 * Same as the one-argument overload plus sequenceId. Setting it after the flag makes no
	 * difference, because the Intent is only read at startActivity.
	 */
	public void goBandKingEnterAct(boolean isMineStockPool, String sequenceId) {
		Intent intent_dab = new Intent(mContext, BandKingEnterActivity.class);
		intent_dab.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_RENEW, isMineStockPool);
		intent_dab.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent_dab.putExtra("sequenceId", sequenceId);
		mContext.startActivity(intent_dab);
	}

	/**
	 * 跳转到后台配置 对应的界面
	 * 
	 * @param mContext 上下文
	 * @param productType 模块id
	 */
	public void goCycleEnterAct(Context mContext, String productType, String sequenceId) {
		// The Context parameter shadows the stored field. This method therefore uses only the
		// caller's Context and works without initJumpEnum.
		Intent intent = new Intent(mContext, BookingCycleActivity.class);
		intent.putExtra(CowboyTransDocument.TAG_PRODUCT_TYPE, productType);
		intent.putExtra("sequenceId", sequenceId);
		// No NEW_TASK flag is set, so the screen joins the caller's task. The cast that follows
		// requires an Activity; any other Context throws ClassCastException after the start has
		// already been issued. Afterwards the push-up animation plays on entry and there is no
		// exit animation.
		mContext.startActivity(intent);
		((Activity) mContext).overridePendingTransition(R.anim.push_up_in, 0);
	}

	/**
	 * 数据宝盒-问股直播-大盘擒龙-不传入stockList 也就是自己的股票池里面选择的
	 * 
	 * @param stockId
	 */
	public void goBandKingDetailAct(String stockId, String source, String sequenceId) {
		// Without a list, only the code, source and sequenceId are sent. The overload below adds
		// the stocks under the codes key.
		if (!TextUtils.isEmpty(stockId)) {
			Intent intent_dadi = new Intent(mContext, BandKingDetailActivity.class);
			intent_dadi.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockId);
			intent_dadi.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE, source);
			intent_dadi.putExtra("sequenceId", sequenceId);
			intent_dadi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent_dadi);
		}
	}

	/**
	 * 数据宝盒-问股直播-大盘擒龙-传入stockList
	 * 
	 * @param stockId
	 */
	public void goBandKingDetailAct(String stockId, String source, String sequenceId,
			ArrayList<StocksList> stockList) {
		if (!TextUtils.isEmpty(stockId)) {
			Intent intent_dadi = new Intent(mContext, BandKingDetailActivity.class);
			intent_dadi.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockId);
			intent_dadi.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE, source);
			intent_dadi.putExtra("sequenceId", sequenceId);
			// The stock list travels in a Bundle as a Parcelable ArrayList, which the method
			// signature requires. The receiver reads it back from STOCK_INFO_CODES.
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList(CowboyTransDocument.STOCK_INFO_CODES, stockList);
			intent_dadi.putExtras(bundle);
			intent_dadi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent_dadi);
		}
	}

	/**
	 * 数据宝盒中指数股票池
	 * 
	 * @param indexId 行业指数代码
	 * @param stockId 股票代码
	 */
	public void goIndexDetailAct(String indexId, String stockId, String source, String sequenceId) {
		// An empty stock id ends the call before the switch. indexId is not checked, and a null
		// indexId makes the String switch throw NullPointerException.
		if (TextUtils.isEmpty(stockId))
			return;
		// A code with no case, e.g. "80007", matches nothing and no screen opens.
		// JumpEnum.INSTANCE is this same object, so the calls below run on the same stored
		// Context.
		switch (indexId) {
			case "80001":
				// 永远的涨停点
				JumpEnum.INSTANCE.goRisingPointDetailAct(stockId, source, sequenceId);
				break;
			case "80002":
				// 笔记本 跳转到 落地页
				JumpEnum.INSTANCE.goPositionStockDetailAct(stockId, source, sequenceId);
				break;
			case "80003":
				// This case opens the research screen and ignores stockId, source and sequenceId.
				JumpEnum.INSTANCE.goStockIndexToolMarketResearchAct();
				break;
			case "80004":
				// This case and the next both pass indexId on, so the base screen receives "80004"
				// or "80005" as its search type.
				JumpEnum.INSTANCE.goStockBaseAct(indexId, stockId, source);
				break;
			case "80005":
				JumpEnum.INSTANCE.goStockBaseAct(indexId, stockId, source);
				break;
			case "80006":
				// 问股直播
				JumpEnum.INSTANCE.goBandKingDetailAct(stockId, source, sequenceId);
				break;
		}
	}

	/**
	 * 研究报告主题对应的股票列表
	 * 
	 * @param topicId
	 * @param contain_ids
	 */
	public void goBandKingStockListAct(String topicId, String contain_ids) {
		if (!TextUtils.isEmpty(topicId)) {
			// The Intent comes from the target's companion factory, built from the topic id and
			// contain_ids. This method adds no flag of its own before starting it on the stored
			// Context.
			Intent intent_stockList = BandKingStockListActivity.Companion.getCallingIntent(topicId, contain_ids);
			mContext.startActivity(intent_stockList);
		}
	}

	/**
	 * 永远的涨停点-股票列表
	 */
	public void goRisingPointStockPoolAct(String topicId, String contain_ids) {
		if (!TextUtils.isEmpty(topicId)) {
			// Same pattern as goBandKingStockListAct: a factory-built Intent, an empty topic id
			// check, and no flag added here.
			Intent intent_stockPool = RisingPointStockPoolActivity.Companion.getCallingIntent(topicId, contain_ids);
			mContext.startActivity(intent_stockPool);
		}
	}

	/**
	 * 永远的涨停点-牛熊二分法
	 */
	public void goRisingPointEnterAct(boolean isMineStockPool, String source) {
		// Same extras as the overload below, without sequenceId.
		Intent intent_rising = new Intent(mContext, RisingPointEnterActivity.class);
		intent_rising.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_RENEW, isMineStockPool);
		intent_rising.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE, source);
		intent_rising.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_rising);
	}

	public void goRisingPointEnterAct(boolean isMineStockPool, String source, String sequenceId) {
		Intent intent_rising = new Intent(mContext, RisingPointEnterActivity.class);
		intent_rising.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_RENEW, isMineStockPool);
		intent_rising.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE, source);
		intent_rising.putExtra("sequenceId", sequenceId);
		intent_rising.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_rising);
	}

	/**
	 * 永远的涨停点-最新指标列表
	 * 
	 * @param stockCode
	 */
	public void goRisingPointDetailAct(String stockCode, String source, String sequenceId) {
		// Reached directly and through goIndexDetailAct's first case. An empty stock code opens
		// nothing.
		if (!TextUtils.isEmpty(stockCode)) {
			Intent intent_rising = new Intent(mContext, RisingPointDetailActivity.class);
			intent_rising.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
			intent_rising.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE, source);
			intent_rising.putExtra("sequenceId", sequenceId);
			intent_rising.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent_rising);
		}
	}

	/**
	 * 永远的涨停点-最新指标列表
	 * 
	 * @param stockCode
	 */
	public void goRisingPointDetailAct(String stockCode, String source, String sequenceId,
			ArrayList<StocksList> stockList) {
		if (!TextUtils.isEmpty(stockCode)) {
			Intent intent_rising = new Intent(mContext, RisingPointDetailActivity.class);
			intent_rising.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
			intent_rising.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE, source);
			intent_rising.putExtra("sequenceId", sequenceId);
			// As in the list overload of goBandKingDetailAct, the stocks go into a Bundle under
			// STOCK_INFO_CODES before the start.
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList(CowboyTransDocument.STOCK_INFO_CODES, stockList);
			intent_rising.putExtras(bundle);
			intent_rising.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent_rising);
		}
	}

	/**
	 * 摇一摇
	 */
	public void goShakeAct() {
		// Opens the shake screen with no extras and no login check, unlike its history screen
		// below.
		Intent intent = new Intent(mContext, ShakeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 摇一摇选中历史，未登录时跳转登录
	 */
	public void goShakeStockHistoryAct() {
		// CowboySetting.IS_LOGIN is read when the method is called. If it is false, the login
		// screen opens instead, and nothing here reopens the history screen afterwards.
		if (CowboySetting.IS_LOGIN) {
			Intent intent = new Intent(mContext, ShakeStockHistoryActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} else {
			goLoginAct();
		}
	}

	/**
	 * 性格测试
	 */
	public void goTestAct() {
		Intent intent = new Intent(mContext, TestActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 性格测试搜索
	 */
	public void goTestSearchAct() {
		Intent intent = new Intent(mContext, TestSearchActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 性格测试选中的结果
	 */
	public void goTestStockResult(String pecoreTest) {
		// The test result value is sent under the same key used for stock codes. The result screen
		// must read it from that key.
		if (!TextUtils.isEmpty(pecoreTest)) {
			Intent intent = new Intent(mContext, TestStockResultActivity.class);
			intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, pecoreTest);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 个人资料界面
	 */
	public void goPersonalDataAct() {
		// Same login gate as goShakeStockHistoryAct: without a login, goLoginAct runs on the
		// stored Context.
		if (CowboySetting.IS_LOGIN) {
			Intent intent_personData = new Intent(mContext, MyPersonalDataActivity.class);
			intent_personData.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent_personData);
		} else {
			goLoginAct();
		}
	}

	/**
	 * 视频详情界面
	 */
	public void goVideoDetailAct(String videoId) {
		// An empty video id opens nothing.
		if (!TextUtils.isEmpty(videoId)) {
			Intent videoDetail = new Intent(mContext, VideoDetailActivity.class);
			videoDetail.putExtra("videoId", videoId);
			videoDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(videoDetail);
		}
	}

	/**
	 * 我要问股列表界面
	 */
	public void goMyAskingStockAct() {
		Intent intent = new Intent(mContext, MyAskingStockActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 进入聊天详情界面
	 */
	public void goFeedBackChatAct(String feedbackId, boolean createNewFeedBack) {
		// An empty feedback id opens nothing. createNewFeedBack is sent as the boolean
		// showInputBar.
		if (!TextUtils.isEmpty(feedbackId)) {
			Intent intent = new Intent(mContext, FeedBackChatActivity.class);
			intent.putExtra("feedbackId", feedbackId);
			intent.putExtra("showInputBar", createNewFeedBack);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 概念雷达跳转某个概念详情页
	 *
	 * @param radarType
	 * @param changeId
	 * @param conceptId
	 */
	public void goConceptInfoAct(String radarType, String changeId, String conceptId) {
		// Three radar values go into a Bundle merged into the intent. None is checked, so a null
		// value is stored as a null extra.
		Intent intent = new Intent(mContext, ConceptDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(CowboyTransDocument.RADAR_CONCEPT_TYPE, radarType);
		bundle.putString(CowboyTransDocument.RADAR_CHANGE_ID, changeId);
		bundle.putString(CowboyTransDocument.RADAR_CONCEPT_ID, conceptId);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 概念雷达跳转某个概念详情页（公告）
	 *
	 * @param conceptId
	 */
	public void goConceptInfoAct(String conceptId) {
		// Only the concept id is sent. The type and change keys are absent, so a Bundle lookup of
		// either returns null on the receiving side.
		Intent intent = new Intent(mContext, ConceptDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(CowboyTransDocument.RADAR_CONCEPT_ID, conceptId);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}


	/**
	 * 直接到2pay界面
	 *
	 * @param orderId
	 */
	public void go2PayAct(String orderId) {
		// orderId is not checked before the pay screen opens.
		Intent intent = new Intent(mContext, PayActivity.class);
		intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 进入试听开放指数的list
	 */
	public void go2FreeAct(String productType, String orderId) {
		// productType goes under the free-order description key, not under the product-type key
		// that goCycleEnterAct and goIndexPromoteAct use.
		Intent intent = new Intent(mContext, BookingFreeActivity.class);
		intent.putExtra(CowboyTransDocument.FREE_ORDER_DESC, productType);
		intent.putExtra(CowboyTransDocument.FREE_ORDER_ID, orderId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 进入笔记本入口界面
	 *
	 * @param source
	 * @param sequence
	 */
	public void goPositionEnterAct(String source, String sequence, String tabIndex) {
		// tabIndex is already a String here, unlike goMainActWithTab, which converts an int.
		Intent intent = new Intent(mContext, PositionEnterActivity.class);
		intent.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE, source);
		intent.putExtra("sequenceId", sequence);
		intent.putExtra(CowboyTransDocument.POSITION_ENTER_TAB_INDEX, tabIndex);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 进入笔记本个股详情
	 *
	 * @param stockCode
	 * @param source
	 * @param sequence
	 */
	public void goPositionStockDetailAct(String stockCode, String source, String sequence) {
		// Reached directly and through goIndexDetailAct's second case. An empty stock code opens
		// nothing.
		if (!TextUtils.isEmpty(stockCode)) {
			Intent intent = new Intent(mContext, PositionLineActivity.class);
			intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
			intent.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE, source);
			intent.putExtra("sequenceId", sequence);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 进入笔记本个股详情
	 *
	 * @param stockCode
	 * @param source
	 * @param sequence
	 */
	public void goPositionStockDetailAct(String stockCode, String source, String sequence,
			ArrayList<StocksList> stockList) {
		// Same as the overload above, plus the stock list in a Bundle under STOCK_INFO_CODES.
		if (!TextUtils.isEmpty(stockCode)) {
			Intent intent = new Intent(mContext, PositionLineActivity.class);
			intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
			intent.putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE, source);
			intent.putExtra("sequenceId", sequence);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList(CowboyTransDocument.STOCK_INFO_CODES, stockList);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 进入股票池-查看更多
	 *
	 * @param stockCode
	 * @param sequence
	 */
	public void goStockPoolAct(String stockCode, String sequence) {
		// The stockCode argument is sent under the pool-type key, not the stock-code key. An empty
		// value returns before any Intent is built.
		if (TextUtils.isEmpty(stockCode)) {
			return;
		}
		Intent intent = new Intent(mContext, PositionStockPoolActivity.class);
		intent.putExtra(CowboyTransDocument.POOL_TYPE, stockCode);
		intent.putExtra("sequenceId", sequence);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转到联系我们界面，F&Q
	 */
	public void goCompanyContactAct() {
		// Opens the contact screen with no extras.
		Intent intent = new Intent(mContext, CompanyContactActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转到指数推广
	 *
	 * @param productType 后台配置的各种类型 会对应各个详情跳转条件
	 * @param contain_ids 点击某个模块里面的产品 传递产品主键
	 */
	public void goIndexPromoteAct(String productType, String contain_ids) {
		// contain_ids is sent under sequenceId, the key the other screens use for a sequence
		// value. productType is not checked.
		Intent intent_create = new Intent(mContext, IndexPromoteEnterActivity.class);
		intent_create.putExtra(CowboyTransDocument.TAG_PRODUCT_TYPE, productType);
		intent_create.putExtra("sequenceId", contain_ids);
		intent_create.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_create);
	}

	/**
	 * 跳转到市场研究-六种神器的界面
	 */
	public void goGusnShiAct() {
		// Same target and flag as goStockIndexToolMarketResearchAct, so the two methods are
		// interchangeable.
		Intent intent_new = new Intent(mContext, GuanShiActivity.class);
		intent_new.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_new);
	}

	/**
	 * 跳转到长龙形态 详情
	 * 
	 * @param stockCode
	 * @param stockName
	 * @param selectDate
	 * @param threeDay
	 */
	public void goLongListStockDetailAct(String stockCode, String stockName, String selectDate, boolean threeDay) {
		// Code, name and date must all be non-empty. threeDay goes as the boolean isThreeDay.
		if (!TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(selectDate)) {
			Intent intent_detail = new Intent(mContext, IndividualDetailActivity.class);
			intent_detail.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
			intent_detail.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
			intent_detail.putExtra("selectDate", selectDate);
			intent_detail.putExtra("isThreeDay", threeDay);
			intent_detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent_detail);
		}
	}

	/**
	 * 进入涨跌停分析
	 *
	 * @param isQuotes 是否点击行情入口进去的
	 * @param title 标题
	 */
	public void goRiseFallStopAct(boolean isQuotes, String title) {
		// isQuotes goes under the rise-stop key and the title under pageTitle, with no empty
		// checks.
		Intent intent_riseFall = new Intent(mContext, RiseFallStockActivity.class);
		intent_riseFall.putExtra(CowboyTransDocument.IS_RISE_STOP_ANA, isQuotes);
		intent_riseFall.putExtra("pageTitle", title);
		intent_riseFall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_riseFall);
	}

	/**
	 * 进入资金雷达
	 */
	public void goCapacityRadarAct() {
		// Opens the radar screen with no extras. goAlphaTreeMapAct opens the analysis screens that
		// take arguments.
		Intent intent_radar = new Intent(mContext, CapacityRadarActivity.class);
		intent_radar.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_radar);
	}

	/**
	 * 进入资金雷达各种分析
	 *
	 * @param isConceptAna 是否进入突破分析
	 * @param exitTitle 退出标题
	 * @param isOriginData 是否是首页面进入的
	 */
	public void goAlphaTreeMapAct(boolean isConceptAna, String exitTitle, boolean isOriginData) {
		Intent intent_alpha = new Intent(mContext, AlphaTreeMapActivity.class);
		// isOriginData picks the flow type: true gives "1", false gives "2". isConceptAna is sent
		// as isStock, and exitTitle as title.
		intent_alpha.putExtra("flowType", isOriginData ? "1" : "2");
		intent_alpha.putExtra("isStock", isConceptAna);
		intent_alpha.putExtra("title", exitTitle);
		intent_alpha.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_alpha);
	}

	/**
	 * 热门行业概念 列表
	 *
	 * @param isConcept true代表是概念 false代表是行业
	 */
	public void goHotModuleListAct(boolean isConcept) {
		Intent intent_hotList = new Intent(mContext, HotModuleListActivity.class);
		// isConcept picks which of the two hot-list type constants is sent under the same key:
		// true picks the concept type, false the industry type.
		intent_hotList.putExtra(CowboyTransDocument.TAG_HOT_CONCEPT_INDUSTRY,
				(isConcept ? CowboyTransDocument.TYPE_HOT_CONCEPT : CowboyTransDocument.TYPE_HOT_INDUSTRY));
		intent_hotList.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_hotList);
	}

	/**
	 * 进入号角眼集鑫选股界面
	 */
	public void goHjwSelectStockAct() {
		Intent intent_hjwSelect = new Intent(mContext, HjwSelectStockActivity.class);
		intent_hjwSelect.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_hjwSelect);
	}

	/**
	 * 进入号角眼集鑫信号界面
	 *
	 * @param isShow open是否是开的
	 */
	public void goIntradaSignalAct(boolean isShow) {
		Intent intent_signal = new Intent(mContext, IntradaSignalActivity.class);
		// isShow picks the pool type, sent as a String: true gives "33", false gives "16".
		// goStockPoolAct uses the same key.
		intent_signal.putExtra(CowboyTransDocument.POOL_TYPE, (isShow ? "33" : "16"));
		intent_signal.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_signal);
	}

	/**
	 * 进入精选股票池入口
	 */
	public void go2SelectionBaseAct() {
		// Opens the selection pool entry with no extras.
		Intent intent_selection = new Intent(mContext, SelectionStockBaseActivity.class);
		intent_selection.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_selection);
	}

	/**
	 * 进入选股逻辑
	 */
	public void go2SelectStockAct() {
		Intent intent_select = new Intent(mContext, SelectStockActivity.class);
		intent_select.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_select);
	}

	/**
	 * 跳转到关系图谱
	 */
	public void goGraphAct() {
		Intent intent_enter = new Intent(mContext, GraphActivity.class);
		// setFlags replaces all flags; since the intent is new, NEW_TASK ends up as its only flag.
		intent_enter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_enter);
	}

	/**
	 * 跳转到买点-短线策略
	 */
	public void goShortStrategyAct(String stockId) {
		Intent intent_strategy = new Intent(mContext, ShortStrategyActivity.class);
		// stockId is forwarded with no empty check. goDiamondAct does the same for its own screen.
		intent_strategy.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockId);
		intent_strategy.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_strategy);
	}

	/**
	 * 跳转到买点-钻石顶底
	 */
	public void goDiamondAct(String stockId) {
		Intent intent_diamond = new Intent(mContext, DiamondActivity.class);
		intent_diamond.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockId);
		intent_diamond.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent_diamond);
	}

	/**
	 * 放大图片
	 */
	public void goenlargePicture(String picture) {
		// No Intent is built here. The stored Context and the picture go to the preview activity's
		// companion start method, with null as the third argument.
		ImagePreviewActivity.Companion.start(mContext, picture, null);
	}
}
