/*
 * Carries a rank response across Android parcels by packing all fields into one Bundle: a status,
 * a category rank list and a stock rank list. writeToParcel stores each field under a string key,
 * and CREATOR pulls each back by the same key. A key renamed on only one side comes back as null
 * rather than raising an error.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.CategoryRankModel;
import cn.ralrator.live.model.RankModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class CategoryRankResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private ArrayList<CategoryRankModel> categoryRank;
	private ArrayList<RankModel> stockRank;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Because the fields go through a Bundle instead of direct writes, read order does not
		// matter; only the keys must match those in createFromParcel.
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putParcelableArrayList("categoryRank", categoryRank);
		bundle.putParcelableArrayList("stockRank", stockRank);
		out.writeBundle(bundle);
	}

	public static final Creator<CategoryRankResponse> CREATOR = new Creator<CategoryRankResponse>() {
		public CategoryRankResponse createFromParcel(Parcel in) {
			CategoryRankResponse object = new CategoryRankResponse();
			Bundle bundle = in.readBundle(getClass().getClassLoader());
			// If readBundle yields null, the object is returned with all three fields null; an
			// absent key likewise leaves its own field null.
			if (bundle != null) {
				object.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
				object.setCategoryRank(bundle.<CategoryRankModel> getParcelableArrayList("categoryRank"));
				object.setStockRank(bundle.<RankModel> getParcelableArrayList("stockRank"));
			}
			return object;
		}

		public CategoryRankResponse[] newArray(int size) {
			return new CategoryRankResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<CategoryRankModel> getCategoryRank() {
		return categoryRank;
	}

	public void setCategoryRank(ArrayList<CategoryRankModel> categoryRank) {
		this.categoryRank = categoryRank;
	}

	public ArrayList<RankModel> getStockRank() {
		return stockRank;
	}

	public void setStockRank(ArrayList<RankModel> stockRank) {
		this.stockRank = stockRank;
	}
}
