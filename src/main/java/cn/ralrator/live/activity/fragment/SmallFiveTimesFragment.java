/*
 * Shows a five-times chart for a stock, with a spinner until the first reply arrives. No request
 * is started in this class: a caller passes the handler from getHandler to a request, and
 * doMessage then swaps the spinner for the chart. On success it hands FiveTimesView the server
 * time and the response's five data list.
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

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.customview.stockview.FiveTimesView;
import cn.ralrator.live.model.FiveDataModel;
import cn.ralrator.live.protocol.to.StockQuoFiveResponse;

import java.util.ArrayList;

public class SmallFiveTimesFragment extends BaseFragment {

	private FiveTimesView mFiveTimesView;
	public float preClose;
	private Context mContext;
	private ProgressBar fiveProgressBar;

	/**
	 * Lets a caller hand this fragment's handler to a request so that its reply reaches doMessage;
	 * setHandler swaps in another handler.
	 */
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void doMessage(Message msg) {
		Bundle data = msg.getData();
		String status = data.getString("status");
		String statusInfo = data.getString("statusInfo");
		// A null status is treated as a connection failure: the chart is shown again with whatever
		// it last held, and a toast is raised.
		if(status == null){
			mFiveTimesView.setVisibility(View.VISIBLE);
			fiveProgressBar.setVisibility(View.GONE);
			Toast.makeText(mContext, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		// "1200" is the success status; a success under any other message key leaves the spinner
		// showing.
		if ("1200".equals(status)) {
			if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_FIVE_TIMES_HANDLER_KEY) {

				mFiveTimesView.setVisibility(View.VISIBLE);
				fiveProgressBar.setVisibility(View.GONE);

				StockQuoFiveResponse response = data.getParcelable("response");
				if (response != null) {
					if(response.getServerTime()!=null){
						// Colons are stripped and the rest is parsed as an int, e.g. "09:30"
						// becomes 930; any other non-digit character throws NumberFormatException.
						// Without a server time, 1500 is passed instead.
						mFiveTimesView.setServerTime(Integer.parseInt(response.getServerTime().replace(":", "")));
					}else{
						mFiveTimesView.setServerTime(1500);
					}
					fiveDataList = response.getFiveData();
					mFiveTimesView.setFiveTimesList(fiveDataList);
				}
			}
		} else {
			mFiveTimesView.setVisibility(View.VISIBLE);
			fiveProgressBar.setVisibility(View.GONE);
			// Falls back to a generic message when the reply carries no text.
			if(statusInfo == null){
				statusInfo = mContext.getString(R.string.exception_tip);
			}
			Toast.makeText(mContext, statusInfo, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Replaced by the response's list on each success, possibly with null.
	 */
	ArrayList<FiveDataModel> fiveDataList = new ArrayList<FiveDataModel>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.five_timesview_layout,null);
		mFiveTimesView = (FiveTimesView) v.findViewById(R.id.five_timesview);
		mFiveTimesView.setLandscape(false);
		mFiveTimesView.setVisibility(View.GONE);
		fiveProgressBar = (ProgressBar)v.findViewById(R.id.five_progress_view);
		fiveProgressBar.setVisibility(View.VISIBLE);
		return v;
	}


	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Call before a new request so the spinner covers the chart until doMessage handles the reply.
	 */
	public void setProgressBarView(){
		mFiveTimesView.setVisibility(View.GONE);
		fiveProgressBar.setVisibility(View.VISIBLE);
	}



}
