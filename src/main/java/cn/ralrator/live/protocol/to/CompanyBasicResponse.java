/*
 * Carries a company basics response across Android parcels through one keyed Bundle: a status, a
 * CompanyModel, a BasicPositionModel and a list of BasicBonusModel. The CompanyModel field has two
 * accessor pairs, getData/setData and getBasic/setBasic, which read and write the same field, so a
 * value set through either is seen by both. writeToParcel stores that field under the key "basic",
 * and CREATOR restores it through setData.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.BasicBonusModel;
import cn.ralrator.live.model.BasicPositionModel;
import cn.ralrator.live.model.CompanyModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class CompanyBasicResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private CompanyModel basic;
	private BasicPositionModel basicPosition;
	private ArrayList<BasicBonusModel> basicBonus;
	
	
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	
	/**
	 * Returns the same field as getBasic.
	 */
	public CompanyModel getData() {
		return basic;
	}

	public void setData(CompanyModel basic) {
		this.basic = basic;
	}

	public CompanyModel getBasic() {
		return basic;
	}

	public void setBasic(CompanyModel basic) {
		this.basic = basic;
	}
	
	public BasicPositionModel getBasicPosition() {
		return basicPosition;
	}

	public void setBasicPosition(BasicPositionModel basicPosition) {
		this.basicPosition = basicPosition;
	}
	public ArrayList<BasicBonusModel> getBasicBonus() {
		return basicBonus;
	}

	public void setBasicBonus(ArrayList<BasicBonusModel> basicBonus) {
		this.basicBonus = basicBonus;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		// The key "basic" must match the getParcelable lookup in createFromParcel.
		bundle.putParcelable("basic", basic);
		bundle.putParcelable("basicPosition", basicPosition);
		bundle.putParcelableArrayList("basicBonus", basicBonus);
		out.writeBundle(bundle);
	}
	
	public static final Creator<CompanyBasicResponse> CREATOR = new Creator<CompanyBasicResponse>() {
		public CompanyBasicResponse createFromParcel(Parcel in) {
			CompanyBasicResponse object = new CompanyBasicResponse();
			Bundle bundle = in.readBundle(getClass().getClassLoader());
			if(bundle != null){
				object.setResponseStatus((ResponseStatus)bundle.getParcelable("responseStatus"));
				// setData assigns the same field as setBasic, so getBasic also returns this value.
				object.setData((CompanyModel)bundle.getParcelable("basic"));
				object.setBasicPosition((BasicPositionModel)bundle.getParcelable("basicPosition"));
				// The typed getter returns the list stored under "basicBonus", or null when that
				// key is absent.
				object.setBasicBonus(bundle.<BasicBonusModel>getParcelableArrayList("basicBonus"));
			}
			return object;
		}

		public CompanyBasicResponse[] newArray(int size) {
			return new CompanyBasicResponse[size];
		}
	};

}
