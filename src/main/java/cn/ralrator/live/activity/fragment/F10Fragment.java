/*
 * Shows a stock's fundamentals page: valuation figures, company profile, related concepts, revenue
 * breakdowns with year-on-year comparisons, shareholding distribution and bonus history. The
 * caller stores a code and name through setData; onCreateView then binds every view, and if a code
 * is present it starts one async task per data block, each handed the fragment's handler. Results
 * come back through doMessage, which routes on message.what either to setBasicData or setInfoData
 * or straight into an adapter or view. Checking a radio button sends a new revenue request, and
 * the type field links a breakdown request to how the ring chart later draws its result. Taps open
 * detail activities with the same code and name, or expand and collapse the main-business text.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.CompanyIndexActivity;
import cn.ralrator.live.activity.CompanyParActivity;
import cn.ralrator.live.activity.CompanyResActivity;
import cn.ralrator.live.adapter.BasicBonusAdapter;
import cn.ralrator.live.adapter.CompareAdapter;
import cn.ralrator.live.adapter.ConceptsAdapter;
import cn.ralrator.live.adapter.IncomeAdapter;
import cn.ralrator.live.asyncTask.CompanyBsasicAyncTask;
import cn.ralrator.live.asyncTask.CompanyInfocAyncTask;
import cn.ralrator.live.asyncTask.ConceptAsyncTask;
import cn.ralrator.live.asyncTask.IncomeAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.MyGridView;
import cn.ralrator.live.customview.stockview.RevenueCircle;
import cn.ralrator.live.model.BasicBonusModel;
import cn.ralrator.live.model.BasicPositionModel;
import cn.ralrator.live.model.CompanyInfoModel;
import cn.ralrator.live.model.CompanyModel;
import cn.ralrator.live.model.ConceptModel;
import cn.ralrator.live.protocol.to.CompanyBasicResponse;
import cn.ralrator.live.protocol.to.CompanyInfoResponse;
import cn.ralrator.live.protocol.to.ConceptResponse;
import cn.ralrator.live.protocol.to.IncomeResponse;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * @ClassName: F10Fragment
 * @Description: 个股F10
 */

