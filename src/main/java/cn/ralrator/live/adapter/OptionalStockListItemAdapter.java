/*
 * Renders a watch list of stock quotes: code, name, price and change ratio. The price text colour
 * and the ratio background both depend on the trading status and on the sign of the ratio. The
 * five colours are read from resources once in the constructor and reused for every row. getView
 * tests the statuses in a fixed order: missing status or call auction, then normal or pre-open,
 * then delisting, suspension and not listed. The list is read straight from the field that
 * setStocksQuotation sets.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.R;
import cn.ralrator.live.constant.StockQuotationBasicInfoType;
import cn.ralrator.live.holder.OptionalStockInfoHolder;
import cn.ralrator.live.model.StockQuotationBasicInfo;
import cn.ralrator.live.util.NumberFormatUtil;
import cn.ralrator.live.util.StringUtils;

import java.util.List;

public class OptionalStockListItemAdapter extends BaseAdapter {
	
	private List<StockQuotationBasicInfo> stocksQuotation;
	
	private Context context;
	private Resources resources;
	
	/**
	 * Colour ints are resolved once here so that getView does no resource lookups per row.
	 */
	private int stockUp;
	private int stockDown;
	private int stockStop;
	private int stockBalance;
	private int stockNotListed;
	/**
	 * Price text for stocks that are not yet listed, whose quote has no usable price.
	 */
	private final String priceDefault = "0.00";
	
	public OptionalStockListItemAdapter(Context context){
		this.context = context;
		this.resources = context.getResources();
		this.stockUp = resources.getColor(R.color.stock_up);
		this.stockDown = resources.getColor(R.color.stock_down);
		this.stockStop = resources.getColor(R.color.stock_stop);
		this.stockBalance = resources.getColor(R.color.stock_balance);
		this.stockNotListed = resources.getColor(R.color.stock_not_listed);
	}
	
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return stocksQuotation == null ? 0 : stocksQuotation.size();
	}

	@Override
	public StockQuotationBasicInfo getItem(int arg0) {
		// There is no bounds or null check; positions are expected within getCount's range.
		return stocksQuotation.get(arg0);
	}

	public List<StockQuotationBasicInfo> getStocksQuotation() {
		return stocksQuotation;
	}

	public void setStocksQuotation(List<StockQuotationBasicInfo> stocksQuotation) {
		this.stocksQuotation = stocksQuotation;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		OptionalStockInfoHolder optionalStockHolder = null;
		// Builds a holder for a new row and stores it in the tag; a recycled row reuses the holder
		// from its tag.
		if(arg1 == null){
			optionalStockHolder = new OptionalStockInfoHolder(context);
			arg1 = optionalStockHolder.getContentView();
			arg1.setTag(optionalStockHolder);
		}else{
			optionalStockHolder = (OptionalStockInfoHolder)arg1.getTag();
		}
		StockQuotationBasicInfo stockQuotationBasicInfo = (StockQuotationBasicInfo)getItem(arg0);
		if(stockQuotationBasicInfo != null){
			// "zs" is removed only from the displayed code; the quote object is not changed.
			String stockCode = stockQuotationBasicInfo.getStockCode().replace("zs", "");
			optionalStockHolder.getOptionalStockCode().setText(stockCode);
			optionalStockHolder.getOptionalStockName().setText(stockQuotationBasicInfo.getStockName());
			// A missing status or a call auction shows a fixed "0.00" price and "0.00%" ratio in
			// the balance colour and ignores the quote's own values.
			if(stockQuotationBasicInfo == null || stockQuotationBasicInfo.getTradingStatusType() == null ||  StockQuotationBasicInfoType.CALL_AUCTION == stockQuotationBasicInfo.getTradingStatusType()){
				optionalStockHolder.getOptionalStockPrice().setText("0.00");
				optionalStockHolder.getOptionalStockRose().setText("0.00%");
				optionalStockHolder.getOptionalStockRose().setBackgroundColor(stockBalance);
				optionalStockHolder.getOptionalStockPrice().setTextColor(stockBalance);
			} else if(StockQuotationBasicInfoType.NORMOAL == stockQuotationBasicInfo.getTradingStatusType() || StockQuotationBasicInfoType.PRE_OPEN == stockQuotationBasicInfo.getTradingStatusType()){
				// For normal and pre-open quotes, price and ratio are formatted to two decimals
				// first; the branches below then pick colours and may rewrite the ratio text.
				optionalStockHolder.getOptionalStockPrice().setText(NumberFormatUtil.formatPrice(stockQuotationBasicInfo.getCurrentPrice(),2));
				optionalStockHolder.getOptionalStockRose().setText(NumberFormatUtil.formatRatio(stockQuotationBasicInfo.getPxChgRatio(),2)+"%");
				// An empty ratio overwrites the text just set with "0.00%" and uses the balance
				// colour.
				if(StringUtils.isEmpty(stockQuotationBasicInfo.getPxChgRatio())){
					optionalStockHolder.getOptionalStockRose().setBackgroundColor(stockBalance);
					optionalStockHolder.getOptionalStockRose().setText("0.00%");
					optionalStockHolder.getOptionalStockPrice().setTextColor(stockBalance);
				}else{
					// The ratio must be numeric here, because Float.parseFloat throws
					// NumberFormatException otherwise. Below zero takes the down colour, exactly
					// zero the balance colour, and above zero the up colour plus a leading "+".
					// For example "1.5" is shown with "+" in front, while "-1.5" gets no added
					// sign.
					if(Float.parseFloat(stockQuotationBasicInfo.getPxChgRatio())<0){
						optionalStockHolder.getOptionalStockRose().setBackgroundColor(stockDown);
						optionalStockHolder.getOptionalStockPrice().setTextColor(stockDown);
					}else if(Float.parseFloat(stockQuotationBasicInfo.getPxChgRatio())==0){
						optionalStockHolder.getOptionalStockRose().setBackgroundColor(stockBalance);
						optionalStockHolder.getOptionalStockPrice().setTextColor(stockBalance);
					}else{
						optionalStockHolder.getOptionalStockRose().setBackgroundColor(stockUp);
						optionalStockHolder.getOptionalStockRose().setText("+"+NumberFormatUtil.formatRatio(stockQuotationBasicInfo.getPxChgRatio(),2)+"%");
						optionalStockHolder.getOptionalStockPrice().setTextColor(stockUp);
					}
				}
			}
			else if(StockQuotationBasicInfoType.DELISTING == stockQuotationBasicInfo.getTradingStatusType()){ //退市
				// A delisted stock shows the raw price string without formatting, and the status
				// description in place of the ratio, in the stop colour.
				optionalStockHolder.getOptionalStockPrice().setText(stockQuotationBasicInfo.getCurrentPrice());
				optionalStockHolder.getOptionalStockRose().setText(stockQuotationBasicInfo.getTradingStatusType().getDescription());
				optionalStockHolder.getOptionalStockRose().setBackgroundColor(stockStop);
				optionalStockHolder.getOptionalStockPrice().setTextColor(stockStop);
			}
			else if(StockQuotationBasicInfoType.SUSPENSION == stockQuotationBasicInfo.getTradingStatusType()){ //停牌
				// Suspension is drawn the same way as delisting.
				optionalStockHolder.getOptionalStockPrice().setText(stockQuotationBasicInfo.getCurrentPrice());
				optionalStockHolder.getOptionalStockRose().setText(stockQuotationBasicInfo.getTradingStatusType().getDescription());
				optionalStockHolder.getOptionalStockRose().setBackgroundColor(stockStop);
				optionalStockHolder.getOptionalStockPrice().setTextColor(stockStop);
			}else if(StockQuotationBasicInfoType.NOT_LISTED == stockQuotationBasicInfo.getTradingStatusType()){ //未上市
				optionalStockHolder.getOptionalStockPrice().setText(priceDefault);
				optionalStockHolder.getOptionalStockRose().setText(stockQuotationBasicInfo.getTradingStatusType().getDescription());
				optionalStockHolder.getOptionalStockRose().setBackgroundColor(stockNotListed);
				optionalStockHolder.getOptionalStockPrice().setTextColor(stockNotListed);
			}
		}
		return arg1;
	}
}
