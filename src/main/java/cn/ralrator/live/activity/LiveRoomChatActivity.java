/*
 * Runs the chat screen of one live room. It loads the room's message history with one of three
 * request tasks, chosen by the room-type extra, and polls for newer messages on a Timer between
 * onResume and onPause. doMessage sorts the replies that come back on the shared handler by
 * msg.what: full load, send result, newer page, older page, notice list and follow result. Each
 * kind either replaces or extends chatList, which backs the adapter. chatId holds the reply
 * target, latestChatId holds the newest known id, and userStatus decides whether the input opens
 * or a mute dialog appears. A notice bar rotates titles by sending itself a delayed handler
 * message every five seconds.
 */
package cn.ralrator.live.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.ChatAdapter;
import cn.ralrator.live.adapter.FaceViewPagerAdapter;
import cn.ralrator.live.asyncTask.AlphaChatAsyncTask;
import cn.ralrator.live.asyncTask.AlphaGoldBChatAsyncTask;
import cn.ralrator.live.asyncTask.ChatAsyncTask;
import cn.ralrator.live.asyncTask.CollectionAsyncTask;
import cn.ralrator.live.asyncTask.SendInteractionAsyncTask;
import cn.ralrator.live.customview.ChatPullRefreshLayout;
import cn.ralrator.live.customview.CustomViewPager;
import cn.ralrator.live.customview.LoadingStatusView;
import cn.ralrator.live.customview.PullableListView;
import cn.ralrator.live.customview.dialog.RiskDialog;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.holder.FaceViewHolder;
import cn.ralrator.live.model.ChatItem;
import cn.ralrator.live.model.RedirectInfo;
import cn.ralrator.live.protocol.to.LiveChatResponse;
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollModel;
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.AsyncUtils;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own listener for clicks, emoji pager pages, pull-to-refresh, list clicks and
 * scrolls, dialog cancel and the risk dialog confirm. Several of these callbacks are empty.
 */
