/*
 * Shows a live room's chat as a pull-to-refresh list, polls for new messages on a timer while the
 * page is visible, and posts the user's messages, optionally as replies. Requests go out through
 * ChatAsyncTask and SendInteractionAsyncTask with the fragment's handler, and results come back in
 * doMessage, which routes each message key to a method that fills, extends or prepends the
 * ChatAdapter. The user status carried by polled responses gates the input box and the emoji
 * switcher, opening a warning dialog for restricted users. A face ViewPager with page dots takes
 * the keyboard's place when toggled, and the host MobileLiveActivity hands its back presses to
 * this fragment.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.MobileLiveActivity;
import cn.ralrator.live.adapter.ChatAdapter;
import cn.ralrator.live.adapter.FaceViewPagerAdapter;
import cn.ralrator.live.asyncTask.ChatAsyncTask;
import cn.ralrator.live.asyncTask.SendInteractionAsyncTask;
import cn.ralrator.live.customview.ChatPullRefreshLayout;
import cn.ralrator.live.customview.CustomViewPager;
import cn.ralrator.live.customview.LoadingStatusView;
import cn.ralrator.live.customview.PullableListView;
import cn.ralrator.live.customview.dialog.RiskDialog;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.holder.FaceViewHolder;
import cn.ralrator.live.model.ChatItem;
import cn.ralrator.live.protocol.to.LiveChatResponse;
import cn.ralrator.live.util.EmojiFilter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.Nullable;

/**
 * 围观界面 - fragment
 */
public class ChatFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener ,RiskDialog.OnConfirmListener{
    private RelativeLayout rlRoot;
    private PullableListView chatListview;
    private LoadingStatusView statusView;
    private ChatAdapter adapter;
    /**
     * Id of the message being replied to, sent as replyId with each post. A plain item tap and a
     * successful send set it to "0", a long press sets it to that item's id, and it stays null
     * until one of these happens.
     */
    private String chatId;
    private EditText contentEt;
    private RelativeLayout newMessageView;
    private Timer chatTimer;
    private LinearLayout dotLayout;
    private CustomViewPager customViewPager;
    private ImageView switcherIv;
    private RelativeLayout noDatasImage;

    /**
     * Values of userStatus that block typing. "1" maps to dialog type 1, "2" to type 2 and "3" to
     * type 3 in the focus listener and in clickSwitchIv.
     */
    private static final String COWBOY_FORBID = "2";
    private static final String COWBOY_SHIELD = "3";
    private static final String MASTER_FORBID = "1";
    private AlertDialog alertDialog;
    /**
     * Set only in dealWithNewResponse, so it is null until the first successful poll, and no
     * restriction applies before then.
     */
    private String userStatus;
    private String roomId;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String FORBID_TYPE = "0";
    private LoadingView loadingView;
    /**
     * Cleared the first time the page becomes visible, so the initial list is fetched once; later
     * visibility changes only start or stop polling.
     */
    private boolean isFirstVisible=true;
    public ChatPullRefreshLayout chatLayout;
    /**
     * Page-dot views, collected by the first setVpFaceDot call and reused on every later page
     * change.
     */
    private ArrayList<ImageView>ivsDot = new ArrayList<>();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ChatFragment.
     */
    public static ChatFragment newInstance(String param1, String param2) {
        // Only param1 is read back, in onCreate, where it becomes the room id.
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ChatFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // roomId goes into every list request and every send.
            roomId = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        initView(view);
        return view;
    }

