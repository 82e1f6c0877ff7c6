/*
 * Carries a request status and a notice list across parcels, status first and then the list, and
 * createFromParcel reads them back in that same order, so the two methods must change together.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.CowboyNoticeItem;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛仔公告列表
 */
public class CowboyNoticeResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private List<CowboyNoticeItem> noticeList;

	public static final Creator<CowboyNoticeResponse> CREATOR = new Creator<CowboyNoticeResponse>() {

		@Override
		public CowboyNoticeResponse createFromParcel(Parcel in) {
			CowboyNoticeResponse r = new CowboyNoticeResponse();
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			// readList fills a supplied list rather than returning one, so an empty ArrayList is
			// made first; a null list written by writeToParcel reads back as this empty list, not
			// as null.
			r.noticeList = new ArrayList<CowboyNoticeItem>();
			in.readList(r.noticeList, getClass().getClassLoader());
			return r;
		}

		@Override
		public CowboyNoticeResponse[] newArray(int size) {
			return new CowboyNoticeResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public List<CowboyNoticeItem> getNoticeList() {
		return noticeList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeList(noticeList);
	}
}
