/*
 * Fetches changes to the user's data bank from the server and applies them to the local database
 * on a worker thread, then posts the outcome to a Handler. The caller sets the context, handler
 * and history mode before running the task. The background step first derives two cursors from the
 * local rows: the update time of the first row ordered by update time, and the order item id of
 * the first row ordered by order id. It sends both cursors to the server and writes the returned
 * new, updated and deleted entries back to the database. onPostExecute forwards the status bundle
 * under a message code chosen by the history mode.
 */
package cn.ralrator.live.asyncTask;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.db.DataBankDBAdapter;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.model.MyDataBankModel;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.MyDataBankModelResponse;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;

public class MyDataBankAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private UserCenterProtocol userCenterProtocol = UserCenterProtocol.getInstance();
	/**
	 * Rows from the update-time query; only its first element is read, to seed
	 * maxDataBankUpdateTime.
	 */
	ArrayList<MyDataBankModel> allDataListInDB;
	/**
	 * Rows from the order-id query; only its first element is read, to seed maxOrderItemId.
	 */
	ArrayList<MyDataBankModel> dataListInDB;
	private Handler handler;
	/**
	 * Stays null when the table is empty, so the request then carries no update-time cursor.
	 */
	private String maxDataBankUpdateTime = null;
	private String maxOrderItemId = null;
	/**
	 * "0" syncs the current list and "1" syncs the history list; any other value changes no rows
	 * and leaves msg.what unassigned in onPostExecute.
	 */
	private String isHistory = "0";
	private Context context;
	
	@Override
	protected Bundle doInBackground(Void... params) {
		// context must be set through setContext before execute, because the adapter is built from
		// it here.
		DataBankDBAdapter dbAdapter = new DataBankDBAdapter(context);
		dbAdapter.open();
		// 判断数据是否首次同步
		allDataListInDB = dbAdapter.queryAllDataBankByUpdateTime();
		if (allDataListInDB != null && !allDataListInDB.isEmpty()) {
			// When the table has rows, this replaces any cursor value set before the task ran.
			maxDataBankUpdateTime = allDataListInDB.get(0).getUpdateTime();
		}
		dataListInDB = dbAdapter.queryAllDataBankOrderByOrderId();
		if (dataListInDB != null && !dataListInDB.isEmpty()) {
			// This overwrites a value given through setMaxOrderItemId whenever the order-id query
			// returns rows.
			maxOrderItemId = dataListInDB.get(0).getOrderItemId();
		}
		Bundle bundle = new Bundle();
		MyDataBankModelResponse response = null;
		try {
			response = userCenterProtocol.myDatabankList(maxOrderItemId, maxDataBankUpdateTime, isHistory);
		} catch (CowboyException e) {
			// On failure response stays null, no rows change, and the bundle carries only the
			// network-error text.
			e.printStackTrace();
		}
		if (response != null) {
			ArrayList<MyDataBankModel> newDataBankList = (response.getNewDataBankList() != null) ? (ArrayList<MyDataBankModel>) response.getNewDataBankList() : null;
			ArrayList<MyDataBankModel> updateDataBankList = (response.getUpdateDataBankList() != null) ? (ArrayList<MyDataBankModel>) response.getUpdateDataBankList() : null;
			if (isHistory.equals("0")) {
				if (newDataBankList != null && !newDataBankList.isEmpty()) {
					dbAdapter.insertData(newDataBankList);
				}
				ArrayList<MyDataBankModel> historyDataBanks = null;
				if (!TextUtils.isEmpty(response.getServerTime()))
					historyDataBanks = dbAdapter.queryDataBankChangeToHistory(response.getServerTime());
				if (historyDataBanks != null && !historyDataBanks.isEmpty()) {
					int len = historyDataBanks.size();
					for (int i = 0; i < len; i++) {
						dbAdapter.updateHistoryDataBank(historyDataBanks.get(i));
					}
				}
				if (updateDataBankList != null && !updateDataBankList.isEmpty()) {
					// The in-memory flag and the stored preference are both set, so the "new"
					// badge survives a restart.
					CowboySetting.databankHasNew = true;
					CowboySharedPreferences.getInstance(context).putBoolean("data_bank_has_new", true);
					int len = updateDataBankList.size();
					for (int i = 0; i < len; i++) {
						// Each updated entry is written with a has-new marker of 1.
						dbAdapter.updateHasNewDataBank(updateDataBankList.get(i), 1);
					}

				}
				if (!Utils.isListEmpty(response.getDeleteDataBankList())) {
					dbAdapter.deleteDataBank(response.getDeleteDataBankList());
				}
			} else if (isHistory.equals("1")) {
				if (newDataBankList != null && !newDataBankList.isEmpty()) {
					// In history mode, new entries go to the history store, and no rows are moved
					// or deleted.
					dbAdapter.insertHistoryData(newDataBankList);
				}
				if (updateDataBankList != null && !updateDataBankList.isEmpty()) {
					CowboySetting.historyDatabankHasNew = true;
					CowboySharedPreferences.getInstance(context.getApplicationContext()).putBoolean("history_data_bank_has_new", CowboySetting.historyDatabankHasNew);
					int len = updateDataBankList.size();
					for (int i = 0; i < len; i++) {
						dbAdapter.updateHasNewDataBank(updateDataBankList.get(i), 1);
					}
				}
			}
		}
		if (response != null) {
			bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
			bundle.putString("status", response.getResponseStatus().getStatus());
		} else {
			// A bundle without "status" tells the handler that no response arrived.
			bundle.putString("statusInfo", "网络异常，检查网络并重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		Message msg = handler.obtainMessage();
		if (isHistory.equals("0")) {
			msg.what = CowboyHandlerKey.INDEX_MY_DATABANK_ACTIVITY_HANDLER_KEY;
		} else if (isHistory.equals("1")) {
			msg.what = CowboyHandlerKey.INDEX_MY_HISTORY_DATABANK_ACTIVITY_HANDLER_KEY;
		}
		msg.setData(bundle);
		msg.sendToTarget();
	}
	
	public void setContext(Context context){
		this.context = context;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public String getMaxOrderItemId() {
		return maxOrderItemId;
	}

	public void setMaxOrderItemId(String maxOrderItemId) {
		this.maxOrderItemId = maxOrderItemId;
	}

	public String getMaxDataBankUpdateTime() {
		return maxDataBankUpdateTime;
	}

	public void setShowHistory(String isHistory) {
		this.isHistory = isHistory;
	}

}
