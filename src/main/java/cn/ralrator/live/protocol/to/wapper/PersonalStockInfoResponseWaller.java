/*
 * Wraps a PersonalStockInfoResponse so it can be parceled. The only written value is the response,
 * and CREATOR reads it back from the same position. Any added field must be written and read in
 * the same order after it.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.PersonalStockInfoResponse;

public class PersonalStockInfoResponseWaller implements Parcelable {
	
	private PersonalStockInfoResponse response;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
		
	}

	public static final Creator<PersonalStockInfoResponseWaller> CREATOR = new Creator<PersonalStockInfoResponseWaller>() {

		@Override
		public PersonalStockInfoResponseWaller createFromParcel(Parcel source) {
			PersonalStockInfoResponseWaller personalStockInfoResponseWaller = new PersonalStockInfoResponseWaller();
			// A null response written earlier comes back as null here, which leaves the wrapper
			// empty.
			personalStockInfoResponseWaller.setResponse(source.readParcelable(this.getClass().getClassLoader()));
			return personalStockInfoResponseWaller;
		}

		@Override
		public PersonalStockInfoResponseWaller[] newArray(int size) {
			return new PersonalStockInfoResponseWaller[size];
		}
		
	};
	
	public PersonalStockInfoResponse getResponse() {
		return response;
	}

	public void setResponse(PersonalStockInfoResponse response) {
		this.response = response;
	}

}
