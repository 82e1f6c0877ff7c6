/*
 * Lists the live rooms of one channel tab, whose id comes from the "tab_id" argument.
 * Pull-to-refresh, and each time the tab becomes visible, start a LiveChannelAsyncTask. Its reply
 * comes back through the inherited handler into doMessage, which fills the adapter on status
 * "10000". Following a room marks the row as followed at once, shows the host's loading view and
 * starts a CollectionAsyncTask. When that reply arrives, the optional UpdateMyConcernLiveRoom
 * listener is told. The tab id also selects the analytics event id sent when a room is opened.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.LiveActivity;
import cn.ralrator.live.activity.LiveAllActivity;
import cn.ralrator.live.activity.LiveChannelActivity;
import cn.ralrator.live.adapter.LiveChannelAdapter;
import cn.ralrator.live.asyncTask.CollectionAsyncTask;
import cn.ralrator.live.asyncTask.LiveChannelAsyncTask;
import cn.ralrator.live.customview.WrapRecyclerView;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.live.channel.LiveChannelResponse;
import cn.ralrator.live.model.LiveChannelItemModel;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.QuickLoginRefer;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * @des 直播频道
 */

public class LiveChannelFragment extends BaseFragment {
    /**
     * Inflated layout, kept so the init methods can find their views after onCreateView returns.
     */
    private View root;
    private SmartRefreshLayout srlLiveList;

    /**
     * Makes the host's loading view appear only on the first visible request, not on later tab
     * switches.
     */
    private boolean isRefresh = true;

    private View footerView;
    private LiveChannelAdapter adapter;
    private LiveChannelActivity liveChannelActivity;

    private String boardType;//tab id

    private Context context;
    /**
     * Value of a room's collection flag once the user follows it.
     */
    private static final String COLLECTED = "1";

    private String UmengId;//友盟id

