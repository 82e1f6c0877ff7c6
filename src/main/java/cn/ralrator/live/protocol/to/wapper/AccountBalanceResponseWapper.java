/*
 * Holds one AccountBalanceResponse and passes it through a Parcel as a nested Parcelable; its
 * getter is the only accessor.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AccountBalanceResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class AccountBalanceResponseWapper implements Parcelable {

	private AccountBalanceResponse response;

	public static final Creator<AccountBalanceResponseWapper> CREATOR = new Creator<AccountBalanceResponseWapper>() {

		@Override
		public AccountBalanceResponseWapper createFromParcel(Parcel in) {
			AccountBalanceResponseWapper r = new AccountBalanceResponseWapper();
			// writeParcelable stores the class name before the object, so reading needs a class
			// loader, here the anonymous Creator's. A null written value comes back as null.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public AccountBalanceResponseWapper[] newArray(int size) {
			return new AccountBalanceResponseWapper[size];
		}
	};

	public AccountBalanceResponse getResponse() {
		return response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}
}
