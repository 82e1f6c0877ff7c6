/*
 * Holds a status object, a list of models and five string fields, and moves them through Android
 * Parcels. writeToParcel packs every field into one Bundle under a fixed key, and the CREATOR
 * reads that Bundle back by the same keys. Each key string in writeToParcel must therefore match
 * its twin in createFromParcel, and any key not found comes back as null.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.AlphaChannelModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

public class SqaPropagandaResponse implements Parcelable{
	private ResponseStatus responseStatus;
	private List<AlphaChannelModel> imgUrlList;
	private String sqaPropagandaId;
	private String quantizationId;
	private String vipHotline;
	private String title;
	/**
	 * isbuy is kept as a raw String; this class never turns it into a boolean.
	 */
	private String isbuy;
	
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	public List<AlphaChannelModel> getImgUrlList() {
		return imgUrlList;
	}
	public void setImgUrlList(List<AlphaChannelModel> imgUrlList) {
		this.imgUrlList = imgUrlList;
	}
	public String getSqaPropagandaId() {
		return sqaPropagandaId;
	}
	public void setSqaPropagandaId(String sqaPropagandaId) {
		this.sqaPropagandaId = sqaPropagandaId;
	}
	public String getQuantizationId() {
		return quantizationId;
	}
	public void setQuantizationId(String quantizationId) {
		this.quantizationId = quantizationId;
	}
	public String getVipHotline() {
		return vipHotline;
	}
	public void setVipHotline(String vipHotline) {
		this.vipHotline = vipHotline;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIsbuy() {
		return isbuy;
	}
	public void setIsbuy(String isbuy) {
		this.isbuy = isbuy;
	}
	@Override
	public int describeContents() {
		// Zero tells the platform that the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields go into a Bundle instead of straight into the Parcel, so they are matched by key
		// when read and the write order here need not mirror the read order.
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putString("sqaPropagandaId", sqaPropagandaId);
		bundle.putString("quantizationId", quantizationId);
		bundle.putString("vipHotline", vipHotline);
		bundle.putString("title", title);
		bundle.putString("isbuy", isbuy);
		// The cast requires imgUrlList to be an ArrayList or null; any other List implementation
		// throws ClassCastException here.
		bundle.putParcelableArrayList("imgUrlList", (ArrayList<? extends Parcelable>) imgUrlList);
		dest.writeBundle(bundle);
	}

	public static final Creator<SqaPropagandaResponse> CREATOR = new Creator<SqaPropagandaResponse>() {

		@Override
		public SqaPropagandaResponse createFromParcel(Parcel source) {
			SqaPropagandaResponse response = new SqaPropagandaResponse();
			// This class's loader is passed so the Bundle can rebuild ResponseStatus and the
			// list's model objects.
			Bundle bundle = source.readBundle(SqaPropagandaResponse.class.getClassLoader());
			// A null Bundle leaves every field null instead of failing.
			if (bundle != null) {
				response.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
				response.setSqaPropagandaId(bundle.getString("sqaPropagandaId"));
				response.setQuantizationId(bundle.getString("quantizationId"));
				response.setVipHotline(bundle.getString("vipHotline"));
				response.setTitle(bundle.getString("title"));
				response.setIsbuy(bundle.getString("isbuy"));
				response.setImgUrlList(bundle.getParcelableArrayList("imgUrlList"));
			}
			return response;
		}

		@Override
		public SqaPropagandaResponse[] newArray(int size) {
			return new SqaPropagandaResponse[size];
		}
	};

}