    /**
     * @param tab_id 栏id
     */
    public static LiveChannelFragment newInstance(String tab_id) {
        // The tab id travels in the arguments bundle, which the framework restores when it
        // recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("tab_id", tab_id);
        LiveChannelFragment tabLogFragment = new LiveChannelFragment();
        tabLogFragment.setArguments(bundle);
        return tabLogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.live_channel_fragment, container, false);
        context = getContext();
        liveChannelActivity = (LiveChannelActivity) getActivity();
        boardType = getArguments().getString("tab_id");
        // Must run after boardType is read, since it maps that tab id to the analytics event id.
        confirmUmengId(boardType);
        initSmartRefreshLayout();
        initRecyclerView();
        return root;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A request is sent on every switch to this tab. Before onCreateView, boardType and
            // liveChannelActivity are still null, so such a request has no board type and
            // isRefresh stays true.
            requestService();
            if (isRefresh) {
                if (null != liveChannelActivity) {
                    liveChannelActivity.setLoadingView(View.VISIBLE);
                    isRefresh = false;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initSmartRefreshLayout() {
        srlLiveList = root.findViewById(R.id.srlLiveList);
        // Pulling down reloads the list. finishRefresh is called when the list reply reaches
        // doMessage.
        srlLiveList.setOnRefreshListener((RefreshLayout refreshlayout) -> requestService());
    }

    private void initRecyclerView() {
        WrapRecyclerView recyclerLiveList = root.findViewById(R.id.recycler_live_channel);
        recyclerLiveList.setLayoutManager(new LinearLayoutManager(context));
        recyclerLiveList.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, R.drawable.live_channel_divider));
        footerView = LayoutInflater.from(context).inflate(R.layout.live_channel_footer, recyclerLiveList, false);
        adapter = new LiveChannelAdapter(context);
        recyclerLiveList.setAdapter(adapter);
        // The footer is added after the adapter is set. Tapping it opens LiveAllActivity.
        recyclerLiveList.addFooterView(footerView);
        ConstraintLayout liveChannelFooter = footerView.findViewById(R.id.liveChannelFooter);
        liveChannelFooter.setOnClickListener((View view) -> {
            Intent intent = new Intent(context, LiveAllActivity.class);
            startActivity(intent);
        });
        adapter.setOnItemClickListener(new LiveChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LiveChannelItemModel model) {
                Intent intent = new Intent();
                intent.setClass(context, LiveActivity.class);
                intent.putExtra("roomId", model.getRoomId());
                context.startActivity(intent);
                // Opening a room sends two analytics events: the fixed concern-click id and the
                // tab's id chosen in confirmUmengId. The second is null if the tab id was not
                // recognised.
                UmengStatistics(ClickEnum.live_add_concern);
                MobclickAgent.onEvent(context, UmengId);
            }

            @Override
            public void onConcernClick(LiveChannelItemModel model) {
                // Logged-out users are sent to login with a refer tag instead of following the
                // room.
                if (!CowboySetting.IS_LOGIN) {
                    openLoginActWithRefer(QuickLoginRefer.LIVE_LIVEROOM_CONCERN);
                } else {
                    // Rooms already marked "1" are ignored, so repeated taps do not resend the
                    // request.
                    if (!COLLECTED.equals(model.getRoomCollection())) {
                        // The flag is set before the request finishes and is not rolled back here
                        // if the request fails. The loading view shown below is hidden again when
                        // any reply reaches doMessage.
                        model.setRoomCollection(COLLECTED);
                        collectionLiveRoom(model.getRoomId());
                        adapter.notifyDataSetChanged();
                        if (null != liveChannelActivity) {
                            liveChannelActivity.setLoadingView(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    public void collectionLiveRoom(String roomId) {
        CollectionAsyncTask collectionRoomAsyncTask =
                new CollectionAsyncTask(handler, roomId);
        collectionRoomAsyncTask.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        String errorInfoCode = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // The loading view is hidden for every message, success or failure.
        if (liveChannelActivity != null) {
            liveChannelActivity.setLoadingView(View.GONE);
        }
        // A null status only adds a toast. Dispatch still continues, and finishRefresh still runs
        // for list replies.
        if (errorInfoCode == null) {
            //网络错误
            Toast.makeText(context, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
        }
        if (msg.what == CowboyHandlerKey.INDEX_LIVE_ACTIVITY_HANDLER_KEY) {
            srlLiveList.finishRefresh();
            LiveChannelResponse response = bundle.getParcelable("response");
            if (response != null) {
                // Only "10000" counts as success. Any other status shows the server's statusInfo.
                if ("10000".equals(errorInfoCode)) {
                    setChannelResponse(response);
                } else {
                    if (null != liveChannelActivity) {
                        liveChannelActivity.setLoadingView(View.GONE);
                    }
                    Toast.makeText(context, statusInfo, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (msg.what == CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_ADD_HANDLER_KEY) {
            // room concern finished
            if (updateMyConcernLiveRoom != null) {
                updateMyConcernLiveRoom.onConcernRoomUpdate();
            }
        }
    }

    public void setChannelResponse(LiveChannelResponse response) {
        // A null or empty list, or no adapter yet, returns early and leaves the rows already
        // shown.
        if (response == null) {
            return;
        }
        ArrayList<LiveChannelItemModel> list = response.getLiveList();
        if (list == null || list.isEmpty()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        adapter.setDailyModels(list);
    }


    /**
     * Each call starts a new task, and nothing here stops overlapping requests.
     */
    public void requestService() {
        LiveChannelAsyncTask liveChannelAsyncTask = new LiveChannelAsyncTask();
        liveChannelAsyncTask.setBoardType(boardType);
        liveChannelAsyncTask.setHandler(handler);
        liveChannelAsyncTask.execute();
    }

    private void confirmUmengId(String tabId) {
        if (TextUtils.isEmpty(tabId)) {
            return;
        }
        // Maps the tab id to an index, and the index to an event id. For example "fwzx" becomes 2,
        // which selects live_service. An unknown tab leaves typeValue at -1 and UmengId unset.
        int typeValue = -1;
        switch (tabId) {
            case "rmzb":
                typeValue = 0;
                break;
            case "jrmxbz":
                typeValue = 1;
                break;
            case "fwzx":
                typeValue = 2;
                break;
            case "nzxx":
                typeValue = 3;
                break;
        }
        switch (typeValue) {
            case 0:
                UmengId = ClickEnum.live_hot.getId();
                break;
            case 1:
                UmengId = ClickEnum.live_star.getId();
                break;
            case 2:
                UmengId = ClickEnum.live_service.getId();
                break;
            case 3:
                UmengId = ClickEnum.live_new.getId();
                break;
        }
    }

    /**
     * Optional listener, told after a follow request returns.
     */
    private UpdateMyConcernLiveRoom updateMyConcernLiveRoom;

    public void setUpdateMyConcernLiveRoom(UpdateMyConcernLiveRoom updateMyConcernLiveRoom) {
        this.updateMyConcernLiveRoom = updateMyConcernLiveRoom;
    }

    /**
     * Lets the owner react, for example by reloading followed rooms, once a follow request has
     * come back.
     */
    public interface UpdateMyConcernLiveRoom {
        void onConcernRoomUpdate();
    }
}
