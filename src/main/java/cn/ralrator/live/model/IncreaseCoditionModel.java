/*
 * Pairs a code with its display name and moves the pair through a Parcel: code is written first
 * and codeName second, and CREATOR reads them back in that order.
 */
package cn.ralrator.live.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class IncreaseCoditionModel implements Parcelable{

	private String code;
	private String codeName;
	
	/**
	 * Both reads are strings, so swapping their order would not fail; it would silently exchange
	 * code and codeName.
	 */
	public static final Parcelable.Creator<IncreaseCoditionModel> CREATOR = new Parcelable.Creator<IncreaseCoditionModel>() {
		@Override
		public IncreaseCoditionModel createFromParcel(Parcel source) {
			IncreaseCoditionModel model = new IncreaseCoditionModel();
			model.setCode(source.readString());
			model.setCodeName(source.readString());
			return model;
		}
		
		@Override
		public IncreaseCoditionModel[] newArray(int size) {
			return new IncreaseCoditionModel[size];
		}
		
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(codeName);
	}
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getCodeName() {
		return codeName;
	}
	
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	
}
