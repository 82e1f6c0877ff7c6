/*
 * Applies a successful login response to the app in one pass. It copies the user fields into the
 * static CowboySetting values, syncs the data bank lists into the local database, and writes the
 * same values to shared preferences. It then binds the push registration id to the account and
 * starts the polling service. The three "has new" flags are reset to false in both the globals and
 * the preferences, so a fresh login starts with no pending markers.
 */
package cn.ralrator.live.mine.login;

import android.text.TextUtils;

import cn.ralrator.live.CowboyApplication;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.db.DataBankDBAdapter;
import cn.ralrator.live.model.MyDataBankModel;
import cn.ralrator.live.protocol.to.LoginResponse;
import cn.ralrator.live.util.AsyncUtils;
import cn.ralrator.live.util.Utils;
import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;

public class LoginSuccessUpdateData {

	public void updateUserData(LoginResponse loginRsp) {
		/**
		 * 记录登录用户的信息
		 * */
		String cowboyCookie = loginRsp.getCookie();
		String nickName = loginRsp.getNickName();
		String userName = loginRsp.getUserName();
		String headImg = loginRsp.getHeadImg();
		String notificationLatestId = loginRsp
				.getCowboyNotificationId();
		String maxAskStockLatestId = loginRsp.getMaxScriptId();
		/**
		 * 记录全局变量中的值
		 */
		CowboySetting.VALID_ID = cowboyCookie;
		CowboySetting.NICK_NAME = nickName;
		CowboySetting.USER_NAME = userName;
		// Reset in memory here and again in preferences below, so the two stores agree after
		// login.
		CowboySetting.databankHasNew = false;
		CowboySetting.historyDatabankHasNew = false;
		CowboySetting.personStockHasNew = false;
		CowboySetting.IS_LOGIN = true;
		CowboySetting.AVATAR_URL = headImg;
		CowboySetting.DATABANK_LATEST_UPDATE = loginRsp.getDatabankMaxUpdateTime();
		CowboySetting.NOTIFICATION_LATEST_ID = notificationLatestId;
		CowboySetting.MAX_ASK_STOCK_LATEST_ID = maxAskStockLatestId;
		CowboySetting.MAX_ORDER_ITEM_ID = loginRsp.getMaxOrderItemId();
		/**
		 * 登录成功后，利用返回的用户信息，更新用户信息
		 * */
		ArrayList<MyDataBankModel> mDatabankList = (ArrayList<MyDataBankModel>) loginRsp
				.getDatabankList();
		// Both casts assume the response holds ArrayList instances; any other List type would
		// throw ClassCastException here.
		ArrayList<MyDataBankModel> mHistoryDatabankList = (ArrayList<MyDataBankModel>) loginRsp
				.getHistoryDatabankList();
		// The adapter is opened before any write. The current data bank is replaced only when the
		// response carries a non-empty list, so a null or empty list keeps the stored rows.
		// History rows are inserted without deleting the existing ones first.
		DataBankDBAdapter mDataBankDBAdapter = new DataBankDBAdapter(CowboyApplication.getContext());
		mDataBankDBAdapter.open();
		if (null != mDatabankList && !mDatabankList.isEmpty()) {
			// 清空DataBankModels数据
			mDataBankDBAdapter.deleteAllDataBank();
			// 将服务器返回的结果同步到数据库中
			mDataBankDBAdapter.insertData(mDatabankList);
		}
		if (null != mHistoryDatabankList && !mHistoryDatabankList.isEmpty()) {
			// 将服务器返回的结果同步到数据库中
			mDataBankDBAdapter.insertHistoryData(mHistoryDatabankList);
		}
		// The same values are persisted under these keys; renaming a key cuts it off from any
		// value stored earlier.
		CowboySharedPreferences csp = CowboySharedPreferences.getPreferences();
		csp.putBoolean("data_bank_has_new", false);
		csp.putBoolean("history_data_bank_has_new", false);
		csp.putBoolean("persion_stock_has_new", false);
		csp.putString("cowboy_cookie", cowboyCookie);
		csp.putString("notification_latest_id",
				notificationLatestId);
		csp.putString("max_ask_stock_latest_id",
				maxAskStockLatestId);
		csp.putString("login_user_head_img", headImg);
		// 记录用户名
		csp.putString("user_name", userName);
		// 记录昵称
		csp.putString("nick_name", nickName);
		//存绑定过的电话
		if (!TextUtils.isEmpty(loginRsp.getPhone())){
			// Phone, real name and certificate number are written only when non-empty, so an empty
			// field in the response leaves any earlier stored value unchanged.
			csp.putString("phone_bind", loginRsp.getPhone());
		}
		//存实名认证
		if (!TextUtils.isEmpty(loginRsp.getRealName())){
			csp.putString("real_name", loginRsp.getRealName());
		}
		if (!TextUtils.isEmpty(loginRsp.getCertificateNo())){
			csp.putString("real_name_certificate", loginRsp.getCertificateNo());
		}
		//登录成功后才进行设备和账户的绑定
		AsyncUtils.INSTANCE.asyncJpushBindAliases(CowboyApplication.getContext(),
				JPushInterface.getRegistrationID(CowboyApplication.getContext()));
		//开启推送服务
		Utils.startPollingService(CowboyApplication.getContext());
	}

}
