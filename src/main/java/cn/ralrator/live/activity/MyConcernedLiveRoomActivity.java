/*
 * Shows the user's followed live rooms and lets them manage that list. Each resume starts a query
 * task, and doMessage reads the reply by msg.what and inflates one of two ViewStubs: an empty
 * state offering recommended rooms to follow, or a list backed by MyCollectionAdapter. Edit mode
 * is entered from the toolbar item or a long press and shows a bottom bar for select-all and
 * delete. The selected room ids live in the adapter's checked set, which this class fills and
 * clears. Delete, follow and pin tasks all get the same inherited handler, and a successful pin
 * re-runs the query.
 */
package cn.ralrator.live.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.MyCollectionAdapter;
import cn.ralrator.live.adapter.RecommendLiveRoomAdapter;
import cn.ralrator.live.asyncTask.CollectionAsyncTask;
import cn.ralrator.live.asyncTask.MyLiveRoomsAsyncTask;
import cn.ralrator.live.asyncTask.MyLiveRoomsDeleteAsyncTask;
import cn.ralrator.live.asyncTask.TopRoomFollowAsyncTask;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.customview.gestureimage.RecyclerItemTouchHelperCallback;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.model.CollectionLiveRoom;
import cn.ralrator.live.protocol.to.LiveRecommendItemTo;
import cn.ralrator.live.protocol.to.MyLiveRoomCollectionsResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.Utils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Set;

/**
 * 我的关注直播间
 *
 */
public class MyConcernedLiveRoomActivity extends BasicActivity implements View.OnClickListener {
    /**
     * Both stubs are inflated lazily. viewConcernNo and viewConcernHave stay null until a reply
     * first needs that state, and the null checks in initViewConcernNo and initViewConcernHave use
     * this to tell a first show from a later refresh.
     */
    private ViewStub vsConcernHave;
    private ViewStub vsConcernNo;
    private TextView tvRecommendTitle;
    private Toolbar toolbar;
    private View viewConcernNo;
    private View viewConcernHave;
    /**
     * This field, ctvSelectAll and tvDeleteAll exist only after the list stub has been inflated,
     * which is why onBackPressed checks bottomBarLayout for null.
     */
    private RelativeLayout bottomBarLayout;
    private CheckedTextView ctvSelectAll;
    private TextView tvDeleteAll;
    private RecommendLiveRoomAdapter adapterRecommend;
    private LoadingView loadingView;
    private MenuItem menuItemEdit;
    /**
     * Lives inside the empty-state view, so it is null until that stub is inflated; doMessage
     * checks it for null before re-enabling it.
     */
    private TextView tvSelectedOk;

