/*
 * Loads one stock's company profile in the background and lists it as label-value rows in a
 * ListView. The request goes through CompanyInfocAyncTask, which posts to the activity handler,
 * and doMessage turns the reply into rows or shows the no-data view. Labels come from a
 * string-array resource and values from the model getters, matched by index.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.CompanyResAdapter;
import cn.ralrator.live.asyncTask.CompanyInfocAyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.CompanyInfoModel;
import cn.ralrator.live.model.CompanyRes;
import cn.ralrator.live.protocol.to.CompanyInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * F10 公司资料：把上市公司简介的每一项按"名称-值"逐行列出。
 */
public class CompanyResActivity extends BasicActivity {

    private String stockCode;
    private String stockName;
    private CompanyResAdapter adapter;
    private TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_res);
        Intent intent = getIntent();
        stockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE);
        stockName = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME);
        initToolbar();
        ListView listView = (ListView) findViewById(R.id.lv_company_res);
        adapter = new CompanyResAdapter(this);
        listView.setAdapter(adapter);
        tvNoData = (TextView) findViewById(R.id.tv_nodata_company_res);
        getInfoData();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Strips "zs" from the code for the title, so "zs000001" shows as "000001"; a missing code
        // shows empty parentheses.
        String code = TextUtils.isEmpty(stockCode) ? "" : stockCode.replace("zs", "");
        toolbar.setTitle(stockName + "(" + code + ")-" + getStr(R.string.company_res_title));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void getInfoData() {
        CompanyInfocAyncTask task = new CompanyInfocAyncTask();
        task.setStockCode(stockCode);
        // The handler is set before execute so the reply reaches doMessage.
        task.setHandler(handler);
        task.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        if (msg.what != CowboyHandlerKey.F10_COMPANY_INFO_HANDLER_KEY) return;
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        // A missing status is treated as a connection failure, and the list is left untouched.
        if (status == null) {
            showToast(R.string.tip_connect_io_exception);
            return;
        }
        CompanyInfoResponse response = bundle.getParcelable("response");
        // Success needs the "10000" status and a non-null company model; anything else shows the
        // no-data view and the status text.
        if ("10000".equals(status) && response != null && response.getCompanyInfo() != null) {
            adapter.setList(toResList(response.getCompanyInfo()));
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            showToast(bundle.getString("statusInfo"));
        }
    }

    /**
     * One row per field, labelled from company_res_keys in the same order.
     */
    private List<CompanyRes> toResList(CompanyInfoModel info) {
        // The array order must match the getter order in values, or labels land on the wrong
        // values.
        String[] keys = getResources().getStringArray(R.array.company_res_keys);
        String[] values = {info.getCompanyName(), info.getCompanyHisname(), info.getListDate(),
                info.getIssPrc(), info.getNewShr(), info.getCsrcInDU(), info.getProvience(), info.getCity(),
                info.getOfficeAddr(), info.getLegPerson(), info.getCtrhldName(), info.getCtrlName(),
                info.getFinalName(), info.getPriBiz()};
        List<CompanyRes> list = new ArrayList<>();
        // The loop stops at the shorter array; with 12 labels, for example, only the first 12 of
        // the 14 values are shown.
        for (int i = 0; i < keys.length && i < values.length; i++) {
            CompanyRes res = new CompanyRes();
            res.setKey(keys[i]);
            // A null getter result is passed to the row as is.
            res.setValue(values[i]);
            list.add(res);
        }
        return list;
    }
}
