/*
 * Shows an intraday minute chart with a safe-line overlay for one stock code. Background tasks
 * post their replies to the fragment's handler, and doMessage sends each reply by its what key to
 * a parser that updates the chart view or the quote panel. Loading starts when the fragment first
 * loads or becomes visible. A minute-data reply that is allowed while the fragment is visible
 * starts a repeating timer that issues the requests again. Going invisible, or a failed reply,
 * stops that timer. Long-press values from the chart are passed on to the host activity, which
 * must implement OnTransSafeLineDataListener.
 */
package cn.ralrator.live.quotes.historyPoint;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import cn.welravio.library.kline.view.PankouView;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.fragment.BaseFragment;
import cn.ralrator.live.asyncTask.StockQuoMinAsyncTask;
import cn.ralrator.live.customview.stockview.TimesEntity;
import cn.ralrator.live.protocol.to.StockQuoMinResponse;
import cn.ralrator.live.protocol.to.StockQuoQuoteResponse;
import cn.ralrator.live.quotes.historyPoint.model.ProductModel;
import cn.ralrator.live.quotes.historyPoint.model.SafelineModel;
import cn.ralrator.live.quotes.historyPoint.view.TimesViewSafeLine;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 分时线界面
 */
public class HistorySafeLineFragment extends BaseFragment implements TimesViewSafeLine.OnLongPressDataSafeLineListener {
    public static final String TAG_FRAGMENT_SAFE_LINE = "TAG_FRAGMENT_SAFE_LINE";
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_STOCK_CODE = "stockCode";
    private static final String ARG_PRODUCT_MODEL = "PRODUCT_MODEL";

    private String stockCode;
    /**
     * True when the code starts with "zs"; such codes skip the safe-line request in
     * loadSmallTimesData.
     */
    private boolean isStockIndex;
    private ProductModel mProductModel;
    //分时view
    private TimesViewSafeLine mTimesView;
    /**
     * Written by both the quote and the minute parsers; the quote panel uses the latest value as
     * its reference price.
     */
    public float preClose;
    public float highLimitPx;
    public float lowLimitPx;
    //五档盘口
    private PankouView pankouLayout;
    //分时进度条
    private ProgressBar timeProgressBar;
    //定时器，分时线查询
    private Timer timerStock;

    /**
     * Set in onAttach from the host context, so it is non-null while the fragment is attached.
     */
    private OnTransSafeLineDataListener mSafeLineDataTransListener;

