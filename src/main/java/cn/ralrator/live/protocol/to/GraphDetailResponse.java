/*
 * Carries a response status, a page number string and a GraphDetail across a Parcel. writeToParcel
 * packs the three fields into one Bundle under string keys, and the CREATOR reads that Bundle back
 * and copies each key into a fresh instance through the setters. A key renamed on one side and not
 * the other leaves that field null after unparceling.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.GraphDetail;
import cn.welravio.library.kline.bean.ResponseStatus;

public class GraphDetailResponse implements Parcelable {

	private ResponseStatus responseStatus ;
	
	private String pageNum;
	
	private GraphDetail detailList;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Wrapping the fields in a Bundle lets them be read back by key rather than by position.
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);

		bundle.putString("pageNum", pageNum);
		bundle.putParcelable("detailList", detailList);
		
		dest.writeBundle(bundle);
	}

	public static final Parcelable.Creator<GraphDetailResponse> CREATOR = new Parcelable.Creator<GraphDetailResponse>() {
		public GraphDetailResponse createFromParcel(Parcel source) {
			GraphDetailResponse vo = new GraphDetailResponse();

			// The Creator's class loader is passed so the Bundle can resolve the ResponseStatus
			// and GraphDetail classes; if no Bundle comes back, every field stays null.
			Bundle bundle = source.readBundle(getClass().getClassLoader());
			if (bundle != null) {
				vo.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
				vo.setPageNum(bundle.getString("pageNum"));
				vo.setDetailList((GraphDetail) bundle.getParcelable("detailList"));
			}
			return vo;
		}

		public GraphDetailResponse[] newArray(int size) {
			return new GraphDetailResponse[size];
		}
	};

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public GraphDetail getDetailList() {
		return detailList;
	}

	public void setDetailList(GraphDetail detailList) {
		this.detailList = detailList;
	}
}
