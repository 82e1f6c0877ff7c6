/*
 * Shows a stock pool in three lists (stocks moved out today, moved in today, and held) and a
 * reused pop-up with one stock's details and a follow toggle. Each server call runs as an async
 * task that reports back through the inherited handler, and doMessage routes each reply by
 * msg.what. The pool reply fills the lists, hotline, service days and buy button; the detail reply
 * fills the pop-up; the follow reply flips the stock's follow state. Tapping a row sets that
 * list's click flag, requests the stock's details and shows the pop-up. Dismissing it reloads the
 * pool, refreshes the flagged list and resets the pop-up fields to "--".
 */
package cn.ralrator.live.activity.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.AlphaLeafletActivity;
import cn.ralrator.live.activity.DataBankWebViewActivity;
import cn.ralrator.live.activity.LoginActivity;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.adapter.BetaStockPoolAdapter;
import cn.ralrator.live.asyncTask.BetaStockFollowAsyncTask;
import cn.ralrator.live.asyncTask.BetaStockInfoAsyncTask;
import cn.ralrator.live.asyncTask.BetaStockPoolAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.model.AlphaStockModel;
import cn.ralrator.live.protocol.to.AlphaGoldBResponse;
import cn.ralrator.live.protocol.to.AlphaGoldBStockInfoResponse;
import cn.ralrator.live.util.CowboyMathUtil;

import java.util.ArrayList;

/**
 * Beta 股票池 Fragment
 */

