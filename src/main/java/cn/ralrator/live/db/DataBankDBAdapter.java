/*
 * Keeps a local DATA_BANK table in step with lists of MyDataBankModel, using the inherited mDb
 * handle. Rows are keyed by DATA_ID. The insert methods upsert by first looking the id up with
 * queryDataBankById, and every update and delete also matches on DATA_ID. Two flag columns drive
 * the rest: IS_HISTORY splits current rows from history rows, and IS_UPDATE marks a row as new
 * until cancelHasNew clears it. The list queries share one projection and one cursor-to-model
 * mapping, differ only in filter and sort order, and return an empty list when nothing matches.
 */
package cn.ralrator.live.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import cn.ralrator.live.model.MyDataBankModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method works on the DATA_BANK table alone. None of them opens a transaction itself, so a
 * failure part-way through a loop leaves the rows already handled in that loop written.
 */
public class DataBankDBAdapter extends AbstractDbAdapter implements CowboyBaseColumns {

	/**
	 * Projection shared by every query. Values are read back by name through getColumnIndex, so
	 * the order here does not affect the mapping, but any column a query reads must be listed.
	 */
	private String[] colums = new String[] {"_id", "DATA_ID", "TITLE", "UPDATE_TIME", "AUTHOR", "DATA_URL", "DATA_TYPE", "ORDER_ITEM_ID", "SERVICE_DATE", "IS_UPDATE", "IS_HISTORY"};
	
	public DataBankDBAdapter(Context context) {
		super(context);
	}

	/**
	 * Upserts each model as a current row. IS_HISTORY and IS_UPDATE are both forced to 0, so
	 * saving an id again clears any history or new mark it had. Each item costs one lookup plus
	 * one write, and a null list throws before anything is written.
	 */
	public void insertData(List<MyDataBankModel> data) {
		int len = data.size();
		for (int i = 0; i < len; i++) {
			ContentValues initialValues = new ContentValues();
			initialValues.put("DATA_ID", data.get(i).getDataId());
			initialValues.put("TITLE", data.get(i).getTitle());
			initialValues.put("UPDATE_TIME", data.get(i).getUpdateTime());
			initialValues.put("AUTHOR", data.get(i).getAuthor());
			initialValues.put("DATA_URL", data.get(i).getUrl());
			initialValues.put("DATA_TYPE", data.get(i).getDataBankType());
			// The order item id is parsed to an int before it is put, so a null or non-numeric id
			// throws NumberFormatException here, after the earlier items in the loop have already
			// been stored.
			initialValues.put("ORDER_ITEM_ID", Integer.parseInt(data.get(i).getOrderItemId()));
			initialValues.put("SERVICE_DATE", data.get(i).getServiceDate());
			initialValues.put("IS_UPDATE", 0);
			initialValues.put("IS_HISTORY", 0);
			
			// The lookup serves only as an existence check. When any row has this DATA_ID, the
			// update rewrites every row with that id instead of inserting another one.
			MyDataBankModel item = queryDataBankById(data.get(i).getDataId());
			if (item != null) {
				mDb.update("DATA_BANK", initialValues, "DATA_ID=?", new String[] { data.get(i).getDataId() });
			} else {
				mDb.insert("DATA_BANK", "_id", initialValues);
			}
		}
	}
	
	/**
	 * Same upsert as insertData, except that each written row gets IS_HISTORY=1. An id already
	 * stored as a current row therefore moves to history and loses its IS_UPDATE mark.
	 */
	public void insertHistoryData(List<MyDataBankModel> data) {
		int len = data.size();
		for (int i = 0; i < len; i++) {
			ContentValues initialValues = new ContentValues();
			initialValues.put("DATA_ID", data.get(i).getDataId());
			initialValues.put("TITLE", data.get(i).getTitle());
			initialValues.put("UPDATE_TIME", data.get(i).getUpdateTime());
			initialValues.put("AUTHOR", data.get(i).getAuthor());
			initialValues.put("DATA_URL", data.get(i).getUrl());
			initialValues.put("DATA_TYPE", data.get(i).getDataBankType());
			initialValues.put("ORDER_ITEM_ID", Integer.parseInt(data.get(i).getOrderItemId()));
			initialValues.put("SERVICE_DATE", data.get(i).getServiceDate());
			initialValues.put("IS_UPDATE", 0);
			initialValues.put("IS_HISTORY", 1);
			
			MyDataBankModel item = queryDataBankById(data.get(i).getDataId());
			if (item != null) {
				mDb.update("DATA_BANK", initialValues, "DATA_ID=?", new String[] { data.get(i).getDataId() });
			} else {
				mDb.insert("DATA_BANK", "_id", initialValues);
			}
		}
	}
	
