/*
 * Lists the user's gold trade details in a ListView and loads them in batches through
 * GoldDetailAsyncTask. The first request passes "0" as the oldest id. Each tap on the footer row
 * passes the id of the last loaded item. doMessage appends each batch to dataList, which the
 * adapter shows. A batch that is empty or has fewer than 5 items turns the footer into a
 * "finished" label and makes it unclickable.
 */
package cn.ralrator.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.GoldDetailAdapter;
import cn.ralrator.live.asyncTask.GoldDetailAsyncTask;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.model.TradeDetail;
import cn.ralrator.live.protocol.to.MyGoldDetailResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GoldDetailActivity extends BasicActivity {
    /**
     * Holds every loaded batch in order. The adapter is given this list, and doMessage grows it
     * with addAll.
     */
    private List<TradeDetail> dataList = new ArrayList<TradeDetail>();
    private GoldDetailAdapter adapter = null;
    /**
     * Found by the same id as goldDetailListView, so both fields point to the same ListView.
     */
    private ListView goldDetail = null;
    private ListView goldDetailListView;
    private View more;
    private TextView loadingMoreGlodDetail;
    public static final String TAG = "GoldDetailActivity";
    private LoadingView loadingView;
    /**
     * Set when a footer tap sends a request and cleared by doMessage on any reply, so only one
     * footer request runs at a time.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gold_detail_activity);
        goldDetailListView = (ListView) findViewById(R.id.goldDetailListView);
        initToolbar();
        initView();
        // The footer is attached before setAdapter is called just below, which is the order
        // ListView expects for footer views.
        setMoreCtrl();

        adapter = new GoldDetailAdapter(this);
        adapter.setDataList(dataList);

        goldDetail.setAdapter(adapter);
        reqestService("0");
    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.gold_detail);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setMoreCtrl() {
        // 设置更多控件
        LayoutInflater inflate = LayoutInflater.from(getApplicationContext());
        more = inflate.inflate(R.layout.gold_detail_more, null);
        loadingMoreGlodDetail = (TextView) more.findViewById(R.id.loading_more_glod_detail);
        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The guard skips taps while a request is pending or the list is empty. The last
                // item's id becomes the cursor for the next, older batch.
                if (!loadingMore && adapter.getCount() > 0) {
                    loadingMore = true;
                    int count = adapter.getCount();
                    TradeDetail detail = (TradeDetail) adapter.getItem(count - 1);
                    String id = detail.getId();
                    reqestService(id);
                }
            }
        });
        goldDetailListView.addFooterView(more);

    }

    protected void reqestService(String id) {
        // The analytics event is logged for every request, including the first one sent from
        // onCreate.
        MobclickAgent.onEvent(this, ClickEnum.add_more_gold_detail.getId());
        GoldDetailAsyncTask asyn = new GoldDetailAsyncTask();
        asyn.setOldestId(id);

        asyn.setHandler(handler);
        asyn.execute();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        loadingView = findViewById(R.id.lv_gold_detail);
        goldDetail = (ListView) findViewById(R.id.goldDetailListView);

    }

    @Override
    protected void doMessage(Message msg) {
        // The loader and the loading flag are reset before any check, so a failed or empty reply
        // still allows another footer tap.
        loadingView.setVisibility(View.GONE);
        loadingMore = false;
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        if (status == null) {
            Toast.makeText(this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            return;
        }
        if (msg.what == CowboyHandlerKey.GOLD_DETAIL_HANDLER_KEY) {
            MyGoldDetailResponse items = (MyGoldDetailResponse) bundle.get("tradeList");
            if (items != null) {

                if ("1200".equals(status)) {
                    List<TradeDetail> tradeList = items.getTradeList();
                    // An empty batch ends paging without changing the list.
                    if (tradeList == null || tradeList.isEmpty()) {
                        more.setClickable(false);
                        loadingMoreGlodDetail.setText(this.getString(R.string.load_finished));
                    } else {
                        this.dataList.addAll(tradeList);
                        adapter.setDataList(this.dataList);
                        adapter.notifyDataSetChanged();
                        // Example: a batch of 3 items is appended and paging ends, while a batch
                        // of 5 keeps the footer clickable.
                        if (tradeList.size() < 5) {
                            more.setClickable(false);
                            loadingMoreGlodDetail.setText(this.getString(R.string.load_finished));
                        }
                    }
                } else {
                    // A non-success status shows its status info only when the response carries a
                    // status object.
                    if (items.getResponseStatus() != null)
                        Toast.makeText(this, items.getResponseStatus().getStatusInfo(), Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CowboyAgent.pageOn("GOLD_DETAIL","0","","1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("GOLD_DETAIL","0","","1");
    }
}
