/*
 * Carries a response status and two lists, announcement items and import-matter items, through a
 * Parcel inside a single Bundle keyed by name. writeToParcel stores each value under a key and the
 * CREATOR reads the same keys back, so the keys must match on both sides. The announcement list
 * lives in the field detail but is exposed as get/setAnnounment and stored under the key
 * announment.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.AnnounmentModel;
import cn.ralrator.live.model.ImportMatterModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

public class AnnounmentResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private List<AnnounmentModel> detail;
	private List<ImportMatterModel> importMatter;
		
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	public List<ImportMatterModel>  getImportMatter() {
		return importMatter;
	}
	public void setImportMatter(List<ImportMatterModel>  importMatter) {
		this.importMatter = importMatter;
	}
	public List<AnnounmentModel> getAnnounment() {
		return detail;
	}
	public void setAnnounment(List<AnnounmentModel>  detail) {
		this.detail = detail;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		Bundle bundle= new Bundle();
		
		bundle.putParcelable("responseStatus", responseStatus);
		// Both lists are cast to ArrayList before storing, so a list of any other List type makes
		// writeToParcel throw ClassCastException, while null passes the cast.
		bundle.putParcelableArrayList("importMatter", (ArrayList<? extends Parcelable>)importMatter);
		bundle.putParcelableArrayList("announment",(ArrayList<? extends Parcelable>) detail);
		
		parcel.writeBundle(bundle);
	}
	
	public static final Creator<AnnounmentResponse> CREATOR=new Creator<AnnounmentResponse>(){

		@Override
		public AnnounmentResponse createFromParcel(Parcel parcel) {
			
			AnnounmentResponse response=new AnnounmentResponse();
			
			Bundle bundle=parcel.readBundle(this.getClass().getClassLoader());
			
			if(bundle != null ){
				response.setResponseStatus((ResponseStatus)bundle.getParcelable("responseStatus"));
				// The raw List casts skip element type checks, so whatever the Bundle holds is
				// stored as is, and a missing key gives null.
				response.setImportMatter((List)bundle.getParcelableArrayList("importMatter"));	
				response.setAnnounment((List)bundle.getParcelableArrayList("announment"));	
			}
			
			return response;
		}
		
		@Override
		public AnnounmentResponse[] newArray(int i) {
			return new AnnounmentResponse[i];
		}
	};
}
