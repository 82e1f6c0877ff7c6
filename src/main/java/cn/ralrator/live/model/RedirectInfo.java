/*
 * Parcelable carrier for a redirect: a target class name, a picture URL string and a
 * String-to-String parameter map, all public fields.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * 模块跳转实体类
 * 
 */
public class RedirectInfo implements Parcelable{
	public HashMap<String, String> paramsMap;
	public String className;
	public String pictureUrl;
	
	/**
	 * Starts with an empty map so callers can put parameters without a null check; className and
	 * pictureUrl start null.
	 */
	public RedirectInfo(){
		paramsMap = new HashMap<String, String>();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeMap(paramsMap);
		dest.writeString(className);
		dest.writeString(pictureUrl);
	}
	
	public static final Parcelable.Creator<RedirectInfo> CREATOR = new Creator<RedirectInfo>() {
		@Override
		public RedirectInfo[] newArray(int size) {
			return null;
		}
		@Override
		public RedirectInfo createFromParcel(Parcel source) {
			RedirectInfo info = new RedirectInfo();
			// Read order mirrors writeToParcel: map first, then class name, then picture URL.
			info.paramsMap = source.readHashMap(HashMap.class.getClassLoader());
			info.className = source.readString();
			info.pictureUrl = source.readString();
			return info;
		}
	};
}
