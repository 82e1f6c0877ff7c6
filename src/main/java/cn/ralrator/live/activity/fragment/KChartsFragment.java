/*
 * Shows a stock's K-line chart (day, week or month bars) and fills it from result messages handed
 * to doMessage. onCreateView starts with the chart hidden and a progress bar showing; the first
 * reply swaps them. Each reply is checked for a null status (network failure) or a status other
 * than "1200" before it is dispatched on msg.what. Full-load keys replace the chart's data and
 * reset the views. The "MORE" keys append rows through setAddDateList and leave visibility alone.
 * setProgressBarView puts the loading state back and needs the views from onCreateView.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.StockQuotaActivity;
import cn.ralrator.live.customview.stockview.KChartsView;
import cn.ralrator.live.customview.stockview.KLineEntity;
import cn.ralrator.live.protocol.to.StockQuoDayResponse;
import cn.ralrator.live.protocol.to.StockQuoMonthResponse;
import cn.ralrator.live.protocol.to.StockQuoWeekResponse;

import java.util.ArrayList;
import java.util.List;

public class KChartsFragment extends BaseFragment {
	private Context mContext;
	private KChartsView mkChartView;
	private StockQuotaActivity stockQuotaActivity;
	ArrayList<String[]> dataList = new ArrayList<String[]>();
	private ProgressBar kLineProgressBar;
	private LinearLayout weightLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity doubles as the Context used for toasts and strings. The cast below
		// throws ClassCastException if the fragment is attached to any other activity.
		mContext = getActivity();
		stockQuotaActivity = ((StockQuotaActivity) getActivity());
	}

	/**
	 * Exposes the inherited handler so callers can give it to the tasks whose replies end up in
	 * doMessage.
	 */
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void doMessage(Message msg) {
		Bundle bundle = msg.getData();
		// A null status means no reply reached the parser. Any value other than "1200" is a
		// server-side error, and only "1200" falls through to the chart update.
		String errorInfoCode = bundle.getString("status");
		String statusInfo = bundle.getString("statusInfo");
		if (errorInfoCode == null) {
			mkChartView.setVisibility(View.VISIBLE);
			kLineProgressBar.setVisibility(View.GONE);
			weightLayout.setVisibility(View.VISIBLE);
			// The chart and weight views are shown again even on failure, so the user does not
			// stay on the spinner.
			Toast.makeText(mContext, R.string.tip_connect_io_exception,
					Toast.LENGTH_SHORT).show();
			return;
		} else if (!"1200".equals(errorInfoCode)   ) {
			if (statusInfo == null) {
				// Falls back to a generic message when the server sent no description.
				statusInfo = mContext.getString(R.string.exception_tip);
			}
			Toast.makeText(mContext, statusInfo, Toast.LENGTH_SHORT).show();
			weightLayout.setVisibility(View.VISIBLE);
			mkChartView.setVisibility(View.VISIBLE);
			kLineProgressBar.setVisibility(View.GONE);
			return;
		}
		if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_K_LINE_HANDLER_KEY) {
			weightLayout.setVisibility(View.VISIBLE);
			mkChartView.setVisibility(View.VISIBLE);
			kLineProgressBar.setVisibility(View.GONE);
			// For full loads, visibility is reset before the parcelable is read, so a null
			// response still hides the spinner and leaves the chart as it was.
			StockQuoDayResponse response = bundle.getParcelable("response");
			if (response != null) {
				// Overwrites the field with the latest rows, which may be null.
				dataList = response.getKDateArray();
				List<KLineEntity> kLineDataList = new ArrayList<KLineEntity>();
				if (dataList != null) {
					// Each row needs at least 11 entries. Column 0 is kept as text and columns 1
					// to 10 must parse as doubles. A shorter row throws
					// ArrayIndexOutOfBoundsException and a non-numeric cell throws
					// NumberFormatException, which abort the whole update.
					int len = dataList.size();
					for (int i = 0; i < len; i++) {
						kLineDataList
								.add(new KLineEntity(dataList.get(i)[0], Double
										.parseDouble(dataList.get(i)[1]), Double
										.parseDouble(dataList.get(i)[2]), Double
										.parseDouble(dataList.get(i)[3]), Double
										.parseDouble(dataList.get(i)[4]), Double
										.parseDouble(dataList.get(i)[5]), Double
										.parseDouble(dataList.get(i)[6]), Double
										.parseDouble(dataList.get(i)[7]), Double
										.parseDouble(dataList.get(i)[8]), Double
										.parseDouble(dataList.get(i)[9]), Double
										.parseDouble(dataList.get(i)[10])));
					}
					if (len >= 1) {
						// The last row's column 0 becomes the chart's displayed date. For a
						// single-row list, len is 1 and row 0 is used.
						mkChartView.setDate(dataList.get(len - 1)[0]);
					}
				}
				// Replaces the chart's rows. When dataList is null an empty list is passed, and
				// postInvalidate then redraws with it.
				mkChartView.setDateList(kLineDataList);
				mkChartView.postInvalidate();
			}
		} else if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_WEEK_LINE_HANDLER_KEY) {
			weightLayout.setVisibility(View.VISIBLE);
			mkChartView.setVisibility(View.VISIBLE);
			kLineProgressBar.setVisibility(View.GONE);
			StockQuoWeekResponse response = bundle.getParcelable("response");
			if (response != null) {
				dataList = response.getKDateArray();
				List<KLineEntity> kLineDataList = new ArrayList<KLineEntity>();
				if (dataList != null) {
					int len = dataList.size();
					for (int i = 0; i < len; i++) {
						kLineDataList
								.add(new KLineEntity(dataList.get(i)[0], Double
										.parseDouble(dataList.get(i)[1]), Double
										.parseDouble(dataList.get(i)[2]), Double
										.parseDouble(dataList.get(i)[3]), Double
										.parseDouble(dataList.get(i)[4]), Double
										.parseDouble(dataList.get(i)[5]), Double
										.parseDouble(dataList.get(i)[6]), Double
										.parseDouble(dataList.get(i)[7]), Double
										.parseDouble(dataList.get(i)[8]), Double
										.parseDouble(dataList.get(i)[9]), Double
										.parseDouble(dataList.get(i)[10])));
					}
					if (len >= 1) {
						mkChartView.setDate(dataList.get(len - 1)[0]);
					}
				}
				mkChartView.setDateList(kLineDataList);
				mkChartView.postInvalidate();
			}
		} else if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_MONTH_LINE_HANDLER_KEY) {
			mkChartView.setVisibility(View.VISIBLE);
			weightLayout.setVisibility(View.VISIBLE);
			kLineProgressBar.setVisibility(View.GONE);
			StockQuoMonthResponse response = bundle.getParcelable("response");
			if (response != null) {
				dataList = response.getKDateArray();
				List<KLineEntity> kLineDataList = new ArrayList<KLineEntity>();
				if (dataList != null) {
					int len = dataList.size();
					for (int i = 0; i < len; i++) {
						kLineDataList
								.add(new KLineEntity(dataList.get(i)[0], Double
										.parseDouble(dataList.get(i)[1]), Double
										.parseDouble(dataList.get(i)[2]), Double
										.parseDouble(dataList.get(i)[3]), Double
										.parseDouble(dataList.get(i)[4]), Double
										.parseDouble(dataList.get(i)[5]), Double
										.parseDouble(dataList.get(i)[6]), Double
										.parseDouble(dataList.get(i)[7]), Double
										.parseDouble(dataList.get(i)[8]), Double
										.parseDouble(dataList.get(i)[9]), Double
										.parseDouble(dataList.get(i)[10])));
					}
					if (len >= 1) {
						// Monthly rows show only the first 6 characters of column 0, so an
						// 8-character value keeps its first 6. A value shorter than 6 throws
						// StringIndexOutOfBoundsException.
						mkChartView.setDate(dataList.get(len - 1)[0]
								.substring(0, 6));
					}
				}
				mkChartView.setDateList(kLineDataList);
				mkChartView.postInvalidate();
			}
		} else if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_K_LINE_MORE_HANDLER_KEY) {
			// The "MORE" branches parse rows the same way but do not touch view visibility,
			// because the chart is already on screen from a full load.
			StockQuoDayResponse response = bundle.getParcelable("response");
			if (response != null) {
				dataList = response.getKDateArray();
				List<KLineEntity> kLineDataList = new ArrayList<KLineEntity>();
				if (dataList != null) {
					int len = dataList.size();
					for (int i = 0; i < len; i++) {
						kLineDataList
								.add(new KLineEntity(dataList.get(i)[0], Double
										.parseDouble(dataList.get(i)[1]), Double
										.parseDouble(dataList.get(i)[2]), Double
										.parseDouble(dataList.get(i)[3]), Double
										.parseDouble(dataList.get(i)[4]), Double
										.parseDouble(dataList.get(i)[5]), Double
										.parseDouble(dataList.get(i)[6]), Double
										.parseDouble(dataList.get(i)[7]), Double
										.parseDouble(dataList.get(i)[8]), Double
										.parseDouble(dataList.get(i)[9]), Double
										.parseDouble(dataList.get(i)[10])));
					}
					if (len >= 1) {
						mkChartView.setDate(dataList.get(len - 1)[0]);
					}
				}
				// Hands the new rows to the chart's append path instead of replacing its whole
				// data set.
				mkChartView.setAddDateList(kLineDataList);
				mkChartView.postInvalidate();
			}
		} else if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_WEEK_LINE_MORE_HANDLER_KEY) {
			StockQuoWeekResponse response = bundle.getParcelable("response");
			if (response != null) {
				dataList = response.getKDateArray();
				List<KLineEntity> kLineDataList = new ArrayList<KLineEntity>();
				if (dataList != null) {
					int len = dataList.size();
					for (int i = 0; i < len; i++) {
						kLineDataList
								.add(new KLineEntity(dataList.get(i)[0], Double
										.parseDouble(dataList.get(i)[1]), Double
										.parseDouble(dataList.get(i)[2]), Double
										.parseDouble(dataList.get(i)[3]), Double
										.parseDouble(dataList.get(i)[4]), Double
										.parseDouble(dataList.get(i)[5]), Double
										.parseDouble(dataList.get(i)[6]), Double
										.parseDouble(dataList.get(i)[7]), Double
										.parseDouble(dataList.get(i)[8]), Double
										.parseDouble(dataList.get(i)[9]), Double
										.parseDouble(dataList.get(i)[10])));
					}
					if (len >= 1) {
						mkChartView.setDate(dataList.get(len - 1)[0]);
					}
				}
				mkChartView.setAddDateList(kLineDataList);
				mkChartView.postInvalidate();
			}
		} else if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_MONTH_LINE_MORE_HANDLER_KEY) {
			StockQuoMonthResponse response = bundle.getParcelable("response");
			if (response != null) {
				dataList = response.getKDateArray();
				List<KLineEntity> kLineDataList = new ArrayList<KLineEntity>();
				if (dataList != null) {
					int len = dataList.size();
					for (int i = 0; i < len; i++) {
						kLineDataList
								.add(new KLineEntity(dataList.get(i)[0], Double
										.parseDouble(dataList.get(i)[1]), Double
										.parseDouble(dataList.get(i)[2]), Double
										.parseDouble(dataList.get(i)[3]), Double
										.parseDouble(dataList.get(i)[4]), Double
										.parseDouble(dataList.get(i)[5]), Double
										.parseDouble(dataList.get(i)[6]), Double
										.parseDouble(dataList.get(i)[7]), Double
										.parseDouble(dataList.get(i)[8]), Double
										.parseDouble(dataList.get(i)[9]), Double
										.parseDouble(dataList.get(i)[10])));
					}
					if (len >= 1) {
						// Same 6-character cut as the full monthly load, applied to the last
						// appended row.
						mkChartView.setDate(dataList.get(len - 1)[0]
								.substring(0, 6));
					}
				}
				mkChartView.setAddDateList(kLineDataList);
				mkChartView.postInvalidate();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// With a null parent the inflated root's layout params are ignored, and the view is not
		// attached here.
		View view = inflater.inflate(R.layout.fragment_kcharts, null);
		mkChartView = (KChartsView) view.findViewById(R.id.my_charts_view);
		// The chart is set up for landscape and given the context and activity before it first
		// draws. It stays hidden until a reply arrives.
		mkChartView.init();
		mkChartView.setLandscape(true);
		mkChartView.setmContext(mContext);
		mkChartView.setActvity(stockQuotaActivity);
		mkChartView.setVisibility(View.GONE);
		kLineProgressBar = (ProgressBar) view.findViewById(R.id.k_line_progress_view);
		kLineProgressBar.setVisibility(View.VISIBLE);
		weightLayout = (LinearLayout) view.findViewById(R.id.weight_layout_out_view);
		weightLayout.setVisibility(View.VISIBLE);
		return view;
	}
	/**
	 * Puts the fragment back into its loading state, for example before a new period is requested.
	 * It dereferences the views, so it must only run after onCreateView.
	 */
	public void setProgressBarView(){
		mkChartView.setVisibility(View.GONE);
		weightLayout.setVisibility(View.GONE);
		kLineProgressBar.setVisibility(View.VISIBLE);
	}
}
