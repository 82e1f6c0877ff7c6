/*
 * Carries the status, two display flags, three lists and a last resource id for one home tab
 * across parcels. The order is status, isAdShow, isStockListShow, adList, stockList, resourceList,
 * lastResourceId, and createFromParcel reads in that exact order. Each list goes through
 * writeList, so its elements must be values Parcel can write.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.AdModel;
import cn.ralrator.live.model.FirstResourceModel;
import cn.ralrator.live.model.StockQuotationBasicInfo;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页某个 tab 的资源：广告、股票与资源列表
 */
public class GetTabResourceResponse implements Parcelable {

	private ResponseStatus responseStatus;
	/**
	 * Both display flags stay as strings; nothing in this class interprets them.
	 */
	private String isAdShow;
	private String isStockListShow;
	private ArrayList<AdModel> adList;
	private List<StockQuotationBasicInfo> stockList;
	private ArrayList<FirstResourceModel> resourceList;
	private String lastResourceId;

	public static final Creator<GetTabResourceResponse> CREATOR = new Creator<GetTabResourceResponse>() {

		@Override
		public GetTabResourceResponse createFromParcel(Parcel in) {
			GetTabResourceResponse r = new GetTabResourceResponse();
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			r.isAdShow = in.readString();
			r.isStockListShow = in.readString();
			// Each list is created empty and then filled by readList, so a list written as null
			// comes back empty rather than null.
			r.adList = new ArrayList<AdModel>();
			in.readList(r.adList, getClass().getClassLoader());
			r.stockList = new ArrayList<StockQuotationBasicInfo>();
			in.readList(r.stockList, getClass().getClassLoader());
			r.resourceList = new ArrayList<FirstResourceModel>();
			in.readList(r.resourceList, getClass().getClassLoader());
			// Read last because writeToParcel writes it after all three lists.
			r.lastResourceId = in.readString();
			return r;
		}

		@Override
		public GetTabResourceResponse[] newArray(int size) {
			return new GetTabResourceResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public String getIsAdShow() {
		return isAdShow;
	}

	public String getIsStockListShow() {
		return isStockListShow;
	}

	public ArrayList<AdModel> getAdList() {
		return adList;
	}

	public List<StockQuotationBasicInfo> getStockList() {
		return stockList;
	}

	public ArrayList<FirstResourceModel> getResourceList() {
		return resourceList;
	}

	public String getLastResourceId() {
		return lastResourceId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeString(isAdShow);
		dest.writeString(isStockListShow);
		dest.writeList(adList);
		dest.writeList(stockList);
		dest.writeList(resourceList);
		dest.writeString(lastResourceId);
	}
}
