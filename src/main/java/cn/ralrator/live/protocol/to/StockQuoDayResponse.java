/*
 * Carries a day-level quote reply: a status, trade dates, raw kline rows as pipe-delimited
 * strings, moving-average sums and previous totals as strings, two index models, a trade date, a
 * trading-time flag and a description. Parcelling goes through a Bundle keyed by field name, so
 * the order of puts and gets does not matter but the keys must match. kLineItemList is not
 * parcelled; only formatKlineData fills it, by parsing kline into KLineEntity objects, while
 * getKDateArray returns the same rows split into raw fields without parsing. Callers must run
 * formatKlineData before reading getkLineItemList, or the list stays empty.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.customview.stockview.KLineEntity;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.quotes.historyPoint.model.StockIndexAllModel;
import cn.ralrator.live.quotes.historyPoint.model.StockIndexKlineModel;

import java.util.ArrayList;

public class StockQuoDayResponse implements Parcelable{

	//返回的状态
	ResponseStatus responseStatus;

	private String[] tradeDates;

	private String[] kline;

	private String preTotalVolume;

	private String preTotalValue;

	private String avg5Sum;

	private String avg10Sum;

	private String avg30Sum;
	
	private StockIndexKlineModel kindexVo;
	
	private StockIndexAllModel indexVo;
	
	private String tradeDate;
	
	private int isTradeTime;
	
	private String desc;
	
	/**
	 * Starts empty. Because it is not put in the Bundle, any copy rebuilt from a Parcel starts
	 * empty again.
	 */
	private ArrayList<KLineEntity> kLineItemList = new ArrayList<>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);

		bundle.putStringArray("tradeDates", tradeDates);
		
		bundle.putString("tradeDate", tradeDate);

		bundle.putString("avg5Sum", avg5Sum);
		bundle.putString("avg10Sum", avg10Sum);
		bundle.putString("avg30Sum", avg30Sum);

		bundle.putString("preTotalValue", preTotalValue);
		bundle.putString("preTotalVolume", preTotalVolume);

		bundle.putStringArray("kline", kline);
		
		bundle.putParcelable("kindexVo", kindexVo);
		bundle.putParcelable("indexVo", indexVo);
		// Stored as the raw int, and getIsTradeTime later reduces it to a boolean.
		bundle.putInt("isTradeTime", isTradeTime);
		bundle.putString("desc", desc);

		dest.writeBundle(bundle);
	}

	public static final Parcelable.Creator<StockQuoDayResponse> CREATOR = new Parcelable.Creator<StockQuoDayResponse>() {

		@Override
		public StockQuoDayResponse createFromParcel(Parcel source) {
			StockQuoDayResponse response = new StockQuoDayResponse();
			Bundle bundle = source.readBundle(getClass().getClassLoader());
			if (bundle != null) {
				response.setResponseStatus((ResponseStatus) bundle
						.getParcelable("responseStatus"));

				response.setTradeDates(bundle.getStringArray("tradeDates"));

				response.setAvg5Sum(bundle.getString("avg5Sum"));
				response.setAvg10Sum(bundle.getString("avg10Sum"));
				response.setAvg30Sum(bundle.getString("avg30Sum"));

				response.setKline(bundle.getStringArray("kline"));
				
				response.setKindexVo((StockIndexKlineModel)bundle.getParcelable("kindexVo"));
				response.setIndexVo((StockIndexAllModel)bundle.getParcelable("indexVo"));

				response.setPreTotalValue(bundle.getString("preTotalValue"));
				response.setPreTotalVolume(bundle.getString("preTotalVolume"));
				response.setTradeDate(bundle.getString("tradeDate"));
				// getInt gives 0 when the key is absent, which getIsTradeTime reports as false.
				response.setIsTradeTime(bundle.getInt("isTradeTime"));
				response.setDesc(bundle.getString("desc"));
			}
			return response;
		}

		@Override
		public StockQuoDayResponse[] newArray(int size) {
			return new StockQuoDayResponse[size];
		}
	};

	/**
	 * Builds a new list on each call, with each kline row split on a literal pipe; the backslashes
	 * stop split from treating the pipe as regex alternation. For example, "a|b|c" becomes three
	 * fields. Because Java's split drops trailing empty fields, "a|b||" gives two. A null or empty
	 * kline gives an empty list.
	 */
	public ArrayList<String[]> getKDateArray() {
		ArrayList<String[]> kDateArray = new ArrayList<String[]>();

		if (kline != null && kline.length > 0) {
			for (String item : kline) {
				kDateArray.add(item.split("\\|"));
			}
		}

		return kDateArray;
	}

	/**
	 * Appends to kLineItemList without clearing it first, so a second call adds every row again.
	 * For a row of 11 fields, field 0 is kept as text and fields 1 to 10 are parsed as doubles, in
	 * order, into the KLineEntity constructor. Any fields past the eleventh are ignored.
	 */
	public void formatKlineData() {
		if (kline != null && kline.length > 0) {
			for (String item : kline) {
				String[] temp = item.split("\\|");
				// A bar needs at least 11 fields; shorter or empty bars are skipped.
				if(temp.length<11){
					continue;
				}
				// A non-numeric field throws NumberFormatException, ending the loop part way.
				KLineEntity kLineItem = new KLineEntity(temp[0],
						Double.parseDouble(temp[1]),Double.parseDouble(temp[2]),
						Double.parseDouble(temp[3]),Double.parseDouble(temp[4]),
						Double.parseDouble(temp[5]),Double.parseDouble(temp[6]),
						Double.parseDouble(temp[7]),Double.parseDouble(temp[8]),
						Double.parseDouble(temp[9]),Double.parseDouble(temp[10]));
				kLineItemList.add(kLineItem);
			}
		}
	}

	/**
	 * Returns the list object itself, so changes made by the caller show in this response.
	 */
	public ArrayList<KLineEntity> getkLineItemList() {
		return kLineItemList;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	public String getAvg10Sum() {
		return avg10Sum;
	}
	public void setAvg10Sum(String avg10Sum) {
		this.avg10Sum = avg10Sum;
	}
	public String getAvg30Sum() {
		return avg30Sum;
	}
	public void setAvg30Sum(String avg30Sum) {
		this.avg30Sum = avg30Sum;
	}
	public String getAvg5Sum() {
		return avg5Sum;
	}
	public void setAvg5Sum(String avg5Sum) {
		this.avg5Sum = avg5Sum;
	}
	public String getPreTotalValue() {
		return preTotalValue;
	}
	public void setPreTotalValue(String preTotalValue) {
		this.preTotalValue = preTotalValue;
	}
	public String getPreTotalVolume() {
		return preTotalVolume;
	}
	public void setPreTotalVolume(String preTotalVolume) {
		this.preTotalVolume = preTotalVolume;
	}
	public String[] getKline() {
		return kline;
	}
	public void setKline(String[] kline) {
		this.kline = kline;
	}
	public String[] getTradeDates() {
		return tradeDates;
	}
	public void setTradeDates(String[] tradeDates) {
		this.tradeDates = tradeDates;
	}
	
	public StockIndexKlineModel getKindexVo() {
		return kindexVo;
	}

	public void setKindexVo(StockIndexKlineModel kindexVo) {
		this.kindexVo = kindexVo;
	}
	
	public StockIndexAllModel getIndexVo() {
		return indexVo;
	}
	
	public void setIndexVo(StockIndexAllModel indexVo) {
		this.indexVo = indexVo;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}
	
	/**
	 * True only when the stored value is exactly 1. Any other value, including the default 0,
	 * gives false.
	 */
	public boolean getIsTradeTime() {
		return isTradeTime==1;
	}
	
	public void setIsTradeTime(int isTradeTime) {
		this.isTradeTime = isTradeTime;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
}
