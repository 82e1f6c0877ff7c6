/*
 * Holds a response status, two string lists, a list of ShNumModel entries and two lists of
 * TopModel entries, and parcels them through a single Bundle. String lists go in with
 * putStringArrayList and model lists with putParcelableArrayList. The CREATOR reads each one back
 * by the same key. Because lookups are by key, the differing write and read order of the fields
 * does not matter.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.ShNumModel;
import cn.ralrator.live.model.TopModel;

import java.util.ArrayList;
import java.util.List;

public class SHolderResponse implements Parcelable {
	
	private ResponseStatus responseStatus ;
	
	private List<String> shParamList ;
	
	private List<ShNumModel> shNum ;
	
	private List<TopModel> ctop10 ;
	
	private List<TopModel> top10 ;
	
	private List<String> shParamListC ;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public List<String> getShParamList() {
		return shParamList;
	}

	public void setShParamList(List<String> shParamList) {
		this.shParamList = shParamList;
	}

	public List<ShNumModel> getShNum() {
		return shNum;
	}

	public void setShNum(List<ShNumModel> shNum) {
		this.shNum = shNum;
	}

	public List<TopModel> getCtop10() {
		return ctop10;
	}

	/**
	 * Unlike the other list setters, this one takes an ArrayList, which matches what
	 * getParcelableArrayList returns in createFromParcel. A caller holding another List type must
	 * copy it into an ArrayList first.
	 */
	public void setCtop10(ArrayList<TopModel> ctop10) {
		this.ctop10 = ctop10;
	}

	public List<TopModel> getTop10() {
		return top10;
	}

	public void setTop10(List<TopModel> top10) {
		this.top10 = top10;
	}

	public List<String> getShParamListC() {
		return shParamListC;
	}

	public void setShParamListC(List<String> shParamListC) {
		this.shParamListC = shParamListC;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		// Every list field must be an ArrayList or null because of these casts. The string lists
		// need no class loader, while ShNumModel and TopModel must be Parcelable to be stored.
		bundle.putStringArrayList("shParamList", (ArrayList<String>)shParamList);
		bundle.putStringArrayList("shParamListC", (ArrayList<String>)shParamListC);
		bundle.putParcelableArrayList("shNum", (ArrayList<ShNumModel>)shNum);
		bundle.putParcelableArrayList("ctop10", (ArrayList<TopModel>)ctop10);
		bundle.putParcelableArrayList("top10", (ArrayList<TopModel>)top10);
		dest.writeBundle(bundle);
	}
	
	public static final Parcelable.Creator<SHolderResponse> CREATOR = new Parcelable.Creator<SHolderResponse>() {

		@Override
		public SHolderResponse createFromParcel(Parcel source) {
			SHolderResponse sHolderResponse = new SHolderResponse();
			// The loader lets the bundle rebuild the nested model objects. If the bundle is null,
			// every field of the returned object stays null.
			Bundle bundle = source.readBundle(getClass().getClassLoader());
			
			if (bundle != null) {
				sHolderResponse.setResponseStatus((ResponseStatus)bundle.getParcelable("responseStatus"));
				sHolderResponse.setShParamList(bundle.getStringArrayList("shParamList"));
				sHolderResponse.setShParamListC(bundle.getStringArrayList("shParamListC"));
				sHolderResponse.setShNum(bundle.<ShNumModel>getParcelableArrayList("shNum"));
				sHolderResponse.setCtop10(bundle.<TopModel>getParcelableArrayList("ctop10"));
				sHolderResponse.setTop10(bundle.<TopModel>getParcelableArrayList("top10"));
			}
			
			return sHolderResponse;
		}

		@Override
		public SHolderResponse[] newArray(int size) {
			return new SHolderResponse[size];
		}
		
	};

}
