/*
 * Carries a status and one nested Data object across parcels. writeToParcel writes the status and
 * then Data through writeParcelable, which records Data's class so readParcelable can find
 * Data.CREATOR when the outer Creator reads it back. Data in turn parcels its ten strings in field
 * order, and both levels must keep their write and read orders in step.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 首页单条内容（问股、观点）的详情
 */
public class IndexDataItemResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private Data data;

	public static final Creator<IndexDataItemResponse> CREATOR = new Creator<IndexDataItemResponse>() {

		@Override
		public IndexDataItemResponse createFromParcel(Parcel in) {
			IndexDataItemResponse r = new IndexDataItemResponse();
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			// A null data written by writeToParcel reads back as null, so getData can return null.
			r.data = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public IndexDataItemResponse[] newArray(int size) {
			return new IndexDataItemResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public Data getData() {
		return data;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeParcelable(data, flags);
	}

	/**
	 * 内容本身
	 */
	public static class Data implements Parcelable {

		/**
		 * Each of the ten strings may be null; writeString and readString carry null through
		 * unchanged.
		 */
		private String stockCode;
		private String stockName;
		private String time;
		private String master;
		private String headImg;
		private String question;
		private String answer;
		private String text;
		private String thumb;
		private String imgUrl;

		public static final Creator<Data> CREATOR = new Creator<Data>() {

			@Override
			public Data createFromParcel(Parcel in) {
				Data r = new Data();
				// The ten reads match the ten writeString calls in Data.writeToParcel field for
				// field, from stockCode to imgUrl.
				r.stockCode = in.readString();
				r.stockName = in.readString();
				r.time = in.readString();
				r.master = in.readString();
				r.headImg = in.readString();
				r.question = in.readString();
				r.answer = in.readString();
				r.text = in.readString();
				r.thumb = in.readString();
				r.imgUrl = in.readString();
				return r;
			}

			@Override
			public Data[] newArray(int size) {
				return new Data[size];
			}
		};

		public String getStockCode() {
			return stockCode;
		}

		public String getStockName() {
			return stockName;
		}

		public String getTime() {
			return time;
		}

		public String getMaster() {
			return master;
		}

		public String getHeadImg() {
			return headImg;
		}

		public String getQuestion() {
			return question;
		}

		public String getAnswer() {
			return answer;
		}

		public String getText() {
			return text;
		}

		public String getThumb() {
			return thumb;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Written in declaration order; Data.CREATOR depends on this exact sequence, so a new
			// field must be added at the same position on both sides.
			dest.writeString(stockCode);
			dest.writeString(stockName);
			dest.writeString(time);
			dest.writeString(master);
			dest.writeString(headImg);
			dest.writeString(question);
			dest.writeString(answer);
			dest.writeString(text);
			dest.writeString(thumb);
			dest.writeString(imgUrl);
		}
	}
}