	/**
	 * 更新最新的服务内容
	 * @param model
	 * @param istate
	 */
	public void updateHasNewDataBank(MyDataBankModel model,int istate) {
		// Writes the caller's time and flag without comparing them to the stored time. Unlike
		// cancelHasNew, a null model throws here, and an unknown id simply updates no row. The two
		// HasNew queries look for IS_UPDATE=1, so istate must be 1 for them to see the row.
		ContentValues values = new ContentValues();
		values.put("UPDATE_TIME", model.getUpdateTime());
		values.put("IS_UPDATE", istate);
		mDb.update("DATA_BANK", values, "DATA_ID = ? ", new String[] {model.getDataId()});
	}
	
	/**
	 * 取消最新
	 * @param model
	 */
	public void cancelHasNew(MyDataBankModel model) {
		
		// A null model or a null id is ignored rather than passed to the database.
		if (model == null || model.getDataId() == null) {
			return;
		}
		
		ContentValues values = new ContentValues();
		// The stored row is read first so the time can only move forward. When no row has this id,
		// nothing is written.
		MyDataBankModel dataBankModel = queryDataBankById(model.getDataId());
		if (dataBankModel  == null) {
			return;
		}
		String updateTime = dataBankModel.getUpdateTime();
		// String compareTo is lexicographic, so the time advances only when the incoming text
		// sorts after the stored text. This matches chronological order only for fixed-width
		// formats; for example "9" sorts after "10". A null on either side keeps the stored time.
		if (updateTime != null && model.getUpdateTime() != null && model.getUpdateTime().compareTo(updateTime) > 0) {
			values.put("UPDATE_TIME", model.getUpdateTime());
		}
		// IS_UPDATE is cleared even when the time is left unchanged.
		values.put("IS_UPDATE", 0);
		mDb.update("DATA_BANK", values, "DATA_ID=?", new String[] {model.getDataId()});
	}
	
	/**
	 * 改历史服务内容
	 */
	public void updateHistoryDataBank(MyDataBankModel model) {
		
		if (model == null || model.getDataId() == null) {
			return;
		}
		
		ContentValues values = new ContentValues();
		// Unlike cancelHasNew, a missing row does not stop the method; the update below then
		// simply matches nothing.
		MyDataBankModel dataBankModel = queryDataBankById(model.getDataId());
		if (dataBankModel != null) {
			String updateTime = dataBankModel.getUpdateTime();
			// Same forward-only time rule as in cancelHasNew.
			if (updateTime != null && model.getUpdateTime() != null && model.getUpdateTime().compareTo(updateTime) > 0) {
				values.put("UPDATE_TIME", model.getUpdateTime());
			}
		}
		// IS_UPDATE is left as it was, so a row marked new keeps that mark in history, where
		// queryHistoryDataBankHasNew finds it.
		values.put("IS_HISTORY", 1);
		mDb.update("DATA_BANK", values, "DATA_ID=?", new String[] {model.getDataId()});
	}
	/**
	 * 删除全部服务内容
	 * @return
	 */
	public boolean deleteAllDataBank() {
		// A null where clause removes every row. The result is false when the table was already
		// empty.
		return mDb.delete("DATA_BANK", null, null) > 0;
	}
	
