/*
 * Shows a paged list of prize records that TurntableMyListWinsAsyncTask fetches and sends back as
 * handler messages to doMessage. A TURNTABLE_MY_WINS result picks which ViewStub to inflate: the
 * list if the page has items, or an empty-state view if not. TURNTABLE_MY_WINS_MORE results are
 * appended to the list. previousId holds the id of the last item received and is sent with each
 * request to ask for the page after it. The adapter's loading flag stops the scroll listener from
 * firing another request while one is still pending.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.TurntableHistoryAdapter;
import cn.ralrator.live.asyncTask.TurntableMyListWinsAsyncTask;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.model.PrizeItemModel;
import cn.ralrator.live.protocol.to.TurntableListWinsResponse;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.Utils;

/**
 * 我的大奖记录
 */
public class TurntableHistoryActivity extends BasicActivity {
    // UI
    private LinearLayout layoutRoot;
    /**
     * Stays null until a first page with items inflates the list, which is why doMessage checks it
     * before clearing the loading flag.
     */
    private TurntableHistoryAdapter adapter;
    private LoadingView loadingView;
    // 数据
    private String previousId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turntable_history);

        initView();
        // The first request goes out with previousId still empty, before any list view exists.
        requestMyListWins();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CowboyAgent.pageOn("MY_HISTORY_PRIZE", "0", "", "1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("MY_HISTORY_PRIZE", "0", "", "1");
    }

    private void initView() {
        layoutRoot = findViewById(R.id.activity_turntable_history);
        loadingView = findViewById(R.id.lv_turn_my_list);

        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_history_turntable);
        toolbar.setTitle(getResources().getString(R.string.turntable_winning_record));
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.back_dark_selector));
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    /**
     * 初始化列表
     */
    private void initRecyclerVew() {
        layoutRoot.setBackgroundResource(R.drawable.turntable_record_bg);
        // The list sits in a ViewStub and is inflated only once a first page with items arrives,
        // and the record background is set at the same moment.
        RecyclerView recyclerView = (RecyclerView) ((ViewStub) findViewById(R.id.vs_turn_history_rv)).inflate();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new TurntableHistoryAdapter(this);
        recyclerView.setAdapter(adapter);

        //上拉加载
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires when the last item is on screen. For example, with 10 items and the last
                // visible position at 9, the check is 9 + 1 == 10. It also needs the adapter to
                // report more data and no load in progress.
                if (adapter.getItemCount() == ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1
                        && adapter.isHasMoreData() && !adapter.isLoading()) {
                    requestMyListWins();
                    // The flag is set straight after sending so later scroll events in the same
                    // gesture do not send duplicate requests. doMessage clears it when the
                    // response arrives.
                    adapter.setLoading(true);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // 点击事件
        adapter.setOnItemClickListener((view, model) -> {
            // JIFEN prizes open the score screen and COUPON prizes open the coupon web page. Any
            // other prize type ignores the click.
            if (model == null) return;

            if ("JIFEN".equals(model.getPrizeType())) {
                openAct(ScoreActivity.class); // 去我的积分
            } else if ("COUPON".equals(model.getPrizeType())) {
                openWebViewActivity("https://m.app.example/activity/coupon/index", getResources().getString(R.string.my_coupons_web)); // 去我的优惠券列表
            }
        });
    }

    /**
     * 无内容时
     */
    private void initNoData() {
        // The empty state clears the list background and inflates the other stub. It is then
        // stretched to full size and centred with FrameLayout params.
        layoutRoot.setBackgroundDrawable(null);
        ViewStub viewStub = findViewById(R.id.vs_turn_history_no);
        View noContentView = viewStub.inflate();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        noContentView.setLayoutParams(layoutParams);

        // 文字
        TextView tvNo = noContentView.findViewById(R.id.tv_name);
        tvNo.setText(R.string.turntable_winning_record_no);
    }

    @Override
    protected void doMessage(Message msg) {
        // The loading spinner is hidden for every response, including failures.
        loadingView.setVisibility(View.GONE);
        // For load-more responses the flag is cleared before any status check. This way a failed
        // or status-less response still allows a later scroll to retry.
        if (msg.what == CowboyHandlerKey.TURNTABLE_MY_WINS_MORE && adapter != null) adapter.setLoading(false);
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");

        // A missing status is treated as a connection failure, and nothing else is changed.
        if (status == null) {
            Toast.makeText(this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            return;
        }

        // "1200" is the only status handled as success. Any other status shows the server's
        // statusInfo.
        if (status.equals("1200")) {
            // 刷新
            if (msg.what == CowboyHandlerKey.TURNTABLE_MY_WINS) {
                TurntableListWinsResponse response = bundle.getParcelable("turntable_my_wins");
                if (response != null && !Utils.isListEmpty(response.getSingleData())) {
                    initRecyclerVew();
                    adapter.setList(response.getSingleData());
                    // 赋值 previousId
                    PrizeItemModel model = response.getSingleData().get(response.getSingleData().size() - 1);
                    if (!TextUtils.isEmpty(model.getId())) {
                        previousId = model.getId();
                    }
                } else {
                    // 无数据
                    initNoData();
                }
            }
            // 加载更多
            else if (msg.what == CowboyHandlerKey.TURNTABLE_MY_WINS_MORE) {
                if (adapter != null) adapter.setLoading(false);
                TurntableListWinsResponse response = bundle.getParcelable("turntable_my_wins");
                if (response != null) {
                    // The page is handed to the adapter even when it is empty. The cursor only
                    // moves when the page has items.
                    adapter.appendList(response.getSingleData());
                    // 赋值 previousId
                    if (!Utils.isListEmpty(response.getSingleData())) {
                        PrizeItemModel model = response.getSingleData().get(response.getSingleData().size() - 1);
                        if (!TextUtils.isEmpty(model.getId())) {
                            previousId = model.getId();
                        }
                    }

                }
            }


        } else {
            Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 我的奖品列表
     */
    private void requestMyListWins() {
        TurntableMyListWinsAsyncTask listWinsAsyncTask = new TurntableMyListWinsAsyncTask();
        listWinsAsyncTask.setHandler(handler);
        // An empty previousId is used for the first page, and afterwards the last id received.
        listWinsAsyncTask.setPreviousId(previousId);
        listWinsAsyncTask.execute();
    }

    /**
     * 前往优惠券列表
     */
    private void openWebViewActivity(String url, String title) {
        // The web page opens only when both url and title are non-empty, and sharing is turned off
        // for it.
        if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)){
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("shareAble", false);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }
}
