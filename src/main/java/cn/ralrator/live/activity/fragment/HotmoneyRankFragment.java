/*
 * Shows a ranked list of branches for a chosen period and opens detail screens from it. findView
 * sets up the RecyclerView, adapter and period radio group, then requests period "1"; each radio
 * change requests "1", "3", "5" or "10" through a new HotMoneyRankAsyncTask. Replies arrive in
 * doMessage, which either hands the branch list to the adapter or swaps the list for a result
 * panel with a no-network or no-data image and text. The adapter calls back through sendResult for
 * a branch and sendRecent for a stock, each starting a detail activity.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.IndividualDetailActivity;
import cn.ralrator.live.activity.RankDetailActivity;
import cn.ralrator.live.adapter.HotmoneyRankAdapter;
import cn.ralrator.live.asyncTask.HotMoneyRankAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.model.RecentStockModel;
import cn.ralrator.live.model.StockRankModel;
import cn.ralrator.live.protocol.to.StockRankResponse;

import java.util.ArrayList;

public class HotmoneyRankFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, HotmoneyRankAdapter.CallBack{

    private RecyclerView recyclerView;
    /**
     * Holds the displayed rows; doMessage replaces its list with each successful reply.
     */
    private HotmoneyRankAdapter mAdapter;
    /**
     * Panel shown in place of the list when there is no network or no data; the text and image
     * views below hold its message and picture.
     */
    private LinearLayout ll_loading_result;
    private TextView tv_loading_result;
    private ImageView iv_loading_result;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rankFragmentView = inflater.inflate(R.layout.fragment_hotrank_sotck, container, false);
        findView(rankFragmentView);
        return rankFragmentView;
    }

    /**
     * Runs from onCreateView, so the first request starts as soon as the view is inflated;
     * doMessage relies on the views stored here.
     */
    private void findView(View rankFragmentView) {
        ll_loading_result = rankFragmentView.findViewById(R.id.ll_loading_result);
        tv_loading_result = rankFragmentView.findViewById(R.id.tv_loading_result);
        iv_loading_result = rankFragmentView.findViewById(R.id.iv_loading_result);

        recyclerView = rankFragmentView.findViewById(R.id.lv_hotrank_stocks);
        RadioGroup rg_stock_select = rankFragmentView.findViewById(R.id.rg_stock_select);
        rg_stock_select.setOnCheckedChangeListener(this);
        // The cast requires the group's first child to be a RadioButton; checking it selects the
        // first period when the screen opens.
        RadioButton rb_tab_now = (RadioButton) rg_stock_select.getChildAt(0);
        rb_tab_now.setChecked(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        mAdapter = new HotmoneyRankAdapter(mActivity, this);
        recyclerView.setAdapter(mAdapter);
        // Adds a divider coloured bg_color between rows of the vertical list.
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, 20 ,R.color.bg_color));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        requestStocksInfo("1");
    }

    /**
     * A new task is built per request because an AsyncTask can execute only once; type is the
     * period string that the radio buttons map to.
     */
    private void requestStocksInfo(String type){
        HotMoneyRankAsyncTask asyncTask = new HotMoneyRankAsyncTask();
        asyncTask.setHandler(handler);
        asyncTask.setType(type);
        asyncTask.execute();
    }

    /**
     * A null status is treated as a failed connection and shown as the no-network panel; after
     * that, only STOCK_RANK_HANDLER_KEY messages are handled.
     */
    @Override
    protected void doMessage(Message message) {
        Bundle data = message.getData();
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        if (status == null) {
            recyclerView.setVisibility(View.GONE);
            ll_loading_result.setVisibility(View.VISIBLE);
            iv_loading_result.setImageResource(R.drawable.no_network);
            tv_loading_result.setText(getString(R.string.no_network));
            return;
        }

        if (message.what == CowboyHandlerKey.STOCK_RANK_HANDLER_KEY) {
            StockRankResponse response = data.getParcelable("response");
            // A non-"10000" status or a missing response hides the current list and shows the
            // status message in its place.
            if (response == null || !"10000".equals(status)) {
                recyclerView.setVisibility(View.GONE);
                ll_loading_result.setVisibility(View.VISIBLE);
                iv_loading_result.setImageResource(R.drawable.no_data);
                tv_loading_result.setText(statusInfo != null ? statusInfo : getString(R.string.noData));
                return;
            }
            ArrayList<StockRankModel> stockRankModels = response.getBranchList();
            // A successful reply with a null or empty branch list shows the no-data panel with the
            // default text rather than statusInfo.
            if(null == stockRankModels || stockRankModels.size() == 0){
                recyclerView.setVisibility(View.GONE);
                ll_loading_result.setVisibility(View.VISIBLE);
                iv_loading_result.setImageResource(R.drawable.no_data);
                tv_loading_result.setText(getString(R.string.noData));
            }else{
                // Success shows the list again and hides the panel, undoing any earlier error
                // state.
                recyclerView.setVisibility(View.VISIBLE);
                mAdapter.setList(stockRankModels);
                ll_loading_result.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Maps each period button to the type string sent with the request: today is "1", then
        // "3", "5" and "10"; any other id sends nothing.
        switch (checkedId){
            case R.id.btn_stock_today:
                requestStocksInfo("1");
                break;
            case R.id.btn_stock_three:
                requestStocksInfo("3");
                break;
            case R.id.btn_stock_five:
                requestStocksInfo("5");
                break;
            case R.id.btn_stock_ten:
                requestStocksInfo("10");
                break;
            default:
                break;
        }
    }

    @Override
    public void sendResult(StockRankModel model) {
        Intent intent = new Intent(mActivity, RankDetailActivity.class);
        intent.putExtra("branchName", model.getBranchName());
        intent.putExtra("branchCode", model.getBranchCode());
        startActivity(intent);
    }

    @Override
    public void sendRecent(RecentStockModel stockModel) {
        Intent intent = new Intent(mActivity, IndividualDetailActivity.class);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockModel.getStockName());
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockModel.getStockCode());
        startActivity(intent);
    }
}
