/*
 * Shows a list of stock-picking conditions and a grid of hot fusion picks. Both are loaded by two
 * background tasks that onCreate starts, and both report back through the shared handler to
 * doMessage. The condition adapter reports the current selection through a callback, which stores
 * it, updates the counter text and turns the check button on or off. Tapping the enabled button
 * sends the selection to QueryResultActivity as a parcelable list under "select". doMessage routes
 * replies by message.what: a missing status means no network, "10000" means success, and any other
 * status means the load failed.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.listener.CallBcack;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.SelectAdapter;
import cn.ralrator.live.adapter.StockMixedAdapter;
import cn.ralrator.live.asyncTask.ConditionAsyncTask;
import cn.ralrator.live.asyncTask.StockMixedInitAyncTask;
import cn.ralrator.live.customview.MyGridView;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.model.ConditionsModel;
import cn.ralrator.live.model.SelectResultModel;
import cn.ralrator.live.model.StockMixedInit;
import cn.ralrator.live.protocol.to.ConditionResponse;
import cn.ralrator.live.protocol.to.StockMixedInitResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 选股条件(可点击选择多个条件)
 */
public class StockConditionActivity extends BasicActivity implements View.OnClickListener {
    /**
     * Bottom bar holding the counter and the check button; hidden when the condition load fails or
     * returns nothing.
     */
    private RelativeLayout bottom;
    private TextView tv_select_num, tv_select_result_check,tv_select_type,tv_empty_mixed;
    private SelectAdapter mAdapter;
    private LinearLayout ll_loading_result;
    private TextView tv_loading_result;
    private ImageView iv_loading_result;
    private NestedScrollView scrollView;
    /**
     * Latest selection handed over by the adapter callback; null until the first callback, and
     * read by onClick.
     */
    private List<SelectResultModel> resultModels;
    private StockMixedAdapter mixedAdapter;
    private MyGridView gv_stock_mixed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_condition);
        // The views are bound before either task starts because doMessage touches them when the
        // replies arrive.
        initView();
        initRecyleView();//设置recycleview
        getMixedInitData();//热点融合选股初始化数据
        getDataFromService();//获取服务器数据

    }

    private void initView() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.stock_condition);
        mToolbar.setNavigationIcon(R.drawable.back_dark_selector);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_select_type = (TextView) findViewById(R.id.tv_select_type);
        tv_empty_mixed = (TextView) findViewById(R.id.tv_empty_mixed);
        gv_stock_mixed = (MyGridView) findViewById(R.id.gv_stock_mixed);
        mixedAdapter = new StockMixedAdapter(this);
        gv_stock_mixed.setAdapter(mixedAdapter);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
    }

    private void initRecyleView() {
        bottom = (RelativeLayout) findViewById(R.id.bottomStockCondition);
        ll_loading_result = (LinearLayout) findViewById(R.id.ll_loading_result);
        tv_loading_result = (TextView) findViewById(R.id.tv_loading_result);
        iv_loading_result = (ImageView) findViewById(R.id.iv_loading_result);
        //已选条件数量(默认0)
        tv_select_num = (TextView) findViewById(R.id.tv_select_num);
        // Starts at 0 in the highlighted colour until the adapter callback first reports a
        // selection.
        tv_select_num.setText(Html.fromHtml("已选择<font color='#cd413a'>0</font>条件"));

        //查看已选条件按钮
        tv_select_result_check = (TextView) findViewById(R.id.tv_select_result_check);
        tv_select_result_check.setOnClickListener(this);
        // Disabled after setOnClickListener, which would otherwise leave the view clickable; the
        // selected state is kept equal to clickable.
        tv_select_result_check.setClickable(false);//不可用
        tv_select_result_check.setSelected(false);

        //条件列表
        RecyclerView mConditionsRv = (RecyclerView) findViewById(R.id.rv_conditions);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mConditionsRv.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mConditionsRv.setHasFixedSize(true);
        mAdapter = new SelectAdapter(this);
        mConditionsRv.setAdapter(mAdapter);
        mConditionsRv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 20, R.color.bg_color));
        mConditionsRv.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setCallBcack(new CallBcack() {
            @Override
            public void sendResult(List<SelectResultModel> resultModel) {
                // Keeps the adapter's list itself, so onClick sends whatever the last callback
                // supplied.
                resultModels = resultModel;
                int num = resultModel.size();
                String numStr = "已选择<font color='#cd413a'>" + num + "</font>条件";
                tv_select_num.setText(Html.fromHtml(numStr));
                // With 3 selected the counter reads 3 and the button is enabled; a count of 0
                // turns it back off.
                if (num > 0) {
                    tv_select_result_check.setClickable(true);
                    tv_select_result_check.setSelected(true);
                } else {
                    tv_select_result_check.setClickable(false);
                    tv_select_result_check.setSelected(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_result_check:
                // Guards the case where the button is clicked before any callback or after the
                // selection is cleared.
                if (resultModels == null || resultModels.size() == 0) {
                    return;
                }
                Intent intent = new Intent(StockConditionActivity.this, QueryResultActivity.class);
                Bundle bundle = new Bundle();
                // The cast only works if the callback passes an ArrayList, which
                // putParcelableArrayList requires.
                ArrayList arrayList = (ArrayList) resultModels;
                bundle.putParcelableArrayList("select", arrayList);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    private void getDataFromService() {
        // The task gets the handler in its constructor, and its reply is handled under what 0x1024
        // in doMessage.
        new ConditionAsyncTask(handler).execute();
    }

    /**
     * 获取热点融合选股初始化数据
     */
    private void getMixedInitData(){
        // This task gets the handler through a setter, so the setter must run before execute;
        // replies arrive under STOCK_MIXED_INIT_HANDLER_KEY.
        StockMixedInitAyncTask task = new StockMixedInitAyncTask();
        task.setHandler(handler);
        task.execute();
    }
    /**
     * Runs for each reply from both tasks; status and response are read from the message's data
     * bundle.
     */
    @Override
    protected void doMessage(Message message) {
        Bundle dataBundle = message.getData();
        String status = dataBundle.getString("status");
        // A missing status from either task hides the whole scroll view and shows the no-network
        // state, so even a failed grid load blanks the condition list.
        if (status == null) {
            scrollView.setVisibility(View.GONE);
            ll_loading_result.setVisibility(View.VISIBLE);
            iv_loading_result.setImageResource(R.drawable.no_network);
            tv_loading_result.setText(getString(R.string.no_network));
            return;
        }

        if (message.what == 0x1024) {
            ConditionResponse response = (ConditionResponse) dataBundle.getParcelable("response");
            // A null response returns without changing any view, leaving whatever state was last
            // shown.
            if (response == null) {
                return;
            }
            if ("10000".equals(status)) {
                ArrayList<ConditionsModel> initConditions = response.getInitConditions();
                // An empty or missing condition list hides the list and the bottom bar and shows
                // the no-data image.
                if (initConditions == null || initConditions.size() == 0) {
                    ll_loading_result.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    iv_loading_result.setImageResource(R.drawable.no_data);
                    tv_loading_result.setText(getString(R.string.noData));
                    return;
                }
                // On success the condition list is shown and the loading panel is hidden; the
                // counter is updated only by the adapter callback.
                mAdapter.setList(initConditions);
                scrollView.setVisibility(View.VISIBLE);
                ll_loading_result.setVisibility(View.GONE);
                bottom.setVisibility(View.VISIBLE);
            } else {
                // Any status other than "10000" hides the list and the bottom bar and shows the
                // load-failed state.
                scrollView.setVisibility(View.GONE);
                ll_loading_result.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.GONE);
                iv_loading_result.setImageResource(R.drawable.load_failed);
                tv_loading_result.setText(getString(R.string.load_failed));
            }
        } else if (message.what == CowboyHandlerKey.STOCK_MIXED_INIT_HANDLER_KEY){
            StockMixedInitResponse response = (StockMixedInitResponse) dataBundle.getParcelable("response");
            if (response == null) {
                return;
            }
            if ("10000".equals(status)) {
                ArrayList<StockMixedInit> initConditions = response.getInitConditions();
                String hotGroup= response.getHotGroup();
                // A null or empty hot group name leaves the title blank instead of showing null.
                tv_select_type.setText(TextUtils.isEmpty(hotGroup)?"":hotGroup);
                // An empty grid list only swaps the grid for the no-data text; the condition list
                // is unaffected.
                if (initConditions == null || initConditions.size() == 0) {
                    tv_empty_mixed.setVisibility(View.VISIBLE);
                    tv_empty_mixed.setText(getString(R.string.noData));
                    gv_stock_mixed.setVisibility(View.GONE);
                    return;
                }
                mixedAdapter.setList(initConditions);
                tv_empty_mixed.setVisibility(View.GONE);
                gv_stock_mixed.setVisibility(View.VISIBLE);
            } else {
                // A failed grid load shows the no-network text but leaves the grid's current
                // visibility as it was.
                tv_empty_mixed.setVisibility(View.VISIBLE);
                tv_empty_mixed.setText(getString(R.string.no_network));
            }
        }
    }
}
