/*
 * Shows the Alpha channel page: three stacked lists that do not scroll on their own (header
 * images, channel entries, footer images), a bottom banner image, a hotline number and a rotating
 * notice bar. Each onResume starts an AlphaChannelAsyncTask with the inherited handler, and its
 * reply comes back through doMessage, which fills the adapters, the banner, the hotline and the
 * notices. setLiveNotice copies the notices and calls initNotice, which looks up the notice views
 * once and, for two or more notices, starts a Timer that advances arrIndex and updates the
 * TextSwitcher on the UI thread. onPause, onDestroy and closeNotice cancel that timer. Taps on
 * channel entries go to adapterItemClick, which picks a target page from the entry's type, isbuy
 * and isRisk values.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.AlphaChannelAsyncTask;
import cn.ralrator.live.adapter.ChannelAdapter;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.model.AlphaChannelModel;
import cn.ralrator.live.model.SuspendOrderModel;
import cn.ralrator.live.protocol.to.AlphaChannelResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 阿尔法频道页面
 */
public class AlphaChannelActivity extends BasicActivity implements View.OnClickListener {
    private LoadingView loadingView;
    /**
     * Both values are milliseconds as given to Timer.schedule: the first notice change comes 5000
     * ms after the timer starts and each further change 5000 ms after the previous one.
     */
    private final static int TIME_NOTICE_CHANGE = 5 * 1000;    //通知播放时间

