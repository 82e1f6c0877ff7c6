/*
 * Carries a status and two lists of TreasureCategoryModel: one for columns and one for home-page
 * entries. Both lists go through the Parcel with writeList, columnList before indexList. Both
 * lists have the same element type, so reading them in the other order would not fail but would
 * silently swap their contents.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.TreasureCategoryModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝典首页：栏目列表与首页各栏目
 */
public class TreasureResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private List<TreasureCategoryModel> columnList;
	private List<TreasureCategoryModel> indexList;

	public static final Creator<TreasureResponse> CREATOR = new Creator<TreasureResponse>() {

		@Override
		public TreasureResponse createFromParcel(Parcel in) {
			TreasureResponse r = new TreasureResponse();
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			// Each list is a new ArrayList filled by readList, so neither field is null after
			// unparcelling; an empty written list stays empty.
			r.columnList = new ArrayList<TreasureCategoryModel>();
			in.readList(r.columnList, getClass().getClassLoader());
			r.indexList = new ArrayList<TreasureCategoryModel>();
			in.readList(r.indexList, getClass().getClassLoader());
			return r;
		}

		@Override
		public TreasureResponse[] newArray(int size) {
			return new TreasureResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public List<TreasureCategoryModel> getColumnList() {
		return columnList;
	}

	public List<TreasureCategoryModel> getIndexList() {
		return indexList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeList(columnList);
		dest.writeList(indexList);
	}
}
