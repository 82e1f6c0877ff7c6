/*
 * Pairs a response status with a list of AlphaDailyModel entries and moves both across Android
 * parcels. writeToParcel packs them into a Bundle under the keys responseStatus and
 * sqlDailyReviewList, and CREATOR reads those same keys back. Renaming a key on only one side
 * leaves that field null after unparceling.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.AlphaDailyModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class AlphaDailyResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private ArrayList<AlphaDailyModel> sqlDailyReviewList;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<AlphaDailyModel> getSqlDailyReviewList() {
		return sqlDailyReviewList;
	}

	public void setSqlDailyReviewList(ArrayList<AlphaDailyModel> sqlDailyReviewList) {
		this.sqlDailyReviewList = sqlDailyReviewList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle b = new Bundle();
		b.putParcelable("responseStatus", responseStatus);
		b.putParcelableArrayList("sqlDailyReviewList", sqlDailyReviewList);
		dest.writeBundle(b);
	}

	public static final Creator<AlphaDailyResponse> CREATOR = new Creator<AlphaDailyResponse>() {

		public AlphaDailyResponse[] newArray(int size) {
			return new AlphaDailyResponse[size];
		}

		public AlphaDailyResponse createFromParcel(Parcel source) {
			AlphaDailyResponse response = new AlphaDailyResponse();
			// Supplies this code's class loader so the two Parcelable types inside the Bundle can
			// be instantiated; an absent entry reads back as null rather than throwing.
			Bundle b = source.readBundle(getClass().getClassLoader());
			response.setResponseStatus((ResponseStatus) b.getParcelable("responseStatus"));
			response.setSqlDailyReviewList(b.getParcelableArrayList("sqlDailyReviewList"));
			return response;
		}
	};
}
