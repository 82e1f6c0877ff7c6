/*
 * Carries a selection response across Android parcels: a status and a list of
 * CowboySelectionModel. The two fields are written by position, status first, and read back in the
 * same order.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.CowboySelectionModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class CowboySelectionResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private ArrayList<CowboySelectionModel> cowboySelectionList;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The status must stay first and the list second, because createFromParcel reads them in
		// this order with no keys.
		out.writeParcelable(responseStatus, flags);
		out.writeList(cowboySelectionList);
	}

	public static final Creator<CowboySelectionResponse> CREATOR = new Creator<CowboySelectionResponse>() {
		public CowboySelectionResponse createFromParcel(Parcel in) {
			CowboySelectionResponse object = new CowboySelectionResponse();
			object.setResponseStatus((ResponseStatus) in.readParcelable(getClass().getClassLoader()));
			// readList fills a fresh list here, so the recreated cowboySelectionList is never
			// null, even when the sender's was.
			ArrayList<CowboySelectionModel> cowboySelectionList = new ArrayList<CowboySelectionModel>();
			in.readList(cowboySelectionList, getClass().getClassLoader());
			object.setCowboySelectionList(cowboySelectionList);
			return object;
		}
		
		public CowboySelectionResponse[] newArray(int size) {
			return new CowboySelectionResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<CowboySelectionModel> getCowboySelectionList() {
		return cowboySelectionList;
	}

	public void setCowboySelectionList(ArrayList<CowboySelectionModel> cowboySelectionList) {
		this.cowboySelectionList = cowboySelectionList;
	}
}
