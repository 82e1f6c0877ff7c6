/*
 * Carries a conditions response across Android parcels: a status and a list of ConditionsModel,
 * stored in a single keyed Bundle.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.ConditionsModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class ConditionResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private ArrayList<ConditionsModel> initConditions;

	@Override
	public void writeToParcel(Parcel out, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putParcelableArrayList("initConditions", initConditions);
		out.writeBundle(bundle);
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<ConditionsModel> getInitConditions() {
		return initConditions;
	}

	public void setInitConditions(ArrayList<ConditionsModel> initConditions) {
		this.initConditions = initConditions;
	}

	public static final Creator<ConditionResponse> CREATOR = new Creator<ConditionResponse>() {
		public ConditionResponse createFromParcel(Parcel in) {
			ConditionResponse object = new ConditionResponse();
			Bundle bundle = in.readBundle(getClass().getClassLoader());
			// A null bundle leaves both fields null, so getInitConditions can return null after
			// unparceling.
			if (bundle != null) {
				object.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
				object.setInitConditions(bundle.<ConditionsModel> getParcelableArrayList("initConditions"));
			}
			return object;
		}

		public ConditionResponse[] newArray(int size) {
			return new ConditionResponse[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
