/*
 * Carries one response across Android parcels: a status object, a list of AlphaChannelModel
 * entries, two string lists, a hotline string and a list of SuspendOrderModel. writeToParcel
 * stores all six fields in one Bundle keyed by field name and writes that Bundle. CREATOR reads
 * the Bundle back with this code's class loader and restores each field through its setter. Adding
 * a field means adding a put and a get with the same key, because a key present on only one side
 * is read back as null without any error.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.AlphaChannelModel;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.SuspendOrderModel;

import java.util.ArrayList;

public class AlphaChannelResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private ArrayList<AlphaChannelModel> sqlList;
	private ArrayList<String> sqaImgBottom;
	private ArrayList<String> sqaImgTop;
	private String vipHotline;
	private ArrayList<SuspendOrderModel> suspendOrderList;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<AlphaChannelModel> getSqlList() {
		return sqlList;
	}

	public void setSqlList(ArrayList<AlphaChannelModel> sqlList) {
		this.sqlList = sqlList;
	}

	public ArrayList<String> getSqaImgBottom() {
		return sqaImgBottom;
	}

	public void setSqaImgBottom(ArrayList<String> sqaImgBottom) {
		this.sqaImgBottom = sqaImgBottom;
	}

	public ArrayList<String> getSqaImgTop() {
		return sqaImgTop;
	}

	public void setSqaImgTop(ArrayList<String> sqaImgTop) {
		this.sqaImgTop = sqaImgTop;
	}

	public String getVipHotline() {
		return vipHotline;
	}

	public void setVipHotline(String vipHotline) {
		this.vipHotline = vipHotline;
	}

	public ArrayList<SuspendOrderModel> getSuspendOrderList() {
		return suspendOrderList;
	}

	public void setSuspendOrderList(ArrayList<SuspendOrderModel> suspendOrderList) {
		this.suspendOrderList = suspendOrderList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle b = new Bundle();
		// The status and both model lists are nested Parcelables, which the Bundle writes together
		// with their class names so the reading side can rebuild them.
		b.putParcelable("responseStatus", responseStatus);
		b.putParcelableArrayList("sqlList", sqlList);
		// The two string lists need no class loader to read back, and an empty list stays empty
		// while a null list stays null.
		b.putStringArrayList("sqaImgBottom", sqaImgBottom);
		b.putStringArrayList("sqaImgTop", sqaImgTop);
		b.putString("vipHotline", vipHotline);
		b.putParcelableArrayList("suspendOrderList", suspendOrderList);
		dest.writeBundle(b);
	}

	public static final Creator<AlphaChannelResponse> CREATOR = new Creator<AlphaChannelResponse>() {

		public AlphaChannelResponse[] newArray(int size) {
			return new AlphaChannelResponse[size];
		}

		public AlphaChannelResponse createFromParcel(Parcel source) {
			AlphaChannelResponse response = new AlphaChannelResponse();
			// The loader of the anonymous Creator class is handed to the Bundle so it can resolve
			// ResponseStatus, AlphaChannelModel and SuspendOrderModel when the entries are
			// unpacked.
			Bundle b = source.readBundle(getClass().getClassLoader());
			response.setResponseStatus((ResponseStatus) b.getParcelable("responseStatus"));
			// The list read is generic, so its element type is inferred from the setter and not
			// checked here; a wrong type under this key would only fail later, when elements are
			// used.
			response.setSqlList(b.getParcelableArrayList("sqlList"));
			response.setSqaImgBottom(b.getStringArrayList("sqaImgBottom"));
			response.setSqaImgTop(b.getStringArrayList("sqaImgTop"));
			response.setVipHotline(b.getString("vipHotline"));
			response.setSuspendOrderList(b.getParcelableArrayList("suspendOrderList"));
			return response;
		}
	};
}
