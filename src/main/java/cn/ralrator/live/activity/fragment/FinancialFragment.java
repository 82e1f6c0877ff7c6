/*
 * Shows one stock's key financial figures in a tab and opens a detail screen for the section the
 * user taps. The stock code and name are stored through setData. When the base class calls
 * lazyOnceLoad, an async task is started with the fragment's handler. Its reply is handled in
 * doMessage, which fills the text views looked up in initView by way of setInfoData. Tapping one
 * of the four section rows starts FinancialDetailActivity with the stock and a section index.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.FinancialDetailActivity;
import cn.ralrator.live.asyncTask.FinancialAsynctask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.FindBasicModel;
import cn.ralrator.live.protocol.to.FinBasicResponse;
import cn.ralrator.live.util.CowboyMathUtil;

public class FinancialFragment extends BaseFragment implements View.OnClickListener {

    //股票代码
    private String stockCode = "";
    //股票名称
    private String stockName;

    /**
     * Each of these is bound in initView and shows one field of FindBasicModel once setInfoData
     * runs.
     */
    private TextView epsP, bps, psCR, psUP, psNetVal, roea, operateIncome, operateProfit, netProfit,
            netProfitYOY, operateTotalIncomeYOY, totalAssets, totalDebt, totalOwnerEquity, operateNetCash,
            investNetCash, financNetCash;

    /**
     * Call this before lazyOnceLoad fires, because getInfoData reads stockCode at that moment; a
     * later call only changes what onClick passes to the detail screen.
     */
    public void setData(String stockCode, String stockName) {
        this.stockCode = stockCode;
        this.stockName = stockName;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.financial_tab_layout, container, false);
        initView(view);
        return view;
    }

    @Override
    protected void lazyOnceLoad() {
        // The request is sent here rather than in onCreateView, using whatever stockCode holds at
        // this point.
        super.lazyOnceLoad();
        //联网请求关键指标数据
        getInfoData(stockCode);
    }

    private void initView(View view) {
        //初始化点击监听
        RelativeLayout layout1 = view.findViewById(R.id.layout_financial_index);
        // All four rows share this fragment as their listener, and onClick tells them apart by
        // view id.
        layout1.setOnClickListener(this);
        RelativeLayout layout2 = view.findViewById(R.id.layout_financial_profit);
        layout2.setOnClickListener(this);
        RelativeLayout layout3 = view.findViewById(R.id.layout_financial_negative);
        layout3.setOnClickListener(this);
        RelativeLayout layout4 = view.findViewById(R.id.layout_financial_cash);
        layout4.setOnClickListener(this);
        //初始化数据控件
        epsP = view.findViewById(R.id.tv_company_epsP);
        bps = view.findViewById(R.id.tv_company_bps);
        psCR = view.findViewById(R.id.tv_company_psCR);
        psUP = view.findViewById(R.id.tv_company_psUP);
        psNetVal = view.findViewById(R.id.tv_company_psNetVal);
        roea = view.findViewById(R.id.tv_company_roea);
        operateIncome = view.findViewById(R.id.tv_company_operateIncome);
        operateProfit = view.findViewById(R.id.tv_company_operateProfit);
        netProfit = view.findViewById(R.id.tv_company_netProfit);
        netProfitYOY = view.findViewById(R.id.tv_company_netProfitYOY);
        operateTotalIncomeYOY = view.findViewById(R.id.tv_company_operateTotalIncomeYOY);
        totalAssets = view.findViewById(R.id.tv_company_totalAssets);
        totalDebt = view.findViewById(R.id.tv_company_totalDebt);
        totalOwnerEquity = view.findViewById(R.id.tv_company_totalOwnerEquity);
        operateNetCash = view.findViewById(R.id.tv_company_operateNetCash);
        investNetCash = view.findViewById(R.id.tv_company_investNetCash);
        financNetCash = view.findViewById(R.id.tv_company_financNetCash);

    }

    @Override
    public void onClick(View view) {
        // Both code and name must be non-empty, so taps before setData has been called do nothing.
        if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(stockName)) return;
        Intent intent = new Intent(mActivity, FinancialDetailActivity.class);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
        // The index tells the detail screen which section to open: 0 key indicators, 1 profit, 2
        // negative status, 3 cash flow; any id other than the first three also maps to 3.
        if (view.getId() == R.id.layout_financial_index) {
            //关键指标
            intent.putExtra("index", 0);
        } else if (view.getId() == R.id.layout_financial_profit) {
            //收益
            intent.putExtra("index", 1);
        } else if (view.getId() == R.id.layout_financial_negative) {
            //负面状况
            intent.putExtra("index", 2);
        } else {
            //现金流
            intent.putExtra("index", 3);
        }
        startActivity(intent);
    }

    @Override
    protected void doMessage(Message message) {
        Bundle bundle = message.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // A missing status is reported as a connection error. It is checked before message.what,
        // so any message without a status produces this toast.
        if (status == null) {
            showToast(R.string.tip_connect_io_exception);
            return;
        }
        if (message.what == CowboyHandlerKey.F10_FINANCIAL_HANDLER_KEY) {
            FinBasicResponse finBasicResponse = bundle.getParcelable("response");
            // Only status "10000" fills the views and any other status shows statusInfo as a
            // toast, while a null response is ignored without any feedback.
            if (finBasicResponse != null) {
                switch (status) {
                    case "10000":
                        setInfoData(finBasicResponse);
                        break;
                    default:
                        showToast(statusInfo);
                        break;
                }
            }
        }
    }

    /**
     * Each value is shown as "--" when it is null or empty. Amounts and per-share figures go
     * through numDisplay with two decimal places. The three rate fields (roea and the two
     * year-over-year growths) use getStrByPrecisionUp with two places and get a "%" suffix. A null
     * FindBasicModel leaves the previous text in place.
     */
    private void setInfoData(FinBasicResponse finBasicResponse) {
        FindBasicModel model = finBasicResponse.getFindBasic();
        if (model != null) {
            epsP.setText(TextUtils.isEmpty(model.getEpsP()) ? "--" : CowboyMathUtil.numDisplay(model.getEpsP(), 2));
            bps.setText(TextUtils.isEmpty(model.getBps()) ? "--" : CowboyMathUtil.numDisplay(model.getBps(), 2));
            psCR.setText(TextUtils.isEmpty(model.getPsCR()) ? "--" : CowboyMathUtil.numDisplay(model.getPsCR(), 2));
            psUP.setText(TextUtils.isEmpty(model.getPsUP()) ? "--" : CowboyMathUtil.numDisplay(model.getPsUP(), 2));
            psNetVal.setText(TextUtils.isEmpty(model.getPsNetVal()) ? "--" : CowboyMathUtil.numDisplay(model.getPsNetVal(), 2));
            roea.setText(TextUtils.isEmpty(model.getRoea()) ? "--" : CowboyMathUtil.getStrByPrecisionUp(model.getRoea(), 2) + "%");
            operateIncome.setText(TextUtils.isEmpty(model.getOperateIncome()) ? "--" : CowboyMathUtil.numDisplay(model.getOperateIncome(), 2));
            operateProfit.setText(TextUtils.isEmpty(model.getOperateProfit()) ? "--" : CowboyMathUtil.numDisplay(model.getOperateProfit(), 2));
            netProfit.setText(TextUtils.isEmpty(model.getNetProfit()) ? "--" : CowboyMathUtil.numDisplay(model.getNetProfit(), 2));
            netProfitYOY.setText(TextUtils.isEmpty(model.getNetProfitYOY()) ? "--" : CowboyMathUtil.getStrByPrecisionUp(model.getNetProfitYOY(), 2) + "%");
            operateTotalIncomeYOY.setText(TextUtils.isEmpty(model.getOperateTotalIncomeYOY()) ? "--" : CowboyMathUtil.getStrByPrecisionUp(model.getOperateTotalIncomeYOY(), 2) + "%");
            totalAssets.setText(TextUtils.isEmpty(model.getTotalAssets()) ? "--" : CowboyMathUtil.numDisplay(model.getTotalAssets(), 2));
            totalDebt.setText(TextUtils.isEmpty(model.getTotalDebt()) ? "--" : CowboyMathUtil.numDisplay(model.getTotalDebt(), 2));
            totalOwnerEquity.setText(TextUtils.isEmpty(model.getTotalOwnerEquity()) ? "--" : CowboyMathUtil.numDisplay(model.getTotalOwnerEquity(), 2));
            operateNetCash.setText(TextUtils.isEmpty(model.getOperateNetCash()) ? "--" : CowboyMathUtil.numDisplay(model.getOperateNetCash(), 2));
            investNetCash.setText(TextUtils.isEmpty(model.getInvestNetCash()) ? "--" : CowboyMathUtil.numDisplay(model.getInvestNetCash(), 2));
            financNetCash.setText(TextUtils.isEmpty(model.getFinancNetCash()) ? "--" : CowboyMathUtil.numDisplay(model.getFinancNetCash(), 2));
        }
    }

    /**
     * 获取股票关键数据
     */
    private void getInfoData(String stockCode) {
        // A new task is created for every call. It is given the fragment's handler, and its result
        // is handled in doMessage when the message code is F10_FINANCIAL_HANDLER_KEY.
        FinancialAsynctask asyncTask = new FinancialAsynctask();
        asyncTask.setStockCode(stockCode);
        asyncTask.setHandler(handler);
        asyncTask.execute();
    }

}