public class BetaStockPoolFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 页面标题
     */
    private String pageTitle;
    /**
     * 业务 ID
     */
    private String refbusinessId;

    /**
     * 控件
     */
    private LoadingView loadView;
    /**
     * Content scroll view; doMessage swaps loadView for it on the first reply of any kind,
     * including a failed one.
     */
    private NestedScrollView nsvBeta;
    private TextView tvBuyNo;
    private TextView tvSellNo;
    private TextView tvHoldNo;
    /**
     * One adapter per list: today's moved-out stocks, today's moved-in stocks and held stocks,
     * each refilled by switchViewByDates.
     */
    private BetaStockPoolAdapter adapterSell;
    private BetaStockPoolAdapter adapterBuy;
    private BetaStockPoolAdapter adapterHold;
    /**
     * Built once on the first row tap and reused; its child views below are looked up once and
     * cached in these fields.
     */
    private AlertDialog alertDialog;
    private TextView tvStockInfo;
    private TextView tvPriceIn;
    private TextView tvPriceOut;
    private TextView tvProfitAndLoss;
    private TextView tvTimeIn;
    private TextView tvTimeOut;
    private TextView tvHoldDays;
    /**
     * Follow toggle in the pop-up; its tag holds the AlphaStockModel currently shown, which
     * onClick and the follow reply both read.
     */
    private TextView tvConcern;
    private TextView serviceDayView01;
    private TextView serviceDayView02;
    private TextView serviceDayView03;
    private TextView tvBuy;
    private TextView tvHotline;
    //弹窗中 实时价格展示 控件
    private TextView tvPriceCurrent;
    //弹窗进度条
    private ProgressBar progressBar;

    //股票已关注
    private final String STOCK_FOLLOW_YES = "1";
    //股票未关注
    private final String STOCK_FOLLOW_NO = "0";
    //数据默认展示
    private final String DATA_DEFAULT_SHOW = "--";
    //股票池 点击类型
    private static final String STOCK_SELL = "stock_sell";
    /**
     * Click types passed to popAlertDialog; only STOCK_SELL changes behaviour, by picking a
     * different label for the current-price row.
     */
    private static final String STOCK_BUY = "stock_buy";
    private static final String STOCK_HOLD = "stock_hold";
    /**
     * Records which list opened the pop-up so the dismiss listener refreshes just that adapter;
     * set on row tap, cleared on dismiss. If more than one were set, sell is checked before buy,
     * and buy before hold.
     */
    private boolean adapterSellClick = false;
    private boolean adapterBuyClick = false;
    private boolean adapterHoldClick = false;


    /**
     * Reloads the pool; does nothing while refbusinessId is empty.
     */
    public void refresh() {
        requestService(refbusinessId);
    }

    /**
     * Must be set before the fragment is created, because onCreate sends the first pool request
     * with this value and skips it when the value is empty.
     */
    public void setRefbusinessId(String refbusinessId) {
        this.refbusinessId = refbusinessId;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent before the view exists; the reply is handled in doMessage once the handler delivers
        // it.
        requestService(refbusinessId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        View view = inflater.inflate(R.layout.fragment_beta_stock_pool, container, false);
        initView(view);
        return view;
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        loadView = view.findViewById(R.id.lv_beta_stock);
        nsvBeta = view.findViewById(R.id.nsv_beta);
        initRecyclerView(view);
        tvSellNo = view.findViewById(R.id.tv_sell_no);
        tvBuyNo = view.findViewById(R.id.tv_buy_no);
        tvHoldNo = view.findViewById(R.id.tv_hold_no);
        serviceDayView01 = view.findViewById(R.id.service_day_view01);
        serviceDayView02 = view.findViewById(R.id.service_day_view02);
        serviceDayView03 = view.findViewById(R.id.service_day_view03);
        tvBuy = view.findViewById(R.id.buy_btn);
        tvBuy.setOnClickListener(this);
        tvHotline = view.findViewById(R.id.tv_phone);
        tvHotline.setOnClickListener(this);
    }

    /**
     * 初始化 RecyclerView 列表
     *
     * @param view
     */
    private void initRecyclerView(View view) {
        RecyclerView rvSell = view.findViewById(R.id.rv_sell);
        adapterSell = new BetaStockPoolAdapter(mContext, "sell", "调出价");
        rvSell.setAdapter(adapterSell);
        adapterSell.setOnStockItemClickListener(new BetaStockPoolAdapter.OnStockItemClickListener() {
            @Override
            public void OnStockItemClick(AlphaStockModel alphaStock) {
                // The flag is set before the dialog shows so the dismiss listener knows which
                // adapter to redraw.
                adapterSellClick = true;
                popAlertDialog(alphaStock, STOCK_SELL);
            }
        });

        RecyclerView rvBuy = view.findViewById(R.id.rv_buy);
        adapterBuy = new BetaStockPoolAdapter(mContext, "buy", "调入价");
        rvBuy.setAdapter(adapterBuy);
        adapterBuy.setOnStockItemClickListener(new BetaStockPoolAdapter.OnStockItemClickListener() {
            @Override
            public void OnStockItemClick(AlphaStockModel alphaStock) {
                adapterBuyClick = true;
                popAlertDialog(alphaStock, STOCK_BUY);
            }
        });

        RecyclerView rvHold = view.findViewById(R.id.rv_hold);
        adapterHold = new BetaStockPoolAdapter(mContext, "hold", "调入价");
        rvHold.setAdapter(adapterHold);
        adapterHold.setOnStockItemClickListener(new BetaStockPoolAdapter.OnStockItemClickListener() {
            @Override
            public void OnStockItemClick(AlphaStockModel alphaStock) {
                adapterHoldClick = true;
                popAlertDialog(alphaStock, STOCK_HOLD);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Without a VALID_ID the user is sent to login; otherwise the order page for refbusinessId
        // opens in the in-app web view.
        if (id == R.id.buy_btn) {
            if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, DataBankWebViewActivity.class);
                intent.putExtra("databankUrl", "https://m.shop.example/sqa/orders/order/" + refbusinessId);
                startActivity(intent);
            }

        } else if (id == R.id.tv_beta_add_concern) {
            // The tag is the model placed by popAlertDialog; the request asks for the opposite of
            // its current isFollow, so "1" sends "0" and anything else sends "1". The local model
            // is only flipped when the follow reply succeeds.
            AlphaStockModel alphaStock = (AlphaStockModel) view.getTag();
            if (STOCK_FOLLOW_YES.equals(alphaStock.getIsFollow())) {//关注->取关
                setStockFollow(alphaStock.getStockPoolId(), STOCK_FOLLOW_NO);
            } else {
                setStockFollow(alphaStock.getStockPoolId(), STOCK_FOLLOW_YES);
            }
            //防止异步网络请求时用户对关注加取关进行连击操作
            tvConcern.setClickable(false);
        } else if (id == R.id.tv_phone) {

            // Dials whatever number the pool reply wrote into the hotline view; ACTION_DIAL opens
            // the dialer without placing the call.
            String phoneNum = tvHotline.getText().toString();
            if (!TextUtils.isEmpty(phoneNum)) {
                Uri callUri = Uri.parse("tel:" + phoneNum);
                Intent intent = new Intent(Intent.ACTION_DIAL, callUri);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void doMessage(Message msg) {
        //隐藏加载中，展示界面布局
        loadView.setVisibility(View.GONE);
        nsvBeta.setVisibility(View.VISIBLE);

        // Every reply carries status and statusInfo in its data bundle; a null status is shown as
        // a connection error whatever the message type.
        Bundle requestData = msg.getData();
        final String status = requestData.getString("status");
        final String statusInfo = requestData.getString("statusInfo");
        if (status == null) {
            Toast.makeText(mContext, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
        } else if (msg.what == CowboyHandlerKey.BETA_B) {
            // "1200" is the only status each branch treats as success.
            if ("1200".equals(status)) {
                AlphaGoldBResponse goldBResponse = (AlphaGoldBResponse) requestData.get("goldB");
                dealStockPoolResponse(goldBResponse);
            } else if ("10030".equals(status) || "1001".equals(status)) {
                //跳转 Leaflet 页面
                Intent intent = new Intent(mContext, AlphaLeafletActivity.class);
                // Statuses "10030" and "1001" replace this screen with the leaflet page.
                // refbusinessId is parsed as an int for the leaflet type, so it must be numeric
                // here. Other pool statuses show no message, because the outer chain has already
                // matched BETA_B.
                intent.putExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE, pageTitle);
                intent.putExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, Integer.parseInt(refbusinessId));
                startActivity(intent);
                // Closes the host activity, so the pool screen is not left behind the leaflet
                // page.
                getActivity().finish();
            }
        } else if (msg.what == CowboyHandlerKey.BETA_STOCK_INFO && "1200".equals(status)) {
            //如果数据加载正常，隐藏进度条
            progressBar.setVisibility(View.GONE);
            // A failed detail reply skips this branch and reaches the toast below, leaving the
            // progress bar visible.
            AlphaGoldBStockInfoResponse stockInfoResponse = (AlphaGoldBStockInfoResponse) requestData.get("goldBStockInfo");
            dealStockInfoResponse(stockInfoResponse);
        } else if (msg.what == CowboyHandlerKey.BETA_STOCK_FOLLOW && "1200".equals(status)) {
            // Reads the model from the follow view's tag and flips its isFollow, e.g. "1" becomes
            // "0". changeConcernTextViewBg then restyles the button and makes it clickable again.
            AlphaStockModel stockModel = (AlphaStockModel) tvConcern.getTag();
            String followStatus;
            if (STOCK_FOLLOW_YES.equals(stockModel.getIsFollow())) {
                followStatus = STOCK_FOLLOW_NO;
                stockModel.setIsFollow(STOCK_FOLLOW_NO);
            } else {
                followStatus = STOCK_FOLLOW_YES;
                stockModel.setIsFollow(STOCK_FOLLOW_YES);
            }
            tvConcern.setTag(stockModel);
            changeConcernTextViewBg(followStatus);
        } else {
            // Reached for failed detail or follow replies and for any other message type; shows
            // the server's statusInfo.
            Toast.makeText(mContext, statusInfo, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 弹中框提示（包含进度条）
     *
     * @param alphaStock 股票 Model
     */
    private void popAlertDialog(final AlphaStockModel alphaStock, final String clickType) {
        //请求股票信息，为弹框中数据展示提供数据依据
        requestSingleStockInfo(refbusinessId, alphaStock.getStockPoolId());
        //弹框只 new 一次
        if (alertDialog == null) {
            // setView with a layout resource lets the dialog inflate its own content; the views
            // are only looked up after show() below, once that content is installed.
            alertDialog = new AlertDialog.Builder(mContext)
                    .setView(R.layout.beta_stock_alert).create();
            //设置 AlterDialog onDismiss 监听
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Each dismissal reloads the whole pool, then redraws only the list whose flag
                    // was set and clears that flag.
                    requestService(refbusinessId);
                    if (adapterSellClick) {
                        adapterSell.notifyDataSetChanged();
                        adapterSellClick = false;
                    } else if (adapterBuyClick) {
                        adapterBuy.notifyDataSetChanged();
                        adapterBuyClick = false;
                    } else if (adapterHoldClick) {
                        adapterHold.notifyDataSetChanged();
                        adapterHoldClick = false;
                    }
                    // Returns the fields to "--" so the next stock's pop-up does not show this
                    // stock's values before its own detail reply arrives.
                    resetAlertTextView();
                }
            });
        }
        alertDialog.show();

        // Each view is looked up only while its field is null, since the same dialog and views are
        // reused across openings.
        if (progressBar == null) {
            progressBar = alertDialog.findViewById(R.id.progressBar_gold);
        }

        if (tvStockInfo == null) {
            tvStockInfo = alertDialog.findViewById(R.id.tv_stock_info);
        }
        if (tvPriceIn == null) {
            tvPriceIn = alertDialog.findViewById(R.id.tv_price_in);
        }
        if (tvPriceOut == null) {
            tvPriceOut = alertDialog.findViewById(R.id.tv_price_out);
        }
        if (tvProfitAndLoss == null) {
            tvProfitAndLoss = alertDialog.findViewById(R.id.tv_profit_loss);
        }
        if (tvTimeIn == null) {
            tvTimeIn = alertDialog.findViewById(R.id.tv_time_in);
        }
        if (tvTimeOut == null) {
            tvTimeOut = alertDialog.findViewById(R.id.tv_time_out);
        }
        if (tvHoldDays == null) {
            tvHoldDays = alertDialog.findViewById(R.id.tv_hold_days);
        }
        if (tvConcern == null) {
            tvConcern = alertDialog.findViewById(R.id.tv_beta_add_concern);
            // The listener is attached once, with the first lookup; onClick routes its taps by
            // view id.
            tvConcern.setOnClickListener(this);
        }

        if (progressBar != null) {
            // Shown on every opening and hidden by doMessage only when the detail reply succeeds.
            progressBar.setVisibility(View.VISIBLE);
        }
        if (tvPriceCurrent == null) {
            tvPriceCurrent = alertDialog.findViewById(R.id.tv_price_current);
        }
        // Rows from the moved-out list get the price_out_all label; all other rows get
        // price_current.
        if (STOCK_SELL.equals(clickType)) {
            tvPriceCurrent.setText(R.string.price_out_all);
        } else {
            tvPriceCurrent.setText(R.string.price_current);
        }
        //股票信息组装，股票名称（股票代码）
        String stockInfo = alphaStock.getStockName() + "(" + alphaStock.getStockCode() + ")";
        tvStockInfo.setText(stockInfo);
        // The listener is replaced on each opening so a tap opens the stock currently shown, not
        // one from an earlier opening.
        tvStockInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStockClick(alphaStock.getStockCode(), alphaStock.getStockName());
            }
        });
        //将信息放入Tag中，作为全局变量
        tvConcern.setTag(alphaStock);
        // Styles the toggle from the row's own isFollow; this also re-enables clicking left
        // disabled by an earlier tap.
        changeConcernTextViewBg(alphaStock.getIsFollow());
    }

    /**
     * 设置股票点击，跳转到 StockInfoActivity
     *
     * @param stockCode
     * @param stockName
     */
    private void setStockClick(String stockCode, String stockName) {
        Intent intent = new Intent(mContext, StockInfoActivity.class);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
        startActivity(intent);
    }

    /**
     * 请求网络数据信息
     *
     * @param businessId 业务id
     */
    private void requestService(String businessId) {
        // With an empty id no request is sent and no reply will follow.
        if (TextUtils.isEmpty(businessId)) {
            return;
        }
        BetaStockPoolAsyncTask task = new BetaStockPoolAsyncTask();
        task.setHandler(handler);
        task.setRefbusinessId(businessId);
        task.execute();
    }

    /**
     * 请求单支股票详情
     *
     * @param businessId  业务 ID
     * @param stockPoolId 股票 ID
     */
    private void requestSingleStockInfo(String businessId, String stockPoolId) {
        // No empty check on businessId is made here, unlike requestService.
        BetaStockInfoAsyncTask task = new BetaStockInfoAsyncTask();
        task.setHandler(handler);
        task.setRefbusinessId(businessId);
        task.setStockPoolId(stockPoolId);
        task.execute();
    }

    /**
     * 设置关注状态，isFollow：1 关注，isFollow：0 取关
     *
     * @param stockPoolId
     * @param isFollow
     */
    private void setStockFollow(String stockPoolId, String isFollow) {
        // The request carries the target follow value, not a toggle; onClick chooses it from the
        // model's current state.
        BetaStockFollowAsyncTask task = new BetaStockFollowAsyncTask();
        task.setHandler(handler);
        task.setStockPoolId(stockPoolId);
        task.setIsFollow(isFollow);
        task.execute();
    }

    /**
     * 处理网络请求股票池 response 信息
     *
     * @param goldBResponse
     */
    private void dealStockPoolResponse(AlphaGoldBResponse goldBResponse) {
        // A null response changes nothing, leaving the previous lists and labels in place.
        if (goldBResponse != null) {
            //设置当日调出股票
            switchViewByDates(goldBResponse.getTodaySellOutList(), adapterSell, tvSellNo);
            //设置当日调入股票
            switchViewByDates(goldBResponse.getTodayBuyList(), adapterBuy, tvBuyNo);
            //设置持仓中股票
            switchViewByDates(goldBResponse.getHoldStockList(), adapterHold, tvHoldNo);
            String operateDiscipline = goldBResponse.getOperateDiscipline();
            if (!TextUtils.isEmpty(operateDiscipline)) {
                Bundle bundle = new Bundle();
                bundle.putString(CowboyTransDocument.ALPHA_GOLD_OPERATION, operateDiscipline);
            }
            //hotline 设置
            tvHotline.setText(goldBResponse.getVipHotline());
            //设置服务日
            if(!TextUtils.isEmpty(goldBResponse.getServiceDays())) {
                // The service days are split on "|" and the first three parts are shown; a value
                // like "A|B|C" fills all three views, while fewer parts fill only the first views.
                String[] serviceDays = goldBResponse.getServiceDays().split("\\|");
                serviceDayView01.setText(serviceDays[0]);
                if (serviceDays.length > 1) {
                    serviceDayView02.setText(serviceDays[1]);
                }
                if (serviceDays.length > 2) {
                    serviceDayView03.setText(serviceDays[2]);
                }
            }

            //购买按钮
            tvBuy.setVisibility(View.VISIBLE);
            // The buy button is made visible only here, once a pool response arrives. isBuy "0"
            // shows the subscribe text; any other value, including null, shows the continue-buying
            // text.
            if ("0".equals(goldBResponse.getIsBuy())) {
                //未购买时，立即订阅
                tvBuy.setText(R.string.alpha_subscription);
            } else {
                tvBuy.setText(R.string.continue_buy);
            }
        }
    }

    /**
     * 处理股票列表数据
     *
     * @param stocks
     * @param adapter
     * @param tvNo
     */
    private void switchViewByDates(ArrayList<AlphaStockModel> stocks, BetaStockPoolAdapter adapter, TextView tvNo) {
        // An empty or null list shows the "none" label and clears the adapter's old stocks.
        if (stocks == null || stocks.isEmpty()) {
            tvNo.setVisibility(View.VISIBLE);
            adapter.setStocks(new ArrayList<AlphaStockModel>());
        } else {
            tvNo.setVisibility(View.GONE);
            adapter.setStocks(stocks);
        }
    }

    /**
     * 处理网络请求股票信息 response 信息
     *
     * @param stockInfoResponse
     */
    private void dealStockInfoResponse(AlphaGoldBStockInfoResponse stockInfoResponse) {
        if (stockInfoResponse != null) {
            AlphaStockModel stockInfo = stockInfoResponse.getStockInfo();
            if (stockInfo != null) {
                // Each field is written only when present, otherwise the "--" from
                // resetAlertTextView stays. Prices are formatted with precision 2 by
                // getStrByPrecisionUp.
                if (!TextUtils.isEmpty(stockInfo.getRefCostPrice())) {
                    String priceIn = CowboyMathUtil.getStrByPrecisionUp(stockInfo.getRefCostPrice(), 2);
                    tvPriceIn.setText(priceIn);
                }
                // A price of "--" after trimming is treated like a missing one.
                if (!TextUtils.isEmpty(stockInfo.getPrice()) && !DATA_DEFAULT_SHOW.equals(stockInfo.getPrice().trim())) {
                    String priceOur = CowboyMathUtil.getStrByPrecisionUp(stockInfo.getPrice(), 2);
                    tvPriceOut.setText(priceOur);
                }
                // Times are written even when null, which replaces the "--" placeholder with empty
                // text.
                tvTimeIn.setText(stockInfo.getBuyTime());
                tvTimeOut.setText(stockInfo.getSellTime());
                if (!TextUtils.isEmpty(stockInfo.getRecommendedPosition())) {
                    tvHoldDays.setText(stockInfo.getRecommendedPosition());
                }

                //不为空并且不是无数据状态
                if (!TextUtils.isEmpty(stockInfo.getProfitAndLoss()) && !DATA_DEFAULT_SHOW.equals(stockInfo.getProfitAndLoss().trim())) {
                    // The sign of the parsed value picks colour and prefix: "1.5" gets a leading
                    // "+" and stock_up, "0" gets stock_balance, and "-2" gets stock_down with no
                    // added sign. The text then ends with "%". Any value other than "--" must be
                    // numeric for Float.valueOf.
                    float value = Float.valueOf(stockInfo.getProfitAndLoss());
                    String temp = "";
                    if (value == 0f) {
                        temp = CowboyMathUtil.num2StockQuoDisplayStr(stockInfo.getProfitAndLoss(), 2);
                        tvProfitAndLoss.setTextColor(ContextCompat.getColor(mContext, R.color.stock_balance));
                    } else if (value > 0f) {
                        temp = "+" + CowboyMathUtil.num2StockQuoDisplayStr(stockInfo.getProfitAndLoss(), 2);
                        tvProfitAndLoss.setTextColor(ContextCompat.getColor(mContext, R.color.stock_up));
                    } else {
                        temp = CowboyMathUtil.num2StockQuoDisplayStr(stockInfo.getProfitAndLoss(), 2);
                        tvProfitAndLoss.setTextColor(ContextCompat.getColor(mContext, R.color.stock_down));
                    }
                    String profitAndLoss = temp + "%";
                    tvProfitAndLoss.setText(profitAndLoss);
                }
            }
        }
    }

    /**
     * 重置弹窗数据及背景
     */
    private void resetAlertTextView() {

        // The stock-name view is not reset here; it is overwritten on each open.
        cleanData(tvHoldDays);
        cleanData(tvPriceIn);
        cleanData(tvPriceOut);
        cleanData(tvProfitAndLoss);
        cleanData(tvTimeIn);
        cleanData(tvTimeOut);

        if (tvConcern != null) {
            // Re-enables the follow toggle in case no follow reply arrived before dismissal.
            tvConcern.setClickable(true);
        }
    }

    /**
     * 弹中框，恢复默认展示样式
     *
     * @param textView
     */
    private void cleanData(TextView textView) {
        // Besides the "--" text, restores black colour and a text size of 20 sp, undoing the
        // profit colour set in dealStockInfoResponse.
        if (textView != null) {
            textView.setText(DATA_DEFAULT_SHOW);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.black_color));
            textView.setTextSize(20);
        }
    }

    /**
     * "1" shows the followed style; any other value, including null, shows the add-follow style.
     * Either way, clicking is re-enabled after being disabled in onClick.
     */
    private void changeConcernTextViewBg(String isFollow) {
        if (STOCK_FOLLOW_YES.equals(isFollow)) {
            tvConcern.setBackgroundResource(R.drawable.shape_gold_b_concerned);
            tvConcern.setText(mContext.getString(R.string.concerned));
        } else {
            tvConcern.setBackgroundResource(R.drawable.shape_gold_b_add_concern);
            tvConcern.setText(mContext.getString(R.string.add_concern));
        }
        tvConcern.setClickable(true);
    }
}