public class F10Fragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Ring chart for the revenue breakdown; doMessage gives it the returned list together with the
     * current type field.
     */
    private RevenueCircle revenueCircle;

    private LinearLayout ll_company_open;
    private ImageView iv_company_open;
    private TextView tv_company_open;

    //基础数据
    private TextView tv_company_report;
    private TextView tv_company_per;
    private TextView tv_company_eps;
    private TextView tv_company_operationRevenue;
    private TextView tv_company_netProfit;
    private TextView tv_company_pbr;
    private TextView tv_company_earningNaps;
    private TextView tv_company_RevenuePctInyear;
    private TextView tv_company_netProfitPctInyear;

    //企业概况
    private TextView tv_company_companyName;
    private TextView tv_company_listDate;
    private TextView tv_company_provience;
    private TextView tv_company_csrcInDU;
    private TextView tv_company_priBiz;
    private TextView tv_company_generalCapital;
    private TextView tv_company_outStandingCapital;
    private TextView tv_company_totalShareholders;
    private TextView tv_company_majorHolder;
    private TextView tv_company_proportionOfShareholder;

    //营业收入和净利润
    private TextView tv_revenue_nodata;
    private LinearLayout revenue_layout;
    private TextView income_subtitle_view;
    private TextView compare_subtitle_view;

    private TextView tv_nodata;

    /**
     * Empty by default; while it is empty when the view is created, initView sends no requests at
     * all.
     */
    private String stockCode = "";
    private String stockName;
    /**
     * Breakdown type for service-type-1 revenue requests ("1" industry, "2" product, "3" area per
     * onCheckedChanged); doMessage reads it again when drawing the ring, so it must still match
     * the latest request.
     */
    private String type = "1";

    //相关概念
    private MyGridView gv_concepts;

    private ConceptsAdapter conceptsAdapter;

    private IncomeAdapter incomeAdapter;

    private CompareAdapter compareAdapter;

    //基本股权分布
    private TextView tv_hold_num;
    private TextView tv_hold_num_all;
    private TextView tv_last_hold_num;
    private TextView tv_hold_perfect;
    private BasicBonusAdapter basicBonusAdapter;
    /**
     * Toggled by isOpen; false means the main-business text is held at maxDescripLine lines.
     */
    private boolean isExpand;
    /**
     * Collapsed height of the main-business text in lines, and the line count it must exceed
     * before the expand toggle is shown.
     */
    private int maxDescripLine = 3;
    //基本股权分布间的简介
    private TextView basic_position_subtitle_view;
    private TextView tv_bonus_nodata;

    /**
     * Must run before onCreateView, because initView reads stockCode only once to decide whether
     * to load data.
     */
    public void setData(String stockCode, String stockName) {
        this.stockCode = stockCode;
        this.stockName = stockName;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.f10_tab_layout, container, false);
        initView(view);
        return view;
    }

    /**
     * 初始化数据
     *
     * @param view
     */
    private void initView(View view) {
        // The three entry rows are routed through onClick to the index, resource and partner
        // activities.
        RelativeLayout layout_f10_index = view.findViewById(R.id.layout_f10_index);
        RelativeLayout layout_f10_resource = view.findViewById(R.id.layout_f10_resource);
        RelativeLayout layout_f10_partner = view.findViewById(R.id.layout_f10_partner);
        layout_f10_index.setOnClickListener(this);
        layout_f10_resource.setOnClickListener(this);
        layout_f10_partner.setOnClickListener(this);

        //基础数据
        this.tv_company_report = view.findViewById(R.id.tv_company_report);
        this.tv_company_per = view.findViewById(R.id.tv_company_per);
        this.tv_company_eps = view.findViewById(R.id.tv_company_eps);
        this.tv_company_operationRevenue = view.findViewById(R.id.tv_company_operationRevenue);
        this.tv_company_netProfit = view.findViewById(R.id.tv_company_netProfit);
        this.tv_company_pbr = view.findViewById(R.id.tv_company_pbr);
        this.tv_company_earningNaps = view.findViewById(R.id.tv_company_earningNaps);
        this.tv_company_RevenuePctInyear = view.findViewById(R.id.tv_company_RevenuePctInyear);
        this.tv_company_netProfitPctInyear = view.findViewById(R.id.tv_company_netProfitPctInyear);


        //企业概况
        this.tv_company_companyName = view.findViewById(R.id.tv_company_companyName);
        this.tv_company_listDate = view.findViewById(R.id.tv_company_listDate);
        this.tv_company_provience = view.findViewById(R.id.tv_company_provience);
        this.tv_company_csrcInDU = view.findViewById(R.id.tv_company_csrcInDU);
        this.tv_company_priBiz = view.findViewById(R.id.tv_company_priBiz);
        this.tv_company_generalCapital = view.findViewById(R.id.tv_company_generalCapital);
        this.tv_company_outStandingCapital = view.findViewById(R.id.tv_company_outStandingCapital);
        this.tv_company_totalShareholders = view.findViewById(R.id.tv_company_totalShareholders);
        this.tv_company_majorHolder = view.findViewById(R.id.tv_company_majorHolder);
        this.tv_company_proportionOfShareholder = view.findViewById(R.id.tv_company_proportionOfShareholder);
        this.ll_company_open = view.findViewById(R.id.ll_company_open);
        this.ll_company_open.setOnClickListener(this);
        this.tv_company_open = view.findViewById(R.id.tv_company_open);
        this.iv_company_open = view.findViewById(R.id.iv_company_open);

        this.tv_revenue_nodata = view.findViewById(R.id.tv_revenue_nodata);
        this.revenue_layout = view.findViewById(R.id.revenue_layout);

        //相关概念
        this.tv_nodata = view.findViewById(R.id.tv_nodata);
        this.gv_concepts = view.findViewById(R.id.gv_concepts);
        // mActivity comes from the base fragment and serves as the Context for this and the other
        // adapters.
        this.conceptsAdapter = new ConceptsAdapter(mActivity);
        this.gv_concepts.setAdapter(conceptsAdapter);

        //营业收入和净利润
        RadioGroup rg = view.findViewById(R.id.rg_f10_income);
        rg.setOnCheckedChangeListener(this);

        //营业收入同比
        RadioGroup rg_compare = view.findViewById(R.id.rg_compare);
        rg_compare.setOnCheckedChangeListener(this);
        //圆环
        this.revenueCircle = view.findViewById(R.id.revenue_view);

        // Five requests go out at once: basic data, company info, concepts, and two revenue calls.
        // The first revenue call is service type 1 with the current type ("1" at start, the
        // industry view). The second is service type 2 with "1", which matches the rb_income
        // choice.
        if (!TextUtils.isEmpty(stockCode)) {
            //基础数据和企业概况
            getBasicData();
            getInfoData();
            //相关概念
            conceptService();
            //营业收入占比(行业)
            incomeService(type, 1);
            //营业收入和净利润
            incomeService("1", 2);
        }

        //基本股权分布
        //基本股权分布间的简介
        basic_position_subtitle_view = view.findViewById(R.id.basic_position_subtitle_view);
        tv_hold_num = view.findViewById(R.id.tv_hold_num);
        tv_hold_num_all = view.findViewById(R.id.tv_hold_num_all);
        tv_last_hold_num = view.findViewById(R.id.tv_last_hold_num);
        tv_hold_perfect = view.findViewById(R.id.tv_hold_perfect);
        RecyclerView basic_bonus_recycler_view = view.findViewById(R.id.basic_bonus_recycler_view);
        LinearLayoutManager bonusLayoutManager = new LinearLayoutManager(mActivity);
        basic_bonus_recycler_view.setLayoutManager(bonusLayoutManager);
        bonusLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list size does not depend on its contents, and nested scrolling is off so the list
        // moves with the enclosing page instead of scrolling by itself; the other two lists below
        // are set up the same way.
        basic_bonus_recycler_view.setHasFixedSize(true);
        basic_bonus_recycler_view.setNestedScrollingEnabled(false);
        basicBonusAdapter = new BasicBonusAdapter(mActivity);
        basic_bonus_recycler_view.setAdapter(basicBonusAdapter);
        basic_bonus_recycler_view.setItemAnimator(new DefaultItemAnimator());
        RecyclerView fund_recycler_view = view.findViewById(R.id.fund_recycler_view);
        LinearLayoutManager incomeLayoutManager = new LinearLayoutManager(mActivity);
        fund_recycler_view.setLayoutManager(incomeLayoutManager);
        incomeLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fund_recycler_view.setHasFixedSize(true);
        fund_recycler_view.setNestedScrollingEnabled(false);
        fund_recycler_view.setItemAnimator(new DefaultItemAnimator());
        incomeAdapter = new IncomeAdapter(mActivity);
        fund_recycler_view.setAdapter(incomeAdapter);
        RecyclerView compare_recycler_view = view.findViewById(R.id.compare_recycler_view);
        LinearLayoutManager compareLayoutManager = new LinearLayoutManager(mActivity);
        compare_recycler_view.setLayoutManager(compareLayoutManager);
        compareLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        compare_recycler_view.setHasFixedSize(true);
        compare_recycler_view.setNestedScrollingEnabled(false);
        compare_recycler_view.setItemAnimator(new DefaultItemAnimator());
        compareAdapter = new CompareAdapter(mActivity);
        compare_recycler_view.setAdapter(compareAdapter);
        this.income_subtitle_view = view.findViewById(R.id.income_subtitle_view);
        this.compare_subtitle_view = view.findViewById(R.id.compare_subtitle_view);
        this.tv_bonus_nodata = view.findViewById(R.id.tv_bonus_nodata);
    }

    /**
     * 不同Activity之间的跳转
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // A single Intent is filled by whichever branch runs. Only the index entry requires both
        // code and name to be non-empty; the resource and partner entries start even when they are
        // empty.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.layout_f10_index:
                if (!TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(stockName)) {
                    intent.setClass(mActivity, CompanyIndexActivity.class);
                    intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
                    intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
                    startActivity(intent);
                }
                break;
            case R.id.layout_f10_resource:
                intent.setClass(mActivity, CompanyResActivity.class);
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
                startActivity(intent);
                break;
            case R.id.layout_f10_partner:
                intent.setClass(mActivity, CompanyParActivity.class);
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
                startActivity(intent);
                break;
            case R.id.ll_company_open:
                //主营业务展开/收起
                isOpen();
                break;
            default:
        }
    }

    /**
     * 主营业务的展开收起
     */
    private void isOpen() {
        // The flag is flipped first, so the branches below describe the state being entered, not
        // the one being left.
        isExpand = !isExpand;
        // Stops any running height animation; the height its last frame set stays, so startValue
        // is read from where the text currently is.
        tv_company_priBiz.clearAnimation();
        final int startValue = tv_company_priBiz.getHeight();
        final int distance;
        RotateAnimation rtanimation;
        if (isExpand) {
            // Expanding targets the full text height. For example, with line height 40 px, 7 lines
            // and a current height of 120 px, distance is 40 × 7 − 120 = 160 px.
            distance = tv_company_priBiz.getLineHeight() * tv_company_priBiz.getLineCount() - startValue;
            // Turns the arrow from 0 to 180 degrees about its own centre over 350 ms; setFillAfter
            // keeps it turned once the animation ends.
            rtanimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rtanimation.setDuration(350);
            rtanimation.setFillAfter(true);
            iv_company_open.startAnimation(rtanimation);
            tv_company_open.setText("收起");
        } else {
            // Collapsing goes back to three lines: with 40 px lines and 280 px now shown, distance
            // is 40 × 3 − 280 = −160 px, so the height shrinks.
            distance = tv_company_priBiz.getLineHeight() * maxDescripLine - startValue;
            rtanimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rtanimation.setDuration(350);
            rtanimation.setFillAfter(true);
            iv_company_open.startAnimation(rtanimation);
            tv_company_open.setText("展开");
        }
        // Height animation that resizes the TextView on each frame to startValue + distance ×
        // interpolatedTime; halfway through the expand example above that gives 120 + 160 × 0.5 =
        // 200 px.
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                tv_company_priBiz.setHeight((int) (startValue + distance * interpolatedTime));
            }
        };
        // Same 350 ms as the arrow rotation, so the arrow and the text finish together.
        animation.setDuration(350);
        tv_company_priBiz.startAnimation(animation);
    }

    /**
     * 访问后台基础数据接口
     */
    private void getBasicData() {
        // Loads the valuation figures, shareholding distribution and bonus list; doMessage passes
        // the response to setBasicData.
        CompanyBsasicAyncTask task = new CompanyBsasicAyncTask();
        task.setStockCode(stockCode);
        task.setHandler(handler);
        task.execute();
    }

    /**
     * 访问后台企业概况数据接口
     */
    private void getInfoData() {
        // Loads the company profile; doMessage passes the response to setInfoData.
        CompanyInfocAyncTask companyInfocAyncTask = new CompanyInfocAyncTask();
        companyInfocAyncTask.setStockCode(stockCode);
        companyInfocAyncTask.setHandler(handler);
        companyInfocAyncTask.execute();
    }

    /**
     * 根据message，给出相应处理
     *
     * @param message
     */
    @Override
    protected void doMessage(Message message) {
        // Every task result arrives as a Bundle holding a "status" string and a Parcelable
        // "response"; message.what decides which block of the page it updates.
        Bundle bundle = message.getData();
        String status = bundle.getString("status");
        // Messages without a status are ignored. Basic, company-info, income and compare data are
        // applied only on status "10000", while concept results are applied whenever a response
        // object is present.
        if (status == null) return;

        if (message.what == CowboyHandlerKey.F10_COMPANY_BASIC_HANDLER_KEY) {
            //基础数据和股权分布
            CompanyBasicResponse basicResponse = bundle.getParcelable("response");
            if (basicResponse != null && "10000".equals(status)) {
                setBasicData(basicResponse);
            }
        } else if (message.what == CowboyHandlerKey.F10_COMPANY_INFO_HANDLER_KEY) {
            //企业概况
            CompanyInfoResponse companyInfoResponse = bundle.getParcelable("response");
            if (companyInfoResponse != null && "10000".equals(status)) {
                setInfoData(companyInfoResponse);
            }
        } else if (message.what == CowboyHandlerKey.INCOME_HANDLER_KEY) {
            //营业收入占比
            IncomeResponse incomeResponse = bundle.getParcelable("response");
            if (incomeResponse != null && "10000".equals(status)) {
                // A null or empty list hides the ring chart and shows the no-data text. The
                // adapter below still gets the list, so rows from an earlier breakdown are
                // replaced.
                if (Utils.isListEmpty(incomeResponse.getData())) {
                    revenue_layout.setVisibility(View.GONE);
                    tv_revenue_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_revenue_nodata.setVisibility(View.GONE);
                    revenue_layout.setVisibility(View.VISIBLE);
                    // Passes the type field, so the ring draws with the breakdown the user last
                    // chose.
                    revenueCircle.setNumList(incomeResponse.getData(), type);
                }

                incomeAdapter.setList(incomeResponse.getData());
                income_subtitle_view.setVisibility(TextUtils.isEmpty(incomeResponse.getSubTitle())?View.GONE:View.VISIBLE);
                income_subtitle_view.setText("(" + incomeResponse.getSubTitle() + ")");
                if (!TextUtils.isEmpty(incomeResponse.getSubTitle())) {
                    income_subtitle_view.setVisibility(View.VISIBLE);
                    income_subtitle_view.setText("(" + incomeResponse.getSubTitle() + ")");
                } else {
                    income_subtitle_view.setVisibility(View.GONE);
                }
            }
        } else if (message.what == CowboyHandlerKey.COMPARE_HANDLER_KEY) {
            //同比增长
            IncomeResponse incomeResponse = bundle.getParcelable("response");
            if (incomeResponse != null && "10000".equals(status)) {
                // An empty subtitle makes the view INVISIBLE rather than GONE, so the comparison
                // header keeps its space.
                compareAdapter.setList(incomeResponse.getData());
                if (!TextUtils.isEmpty(incomeResponse.getSubTitle())) {
                    compare_subtitle_view.setVisibility(View.VISIBLE);
                    compare_subtitle_view.setText("(" + incomeResponse.getSubTitle() + ")");
                } else {
                    compare_subtitle_view.setVisibility(View.INVISIBLE);
                }
            }
        } else if (message.what == CowboyHandlerKey.CONCEPT_HANDLER_KEY) {
            //相关概念
            ConceptResponse conceptResponse = bundle.getParcelable("response");
            if (conceptResponse != null) {
                ArrayList<ConceptModel> conceptModels = conceptResponse.getF10Concept();
                // A null list is treated the same as an empty one. In that case the grid is hidden
                // and the adapter keeps its old contents.
                if (conceptModels == null || conceptModels.size() == 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    gv_concepts.setVisibility(View.GONE);
                } else {
                    tv_nodata.setVisibility(View.GONE);
                    gv_concepts.setVisibility(View.VISIBLE);
                    conceptsAdapter.setList(conceptModels);
                }
            }
        }
    }

    /**
     * 为企业概况数据赋值
     *
     * @param companyInfoResponse
     */
    private void setInfoData(CompanyInfoResponse companyInfoResponse) {
        // A response without a company-info object leaves every profile view as it was.
        CompanyInfoModel infoModel = companyInfoResponse.getCompanyInfo();
        if (infoModel != null) {
            String companyName = infoModel.getCompanyName();
            String listDate = infoModel.getListDate();
            String provience = infoModel.getProvience();
            String city = infoModel.getCity();
            String csrcInDU = infoModel.getCsrcInDU();
            String priBiz = "";
            if (!TextUtils.isEmpty(infoModel.getPriBiz())) {
                // Removes every plain space character from the main-business text; other
                // whitespace stays.
                priBiz = infoModel.getPriBiz().replaceAll(" ", "");
            } else {
                priBiz = "--";
            }
            tv_company_companyName.setText(TextUtils.isEmpty(companyName) ? "--" : companyName);
            tv_company_listDate.setText(TextUtils.isEmpty(listDate) ? "--" : listDate);
            // Location is shown as "province-city" only when both parts are present; if either one
            // is missing, "--" is shown.
            if (!TextUtils.isEmpty(provience) && !TextUtils.isEmpty(city)) {
                tv_company_provience.setText(provience + "-" + city);
            } else {
                tv_company_provience.setText("--");
            }
            tv_company_csrcInDU.setText(TextUtils.isEmpty(csrcInDU) ? "--" : csrcInDU);
            tv_company_priBiz.setText(TextUtils.isEmpty(priBiz) ? "--" : priBiz);

            // Fixes the text at three line-heights, so new content always starts collapsed; with
            // 40 px lines that is 120 px.
            tv_company_priBiz.setHeight(tv_company_priBiz.getLineHeight() * maxDescripLine);

            // getLineCount is only meaningful after the TextView has been laid out with its new
            // text, so the check is posted to run later. For example, 5 lines shows the toggle and
            // 3 lines hides it.
            tv_company_priBiz.post(new Runnable() {
                @Override
                public void run() {
                    if (tv_company_priBiz.getLineCount() > maxDescripLine) {
                        ll_company_open.setVisibility(View.VISIBLE);
                    } else {
                        ll_company_open.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 为基本数据赋值
     *
     * @param companyBasicResponse
     */
    private void setBasicData(CompanyBasicResponse companyBasicResponse) {
        // A null data object skips the valuation and capital fields; the shareholding and bonus
        // blocks below are still handled.
        CompanyModel model = companyBasicResponse.getData();
        if (model != null) {
            String conceptYear = model.getByYearQtr();
            String per = model.getPer();
            String pbr = model.getPbr();
            String eps = model.getEps();
            String earningNaps = model.getEarningNaps();
            String operation_revenue = model.getOperationRevenue();
            String revenue_pct_inyear = model.getRevenuePctInyear();
            String net_profit = model.getNetProfit();
            String net_profit_pct_inyear = model.getNetProfitPctInyear();
            // The nine valuation figures are written only when the report period is present;
            // otherwise those views keep what they had. Inside the block each empty value shows
            // "--", and each other value is formatted by CowboyMathUtil and given its unit suffix
            // ("元" or "%").
            if (!TextUtils.isEmpty(conceptYear)) {
                tv_company_report.setText("(" + conceptYear + ")");
                tv_company_per.setText(TextUtils.isEmpty(per) ? "--" : CowboyMathUtil.stringNum2formate(per, 2));
                tv_company_pbr.setText(TextUtils.isEmpty(pbr) ? "--" : CowboyMathUtil.stringNum2formate(pbr, 2));
                tv_company_eps.setText(TextUtils.isEmpty(eps) ? "--" : CowboyMathUtil.stringNum2formate(eps, 2) + "元");
                tv_company_earningNaps.setText(TextUtils.isEmpty(earningNaps) ? "--" : CowboyMathUtil.stringNum2formate(earningNaps, 2) + "元");
                tv_company_operationRevenue.setText(TextUtils.isEmpty(operation_revenue) ? "--" : CowboyMathUtil.stringNumToDisplay(operation_revenue, 2));
                tv_company_RevenuePctInyear.setText(TextUtils.isEmpty(revenue_pct_inyear) ? "--" : CowboyMathUtil.stringNum2formate(revenue_pct_inyear, 2) + "%");
                tv_company_netProfit.setText(TextUtils.isEmpty(net_profit) ? "--" : CowboyMathUtil.stringNumToDisplay(net_profit, 2));
                tv_company_netProfitPctInyear.setText(TextUtils.isEmpty(net_profit_pct_inyear) ? "--" : CowboyMathUtil.stringNum2formate(net_profit_pct_inyear, 2) + "%");
            }

            String generalCapital = model.getGeneralCapital();
            String outstandingcapital = model.getOutStandingCapital();
            String totalshareholders = model.getTotalShareholders();
            String majorHolder = model.getMajorHolder();
            String proportionShareholder = model.getProportionOfShareholder();
            String compareNum = model.getPctQuarterHolder();
            // Capital counts use stringNumToDisplay with the "股" suffix; an empty value shows "--"
            // without any suffix.
            tv_company_generalCapital.setText(TextUtils.isEmpty(generalCapital) ? "--" : CowboyMathUtil.stringNumToDisplay(generalCapital, 2) + "股");
            tv_company_outStandingCapital.setText(TextUtils.isEmpty(outstandingcapital) ? "--" : CowboyMathUtil.stringNumToDisplay(outstandingcapital, 2) + "股");
            // compareNum is parsed only when both it and totalshareholders are non-empty; when it
            // is empty the change figure is left out. A non-numeric value throws
            // NumberFormatException here.
            tv_company_totalShareholders.setText(TextUtils.isEmpty(totalshareholders) ? "--" : CowboyMathUtil.stringNumToDisplay(totalshareholders, 2) + "户" + (TextUtils.isEmpty(compareNum) ? "" : "(较上期增长" + CowboyMathUtil.num2percent(Double.parseDouble(compareNum)) + "%)"));
            tv_company_majorHolder.setText(TextUtils.isEmpty(majorHolder) ? "--" : majorHolder);
            tv_company_proportionOfShareholder.setText(TextUtils.isEmpty(proportionShareholder) ? "--" : CowboyMathUtil.stringNum2formate(proportionShareholder, 2) + "%");
        }

        //基本股权分布
        BasicPositionModel basicPositionModel = companyBasicResponse.getBasicPosition();
        if (basicPositionModel != null) {
            String hldOrgNum = basicPositionModel.getHldOrgNum();
            String hldFlNumEnd = basicPositionModel.getHldFlNumEnd();
            String lastHldFlNum = basicPositionModel.getLastHldFlNum();
            String hldFlPctEnd = basicPositionModel.getHldFlPctEnd();
            String yearQtr = basicPositionModel.getYearQtr();
            // The period subtitle is hidden when it is empty and otherwise shown in parentheses.
            if (TextUtils.isEmpty(yearQtr)) {
                basic_position_subtitle_view.setVisibility(View.GONE);
            } else {
                basic_position_subtitle_view.setVisibility(View.VISIBLE);
                basic_position_subtitle_view.setText("(" + yearQtr + ")");
            }
            tv_hold_num.setText(TextUtils.isEmpty(hldOrgNum) ? "--" : hldOrgNum + "家");
            tv_hold_num_all.setText(TextUtils.isEmpty(hldFlNumEnd) ? "--" : CowboyMathUtil.stringNumToDisplay(hldFlNumEnd, 2) + "股");
            // Only a positive change gets a leading "+": "1500" becomes "+" plus the formatted
            // value plus "股", while zero or a negative value gets no prefix. A non-numeric value
            // makes parseDouble throw NumberFormatException.
            if (TextUtils.isEmpty(lastHldFlNum)) {
                tv_last_hold_num.setText("--");
            } else if (Double.parseDouble(lastHldFlNum) > 0) {
                tv_last_hold_num.setText(TextUtils.isEmpty(lastHldFlNum) ? "--" : "+" + CowboyMathUtil.stringNumToDisplay(lastHldFlNum, 2) + "股");
            } else {
                tv_last_hold_num.setText(TextUtils.isEmpty(lastHldFlNum) ? "--" : CowboyMathUtil.stringNumToDisplay(lastHldFlNum, 2) + "股");

            }
            tv_hold_perfect.setText(TextUtils.isEmpty(hldFlPctEnd) ? "--" : CowboyMathUtil.stringNum2formate(hldFlPctEnd, 2) + "%");
        }

        ArrayList<BasicBonusModel> basicBonusModels = companyBasicResponse.getBasicBonus();
        // A null or empty bonus list shows the no-data text and leaves the adapter untouched.
        if (!Utils.isListEmpty(basicBonusModels)) {
            tv_bonus_nodata.setVisibility(View.GONE);
            // A header row with the column titles (year, scheme, ex-dividend date) is placed at
            // index 0 of the response's own list, so the adapter's first item is always this title
            // row.
            BasicBonusModel basicBonusModel = new BasicBonusModel();
            basicBonusModel.setYear("年度");
            basicBonusModel.setBonusScheme("方案");
            basicBonusModel.setExDiviDate("除权日");
            basicBonusModels.add(0, basicBonusModel);
            basicBonusAdapter.setList(basicBonusModels);
        } else {
            tv_bonus_nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 访问后台营业收入数据接口
     *
     * @param type
     */
    private void incomeService(String type, int service_type) {
        // The type parameter hides the field of the same name. Callers pass either the stored
        // breakdown type (service type 1) or a literal "1" to "3" (service type 2), and each call
        // starts a new task.
        IncomeAsyncTask incomeAsyncTask = new IncomeAsyncTask();
        incomeAsyncTask.setStockCode(stockCode);
        incomeAsyncTask.setType(type);
        incomeAsyncTask.setServiceType(service_type);
        incomeAsyncTask.setHandler(handler);
        incomeAsyncTask.execute();
    }

    /**
     * 处理radiogroup的状态改变
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Industry, product and area store their type ("1", "2", "3") and request service type 1.
        // Income, net profit and rb_every_net request service type 2 with "1", "2" or "3" and
        // leave the type field as it is. Both radio groups share this listener, which is why the
        // two sets of ids do not overlap.
        switch (checkedId) {
            case R.id.rb_industry:
                this.type = "1";
                incomeService(this.type, 1);
                break;
            case R.id.rb_product:
                this.type = "2";
                incomeService(this.type, 1);
                break;
            case R.id.rb_income:
                incomeService("1", 2);
                break;
            case R.id.rb_net_profit:
                incomeService("2", 2);
                break;
            case R.id.rb_area:
                this.type = "3";
                incomeService(this.type, 1);
                break;
            case R.id.rb_every_net:
                incomeService("3", 2);
                break;
            default:
                break;
        }
    }

    /**
     * 访问后台相关概念数据接口
     */
    private void conceptService() {
        ConceptAsyncTask conceptAsyncTask = new ConceptAsyncTask();
        conceptAsyncTask.setStockCode(stockCode);
        conceptAsyncTask.setHandler(handler);
        // Runs on a new cached thread pool instead of the serial executor that execute() uses, so
        // this request does not wait behind the other tasks.
        conceptAsyncTask.executeOnExecutor(Executors.newCachedThreadPool());
    }
}
