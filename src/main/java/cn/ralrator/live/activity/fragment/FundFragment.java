/*
 * Shows a stock's capital-flow breakdown. It covers main-force inflow, outflow and net inflow with
 * colours, four buy/sell share rows, a four-bar histogram of deal sizes and a dated histogram of
 * fund changes. The stock code set through setStockCode is handed, together with this fragment's
 * handler, to a FundAsyncTask when lazyOnceLoad calls requestService. The reply comes back in
 * doMessage, which on status "10000" stores the FundResponse in response and calls setData to fill
 * the views that initView looked up. Sections whose part of the response is missing are hidden,
 * some with a no-data label in their place.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.asyncTask.FundAsyncTask;
import cn.ralrator.live.customview.stockview.FundFlowCircle;
import cn.ralrator.live.customview.stockview.HistogramEntity;
import cn.ralrator.live.customview.stockview.HistogramView;
import cn.ralrator.live.model.FundDealModel;
import cn.ralrator.live.model.FundFlowsModel;
import cn.ralrator.live.model.FundIncreaseModel;
import cn.ralrator.live.protocol.to.FundResponse;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.DateUtil;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;

public class FundFragment extends BaseFragment {
    /**
     * 股票代码
     */
    private String stockCode = "";
    /**
     * Set in onCreate from getActivity(); the instruction icon's click handler uses it to build
     * and start the WebViewActivity intent.
     */
    private Context context;
    /**
     * Latest reply stored by doMessage; setData reads it and expects it to be non-null.
     */
    private FundResponse response ;

    private FundFlowCircle fund_flow_view;
    private TextView fund_flow_in ;
    private TextView fund_flow_out ;
    private TextView net_inflow ;

    /**
     * Rows for the four share entries: ib and ob show the main-force buy and sell values, is and
     * os the Yz buy and sell values, and each row is hidden when its percentage is empty.
     */
    private RelativeLayout ib_layout, is_layout, os_layout, ob_layout;
    private TextView ib_pct_view, is_pct_view, os_pct_view, ob_pct_view, ib_value_view, is_value_view, os_value_view, ob_value_view;

    private HistogramView fourthhistogramView;
    /**
     * Bars for the deal-size histogram, appended by setData in the order 超大单, 大单, 中单, 小单; setData
     * adds to this list and does not clear it first.
     */
    private ArrayList<HistogramEntity> histogramEntities = new ArrayList<>();

    private HistogramView fifthhistogramView;
    /**
     * One bar per FundIncreaseModel in the order the response lists them, each labelled with its
     * formatted date.
     */
    private ArrayList<HistogramEntity> fiveHistogramEntities = new ArrayList<>();

    private TextView tv_nodata;
    private TextView fund_flow_tv_nodata;
    private LinearLayout fund_flow_layout;

    /**
     * Page opened in WebViewActivity under the title 资金解读 when the instruction icon is tapped.
     */
    private String URL = "http://mact.example/app/HU-286/ziJinJieDu.html";

    /**
     * Null or empty codes are ignored and the previous value is kept; requestService reads
     * stockCode only at the moment it builds the task, so the code must be set before the load
     * runs.
     */
    public void setStockCode(String stockCode){
        if (!TextUtils.isEmpty(stockCode)){
            this.stockCode = stockCode;
        }
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them, which is
     * why the stock code comes through setStockCode instead of a constructor argument.
     */
    public FundFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity() ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fundFragmentView = inflater.inflate(R.layout.fund_fragment, container, false);
        initView(fundFragmentView);
        return fundFragmentView;
    }

    /**
     * The request is started from this BaseFragment hook and not from onCreateView; the views from
     * initView must already exist when the reply reaches setData.
     */
    @Override
    protected void lazyOnceLoad() {
        super.lazyOnceLoad();
        requestService();
    }

    /**
     * Looks up every view that setData writes to and wires the instruction icon to the explanation
     * page; it runs from onCreateView, before any reply can be shown.
     */
    private void initView(View fundFragmentView){
        ImageView fund_instruction = (ImageView) fundFragmentView.findViewById(R.id.fund_instruction);
        fund_instruction.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url",URL);
            intent.putExtra("title","资金解读");
            context.startActivity(intent);
        });

        fund_flow_view = (FundFlowCircle) fundFragmentView.findViewById(R.id.fund_flow_view);
        fund_flow_in = (TextView) fundFragmentView.findViewById(R.id.fund_flow_in);
        fund_flow_out = (TextView) fundFragmentView.findViewById(R.id.fund_flow_out);
        net_inflow = (TextView) fundFragmentView.findViewById(R.id.net_inflow);

        fourthhistogramView = (HistogramView) fundFragmentView.findViewById(R.id.four_histogram_view);
        fifthhistogramView = (HistogramView) fundFragmentView.findViewById(R.id.five_histogram_view);

        ib_layout = (RelativeLayout) fundFragmentView.findViewById(R.id.ib_layout);
        is_layout = (RelativeLayout) fundFragmentView.findViewById(R.id.is_layout);
        os_layout = (RelativeLayout) fundFragmentView.findViewById(R.id.os_layout);
        ob_layout = (RelativeLayout) fundFragmentView.findViewById(R.id.ob_layout);
        ib_pct_view = (TextView) fundFragmentView.findViewById(R.id.ib_pct_view);
        is_pct_view = (TextView) fundFragmentView.findViewById(R.id.is_pct_view);
        os_pct_view = (TextView) fundFragmentView.findViewById(R.id.os_pct_view);
        ob_pct_view = (TextView) fundFragmentView.findViewById(R.id.ob_pct_view);
        ib_value_view = (TextView) fundFragmentView.findViewById(R.id.ib_value_view);
        is_value_view = (TextView) fundFragmentView.findViewById(R.id.is_value_view);
        os_value_view = (TextView) fundFragmentView.findViewById(R.id.os_value_view);
        ob_value_view = (TextView) fundFragmentView.findViewById(R.id.ob_value_view);
        tv_nodata = (TextView) fundFragmentView.findViewById(R.id.tv_nodata);

        fund_flow_tv_nodata = (TextView) fundFragmentView.findViewById(R.id.fund_flow_tv_nodata) ;
        fund_flow_layout = (LinearLayout) fundFragmentView.findViewById(R.id.fund_flow_layout) ;

    }
    /**
     * A null status is treated as a connection failure and only a toast is shown. Otherwise only
     * FUND_HANDLER_KEY messages that carry a response and status "10000" reach setData, and any
     * other status leaves the views unchanged.
     */
    @Override
    protected void doMessage(Message message) {
        Bundle bundle = message.getData() ;
        String status = bundle.getString("status") ;

        if(status == null ){
            showToast(R.string.tip_connect_io_exception) ;
            return ;
        }
        if(message.what == CowboyHandlerKey.FUND_HANDLER_KEY){
            response = bundle.getParcelable("response") ;
            if(response != null && "10000".equals(status)){
                setData();
            }
        }
    }

    /**
     * Fills three independent sections from response: the fund-flow texts and share rows, the
     * deal-size histogram, and the dated fund-change histogram.
     */
    private void setData(){
        FundFlowsModel fundFlowsData =  response.getFundFlows();
        if(fundFlowsData !=null){
            //资金流向
            fund_flow_tv_nodata.setVisibility(View.GONE);
            fund_flow_view.setVisibility(View.VISIBLE);

            // Empty values are shown as "0.00". The colour depends on an exact string match, so
            // "0.00" gets the balance colour while any other text, even "0" or "-1.00", gets the
            // up colour.
            String zljrValue = fundFlowsData.getZuLiBuyVal();
            if(TextUtils.isEmpty(zljrValue)){
                zljrValue = "0.00";
            }
            if("0.00".equals(zljrValue)){
                fund_flow_in.setTextColor(getResources().getColor(R.color.stock_balance));
            }else{
                fund_flow_in.setTextColor(getResources().getColor(R.color.stock_up));
            }
            fund_flow_in.setText(zljrValue);

            // Same rule as the buy value, except that non-"0.00" text is coloured stock_down.
            String zlcqValue = fundFlowsData.getZuSellVal();
            if(TextUtils.isEmpty(zlcqValue)){
                zlcqValue = "0.00";
            }
            if("0.00".equals(zlcqValue)){
                fund_flow_out.setTextColor(getResources().getColor(R.color.stock_balance));
            }else{
                fund_flow_out.setTextColor(getResources().getColor(R.color.stock_down));
            }
            fund_flow_out.setText(zlcqValue);

            // Unlike the two values above, the net value is parsed and coloured by sign: "12.5"
            // gives up, "-3" gives down, and "0" or "0.00" gives balance. An empty value shows
            // "0.00" in the balance colour, and non-numeric text makes parseFloat throw
            // NumberFormatException.
            String jlrValue = fundFlowsData.getZuNetBuy();
            if(!TextUtils.isEmpty(jlrValue)){
                float cwe = Float.parseFloat(jlrValue) ;
                if(cwe > 0){
                    net_inflow.setTextColor(getResources().getColor(R.color.stock_up));
                }else if(cwe < 0){
                    net_inflow.setTextColor(getResources().getColor(R.color.stock_down));
                }else{
                    net_inflow.setTextColor(getResources().getColor(R.color.stock_balance));
                }
            }else{
                net_inflow.setTextColor(getResources().getColor(R.color.stock_balance));
                jlrValue = "0.00" ;
            }
            net_inflow.setText(jlrValue);

            //底部数据
            FundFlowsModel fundFlowsModel = response.getFundFlows() ;
            // Each share row appears only when its percentage string is non-empty; it shows the
            // matching value getter's text, with "%" appended to the percentage.
            if(fundFlowsModel != null){
                fund_flow_layout.setVisibility(View.VISIBLE);
                fund_flow_tv_nodata.setVisibility(View.GONE);
                // The circle view receives the whole model and draws from it itself.
                fund_flow_view.setDataModel(fundFlowsModel) ;
                if(!TextUtils.isEmpty(fundFlowsModel.getZuLiBuyPct())){
                    ib_layout.setVisibility(View.VISIBLE);
                    ib_value_view.setText(fundFlowsModel.getZuLiBuyVal());
                    ib_pct_view.setText(fundFlowsModel.getZuLiBuyPct()+ "%");
                }else{
                    ib_layout.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(fundFlowsModel.getYzBuyPct())){
                    is_layout.setVisibility(View.VISIBLE);
                    is_value_view.setText(fundFlowsModel.getYzBuyVal());
                    is_pct_view.setText(fundFlowsModel.getYzBuyPct()+ "%");
                }else{
                    is_layout.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(fundFlowsModel.getYzSellPct())){
                    os_layout.setVisibility(View.VISIBLE);
                    os_value_view.setText(fundFlowsModel.getYzSellVal());
                    os_pct_view.setText(fundFlowsModel.getYzSellPct()+ "%");
                }else{
                    os_layout.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(fundFlowsModel.getZuLiSellPct())){
                    ob_layout.setVisibility(View.VISIBLE);
                    ob_value_view.setText(fundFlowsModel.getZuSellVal());
                    ob_pct_view.setText(fundFlowsModel.getZuLiSellPct()+ "%");
                }else{
                    ob_layout.setVisibility(View.GONE);
                }

                // When all four percentages are empty, the row block is replaced by the no-data
                // label; the circle's visibility is left as set above.
                if(TextUtils.isEmpty(fundFlowsModel.getZuLiBuyPct())
                        && TextUtils.isEmpty(fundFlowsModel.getYzBuyPct())
                        && TextUtils.isEmpty(fundFlowsModel.getYzSellPct())
                        && TextUtils.isEmpty(fundFlowsModel.getZuLiSellPct())){
                    fund_flow_tv_nodata.setVisibility(View.VISIBLE);
                    fund_flow_layout.setVisibility(View.GONE);
                }

            }else{
                fund_flow_layout.setVisibility(View.GONE);
            }


        }else{
            // With no fund-flow data the circle is hidden and the label shown, while the text
            // values and share rows keep whatever they held before.
            fund_flow_view.setVisibility(View.GONE);
            fund_flow_tv_nodata.setVisibility(View.VISIBLE);
        }


        // Each value string goes through CowboyMathUtil.strToDouble, and the bars are appended in
        // fixed order from the largest deal size to the smallest.
        FundDealModel fundDeal = response.getFundDeal() ;
        if(fundDeal!=null){
            fourthhistogramView.setVisibility(View.VISIBLE);
            HistogramEntity hugHistogramEntity = new HistogramEntity(CowboyMathUtil.strToDouble(fundDeal.getHugValue()), "超大单");
            histogramEntities.add(hugHistogramEntity);
            HistogramEntity bigHistogramEntity = new HistogramEntity(CowboyMathUtil.strToDouble(fundDeal.getBigValue()), "大单");
            histogramEntities.add(bigHistogramEntity);
            HistogramEntity midHistogramEntity = new HistogramEntity(CowboyMathUtil.strToDouble(fundDeal.getMidValue()), "中单");
            histogramEntities.add(midHistogramEntity);
            HistogramEntity smlHistogramEntity = new HistogramEntity(CowboyMathUtil.strToDouble(fundDeal.getSmlValue()), "小单");
            histogramEntities.add(smlHistogramEntity);
            fourthhistogramView.setHistogramEntities(histogramEntities);
        }else{
            // Without fundDeal the histogram is hidden and no replacement label is shown.
            fourthhistogramView.setVisibility(View.GONE);
        }




        // Each entry's changeFund becomes a bar value and DateUtil.formatDate of its date becomes
        // the label; for example, three entries give three bars in list order.
        ArrayList<FundIncreaseModel> fundIncrease = response.getFundIncrease() ;
        if(!Utils.isListEmpty(fundIncrease)) {
            tv_nodata.setVisibility(View.GONE);
            fifthhistogramView.setVisibility(View.VISIBLE);
            int fiveSize = fundIncrease.size();
            for (int n = 0; n < fiveSize; n++) {
                HistogramEntity increasHistogramEntity = new HistogramEntity(CowboyMathUtil.strToDouble(fundIncrease.get(n).getChangeFund()), DateUtil.formatDate(fundIncrease.get(n).getDate()));
                fiveHistogramEntities.add(increasHistogramEntity);
            }
            fifthhistogramView.setHistogramEntities(fiveHistogramEntities);
        }else{
            fifthhistogramView.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds a fresh FundAsyncTask on every call, since an AsyncTask instance can run execute only
     * once; the task is given the handler this fragment inherits.
     */
    private void requestService(){
        FundAsyncTask task = new FundAsyncTask() ;
        task.setStockCode(stockCode);
        task.setHandler(handler);
        task.execute() ;
    }


}
