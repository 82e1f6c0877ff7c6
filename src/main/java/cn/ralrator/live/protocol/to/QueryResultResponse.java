/*
 * Holds one page of query results along with its paging counters, update date, selected
 * conditions, group name and description, and parcels all of them through a single Bundle.
 * writeToParcel stores each field under a string key. The CREATOR restores each field by the same
 * key through its setter. Adding a field therefore means adding a put and a matching get with the
 * same key.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.QueryResult;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.SelectResultModel;

import java.util.ArrayList;
import java.util.List;

public class QueryResultResponse implements Parcelable {
	
	private ResponseStatus responseStatus;
	
	/**
	 * The paging counters are plain ints, so a key missing from the bundle reads back as 0, not
	 * null. For example, an absent "pageNum" gives a pageNum of 0.
	 */
	private int totalSize;
	
	private int pageSize;
	
	private int pageNum;
	
	private String updateDate;
	
	private List<QueryResult> results;
	
	private List<SelectResultModel> conditions;
	
	private String groupName;
	
	private String desc;
	

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putInt("totalSize", totalSize);
		bundle.putInt("pageSize", pageSize);
		bundle.putInt("pageNum", pageNum);
		bundle.putString("updateDate", updateDate);
		// The casts require results and conditions to be ArrayList instances or null; any other
		// List implementation throws a ClassCastException here. QueryResult and SelectResultModel
		// must be Parcelable for the bundle to store them.
		bundle.putParcelableArrayList("results", (ArrayList<? extends Parcelable>) results);
		bundle.putParcelableArrayList("conditions", (ArrayList<? extends Parcelable>) conditions);
		bundle.putString("groupName", groupName);
		bundle.putString("desc", desc);
		dest.writeBundle(bundle);
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public List<QueryResult> getResults() {
		return results;
	}

	public void setResults(List<QueryResult> results) {
		this.results = results;
	}

	public List<SelectResultModel> getConditions() {
		return conditions;
	}

	public void setConditions(List<SelectResultModel> conditions) {
		this.conditions = conditions;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public static final Parcelable.Creator<QueryResultResponse> CREATOR = new Parcelable.Creator<QueryResultResponse>() {

		@Override
		public QueryResultResponse createFromParcel(Parcel source) {
			QueryResultResponse queryResultResponse = new QueryResultResponse();
			// getClass() here is the anonymous creator class; its class loader is handed to the
			// bundle so the nested ResponseStatus, QueryResult and SelectResultModel values can be
			// rebuilt.
			Bundle bundle = source.readBundle(getClass().getClassLoader());
			
			if (bundle != null) {
				queryResultResponse.setResponseStatus(bundle.<ResponseStatus>getParcelable("responseStatus"));
				queryResultResponse.setTotalSize(bundle.getInt("totalSize"));
				queryResultResponse.setPageSize(bundle.getInt("pageSize"));
				queryResultResponse.setPageNum(bundle.getInt("pageNum"));
				queryResultResponse.setUpdateDate(bundle.getString("updateDate"));
				// getParcelableArrayList returns an ArrayList, so a restored object also meets the
				// casts in writeToParcel if it is parceled again.
				queryResultResponse.setResults(bundle.<QueryResult>getParcelableArrayList("results"));
				queryResultResponse.setConditions(bundle.<SelectResultModel>getParcelableArrayList("conditions"));
				queryResultResponse.setGroupName(bundle.getString("groupName"));
				queryResultResponse.setDesc(bundle.getString("desc"));
			}
			
			return queryResultResponse;
		}

		@Override
		public QueryResultResponse[] newArray(int size) {
			return new QueryResultResponse[size];
		}
	};
	
	@Override
	public int describeContents() {
		// 0 declares that the parceled contents hold no file descriptors.
		return 0;
	}

}
