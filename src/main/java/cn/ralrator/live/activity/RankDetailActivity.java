/*
 * Shows the rank detail for one branch whose name and code arrive as intent extras. onCreate binds
 * the views and two list adapters, then starts an async request keyed by the branch code. The task
 * reports back through the inherited handler. doMessage switches between the detail layout and a
 * shared result panel that shows a no-network, no-data or load-failed image and text. Only a
 * successful reply that carries a branch object reaches setDataList, which fills the adapters.
 */
package cn.ralrator.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.ralrator.live.R;
import cn.ralrator.live.adapter.RankHistoryAdapter;
import cn.ralrator.live.adapter.RankOnListAdapter;
import cn.ralrator.live.asyncTask.HotMoneyRankDetailAsyncTask;
import cn.ralrator.live.customview.ScrollListViewCustomView;
import cn.ralrator.live.model.RankDetailModel;
import cn.ralrator.live.model.RankHistoryModel;
import cn.ralrator.live.model.RankStockModel;
import cn.ralrator.live.protocol.to.StockRankDetailResponse;
import cn.ralrator.live.CowboyHandlerKey;

import java.util.List;

public class RankDetailActivity extends BasicActivity implements View.OnClickListener {

    private CoordinatorLayout cl_rank_detail;
    private LinearLayout ll_loading_result;
    private TextView tv_loading_result;
    private ImageView iv_loading_result;
    private String branchName;
    private String branchCode;
    private RankOnListAdapter onListAdapter;
    private RankHistoryAdapter historyAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_detail);
        // Either extra may be null; a null name shows as empty text, and a null code is handed to
        // the task unchanged.
        branchName = getIntent().getStringExtra("branchName");
        branchCode = getIntent().getStringExtra("branchCode");
        // initView must run before the request starts, because doMessage and setDataList use the
        // views and adapters it assigns.
        initView();
        getDataFromService();
    }

    private void initView() {
        TextView tv_branchName = ((TextView) findViewById(R.id.tv_branchName));
        tv_branchName.setText(branchName);

        ImageView iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        cl_rank_detail = (CoordinatorLayout) findViewById(R.id.cl_rank_detail);
        ll_loading_result = (LinearLayout) findViewById(R.id.ll_loading_result);
        tv_loading_result = (TextView) findViewById(R.id.tv_loading_result);
        iv_loading_result = (ImageView) findViewById(R.id.iv_loading_result);

        ScrollListViewCustomView lv_rank_stock = (ScrollListViewCustomView) findViewById(R.id.lv_rank_stock);
        ScrollListViewCustomView lv_history_stock = (ScrollListViewCustomView) findViewById(R.id.lv_history_stock);
        onListAdapter = new RankOnListAdapter(this);
        lv_rank_stock.setAdapter(onListAdapter);
        historyAdapter = new RankHistoryAdapter(this);
        lv_history_stock.setAdapter(historyAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_back) {
            this.finish();
        }
    }

    private void getDataFromService() {
        HotMoneyRankDetailAsyncTask hotMoneyRankDetailAsyncTask = new HotMoneyRankDetailAsyncTask();
        // The handler comes from BasicActivity; results arrive as a Message whose Bundle carries
        // "status" and "response", and doMessage reads both.
        hotMoneyRankDetailAsyncTask.setHandler(handler);
        hotMoneyRankDetailAsyncTask.setBranchCode(branchCode);
        hotMoneyRankDetailAsyncTask.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle b = msg.getData();
        String status = b.getString("status");
        // The missing-status check comes before the message key check, so any message without a
        // status switches to the no-network panel whatever its what value is.
        if (status == null) {
            cl_rank_detail.setVisibility(View.GONE);
            ll_loading_result.setVisibility(View.VISIBLE);
            iv_loading_result.setImageResource(R.drawable.no_network);
            tv_loading_result.setText(getString(R.string.no_network));
            return;
        }
        if (msg.what == CowboyHandlerKey.STOCK_RANK_DETAIL_HANDLER_KEY) {
            StockRankDetailResponse response = b.getParcelable("response");
            // A null response leaves the screen unchanged, so whatever was visible before the
            // reply stays visible.
            if (response != null) {
                // Only the status string "10000" counts as success; any other value shows the
                // load-failed panel.
                if ("10000".equals(status)) {
                    RankDetailModel branch = response.getBranch();
                    if (branch != null) {
                        ll_loading_result.setVisibility(View.GONE);
                        cl_rank_detail.setVisibility(View.VISIBLE);
                        setDataList(branch);
                    } else {
                        cl_rank_detail.setVisibility(View.GONE);
                        ll_loading_result.setVisibility(View.VISIBLE);
                        iv_loading_result.setImageResource(R.drawable.no_data);
                        tv_loading_result.setText(getString(R.string.noData));
                    }
                } else {
                    cl_rank_detail.setVisibility(View.GONE);
                    ll_loading_result.setVisibility(View.VISIBLE);
                    iv_loading_result.setImageResource(R.drawable.load_failed);
                    tv_loading_result.setText(getString(R.string.load_failed));
                }
            }
        }

    }

    private void setDataList(RankDetailModel branch) {
        List<RankHistoryModel> history = branch.getHistory();
        List<RankStockModel> stocks = branch.getStocks();
        // A null or empty list is skipped, so the matching adapter keeps what it already held and
        // setList is never called with nothing.
        if (history != null && history.size() != 0) {
            onListAdapter.setList(history);
        }
        if (stocks != null && stocks.size() != 0) {
            historyAdapter.setList(stocks);
        }
    }
}