	/**
	 * 获取全部服务内容
	 * @return
	 */
	public ArrayList<MyDataBankModel> queryAllDataBankByUpdateTime() {
		ArrayList<MyDataBankModel> result = new ArrayList<MyDataBankModel>();
		Cursor cursor = null;
		try {
			// Returns current and history rows together, highest UPDATE_TIME first by the column's
			// own ordering. ORDER_ITEM_ID is read here with getString rather than converted
			// through getInt.
			cursor = mDb.query("DATA_BANK", colums, null, null, null, null, "UPDATE_TIME desc");
			MyDataBankModel item;
			// moveToFirst returns false on an empty result, so the loop is skipped and an empty
			// list, not null, is returned. The other queries follow the same pattern.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					item = new MyDataBankModel();
					item.setDataId(cursor.getString(cursor.getColumnIndex("DATA_ID")));
					item.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
					item.setUpdateTime(cursor.getString(cursor.getColumnIndex("UPDATE_TIME")));
					item.setAuthor(cursor.getString(cursor.getColumnIndex("AUTHOR")));
					item.setUrl(cursor.getString(cursor.getColumnIndex("DATA_URL")));
					item.setDataBankType(cursor.getString(cursor.getColumnIndex("DATA_TYPE")));
					item.setOrderItemId(cursor.getString(cursor.getColumnIndex("ORDER_ITEM_ID")));
					// SERVICE_DATE is read with getString here, as in every other query, so this
					// list shows the same text as the other lists.
					item.setServiceDate(cursor.getString(cursor.getColumnIndex("SERVICE_DATE")));
					item.setIsUpdate(cursor.getString(cursor.getColumnIndex("IS_UPDATE")));
					item.setIsHistory(cursor.getString(cursor.getColumnIndex("IS_HISTORY")));
					result.add(item);
				} while(cursor.moveToNext());
			}
		} finally {
			// Closing in finally releases the cursor even when a column read throws. An exception
			// from close itself is swallowed, so it cannot replace the result or an earlier
			// exception.
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {}
		}
		return result;
	}
	/**
	 * 获取非历史服务内容并根据订单项ID降序
	 * @return
	 */
	public ArrayList<MyDataBankModel> queryDataBankOrderByOrderId() {
		ArrayList<MyDataBankModel> result = new ArrayList<MyDataBankModel>();
		Cursor cursor = null;
		try {
			// Returns current rows only, largest order item id first.
			cursor = mDb.query("DATA_BANK", colums, "IS_HISTORY= 0", null, null, null, "ORDER_ITEM_ID desc");
			MyDataBankModel item;
			if (cursor != null && cursor.moveToFirst()) {
				do {
					item = new MyDataBankModel();
					item.setDataId(cursor.getString(cursor.getColumnIndex("DATA_ID")));
					item.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
					item.setUpdateTime(cursor.getString(cursor.getColumnIndex("UPDATE_TIME")));
					item.setAuthor(cursor.getString(cursor.getColumnIndex("AUTHOR")));
					item.setUrl(cursor.getString(cursor.getColumnIndex("DATA_URL")));
					item.setDataBankType(cursor.getString(cursor.getColumnIndex("DATA_TYPE")));
					// The int is turned back into text for the model, so a stored 7 comes back as
					// "7".
					item.setOrderItemId(cursor.getInt(cursor.getColumnIndex("ORDER_ITEM_ID")) + "");
					item.setServiceDate(cursor.getString(cursor.getColumnIndex("SERVICE_DATE")));
					item.setIsUpdate(cursor.getString(cursor.getColumnIndex("IS_UPDATE")));
					item.setIsHistory(cursor.getString(cursor.getColumnIndex("IS_HISTORY")));
					result.add(item);
				} while(cursor.moveToNext());
			}
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {}
		}
		return result;
	}

	/**
	 * 获取全部服务内容并根据订单项ID降序
	 * @return
	 */
	public ArrayList<MyDataBankModel> queryAllDataBankOrderByOrderId() {
		ArrayList<MyDataBankModel> result = new ArrayList<MyDataBankModel>();
		Cursor cursor = null;
		try {
			// Same mapping as queryDataBankOrderByOrderId but without the IS_HISTORY filter, so
			// history rows are mixed in.
			cursor = mDb.query("DATA_BANK", colums, null, null,null, null, "ORDER_ITEM_ID desc");
			MyDataBankModel item;
			if (cursor != null && cursor.moveToFirst()) {
				do {
					item = new MyDataBankModel();
					item.setDataId(cursor.getString(cursor.getColumnIndex("DATA_ID")));
					item.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
					item.setUpdateTime(cursor.getString(cursor.getColumnIndex("UPDATE_TIME")));
					item.setAuthor(cursor.getString(cursor.getColumnIndex("AUTHOR")));
					item.setUrl(cursor.getString(cursor.getColumnIndex("DATA_URL")));
					item.setDataBankType(cursor.getString(cursor.getColumnIndex("DATA_TYPE")));
					item.setOrderItemId(cursor.getInt(cursor.getColumnIndex("ORDER_ITEM_ID")) + "");
					item.setServiceDate(cursor.getString(cursor.getColumnIndex("SERVICE_DATE")));
					item.setIsUpdate(cursor.getString(cursor.getColumnIndex("IS_UPDATE")));
					item.setIsHistory(cursor.getString(cursor.getColumnIndex("IS_HISTORY")));
					result.add(item);
				} while(cursor.moveToNext());
			}
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {}
		}
		return result;
	}
	
	/**
	 * 获取非历史服务内容并根据更新时间降序
	 * @return
	 */
	public ArrayList<MyDataBankModel> queryDataBankOrderByUpdate() {
		ArrayList<MyDataBankModel> result = new ArrayList<MyDataBankModel>();
		Cursor cursor = null;
		try {
			// Returns current rows, highest UPDATE_TIME first. The final null is the row limit, so
			// every match is returned.
			cursor = mDb.query("DATA_BANK", colums, "IS_HISTORY=?", new String[] { "0" }, null, null, "UPDATE_TIME desc", null);
			MyDataBankModel item;
			if (cursor != null && cursor.moveToFirst()) {
				do {
					item = new MyDataBankModel();
					item.setDataId(cursor.getString(cursor.getColumnIndex("DATA_ID")));
					item.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
					item.setUpdateTime(cursor.getString(cursor.getColumnIndex("UPDATE_TIME")));
					item.setAuthor(cursor.getString(cursor.getColumnIndex("AUTHOR")));
					item.setUrl(cursor.getString(cursor.getColumnIndex("DATA_URL")));
					item.setDataBankType(cursor.getString(cursor.getColumnIndex("DATA_TYPE")));
					item.setOrderItemId(cursor.getInt(cursor.getColumnIndex("ORDER_ITEM_ID")) + "");
					item.setServiceDate(cursor.getString(cursor.getColumnIndex("SERVICE_DATE")));
					item.setIsUpdate(cursor.getString(cursor.getColumnIndex("IS_UPDATE")));
					item.setIsHistory(cursor.getString(cursor.getColumnIndex("IS_HISTORY")));
					result.add(item);
				} while(cursor.moveToNext());
			}
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {}
		}
		return result;
	}
	/**
	 * 获取历史服务内容并根据更新时间降序
	 * @return
	 */
	public ArrayList<MyDataBankModel> queryHistoryDataBankOrderByUpdate() {
		ArrayList<MyDataBankModel> result = new ArrayList<MyDataBankModel>();
		Cursor cursor = null;
		try {
			// Returns history rows only, highest UPDATE_TIME first.
			cursor = mDb.query("DATA_BANK", colums, "IS_HISTORY=1", null, null, null, "UPDATE_TIME desc");
			MyDataBankModel item;
			if (cursor != null && cursor.moveToFirst()) {
				do {
					item = new MyDataBankModel();
					item.setDataId(cursor.getString(cursor.getColumnIndex("DATA_ID")));
					item.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
					item.setUpdateTime(cursor.getString(cursor.getColumnIndex("UPDATE_TIME")));
					item.setAuthor(cursor.getString(cursor.getColumnIndex("AUTHOR")));
					item.setUrl(cursor.getString(cursor.getColumnIndex("DATA_URL")));
					item.setDataBankType(cursor.getString(cursor.getColumnIndex("DATA_TYPE")));
					item.setOrderItemId(String.valueOf(cursor.getInt(cursor.getColumnIndex("ORDER_ITEM_ID"))));
					item.setServiceDate(cursor.getString(cursor.getColumnIndex("SERVICE_DATE")));
					item.setIsUpdate(cursor.getString(cursor.getColumnIndex("IS_UPDATE")));
					item.setIsHistory(cursor.getString(cursor.getColumnIndex("IS_HISTORY")));
					result.add(item);
				} while(cursor.moveToNext());
			}
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {}
		}
		return result;
	}
	/**
	 * 获取服务日期早于指定日期、需转为历史的非历史服务内容
	 * @param today
	 * @return
	 */
	public ArrayList<MyDataBankModel> queryDataBankChangeToHistory(String today) {
		
		// An empty or null cutoff returns null, not an empty list, so callers must handle both
		// outcomes.
		if (TextUtils.isEmpty(today)) {
			return null;
		}
		
		ArrayList<MyDataBankModel> result = new ArrayList<MyDataBankModel>();
		Cursor cursor = null;
		try {
			// Picks current rows whose SERVICE_DATE compares below today in SQLite, so today must
			// be written in the same format as the stored values. Rows of DATA_TYPE 0, 1 or 6 are
			// never selected, which matches updateHistoryToDataBank moving those types back out of
			// history. This method only reads; marking the returned rows as history is up to the
			// caller.
			cursor = mDb.query("DATA_BANK", colums, "SERVICE_DATE is not null and IS_HISTORY=? and SERVICE_DATE<? and DATA_TYPE not in (0, 1, 6) ", new String[] { "0", today }, null, null, null, null);
			MyDataBankModel item;
			if (cursor != null && cursor.moveToFirst()) {
				do {
					item = new MyDataBankModel();
					item.setDataId(cursor.getString(cursor.getColumnIndex("DATA_ID")));
					item.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
					item.setUpdateTime(cursor.getString(cursor.getColumnIndex("UPDATE_TIME")));
					item.setAuthor(cursor.getString(cursor.getColumnIndex("AUTHOR")));
					item.setUrl(cursor.getString(cursor.getColumnIndex("DATA_URL")));
					item.setDataBankType(cursor.getString(cursor.getColumnIndex("DATA_TYPE")));
					item.setOrderItemId(cursor.getInt(cursor.getColumnIndex("ORDER_ITEM_ID")) + "");
					item.setServiceDate(cursor.getString(cursor.getColumnIndex("SERVICE_DATE")));
					item.setIsUpdate(cursor.getString(cursor.getColumnIndex("IS_UPDATE")));
					item.setIsHistory(cursor.getString(cursor.getColumnIndex("IS_HISTORY")));
					result.add(item);
				} while(cursor.moveToNext());
			}
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {}
		}
		return result;
	}
	
	
	/**
	 * 获取历史服务内容并根据订单项ID降序
	 * @return
	 */
	public ArrayList<MyDataBankModel> queryHistoryDataBankOrderByOrderId() {
		ArrayList<MyDataBankModel> result = new ArrayList<MyDataBankModel>();
		Cursor cursor = null;
		try {
			// Returns history rows only, largest order item id first.
			cursor = mDb.query("DATA_BANK", colums, "IS_HISTORY= 1", null, null, null,"ORDER_ITEM_ID desc");
			MyDataBankModel item;
			if (cursor != null && cursor.moveToFirst()) {
				do {
					item = new MyDataBankModel();
					item.setDataId(cursor.getString(cursor.getColumnIndex("DATA_ID")));
					item.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
					item.setUpdateTime(cursor.getString(cursor.getColumnIndex("UPDATE_TIME")));
					item.setAuthor(cursor.getString(cursor.getColumnIndex("AUTHOR")));
					item.setUrl(cursor.getString(cursor.getColumnIndex("DATA_URL")));
					item.setDataBankType(cursor.getString(cursor.getColumnIndex("DATA_TYPE")));
					item.setOrderItemId(cursor.getInt(cursor.getColumnIndex("ORDER_ITEM_ID")) + "");
					item.setServiceDate(cursor.getString(cursor.getColumnIndex("SERVICE_DATE")));
					item.setIsUpdate(cursor.getString(cursor.getColumnIndex("IS_UPDATE")));
					item.setIsHistory(cursor.getString(cursor.getColumnIndex("IS_HISTORY")));
					result.add(item);
				} while(cursor.moveToNext());
			}
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {}
		}
		return result;
	}
	/**
	 * 是否有更新
	 * @return
	 */
	public boolean queryDataBankHasNew() {
		Cursor cursor = null;
		try {
			// Returns true when at least one current row is still marked new. Only the row count
			// is used; the projected columns are never read.
			cursor = mDb.query("DATA_BANK", colums, "IS_HISTORY=? and IS_UPDATE=?", new String[] { "0","1" }, null, null, null, null);
			if (cursor == null) {
				return false;
			}
			int count = cursor.getCount();
			if (count > 0) {
				return true;
			}
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {}
		}
		return false;
	}
	
	/**
	 * 是否有更新
	 * @return
	 */
	public boolean queryHistoryDataBankHasNew() {
		Cursor cursor = null;
		try {
			// Same test as queryDataBankHasNew, restricted to history rows.
			cursor = mDb.query("DATA_BANK", colums, "IS_HISTORY=? and IS_UPDATE=?", new String[] { "1","1" }, null, null, null, null);
			if (cursor == null) {
				return false;
			}
			int count = cursor.getCount();
			if (count > 0) {
				return true;
			}
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {}
		}
		return false;
	}
	
	/**
	 * Returns null when no row has this id. The returned model is built without DATA_ID and
	 * IS_HISTORY. Within this class it serves as an existence check and as the source of the
	 * stored UPDATE_TIME.
	 */
	public MyDataBankModel queryDataBankById(String dataId) {
		Cursor cursor = null;
		MyDataBankModel item = null;
		try {
			cursor = mDb.query("DATA_BANK", colums, "DATA_ID=?", new String[] { dataId }, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// 多条匹配时以最后一条为准
				do {
					item = new MyDataBankModel();
					item.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
					item.setUpdateTime(cursor.getString(cursor.getColumnIndex("UPDATE_TIME")));
					item.setAuthor(cursor.getString(cursor.getColumnIndex("AUTHOR")));
					item.setUrl(cursor.getString(cursor.getColumnIndex("DATA_URL")));
					item.setDataBankType(cursor.getString(cursor.getColumnIndex("DATA_TYPE")));
					item.setOrderItemId(cursor.getInt(cursor.getColumnIndex("ORDER_ITEM_ID")) + "");
					item.setServiceDate(cursor.getString(cursor.getColumnIndex("SERVICE_DATE")));
					item.setIsUpdate(cursor.getString(cursor.getColumnIndex("IS_UPDATE")));
				} while(cursor.moveToNext());
			}
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {}
		}
		return item;
	}
	
	/**
	 * 把历史变非历史
	 */
	public void updateHistoryToDataBank() {
		// Collects only history rows of DATA_TYPE 0, 1 or 6, so any history mark on those types is
		// undone. Other history rows keep IS_HISTORY=1.
		ArrayList<MyDataBankModel> dataBankModels = queryHistoryToDataBank();
		if (dataBankModels == null || dataBankModels.isEmpty()) {
			return;
		}
		
		int len = dataBankModels.size();
		for (int i = 0; i < len; i++) {
			ContentValues values = new ContentValues();
			// Only IS_HISTORY changes; UPDATE_TIME and IS_UPDATE keep their values.
			values.put("IS_HISTORY", 0);
			mDb.update("DATA_BANK", values, "DATA_ID=?", new String[] { dataBankModels.get(i).getDataId() });
		}
	}
	
	/**
	 * 获取历史中类型为0、1、6的服务内容
	 * @return
	 */
	private ArrayList<MyDataBankModel> queryHistoryToDataBank() {
		ArrayList<MyDataBankModel> result = new ArrayList<MyDataBankModel>();
		Cursor cursor = null;
		try {
			// Uses the same type list that queryDataBankChangeToHistory excludes.
			cursor = mDb.query("DATA_BANK", colums, "IS_HISTORY=? and DATA_TYPE in (0, 1, 6) ", new String[] { "1" }, null, null, null, null);
			MyDataBankModel item;
			if (cursor != null && cursor.moveToFirst()) {
				do {
					item = new MyDataBankModel();
					item.setDataId(cursor.getString(cursor.getColumnIndex("DATA_ID")));
					item.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
					item.setUpdateTime(cursor.getString(cursor.getColumnIndex("UPDATE_TIME")));
					item.setAuthor(cursor.getString(cursor.getColumnIndex("AUTHOR")));
					item.setUrl(cursor.getString(cursor.getColumnIndex("DATA_URL")));
					item.setDataBankType(cursor.getString(cursor.getColumnIndex("DATA_TYPE")));
					item.setOrderItemId(cursor.getInt(cursor.getColumnIndex("ORDER_ITEM_ID")) + "");
					item.setServiceDate(cursor.getString(cursor.getColumnIndex("SERVICE_DATE")));
					item.setIsUpdate(cursor.getString(cursor.getColumnIndex("IS_UPDATE")));
					item.setIsHistory(cursor.getString(cursor.getColumnIndex("IS_HISTORY")));
					result.add(item);
				} while(cursor.moveToNext());
			}
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {}
		}
		return result;
	}
	
	/**
	 * Deletes each listed id that exists, removing every row that shares it. Ids with no row are
	 * skipped, at the cost of one lookup per item. A null list throws.
	 */
	public void deleteDataBank(ArrayList<MyDataBankModel> dataBanks) {
		int len = dataBanks.size();
		for (int i = 0; i < len; i++) {
			String dataId = dataBanks.get(i).getDataId();
			MyDataBankModel item = queryDataBankById(dataId);
			if (item != null) {
				mDb.delete("DATA_BANK", "DATA_ID=? ", new String[] { dataId });
			}
		}
	}
}
