/*
 * Shows the paged trade history for one sqaId, fetched with BetaHistoryAsyncTask, whose replies
 * are handled in doMessage. onCreate sends the first request, so setSqaId has to be called before
 * the fragment is created. The BETA_HISTORY reply fills the adapter through dealResponse and
 * records the newest and oldest stock pool ids. Scrolling past the last item then asks for entries
 * older than oldestId, and each BETA_HISTORY_OLDEST reply appends them and moves oldestId down.
 * Pull-down only ends the refresh animation and fetches nothing.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.BetaHistoryAdapter;
import cn.ralrator.live.asyncTask.BetaHistoryAsyncTask;
import cn.ralrator.live.customview.WrapRecyclerView;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.customview.pullfresh.PullToRefreshBase;
import cn.ralrator.live.customview.pullfresh.PullToRefreshRecyclerView;
import cn.ralrator.live.model.AlphaStockModel;
import cn.ralrator.live.protocol.to.AlphaGoldBHistoryStockResponse;
import cn.ralrator.live.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BetaHistoryFragment extends BaseFragment {

    private static final String SQA_ID = "sqa_id";

    private Context mContext;
    private BetaHistoryAdapter adapter;
    /**
     * A page with at least this many entries counts as full, so more may follow; fewer means the
     * end was reached.
     */
    private final int DATA_MAX_SIZE = 5;

    private WrapRecyclerView recyclerView;
    private LoadingView loadView;
    private ViewStub vsNoData;
    private View viewNoData;

    /**
     * Blocks a second older-entry request until a BETA_HISTORY_OLDEST reply arrives, whatever its
     * status.
     */
    private boolean isLoading = false;

    //下拉刷新
    private PullToRefreshRecyclerView rvRefresh;

    //历史数据提示
    private ProgressBar progressBar;
    private TextView tvNoData;
    private View footerView;

    private String sqaId;
    /**
     * Null on the first request, then taken from the first entry of the first reply.
     */
    private String latestId;
    /**
     * The id of the last entry loaded, used as the cursor for older pages.
     */
    private String oldestId;
    /**
     * Starts false, so no older-entry request can fire until a full first page has arrived.
     */
    private boolean hasMoreData;

    public void setSqaId (String sqaId) {
        this.sqaId = sqaId;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getContext();
        //首次请求网络，获取sqaId对应的历史数据
        requestService(sqaId, latestId, null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching, so the root's layout params are applied.
        View view = inflater.inflate(R.layout.fragment_beta_transaction_history, container, false);
        loadView = (LoadingView) view.findViewById(R.id.lv_beta_history);
        vsNoData = (ViewStub) view.findViewById(R.id.vs_no);
        initRecyclerView(view);
        setLastUpdateTime();
        return view;
    }

    private void initRecyclerView(View view) {
        rvRefresh = (PullToRefreshRecyclerView) view.findViewById(R.id.rv_history);
        rvRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WrapRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WrapRecyclerView> refreshView) {
                //下拉时不刷新数据，直接结束刷新状态
                rvRefresh.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WrapRecyclerView> refreshView) {

            }
        });

        recyclerView = rvRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Declares that item changes do not alter the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滚动的是否是最后一个位置
                int listSize = adapter.getItemCount();
                int lastPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Fires only when the last visible position equals the item count, one past the
                // adapter's last index, while scrolling down with no load running and more data
                // expected; with 5 items, position 5 must be visible.
                if(lastPosition == listSize && dy > 0 && !isLoading && hasMoreData){
                    //检测到滚动，滚动向上
                    isLoading = true;
                    requestService(sqaId,null,oldestId);
                }
            }
        });
        // The listener above reads adapter only when a scroll happens, and by then this assignment
        // has run.
        adapter = new BetaHistoryAdapter(mContext);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing until addFooterView has created the footer views; otherwise it shows either the
     * spinner with the loading text, or only the end-of-data text.
     */
    private void showFooterView (boolean hasMoreData) {
        if (progressBar != null && tvNoData != null) {
            if (hasMoreData) {
                progressBar.setVisibility(View.VISIBLE);
                tvNoData.setText(R.string.adding);
            }else {
                progressBar.setVisibility(View.GONE);
                tvNoData.setText(R.string.tip_load_end_of_data);
            }
        }
    }

    @Override
    protected void doMessage(Message msg) {

        // The loading view is hidden on every reply, failed ones too.
        loadView.setVisibility(View.GONE);
        if (msg.what == CowboyHandlerKey.BETA_HISTORY_OLDEST) {
            // Cleared before the status check, so a failed older-entry request lets the next
            // scroll try again.
            isLoading = false;
        }

        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if (status == null) {
            Toast.makeText(mContext, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            return;
        }
        if ("1200".equals(status)) {
            if (msg.what == CowboyHandlerKey.BETA_HISTORY) {
                // 首次数据显示
                rvRefresh.onPullDownRefreshComplete();
                AlphaGoldBHistoryStockResponse response = (AlphaGoldBHistoryStockResponse) bundle.get("goldBHistory");
                dealResponse(response);
            } else if (msg.what == CowboyHandlerKey.BETA_HISTORY_OLDEST) {
                //获取旧的数据
                isLoading = false;
                AlphaGoldBHistoryStockResponse response = (AlphaGoldBHistoryStockResponse) bundle.get("goldBHistory");
                // Example: 5 entries keep paging on and move oldestId to the fifth entry's id; 3
                // entries are appended but stop paging.
                ArrayList<AlphaStockModel> alList = response.getStockHistoryList();
                if (!Utils.isListEmpty(alList)) {
                    hasMoreData = alList.size() >= DATA_MAX_SIZE ? true : false;
                    adapter.appendStocks(alList);
                    //更新旧的数据
                    oldestId = alList.get(alList.size() - 1).getStockPoolId();
                    showFooterView(hasMoreData);
                }else {
                    // No entries ends paging, and the footer switches to its end-of-data text.
                    hasMoreData = false;
                    showFooterView(hasMoreData);
                }
            }
        } else {
            Toast.makeText(mContext, statusInfo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取网络数据
     * @param roomId sqaId
     * @param latestId 最新的refbusinessId
     * @param oldestId 最旧的refbusinessId
     */
    private void requestService(String roomId, String latestId, String oldestId) {
        // Each call builds a new task, sends the sqaId as its refbusiness id and passes the
        // handler for the reply.
        BetaHistoryAsyncTask task = new BetaHistoryAsyncTask();
        task.setHandler(handler);
        task.setRefbusinessId(roomId);
        task.setLatestId(latestId);
        task.setOldestId(oldestId);
        task.execute();
    }

    /**
     * 处理请求的数据
     * @param response 请求返回结果
     */
    private void dealResponse(AlphaGoldBHistoryStockResponse response) {
        // A null response changes nothing: neither the list nor the empty view is updated.
        if (response != null) {
            ArrayList<AlphaStockModel> alList = response.getStockHistoryList();
            if (alList != null && !alList.isEmpty()) {
                if (viewNoData != null) {
                    viewNoData.setVisibility(View.GONE);
                }
                //更新最新id和最旧id
                latestId = alList.get(0).getStockPoolId();
                oldestId = alList.get(alList.size() - 1).getStockPoolId();
                adapter.setStocks(alList);
                //注意第一次显示数据时数据集不完整，
                // 网络请求是按分页首次加载的数据，第一次加载时如果数据不满一页，则没有更多数据了(hasMore false, 尾部提示)
                hasMoreData = alList.size() >= DATA_MAX_SIZE ? true : false;
                if (hasMoreData){
                    addFooterView();
                    //如果有更多的数据，则显示正在加载等提示
                    showFooterView(hasMoreData);
                }
            }else {
                //sqaId对应的数据没有返回信息，显示空提示层
                if (viewNoData == null) {
                    // A ViewStub can be inflated only once, so the inflated view is kept and
                    // reused on later empty replies.
                    viewNoData = vsNoData.inflate();
                    ((ImageView)viewNoData.findViewById(R.id.iv_no)).setImageResource(R.drawable.gold_b_history_no_data);
                    ((TextView)viewNoData.findViewById(R.id.tv_no)).setText(mContext.getString(R.string.beta_history_no));
                }
                viewNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 增加尾部提示布局
     */
    private void addFooterView () {
        // The footer, its spinner and its text are created once and reused; progressBar and
        // tvNoData stay null until this runs.
        if (footerView == null) {
            footerView = LayoutInflater.from(mContext).inflate(R.layout.listview_footer, null, false);
            progressBar = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_load_progress);
            progressBar.getIndeterminateDrawable().setColorFilter(0xffe94b4b, android.graphics.PorterDuff.Mode.SRC_IN);
            tvNoData = (TextView)footerView.findViewById(R.id.pull_to_refresh_loadmore_text);
        }
        footerView.setVisibility(View.VISIBLE);
        recyclerView.addFooterView(footerView);
    }

    /**
     * 设置刷新时间
     */
    private void setLastUpdateTime() {
        long currentTime = System.currentTimeMillis();
        // Formats the current time as month-day hour:minute, with an empty label for a zero time.
        String text = currentTime != 0 ? new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(currentTime)) : "";
        rvRefresh.setLastUpdatedLabel(text);
    }
}