    private final static int TIME_NOTICE_DELAY = 5 * 1000;    //通知播放延迟时间
    private ChannelAdapter adapter;
    private ChannelAdapter footerAdapter;//底部适配器
    private ChannelAdapter headerAdapter;
    private RelativeLayout bottomLayout;
    /**
     * Set from the latest successful response; onClick dials it only when it is non-empty.
     */
    private String telephoneNo;
    private TextView telephoneView;
    // 召唤令提醒
    private RelativeLayout layoutNotice;
    /**
     * Stays null until initNotice first runs on a non-empty notice list, which is why onPause
     * checks it before use.
     */
    private TextSwitcher tsNotice;
    /**
     * The only type codes adapterItemClick routes; any other type shows the product_new toast.
     */
    private final String ALPHA_PRODUCT = "1";//阿尔法产品
    private final String ALPHA_SEARCH = "2";//阿尔法搜索
    private final String ALPHA_BETA = "3";//贝塔产品
  private  ImageView bottomView;
    /**
     * Only assigned while two or more notices rotate; each successful reload with such a list
     * replaces it.
     */
    private Timer timer;
    /**
     * Both lists start empty so the header and footer adapters can be built before data arrives;
     * doMessage later points these fields at the lists from the response.
     */
    private ArrayList<String> imgHeaderList=new ArrayList<>();
    private ArrayList<String> imgFooterList=new ArrayList<>();
    /**
     * Holds the last non-empty notice list; the timer task and the switcher's click listener both
     * index it with arrIndex modulo its size.
     */
    private ArrayList<SuspendOrderModel> liveNotices = new ArrayList<SuspendOrderModel>();
    /**
     * Rotation counter, incremented on the Timer thread and read on the UI thread; it is never
     * reset, so after a reload the rotation continues from the same count.
     */
    private int arrIndex = 0;
    /**
     * Used only for the bottom banner: the same drawable is shown while it loads and when the load
     * fails.
     */
    private RequestOptions options=
     new RequestOptions()
             .placeholder(R.drawable.alpha_channel_remark)
             .error(R.drawable.alpha_channel_remark);//加载中的图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alpha);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CowboyAgent.pageOn("ALPHA_CHANNEL", "0", "", "1");
        // Runs on every resume, so the lists, hotline and notices are refreshed each time the page
        // returns, and a new notice timer replaces the one onPause cancelled.
        alphaChannelAsync();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("ALPHA_CHANNEL", "0", "", "1");
        // 移除timer
        if (timer != null) {
            // Stops the TimerTask from posting text updates while the page is hidden; the next
            // successful reload starts a new timer.
            timer.cancel();
        }
        if (tsNotice != null) {
            tsNotice.clearAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Timer.cancel has no effect on a timer that is already cancelled, so cancelling again
            // after onPause does no harm.
            timer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        initToolbar();
        initRecyclerView();
        bottomLayout=(RelativeLayout)findViewById(R.id.alpha_channel_bottom_layout);
        // Invisible rather than gone, so the area keeps its layout space until a successful
        // response makes it visible.
        bottomLayout.setVisibility(View.INVISIBLE);
       bottomView=(ImageView)findViewById(R.id.alpha_channel_bottom_view);
        telephoneView = (TextView)findViewById(R.id.telephone_view);
        telephoneView.setOnClickListener(this);

        loadingView = (LoadingView) findViewById(R.id.lv_alpha);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.alpha);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //初始化阿尔法频道列表
    private void initRecyclerView() {
        RecyclerView headerRecycler = (RecyclerView) findViewById(R.id.alpha_channel_head_recycler);
        // Overriding canScrollVertically() to return false stops each list scrolling on its own, as the comment
        // below says; the same override appears on all three lists.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            // 禁止纵向滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        headerRecycler.setLayoutManager(linearLayoutManager);
       headerAdapter = new ChannelAdapter(this,imgHeaderList);
        headerRecycler.setAdapter(headerAdapter);

        RecyclerView alphaRecycler = (RecyclerView) findViewById(R.id.recycler_view_alpha_channel);
        LinearLayoutManager linearLayoutManagerAlpha = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        alphaRecycler.setLayoutManager(linearLayoutManagerAlpha);
        // Unlike the header and footer adapters, this one starts without a list; doMessage fills
        // it with the channel entries.
        adapter = new ChannelAdapter(this);
        alphaRecycler.setAdapter(adapter);
        //阿尔法底部列表
        RecyclerView bottomRecycler = (RecyclerView) findViewById(R.id.alpha_channel_bottom_recycler);
        LinearLayoutManager footerlayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        bottomRecycler.setLayoutManager(footerlayoutManager);
        // Only the middle list reacts to taps; the header and footer adapters get no click
        // listener.
        adapter.setOnItemClickListener(new ChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, AlphaChannelModel model) {
                adapterItemClick(model);
            }
        });
        footerAdapter=new ChannelAdapter(this,imgFooterList);
        bottomRecycler.setAdapter(footerAdapter);
    }

    //请求接口
    private void alphaChannelAsync() {
        // The task is given the inherited handler; its result message is handled in doMessage.
        AlphaChannelAsyncTask alphaChannelTask = new AlphaChannelAsyncTask();
        alphaChannelTask.setHandler(handler);
        alphaChannelTask.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        // Hidden on every reply, success or failure, before the status is looked at.
        loadingView.setVisibility(View.GONE);
        Bundle data = msg.getData();
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        // A missing status is treated as a connection failure; this check comes before msg.what,
        // so it applies to every message arriving here.
        if (status == null) {
            Toast.makeText(this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            return;
        }
        if (msg.what == CowboyHandlerKey.ALPHA_CHANNEL) {
            // Only status "1200" counts as success; any other status shows the statusInfo text
            // from the reply.
            if (status.equals("1200")) {
                AlphaChannelResponse response = (AlphaChannelResponse) data.get("alphaChannel");
                if (response != null) {
                    // 设置列表
                    adapter.setData(response.getSqlList());
                    //设置顶部图片
                    imgHeaderList=response.getSqaImgTop();
                   headerAdapter.setData(imgHeaderList);
                    //设置底部图片和更新图片更新adapter
                    imgFooterList=response.getSqaImgBottom();
                    bottomLayout.setVisibility(View.VISIBLE);
                    if(imgFooterList!=null){
                        // With at least two footer images the last one is moved to the bottom
                        // banner and the rest stay in the list; with 3 images footerSize is 2,
                        // index 2 goes to bottomView and indices 0 and 1 go to footerAdapter,
                        // while a single image gives footerSize 0 and stays in the list.
                        int footerSize=imgFooterList.size()-1;
                        // The Glide load is skipped once the activity is finishing; the remove
                        // also changes the list taken from the response.
                        if(footerSize>0&&!isFinishing()){
                            Glide.with(this).load(imgFooterList.get(footerSize)).apply(options).into(bottomView);
                            imgFooterList.remove(footerSize);
                        }
                    }
                    footerAdapter.setData(imgFooterList);
                    telephoneNo = response.getVipHotline();
                    // A null or empty list hides the notice bar if it exists; otherwise the
                    // notices are copied and the rotation is set up again.
                    setLiveNotice(response.getSuspendOrderList());
                    telephoneView.setText(telephoneNo);
                }
            } else {
                Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.telephone_view:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                if(!TextUtils.isEmpty(telephoneNo)){
                    Uri uri = Uri.parse("tel:" + telephoneNo);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(uri);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
    // ------------------------------------ 召唤令 --------------------------------------

    /**
     * 初始化召唤令提示控件
     */
    private void initNotice() {
        // Views and listeners are set up on the first call only; later calls just refresh
        // visibility, animations and the timer.
        if (layoutNotice == null) {
            layoutNotice = (RelativeLayout) findViewById(R.id.layout_notice);
            tsNotice = (TextSwitcher) findViewById(R.id.ts_notice);
            tsNotice.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    return createTextViewNotice();
                }
            });
            tsNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(AlphaChannelActivity.this, WebViewActivity.class);
                    // Opens the page of the notice currently shown, using the same arrIndex modulo
                    // size as the timer task.
                    intent.putExtra("url", liveNotices.get(arrIndex % liveNotices.size()).getSuspendOrderUrl());
                    startActivity(intent);
                }
            });
        }
        layoutNotice.setVisibility(View.VISIBLE);
        // Two or more notices animate and rotate; a single notice is set once with no animation
        // and no timer.
        if (liveNotices.size() > 1) {
            tsNotice.setInAnimation(this, R.anim.room_notice_enter);
            tsNotice.setOutAnimation(this, R.anim.room_notice_exit);

            // Any earlier timer is cancelled before it is replaced here.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // arrIndex is incremented before display, so starting from 0 with 3 notices the shown
            // indices are 1, 2, 0, 1 at 5 s, 10 s, 15 s and 20 s.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    arrIndex++;
                    // A TimerTask runs on the Timer's own thread, so the view change is posted to
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String s = liveNotices.get(arrIndex % liveNotices.size()).getSuspendOrderComments().trim();
                            int length = s.length();
                            SpannableString ss = new SpannableString(s);
                            // Colours the last two characters of the trimmed comment: for "abcd"
                            // the span runs from 2 to 4 and covers "cd", so the comment needs at
                            // least two characters.
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AlphaChannelActivity.this, R.color.treasure_red)), length - 2, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            tsNotice.setText(ss);
                        }
                    });
                }
            }, TIME_NOTICE_DELAY, TIME_NOTICE_CHANGE);
        } else {
            // Animations are cleared so a single notice does not reuse the rotate effect set for
            // an earlier multi-notice list.
            tsNotice.setInAnimation(null);
            tsNotice.setOutAnimation(null);
            String s = liveNotices.get(0).getSuspendOrderComments().trim();
            int length = s.length();
            SpannableString ss = new SpannableString(s);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.treasure_red)), length - 2, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tsNotice.setText(ss);
        }
    }

    /**
     * 设置召唤令列表信息
     *
     * @param notices 召唤令列表信息
     */
    private void setLiveNotice(ArrayList<SuspendOrderModel> notices) {
        // On null or empty input the bar is hidden only if it was already created, and liveNotices
        // keeps its previous contents.
        if (notices == null || notices.isEmpty()) {
            if (layoutNotice != null) {
                layoutNotice.setVisibility(View.GONE);
            }
            return;
        }
        // The notices are copied into the activity's own list, which the timer task and the click
        // listener then read.
        liveNotices.clear();
        liveNotices.addAll(notices);
        initNotice();
    }

    /**
     * 创建召唤令提醒
     */
    private TextView createTextViewNotice() {
        // Called by the TextSwitcher's factory for each child view: one line, ellipsized at the
        // end, filling the switcher and vertically centred.
        TextView textView = new TextView(this);
        textView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(ContextCompat.getColor(this, R.color.notice_text_color));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    /**
     * 关闭召唤令提醒
     */
    public void closeNotice(View v) {
        // Hides the bar and stops the rotation; layoutNotice must already exist, which means
        // initNotice has run.
        layoutNotice.setVisibility(View.GONE);
        if (timer != null) {
            timer.cancel();
        }
    }

    private void adapterItemClick(AlphaChannelModel model) {
        // Null models and models without a sqa id are ignored; only models with an id are logged
        // under event code "1006".
        if (model == null) {
            return;
        }
        if (!TextUtils.isEmpty(model.getSqaId())) {
            CowboyAgent.clickEvent("1006", model.getSqaId());
            if(ALPHA_PRODUCT.equals(model.getType())||ALPHA_SEARCH.equals(model.getType())||ALPHA_BETA.equals(model.getType())){
                // Parsing cannot fail here because the check above limits the type to "1", "2" or
                // "3".
                int type = Integer.valueOf(model.getType());
                // isbuy "1" with isRisk "1" opens the page for the type; isbuy "1" with another
                // isRisk opens riskUrl in a WebView if it is set; any other isbuy opens
                // AlphaLeafletActivity with the title and type.
                if ("1".equals(model.getIsbuy())) {
                    if ("1".equals(model.getIsRisk())) {
                        switch (type) {
                            case 1:
                                Intent alphaProductActivity = new Intent(this, AlphaProductActivity.class);
                                alphaProductActivity.putExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, type);
                                alphaProductActivity.putExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE, model.getDetailTitle());
                                alphaProductActivity.putExtra(CowboyTransDocument.ALPHA_PRODUCT_ROOMID,model.getRoomId());
                                alphaProductActivity.putExtra(CowboyTransDocument.ALPHA_PRODUCT_TAB_TITLES,model.getTabTitles());
                                startActivity(alphaProductActivity);
                                break;
                            case 2:
                                Intent alphaSearchActivity = new Intent(this, AlphaSearchActivity.class);
                                alphaSearchActivity.putExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE, model.getDetailTitle());
                                alphaSearchActivity.putExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, type);
                                startActivity(alphaSearchActivity);
                                UmengStatistics(ClickEnum.alpha_analyze_stock);
                                break;
                            case 3:
                                Intent betaProductActivity = new Intent(this, BetaProductActivity.class);
                                betaProductActivity.putExtra("beta_title", model.getDetailTitle());
                                betaProductActivity.putStringArrayListExtra("beta_tab_titles", model.getTabTitles());
                                int tabIndex = model.getTabIndex();
                                //将返回值限制在1-3之间
                                if(tabIndex<1 ){
                                    tabIndex=1;
                                }else if(tabIndex>3){
                                    tabIndex=3;
                                }
                                betaProductActivity.putExtra("beta_tab_id", tabIndex-1);
                                betaProductActivity.putExtra("beta_room_id", model.getRoomId());
                                betaProductActivity.putExtra("beta_sqa_id", model.getSqaId());
                                startActivity(betaProductActivity);
                                UmengStatistics(ClickEnum.alpha_vip);
                                break;
                        }
                    } else {//进入风险页面
                        if (!TextUtils.isEmpty(model.getRiskUrl())) {
                            Intent intent = new Intent(this, WebViewActivity.class);
                            // The risk page is opened with share_able set to false.
                            intent.putExtra("share_able", false);
                            intent.putExtra("url", model.getRiskUrl());
                            startActivity(intent);
                        }
                    }
                } else {//购买传单
                    Intent alphaLeafletActivity = new Intent(this, AlphaLeafletActivity.class);
                    alphaLeafletActivity.putExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE, model.getDetailTitle());
                    alphaLeafletActivity.putExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, type);
                    startActivity(alphaLeafletActivity);
                }
            }else{
                Toast.makeText(this, getResources().getString(R.string.product_new), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