public class LiveRoomChatActivity extends BasicActivity implements DialogInterface.OnCancelListener, View.OnClickListener, ViewPager.OnPageChangeListener,
        ChatPullRefreshLayout.OnRefreshListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, RiskDialog.OnConfirmListener{

    /**
     * Intent extra key read in onCreate. requestChatService compares its value with the two
     * constants below.
     */
    public static final String LIVE_ROOM_TYPE = "liveRoomType";

    /**
     * Only these two values pick a dedicated request task. Any other value, including a missing
     * extra, falls through to ChatAsyncTask.
     */
    public static final String LIVE_ROOM_GOLD_B = "3";
    public static final String LIVE_ROOM_ALPHA = "1";
    private ChatAdapter adapter;
    public ChatPullRefreshLayout chatLayout;
    private RelativeLayout noDatasImage;
    public PullableListView chatListview;
    private RelativeLayout newMessageView,chatMainLayout;// 信息提示
    /**
     * Backing list handed to the adapter through setDataList. Newer messages are appended at the
     * end and older pages are inserted at index 0, so the last element is the newest.
     */
    private ArrayList<ChatItem> chatList = new ArrayList<>();

    private EditText  contentEt;// 发言框

    private ConstraintLayout concernLayout;// 关注

    // interacte表情
    private LinearLayout dotLayout;
    private String headImg;//房主头像
    private String bottomNote;
    private String master;//房主昵称、插入信息所要
    private String roomId;// 直播Room
    /**
     * Id of the message being replied to, where "0" means no reply. A long press sets it, and an
     * item tap, a successful send and clearEditHint reset it. It is sent as the oldestChatId
     * argument of asyncSendChatContent.
     */
    private String chatId;// 回复发言ID
    /**
     * Id of the last element of the most recent server batch. A new post sends it only when the
     * adapter already has items.
     */
    private String latestChatId;// 最新发言ID
    private String liveRoomType;
    private LoadingStatusView statusView;

    private LinearLayout noneLiveRoomLayout;// 无直播间
    private LinearLayout inputLayout;// 发言
    private LoadingView loadingView;//转圈圈
    private ImageView closeView,switcherIv;// 取消
    private TextView concertView;// 关注的

    private CustomViewPager customViewPager;

    /**
     * The values "1", "2" and "3" are passed straight to popAlertDialog with the matching number.
     * Any other value lets the input and emoji switcher work.
     */
    private String userStatus;
    /**
     * Set true only by a full load that reports the room closed, and never cleared here. Each
     * onResume re-applies the closed layout while it is set.
     */
    private boolean isNotOpen;

    private AlertDialog alertDialog;
    private Context  context;

    private FrameLayout flScrollChat;
    private TextSwitcher  tsIndexProductScroll;  //显示公告用
    private ImageView ivCloseIndexProductScroll; //关闭公告框用
    private List<IndexProductScrollModel> mScrollTextList = new ArrayList<>();
    /**
     * Starts at 1 because the first response already shows entry 0, so the first rotation shows
     * entry 1.
     */
    private int mIndexScrollText = 1;
    /**
     * Cleared by the close button. Any later notice response then hides the bar instead of showing
     * it.
     */
    private boolean mIsShowScrollLayout = true;
    /**
     * Returns true for every item, including unknown ids, so the toolbar treats every menu click
     * as handled.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = (MenuItem item) ->{
        switch (item.getItemId()) {
            case R.id.menu_telephone:
                JumpEnum.INSTANCE.goCompanyContactAct();
                UmengStatistics(ClickEnum.chat_telephone);
                CowboyAgent.eventClick("LiveActivity-phone", null, null, null, null);
                break;
            case R.id.menu_community_convention:
                startConvention();
                CowboyAgent.eventClick("LiveActivity-treaty", null, null, null, null);
                break;
        }

        return true;
    };

    /**
     * Reads the room extras before initScrollText and the first requestChatService, because both
     * use roomId and liveRoomType.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_layout);
        context = this;
        initToolbar();

        adapter = new ChatAdapter(this, true);
        // The listener reads loadingView only when clicked, and that field is assigned a few lines
        // below, before any click can happen.
        adapter.setBtnClickListener(()->{
            loadingView.setVisibility(View.VISIBLE);
            openLoginAct();
        });

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            roomId = bundle.getString("roomId");
            master = bundle.getString("roomName");
            headImg = bundle.getString("roomHeader");
        }

        liveRoomType = intent.getStringExtra(LiveRoomChatActivity.LIVE_ROOM_TYPE);

        loadingView = (LoadingView) findViewById(R.id.lv_chat);
        // Starts with no reply target, so the first post is a plain message.
        chatId = "0";

        //增加滚动文字提示
        initScrollText();

        chatLayout = (ChatPullRefreshLayout) this.findViewById(R.id.chat_refresh_view);
        chatMainLayout = (RelativeLayout) findViewById(R.id.chatMainLayout);
        chatLayout.setOnRefreshListener(this);
        concernLayout = (ConstraintLayout) this.findViewById(R.id.concernLayout);
        closeView = (ImageView) this.findViewById(R.id.closeBt);
        concertView = (TextView) this.findViewById(R.id.concertView);
        concertView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        chatListview = (PullableListView) this.findViewById(R.id.chat_list);
        chatListview.setOnScrollListener(LiveRoomChatActivity.this);
        chatListview.setOnItemClickListener(this);
        chatListview.setOnItemLongClickListener(this);
        chatListview.setAdapter(adapter);

        statusView = new LoadingStatusView(this);
        statusView.setViewState(1);


        adapter.notifyDataSetChanged();

        switcherIv = findViewById(R.id.switcher);
        switcherIv.setOnClickListener(this);

        contentEt = (EditText) this.findViewById(R.id.chat_contentEt);
        contentEt.setOnClickListener(this);
        // Focus is dropped before the dialog appears, so a muted or blocked user cannot keep
        // typing. For any other status the field focuses normally.
        contentEt.setOnFocusChangeListener((View v, boolean hasFocus)->{
            if(hasFocus){
                if("1".equals(userStatus)){
                    // 被主播禁言
                    contentEt.clearFocus();
                    popAlertDialog(1);

                }else if("2".equals(userStatus)){
                    // 对所有用户禁言
                    contentEt.clearFocus();
                    popAlertDialog(2);

                }else if("3".equals(userStatus)){
                    // 被自己屏蔽
                    contentEt.clearFocus();
                    popAlertDialog(3);

                }
            }
        });
        Button contentBt = (Button) this.findViewById(R.id.btn_submit_fb_chat);
        contentBt.setOnClickListener(this);

        newMessageView = (RelativeLayout) findViewById(R.id.new_message_alert_view);
        newMessageView.setOnClickListener(this);
        newMessageView.setVisibility(View.GONE);

        // liveshowdetail是否开盘
        noneLiveRoomLayout = (LinearLayout) this.findViewById(R.id.noneLiveRoomLayout);
        inputLayout = (LinearLayout) findViewById(R.id.face_keyboard);
        customViewPager = (CustomViewPager) findViewById(R.id.face_viewpager);
        dotLayout = (LinearLayout) findViewById(R.id.face_viewFlipperLayout);
        dotLayout.setVisibility(View.GONE);
        // Five emoji pages, each tagged with its own set. The pager adapter writes chosen emoji
        // into contentEt.
        List<FaceViewHolder> views = new ArrayList<FaceViewHolder>();
        FaceViewHolder face1 = new FaceViewHolder(this);
        face1.setPage1FaceTag();
        FaceViewHolder face2 = new FaceViewHolder(this);
        face2.setPage2FaceTag();
        FaceViewHolder face3 = new FaceViewHolder(this);
        face3.setPage3FaceTag();
        FaceViewHolder face4 = new FaceViewHolder(this);
        face4.setPage4FaceTag();
        FaceViewHolder face5 = new FaceViewHolder(this);
        face5.setPage5FaceTag();
        views.add(face1);
        views.add(face2);
        views.add(face3);
        views.add(face4);
        views.add(face5);
        FaceViewPagerAdapter vpAdapter = new FaceViewPagerAdapter(views, this);
        vpAdapter.setEditText(contentEt);
        customViewPager.setAdapter(vpAdapter);
        customViewPager.setCurrentItem(0);
        // The emoji pager stays hidden until the switcher button flips to face mode.
        customViewPager.setVisibility(View.GONE);
        customViewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener) this);
        noDatasImage = (RelativeLayout) findViewById(R.id.no_datas_image);
        // Both ids null asks for the full initial load, which arrives under
        // LIVE_ROOM_CHAT_ACTIVITY_HANDLER_KEY.
        requestChatService(roomId, null, null);
    }



    /**
     * Sets the toolbar as the action bar. The navigation icon closes the screen and menu items go
     * to onMenuItemClick.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.liveroom_chat_title);
        setSupportActionBar(toolbar);

        //Toolbar上面按钮图标
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
        //Toolbar上面按钮事件
        toolbar.setNavigationOnClickListener((View v)->{ finish();});

        toolbar.setOnMenuItemClickListener(onMenuItemClick);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_menu, menu);
        return true;
    }

    /**
     * Restarts polling on every resume and re-applies the open or closed layout from isNotOpen.
     * The invalidate call makes the list redraw every row.
     */
    @Override
    public void onResume() {
        super.onResume();
        createTimerChatScheduleCreate();
        if (isNotOpen) {
            noneLiveRoomLayout.setVisibility(View.VISIBLE);
            chatLayout.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
        } else {
            noneLiveRoomLayout.setVisibility(View.GONE);
            chatLayout.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.VISIBLE);
        }
        if(adapter!=null){
            adapter.notifyDataSetInvalidated();
        }

        //CowboyAgent Statistics
        CowboyAgent.pageOn("LIVE_ROOM_INTERACTION", roomId, "", "1");
    }

    /**
     * Stops the poll Timer so no requests run while the screen is paused. onResume creates a fresh
     * one.
     */
    @Override
    public void onPause() {
        super.onPause();
        cancelTimerChatScheduleCreate();
        //CowboyAgent Statistics
        CowboyAgent.pageOff("LIVE_ROOM_INTERACTION", roomId, "", "1");
    }

    /**
     * Every handler reply arrives here and is told apart by msg.what. Each reply kind reads its
     * own parcelable key, either "chats" or "response".
     */
    @Override
    protected void doMessage(Message msg) {
        Bundle data = msg.getData();
        String status = data.getString("status");
        // Rotation messages are sent empty, so they carry no status. They are handled first,
        // before the status check and before the spinner is hidden.
        if (msg.what == CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT) {
            // 滚动消息变换
            dealWithScrollTextChange();
            return;
        }
        loadingView.setVisibility(View.GONE);
        // A missing status is treated as a network failure for every reply type below, and ends
        // a pull that is waiting.
        if (status == null) {
            Toast.makeText(this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            chatLayout.refreshFinish(1);
            chatLayout.loadmoreFinish(1);
            return;
        }

        if (msg.what == CowboyHandlerKey.LIVE_ROOM_CHAT_ACTIVITY_HANDLER_KEY) {
            // A pull on an empty list asks for the full load, so its reply ends the pull.
            chatLayout.refreshFinish("1200".equals(status) ? 0 : 1);
            chatLayout.loadmoreFinish("1200".equals(status) ? 0 : 1);
            LiveChatResponse response = data.getParcelable("chats");
            if(response!=null){
                // "1200" is the success status for all chat replies here. Any other status shows
                // the server text when present.
                if ("1200".equals(status)) {
                    bottomNote = response.getBottomNote();
                    Utils.setEditTextHintSize(contentEt, bottomNote, 16);
                    adapter.setRoomCollection(response.getRoomCollection());

                    bottomNote = response.getBottomNote();
                    // A closed room hides both the list and the input. isNotOpen keeps that layout
                    // on later resumes.
                    if ("0".equals(response.getRoomOpen())) {
                        // 未开盘
                        isNotOpen = true;
                        chatLayout.setVisibility(View.GONE);
                        noneLiveRoomLayout.setVisibility(View.VISIBLE);
                        inputLayout.setVisibility(View.GONE);
                    }else {
                        // The follow banner shows unless roomCollection is "1".
                        if (!"1".equals(response.getRoomCollection())) {
                            concernLayout.setVisibility(View.VISIBLE);
                        } else {
                            concernLayout.setVisibility(View.GONE);
                        }
                        userStatus = response.getUserStatus();
                        List chatList = response.getChats();
                        // A full load replaces rather than merges: the local list is cleared, then
                        // refilled. An empty batch shows the empty-state image.
                        this.chatList.clear();
                        if(chatList!=null && chatList.size()!=0){
                            noDatasImage.setVisibility(View.GONE);
                            chatLayout.setVisibility(View.VISIBLE);
                            noneLiveRoomLayout.setVisibility(View.GONE);
                            // The last element is the newest. For a batch with ids 5, 6 and 7,
                            // latestChatId becomes "7".
                            latestChatId = ((ChatItem)chatList.get(chatList.size()-1)).getId();
                            this.chatList.addAll(chatList);
                        }else{
                            noDatasImage.setVisibility(View.VISIBLE);
                            chatLayout.setVisibility(View.GONE);
                            noneLiveRoomLayout.setVisibility(View.GONE);
                        }
                        adapter.setDataList(this.chatList);
                        adapter.notifyDataSetChanged();
                        // Jumps to the newest message after a load.
                        if(this.chatList!=null&&!this.chatList.isEmpty()){
                            chatListview.setSelection(this.chatList.size() - 1);
                        }
                    }

                } else {

                    if (response.getResponseStatus() != null) {
                        Toast.makeText(this, response.getResponseStatus().getStatusInfo(), Toast.LENGTH_SHORT).show();
                    }
                    statusView.setViewState(3);
                }
            }

        }else if(msg.what == CowboyHandlerKey.LIVE_ROOM_ACTIVITY_SEND_INTERACTION_HANDLER_KEY){
            // A successful send clears the input, restores the hint and drops the reply target.
            // The reply also carries the messages posted since latestChatId, which are merged like
            // a poll.
            LiveChatResponse response = data.getParcelable("response");
            if(response!=null){
                if ("1200".equals(status)) {
                    contentEt.setText(null);
                    Utils.setEditTextHintSize(contentEt, bottomNote, 16);
                    chatId = "0";
                    List chatList = response.getChats();
                    if(chatList!=null && chatList.size()!=0){
                        latestChatId = ((ChatItem)chatList.get(chatList.size()-1)).getId();
                        if(this.chatList!=null&&!this.chatList.isEmpty()){
                            // The loop runs backwards so that remove(i) does not shift entries not
                            // yet visited. Any message whose id is less than or equal to the
                            // newest local id is dropped as a duplicate. The ids are compared by
                            // length and then as strings, so "10" counts as newer than "9".
                            for(int i =chatList.size()-1;i>=0;i--){
                                // The local list does not change inside this loop, so every
                                // incoming id is compared with the same newest local id. With
                                // local last "120" and incoming "119", "120", "121", only "121"
                                // survives.
                                String lastId = this.chatList.get(this.chatList.size()-1).getId();
                                String newId = ((ChatItem)chatList.get(i)).getId();
                                if(lastId.length() > newId.length()
                                        || (lastId.length() == newId.length() && lastId.compareTo(newId)>=0)){
                                    chatList.remove(i);
                                }
                            }
                            // The list is about to jump to the bottom, so the unread-message bar
                            // is hidden.
                            if(newMessageView.getVisibility()!=View.GONE){
                                newMessageView.setVisibility(View.GONE);
                            }
                            this.chatList.addAll(chatList);
                        }
                        if(noDatasImage.getVisibility()==View.VISIBLE){
                            noDatasImage.setVisibility(View.GONE);
                            chatLayout.setVisibility(View.VISIBLE);
                            noneLiveRoomLayout.setVisibility(View.GONE);
                        }
                    }
                    adapter.setDataList(this.chatList);
                    adapter.notifyDataSetChanged();
                    if(this.chatList!=null&&!this.chatList.isEmpty()){
                        chatListview.setSelection(this.chatList.size() - 1);
                    }
                } else if ("10018".equals(status)) {
                    closeSoftInput(contentEt);
                    popAlertDialog(1);

                } else if ("10034".equals(status)) {
                    closeSoftInput(contentEt);
                    popAlertDialog(2);

                } else if ("10035".equals(status)) {
                    closeSoftInput(contentEt);
                    popAlertDialog(3);

                } else {
                    if (response.getResponseStatus() != null) {
                        Toast.makeText(this, response.getResponseStatus().getStatusInfo(), Toast.LENGTH_SHORT).show();
                    }
                    statusView.setViewState(3);
                }
            }


        } else if(msg.what == CowboyHandlerKey.LIVE_ROOM_LATEST_CHAT_ACTIVITY_HANDLER_KEY){
            // Answers to polls and pull-up load-more requests that asked for messages newer than
            // the last one shown.
            LiveChatResponse response = data.getParcelable("chats");
            if(response!=null){
                if ("1200".equals(status)) {
                    userStatus = response.getUserStatus();
                    int last = 0;
                    List list1 = response.getChats();
                    // Checked before new items are appended, to learn whether the user was at the
                    // bottom. With 20 items and last visible position 19, the list follows the new
                    // messages. Otherwise the unread bar appears.
                    if(chatListview.getLastVisiblePosition()==this.chatList.size()-1){
                        last=1;
                        newMessageView.setVisibility(View.GONE);
                    }
                    if(list1!=null&&list1.size()!=0){
                        latestChatId = ((ChatItem)list1.get(list1.size()-1)).getId();
                        if(this.chatList!=null&&!this.chatList.isEmpty()){
                            // Same duplicate filter as the send reply. The length check means that
                            // with local last "99", an incoming "100" is kept as newer.
                            for(int i =list1.size()-1;i>=0;i--){
                                String lastId = this.chatList.get(this.chatList.size()-1).getId();
                                String newId = ((ChatItem)list1.get(i)).getId();
                                if(lastId.length() > newId.length()
                                        || (lastId.length() == newId.length() && lastId.compareTo(newId)>=0)){
                                    list1.remove(i);
                                }
                            }
                            this.chatList.addAll(list1);
                            if(!list1.isEmpty()){
                                adapter.notifyDataSetChanged();
                                //列表会滚动到最后一个item.
                                if(last==1) {
                                    chatListview.setSelection(this.chatList.size() - 1);
                                    newMessageView.setVisibility(View.GONE);
                                }else{
                                    newMessageView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    // A successful poll ends a pending load-more as a success even when nothing
                    // new came.
                    chatLayout.loadmoreFinish(0);
                } else {
                    if (response.getResponseStatus() != null) {
                        Toast.makeText(this, response.getResponseStatus().getStatusInfo(), Toast.LENGTH_SHORT).show();
                    }
                    chatLayout.loadmoreFinish(1);
                }
            }
        } else if(msg.what == CowboyHandlerKey.LIVE_ROOM_OLDEST_CHAT_ACTIVITY_HANDLER_KEY){
            // Answers a pull-down that asked for messages older than the first one shown. The
            // batch is inserted at the front.
            LiveChatResponse response = data.getParcelable("chats");
            if(response!=null){
                if ("1200".equals(status)) {
                    userStatus = response.getUserStatus();
                    List list = response.getChats();
                    int size = 0;
                    if(list!=null && list.size()!=0){
                        size = list.size()-1;
                        latestChatId = ((ChatItem)list.get(list.size()-1)).getId();
                        this.chatList.addAll(0,list);
                    }
                    adapter.notifyDataSetChanged();
                    // Keeps the reading position: with 10 older items prepended, selection 9 puts
                    // the last of them at the top, with the earlier first message just below. An
                    // empty batch selects 0.
                    chatListview.setSelection(size);
                    chatLayout.refreshFinish(0);
                } else {
                    if (response.getResponseStatus() != null) {
                        Toast.makeText(this, response.getResponseStatus().getStatusInfo(), Toast.LENGTH_SHORT).show();
                    }
                    chatLayout.refreshFinish(1);
                }
            }
        } else if (msg.what == CowboyHandlerKey.INDEX_PRODUCT_SCROLL) {
            Bundle bundle = msg.getData();
            dealWithScrollResponse(bundle);
        } else if (msg.what == CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_ADD_HANDLER_KEY) {
            Bundle bundle = msg.getData();
            // 关注
            dealWithConcernLiveResponse(bundle);
        }
    }

    /**
     * Handles the follow result. The adapter is marked as followed before the status is checked.
     */
    private void dealWithConcernLiveResponse(Bundle data) {
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");

        loadingView.setVisibility(View.GONE);

        adapter.setRoomCollection("1");

        if ("1200".equals(status)) {
            concernLayout.setVisibility(View.GONE);
            // On success, and when the room name is known, a local welcome line is appended at the
            // bottom.
            if (!TextUtils.isEmpty(master)) {
                if(chatList.isEmpty()){
                    latestChatId = "0";
                }else{
                    // The welcome item reuses the newest id, or "0" on an empty list, so later
                    // duplicate filtering compares incoming ids with the same value as before.
                    latestChatId = chatList.get(chatList.size()-1).getId();
                }
                ChatItem item = new ChatItem();
                // The content embeds the user's nickname from CowboySetting and the room name.
                String masterName = "欢迎<!41|"+ CowboySetting.NICK_NAME +"|xiaohua100!>加入"+master+",一起互动畅聊吧~";
                item.setContent(masterName);
                // Drops a trailing "解盘室" from the sender name, so "ABC解盘室" shows as "ABC".
                if(master.endsWith("解盘室")){
                    int index = master.lastIndexOf("解盘室");
                    item.setNickName(master.substring(0,index));
                }else{
                    item.setNickName(master);
                }
                item.setHeadImage(headImg);
                // Time is the device's current local time as hours and minutes, for example
                // "09:05".
                SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm");
                Date curDate =  new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                item.setTime(str);
                item.setId(latestChatId);
                item.setType("1");
                chatList.add(item);
                chatListview.setSelection(this.chatList.size() - 1);
            }
            if(noDatasImage.getVisibility()==View.VISIBLE){
                noDatasImage.setVisibility(View.GONE);
                chatLayout.setVisibility(View.VISIBLE);
                noneLiveRoomLayout.setVisibility(View.GONE);
            }
            adapter.notifyDataSetInvalidated();
        } else {
            showToast(statusInfo);
        }
    }

    /**
     * 收藏直播室
     */
    public void collectionLiveRoom(String liveRoomId) {
        // Starts the follow request on the shared handler. The loading view was already shown by
        // the caller.
        CollectionAsyncTask task = new CollectionAsyncTask(handler, liveRoomId);
        task.execute();
    }

    /**
     * 初始化滚动文字提示
     */
    private void initScrollText() {
        // Wires the notice bar and requests its notice list for this room, which is why it must
        // run after roomId is read.
        flScrollChat = findViewById(R.id.flScrollChat);
        tsIndexProductScroll = findViewById(R.id.tsIndexProductScroll);
        tsIndexProductScroll.setOnClickListener(this);
        ivCloseIndexProductScroll = findViewById(R.id.ivCloseIndexProductScroll);
        ivCloseIndexProductScroll.setOnClickListener(this);

        // TextSwitcher calls this factory for each child view it switches between, so both share
        // the same single-line, ellipsized style.
        tsIndexProductScroll.setFactory(()-> createTextViewNotice());
        AsyncUtils.INSTANCE.asyncNoticeScroll(handler, roomId, "1", null);
    }

    /**
     * 为textViewSwitcher创建显示样式
     */
    private TextView createTextViewNotice(){
        TextView tv = new TextView(this);
        // 设置文字对象的属性
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        tv.setLayoutParams(params);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(ContextCompat.getColor(this,R.color.notice_text_color));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        return tv;
    }

    /**
     * Only status "10000" is acted on. Other statuses, or a null response, leave the bar as it
     * was.
     */
    private void dealWithScrollResponse(Bundle data) {
        String status = data.getString("status");
        if ("10000".equals(status)) {
            IndexProductScrollResponse response = data.getParcelable("response");
            if (response != null) {
                List<IndexProductScrollModel> models = response.getNoticeList();
                if(models!=null && models.size()>0 && mIsShowScrollLayout) {
                    flScrollChat.setVisibility(View.VISIBLE);
                    mScrollTextList = models;
                    tsIndexProductScroll.setText(models.get(0).getTitle());
                    // The tag holds the RedirectInfo for the shown title, and a click on the
                    // switcher reads it back.
                    tsIndexProductScroll.setTag(models.get(0).getRedirectInfo());
                    //当有两条以上的新闻资讯滚动通知的时候开始轮播
                    if(models.size()>1) {
                        // The guard stops a repeated response from starting a second rotation
                        // chain alongside one already queued.
                        if(!handler.hasMessages(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT))
                        handler.sendEmptyMessageDelayed(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT, 5 * 1000);
                    }
                } else {
                    flScrollChat.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Picks the next title by modulo and reschedules itself, so the loop runs until the close
     * button removes the pending message. With 3 notices, it shows indexes 1, 2, 0, 1 and so on.
     */
    private void dealWithScrollTextChange() {
        int showTxtIndex = mIndexScrollText % mScrollTextList.size();
        tsIndexProductScroll.setText(mScrollTextList.get(showTxtIndex).getTitle());
        tsIndexProductScroll.setTag(mScrollTextList.get(showTxtIndex).getRedirectInfo());
        mIndexScrollText++;
        //给handler发送切换文本的消息
        handler.sendEmptyMessageDelayed(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT, 5*1000);
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.closeBt:// 取消关注
                concernLayout.setVisibility(View.GONE);
                break;
            case R.id.concertView:// 关注
                // An empty VALID_ID is treated as logged out, which sends the user to login
                // instead of following.
                if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                    openLoginAct();
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                    collectionLiveRoom(roomId);// 关注
                }
                UmengStatistics(ClickEnum.live_chat_concern);
                break;

            case R.id.chat_contentEt:
                // A tag of "text" means the emoji panel is open, so tapping the input hides the
                // panel and pager dots.
                if (switcherIv.getTag().equals("text")) {
                    switcherIv.setImageResource(R.drawable.btn_face_selector);
                    customViewPager.setVisibility(View.GONE);
                    customViewPager.setCurrentItem(0);
                    dotLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_submit_fb_chat://发表评论
                if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                    //跳转登录页
                    Intent intent = new Intent();
                    intent.setClass(LiveRoomChatActivity.this, LoginActivity.class);
                    startActivity(intent);

                } else {
                    String contentStr = contentEt.getText().toString().trim();
                    if (TextUtils.isEmpty(contentStr)) {
                        showToast(R.string.content_empty);
                        return;
                    }
                    // latestId is sent only when the list has items. With an empty adapter the
                    // send carries null.
                    String latestId = null;
                    if(adapter != null && adapter.getCount()> 0){
                        latestId = latestChatId;
                    }
                    // 发表评论 Service
                    asyncSendChatContent(roomId, latestId, chatId, contentStr);
                    loadingView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.switcher:
                // 如果userStatus=1,那么提示弹窗被主播禁言
                if("1".equals(userStatus)){
                    popAlertDialog(1);
                }else if("2".equals(userStatus)){
                    popAlertDialog(2);
                }else if("3".equals(userStatus)){
                    popAlertDialog(3);
                }else {
                    // The tag toggles between "face" and "text". Opening the panel first hides the
                    // soft keyboard so the two do not overlap.
                    if (switcherIv.getTag().equals("face")) {
                        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        switcherIv.setTag("text");
                        switcherIv.setImageResource(R.drawable.btn_keyboard_selector);
                        customViewPager.setVisibility(View.VISIBLE);
                        customViewPager.setCurrentItem(0);
                        dotLayout.setVisibility(View.VISIBLE);
                    } else {
                        switcherIv.setTag("face");
                        switcherIv.setImageResource(R.drawable.btn_face_selector);
                        customViewPager.setVisibility(View.GONE);
                        customViewPager.setCurrentItem(0);
                        dotLayout.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.new_message_alert_view:
                newMessageView.setVisibility(View.GONE);
                // Jumps to the newest message when the unread bar is tapped.
                chatListview.setSelection(chatList.size() - 1);
                break;
            case R.id.ivCloseIndexProductScroll:
                // Closes the notice bar for the rest of this screen's life. Removing the queued
                // message stops the rotation chain.
                mIsShowScrollLayout = false;
                flScrollChat.setVisibility(View.GONE);
                handler.removeMessages(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT);
                break;
            case R.id.tsIndexProductScroll:
                // Opens the target stored in the tag for the title currently shown.
                JumpEnum.INSTANCE.skipActivity((RedirectInfo) tsIndexProductScroll.getTag(),this,false);
                UmengStatistics(ClickEnum.live_chat_ads_notice);
                break;
            default:
                break;
        }
    }

    /**
     * 发表评论
     */
    private void asyncSendChatContent(String roomId, String latestChatId, String oldestChatId, String content) {
        // Sends the post through the shared handler. The result comes back under
        // LIVE_ROOM_ACTIVITY_SEND_INTERACTION_HANDLER_KEY.
        SendInteractionAsyncTask task = new SendInteractionAsyncTask(handler, roomId, latestChatId, oldestChatId, content, false);
        task.execute();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Turns every pager dot off, then turns on the dot for the selected page. The row is hidden
     * during the update and shown again afterwards.
     */
    @Override
    public void onPageSelected(int index) {
        dotLayout.setVisibility(View.GONE);
        int count = dotLayout.getChildCount();
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                ((ImageView) dotLayout.getChildAt(i)).setImageResource(R.drawable.ic_chat_face_off);
            }
        }
        ((ImageView) dotLayout.getChildAt(index)).setImageResource(R.drawable.ic_chat_face_on);
        dotLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ChatItem item = (ChatItem) adapter.getItem(position);

        if (item.getItemType() != 1){
            return true;
        }

        chatListview.smoothScrollToPosition(position);
        // Stores the pressed message as the reply target and shows "【回复】" with a nickname in the
        // hint.
        chatId = item.getId();

        String hint;

        // For a message that is itself a reply, the hint names getReplyNickName. Otherwise it
        // names the sender's nickname.
        if(item.getContent().indexOf("【回复】") !=-1){
            String content = item.getContent().substring(item.getContent().indexOf("【回复】"));
            String replyName = content.substring(content.indexOf("：")+1);

            if(replyName.length()>16) {
                replyName = replyName.substring(0, 16) + "...";
            }

            hint = "【回复】"+item.getReplyNickName()+"：";
            contentEt.setHint(hint);
        } else {
            String nickName = item.getContent();

            if(nickName.length() > 16) {
                nickName = nickName.substring(0, 16) + "...";
            }

            hint = "【回复】"+item.getNickName()+"：";
            contentEt.setHint(hint);
        }
        UmengStatistics(ClickEnum.chat_item_long_click);
        return true;
    }

    @Override
    public void onRefresh(ChatPullRefreshLayout chatPullRefreshLayout) {

        if(adapter.getCount()> 0){
            ChatItem item = (ChatItem)adapter.getItem(0);
            requestChatService(roomId, null, item.getId());
        }else{
            requestChatService(roomId, null, null);
        }
    }


    @Override
    public void onLoadMore(ChatPullRefreshLayout chatPullRefreshLayout) {

        if(adapter.getCount()> 0){
            int count = adapter.getCount();
            ChatItem item = (ChatItem)adapter.getItem(count-1);
            requestChatService(roomId, item.getId(), null);
        }else{
            requestChatService(roomId, null, null);
        }
        UmengStatistics(ClickEnum.chat_refresh);
    }

    /**
     * 直播室聊天历史发言列表
     */
    public void requestChatService(String roomId, String latestChatId, String oldestChatId) {

        //金银主播的聊天室请求接口
        if (LIVE_ROOM_ALPHA.equals(liveRoomType)) {
            AlphaChatAsyncTask task = new AlphaChatAsyncTask();
            task.setHandler(handler);
            task.setRoomId(roomId);
            task.setLatestId(latestChatId);
            task.setOldestId(oldestChatId);
            task.execute();
        }else if (LIVE_ROOM_GOLD_B.equals(liveRoomType)) {
            AlphaGoldBChatAsyncTask task = new AlphaGoldBChatAsyncTask();
            task.setHandler(handler);
            task.setRoomId(roomId);
            task.setLatestId(latestChatId);
            task.setOldestId(oldestChatId);
            task.execute();
        } else{
            //聊天室接口
            ChatAsyncTask task = new ChatAsyncTask();
            task.setHandler(handler);
            task.setRoomId(roomId);
            task.setLatestId(latestChatId);
            task.setOldestId(oldestChatId);
            task.execute();
        }
    }

    /**
     * Non-null after the first resume. It is cancelled on pause and replaced on the next resume.
     */
    private Timer chatTimer = null;

    /**
     * Any earlier Timer is cancelled first so two resumes never poll twice. A new Timer is needed
     * because a cancelled java.util.Timer cannot schedule again. The task runs on the Timer thread
     * after POLLING_DELAY_TIME, then every three times POLLING_PERIOD_TIME.
     */
    private void createTimerChatScheduleCreate(){

        if(chatTimer != null){
            chatTimer.cancel();
        }

        chatTimer = new Timer();

        chatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(adapter.getCount()> 0){
                    int count = adapter.getCount();
                    ChatItem item = (ChatItem)adapter.getItem(count-1);
                    requestChatService(roomId, item.getId(), null);
                }else{
                    requestChatService(roomId, null, null);
                }
            }
        },CowboySetting.POLLING_DELAY_TIME, CowboySetting.POLLING_PERIOD_TIME *3);
    }

    private void cancelTimerChatScheduleCreate(){
        if(chatTimer != null){
            chatTimer.cancel();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        chatId = "0";
        Utils.setEditTextHintSize(contentEt, bottomNote, 16);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The unread bar hides once scrolling stops with the last row visible.
        if(scrollState == SCROLL_STATE_IDLE && chatListview.getLastVisiblePosition() == chatListview.getCount()-1){
            newMessageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void probationConfirm(@Nullable Boolean isConfirmed) {

    }

    //清除Hint
    public void clearEditHint() {
        chatId = "0";
        Utils.setEditTextHintSize(contentEt, bottomNote, 16);
    }
    /**
     * One dialog is built on first use and reused. Each call refreshes its texts and listeners for
     * the given command, 1, 2 or 3.
     */
    private void popAlertDialog(final int command) {
        String notice = "";
        String importantNotice = "";
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this,R.style.MyDialog).setView(R.layout.chat_warning_dialog_layout).create();
        }
        // show() comes before the findViewById calls below, because the dialog's content views
        // exist only once it has been shown.
        alertDialog.show();
        final ImageView mCloseBt = (ImageView) alertDialog.findViewById(R.id.close_bt);
        if (mCloseBt != null) {
            mCloseBt.setOnClickListener((view)->alertDialog.dismiss());
        }

        final TextView textView = (TextView) alertDialog.findViewById(R.id.community_convention_text_view);
        final String startString;
        if(command == 1 || command == 2){
            startString = getResources().getString(R.string.chat_community_convention_text);
        }else {
            startString = getResources().getString(R.string.chat_community_convention_text2);
        }

        SpannableString spannableString = new SpannableString(startString);
        // The clickable part runs from "《" through "》", inclusive. If the text were "a《b》c", the
        // span would cover indexes 1 to 4.
        int indexBeginSpan = startString.indexOf("《");
        int indexEndSpan = startString.indexOf("》") + 1;
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(getResources().getColor(R.color.telephone_color));
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(View widget) {
                                        startConvention();
                                    }
                                },
                indexBeginSpan,
                indexEndSpan,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (textView != null) {
            textView.setText(spannableString);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        final TextView convementionView = (TextView) alertDialog.findViewById(R.id.community_convention_reason_view);

        if (command == 1) {
            notice = getResources().getString(R.string.chat_master_forbid);
            importantNotice = getResources().getString(R.string.red_master_forbid);
        } else if (command == 2) {
            notice = getResources().getString(R.string.chat_cowboy_forbid);
            importantNotice = getResources().getString(R.string.red_cowboy_forbid);
        } else if (command == 3) {
            notice = getResources().getString(R.string.chat_shield);
            importantNotice = getResources().getString(R.string.red_shield);
        }

        // Locates the highlighted phrase inside the notice. The span colors it and its click does
        // nothing.
        int start = notice.indexOf(importantNotice);
        int end = start + importantNotice.length();

        SpannableString convementionSpannable = new SpannableString(notice);
        convementionSpannable.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(getResources().getColor(R.color.alpha_tab_selected_color));
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(View widget) {
                                    }
                                },
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (convementionView != null) {
            convementionView.setText(convementionSpannable);
        }

        final FrameLayout fl = (FrameLayout) alertDialog.findViewById(R.id.layout_hot_line);
        final TextView tvPhone = (TextView) alertDialog.findViewById(R.id.tv_phone);

        if (fl != null) {
            // Opens the dialer with the number shown in the dialog and places no call. An empty
            // number does nothing.
            fl.setOnClickListener((view)->{
                    if (tvPhone != null) {
                        String phoneNum = tvPhone.getText().toString();
                        if (!TextUtils.isEmpty(phoneNum)) {
                            Uri uri = Uri.parse("tel:" + phoneNum);
                            Intent it = new Intent(Intent.ACTION_DIAL, uri);
                            startActivity(it);
                        }
                    }
            });
        }
    }

    /**
     * Opens the community convention page in WebViewActivity with sharing turned off. It is used
     * by the menu item and by the dialog link.
     */
    private void startConvention() {
        Intent intent = null;
        intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("shareAble", false);
        intent.putExtra("url", "https://m.live-service.example/app/set/convention");
        startActivity(intent);
    }
}
