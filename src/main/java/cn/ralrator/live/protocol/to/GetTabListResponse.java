/*
 * Carries a response status, an isShow flag string and a list of FirstBottomModel tab items,
 * parcelled through a Bundle keyed by field name. isShowTabIcon converts the flag into a boolean
 * that is true only for "1".
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.FirstBottomModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class GetTabListResponse implements Parcelable {
	private ResponseStatus responseStatus;//请求状态
	
	private String isShow;
	
	private ArrayList<FirstBottomModel> tabItemList;
	
	public static final Creator<GetTabListResponse> CREATOR = new Creator<GetTabListResponse>() {

		@Override
		public GetTabListResponse[] newArray(int size) {
			return new GetTabListResponse[size];
		}

		@Override
		public GetTabListResponse createFromParcel(Parcel in) {			
			GetTabListResponse response = new GetTabListResponse();
			// A null bundle yields a response with all three fields null, in which case
			// isShowTabIcon returns false.
			Bundle bundle = in.readBundle(getClass().getClassLoader());
			if (bundle != null) {
				response.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
				response.setIsShow(bundle.getString("isShow"));
				response.setTabItemList(bundle.getParcelableArrayList("tabItemList"));
			}
			return response;
		}

	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		// isShow is stored as the raw string, so the value read back is the same string before any
		// conversion to a boolean.
		bundle.putString("isShow", isShow);
		bundle.putParcelableArrayList("tabItemList", tabItemList);
		dest.writeBundle(bundle);
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public ArrayList<FirstBottomModel> getTabItemList() {
		return tabItemList;
	}

	public void setTabItemList(ArrayList<FirstBottomModel> tabItemList) {
		this.tabItemList = tabItemList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	
	/**
	 * The constant is compared first, so a null isShow gives false instead of throwing; "0", "" or
	 * "true" also give false.
	 */
	public boolean isShowTabIcon() {
		if("1".equals(isShow)) {
			return true;
		} else {
			return false;
		}
	}
}
