/*
 * Static helpers for an Android client covering device identity, network checks, routing a tapped
 * push notification to a screen, grid and touch-gesture math, an emoticon table, phone-number
 * checks and build metadata. The class keeps no mutable state of its own. Methods that persist
 * something write through CowboySharedPreferences, and notification routing updates static flags
 * on CowboySetting before handing navigation to JumpEnum. Network methods query
 * ConnectivityManager and TelephonyManager on each call, so each result reflects only the moment
 * of that call.
 */
package cn.ralrator.live.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;

import cn.ralrator.live.CowboyApplication;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.db.DataBankDBAdapter;
import cn.ralrator.live.live.liveBroadcast.VideoBroad;
import cn.ralrator.live.model.MyDataBankModel;
import cn.ralrator.live.model.NotificationReceiverModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MobileUtils {
	public static final String NETWORK_NONE = "NONE";

	public static final String NETWORK_MOBILE = "MOBILE";

	/**
	 * Lowercase, unlike the other network constants, so callers comparing results must match this
	 * exact case.
	 */
	public static final String NETWORK_WIFI = "wifi";

	public static final String NETWORK_2G = "2G";

	public static final String NETWORK_3G = "3G";

	public static final String NETWORK_4G = "4G";

	/**
	 * Anchored at both ends: a three-digit prefix from the listed ranges followed by exactly eight
	 * digits, eleven in all; 13812345678 matches, while 16012345678 (prefix not listed) and any
	 * 12-digit string do not.
	 */
	private static final String PHONE_REG = "^(13[0-9]|15[012356789]|17[0-9]|18[0-9]|14[57])\\d{8}$";

	/**
	 * 生成唯一ID并保存
	 * 
	 * @param context
	 * @return
	 */
	public static String getUUID(Context context) {
		// A fresh value on every call that overwrites the stored "uuid" entry without reading any
		// existing one first; stripping dashes leaves 32 hex characters.
		String uuid = UUID.randomUUID().toString().replaceAll("-", "");
		CowboySharedPreferences.getInstance(context).putString("uuid", uuid);
		return uuid;
	}

	/**
	 * 获取 IMEI
	 * 
	 * @param context
	 * @return
	 */
	public static final String getIMEI(Context context) {
		// Callers get "" when the permission is missing or the lookup throws.
		String imeiCode = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Checked at call time; without READ_PHONE_STATE the telephony service is never
			// queried.
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				imeiCode = telephonyManager.getDeviceId();
			}
		} catch (Exception e) {
			// Any exception from the telephony call is logged and swallowed, leaving the empty
			// default.
			e.printStackTrace();
		}
		return imeiCode;
	}

	/**
	 * 判断是否有wifi网络
	 * 
	 * @param mContext
	 * @return
	 */
	public static boolean isWiFiActive(Context mContext) {

		boolean isWiFiActive = false;
		ConnectivityManager connectivity = (ConnectivityManager) mContext.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// Scans every network, not only the active one, and stops at the first WIFI entry that
			// reports connected.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getTypeName().equalsIgnoreCase("WIFI") && info[i].isConnected()) {
						isWiFiActive = true;
						break;
					}
				}
			}
		}
		return isWiFiActive;
	}

	/**
	 * 判断当前网络状态,2G，3G，4G，WiFI
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetworkState(Context context) {
		String netType = NETWORK_NONE;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return netType;
		}

		// No active or available network returns NONE; the Wi-Fi check runs only after some
		// network is known to be available.
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network != null && network.isAvailable()) {
			NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo != null) {
				NetworkInfo.State state = wifiInfo.getState();
				// CONNECTING also counts, so wifi can be reported before the link carries traffic.
				if (state != null
						&& (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
					return NETWORK_WIFI;
				}
			}
			// Reached only when Wi-Fi is neither connected nor connecting; the generation comes
			// from the telephony radio type, not from the active network.
			int networkType = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
			// Example: NETWORK_TYPE_HSPAP sits in the 3G group and yields 3G; a type not listed,
			// such as NETWORK_TYPE_NR or NETWORK_TYPE_UNKNOWN, falls to default and yields MOBILE.
			switch (networkType) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_IDEN:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					netType = NETWORK_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:// 联通3g
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					netType = NETWORK_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
				// 4G
					netType = NETWORK_4G;
					break;
				default:
					netType = NETWORK_MOBILE;
					break;
			}
		}
		return netType;
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Reports only what the platform says about the active network; no server is contacted.
		return network != null && network.isAvailable();
	}

	/**
	 * 处理通知栏消息的点击跳转
	 * 
	 * @param context
	 * @param model
	 */
	public static void startNotificationActivity(Context context, NotificationReceiverModel model) {
		// Fetched before the type check, though only the dataBank and script branches use it.
		CowboySharedPreferences pref =
				CowboySharedPreferences.getPreferences();

		String msgType = model.getMsgType();
		// Null or empty type leaves the user where they are.
		if (TextUtils.isEmpty(msgType)) {
			return;
		}

		switch (msgType) {
			// Clears the new mark for this item first, then recomputes both has-new flags so the
			// queries see the cleared row, and mirrors them into preferences before navigating.
			case "dataBank":
				// 精选数据,标记已读,跳转到相应的H5
				MyDataBankModel dataBankModel = new MyDataBankModel();
				dataBankModel.setUpdateTime(model.getLastUpdateTime());
				dataBankModel.setDataId(model.getDataBankId());

				DataBankDBAdapter databankDBAdapter = new DataBankDBAdapter(context);
				databankDBAdapter.open();

				databankDBAdapter.cancelHasNew(dataBankModel);

				CowboySetting.databankHasNew = databankDBAdapter.queryDataBankHasNew();
				CowboySetting.historyDatabankHasNew = databankDBAdapter.queryHistoryDataBankHasNew();
				pref.putBoolean("history_data_bank_has_new", CowboySetting.historyDatabankHasNew);
				pref.putBoolean("data_bank_has_new", CowboySetting.databankHasNew);

				JumpEnum.INSTANCE.goDataBankWebViewAct(model.getPageUrl());
				break;
			case "feedback":
				JumpEnum.INSTANCE.goFeedBackChatAct(model.getFeedbackId(), true);
				break;
			case "script":
				// Logged-out users go to login instead, and the personal stock flag stays as it
				// was.
				if (CowboySetting.IS_LOGIN) {
					CowboySetting.personStockHasNew = false;
					// Preference key must be spelled exactly as its readers spell it.
					pref.putBoolean("persion_stock_has_new", false);
					JumpEnum.INSTANCE.goMyAskingStockAct();
				} else {
					JumpEnum.INSTANCE.goLoginAct();
				}
				break;
			case "all":
				// The nested allDataType selects the destination; empty does nothing, and an
				// unknown value opens the page URL in the web view, like the outer default.
				String allDataType = model.getAllDataType();

				if (TextUtils.isEmpty(allDataType)) {
					return;
				}

				switch (allDataType) {
					case "2":
						// 点击进入到直播间
						JumpEnum.INSTANCE.goLiveAct(model.getRoomId());
						break;
					case "3":
						// Missing pageType selects tab 0; otherwise Integer.valueOf parses it, so
						// a non-numeric value such as "a" throws NumberFormatException out of this
						// method.
						JumpEnum.INSTANCE.goStockInfoActWithTab(model.getStockCode(),
								model.getStockName(),
								TextUtils.isEmpty(model.getPageType()) ? 0 :
										Integer.valueOf(model.getPageType()));
						break;
					case "4":
						JumpEnum.INSTANCE.goVideoDetailAct(model.getVideoId());
						break;
					case "5":
						JumpEnum.INSTANCE.goDataBankWebViewAct(model.getPageUrl());
						break;
					case "7":
						// 指标详情

			            JumpEnum.INSTANCE.goRisingPointDetailAct(model.getStockCode(),
							    null, "");

						break;
					case "8":
						JumpEnum.INSTANCE.goWebViewAct(model.getPageUrl(), false);
						break;
					case "10":
						// 直播中的推送
						JumpEnum.INSTANCE.goLiveBroadcastAct(model.getRoomId(), true, null);
						break;
					case "11":
						// 直播结束视频回放的推送
						String videoVo = model.getVideoVo();
						if (!TextUtils.isEmpty(videoVo)) {
							VideoBroad videoBroad = new Gson().fromJson(videoVo, VideoBroad.class);
							if (videoBroad != null) {
								JumpEnum.INSTANCE.goLiveBroadcastAct(videoBroad.getRoomId(), false, videoVo);
							}
						}
						break;
					case "80001":// 上升拐点/趋势概念提醒
						// With a stock code the detail screen opens, without one the entry screen;
						// the 80002, 80004/80005 and 80006 cases follow the same split.
						String stockCodeExcavation = model.getStockCode();
						if (TextUtils.isEmpty(stockCodeExcavation)) {
							JumpEnum.INSTANCE.goRisingPointEnterAct(false, null);
						} else {
							JumpEnum.INSTANCE.goRisingPointDetailAct(stockCodeExcavation, null, "");
						}
						break;
					case "80002":// 新高提醒
						if (TextUtils.isEmpty(model.getStockCode())) {
							JumpEnum.INSTANCE.goPositionEnterAct(null, null, "");
						} else {
							JumpEnum.INSTANCE.goPositionStockDetailAct(model.getStockCode(), null, null);
						}
						break;
					case "80003":// 大盘热点
						JumpEnum.INSTANCE.goStockIndexToolMarketResearchAct();
						break;
					case "80004":// 行业热点
					// Industry and concept share one branch; allDataType itself is forwarded,
					// carrying which of the two it was.
					case "80005":// 概念热点
						if (TextUtils.isEmpty(model.getStockCode())) {
							JumpEnum.INSTANCE.goStockIndexToolEnterAct(allDataType, false, null);
						} else {
							JumpEnum.INSTANCE.goStockBaseAct(allDataType, model.getStockCode(), null);
						}
						break;
					case "80006":// 金股/银股
						if (TextUtils.isEmpty(model.getStockCode())) {
							JumpEnum.INSTANCE.goBandKingEnterAct(false);
						} else {
							JumpEnum.INSTANCE.goBandKingDetailAct(model.getStockCode(), null, "");
						}
						break;
					default:
						JumpEnum.INSTANCE.goWebViewAct(model.getPageUrl(), false);
						break;
				}

				break;
			default:
				// Any unrecognised outer type opens the model's page URL in the web view.
				JumpEnum.INSTANCE.goWebViewAct(model.getPageUrl(), false);
				break;
		}
	}

	/**
	 * 获取九宫格控件大小
	 * 
	 * @param context
	 * @param dimToateHeight
	 *          需从屏幕宽度中减去的宽度
	 * @return
	 */
	public static int getItemWidth(Context context, int dimToateHeight) {
		int wid = 0;
		// 一个item里的控件总宽度
		int wid_temp = context.getResources().getDisplayMetrics().widthPixels
				- dimToateHeight;
		// Tries counts i from 1 to 9, dividing the available width by i + 0.8 and truncating, and
		// returns the first width strictly between dip2px(100) and dip2px(130). Taking those as
		// 100 and 130 with 720px available: i=1 gives 400, i=4 gives 150, i=5 gives 124 (720 / 5.8
		// = 124.1), so 124 is returned.
		for (int i = 1; i < 10; i++) {
			// 通过控件加间距的总宽度，除以控件数量，得知控件的大小
			wid = (int) (wid_temp / (i + 0.8));
			if (wid > Utils.dip2px(100) && wid < Utils.dip2px(130)) {
				return wid;
			}
		}
		// Reached when no count lands in range, either because the width is small or because it
		// jumps over the band: 250px gives 138 at i=1 and 89 at i=2.
		return Utils.dip2px(100);
	}

	/**
	 * 获取APP版本名称
	 * 
	 * @return 版本名称
	 */
	public static String getVersion() {
		// Returns "" when the package lookup fails.
		try {
			PackageManager manager = CowboyApplication.getContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(CowboyApplication.getContext().getPackageName(),
					0);
			String versionName = info.versionName;
			return versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 触摸手势相关的计算 */
	public static float distance(PointF q, PointF p) {
		// Euclidean distance; (0,0) and (3,4) give 5.
		float dx = q.x - p.x;
		float dy = q.y - p.y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public static float angle(PointF q, PointF p) {
		return angle(q.x, q.y, p.x, p.y);
	}

	public static float angle(float either_x, float either_y, float other_x, float other_y) {
		// Radians from -π to π of the direction from the first point to the second, measured from
		// the positive x axis; since screen y grows downward, (0,0) to (0,1) gives π/2, pointing
		// down the screen.
		return (float) Math.atan2(other_y - either_y, other_x - either_x);
	}

	public static float distance(MotionEvent event) {
		// Reads pointer indices 0 and 1, so the event must carry at least two pointers.
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public static void midpoint(MotionEvent event, PointF result) {
		// Writes into the supplied point rather than allocating, so one PointF can be reused
		// across move events.
		midpoint(event.getX(0), event.getY(0), event.getX(1), event.getY(1), result);
	}

	public static void midpoint(float either_x, float either_y, float other_x, float other_y,
			PointF point) {
		float x = (either_x + other_x);
		float y = (either_y + other_y);
		point.x = x / 2;
		point.y = y / 2;
	}

	public static HashMap<String, Integer> getFaceList() {
		// A new map on each call, keyed by the whole bracketed token, so chat text must be looked
		// up with brackets included, as in "[OK]", to get the drawable id.
		HashMap<String, Integer> faceList = new HashMap<String, Integer>();
		faceList.put("[微笑]", R.drawable.weixiao);
		faceList.put("[色]", R.drawable.se);
		faceList.put("[撇嘴]", R.drawable.piezui);
		faceList.put("[刀]", R.drawable.dao);
		faceList.put("[得意]", R.drawable.deyi);
		faceList.put("[发呆]", R.drawable.fadai);
		faceList.put("[流泪]", R.drawable.liulei);
		faceList.put("[害羞]", R.drawable.haixiu);
		faceList.put("[闭嘴]", R.drawable.bizui);
		faceList.put("[睡]", R.drawable.shui);
		faceList.put("[调皮]", R.drawable.tiaopi);
		faceList.put("[大哭]", R.drawable.daku);
		faceList.put("[发怒]", R.drawable.fanu);
		faceList.put("[尴尬]", R.drawable.ganga);
		faceList.put("[呲牙]", R.drawable.ciya);
		faceList.put("[惊讶]", R.drawable.jingya);
		faceList.put("[难过]", R.drawable.nanguo);
		faceList.put("[酷]", R.drawable.ku);
		faceList.put("[冷汗]", R.drawable.lenghan);
		faceList.put("[抓狂]", R.drawable.zhuakuang);
		faceList.put("[吐]", R.drawable.tu);
		faceList.put("[偷笑]", R.drawable.touxiao);
		faceList.put("[可爱]", R.drawable.keai);
		faceList.put("[白眼]", R.drawable.baiyan);
		faceList.put("[傲慢]", R.drawable.aoman);
		faceList.put("[饥饿]", R.drawable.jie);
		faceList.put("[困]", R.drawable.kun);
		faceList.put("[惊恐]", R.drawable.jingkong);
		faceList.put("[流汗]", R.drawable.liuhan);
		faceList.put("[憨笑]", R.drawable.hanxiao);
		faceList.put("[大兵]", R.drawable.dabing);
		faceList.put("[奋斗]", R.drawable.fendou);
		faceList.put("[咒骂]", R.drawable.zhouma);
		faceList.put("[疑问]", R.drawable.yiwen);
		faceList.put("[嘘]", R.drawable.xu);
		faceList.put("[晕]", R.drawable.yun);
		faceList.put("[折磨]", R.drawable.zhemo);
		faceList.put("[衰]", R.drawable.shuai);
		faceList.put("[骷髅]", R.drawable.kulou);
		faceList.put("[敲打]", R.drawable.qiaoda);
		faceList.put("[再见]", R.drawable.zaijian);
		faceList.put("[糗大了]", R.drawable.qiudale);
		faceList.put("[委屈]", R.drawable.weiqu);
		faceList.put("[吓]", R.drawable.xia);
		faceList.put("[阴险]", R.drawable.yinxian);
		faceList.put("[右哼哼]", R.drawable.youhengheng);
		faceList.put("[左哼哼]", R.drawable.zuohengheng);
		faceList.put("[足球]", R.drawable.zuqiu);
		faceList.put("[爱你]", R.drawable.aini);
		faceList.put("[爱心]", R.drawable.aixin);
		faceList.put("[抱拳]", R.drawable.baoquan);
		faceList.put("[菜刀]", R.drawable.caidao);
		faceList.put("[差劲]", R.drawable.chajin);
		faceList.put("[蛋糕]", R.drawable.dangao);
		faceList.put("[凋谢]", R.drawable.diaoxie);
		faceList.put("[饭]", R.drawable.fan);
		faceList.put("[勾引]", R.drawable.gouyin);
		faceList.put("[咖啡]", R.drawable.kafei);
		faceList.put("[篮球]", R.drawable.lanqiu);
		faceList.put("[礼物]", R.drawable.liwu);
		faceList.put("[NO]", R.drawable.no);
		faceList.put("[OK]", R.drawable.ok);
		faceList.put("[瓢虫]", R.drawable.piaochong);
		faceList.put("[啤酒]", R.drawable.pijiu);
		faceList.put("[乒乓]", R.drawable.pingpang);
		faceList.put("[强]", R.drawable.qiang);
		faceList.put("[拳头]", R.drawable.quantou);
		faceList.put("[弱]", R.drawable.ruo);
		faceList.put("[闪电]", R.drawable.shandian);
		faceList.put("[胜利]", R.drawable.shengli);
		faceList.put("[示爱]", R.drawable.shiai);
		faceList.put("[太阳]", R.drawable.taiyang);
		faceList.put("[握手]", R.drawable.woshou);
		faceList.put("[西瓜]", R.drawable.xigua);
		faceList.put("[拥抱]", R.drawable.yongbao);
		faceList.put("[月亮]", R.drawable.yueliang);
		faceList.put("[便便]", R.drawable.bianbian);
		faceList.put("[炸弹]", R.drawable.zhadan);
		faceList.put("[猪头]", R.drawable.zhutou);
		faceList.put("[玫瑰]", R.drawable.meigui);
		faceList.put("[快哭了]", R.drawable.kuaikule);
		faceList.put("[擦汗]", R.drawable.cahan);
		faceList.put("[抠鼻]", R.drawable.koubi);
		faceList.put("[坏笑]", R.drawable.huaixiao);
		faceList.put("[哈欠]", R.drawable.haqian);
		faceList.put("[鄙视]", R.drawable.bishi);
		faceList.put("[亲亲]", R.drawable.qinqin);
		faceList.put("[可怜]", R.drawable.kelian);
		faceList.put("[鼓掌]", R.drawable.guzhang);
		faceList.put("[心碎]", R.drawable.xinsui);
		faceList.put("[回答]", R.drawable.answer);
		faceList.put("[问股]", R.drawable.ic_point14);
		return faceList;
	}

	/**
	 * 手机号验证
	 * 
	 * @param str
	 * @return 手机号码是否合格
	 */
	public static boolean isPhone(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		Pattern p = null;
		Matcher m = null;
		boolean b = false;
		// Compiled on each call; matches() tests the whole string, so surrounding spaces make it
		// fail.
		p = Pattern.compile(PHONE_REG); // 验证手机号
		m = p.matcher(str);
		b = m.matches();
		return b;
	}

	/**
	 * 手机号码中间4位用*代替
	 * 
	 * @param str
	 * @return
	 */
	public static String hidePhoneInfo(String str) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		// Keeps the first three and last four characters: 13812345678 becomes 138****5678. Five or
		// six characters overlap, so "12345" becomes 123****2345; four or fewer give "".
		if (str.length() > 4) {
			int n = str.length();
			return str.substring(0, 3) + "****" + str.substring(n - 4);
		} else {
			return "";
		}
	}

	/**
	 * 获取编译时写进去的渠道号
	 * 
	 * @return
	 */
	public static String getChannelName(Context context) {
		// Returned when the context, package manager or metadata is missing, or when the package
		// lookup throws.
		String channelName = "cowboy";
		if(context == null){
			return channelName;
		}

		try{
			PackageManager pm = context.getPackageManager();
			if(pm == null){
				return channelName;
			}
			ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if(appInfo == null || appInfo.metaData == null){
				return channelName;
			}
			// A numeric channel in the manifest metadata is stored as an Integer, so getString
			// returns null and getInt reads it again; a missing key ends up as "0".
			channelName = appInfo.metaData.getString("channel");
			if(channelName == null){
				channelName = String.valueOf(appInfo.metaData.getInt("channel"));
			}
		} catch (PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return channelName;
	}
}
