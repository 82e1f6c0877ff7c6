/*
 * Holds three strings, a prompt text, a URL and a resource identifier, and carries them across
 * Android parcels. writeToParcel packs the fields into a Bundle under keys equal to the field
 * names. CREATOR reads that Bundle back through the setters, so the two sets of keys must stay
 * identical or the unmatched field comes back null.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SuspendOrderModel implements Parcelable {
	/**挂单提示语*/
	private String suspendOrderComments;
	private String suspendOrderUrl;
	private String liveNoticeResourceId;
	
	public String getSuspendOrderComments() {
		return suspendOrderComments;
	}
	
	public void setSuspendOrderComments(String suspendOrderComments) {
		this.suspendOrderComments = suspendOrderComments;
	}
	
	public String getSuspendOrderUrl() {
		return suspendOrderUrl;
	}
	
	public void setSuspendOrderUrl(String suspendOrderUrl) {
		this.suspendOrderUrl = suspendOrderUrl;
	}
	
	public String getLiveNoticeResourceId() {
		return liveNoticeResourceId;
	}
	
	public void setLiveNoticeResourceId(String liveNoticeResourceId) {
		this.liveNoticeResourceId = liveNoticeResourceId;
	}
	
	/**
	 * Returns the same static CREATOR that the Android framework finds by its field name, for
	 * callers that need the creator as a value.
	 */
	public static Parcelable.Creator<SuspendOrderModel> getCreator() {
		return CREATOR;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are stored by key rather than by position, so reordering these puts is harmless;
		// a null field is stored as a null entry and reads back as null.
		Bundle b = new Bundle();
		b.putString("suspendOrderComments", suspendOrderComments);
		b.putString("suspendOrderUrl", suspendOrderUrl);
		b.putString("liveNoticeResourceId", liveNoticeResourceId);
		dest.writeBundle(b);
	}
	
	public static final Creator<SuspendOrderModel> CREATOR = new Creator<SuspendOrderModel>() {
		
		public SuspendOrderModel[] newArray(int size) {
			return new SuspendOrderModel[size];
		}
		
		public SuspendOrderModel createFromParcel(Parcel source) {
			SuspendOrderModel suspendOrderModel = new SuspendOrderModel();
			// Read without a class loader, which is enough here because the Bundle holds only
			// strings and no Parcelable classes need resolving.
			Bundle b = source.readBundle();
			suspendOrderModel.setSuspendOrderComments(b.getString("suspendOrderComments"));
			suspendOrderModel.setSuspendOrderUrl(b.getString("suspendOrderUrl"));
			suspendOrderModel.setLiveNoticeResourceId(b.getString("liveNoticeResourceId"));
			return suspendOrderModel;
		}
	};

}
