/*
 * Holds a status, a hotGroup string and a list of StockMixedInit conditions, and carries them
 * through a Parcel inside a Bundle keyed by field name. The CREATOR builds an empty response and
 * fills it from the Bundle by the same keys, so the names used in writeToParcel and
 * createFromParcel must stay identical. Unlike the other readers in this package, the loader is
 * taken from StockMixedInitResponse.class directly, which names the same app class loader.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.StockMixedInit;

import java.util.ArrayList;

public class StockMixedInitResponse  implements Parcelable {

	private ResponseStatus responseStatus;

	private String hotGroup;

	private ArrayList<StockMixedInit> initConditions;
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		// The string entry sits next to the parcelables in the same Bundle. A null hotGroup is
		// stored as null and reads back as null.
		bundle.putString("hotGroup", hotGroup);
		bundle.putParcelableArrayList("initConditions", initConditions);
		dest.writeBundle(bundle);
	}

	public static final Parcelable.Creator<StockMixedInitResponse> CREATOR = new Parcelable.Creator<StockMixedInitResponse>() {

		@Override
		public StockMixedInitResponse createFromParcel(Parcel source) {
			StockMixedInitResponse response = new StockMixedInitResponse();
			// The app's class loader is passed here, like the sibling responses, so the
			// nested parcelables can be rebuilt.
			Bundle bundle = source.readBundle(StockMixedInitResponse.class.getClassLoader());
			// If no bundle was read, every field of the returned response stays null instead of
			// the read failing.
			if (bundle != null) {
				response.setResponseStatus((ResponseStatus) bundle
						.getParcelable("responseStatus"));
				response.setHotGroup(bundle.getString("hotGroup"));
				// The explicit type argument tells getParcelableArrayList which element type the
				// list holds, and it is not checked at runtime.
				response.setInitConditions(bundle.<StockMixedInit> getParcelableArrayList("initConditions"));
			}
			return response;
		}

		@Override
		public StockMixedInitResponse[] newArray(int size) {
			return new StockMixedInitResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getHotGroup() {
		return hotGroup;
	}

	public void setHotGroup(String hotGroup) {
		this.hotGroup = hotGroup;
	}

	public ArrayList<StockMixedInit> getInitConditions() {
		return initConditions;
	}

	public void setInitConditions(ArrayList<StockMixedInit> initConditions) {
		this.initConditions = initConditions;
	}
}
