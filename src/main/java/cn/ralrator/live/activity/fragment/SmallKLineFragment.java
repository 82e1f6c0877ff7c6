/*
 * Draws a day, week or month K-line chart in a small portrait view, with a spinner until data
 * arrives. A caller takes the handler from getHandler and passes it to a request. doMessage
 * receives the reply, turns each String[] row of the response into a KLineEntity and hands the
 * list to KChartsView for a redraw. The three period keys share the same conversion and differ
 * only in the response type read from the bundle. setProgressBarView puts the spinner back before
 * the next request.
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
import cn.ralrator.live.customview.stockview.KChartsView;
import cn.ralrator.live.customview.stockview.KLineEntity;
import cn.ralrator.live.protocol.to.StockQuoDayResponse;
import cn.ralrator.live.protocol.to.StockQuoMonthResponse;
import cn.ralrator.live.protocol.to.StockQuoWeekResponse;

import java.util.ArrayList;
import java.util.List;

public class SmallKLineFragment extends BaseFragment {

    private KChartsView mkChartView;
    private Context mContext;

    /**
     * Holds the rows of the last successful reply; each reply overwrites it, and it may become
     * null.
     */
    ArrayList<String[]> dataList = new ArrayList<String[]>();

    private ProgressBar kLineProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for the toasts in doMessage, so replies must arrive after onCreate.
        mContext = getActivity();

    }

    /**
     * Exposes the handler that feeds doMessage; setHandler swaps it for another.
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
        // A null status means the request failed to connect; the chart is revealed with whatever
        // it last drew, and a toast is shown.
        if(status == null){
            mkChartView.setVisibility(View.VISIBLE);
            kLineProgressBar.setVisibility(View.GONE);
            Toast.makeText(mContext, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            return;
        }

        // "1200" marks success; a success under a key other than day, week or month leaves the
        // spinner up and the chart hidden.
        if ("1200".equals(status)) {
            if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_K_LINE_HANDLER_KEY) {

                mkChartView.setVisibility(View.VISIBLE);
                kLineProgressBar.setVisibility(View.GONE);

                // For this key the bundle entry is read as the day response type; the other two
                // keys read the week and month types.
                StockQuoDayResponse response = data
                        .getParcelable("response");
                if (response != null) {
                    dataList = response.getKDateArray();

                    List<KLineEntity> entities = new ArrayList<KLineEntity>();
                    // Each row needs at least 11 entries: entry 0 is kept as text and entries 1 to
                    // 10 are parsed as doubles, so a row {"a","10.5",...} passes 10.5 as the
                    // second argument. A shorter row throws ArrayIndexOutOfBoundsException and a
                    // non-numeric entry throws NumberFormatException, which stops the handling
                    // partway. A null list leaves entities empty.
                    if(dataList != null){
                        int dataLen = dataList.size();
                        for (int i = 0; i < dataLen; i++) {
                            KLineEntity KData = new KLineEntity(
                                    dataList.get(i)[0],
                                    Double.parseDouble(dataList.get(i)[1]),
                                    Double.parseDouble(dataList.get(i)[2]),
                                    Double.parseDouble(dataList.get(i)[3]),
                                    Double.parseDouble(dataList.get(i)[4]),
                                    Double.parseDouble(dataList.get(i)[5]),
                                    Double.parseDouble(dataList.get(i)[6]),
                                    Double.parseDouble(dataList.get(i)[7]),
                                    Double.parseDouble(dataList.get(i)[8]),
                                    Double.parseDouble(dataList.get(i)[9]),
                                    Double.parseDouble(dataList.get(i)[10]));
                            entities.add(KData);
                        }

                    }

                    // An empty list is still passed, so a reply with no rows gives the chart no
                    // rows; postInvalidate queues a redraw with the new list.
                    mkChartView.setDateList(entities);
                    mkChartView.postInvalidate();

                }
            } else if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_WEEK_LINE_HANDLER_KEY) {

                mkChartView.setVisibility(View.VISIBLE);
                kLineProgressBar.setVisibility(View.GONE);

                StockQuoWeekResponse response = data
                        .getParcelable("response");
                if (response != null) {
                    // Same row conversion as the day branch, applied to the week response.
                    dataList = response.getKDateArray();

                    List<KLineEntity> entities = new ArrayList<KLineEntity>();
                    if(dataList != null){
                        int dataLen = dataList.size();
                        for (int i = 0; i < dataLen; i++) {
                            KLineEntity KData = new KLineEntity(
                                    dataList.get(i)[0],
                                    Double.parseDouble(dataList.get(i)[1]),
                                    Double.parseDouble(dataList.get(i)[2]),
                                    Double.parseDouble(dataList.get(i)[3]),
                                    Double.parseDouble(dataList.get(i)[4]),
                                    Double.parseDouble(dataList.get(i)[5]),
                                    Double.parseDouble(dataList.get(i)[6]),
                                    Double.parseDouble(dataList.get(i)[7]),
                                    Double.parseDouble(dataList.get(i)[8]),
                                    Double.parseDouble(dataList.get(i)[9]),
                                    Double.parseDouble(dataList.get(i)[10]));
                            entities.add(KData);
                        }
                    }
                    mkChartView.setDateList(entities);
                    mkChartView.postInvalidate();

                }
            } else if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_MONTH_LINE_HANDLER_KEY) {
                mkChartView.setVisibility(View.VISIBLE);
                kLineProgressBar.setVisibility(View.GONE);
                StockQuoMonthResponse response = data
                        .getParcelable("response");
                if (response != null) {
                    // Same row conversion as the day branch, applied to the month response.
                    dataList = response.getKDateArray();

                    List<KLineEntity> entities = new ArrayList<KLineEntity>();
                    if(dataList != null){
                        int dataLen = dataList.size();
                        for (int i = 0; i < dataLen; i++) {
                            KLineEntity KData = new KLineEntity(
                                    dataList.get(i)[0],
                                    Double.parseDouble(dataList.get(i)[1]),
                                    Double.parseDouble(dataList.get(i)[2]),
                                    Double.parseDouble(dataList.get(i)[3]),
                                    Double.parseDouble(dataList.get(i)[4]),
                                    Double.parseDouble(dataList.get(i)[5]),
                                    Double.parseDouble(dataList.get(i)[6]),
                                    Double.parseDouble(dataList.get(i)[7]),
                                    Double.parseDouble(dataList.get(i)[8]),
                                    Double.parseDouble(dataList.get(i)[9]),
                                    Double.parseDouble(dataList.get(i)[10]));
                            entities.add(KData);
                        }

                    }

                    mkChartView.setDateList(entities);
                    mkChartView.postInvalidate();

                }
            }
        }else{
            mkChartView.setVisibility(View.VISIBLE);
            kLineProgressBar.setVisibility(View.GONE);
            // Uses a generic message when the reply carries no text.
            if(statusInfo == null){
                statusInfo = mContext.getString(R.string.exception_tip);
            }
            Toast.makeText(mContext, statusInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The chart is initialised, set to portrait mode and kept hidden until the first reply,
        // while the spinner shows.
        View v = inflater.inflate(R.layout.small_fragment_kchart, null);

        mkChartView = (KChartsView) v.findViewById(R.id.my_charts_view);
        mkChartView.init();
        mkChartView.setLandscape(false);
        mkChartView.setVisibility(View.GONE);
        kLineProgressBar = (ProgressBar)v.findViewById(R.id.k_line_progress_view);
        kLineProgressBar.setVisibility(View.VISIBLE);
        return v;
    }

    /**
     * Call before requesting another period so the spinner covers the chart until doMessage shows
     * it again.
     */
    public void setProgressBarView(){
        mkChartView.setVisibility(View.GONE);
        kLineProgressBar.setVisibility(View.VISIBLE);
    }

}
