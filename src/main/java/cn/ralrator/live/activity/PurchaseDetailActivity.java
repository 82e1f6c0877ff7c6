/*
 * Shows the new-stock detail for one stock code as titled sections of key/value rows. onCreate
 * reads the code from the intent, sets up the toolbar with a help menu and a divided RecyclerView,
 * then starts NewStockDetailAsyncTask, whose reply reaches doMessage through the handler. On
 * status "10000" setInfoData turns the StockDetailModel into PurcashesModel sections, using
 * relatePurcashes and releaseInfo to pair labels from resource arrays with model fields by
 * position, and hands the sections to PurchaseDetailAdapter.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.PurchaseDetailAdapter;
import cn.ralrator.live.asyncTask.NewStockDetailAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.model.CompanyRes;
import cn.ralrator.live.model.LotResult;
import cn.ralrator.live.model.PurcashesModel;
import cn.ralrator.live.model.StockDetailModel;
import cn.ralrator.live.protocol.to.NewStockDetailResponse;
import cn.ralrator.live.util.CowboyMathUtil;

import java.util.ArrayList;
import java.util.List;

/**
* @Title: PurchaseDetailActivity.java
* @Package cn.ralrator.live.activity
* @Description: 新股详情
*/

public class PurchaseDetailActivity extends BasicActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Sections shown by the adapter; setInfoData appends to it and nothing here clears it, so each
     * successful reply adds its sections after any already present.
     */
    private List<PurcashesModel> list = new ArrayList<PurcashesModel>();
    private PurchaseDetailAdapter mAdapter;
    private String stockCode; //股票代码传递

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_detail);
        Intent intent = getIntent();
        // Passed to the task as read, with no check for a missing extra.
        stockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE);

        initView();
        initRecyleView();
        getDataFromService();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.new_stock_detail);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.inflateMenu(R.menu.new_stock_detail);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseDetailActivity.this.onBackPressed();
            }
        });

    }

    private void initRecyleView() {
        RecyclerView recyleView_purchase_detail = (RecyclerView) findViewById(R.id.recyleView_purchase_detail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyleView_purchase_detail.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyleView_purchase_detail.setHasFixedSize(true);
        mAdapter = new PurchaseDetailAdapter(this);
        recyleView_purchase_detail.setAdapter(mAdapter);
        recyleView_purchase_detail.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 20, R.color.bg_color));
        recyleView_purchase_detail.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Only this one request is made, from onCreate; the screen has no paging or retry.
     */
    private void getDataFromService() {

        NewStockDetailAsyncTask mAyncTask = new NewStockDetailAsyncTask();
        mAyncTask.setStockCode(stockCode);
        mAyncTask.setHandler(handler);
        mAyncTask.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle data = msg.getData();
        String status = data.getString("status");//返回码
        String statusInfo = data.getString("statusInfo");
        // The null-status check runs before msg.what is tested, so a connection failure shows the
        // toast whatever the message key.
        if (status == null) {
            showToast(R.string.tip_connect_io_exception);
            return;
        }
        // Only the new-stock-detail key is handled; a reply with any other key and a non-null
        // status is ignored.
        if (msg.what == CowboyHandlerKey.NEW_STOCK_DETAILS_HANDLER_KEY) { // 新股详情
            NewStockDetailResponse response = data.getParcelable("response");
            // A null response is dropped without a toast, even when the status is a failure.
            if (response != null) {
                if ("10000".equals(status)) {
                    setInfoData(response);
                } else { //报错等
                    showToast(statusInfo);
                }
            }
        }
    }

    /**
     * Builds one PurcashesModel per title in the stock_name array: section 0 holds
     * purchase-related rows, section 1 the lot numbers, section 2 the release info, and any
     * further title gets a null row list. Nothing is added when getIpoDetails returns null.
     */
    private void setInfoData(NewStockDetailResponse response) {
        StockDetailModel model = response.getIpoDetails();
        if(model != null) {
            List<LotResult> lotResult = model.getLotResult();

            List<CompanyRes> resList;
            String[] stock_name_data = getResources().getStringArray(R.array.stock_name);
            String[] purchase_related = getResources().getStringArray(R.array.purchase_related);
            String[] sign_number = getResources().getStringArray(R.array.sign_number);
            String[] issue_info = getResources().getStringArray(R.array.release_info);

            // Without lot results only sections 0 and 2 are built and index 1 is skipped, so
            // stock_name needs at least three entries; e.g. a four-title array then yields just
            // two sections.
            if (lotResult == null || lotResult.size() == 0) {
                for (int i = 0; i < 3; i++) {
                    if (i == 1) continue;
                    PurcashesModel mpModel = new PurcashesModel();
                    mpModel.setName(stock_name_data[i]);
                    resList = null;
                    if (i == 0) resList = relatePurcashes(null, model, purchase_related);
                    if (i == 2) resList = releaseInfo(null, model, issue_info);

                    mpModel.setResList(resList);
                    list.add(mpModel);
                }
                mAdapter.setList(list);
                return;
            }

            // With lot results every title becomes a section; e.g. four titles and two LotResult
            // entries give a purchase section, a section of two lot rows, a release section and a
            // fourth section whose list is null.
            for (int i = 0; i < stock_name_data.length; i++) {
                PurcashesModel mpModel = new PurcashesModel();
                mpModel.setName(stock_name_data[i]);

                resList = null;
                if (i == 0) resList = relatePurcashes(resList, model, purchase_related);
                if (i == 1 && lotResult.size() != 0) {
                    resList = new ArrayList<CompanyRes>();
                    //中签号
                    for (int j = 0; j < lotResult.size(); j++) {
                        CompanyRes resLotNumModel = new CompanyRes();

                        // Each lot row uses getLastNum as its key and getNum as its value.
                        resLotNumModel.setKey(lotResult.get(j).getLastNum());
                        resLotNumModel.setValue(lotResult.get(j).getNum());

                        resList.add(resLotNumModel);
                    }
                }
                if (i == 2) resList = releaseInfo(resList, model, issue_info);

                mpModel.setResList(resList);
                list.add(mpModel);
            }
            mAdapter.setList(list);
        }
    }

    /**
     * The incoming resList is ignored and a new list is made. One row is added per label in
     * purchase_related, in order; positions 0 to 6 take their value from a model field, and labels
     * past position 6 get a row whose value is never set.
     */
    private List<CompanyRes> relatePurcashes(List<CompanyRes> resList, StockDetailModel model, String[] purchase_related){
        resList = new ArrayList<CompanyRes>();
        for (int k = 0; k < purchase_related.length; k++) {

            CompanyRes relResModel = new CompanyRes();
            relResModel.setKey(purchase_related[k]);
            String purchase_value = "--";

            if(k == 0){
                // Each branch starts from the "--" default, and TextUtils.isEmpty is true for null
                // as well as "", so a missing field keeps the placeholder instead of showing an
                // empty cell.
                if (!TextUtils.isEmpty(model.getStockName())) purchase_value = model.getStockName();
                relResModel.setValue(purchase_value);

            } else if (k == 1) {
                if (!TextUtils.isEmpty(model.getStockCode()))
                    purchase_value = model.getStockCode();
                relResModel.setValue(purchase_value);

            } else if (k == 2) {
                if (!TextUtils.isEmpty(model.getBuyCode())) purchase_value = model.getBuyCode();
                relResModel.setValue(purchase_value);

            } else if (k == 3) {
                if (!TextUtils.isEmpty(model.getOnlAplDate()))
                    purchase_value = model.getOnlAplDate();
                relResModel.setValue(purchase_value);

            } else if (k == 4) {
                if (!TextUtils.isEmpty(model.getPayDate())) purchase_value = model.getPayDate();
                relResModel.setValue(purchase_value);

            } else if (k == 5) {
                // The rate goes through Double.parseDouble before formatting, so a non-numeric
                // string throws NumberFormatException, which nothing here catches; the formatted
                // number gets a % suffix.
                if (!TextUtils.isEmpty(model.getOnlLotRate()))
                    purchase_value = CowboyMathUtil.num2percent(Double.parseDouble(model.getOnlLotRate())) + "%";
                relResModel.setValue(purchase_value);

            } else if (k == 6) {
                if (!TextUtils.isEmpty(model.getListDate())) purchase_value = model.getListDate();
                relResModel.setValue(purchase_value);
            }
            resList.add(relResModel);
        }
        return  resList;
    }

    /**
     * Like relatePurcashes, pairs each issue_info label with a model field by position 0 to 7 and
     * falls back to "--" when the field is empty. The numeric fields go through Double.parseDouble
     * and CowboyMathUtil.num2percent and get a unit suffix (元, 倍, 万股 or 万元), while positions 6 and
     * 7 are copied as text. The same NumberFormatException rule holds for the parsed fields.
     */
    private List<CompanyRes> releaseInfo(List<CompanyRes> resList, StockDetailModel model, String[] issue_info){
        resList = new ArrayList<CompanyRes>();

        for (int m = 0; m < issue_info.length; m++) {
            CompanyRes mIssueResModel = new CompanyRes();
            mIssueResModel.setKey(issue_info[m]);
            String purchase_value = "--";

            if(m == 0){
                if (!TextUtils.isEmpty(model.getIssPrc()))
                    purchase_value = CowboyMathUtil.num2percent(Double.parseDouble(model.getIssPrc())) + "元";
                mIssueResModel.setValue(purchase_value);

            } else if (m == 1) {
                if (!TextUtils.isEmpty(model.getPe())) purchase_value = CowboyMathUtil.num2percent(Double.parseDouble(model.getPe())) + "倍";
                mIssueResModel.setValue(purchase_value);

            } else if (m == 2) {
                if (!TextUtils.isEmpty(model.getTtlShr()))
                    purchase_value = CowboyMathUtil.num2percent(Double.parseDouble(model.getTtlShr())) + "万股";
                mIssueResModel.setValue(purchase_value);

            } else if (m == 3) {
                if (!TextUtils.isEmpty(model.getOnlShr()))
                    purchase_value = CowboyMathUtil.num2percent(Double.parseDouble(model.getOnlShr())) + "万股";
                mIssueResModel.setValue(purchase_value);

            } else if (m == 4) {
                if (!TextUtils.isEmpty(model.getBuyCeil()))
                    purchase_value = CowboyMathUtil.num2percent(Double.parseDouble(model.getBuyCeil())) + "万股";
                mIssueResModel.setValue(purchase_value);

            } else if (m == 5) {
                if (!TextUtils.isEmpty(model.getCapCeil()))
                    purchase_value = CowboyMathUtil.num2percent(Double.parseDouble(model.getCapCeil())) + "万元";
                mIssueResModel.setValue(purchase_value);

            } else if (m == 6) {
                if (!TextUtils.isEmpty(model.getComBrief())) purchase_value = model.getComBrief();
                mIssueResModel.setValue(purchase_value);

            } else if (m == 7) {
                if (!TextUtils.isEmpty(model.getPriBiz())) purchase_value = model.getPriBiz();
                mIssueResModel.setValue(purchase_value);
            }
            resList.add(mIssueResModel);
        }

        return resList;
    }

    /**
     * Only the help item does anything: it opens the help page in an H5 screen through openH5Act.
     * The method returns false for every item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        if (itemId == R.id.menu_new_stock_detail_help) {

            String url = "https://mact.stocks.example/app/hui/MT-40/changJianWenTi.html";
            openH5Act(url, false);

        }

        return false;
    }


}