    /**
     * Values go into the arguments Bundle rather than fields, so they are still there when the
     * system recreates the fragment.
     */
    public static HistorySafeLineFragment newInstance(String stockCode, ProductModel productModel) {
        HistorySafeLineFragment instance = new HistorySafeLineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STOCK_CODE, stockCode);
        args.putParcelable(ARG_PRODUCT_MODEL, productModel);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void doMessage(Message msg) {
        // Hidden on every message, whatever its key, so this needs initView to have run before any
        // reply arrives.
        timeProgressBar.setVisibility(View.INVISIBLE);
        Bundle bundle = msg.getData();
        if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_MIN_HANDLER_KEY) {
            dealWithQuoMinResponse(bundle);
        } else if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_QUOTE_HANDLER_KEY) {
            dealWithPankouResponse(bundle);
        } else if (msg.what == CowboyHandlerKey.HANDLER_STOCK_INDEX_SAFELINE) {
            dealWithSafelineResponse(bundle);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stockCode = getArguments().getString(ARG_STOCK_CODE);
            if (!TextUtils.isEmpty(stockCode)) {
                // An empty or missing code leaves isStockIndex false, so the safe-line request is
                // still sent.
                isStockIndex = stockCode.startsWith("zs");
            }
            mProductModel = getArguments().getParcelable(ARG_PRODUCT_MODEL);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.history_safeline_fragment, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any failure of the cast is rethrown as a ClassCastException that names the interface
            // the host activity must implement.
            mSafeLineDataTransListener = (OnTransSafeLineDataListener) context;
        } catch (Exception e) {
            throw new ClassCastException("please implement OnTransSafeLineDataListener interface");
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Binds the views from the root held by the base class; doMessage and the parsers
        // dereference these fields.
        initView(mRoot);
    }

    @Override
    protected void lazyOnceLoad() {
        super.lazyOnceLoad();
        loadSmallTimesData();
    }

    @Override
    protected void loadOnVisible() {
        super.loadOnVisible();
        loadSmallTimesData();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Stops the periodic refresh while hidden; loadOnVisible restarts loading when the
        // fragment is shown again.
        timerStockCancel();
    }

    /**
     * Also called from the timer's background thread, and it only creates and executes the request
     * tasks.
     */
    private void loadSmallTimesData() {
        asyncStockQuoMin();
        if (!isStockIndex) {
            asyncStockSafeline();
        }
    }

    private void initView(View rootView) {
        mTimesView = rootView.findViewById(R.id.timesViewSafeLine);
        mTimesView.setLandscape(false);
        mTimesView.setProductModel(mProductModel);
        mTimesView.setOnLongPressDataSafeLineListener(this);
        pankouLayout = rootView.findViewById(R.id.llPankouHistorySafeline);
        // The panel stays hidden here, yet dealWithPankouResponse still fills it with data when a
        // quote reply arrives.
        pankouLayout.setVisibility(View.GONE);
        timeProgressBar = rootView.findViewById(R.id.fenshi_progress_view);
    }


    private void dealWithPankouResponse(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // "1200" is the success status for quote replies; any other status shows statusInfo as a
        // toast.
        if ("1200".equals(status)) {
            StockQuoQuoteResponse response = bundle.getParcelable("response");
            if (response != null) {
                if (response.getPreClose() != null) {
                    preClose = Float.parseFloat(response.getPreClose());
                }
                String[] quoStockPankouArr = response.getQuote();
                if (quoStockPankouArr != null) {
                    ArrayList<String[]> dataList = new ArrayList<>();
                    for (String str : quoStockPankouArr) {
                        // Each quote row is trimmed and split on a literal pipe, e.g. " 10.5|200 "
                        // gives ["10.5", "200"].
                        String[] strArr = str.trim().split("\\|");
                        dataList.add(strArr);
                    }
                    pankouLayout.setData(dataList, preClose);
                }
            }

        } else {
            showToast(statusInfo);
        }
    }

    private void dealWithQuoMinResponse(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if ("1200".equals(status)) {
            StockQuoMinResponse response = bundle.getParcelable("response");
            if (response != null) {
                // The timer decision is made before any parsing. An allowed reply while visible
                // starts the timer, which does nothing if one is already running; otherwise the
                // timer is cancelled.
                if (response.isAllowed() && isFragmentVisible) {
                    timerStockStart();
                } else {
                    timerStockCancel();
                }
                if (response.getPreClose() != null) {
                    preClose = Float.parseFloat(response.getPreClose());
                    mTimesView.setPreClose(preClose);
                }
                if (response.getHighLimitPx() != null) {
                    highLimitPx = Float.parseFloat(response.getHighLimitPx());
                    mTimesView.setHighLimitPx(highLimitPx);
                }
                if (response.getLowLimitPx() != null) {
                    lowLimitPx = Float.parseFloat(response.getLowLimitPx());
                    mTimesView.setLowLimitPx(lowLimitPx);
                }
                if (response.getServerTime() != null) {
                    // Colons are stripped before parsing, e.g. "14:35" becomes 1435 and "09:30"
                    // becomes 930.
                    mTimesView.setServerTime(Integer.parseInt(response.getServerTime().replace(":", "")));
                }
                List<String[]> dataList = response.getDataList();
                List<TimesEntity> timesList = new ArrayList<>();
                if (dataList != null) {
                    int len = dataList.size();
                    // Each row needs at least nine fields: a time string, four floats, then four
                    // doubles. A shorter row or a non-numeric field throws.
                    for (int i = 0; i < len; i++) {
                        timesList.add(new TimesEntity(dataList.get(i)[0], Float.parseFloat(dataList.get(i)[1]), Float.parseFloat(dataList.get(i)[2]), Float.parseFloat(dataList.get(i)[3]),
                                Float.parseFloat(dataList.get(i)[4]), Double.parseDouble(dataList.get(i)[5]), Double.parseDouble(dataList.get(i)[6]), Double.parseDouble(dataList.get(i)[7]), Double.parseDouble(dataList.get(i)[8])));
                    }
                }
                // When dataList is null the view still receives an empty list.
                mTimesView.setTimesList(timesList);
            }
        } else {
            showToast(statusInfo);
            timerStockCancel();
        }
    }

    private void dealWithSafelineResponse(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // Safe-line replies use "10000" as their success status, not the "1200" used by the other
        // two replies.
        if ("10000".equals(status)) {
            StockSafeLineResponse response = bundle.getParcelable("response");
            if (response != null) {
                SafelineModel safeLineData = response.getSafeLine();
                mTimesView.setSafeLineData(safeLineData);
            }
        } else {
            // A failed safe-line reply also stops the periodic refresh.
            timerStockCancel();
            showToast(statusInfo);
        }
    }

    private void asyncStockQuoMin() {
        //分时
        new StockQuoMinAsyncTask(stockCode, handler).execute();
    }

    private void asyncStockSafeline() {
        // 安全线
        new StockSafeLineAsync(handler, stockCode).execute();
    }

    /**
     * The null check keeps at most one timer. The first refresh runs after 5000 ms and later ones
     * every 20000 ms, on the Timer's own thread.
     */
    private void timerStockStart() {
        if (timerStock == null) {
            timerStock = new Timer();
            timerStock.schedule(new TimerTask() {
                @Override
                public void run() {
                    loadSmallTimesData();
                }
            }, 5 * 1000, 20 * 1000);
        }
    }

    private void timerStockCancel() {
        if (timerStock != null) {
            timerStock.cancel();
            // Cleared because a cancelled java.util.Timer cannot be scheduled again, so
            // timerStockStart must create a new one.
            timerStock = null;
        }
    }

    @Override
    public void onSafeLineData(boolean isShow, float safeLine, float oppositeSafeLine, double temp, float currentPrice) {
        // The chart's long-press values are forwarded unchanged to the host set in onAttach.
        mSafeLineDataTransListener.onTransData(isShow, safeLine, oppositeSafeLine, temp, currentPrice);
    }

    public interface OnTransSafeLineDataListener {
        void onTransData(boolean isShow, float safeLine, float oppositeSafeLine, double temp, float currentPrice);
    }
}
