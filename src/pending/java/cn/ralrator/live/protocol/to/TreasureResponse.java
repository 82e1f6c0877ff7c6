package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.ralrator.live.model.TreasureCategoryModel;
import cn.welravio.library.kline.bean.ResponseStatus;
import java.util.ArrayList;
import java.util.List;

/**
 * 宝典首页接口返回参数: the category columns and the categories shown on the index.
 */
public class TreasureResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private List<TreasureCategoryModel> columnList;
	private List<TreasureCategoryModel> indexList;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public List<TreasureCategoryModel> getColumnList() {
		return columnList;
	}

	public void setColumnList(List<TreasureCategoryModel> columnList) {
		this.columnList = columnList;
	}

	public List<TreasureCategoryModel> getIndexList() {
		return indexList;
	}

	public void setIndexList(List<TreasureCategoryModel> indexList) {
		this.indexList = indexList;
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

	public static final Creator<TreasureResponse> CREATOR = new Creator<TreasureResponse>() {
		@Override
		public TreasureResponse createFromParcel(Parcel source) {
			TreasureResponse item = new TreasureResponse();
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			ArrayList<TreasureCategoryModel> columnList = new ArrayList<>();
			source.readList(columnList, TreasureCategoryModel.class.getClassLoader());
			item.setColumnList(columnList);
			ArrayList<TreasureCategoryModel> indexList = new ArrayList<>();
			source.readList(indexList, TreasureCategoryModel.class.getClassLoader());
			item.setIndexList(indexList);
			return item;
		}

		@Override
		public TreasureResponse[] newArray(int size) {
			return new TreasureResponse[size];
		}
	};
}
