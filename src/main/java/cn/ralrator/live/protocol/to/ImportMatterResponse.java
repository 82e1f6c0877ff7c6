/*
 * Carries a response status and a list of ImportMatterModel entries through a Parcel, packed into
 * one Bundle under the keys "responseStatus" and "importMatter". The field is declared as a List,
 * but the Bundle only accepts an ArrayList. The write path bridges this with a cast and the read
 * path with a typed getter.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.ImportMatterModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

public class ImportMatterResponse implements Parcelable {

	private ResponseStatus responseStatus;

	private List<ImportMatterModel> importMatter;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public List<ImportMatterModel> getImportMatter() {
		return importMatter;
	}

	public void setImportMatter(List<ImportMatterModel> importMatter) {
		this.importMatter = importMatter;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		// The cast requires that whatever was passed to setImportMatter is an ArrayList or null;
		// any other List type throws ClassCastException here.
		bundle.putParcelableArrayList("importMatter", (ArrayList<? extends Parcelable>) importMatter);
		dest.writeBundle(bundle);
	}
	
	public static final Parcelable.Creator<ImportMatterResponse> CREATOR = new Parcelable.Creator<ImportMatterResponse>() {
		public ImportMatterResponse createFromParcel(Parcel source) {
			ImportMatterResponse vo = new ImportMatterResponse();

			Bundle bundle = source.readBundle(getClass().getClassLoader());
			if (bundle != null) {
				vo.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
				// What comes back is an ArrayList, stored through the List-typed setter.
				vo.setImportMatter(bundle.<ImportMatterModel>getParcelableArrayList("importMatter"));
			}
			return vo;
		}

		public ImportMatterResponse[] newArray(int size) {
			return new ImportMatterResponse[size];
		}
	};
}
