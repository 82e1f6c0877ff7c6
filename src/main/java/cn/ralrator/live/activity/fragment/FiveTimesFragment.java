/*
 * Shows a five-level quote view in landscape, with a progress bar visible while data loads.
 * Replies are processed in doMessage, which hides the progress bar and shows the view. On a "1200"
 * reply under the five-level key, it also passes the server time and the five-level list to
 * FiveTimesView; other outcomes show a toast instead. setProgressBarView returns the fragment to
 * its loading state, and setHandler lets a caller replace the handler field.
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

public class FiveTimesFragment extends BaseFragment {

    private FiveTimesView mFiveTimesView;
    /**
     * Taken from getActivity in onCreate and used for the view and for toasts, so it stays null
     * until then.
     */
    private Context mContext;

    /**
     * Each successful reply replaces this whole list rather than adding to it.
     */
    ArrayList<FiveDataModel> fiveDataList = new ArrayList<>();
    public float preClose;

    private ProgressBar fiveProgressBar;

    public Handler getHandler() {
        return handler;
    }

    /**
     * Replaces the handler field inherited from BaseFragment, and getHandler then returns the new
     * one.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.five_timesview_layout, null);
        mFiveTimesView = view.findViewById(R.id.five_timesview);
        mFiveTimesView.setLandscape(true);
        mFiveTimesView.setmContext(mContext);
        // The view starts hidden with the progress bar showing; doMessage swaps the two when a
        // reply arrives.
        mFiveTimesView.setVisibility(View.GONE);

        fiveProgressBar = (ProgressBar) view.findViewById(R.id.five_progress_view);
        fiveProgressBar.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * 消息处理
     */
    @Override
    protected void doMessage(Message message) {
        Bundle bundle = message.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");

        // Even without a status the view is shown and the spinner hidden, so the screen does not
        // stay in the loading state.
        if (status == null) {
            mFiveTimesView.setVisibility(View.VISIBLE);
            fiveProgressBar.setVisibility(View.GONE);
            Toast.makeText(mContext,
                    R.string.tip_connect_io_exception, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        switch (status) {
            case "1200":
                // A "1200" reply with any other message code changes nothing, so the progress bar
                // stays visible.
                if (message.what == CowboyHandlerKey.STOCK_QUOTATION_FIVE_TIMES_HANDLER_KEY) {
                    fiveProgressBar.setVisibility(View.GONE);
                    mFiveTimesView.setVisibility(View.VISIBLE);
                    StockQuoFiveResponse stockQuoFiveTimesResponse = bundle.getParcelable("response");
                    if (stockQuoFiveTimesResponse != null) {
                        if (stockQuoFiveTimesResponse.getServerTime() != null) {
                            // Colons are removed and the rest is parsed as a number, so "14:35"
                            // becomes 1435; a missing time falls back to 1500.
                            mFiveTimesView.setServerTime(Integer.parseInt(stockQuoFiveTimesResponse.getServerTime().replace(":", "")));
                        } else {
                            mFiveTimesView.setServerTime(1500);
                        }
                        //设置五档需要的数据处理
                        fiveDataList = stockQuoFiveTimesResponse.getFiveData();
                        mFiveTimesView.setFiveTimesList(fiveDataList);
                    }
                }
                break;
            default:
                mFiveTimesView.setVisibility(View.VISIBLE);
                fiveProgressBar.setVisibility(View.GONE);
                // Falls back to the generic exception text when the reply carries no message.
                if (statusInfo == null) {
                    statusInfo = mContext.getString(R.string.exception_tip);
                }
                Toast.makeText(mContext,
                        statusInfo, Toast.LENGTH_SHORT).show();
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
     * Switches back to the loading state. It needs mFiveTimesView and fiveProgressBar, so call it
     * only after onCreateView has run.
     */
    public void setProgressBarView() {
        mFiveTimesView.setVisibility(View.GONE);
        fiveProgressBar.setVisibility(View.VISIBLE);
    }


}
