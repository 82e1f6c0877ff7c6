/*
 * Shows a live room's viewpoint list, fetched by one of two async tasks chosen by productType,
 * whose replies are handled in doMessage. The first view load and each timer tick call
 * refreshOpinion. That asks for the whole list while the adapter is empty, and otherwise for items
 * newer than the top one. Scrolling to the last item asks for items older than the bottom one.
 * doMessage merges each kind of reply into opinionList and hands it back to the adapter, while
 * isLoadingMore and hasMoreData gate the older-item loads. roomId and productType must be set
 * first, since requestService sends nothing without a non-empty roomId and a known productType.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.LiveRoomChatActivity;
import cn.ralrator.live.adapter.LivingAdapter;
import cn.ralrator.live.asyncTask.AlphaLivingAsyncTask;
import cn.ralrator.live.asyncTask.BetaLivingAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.WrapRecyclerView;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.customview.pullfresh.PullToRefreshBase;
import cn.ralrator.live.customview.pullfresh.PullToRefreshRecyclerView;
import cn.ralrator.live.model.LiveRoomListItem;
import cn.ralrator.live.protocol.to.LiveRoomResponse;
import cn.ralrator.live.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 说盘
 *
 */

public class AlphaLivingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The room id sent with every request and passed to the chat screen; while it is null or
     * empty, requestService starts no task.
     */
    public void setRoomId(String roomId) {this.roomId = roomId;}

    private String roomId;

    /**
     * Selects the request task: "1" uses the Alpha task, "3" the Beta task, and any other value
     * sends no request; it also goes to the chat screen as liveRoomType.
     */
    public void setProductType(String productType) {this.productType = productType;}

    private String productType;

    private View fView;
    private Context context;

    private final String PRODUCT_GOLD_B = "3";

    private final String PRODUCT_ALPHA_ANALYZE = "1";

    private PullToRefreshRecyclerView refreshRecyclerView;


    private LivingAdapter livingAdapter;

    /**
     * The list this fragment owns and edits; index 0 is the newest item and the last index the
     * oldest, and after each change it is handed back to the adapter with setItemLists.
     */
    private ArrayList<LiveRoomListItem> opinionList = new ArrayList<LiveRoomListItem>();

    private LinearLayout noneLiveRoomLayout;

    private View footerView;

    private TextView tvNoData;

    private ProgressBar progressBar;

    /**
     * Holds the running refresh Timer; a cancelled Timer cannot be scheduled again, so
     * startTimerTask builds a new one each time.
     */
    private Timer timerTask;

    private WrapRecyclerView wrapRecyclerView;

    private LinearLayoutManager linearLayoutManager;

    private LoadingView loadingView;

    /**
     * Set when an older-item request is sent and cleared by any reply under the oldest-opinion
     * key, so only one such request is in flight at a time.
     */
    private boolean isLoadingMore = false;

    /**
     * Turns false when a non-empty full load returns ten items or fewer, or when an older-item
     * load returns none; a pull-down refresh sets it back to true.
     */
    private boolean hasMoreData = true;

    //底部提示信息
    private RelativeLayout newMessageView;

    private ImageView ivChat;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this.getContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params on the layout's root element are not
        // applied.
        fView= inflater.inflate(R.layout.alpha_living_fragment_layout, null);
        // initView must run first because it creates livingAdapter, which refreshOpinion reads;
        // with the adapter still empty, this first request asks for the whole list.
        initView();
        refreshOpinion();
        initRecyclerView();
        return fView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A visible page polls for new items, and a hidden one stops its timer.
        if(isVisibleToUser){
            startTimerTask();
        }else {
            cancelTimerTask();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A page destroyed while shown never hears that it is hidden.
        cancelTimerTask();
    }

    private void initView() {

        loadingView = (LoadingView) fView.findViewById(R.id.lv_alpha_living);
        noneLiveRoomLayout = (LinearLayout) fView.findViewById(R.id.noneLiveRoomLayout);
        refreshRecyclerView = (PullToRefreshRecyclerView) fView.findViewById(R.id.refresh_recycler_view);
        newMessageView = (RelativeLayout) fView.findViewById(R.id.new_living_message_alert_view);
        newMessageView.setVisibility(View.GONE);
        newMessageView.setOnClickListener(this);
        //关闭上拉加载
        refreshRecyclerView.setPullLoadEnabled(false);
        //开启滚动加载
        refreshRecyclerView.setScrollLoadEnabled(true);

        wrapRecyclerView = refreshRecyclerView.getRefreshableView();

        // A vertical, top-to-bottom list, so position 0 shows the newest item.
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setItemPrefetchEnabled(false);
        wrapRecyclerView.setLayoutManager(linearLayoutManager);

        livingAdapter = new LivingAdapter(context);
        livingAdapter.setHandler(handler);
        wrapRecyclerView.setAdapter(livingAdapter);

        // The footer shows a spinner while older items may still come and the end-of-data text
        // once they run out; only a full load of more than ten items adds it to the list.
        footerView = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
        progressBar = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_load_progress);
        // Tints the spinner with a fixed ARGB color; SRC_IN keeps the drawable's shape and
        // replaces its color.
        progressBar.getIndeterminateDrawable().setColorFilter(0xffe94b4b, android.graphics.PorterDuff.Mode.SRC_IN);
        tvNoData = (TextView)footerView.findViewById(R.id.pull_to_refresh_loadmore_text);
        setLastUpdateTime();

        // 设置支持聊天的显示
        ivChat = (ImageView) fView.findViewById(R.id.iv_chat);
        ivChat.setOnClickListener(this);

    }


    private void initRecyclerView() {
        // 设置下拉刷新的监听器
        refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WrapRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WrapRecyclerView> refreshView) {
                // Asks for items newer than the current top (or for the whole list when it is
                // empty) and re-allows older-item loads that had reached the end.
                refreshOpinion();
                hasMoreData = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WrapRecyclerView> refreshView) {

            }
        });

        wrapRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滚动的是否是最后一个位置
                int listSize = livingAdapter.getItemCount();
                // An empty list has no oldest item, and layout reports a scroll before data comes.
                if (listSize == 0) {
                    return;
                }
                // Example: with 20 items, a request fires only when position 19 is the last
                // visible one while scrolling down.
                int lastPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // oldestId becomes the id of the oldest loaded viewpoint.
                LiveRoomListItem item = livingAdapter.getItemArrayLists().get(listSize-1);
                String oldestId = item.getId();
                // Loads older items only when the last position is visible, the scroll is
                // downward, no load is running and the last page was not short; isLoadingMore is
                // cleared by the 4115 reply.
                if((lastPosition+1 == listSize) && dy > 0 && !isLoadingMore && hasMoreData){
                    //检测到滚动，滚动向上
                    //调取接口，不传latestId，传oldestId
                    requestService(roomId,null,oldestId);
                    isLoadingMore = true;
                }
            }
        });

    }


    /**
     * 开始一个定时任务
     */
    public void startTimerTask() {
        // Cancels any earlier Timer first, so repeated visibility changes never leave two timers
        // firing.
        cancelTimerTask();
        timerTask = new Timer();

        // The first refresh runs after 500 ms and then every 60000 ms; run() executes on the
        // Timer's own thread, not the main thread.
        timerTask.schedule(new TimerTask() {
            @Override
            public void run() {
                refreshOpinion();
            }
        }, 500, 60000);
    }

    /**
     * 取消定时任务
     */
    public void cancelTimerTask(){
        // Does nothing before the first start, and calling cancel again on a cancelled Timer has
        // no effect.
        if(timerTask != null){
            timerTask.cancel();
        }
    }


    @Override
    protected void doMessage(Message message) {
        Bundle bundle = message.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");

        // With no view created yet there is no list to update, so the reply is dropped.
        if(refreshRecyclerView == null){
            return;
        }
        // The first-load indicator is hidden on every reply, failed ones included.
        loadingView.setVisibility(View.INVISIBLE);
        if (null != refreshRecyclerView)
            refreshRecyclerView.onPullDownRefreshComplete();
        // Any answer to a load of older items, failed ones too, lets the next scroll ask again.
        if (message.what == CowboyHandlerKey.LIVE_ROOM_OLDEST_OPINION_ACTIVITY_HANDLER_KEY) {
            isLoadingMore = false;
        }
        // A red envelope's answer lets the next envelope be grabbed.
        if (message.what == CowboyHandlerKey.GRAB_GOLD_EGG) {
            livingAdapter.setRedPackageEnable(true);
        }

        // A missing status is treated as a connection failure: only the toast is shown and no list
        // is changed.
        if (status == null) {
            Toast.makeText(context, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
        } else {
            if(message.what == CowboyHandlerKey.LIVE_ROOM_OPINION_ACTIVITY_HANDLER_KEY){
                LiveRoomResponse liveRoomResponse = bundle.getParcelable("roomOpinion");
                if (liveRoomResponse != null) {
                    // Only status 1200 counts as success; any other status shows statusInfo as a
                    // toast.
                    if ("1200".equals(status)) {
                        // 直播间是否开启
                        setRoomOpenInfo(liveRoomResponse.isRoomOpen());

                        if (liveRoomResponse.isRoomOpen()) {
                            // 开启聊天支持
                            ivChat.setVisibility(View.VISIBLE);

                            Drawable drawable = ContextCompat.getDrawable(context,R.color.activity_background);
                            refreshRecyclerView.setListViewBackGround(drawable);

                            List<LiveRoomListItem> opinions = liveRoomResponse.getViewPointList();
                            // A full-list reply replaces the whole list instead of merging into
                            // it.
                            opinionList.clear();
                            if (opinions != null && (!opinions.isEmpty())) {
                                // Example: 11 items add the footer and keep hasMoreData true;
                                // exactly 10 items add no footer and set hasMoreData to false.
                                if(opinions.size() > 10) {
                                    wrapRecyclerView.addFooterView(footerView);
                                }
                                opinionList.addAll(0,opinions);
                                hasMoreData = opinions.size() > 10 ? true : false;
                            }else{
                                // With no items, the list shows the no-data drawable as its
                                // background and the adapter is given the emptied list.
                                Drawable noData = ContextCompat.getDrawable(context,R.drawable.setup_nodata_pull);
                                refreshRecyclerView.setListViewBackGround(noData);
                            }

                            livingAdapter.setItemLists(opinionList);
                            livingAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, statusInfo, Toast.LENGTH_SHORT).show();
                    }
                }
                refreshRecyclerView.onPullDownRefreshComplete();
                //数据接受完毕，相当于完成加载
                refreshRecyclerView.onPullUpRefreshComplete();

                setLastUpdateTime();
            }else if(message.what == CowboyHandlerKey.LIVE_ROOM_OLDEST_OPINION_ACTIVITY_HANDLER_KEY){
                // 加载更早的观点
                LiveRoomResponse liveRoomResponse = bundle.getParcelable("roomOpinion");
                if (liveRoomResponse != null) {
                    if("1200".equals(status)) {

                        List<LiveRoomListItem> opinions = liveRoomResponse.getViewPointList();
                        if(opinions != null && (!opinions.isEmpty())) {
                            // Older items go to the end, below the current oldest, which keeps the
                            // newest-first order.
                            int oldListSize = opinionList.size();
                            opinionList.addAll(oldListSize,opinions);
                            hasMoreData = true;
                        }else{
                            // An empty page ends paging: the footer spinner is hidden and the
                            // end-of-data text is shown, and only a pull-down re-enables loading.
                            hasMoreData = false;
                            progressBar.setVisibility(View.GONE);
                            tvNoData.setText(context.getResources().getString(R.string.tip_load_end_of_data));
                        }

                        livingAdapter.setItemLists(opinionList);
                        livingAdapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(context, statusInfo, Toast.LENGTH_SHORT).show();
                    }
                }

                refreshRecyclerView.onPullUpRefreshComplete();
            }else if(message.what == CowboyHandlerKey.LIVE_ROOM_LATEST_OPINION_ACTIVITY_HANDLER_KEY) {

                if ("1200".equals(status)) {
                    LiveRoomResponse liveRoomResponse = bundle.getParcelable("roomOpinion");

                    // A missing response returns before the pull-down state is ended or the time
                    // label is updated.
                    if(liveRoomResponse == null) return;
                    List<LiveRoomListItem> opinions = liveRoomResponse.getViewPointList();
                    if (opinions != null && (!opinions.isEmpty())) {
                        // When position 0 is not fully visible, the user has scrolled away from
                        // the top and the alert offers a jump back; at the top it stays hidden.
                        if(linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0){
                            newMessageView.setVisibility(View.GONE);
                        }else{
                            newMessageView.setVisibility(View.VISIBLE);
                        }

                        if(opinionList != null && !opinionList.isEmpty()) {
                            int opinionSize = opinions.size();
                            // Walks from the end so remove(i) does not shift the indexes still to
                            // visit; ids are compared by length and then as strings, so any item
                            // not newer than the current head is dropped as a duplicate.
                            for(int i = opinionSize-1;i >= 0;i--){
                                LiveRoomListItem item = opinions.get(i);
                                String id = item.getId();
                                String topId = opinionList.get(0).getId();
                                // Example: with top id "105", incoming "106", "105" and "99" leave
                                // only "106"; "99" is shorter and "105" is equal, so both are
                                // removed.
                                if(topId.length() > id.length()
                                        || (topId.length() == id.length() && topId.compareTo(id) >= 0)){
                                    opinions.remove(i);
                                }
                            }
                            // Surviving items go in front of the current top, in the order the
                            // reply gave them.
                            opinionList.addAll(0, opinions);
                        }

                        Drawable drawable = ContextCompat.getDrawable(context,R.color.activity_background);
                        refreshRecyclerView.setListViewBackGround(drawable);
                    }
                    livingAdapter.setItemLists(opinionList);
                    livingAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, statusInfo, Toast.LENGTH_SHORT).show();
                }
                refreshRecyclerView.onPullDownRefreshComplete();

                setLastUpdateTime();
            }

        }
    }

    /**
     * 直播间是否开启
     *
     * @param isOpen 标志位
     */
    public void setRoomOpenInfo(boolean isOpen) {
        // Returns while the views have not been created yet.
        if(noneLiveRoomLayout == null || refreshRecyclerView == null){
            return;
        }
        if (!isOpen) {
            noneLiveRoomLayout.setVisibility(View.VISIBLE);
            refreshRecyclerView.setVisibility(View.GONE);
        } else {
            noneLiveRoomLayout.setVisibility(View.GONE);
            refreshRecyclerView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 刷新时间
     */
    private void setLastUpdateTime() {
        // Labels the pull-to-refresh header with the current time as month-day hour:minute.
        String text = DateUtil.formatDateTime(System.currentTimeMillis(), "MM-dd HH:mm");
        refreshRecyclerView.setLastUpdatedLabel(text);
    }

    /**
     * 刷新观点
     */
    public void refreshOpinion() {
        // With items present, it asks only for items newer than the top item's id, and sends
        // nothing if that id is empty; with no items, it asks for the full list.
        if(livingAdapter != null && livingAdapter.getItemCount() > 0) {
            List<LiveRoomListItem> list = livingAdapter.getItemLists();
            LiveRoomListItem listItem = list.get(0);
            if(!TextUtils.isEmpty(listItem.getId())) {
                requestService(roomId, listItem.getId(),null);
            }
        }else{
            requestService(roomId, null, null);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.iv_chat:
                Intent intent = new Intent();
                intent.setClass(context, LiveRoomChatActivity.class);
                // The chat screen receives the room id, a flag marking it as this product's chat,
                // and the product type under liveRoomType.
                intent.putExtra("roomId", roomId);
                intent.putExtra(CowboyTransDocument.ALPHA_PRODUCT_CHAT, Boolean.TRUE);
                intent.putExtra("liveRoomType", productType);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_up_in,R.anim.my_alpha_out_action);
                break;
            case R.id.new_living_message_alert_view:
                newMessageView.setVisibility(View.GONE);
                // Hides the alert and jumps to the newest item at position 0.
                wrapRecyclerView.scrollToPosition(0);
                break;
        }
    }

    private void requestService(String roomId, String latestId, String oldestId) {
        // A null or empty roomId starts no task, so no reply follows.
        if(TextUtils.isEmpty(roomId)) return;

        if(PRODUCT_ALPHA_ANALYZE.equals(productType)) {
            // Both branches set up their task the same way: latestId asks for newer items,
            // oldestId for older ones, and both null for the full list.
            AlphaLivingAsyncTask task = new AlphaLivingAsyncTask();
            task.setHandler(handler);
            task.setRoomId(roomId);
            task.setLatestId(latestId);
            task.setOldestId(oldestId);
            task.execute();
        }else if(PRODUCT_GOLD_B.equals(productType)) {
            BetaLivingAsyncTask task = new BetaLivingAsyncTask();
            task.setHandler(handler);
            task.setRoomId(roomId);
            task.setLatestId(latestId);
            task.setOldestId(oldestId);
            task.execute();
        }
    }
}
