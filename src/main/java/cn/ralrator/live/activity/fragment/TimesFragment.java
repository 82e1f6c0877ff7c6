/*
 * Shows a stock's intraday chart and a PankouView panel inside StockQuotaActivity, driven by
 * Messages that arrive in doMessage. onCreateView starts in a loading state with only the progress
 * bar visible. A successful min-data message reveals the chart, passes price limits, server time
 * and parsed rows to TimesView, and may restart the activity's refresh schedule. A quote message
 * rebuilds buyList and hands it, with preClose, to the panel. A failed status cancels the
 * schedule, hides the progress bar and shows a toast, and setProgressBarView returns the views to
 * the loading state.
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
import cn.ralrator.live.activity.StockQuotaActivity;
import cn.ralrator.live.customview.stockview.TimesEntity;
import cn.ralrator.live.customview.stockview.TimesView;
import cn.ralrator.live.protocol.to.StockQuoMinResponse;
import cn.ralrator.live.protocol.to.StockQuoQuoteResponse;
import cn.ralrator.live.util.MobileUtils;

import java.util.ArrayList;
import java.util.List;

public class TimesFragment extends BaseFragment {

    /**
     * Set by casting the host activity in onCreate, so this fragment only works inside
     * StockQuotaActivity; doMessage calls its schedule methods and reads isZsStock.
     */
    private StockQuotaActivity stockQuotaActivity;

    private TimesView mTimesView;

    //盘口五档数据
    private ArrayList<String[]> buyList = new ArrayList<String[]>();
    
    private PankouView pankouLayout;
    // 昨收
    public float preClose;
    // 最高涨停价 highLimitPx
    public float highLimitPx;
    // 最低跌停价 lowLimitPx
    public float lowLimitPx;
    private ProgressBar timeProgressBar;
    private Context mContext;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is captured once here and later used for the chart setup, the WiFi check and
        // every toast.
        this.mContext = getActivity();
        stockQuotaActivity = ((StockQuotaActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_times, null);
        mTimesView = (TimesView) view.findViewById(R.id.my_fenshi_view);
        mTimesView.setLandscape(true);
        mTimesView.setmContext(mContext);
        pankouLayout = (PankouView) view.findViewById(R.id.quota_pankou_layout);
        timeProgressBar = (ProgressBar)view.findViewById(R.id.fenshi_progress_view);
        // Loading state: the spinner is shown and the chart and panel stay hidden until the first
        // successful min-data message makes them visible.
        timeProgressBar.setVisibility(View.VISIBLE);
        mTimesView.setVisibility(View.GONE);
        pankouLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void doMessage(Message msg) {
        // Three outcomes follow: a null status is a connection failure, any status other than
        // "1200" is a server error, and only "1200" goes on to dispatch on msg.what.
        String status = msg.getData().getString("status");
        String statusInfo = msg.getData().getString("statusInfo");
        if(status == null){
            stockQuotaActivity.timesScheduleCancel();
            if(null != timeProgressBar){
                timeProgressBar.setVisibility(View.GONE);
            }
            if(null != mContext){
                Toast.makeText(mContext,R.string.tip_connect_io_exception,
                        Toast.LENGTH_SHORT).show();
            }
        }else if (!"1200".equals(status)) {
            stockQuotaActivity.timesScheduleCancel();
            if(null != timeProgressBar){
                timeProgressBar.setVisibility(View.GONE);
            }
            if (statusInfo == null) {
                // Used when the server sends an error status without its own message text.
                statusInfo = mContext.getString(R.string.exception_tip);
            }
            if(null != mContext){
                Toast.makeText(mContext,
                        statusInfo,
                        Toast.LENGTH_SHORT).show();
            }
            return;
        } else {
            if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_MIN_HANDLER_KEY) {
                // When the activity's isZsStock flag is set, the panel stays hidden and only the
                // chart is shown.
                if(stockQuotaActivity.isZsStock){
                    pankouLayout.setVisibility(View.GONE);
                }else{
                    pankouLayout.setVisibility(View.VISIBLE);
                }
                mTimesView.setVisibility(View.VISIBLE);
                Bundle bundle = msg.getData();
                StockQuoMinResponse response = bundle.getParcelable("response");
                if (response != null) {
                    // The shared static flag takes the response's isAllowed value. The schedule is
                    // cancelled and created again only when that flag is true and either WiFi is
                    // active or ONLY_WIFI_AUTO_UPDATE_STOCK is false.
                    CowboySetting.isFenshiRefreshTime = response.isAllowed();
                    if(CowboySetting.isFenshiRefreshTime && (MobileUtils.isWiFiActive(mContext) || !CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK)){
                        stockQuotaActivity.timesScheduleCancel();
                        stockQuotaActivity.timesScheduleCreate();
                    }
                    // Each price is parsed only when present; a missing value keeps the field and
                    // the chart's earlier value, and a non-numeric string throws
                    // NumberFormatException.
                    if(response.getPreClose() != null){
                        preClose = Float.parseFloat(response.getPreClose());
                        mTimesView.setPreClose(preClose);
                    }
                    if(response.getHighLimitPx() != null){
                        highLimitPx = Float.parseFloat(response.getHighLimitPx());
                        mTimesView.setHighLimitPx(highLimitPx);
                    }
                    if(response.getLowLimitPx() != null){
                        lowLimitPx = Float.parseFloat(response.getLowLimitPx());
                        mTimesView.setLowLimitPx(lowLimitPx);
                    }
                    if(response.getServerTime() != null){
                        // Colons are stripped before parsing, so "09:35" becomes 935 and
                        // "14:30:00" becomes 143000.
                        mTimesView.setServerTime(Integer.parseInt(response.getServerTime().replace(":", "")));
                    }
                    dataList = response.getDataList();
                    List<TimesEntity> timesList = new ArrayList<TimesEntity>();
                    if(dataList != null){
                    	int dataSize = dataList.size();
	                    for (int i = 0; i < dataSize; i++) {
	                        // Each row must hold at least nine strings: index 0 stays text, 1 to 4
	                        // become floats, and 5 to 8 become doubles. A shorter row throws, and
	                        // a null dataList sends an empty list to the chart.
	                        TimesEntity timesEntity = new TimesEntity(dataList.get(i)[0],
	                                Float.parseFloat(dataList.get(i)[1]),
	                                Float.parseFloat(dataList.get(i)[2]),
	                                Float.parseFloat(dataList.get(i)[3]),
	                                Float.parseFloat(dataList.get(i)[4]),
	                                Double.parseDouble(dataList.get(i)[5]), 
	                                Double.parseDouble(dataList.get(i)[6]), 
	                                Double.parseDouble(dataList.get(i)[7]),
	                                Double.parseDouble(dataList.get(i)[8])
	                                );
	                        timesList.add(timesEntity);
	                    }
                    }
                    mTimesView.setTimesList(timesList);
                    // The spinner is hidden only after the rows have been handed to the chart.
                    timeProgressBar.setVisibility(View.GONE);
                }
            }else if(msg.what == CowboyHandlerKey.STOCK_QUOTATION_QUOTE_HANDLER_KEY){
                Bundle bundle = msg.getData();
                StockQuoQuoteResponse response = bundle.getParcelable("response");
                if (response != null) {
                    if(response.getPreClose() != null){
                        // preClose is refreshed here but not pushed to TimesView; it is only the
                        // reference price given to the panel below.
                        preClose = Float.parseFloat(response.getPreClose());
                    }
                    String[] arrs = response.getQuote();
                    if(arrs != null){
                        int length = arrs.length;
                        // Clearing first means the panel shows only the latest quote, never rows
                        // left over from an earlier message.
                        buyList.clear();
                        for(int i = 0; i < length; i++){
                            // Each entry is trimmed and split on a literal pipe, so " 10.50|300 "
                            // gives ["10.50", "300"].
                            String[] strs = arrs[i].trim().split("\\|");
                            buyList.add(strs);
                        }
                        pankouLayout.setData(buyList, preClose);
                    }
                }
            }
        }
    }

    //分时数据列表
    ArrayList<String[]> dataList = new ArrayList<String[]>();

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns to the loading state; the views are used without null checks, so this must only be
     * called after onCreateView.
     */
    public void setProgressBarView() {
        mTimesView.setVisibility(View.GONE);
        pankouLayout.setVisibility(View.GONE);
        timeProgressBar.setVisibility(View.VISIBLE);
    }

}
