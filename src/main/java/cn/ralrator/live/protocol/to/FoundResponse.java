/*
 * Carries the result of the discovery request, a status object plus three lists of ad images, and
 * makes the whole set Parcelable. writeToParcel bundles the status and each list under its field
 * name. CREATOR reads the Bundle with this class's loader so the nested Parcelable entries can be
 * rebuilt, then sets each field.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现接口返回参数
 */
public class FoundResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private List<FoundAdImg> bannerAdList;
	private List<FoundAdImg> zhuantiAdList;
	private List<FoundAdImg> huodongAdList;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public List<FoundAdImg> getBannerAdList() {
		return bannerAdList;
	}

	public void setBannerAdList(List<FoundAdImg> bannerAdList) {
		this.bannerAdList = bannerAdList;
	}

	public List<FoundAdImg> getZhuantiAdList() {
		return zhuantiAdList;
	}

	public void setZhuantiAdList(List<FoundAdImg> zhuantiAdList) {
		this.zhuantiAdList = zhuantiAdList;
	}

	public List<FoundAdImg> getHuodongAdList() {
		return huodongAdList;
	}

	public void setHuodongAdList(List<FoundAdImg> huodongAdList) {
		this.huodongAdList = huodongAdList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		// The setters accept any List, but this cast needs an ArrayList or null. Any other List
		// type throws ClassCastException here.
		bundle.putParcelableArrayList("bannerAdList", (ArrayList<? extends Parcelable>) bannerAdList);
		bundle.putParcelableArrayList("zhuantiAdList", (ArrayList<? extends Parcelable>) zhuantiAdList);
		bundle.putParcelableArrayList("huodongAdList", (ArrayList<? extends Parcelable>) huodongAdList);
		dest.writeBundle(bundle);
	}

	public static final Creator<FoundResponse> CREATOR = new Creator<FoundResponse>() {
		@Override
		public FoundResponse createFromParcel(Parcel source) {
			FoundResponse foundResponse = new FoundResponse();
			// A class loader is passed because the Bundle holds Parcelable objects whose classes
			// must be looked up when unpacked.
			Bundle bundle = source.readBundle(FoundResponse.class.getClassLoader());
			if(bundle != null){
				// A key absent from the Bundle comes back null, so a list that was null when
				// written stays null rather than becoming empty.
				foundResponse.setResponseStatus(bundle.<ResponseStatus>getParcelable("responseStatus"));
				foundResponse.setBannerAdList(bundle.<FoundAdImg>getParcelableArrayList("bannerAdList"));
				foundResponse.setZhuantiAdList(bundle.<FoundAdImg>getParcelableArrayList("zhuantiAdList"));
				foundResponse.setHuodongAdList(bundle.<FoundAdImg>getParcelableArrayList("huodongAdList"));
			}
			return foundResponse;
		}

		@Override
		public FoundResponse[] newArray(int size) {
			return new FoundResponse[size];
		}
	};
}