    private MyCollectionAdapter adapter;
    /**
     * Pin flag strings sent to the pin task; the value sent is always the opposite of the room's
     * current pin state.
     */
    private final String TOP_YES = "1";
    private final String TOP_NO = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_concerned_live_room_layout);
        initView();
        // Created here because onResume runs after onCreate and starts the query, so the adapter
        // must exist before any reply reaches doMessage or the menu handler.
        adapter = new MyCollectionAdapter(this, handler);
    }

    private void initView() {
        vsConcernNo = (ViewStub) findViewById(R.id.vs_concern_live_room_no);
        vsConcernHave = (ViewStub) findViewById(R.id.vs_concern_live_room_have);
        initToolbar();
        loadingView = (LoadingView) findViewById(R.id.lv_concern_liveroom);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
        toolbar.setTitle(R.string.my_concern_live_room);
        // Makes this toolbar the action bar, so the menu inflated in onCreateOptionsMenu is the
        // one later reached by toolbar.getMenu().getItem(0), the same item as menuItemEdit.
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This view exists only in the empty-state layout.
            case R.id.tv_add_concern: //所有直播间
                startActivity(new Intent(this, LiveAllActivity.class));
                break;
            case R.id.tv_select_ok:
                // The OK button is disabled while the query runs. It is enabled again when a
                // recommended room is followed, or when the query reply has no status.
                loadingView.setVisibility(View.VISIBLE);
                tvSelectedOk.setEnabled(false);
                requestService();
                break;
            case R.id.ctv_select_all: //全选
                // The checked state is flipped by hand from its current value, then pushed to the
                // adapter and used to enable or disable delete.
                boolean isChecked = !ctvSelectAll.isChecked();
                ctvSelectAll.setChecked(isChecked);
                adapter.setSelectAll(isChecked);
                tvDeleteAll.setEnabled(isChecked);
                if (isChecked) {//勾选全部
                    // Adds every room id; an id that is already selected is not added twice
                    // because the selection is a Set.
                    for (CollectionLiveRoom collectionLiveRoom : adapter.getCollectionList()) {
                        adapter.getCheckedRoomIdSet().add(collectionLiveRoom.getRoomId());
                    }
                    MobclickAgent.onEvent(this, ClickEnum.my_live_room_select_all.getId());
                } else {
                    adapter.getCheckedRoomIdSet().clear();
                    MobclickAgent.onEvent(this, ClickEnum.my_live_room_cancel_all.getId());
                }
                break;
            case R.id.tv_delete_all:
                // Joins the checked ids with commas and drops the trailing comma. For example, ids
                // 12 and 7 give "12,7," and then "12,7", in the set's iteration order. An empty
                // set leaves "", so no task starts, but the delete statistic is still logged.
                String liveRoomIds = "";
                Set<String> checkSet = adapter.getCheckedRoomIdSet();
                if (checkSet != null && checkSet.size() > 0) {
                    for (String roomId : checkSet) {
                        liveRoomIds += roomId + ",";
                    }
                    liveRoomIds = liveRoomIds.substring(0, liveRoomIds.length() - 1);
                }
                if (liveRoomIds.length() > 0) {
                    // 删除选中的直播间
                    new MyLiveRoomsDeleteAsyncTask(handler, liveRoomIds).execute();
                    loadingView.setVisibility(View.VISIBLE);
                }
                UmengStatistics(ClickEnum.mine_live_delete);
                break;
        }
    }

    /**
     * Leaves edit mode: restores the edit title, hides the bar and resets all selection state. It
     * needs the menu created and the list views inflated.
     */
    private void toNormalModel() {
        menuItemEdit.setTitle(R.string.edit);
        bottomBarLayout.setVisibility(View.GONE);
        adapter.setIsEditMode(false);
        adapter.setSelectAll(false);
        adapter.getCheckedRoomIdSet().clear();
        tvDeleteAll.setEnabled(false);
        ctvSelectAll.setChecked(false);
    }

    protected void requestService() {
        new MyLiveRoomsAsyncTask(handler).execute();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void doMessage(Message msg) {
        // Each reply carries its data in the message bundle: "status", "statusInfo", and for the
        // query also a parcelable "response".
        Bundle b = msg.getData();
        String status = b.getString("status");
        String statusInfo = b.getString("statusInfo");
        // A missing status means no usable reply arrived; the loading view is hidden, a toast is
        // shown and no branch below runs.
        if (status == null) {
            loadingView.setVisibility(View.GONE);
            // Only the query path re-enables the OK button, because tapping that button disabled
            // it before the query started.
            if (msg.what == CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_QUERY_HANDLER_KEY && tvSelectedOk != null) {
                tvSelectedOk.setEnabled(true);
            }
            Toast.makeText(this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            return;
        }

        if (msg.what == CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_QUERY_HANDLER_KEY) {
            loadingView.setVisibility(View.GONE);
            MyLiveRoomCollectionsResponse transferObj = b.getParcelable("response");
            if (transferObj != null) {
                // "1200" is the only status treated as success in each branch; any other status
                // shows statusInfo in a toast.
                if ("1200".equals(status)) {//返回成功
                    ArrayList<CollectionLiveRoom> collectionLiveRoomList = transferObj.getLiveRoomList();
                    // A null or empty room list selects the empty state; otherwise the list state
                    // is shown.
                    if (collectionLiveRoomList == null || collectionLiveRoomList.isEmpty()) {
                        initViewConcernNo(transferObj);
                    } else {
                        initViewConcernHave(collectionLiveRoomList);
                    }
                } else {
                    Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (msg.what == CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_DELETE_HANDLER_KEY) {
            loadingView.setVisibility(View.GONE);
            // Select-all is cleared whether or not the delete succeeded.
            adapter.setSelectAll(false);
            if ("1200".equals(status)) {
                Toast.makeText(this, getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                // On success the rooms are dropped from the adapter's in-memory list. If nothing
                // remains, recreate() restarts the activity, and its onResume re-queries and shows
                // the empty state.
                adapter.removeRoomFromMemory();
                tvDeleteAll.setEnabled(false);
                if (adapter.getCollectionList() == null || adapter.getCollectionList().isEmpty())
                    recreate();
            } else {
                Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == CowboyHandlerKey.FOLLOW_ROOM_TOP) {
            loadingView.setVisibility(View.GONE);
            if ("1200".equals(status)) {//返回成功
                // A successful pin reloads the whole list from the server instead of reordering it
                // locally.
                requestService();
            } else {
                Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode while the bar is showing. The activity closes only when the
        // bar is not yet inflated or is GONE.
        if (bottomBarLayout != null && bottomBarLayout.getVisibility() != View.GONE) {
            toNormalModel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries on every resume, so returning from LiveAllActivity or a live room refreshes the
        // list.
        requestService();
        // Paired with pageOff in onPause under the same page arguments.
        CowboyAgent.pageOn("CONCERN_LIVE_ROOM", "0", "", "1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("CONCERN_LIVE_ROOM", "0", "", "1");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_concern_live_room, menu);
        menuItemEdit = menu.getItem(0);
        // The title starts blank and gets the edit text only once initViewConcernHave shows a
        // non-empty list.
        menuItemEdit.setTitle("");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Edit mode toggles only when the adapter has rooms. The current mode is read from the
        // item's title: the edit text enters edit mode, and any other title leaves it. The
        // statistic is logged either way.
        if (!Utils.isListEmpty(adapter.getCollectionList())) {
            if (item.getTitle().equals(getString(R.string.edit))) {
                item.setTitle(R.string.finish_btn_title);
                adapter.setIsEditMode(true);
                bottomBarLayout.setVisibility(View.VISIBLE);
            } else {
                toNormalModel();
            }
        }
        UmengStatistics(ClickEnum.mine_live_edit);
        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化没有关注直播间状态的页面
     *
     * @param transferObj
     */
    private void initViewConcernNo(MyLiveRoomCollectionsResponse transferObj) {
        // When switching from the list back to the empty state, edit mode is left and the adapter
        // gets an empty list before the list view is hidden.
        if (viewConcernHave != null) {
            toNormalModel();
            adapter.setCollectionList(new ArrayList<CollectionLiveRoom>());
            viewConcernHave.setVisibility(View.GONE);
        }
        // A blank title leaves nothing visible to tap for editing in the empty state.
        toolbar.getMenu().getItem(0).setTitle("");
        // The first time, the stub is inflated and wired up. Later calls only toggle visibility
        // and refresh the recommendations; the recommend title text is set only on this first
        // pass.
        if (viewConcernNo == null) {
            viewConcernNo = vsConcernNo.inflate();
            TextView tvAddConcern = (TextView) viewConcernNo.findViewById(R.id.tv_add_concern);
            tvAddConcern.setOnClickListener(this);
            tvRecommendTitle = (TextView) viewConcernNo.findViewById(R.id.tv_recommend_title);
            tvRecommendTitle.setText(transferObj.getLiveRecommendRoomName());
            tvSelectedOk = (TextView) viewConcernNo.findViewById(R.id.tv_select_ok);
            tvSelectedOk.setOnClickListener(this);
            // With no recommendations, the title becomes INVISIBLE, which keeps its space, and the
            // OK button becomes GONE.
            if (Utils.isListEmpty(transferObj.getLiveRecommendRoomList())) {
                tvRecommendTitle.setVisibility(View.INVISIBLE);
                tvSelectedOk.setVisibility(View.GONE);
            }
            RecyclerView rvRecommend = (RecyclerView) viewConcernNo.findViewById(R.id.rv_recommend_live_room);
            rvRecommend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvRecommend.setHasFixedSize(true);
            adapterRecommend = new RecommendLiveRoomAdapter(this);
            adapterRecommend.setRecommendRooms(transferObj.getLiveRecommendRoomList());
            rvRecommend.setAdapter(adapterRecommend);
            adapterRecommend.setOnItemClickListener(new RecommendLiveRoomAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View v, LiveRecommendItemTo liveRecommended) {
                    if (liveRecommended != null) {
                        goToLiveRoomAct(liveRecommended.getRoomId());
                        UmengStatistics(ClickEnum.my_fav_room_watch_live);
                    }
                }

                @Override
                public void OnConcernBtnClick(View v, String roomId, int position) {
                    // The tapped follow button disables itself and shows the followed text. The OK
                    // button is then enabled so the user can reload the list with the new room.
                    TextView tvBtn = (TextView) v;
                    tvBtn.setEnabled(false);
                    tvBtn.setText(getResources().getString(R.string.concerned));
                    collectionLiveRoom(roomId);
                    tvSelectedOk.setEnabled(true);
                    UmengStatistics(ClickEnum.mine_concern_live_recommend_concern);
                }
            });
        } else {
            viewConcernNo.setVisibility(View.VISIBLE);
            if (Utils.isListEmpty(transferObj.getLiveRecommendRoomList())) {
                tvRecommendTitle.setVisibility(View.INVISIBLE);
                tvSelectedOk.setVisibility(View.GONE);
            } else {
                tvRecommendTitle.setVisibility(View.VISIBLE);
                tvSelectedOk.setVisibility(View.VISIBLE);
                adapterRecommend.setRecommendRooms(transferObj.getLiveRecommendRoomList());
            }
        }
    }

    /**
     * 初始化有关注直播间状态的页面
     *
     * @param collectionLiveRoomList
     */
    private void initViewConcernHave(ArrayList<CollectionLiveRoom> collectionLiveRoomList) {
        // The menu title follows the adapter's edit mode, because the list can be refreshed while
        // editing, for example after a pin.
        if (adapter.getIsEditMode()) {
            toolbar.getMenu().getItem(0).setTitle(getResources().getString(R.string.finish_btn_title));
        } else {
            toolbar.getMenu().getItem(0).setTitle(getResources().getString(R.string.edit));
        }
        if (viewConcernNo != null) {
            viewConcernNo.setVisibility(View.GONE);
        }
        if (viewConcernHave != null) {
            viewConcernHave.setVisibility(View.VISIBLE);
        }
        // Runs only on first inflation: it sets up the recycler with a 16dp-inset divider, the
        // touch helper, both listeners and the bottom-bar views.
        if (viewConcernHave == null) {
            adapter.setLoadingView(loadingView);
            viewConcernHave = vsConcernHave.inflate();
            RecyclerView rvCollection = (RecyclerView) viewConcernHave.findViewById(R.id.rv_concern_live_room);
            rvCollection.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvCollection.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.color.line_color, false, Utils.dip2px(16), Utils.dip2px(16)));
            rvCollection.setAdapter(adapter);

            RecyclerItemTouchHelperCallback callback = new RecyclerItemTouchHelperCallback(adapter, false, true);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(rvCollection);
            adapter.setCollectionList(collectionLiveRoomList);

            adapter.setOnItemClickListener(new MyCollectionAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View v, CheckBox checkbox, CollectionLiveRoom collectionLiveRoom) {
                    // In edit mode, a tap toggles the checkbox and mirrors it into the checked
                    // set. Delete is enabled while at least one room is checked. Select-all is
                    // checked only when the set size equals the list size: with 3 rooms and 3
                    // checked it is set, and unchecking one gives 2 versus 3, which clears it.
                    if (adapter.getIsEditMode()) {
                        String roomId = collectionLiveRoom.getRoomId();
                        checkbox.setChecked(!checkbox.isChecked());
                        if (checkbox.isChecked()) {
                            adapter.getCheckedRoomIdSet().add(roomId);
                        } else {
                            if (adapter.getCheckedRoomIdSet().contains(roomId)) {
                                adapter.getCheckedRoomIdSet().remove(roomId);
                            }
                        }
                        tvDeleteAll.setEnabled(adapter.getCheckedRoomIdSet().size() > 0);
                        boolean isSelectAll = adapter.getCheckedRoomIdSet().size() == adapter.getCollectionList().size();
                        ctvSelectAll.setChecked(isSelectAll);
                    } else {
                        if (collectionLiveRoom != null) {
                            goToLiveRoomAct(collectionLiveRoom.getRoomId());
                        }
                        UmengStatistics(ClickEnum.mine_live_item);
                    }
                }

                @Override
                public void OnItemLongClick(View v, CheckBox checkbox) {
                    // A long press enters edit mode only from browse mode. Delete starts disabled
                    // because nothing is checked yet.
                    if (!adapter.getIsEditMode()) {
                        menuItemEdit.setTitle(R.string.finish_btn_title);
                        adapter.setIsEditMode(true);
                        bottomBarLayout.setVisibility(View.VISIBLE);
                        tvDeleteAll.setEnabled(false);
                    }
                }
            });
            adapter.setOnTopButtonClickListener(new MyCollectionAdapter.OnTopButtonClickListener() {
                @Override
                public void OnTopButtonClick(View v, boolean isTop, String roomId) {
                    loadingView.setVisibility(View.VISIBLE);
                    // Sends the opposite of the current state: a pinned room (isTop true) sends
                    // "0", and an unpinned one sends "1".
                    String bTop = isTop ? TOP_NO : TOP_YES;
                    topFollowRoom(roomId, bTop);
                    loadingView.setVisibility(View.VISIBLE);
                    UmengStatistics(ClickEnum.mine_concern_live_top);
                }
            });

            // These are assigned before any click on them can run, since the listeners above fire
            // only after user input.
            bottomBarLayout = (RelativeLayout) viewConcernHave.findViewById(R.id.layout_option_bar);
            ctvSelectAll = (CheckedTextView) viewConcernHave.findViewById(R.id.ctv_select_all);
            ctvSelectAll.setOnClickListener(this);
            tvDeleteAll = (TextView) viewConcernHave.findViewById(R.id.tv_delete_all);
            tvDeleteAll.setOnClickListener(this);
        }
        // Runs on every list reply, so refreshes replace the adapter's rooms even when the stub is
        // already inflated.
        adapter.setCollectionList(collectionLiveRoomList);
    }

    /**
     * 跳转至直播间页面
     *
     * @param roomId
     */
    private void goToLiveRoomAct(String roomId) {
        Intent increaseIntent = new Intent(this, LiveActivity.class);
        // The room id is passed to LiveActivity under the "roomId" extra.
        increaseIntent.putExtra("roomId", roomId);
        startActivity(increaseIntent);
    }

    public void collectionLiveRoom(String roomId) {
        // Starts the follow task with the shared handler.
        new CollectionAsyncTask(handler, roomId).execute();
    }

    /**
     * 置顶
     *
     * @param roomId
     * @param bTop
     */
    private void topFollowRoom(String roomId, String bTop) {
        // The task is configured through setters and must have its handler, room id and flag set
        // before execute.
        TopRoomFollowAsyncTask followAsyncTask = new TopRoomFollowAsyncTask();
        followAsyncTask.setHandler(handler);
        followAsyncTask.setRoomId(roomId);
        followAsyncTask.setbTop(bTop);
        followAsyncTask.execute();

        // In edit mode, pinning clears the selection and resets select-all and delete, since a
        // successful pin reloads the list.
        if (adapter.getIsEditMode()) {
            adapter.getCheckedRoomIdSet().clear();
            ctvSelectAll.setChecked(false);
            tvDeleteAll.setEnabled(false);
        }
    }
}
