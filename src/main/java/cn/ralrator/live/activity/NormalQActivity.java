/*
 * Shows a frequently-asked-questions screen: a welcome line, a title, a rotating notice banner and
 * a list of question groups, each of which can be expanded to show its questions. onCreate builds
 * the views, shows any cached question list, and then starts CustomerQuestionAsyncTask. That task
 * reports back through the handler to doMessage, which fills in the server's text, notices and
 * groups. A single-thread scheduler rotates the notices every three seconds, and onDestroy stops
 * it. Tapping a group toggles whether all of its questions are shown. Tapping a question or the
 * notice banner opens its URL.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.CustomerQuestionAsyncTask;
import cn.ralrator.live.customview.HeadZoomScrollView;
import cn.ralrator.live.customview.NestFullListView;
import cn.ralrator.live.customview.NestFullListViewAdapter;
import cn.ralrator.live.customview.NestFullViewHolder;
import cn.ralrator.live.model.CustomerGroupItemModel;
import cn.ralrator.live.model.CustomerQuestionGroupModel;
import cn.ralrator.live.model.CustomerWarningModel;
import cn.ralrator.live.protocol.to.NormalQResponse;
import cn.ralrator.live.protocol.to.wapper.NormalQResponseWaller;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.JsonUtil;
import cn.ralrator.live.util.Utils;
import cn.ralrator.live.CowboyHandlerKey;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import me.grantland.widget.AutofitTextView;

//常用问题
public class NormalQActivity extends BasicActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView tvTitle;
    private HeadZoomScrollView pullHeadScrollView;
    private AutofitTextView tvWelcome;
    private TextSwitcher tsNotice;
    private RelativeLayout rlNotice;
    /**
     * Created at most once, by scheduleNotices, and only when more than one notice arrives.
     * onDestroy shuts it down and clears it.
     */
    private ScheduledExecutorService sesNotice;
    private NestFullListView nestFullListView;
    /**
     * Rotation counter for the notice banner. It only grows; the notice shown is arrIndex modulo
     * the current list size.
     */
    private int arrIndex = 0;
    /**
     * Set from the network response and read by the scheduled task on the UI thread; null until a
     * successful response arrives.
     */
    private ArrayList<CustomerWarningModel> informationList;
    //问题列表
    private ArrayList<CustomerQuestionGroupModel> issueTypeList = new ArrayList<CustomerQuestionGroupModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_question);
        initView();
        // The cached list was already bound during initView, so the screen has content before this
        // request returns.
        asyncTaskQList();
    }

    @Override
    protected void onDestroy() {
        // The scheduled task keeps posting to the UI thread until it is stopped, so it is shut
        // down before the activity goes away.
        if(sesNotice!=null){
            sesNotice.shutdownNow();
            sesNotice = null;
        }
        super.onDestroy();
    }

    private void initView(){
        initToolbar();
        initScrollView();
        tvWelcome = (AutofitTextView) findViewById(R.id.tv_welcome_customer);
        tsNotice = (TextSwitcher) findViewById(R.id.ts_notice_customer);
        initTextSwitcher();
        rlNotice = (RelativeLayout)findViewById(R.id.layout_notice_customer);
        rlNotice.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title_customer);
        findNestFullListView();
    }

    private void initToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Starts transparent with no title; the scroll listener switches it to a white bar once
        // the header has scrolled far enough.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_light_selector);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initScrollView(){
        pullHeadScrollView = (HeadZoomScrollView) findViewById(R.id.phsv_normal_q);
        final int height = Utils.dip2px(56);
        pullHeadScrollView.setOnScrollListener(new HeadZoomScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // t/height is integer division, so this is true only once t reaches one full
                // height. For example, with height 150 px, t = 100 gives 0 (transparent bar) and t
                // = 150 gives 1 (white bar, dark icon, title shown).
                if(t/height>0.5){
                    toolbar.setBackgroundColor(Color.WHITE);
                    toolbar.setNavigationIcon(R.drawable.back_dark_selector);
                    toolbar.setTitle(R.string.normal_question);
                }else{
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                    toolbar.setNavigationIcon(R.drawable.back_light_selector);
                    toolbar.setTitle("");
                }
            }
        });
    }

    private void initTextSwitcher(){
        tsNotice.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // The TextSwitcher calls the factory for each child view it needs, so every child
                // gets the same single-line, ellipsized style.
                return createTextViewNotice();
            }
        });
    }

    private TextView createTextViewNotice() {
        TextView tv = new TextView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(layoutParams);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(ContextCompat.getColor(this, R.color.notice_text_color));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        return tv;
    }

    private void findNestFullListView(){
        nestFullListView = (NestFullListView) findViewById(R.id.rv_list_customer);
        //加一个底部空白
        TextView textView = new TextView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,Utils.dip2px(80));
        textView.setLayoutParams(layoutParams);
        // The 80 dp blank footer keeps the last group from sitting flush against the bottom of the
        // screen.
        nestFullListView.addFooterView(textView);
        //先显示缓存数据
        readCacheDataAndSet();
    }

    private void scheduleNotices(){
        // The null check stops a later response from starting a second scheduler.
        if(sesNotice ==null) {
            sesNotice = Executors.newScheduledThreadPool(1);
            // Initial delay 0 and period 3000 ms. The first run already advances the index, so
            // with three notices the banner shows items 1, 2, 0, 1, and so on.
            sesNotice.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // The task runs on the pool thread, but views may only be touched on the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(informationList!=null){
                                arrIndex++;
                                int realIndex = arrIndex%informationList.size();
                                CustomerWarningModel model = informationList.get(realIndex);
                                if(model!=null){
                                    tsNotice.setText(model.getInformation());
                                    // The tag holds the current notice's URL, which onClick reads
                                    // when the banner is tapped.
                                    tsNotice.setTag(model.getInformationUrl());
                                }
                            }
                        }
                    });
                }
            }, 0, 3000, TimeUnit.MILLISECONDS);
        }
    }

    private void initNestFullListView(){
        // An empty or missing list returns early, so whatever adapter was bound before (for
        // example, from the cache) stays on screen.
        if(issueTypeList==null||issueTypeList.isEmpty())
            return;
        NestFullListViewAdapter<CustomerQuestionGroupModel> adapter =
                new NestFullListViewAdapter<CustomerQuestionGroupModel>(R.layout.item_normal_q,issueTypeList) {
                    @Override
                    public void onBind(final int pos, final CustomerQuestionGroupModel item, NestFullViewHolder holder) {
                        holder.setText(R.id.rb_switch, item.getIssueTitle());
                        // The toggle view's enabled state follows the group's expansion flag, so
                        // the item layout can show whether the group is open.
                        holder.getView(R.id.rb_switch).setEnabled(item.isExpansion());
                        int state = -1;
                        // Maps type codes "1" to "4" onto indices 0 to 3; any other code leaves
                        // -1, which the next switch shows with the same icon as type "1".
                        switch (item.getIssueType()){
                            case "1":
                                state = 0;
                                break;
                            case "2":
                                state = 1;
                                break;
                            case "3":
                                state = 2;
                                break;
                            case "4":
                                state = 3;
                                break;
                        }
                        switch (state){
                            case 0:
                                holder.setImageResource(R.id.rb_img, R.drawable.normal_q_rule);
                                break;
                            case 1:
                                holder.setImageResource(R.id.rb_img, R.drawable.call_center_account);
                                break;
                            case 2:
                                holder.setImageResource(R.id.rb_img, R.drawable.call_center_straming);
                                break;
                            case 3:
                                holder.setImageResource(R.id.rb_img, R.drawable.call_center_take);
                                break;
                            default:
                                holder.setImageResource(R.id.rb_img, R.drawable.normal_q_rule);
                                break;
                        }
                        ArrayList<CustomerGroupItemModel> customerGroupItemModels =  item.getIssueList();
                        NestFullListView list = (NestFullListView) holder.getView(R.id.lv_question);
                        // The inner adapter is rebuilt on every bind, using the group's current
                        // expansion flag, so toggling a group changes how many questions it shows.
                        list.setAdapter(getAdapterInner(customerGroupItemModels,item.isExpansion()));
                    }
                };
        nestFullListView.setAdapter(adapter);

        nestFullListView.setOnItemClickListener(new NestFullListView.OnItemClickListener() {
            @Override
            public void onItemClick(NestFullListView parent, View view, int position) {
                // Both variables refer to the same group object, so this flips that group's own
                // flag.
                CustomerQuestionGroupModel orientationVolumeModel = issueTypeList.get(position);
                CustomerQuestionGroupModel tmpOrientationVolumeModel = issueTypeList.get(position);
                boolean isExpansion = orientationVolumeModel.isExpansion();
                tmpOrientationVolumeModel.setExpansion(!isExpansion);
                // updateUI rebinds every group with the new flag, and forceLayout asks the scroll
                // view to lay out again now that the list height has changed.
                nestFullListView.updateUI();
                pullHeadScrollView.forceLayout();
            }
        });
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle data = msg.getData();
        // Only the question-list message is handled; other message codes are ignored.
        if (msg.what == CowboyHandlerKey.CUSTOMER_QUESTION_LIST) {
            dealWithQuestionListResponse(data);
        }
    }

    private void asyncTaskQList(){
        CustomerQuestionAsyncTask task = new CustomerQuestionAsyncTask(handler);
        task.execute();
    }

    private void dealWithQuestionListResponse(Bundle data){
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");

        // "10000" is the only success code handled here; any other status shows the server's
        // statusInfo as a toast.
        if ("10000".equals(status)) {
            NormalQResponse normalQResponse = data.getParcelable("response");
            if(normalQResponse!=null){
                String promptMsg = normalQResponse.getPromptMessage();
                if(!TextUtils.isEmpty(promptMsg)){
                    tvWelcome.setText(promptMsg);
                }
                String title = normalQResponse.getGroupTitle();
                if(!TextUtils.isEmpty(title)){
                    tvTitle.setText(title);
                }
                //公告
                informationList = normalQResponse.getInformationList();
                // With no notices the banner is hidden. With one notice it is shown statically,
                // and only lists of two or more start the rotation.
                if(informationList==null||informationList.isEmpty()){
                    rlNotice.setVisibility(View.GONE);
                }else{
                    rlNotice.setVisibility(View.VISIBLE);
                    if(informationList.size()>1) {
                        scheduleNotices();
                    }else{
                        CustomerWarningModel warningModel = informationList.get(0);
                        if(warningModel!=null){
                            tsNotice.setText(warningModel.getInformation());
                            tsNotice.setTag(warningModel.getInformationUrl());
                        }
                    }
                }
                //问题列表
                issueTypeList = normalQResponse.getIssueTypeList();
                // The server list replaces the cached one. An empty server list keeps the cached
                // adapter because of the early return in initNestFullListView.
                initNestFullListView();
            }
        } else {
            showToast(statusInfo);
        }
    }

    /**
     * A null or empty list gets no inner adapter.
     */
    private NestFullListViewAdapter<CustomerGroupItemModel> getAdapterInner(List<CustomerGroupItemModel> list,boolean isExpansion){
        if(list==null||list.isEmpty())
            return null;
        // A collapsed group with more than two questions shows only the first two; for example,
        // five questions show two when collapsed and all five when expanded. subList is a view
        // onto the same list, not a copy.
        int maxCount = 2;
        List<CustomerGroupItemModel> displayList = list;
        if (!isExpansion && list.size() > maxCount) {
            displayList = list.subList(0, maxCount);
        }
        return new NestFullListViewAdapter<CustomerGroupItemModel>(R.layout.item_normal_q_item, displayList) {
            @Override
            public void onBind(int pos, final CustomerGroupItemModel customerGroupItemModel, NestFullViewHolder holder) {
                holder.setText(R.id.tv_normal_q_item, customerGroupItemModel.getIssueTitle());
                // Each question opens its URL in WebViewActivity through the "url" extra and
                // records a click statistic.
                holder.getView(R.id.tv_normal_q_item).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(NormalQActivity.this,WebViewActivity.class);
                                intent.putExtra("url",customerGroupItemModel.getIssueUrl());
                                startActivity(intent);
                                UmengStatistics(ClickEnum.mine_custom_question);
                            }
                        }
                );
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_notice_customer:
                // The tag is the URL of whichever notice is showing at the moment of the tap; it
                // stays null if no notice text has been set.
                openH5Act((String)tsNotice.getTag());
                UmengStatistics(ClickEnum.mine_custom_ad);
                break;
        }
    }

    private void readCacheDataAndSet(){
        // Only the question groups are taken from the "commonIssue" cache; the welcome text, title
        // and notices wait for the network response.
        NormalQResponseWaller normalQResponseWaller = JsonUtil.readCacheData("commonIssue",NormalQResponseWaller.class);
        if(normalQResponseWaller!=null){
            NormalQResponse normalQResponse = normalQResponseWaller.getResponse();
            if(normalQResponse!=null){
                //问题列表
                issueTypeList = normalQResponse.getIssueTypeList();
                initNestFullListView();
            }
        }
    }
}