    /**
     * The host must be a MobileLiveActivity, because the context is cast to it; back presses there
     * are passed to setListenerForBackPress.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        ((MobileLiveActivity) activity).setOnChatBackPressListener(() -> setListenerForBackPress());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On the first visible hint both ids are null, so the request asks for a fresh batch
        // rather than messages before or after a known id.
        if(isVisibleToUser && isFirstVisible){
            asyncTaskChatList(null,null);
            isFirstVisible=false;
        }
        // Each time the page becomes visible, polling restarts and the list jumps to its last row;
        // hiding the page stops polling, so only the visible page polls. This reads chatListview
        // and adapter, so the view must already exist.
        if(isVisibleToUser){
            createTimerChatScheduleCreate();
            chatListview.setSelection(adapter.getLastPosition());
        }else{
            cancelTimerChatScheduleCreate();
        }
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        rlRoot = (RelativeLayout) view.findViewById(R.id.rlRoot);
        initSmartRefreshLayout(view);
        initRecyclerView(view);
        initInputBar(view);

        // The new-message banner starts hidden; dealWithNewResponse shows it when messages arrive
        // while the user is scrolled up.
        newMessageView = (RelativeLayout)view.findViewById(R.id.new_message_alert_view);
        newMessageView.setOnClickListener(this);
        newMessageView.setVisibility(View.GONE);

        switcherIv = (ImageView)view.findViewById(R.id.switcher);
        switcherIv.setOnClickListener(this);
        noDatasImage = (RelativeLayout) view.findViewById(R.id.no_datas_image);
        loadingView = (LoadingView) view.findViewById(R.id.lv_chat);
    }

    private void initSmartRefreshLayout(View view){
         chatLayout = (ChatPullRefreshLayout) view.findViewById(R.id.chat_refresh_view);
         chatLayout.setOnRefreshListener(new ChatPullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(ChatPullRefreshLayout pullToRefreshLayout) {
                // Pulling down sends the first item's id as oldId to fetch earlier messages. With
                // an empty list it falls back to the same request as the first load.
                if(adapter.getCount()>0) {
                    ChatItem model = (ChatItem) adapter.getItem(0);
                    asyncTaskChatList(null, model.getId());
                }else{
                    asyncTaskChatList(null, null);
                }
            }
            @Override
            public void onLoadMore(ChatPullRefreshLayout pullToRefreshLayout) {
                // Loading more sends the last item's id as latestId, which is the same request the
                // polling timer makes.
                if(adapter.getCount()>0) {
                    int count = adapter.getCount();
                    ChatItem mode = (ChatItem) adapter.getItem(count - 1);
                    asyncTaskChatList(mode.getId(), null);
                }else{
                    asyncTaskChatList(null, null);
                }
            }
        });
    }

    private void initRecyclerView(View view){
        chatListview = (PullableListView)view.findViewById(R.id.chat_list);
        chatListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // When scrolling stops with the last row visible, the newest messages are on
                // screen, so the banner is hidden.
                if(i == SCROLL_STATE_IDLE) {
                    if(chatListview.getLastVisiblePosition() == (chatListview.getCount() -1)) {
                        newMessageView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });

        // A plain tap cancels any reply target set by a long press, and it also clears the reply
        // hint.
        chatListview.setOnItemClickListener((adapterView, view1, i, l) -> {
            //点击修改为空，避免恢复预设文字
            chatId = "0";
            contentEt.setHint("");
        });
        // Returning true consumes the long press so it does not also fall through to the normal click handling.
        chatListview.setOnItemLongClickListener((adapterView, view1, i, l) -> {
            itemLongClick(adapter.getModelByPosition(i));
            return true;
        });

        // The adapter must exist before the refresh, scroll and timer callbacks run, since each of
        // them reads it.
        adapter = new ChatAdapter(mContext, false);
        chatListview.setAdapter(adapter);

        statusView = new LoadingStatusView(mContext);
        statusView.setViewState(1);
    }

    private void initInputBar(View view) {
        customViewPager = (CustomViewPager) view.findViewById(R.id.face_viewpager);
        dotLayout = (LinearLayout) view.findViewById(R.id.dotLayout);
        // The first dot starts disabled here; setVpFaceDot(0), called at the end of initFaceView,
        // enables it again once the dots are cached.
        dotLayout.getChildAt(0).setEnabled(false);

        contentEt = (EditText) view.findViewById(R.id.chat_contentEt);
        contentEt.setOnClickListener(this);
        // Focus is refused for restricted users. It is cleared before the dialog opens so the
        // keyboard does not stay up. Any other status, including null, allows typing.
        contentEt.setOnFocusChangeListener((view1, b) -> {
            if(b){
                if(MASTER_FORBID.equals(userStatus)){
                    contentEt.clearFocus();
                    popAlertDialog(1);
                }else if(COWBOY_FORBID.equals(userStatus)){
                    contentEt.clearFocus();
                    popAlertDialog(2);
                }else if(COWBOY_SHIELD.equals(userStatus)){
                    contentEt.clearFocus();
                    popAlertDialog(3);
                }
            }
        });

        Button submitBtn = (Button) view.findViewById(R.id.btn_submit_fb_chat);
        submitBtn.setOnClickListener(this);

        initFaceView(view, contentEt);
    }

    private void initFaceView(View view, EditText contentEt) {
        // Looks up the same pager id as the field. The face adapter is given contentEt, and page
        // changes update the dots through onPageSelected.
        CustomViewPager customViewPager = (CustomViewPager) view.findViewById(R.id.face_viewpager);
        FaceViewHolder faceViewHolder = new FaceViewHolder(mContext);
        ArrayList<FaceViewHolder> faceViewList = faceViewHolder.getFaceViewList();
        FaceViewPagerAdapter faceViewPagerAdapter = new FaceViewPagerAdapter(faceViewList, mContext);
        faceViewPagerAdapter.setEditText(contentEt);
        customViewPager.setAdapter(faceViewPagerAdapter);
        customViewPager.addOnPageChangeListener(this);
        setVpFaceDot(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_fb_chat://发送按钮
                clickSendMessageBtn();
                break;
            case R.id.chat_contentEt://聊天输入框
                // Tapping the input while emoji mode is active hides the pager and sets the tag
                // back to "face".
                if(switcherIv.getTag().equals("text")){
                    switcherIv.setTag("face");
                    switcherIv.setImageResource(R.drawable.btn_face_selector);
                    customViewPager.setVisibility(View.GONE);
                    customViewPager.setCurrentItem(0);
                    dotLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.new_message_alert_view://新消息提示
                newMessageView.setVisibility(View.GONE);
                // The newest row is at index count minus one; for example, with 30 messages it
                // selects row 29.
                chatListview.setSelection(adapter.getCount()-1);
                break;
            case R.id.switcher://表情/键盘切换
                clickSwitchIv();
                break;
            default:
                break;
        }
    }

    @Override
    protected void doMessage(Message msg) {
        // Routes async results by message key. Every handler reads "status" and "statusInfo" from
        // the bundle and uses the payload only when status equals "1200". The send result first
        // hides the spinner that clickSendMessageBtn showed, whatever the outcome.
        Bundle data = msg.getData();
        if (msg.what == CowboyHandlerKey.LIVE_ROOM_CHAT_ACTIVITY_HANDLER_KEY) {
            //初次请求解析
            dealWithFirstInData(data);
        } else if (msg.what == CowboyHandlerKey.LIVE_ROOM_LATEST_CHAT_ACTIVITY_HANDLER_KEY) {
            //增量请求解析
            dealWithNewResponse(data);
        } else if (msg.what == CowboyHandlerKey.LIVE_ROOM_OLDEST_CHAT_ACTIVITY_HANDLER_KEY) {
            //向上滑解析
            dealWithOldResponse(data);
        } else if (msg.what == CowboyHandlerKey.LIVE_ROOM_ACTIVITY_SEND_INTERACTION_HANDLER_KEY) {
            //提交消息解析
            setLoadingViewVisible(false);
            dealWithSubmitResponse(data);
        }
    }

    //发送消息点击事件
    private void clickSendMessageBtn(){
        // The text is trimmed, so whitespace-only input counts as empty and shows a toast. Text
        // containing emoji is refused before any request is made.
        String content = contentEt.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            showToast(R.string.content_empty);
            return;
        }
        if(EmojiFilter.hasEmoji(content)){
            showToast(R.string.emoji_not_support);
            return;
        }
        // The spinner stays up until the send result reaches doMessage. The last item's id is sent
        // as sectionId and chatId as the reply target.
        setLoadingViewVisible(true);
        asyncSendMessage(roomId, adapter.getLastItemId(), chatId, content);
        closeSoftInput(contentEt);
    }

    private void asyncSendMessage(String roomId,String sectionId, String replyId, String conent){
        SendInteractionAsyncTask sendMessageAsyncTask = new SendInteractionAsyncTask(handler,roomId, sectionId, replyId, conent, false);
        sendMessageAsyncTask.execute();
    }

    private void setNewMessageVisible(boolean isVisible){
        // This hides with INVISIBLE, so the banner keeps its layout space, unlike the GONE used in
        // onClick and the scroll listener.
        newMessageView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    private void setNoDataIvVisible(boolean isVisible){
        noDatasImage.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 带网络请求的控件，在网络请求的时候显示旋转的控件，表明正在刷新
     */
    private void setLoadingViewVisible(boolean is) {
        loadingView.setVisibility(is ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        setVpFaceDot(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    private void setVpFaceDot(int index) {
        // Dots are collected on the first call only. For example, with three dots the first call
        // disables all three and enables dot 0; a later onPageSelected(2) disables all of them and
        // enables dot 2. index must be less than the number of dots.
        if(ivsDot.isEmpty()){
            int childCount = dotLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ImageView ivDot = (ImageView) dotLayout.getChildAt(i);
                ivDot.setEnabled(false);
                ivsDot.add(ivDot);
            }
            ivsDot.get(0).setEnabled(true);//默认选中第一个表情分页小圆点
        }else{
            for(ImageView currentIvDot:ivsDot){
                currentIvDot.setEnabled(false);
            }
            ivsDot.get(index).setEnabled(true);
        }
    }

    private void asyncTaskChatList(String latestId,String oldId){
        // Callers pass both ids null for a fresh load, the last item's id as latestId when polling
        // or loading more, and the first item's id as oldId when pulling down. The task reports
        // back through the fragment's handler.
        ChatAsyncTask chatAsyncTask = new ChatAsyncTask();
        chatAsyncTask.setHandler(handler);
        chatAsyncTask.setRoomId(roomId);
        chatAsyncTask.setLatestId(latestId);
        chatAsyncTask.setOldestId(oldId);
        chatAsyncTask.execute();
    }

    private void dealWithFirstInData(Bundle data) {
        String currentStatus = data.getString("status");
        String currentStatusInfo = data.getString("statusInfo");
        // Only "1200" with a non-empty list replaces the adapter's data and jumps to the end. An
        // empty list swaps the list for the no-data image. A missing response or another status
        // shows the status text as a toast.
        if("1200".equals(currentStatus)) {
            LiveChatResponse response = data.getParcelable("chats");
            if(response != null) {
                ArrayList<ChatItem> models = response.getChats();
                if(models != null && !models.isEmpty()) {
                    setNoDataIvVisible(false);
                    chatLayout.setVisibility(View.VISIBLE);
                    adapter.setDataList(models);
                    adapter.notifyDataSetChanged();
                    chatListview.setSelection(adapter.getLastPosition());
                } else {
                    setNoDataIvVisible(true);
                    chatLayout.setVisibility(View.GONE);
                }
            }else{
                statusView.setViewState(3);
                showToast(currentStatusInfo);
            }
        } else {
            statusView.setViewState(3);
            showToast(currentStatusInfo);
        }
    }

    /**
     * loadmoreFinish(0) is reported even when the poll returns no new items; 1 is reported when
     * the response is missing or the status is not OK.
     */
    private void dealWithNewResponse(Bundle data) {
        String currentStatus = data.getString("status");
        String currentStatusInfo = data.getString("statusInfo");
        if("1200".equals(currentStatus)) {
            LiveChatResponse response = data.getParcelable("chats");
            if(response != null) {
                // userStatus is refreshed on every successful poll, even when no new chats come
                // back, so a change in restriction takes effect at the next poll.
                userStatus = response.getUserStatus();
                ArrayList<ChatItem> models = response.getChats();
                if(models != null && !models.isEmpty()) {
                    setNoDataIvVisible(false);
                    chatLayout.setVisibility(View.VISIBLE);
                    // Bottom is measured before appending. For example, with 10 rows and row 9
                    // visible, isBottom is true, so 3 new rows are appended and row 12 is
                    // selected. If only row 6 is visible, the position is kept and the banner
                    // appears.
                    boolean isBottom = chatListview.getLastVisiblePosition() == adapter.getLastPosition();
                    setNewMessageVisible(!isBottom);
                    adapter.appendModels(models);
                    if(isBottom){
                        chatListview.setSelection(adapter.getLastPosition());
                    }
                    setNewMessageVisible(!isBottom);
                }
                chatLayout.loadmoreFinish(0);
            }else{
                showToast(currentStatusInfo);
                chatLayout.loadmoreFinish(1);
            }
        } else {
            //拉取消息异常（网络等原因）
            showToast(currentStatusInfo);
            chatLayout.loadmoreFinish(1);
        }
    }

    private void dealWithOldResponse(Bundle data) {
        String currentStatus = data.getString("status");
        String currentStatusInfo = data.getString("statusInfo");
        if("1200".equals(currentStatus)) {
            LiveChatResponse response = data.getParcelable("chats");
            // With an empty batch, lastIndex stays 0 and the list goes to the top. With a batch of
            // 20, it selects row 19, the last row of the new batch.
            int lastIndex = 0;
            if(response != null) {
                ArrayList<ChatItem> models = response.getChats();
                if(models != null && !models.isEmpty()){
                    lastIndex = models.size() -1;
                    adapter.insertModels(models);
                }
                chatListview.setSelection(lastIndex);
                // refreshFinish ends the pull-down gesture: 0 after a parsed response, 1 when the
                // response is missing or the status is not "1200".
                chatLayout.refreshFinish(0);
            }else{
                chatLayout.refreshFinish(1);
                showToast(currentStatusInfo);
            }
        } else {
            chatLayout.refreshFinish(1);
            showToast(currentStatusInfo);
        }
    }

    private void dealWithSubmitResponse(Bundle data) {
        String status = data.getString("status");
        String info = data.getString("statusInfo");
        // A send result is read under "response", not under "chats" as the list results are.
        LiveChatResponse response = data.getParcelable("response");
        if("1200".equals(status)) {
            if(response != null){
                // The input and reply target are cleared on any successful send, even when no
                // chats come back.
                clearInputAndResetChatId();
                ArrayList<ChatItem> models = response.getChats();
                if(models != null && !models.isEmpty()){
                    setNoDataIvVisible(false);
                    chatLayout.setVisibility(View.VISIBLE);
                    adapter.appendModels(response.getChats());
                    // After the user's own post, the list always jumps to the end and the banner
                    // is hidden.
                    chatListview.setSelection(adapter.getLastPosition());
                    setNewMessageVisible(false);
                }
            }else{
                showToast(info);
            }
        } else if("10018".equals(status)) {
            //status等于发言失败状态码
            closeSoftInput(contentEt);
            // Restricted-send status codes map to dialog types 1, 2 and 3, the same types the
            // userStatus checks use, and the keyboard is closed first. Any other status shows the
            // server's text.
            popAlertDialog(1);
        } else if("10034".equals(status)) {
            closeSoftInput(contentEt);
            popAlertDialog(2);
        } else if("10035".equals(status)) {
            closeSoftInput(contentEt);
            popAlertDialog(3);
        } else {
            showToast(info);
            statusView.setViewState(3);
        }
    }

    private void itemLongClick(ChatItem item){
        // A null model leaves the reply target and the hint unchanged.
        if(item == null){
            return;
        }
        chatId = item.getId();
        // If the pressed message is itself a reply, the hint names its reply nickname; otherwise
        // it names the author's nickname. The hint is prefixed with the reply marker in both
        // cases.
        if(item.getContent().contains("【回复】")){
            String lockContent = "【回复】"+item.getReplyNickName()+"：";
            contentEt.setHint(lockContent);
        }else{
            String lockContent = "【回复】"+item.getNickName()+"：";
            contentEt.setHint(lockContent);
        }
    }

    private void clearInputAndResetChatId(){
        // The default hint returns, the text is emptied, and "0" marks that there is no reply
        // target.
        contentEt.setHint(R.string.chat_edit_hint);
        contentEt.setText(null);
        chatId = "0";
    }

    @Override
    public void onDestroyView() {
        // Polling stops before the view goes away, because the timer posts work to chatListview.
        cancelTimerChatScheduleCreate();
        super.onDestroyView();
    }

    private void cancelTimerChatScheduleCreate(){
        // Nulling the field makes repeated cancels harmless.
        if (chatTimer != null) {
            chatTimer.cancel();
            chatTimer = null;
        }
    }

    /**
     * 初始化并开启timer
     */
    private void createTimerChatScheduleCreate() {
        // Cancelling first keeps a single timer running, even when the page is made visible
        // several times.
        cancelTimerChatScheduleCreate();
        chatTimer = new Timer();
        // The first poll runs after 5000 ms, then every three times
        // CowboySetting.POLLING_PERIOD_TIME ms.
        chatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the work is posted to the list
                // view's UI thread before it reads the adapter or starts the task.
                chatListview.post(() -> {
                    //携带最新的modelId进行新消息的增量请求
                    if(adapter.getCount()>0) {
                        asyncTaskChatList(adapter.getLastItemId(), null);
                    }else{
                        asyncTaskChatList(null, null);
                    }
                });
            }
        }, 5000L, CowboySetting.POLLING_PERIOD_TIME * 3);
    }

    private void setListenerForBackPress(){
        // While the face pager is open, back only hides it; otherwise the keyboard closes and the
        // host activity finishes.
        if(customViewPager.getVisibility() == View.VISIBLE){
            hideFaceView();
        }else{
            closeSoftInput(contentEt);
            mActivity.finish();
        }
    }

    /**
     * 弹出提示框
     *
     */
    private void popAlertDialog(int errorType){
        String toastString = "";
        String redTextString = "";
        // The dialog is built once and reused. show() is called before the findViewById lookups,
        // which depend on the dialog's layout being installed.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(mContext, R.style.MyDialog).setView(R.layout.chat_warning_dialog_layout).create();
        }
        alertDialog.show();
        ImageView closeIv = (ImageView) alertDialog.findViewById(R.id.close_bt);
        if (closeIv != null) {
            // Listeners are set again on every call, replacing the previous ones, so repeated
            // dialogs do not stack handlers.
            closeIv.setOnClickListener(view -> alertDialog.dismiss());
        }

        TextView tvCommunity = (TextView) alertDialog.findViewById(R.id.community_convention_text_view);
        String convictionString;
        // Types 1 and 2 share one convention text; type 3 uses the second.
        if(errorType == 1 || errorType == 2 ) {
            convictionString = getResources().getString(R.string.chat_community_convention_text);
        } else {
            convictionString = getResources().getString(R.string.chat_community_convention_text2);
        }
        SpannableString validSpanClick = new SpannableString(convictionString);
        // The span covers both brackets and everything between them. For example, with 《 at index
        // 4 and 》 at index 9, the span runs from 4 to 10, exclusive.
        int start = convictionString.indexOf("《");
        int end = convictionString.indexOf("》") + 1;
        validSpanClick.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.telephone_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                openH5Act("https://m.liveroom.example/app/set/convention");
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (tvCommunity != null) {
            tvCommunity.setText(validSpanClick);
            tvCommunity.setMovementMethod(LinkMovementMethod.getInstance());
        }

        TextView tvReason = (TextView) alertDialog.findViewById(R.id.community_convention_reason_view);
        if(errorType == 1) {
            toastString = getResources().getString(R.string.chat_master_forbid);
            redTextString = getResources().getString(R.string.red_master_forbid);
        } else if(errorType == 2) {
            toastString = getResources().getString(R.string.chat_cowboy_forbid);
            redTextString = getResources().getString(R.string.red_cowboy_forbid);
        } else if (errorType == 3) {
            toastString = getResources().getString(R.string.chat_shield);
            redTextString = getResources().getString(R.string.red_shield);
        }

        // Highlights the first occurrence of the red text inside the reason. For example, if it is
        // found at index 6 with length 4, the span covers 6 to 10, exclusive.
        int tagStart = toastString.indexOf(redTextString);
        int tagEnd = tagStart + redTextString.length();
        SpannableString validSpan = new SpannableString(toastString);
        // The span's click does nothing; it only colours the highlighted part and removes the
        // underline.
        validSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.alpha_tab_selected_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
            }
        }, tagStart, tagEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (tvReason != null) {
            tvReason.setText(validSpan);
        }

        FrameLayout hotLineLayout = (FrameLayout) alertDialog.findViewById(R.id.layout_hot_line);
        TextView tvPhone = (TextView) alertDialog.findViewById(R.id.tv_phone);
        if (hotLineLayout != null) {
            // A tap opens the dialer prefilled with the number shown in tv_phone, without placing
            // the call. A missing view or an empty number does nothing.
            hotLineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tvPhone == null) {
                        return;
                    }
                    String phone = tvPhone.getText().toString();
                    if (!TextUtils.isEmpty(phone)) {
                        Uri uri = Uri.parse("tel:" + phone);
                        Intent it = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(it);
                    }

                }
            });
        }
    }

    //表情/键盘切换，被禁言时弹出提示框
    private void clickSwitchIv(){
        // Restricted users get the dialog instead of a toggle. The switcher's tag must already
        // hold "face" or "text": "face" means the pager is hidden, and this tap opens it after
        // closing the keyboard, while "text" closes it.
        if(MASTER_FORBID.equals(userStatus)){
            popAlertDialog(1);
        }else if(COWBOY_FORBID.equals(userStatus)){
            popAlertDialog(2);
        }else if(COWBOY_SHIELD.equals(userStatus)){
            popAlertDialog(3);
        }else{
            if(switcherIv.getTag().equals("face")){
                closeSoftInput(contentEt);
                switcherIv.setTag("text");
                switcherIv.setImageResource(R.drawable.btn_keyboard_selector);
                customViewPager.setVisibility(View.VISIBLE);
                customViewPager.setCurrentItem(0);
                dotLayout.setVisibility(View.VISIBLE);
            }else{
                hideFaceView();
            }
        }
    }

    private void hideFaceView(){
        // Resets the hidden state: tag "face", face icon, first page and hidden dots. Both back
        // presses and the switcher use it.
        switcherIv.setTag("face");
        switcherIv.setImageResource(R.drawable.btn_face_selector);
        customViewPager.setVisibility(View.GONE);
        customViewPager.setCurrentItem(0);
        dotLayout.setVisibility(View.GONE);
    }

    @Override
    public void probationConfirm(@Nullable Boolean isCommon) {

    }
}
