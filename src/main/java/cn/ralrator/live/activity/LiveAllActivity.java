/*
 * Lists all live rooms, with search-as-you-type and an alphabetic quick-index bar. Every onResume
 * starts LiveSearchAsyncTask. A LIVE_ROOM_ALL reply with status "1200" stores the full room list
 * in modelsSource and gives the adapter only rooms that are live and not hidden. It also records,
 * in firstLetter, the first position of each initial letter for QuickAlphabeticBar. Typing filters
 * the full modelsSource, not just the shown rooms, and clearing the text restores the shown list.
 * The follow button sends a user who is not logged in to login; otherwise it marks the row
 * followed locally and starts CollectionAsyncTask.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.LiveSearchItemAdapter;
import cn.ralrator.live.asyncTask.CollectionAsyncTask;
import cn.ralrator.live.asyncTask.LiveSearchAsyncTask;
import cn.ralrator.live.customview.QuickAlphabeticBar;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.protocol.to.RoomDetailTo;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.statistics.QuickLoginRefer;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部直播室page
 *
 */

public class LiveAllActivity extends BasicActivity {

    /**
     * Maps an initial letter to the position of the first shown room with that letter, e.g. shown
     * rooms starting A, B, B give A→0 and B→1. Entries are rebuilt on each reload.
     */
    private Bundle firstLetter = new Bundle();
    /**
     * Full server list, including rooms that are not live or are hidden; search runs over this
     * list.
     */
    private List<RoomDetailTo> modelsSource = new ArrayList<RoomDetailTo>();
    private LiveSearchItemAdapter contentListViewAdapter;// 直播室列表适配器
    private ListView contentListView;// 直播室列表控件
    private QuickAlphabeticBar alphabeticBar;// 快速索引
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_all_activity);
        initToolbar();
        alphabeticBar = (QuickAlphabeticBar) this.findViewById(R.id.fast_scroller);

        contentListViewAdapter = new LiveSearchItemAdapter(this);

        contentListView = (ListView) findViewById(R.id.contact_list);
        contentListView.setAdapter(contentListViewAdapter);

        contentListViewAdapter.setOnItemClickListener(new LiveSearchItemAdapter.OnItemClickListener() {

            @Override
            public void OnItemClick(View v, RoomDetailTo roomDetailTo) {
                Intent intent = new Intent(LiveAllActivity.this, LiveActivity.class);
                intent.putExtra("roomId", roomDetailTo.getRoomId());
                startActivity(intent);
            }

            @Override
            public void OnConcernButtonClick(View buttonView, String roomId, int position) {
                if (!CowboySetting.IS_LOGIN) {
                    openLoginActWithRefer(QuickLoginRefer.LIVE_CHANNEL_CONCERN_MORE_CONCERN);
                } else {
                    // The row is marked followed and redrawn right away, without waiting for the
                    // collection reply.
                    contentListViewAdapter.getItem(position).setIsFollow("1");
                    collectionLiveRoom(roomId);
                    contentListViewAdapter.notifyDataSetChanged();
                }

                // The statistic is recorded whether or not the user was logged in.
                UmengStatistics(ClickEnum.live_search_result_concern);
            }
        });
        AutoCompleteTextView liveSearch = (AutoCompleteTextView) findViewById(R.id.live_search_autocomplete);
        liveSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty input restores the shown list; any other input replaces it with matches
                // from the full source.
                if (s.length() == 0) {
                    contentListViewAdapter.showRoomListShow();
                } else {
                    List<RoomDetailTo> tempList = selectFromInputFilter(s);
                    contentListViewAdapter.showRoomListFilter(tempList);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadingView = (LoadingView) findViewById(R.id.lv_liveRoom_list);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.all_live_room_list);
        //设置Toolbar为标题栏替代ActionBar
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
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // Every reply hides the loading view, and a null status shows the connection error
        // whatever msg.what is.
        loadingView.setVisibility(View.GONE);
        if (status == null) {
            Toast.makeText(LiveAllActivity.this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
        } else {
            if (msg.what == CowboyHandlerKey.LIVE_ROOM_ALL) {
                if ("1200".equals(status)) {
                    // An empty or missing list returns early and leaves the previous rooms on
                    // screen.
                    if (Utils.isListEmpty(bundle.<RoomDetailTo>getParcelableArrayList("response"))) {
                        return;
                    }
                    // The list is read from the same "response" key that was just checked.
                    modelsSource = bundle.getParcelableArrayList("response");
                    contentListViewAdapter.setRoomListShow(getModelsShowFromSource());
                    initAlphabeticBar();
                } else {
                    Toast.makeText(LiveAllActivity.this, statusInfo, Toast.LENGTH_SHORT).show();
                }

            }
        }

    }

    private void initAlphabeticBar() {
        alphabeticBar.setListView(contentListView);
        alphabeticBar.init(this);                // 这里需要先getlistView再init()
        // Hands the bar the letter-to-position map built by getModelsShowFromSource, so it must
        // run after setRoomListShow.
        alphabeticBar.setFirstLetter(firstLetter);// 得到用户列表中用到的首字母
        alphabeticBar.setHight(alphabeticBar.getHeight());// 这句话必须放在init之后
        alphabeticBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pageOn here pairs with pageOff in onPause, using the same arguments.
        CowboyAgent.pageOn("LIVE_ROOM_AUTHOR", "0", "", "1");
        // The room list is fetched again on every resume, including the first one after onCreate.
        getAllLiveRoom();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("LIVE_ROOM_AUTHOR", "0", "", "1");
    }

    private void getAllLiveRoom() {
        LiveSearchAsyncTask liveSearchAsyncTask = new LiveSearchAsyncTask();
        liveSearchAsyncTask.setHandler(handler);
        liveSearchAsyncTask.execute();
    }

    /**
     * 关注直播室
     *
     * @param roomId 直播室ID
     */
    public void collectionLiveRoom(String roomId) {
        CollectionAsyncTask collectionAsyncTask = new CollectionAsyncTask(handler, roomId);
        collectionAsyncTask.execute();
    }

    private List<RoomDetailTo> selectFromInputFilter(CharSequence s) {
        List<RoomDetailTo> models = new ArrayList<>();
        for (int i = 0; i < modelsSource.size(); i++) {
            // A room matches when its name or sequence id starts with the raw input, or its first
            // letter equals the trimmed, uppercased input; for example "b" matches rooms whose
            // first letter is "B", while the prefix checks stay case-sensitive.
            if (modelsSource.get(i).getName().startsWith(s.toString())
                    || modelsSource.get(i).getSequenceId().startsWith(s.toString())
                    //首字母是汉字和英文字母
                    || modelsSource.get(i).getFirstLetter().equals(s.toString().trim().toUpperCase())) {
                models.add(modelsSource.get(i));
            }
        }
        return models;

    }

    private List<RoomDetailTo> getModelsShowFromSource() {
        List<RoomDetailTo> HaveLiveModels = new ArrayList<>();
        for (int i = 0, size = modelsSource.size(); i < size; i++) {
            // Only rooms that are live and not hidden are shown.
            if (modelsSource.get(i).isLive() && !modelsSource.get(i).isHidden()) {
                HaveLiveModels.add(modelsSource.get(i));
            }
        }
        firstLetter.clear();
        for (int i = 0, size = HaveLiveModels.size(); i < size; i++) {
            // Only the first position of each letter is kept, so the bar jumps to the start of
            // that letter's block.
            if (!firstLetter.containsKey(HaveLiveModels.get(i).getFirstLetter())) {
                firstLetter.putInt(HaveLiveModels.get(i).getFirstLetter(), i);
            }
        }
        return HaveLiveModels;
    }
}
