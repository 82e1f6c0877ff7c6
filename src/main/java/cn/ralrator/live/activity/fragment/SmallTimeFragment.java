/*
 * Shows a stock's intraday price line (TimesView) and its order-book panel (PankouView) inside
 * StockInfoActivity, filling both from request results that arrive as Messages. Each message
 * carries "status", "statusInfo" and a parcelable "response". A minute-data message fills the
 * chart and may restart the activity's refresh schedule, while a quote message fills the order
 * book. A missing status or any status other than "1200" cancels that schedule, hides the progress
 * bar and shows a toast. preClose is written by both message types, so the order book uses the
 * latest previous close either one supplied.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.welravio.library.kline.view.PankouView;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.customview.stockview.TimesEntity;
import cn.ralrator.live.customview.stockview.TimesView;
import cn.ralrator.live.protocol.to.StockQuoMinResponse;
import cn.ralrator.live.protocol.to.StockQuoQuoteResponse;
import cn.ralrator.live.util.MobileUtils;

import java.util.ArrayList;
import java.util.List;

public class SmallTimeFragment extends BaseFragment {

	/**
	 * Set to the host activity in onCreate, so it is null until then.
	 */
	private Context mContext;
	/**
	 * Order-book rows, one String[] per quote entry split on '|'; cleared and refilled on each
	 * quote message.
	 */
	private ArrayList<String[]> buyList = new ArrayList<String[]>();

	private PankouView pankouLayout;
	private TimesView mTimesView;
	private ProgressBar timeProgressBar;
	/**
	 * Raw minute rows from the last minute response; each row is read at indexes 0 to 8 when
	 * building a TimesEntity.
	 */
	ArrayList<String[]> dataList = new ArrayList<String[]>();
	/**
	 * Last parsed values; each is overwritten only when the response carries that field, otherwise
	 * the previous value stays.
	 */
	public float preClose, highLimitPx, lowLimitPx;
	/**
	 * Set by casting the host in onCreate, so the fragment only works inside StockInfoActivity;
	 * any other host throws ClassCastException.
	 */
	private StockInfoActivity stockInfoActivity;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = getActivity();
		stockInfoActivity = (StockInfoActivity)getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout params from XML are not applied.
		View v = inflater.inflate(R.layout.small_fragment_times, null);
		
		mTimesView = (TimesView)v.findViewById(R.id.my_fenshi_view);
		mTimesView.setLandscape(false);
		pankouLayout = (PankouView)v.findViewById(R.id.quota_pankou_layout);
		timeProgressBar = (ProgressBar)v.findViewById(R.id.fenshi_progress_view);
		
		// Chart and order book start hidden and only appear after a successful minute response;
		// setProgressBarView is the only place that shows the spinner.
		timeProgressBar.setVisibility(View.INVISIBLE);
		
		mTimesView.setVisibility(View.GONE);
		pankouLayout.setVisibility(View.GONE);
		
		return v;
	}
	
	@Override
	protected void doMessage(Message msg) {
		String status, statusinfo;
		Bundle bundle = msg.getData();
		status = bundle.getString("status");
		statusinfo = bundle.getString("statusInfo");
		
		// A missing status is treated as a connection failure, not as a server error.
		if (status == null) {
			stockInfoActivity.fenshiScheduleCancel();
			timeProgressBar.setVisibility(View.GONE);
			if (mContext != null) {
				Toast.makeText(mContext, R.string.tip_connect_io_exception,Toast.LENGTH_SHORT).show();
			}
			return;
		}
		
		// Any status other than "1200" is a server-side refusal; when no text is given, a generic
		// exception message is used instead.
		if (!"1200".equals(status)) {
			stockInfoActivity.fenshiScheduleCancel();
			if (statusinfo == null) {
				statusinfo = mContext.getString(R.string.exception_tip);
			}
			if (mContext != null) {
				Toast.makeText(mContext, statusinfo, Toast.LENGTH_SHORT).show();
			}
			timeProgressBar.setVisibility(View.GONE);
			return;
		}
		
		if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_MIN_HANDLER_KEY) {
			// Index stocks (isZsStock) have no order book, so only the chart is shown.
			if (stockInfoActivity.isZsStock) {
				pankouLayout.setVisibility(View.GONE);
			}else {
				pankouLayout.setVisibility(View.VISIBLE);
			}
			mTimesView.setVisibility(View.VISIBLE);
			timeProgressBar.setVisibility(View.GONE);
			StockQuoMinResponse quoMinResponse = bundle.getParcelable("response");

			if (quoMinResponse != null) {
				// The response decides whether auto-refresh continues. The schedule restarts
				// (cancel, then create) only on WiFi, or when the WiFi-only setting is off.
				CowboySetting.isFenshiRefreshTime = quoMinResponse.isAllowed();
				if (CowboySetting.isFenshiRefreshTime) {
					if (MobileUtils.isWiFiActive(mContext) || !CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK) {
						stockInfoActivity.fenshiScheduleCancel();
						stockInfoActivity.fenshiScheduleCreate();
					}
				}

				if (quoMinResponse.getPreClose() != null) {
					preClose = Float.parseFloat(quoMinResponse.getPreClose());
					mTimesView.setPreClose(preClose);
				}
				if (quoMinResponse.getHighLimitPx() != null) {
					highLimitPx = Float.parseFloat(quoMinResponse.getHighLimitPx());
					mTimesView.setHighLimitPx(highLimitPx);
				}
				if (quoMinResponse.getLowLimitPx() != null) {
					lowLimitPx = Float.parseFloat(quoMinResponse.getLowLimitPx());
					mTimesView.setLowLimitPx(lowLimitPx);
				}
				if (quoMinResponse.getServerTime() != null) {
					// The colon is stripped and the rest read as a number, e.g. "09:30" becomes
					// 930.
					mTimesView.setServerTime(Integer.parseInt(quoMinResponse.getServerTime().replace(":", "")));
				}

				dataList = quoMinResponse.getDataList();
				List<TimesEntity> datas = new ArrayList<TimesEntity>();
				// Each row needs at least nine fields: field 0 as text, 1 to 4 as floats and 5 to
				// 8 as doubles. A short row or non-numeric field throws. A null list gives the
				// chart an empty list.
				if (dataList != null) {
					int dataLength = dataList.size();
					for (int i = 0; i < dataLength; i++) {
						TimesEntity times = new TimesEntity(dataList.get(i)[0],
								Float.parseFloat(dataList.get(i)[1]),
								Float.parseFloat(dataList.get(i)[2]),
								Float.parseFloat(dataList.get(i)[3]),
								Float.parseFloat(dataList.get(i)[4]),
								Double.parseDouble(dataList.get(i)[5]),
								Double.parseDouble(dataList.get(i)[6]),
								Double.parseDouble(dataList.get(i)[7]),
								Double.parseDouble(dataList.get(i)[8]));
						datas.add(times);
					}
				}else {
					datas.clear();
				}
				mTimesView.setTimesList(datas);
			}
		}else if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_QUOTE_HANDLER_KEY) {
			StockQuoQuoteResponse quoteResponse = bundle.getParcelable("response");
			if (quoteResponse != null) {
				if (quoteResponse.getPreClose() != null) {
					preClose = Float.parseFloat(quoteResponse.getPreClose());
				}
				// Each quote entry is trimmed and split on a literal '|' (the regex escape is
				// required), e.g. "a|b|c" gives three cells.
				String[] buyChars = quoteResponse.getQuote();
				if (buyChars != null) {
					int size = buyChars.length;
					buyList.clear();
					for (int i = 0; i < size; i++) {
						String[] datas = buyChars[i].trim().split("\\|");
						buyList.add(datas);
					}
					pankouLayout.setData(buyList, preClose);
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Resets to the loading state: chart and order book hidden, spinner shown.
	 */
	public void setProgressBarView(){
		mTimesView.setVisibility(View.GONE);
		pankouLayout.setVisibility(View.GONE);
		timeProgressBar.setVisibility(View.VISIBLE);
	}
}
