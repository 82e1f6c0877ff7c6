/*
 * Holds a response status and twenty market-snapshot values, and parcels them as a Parcelable
 * through one Bundle. All twenty values are strings, so this class does no numeric parsing or
 * formatting. writeToParcel stores each value with putString under a key equal to its field name,
 * and the status with putParcelable. The CREATOR reads every key back and calls the matching
 * setter. The set of keys written and the set read must stay the same.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

public class SnapshotResponse implements Parcelable {
	
	/**
	 * responseStatus is the only non-string member. Its class must be Parcelable to be stored in
	 * the bundle, and it is rebuilt with the class loader passed in createFromParcel.
	 */
	private ResponseStatus responseStatus ;
	
	/**
	 * The values from here on are all Strings, so a caller that compares or computes with them
	 * must parse them first and handle null.
	 */
	private String highPx ;
	
	private String lowPx ;
	
	private String preClosePx ;
	
	private String openPx ;
	
	private String highLimitPx ;
	
	private String lowLimitPx ;
	
	private String llVolume ;
	
	private String llValue ;
	
	private String turnOver ;
	
	private String pxAmplitude ;
	
	private String pe ;
	
	private String pb ;
	
	private String liangBi;
	
	private String llTotalShare ;
	
	private String llPFShare ;
	
	private String llTotalValue ;
	
	private String llFlowValue ;
	
	private String weiBi;
	
	private String innerDisk ;
	
	private String outerDisk ;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getHighPx() {
		return highPx;
	}

	public void setHighPx(String highPx) {
		this.highPx = highPx;
	}

	public String getLowPx() {
		return lowPx;
	}

	public void setLowPx(String lowPx) {
		this.lowPx = lowPx;
	}

	public String getPreClosePx() {
		return preClosePx;
	}

	public void setPreClosePx(String preClosePx) {
		this.preClosePx = preClosePx;
	}

	public String getOpenPx() {
		return openPx;
	}

	public void setOpenPx(String openPx) {
		this.openPx = openPx;
	}

	public String getHighLimitPx() {
		return highLimitPx;
	}

	public void setHighLimitPx(String highLimitPx) {
		this.highLimitPx = highLimitPx;
	}

	public String getLowLimitPx() {
		return lowLimitPx;
	}

	public void setLowLimitPx(String lowLimitPx) {
		this.lowLimitPx = lowLimitPx;
	}

	public String getLlVolume() {
		return llVolume;
	}

	public void setLlVolume(String llVolume) {
		this.llVolume = llVolume;
	}

	public String getLlValue() {
		return llValue;
	}

	public void setLlValue(String llValue) {
		this.llValue = llValue;
	}

	public String getTurnOver() {
		return turnOver;
	}

	public void setTurnOver(String turnOver) {
		this.turnOver = turnOver;
	}

	public String getPxAmplitude() {
		return pxAmplitude;
	}

	public void setPxAmplitude(String pxAmplitude) {
		this.pxAmplitude = pxAmplitude;
	}

	public String getPe() {
		return pe;
	}

	public void setPe(String pe) {
		this.pe = pe;
	}

	public String getPb() {
		return pb;
	}

	public void setPb(String pb) {
		this.pb = pb;
	}

	public String getLiangBi() {
		return liangBi;
	}

	public void setLiangBi(String liangBi) {
		this.liangBi = liangBi;
	}

	public String getLlTotalShare() {
		return llTotalShare;
	}

	public void setLlTotalShare(String llTotalShare) {
		this.llTotalShare = llTotalShare;
	}

	public String getLlPFShare() {
		return llPFShare;
	}

	public void setLlPFShare(String llPFShare) {
		this.llPFShare = llPFShare;
	}

	public String getLlTotalValue() {
		return llTotalValue;
	}

	public void setLlTotalValue(String llTotalValue) {
		this.llTotalValue = llTotalValue;
	}

	public String getLlFlowValue() {
		return llFlowValue;
	}

	public void setLlFlowValue(String llFlowValue) {
		this.llFlowValue = llFlowValue;
	}

	public String getWeiBi() {
		return weiBi;
	}

	public void setWeiBi(String weiBi) {
		this.weiBi = weiBi;
	}

	public String getInnerDisk() {
		return innerDisk;
	}

	public void setInnerDisk(String innerDisk) {
		this.innerDisk = innerDisk;
	}

	public String getOuterDisk() {
		return outerDisk;
	}

	public void setOuterDisk(String outerDisk) {
		this.outerDisk = outerDisk;
	}

	/**
	 * 0 declares that the parceled contents hold no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Packing into a Bundle means each value is found by key rather than by position, so
		// adding a field needs only a matching put and get, not a fixed slot in the parcel.
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		// Each key equals its field name, and the same twenty keys are read in createFromParcel. A
		// typo on either side leaves that field null after unparceling, because getString returns
		// null for a missing key.
		bundle.putString("highPx", highPx);
		bundle.putString("lowPx", lowPx);
		bundle.putString("preClosePx", preClosePx);
		bundle.putString("openPx", openPx);
		bundle.putString("highLimitPx", highLimitPx);
		bundle.putString("lowLimitPx", lowLimitPx);
		bundle.putString("llVolume", llVolume);
		bundle.putString("llValue", llValue);
		bundle.putString("turnOver", turnOver);
		bundle.putString("pxAmplitude", pxAmplitude);
		bundle.putString("pe", pe);
		bundle.putString("pb", pb);
		bundle.putString("liangBi", liangBi);
		bundle.putString("llTotalShare", llTotalShare);
		bundle.putString("llPFShare", llPFShare);
		bundle.putString("llTotalValue", llTotalValue);
		bundle.putString("llFlowValue", llFlowValue);
		bundle.putString("weiBi", weiBi);
		bundle.putString("innerDisk", innerDisk);
		bundle.putString("outerDisk", outerDisk);
		dest.writeBundle(bundle);
	}
	
	public static final Parcelable.Creator<SnapshotResponse> CREATOR = new Parcelable.Creator<SnapshotResponse>() {

		@Override
		public SnapshotResponse createFromParcel(Parcel source) {
			SnapshotResponse response = new SnapshotResponse();
			// getClass() is the anonymous creator class; its class loader is given to the bundle
			// so the nested ResponseStatus can be rebuilt.
			Bundle bundle = source.readBundle(getClass().getClassLoader());
			// When the parcel held a null bundle, the branch is skipped and the returned object
			// has all twenty-one fields null.
			if (bundle != null) {
				response.setResponseStatus((ResponseStatus)bundle.getParcelable("responseStatus"));
				response.setHighPx(bundle.getString("highPx"));
				response.setLowPx(bundle.getString("lowPx"));
				response.setPreClosePx(bundle.getString("preClosePx"));
				response.setOpenPx(bundle.getString("openPx"));
				response.setHighLimitPx(bundle.getString("highLimitPx"));
				response.setLowLimitPx(bundle.getString("lowLimitPx"));
				response.setLlVolume(bundle.getString("llVolume"));
				response.setLlValue(bundle.getString("llValue"));
				response.setTurnOver(bundle.getString("turnOver"));
				response.setPxAmplitude(bundle.getString("pxAmplitude"));
				response.setPe(bundle.getString("pe"));
				response.setPb(bundle.getString("pb"));
				response.setLiangBi(bundle.getString("liangBi"));
				response.setLlTotalShare(bundle.getString("llTotalShare"));
				response.setLlPFShare(bundle.getString("llPFShare"));
				response.setLlTotalValue(bundle.getString("llTotalValue"));
				response.setLlFlowValue(bundle.getString("llFlowValue"));
				response.setWeiBi(bundle.getString("weiBi"));
				response.setInnerDisk(bundle.getString("innerDisk"));
				response.setOuterDisk(bundle.getString("outerDisk"));
			}
			// The returned object is built only through the setters, so a setter that changes its
			// value would also change what createFromParcel produces.
			return response;
		}

		@Override
		public SnapshotResponse[] newArray(int size) {
			// Array creation is needed when the platform reads an array of these objects from a
			// parcel; each slot starts null.
			return new SnapshotResponse[size];
		}
		
	};

}
