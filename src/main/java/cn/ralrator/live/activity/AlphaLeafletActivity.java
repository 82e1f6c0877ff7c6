/*
 * A promotional page for one paid product, chosen by a type number passed in the intent. Every
 * onResume sends a request keyed by quantizationId, and the reply goes through the handler to
 * doMessage. A successful reply fills the image list and the hotline and swaps in the server's id.
 * The page closes itself if the reply says the product is already bought, or if the status is
 * 10032. While the user scrolls, the toolbar fades from transparent to opaque white. The buy
 * button opens a login screen or an order web page, depending on CowboySetting.VALID_ID.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.AlphaLeafletAdapter;
import cn.ralrator.live.asyncTask.SqaPropagandaAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.StockInfoScrollView;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.model.AlphaChannelModel;
import cn.ralrator.live.protocol.to.SqaPropagandaResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.Utils;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AlphaLeafletActivity extends BasicActivity {

    /**
     * Read from the intent with a default of 1. Type 1, ALPHA_BETA (3) and any other value each
     * get their own colour scheme, and types 2 and 3 log separate buy events.
     */
    private int proType;
    private String titleName;
    /**
     * Starts as the text of proType and is replaced by the server's id after a successful reply.
     * Later requests, the analytics calls and the order URL all use the current value.
     */
    private String quantizationId;
    private final int ALPHA_BETA = 3;
    private Toolbar toolbar;
    private TextView telephoneTitleView;
    private TextView telephoneView;
    /**
     * Set only when the hotline text splits around a colon. It is dialed as given.
     */
    private String telephoneNo;
    private AlphaLeafletAdapter alphaLeafletAdapter;
    private View alphaLeafletHeadShadow;
    private LinearLayout alphaLeafletBottom;
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alpha_leaflet_layout);
        // Draws the layout under a white status bar, with light-status-bar styling so the icons
        // show dark.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        alphaLeafletBottom = (LinearLayout) findViewById(R.id.alpha_leaflet_bottom);
        // The bottom bar stays hidden until the first reply arrives. The head shadow appears only
        // after scrolling past 54dp.
        alphaLeafletBottom.setVisibility(View.INVISIBLE);
        alphaLeafletHeadShadow = findViewById(R.id.alpha_leaflet_head_shadow);
        alphaLeafletHeadShadow.setVisibility(View.INVISIBLE);
        loadingView = (LoadingView) findViewById(R.id.lv_alpha_leaflet);
        initData();
        initToolbar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, not just on create. So when the user comes back from the order
        // page, a reply with isbuy "1" closes this page.
        requestService(quantizationId);
        CowboyAgent.pageOn("ALPHA_LEAFLET",this.quantizationId,"","1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("ALPHA_LEAFLET",this.quantizationId,"","1");
    }

    private void initData(){
        Intent intent = getIntent();
        this.proType = intent.getIntExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, 1);
        this.titleName = intent.getStringExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE);
        this.quantizationId = String.valueOf(proType);
    }

    private void initView() {
        StockInfoScrollView scrollView = (StockInfoScrollView) findViewById(R.id.alpha_scroll_view);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.alpha_leaflets_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        alphaLeafletAdapter = new AlphaLeafletAdapter(this);
        recyclerView.setAdapter(alphaLeafletAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // This manager replaces the one set above. It refuses vertical scrolling so that only the
        // outer StockInfoScrollView scrolls.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        scrollView.setScrollViewChangeListener((view, scrollViewX, scrollViewY, oldScrollViewX, oldScrollViewY) -> {
            int scrollY = view.getScrollY();
            // Three bands: at the top the toolbar is transparent with a light back icon, up to
            // 54dp it fades in, and beyond that it is opaque white with a dark icon and the
            // shadow.
            if(scrollY <= 0){
                toolbar.setBackgroundColor(Color.argb(0,255,255,255));
                toolbar.setTitleTextColor(Color.argb(0,255,255,255));
                toolbar.setNavigationIcon(R.drawable.back_light_selector);
                alphaLeafletHeadShadow.setVisibility(View.INVISIBLE);
            }else if(scrollY <= Utils.dip2px(54.0f)){
                // Alpha grows linearly with scroll: at 3x density 54dp is 162px, so a scrollY of
                // 81 gives 127.5, which truncates to 127.
                float y = ((float)scrollY / Utils.dip2px(54.0f)) * (float)255;
                toolbar.setNavigationIcon(R.drawable.back_light_selector);
                toolbar.setTitleTextColor(Color.argb((int)y,0,0,0));
                toolbar.setBackgroundColor(Color.argb((int)y,255,255,255));
            }else {
                toolbar.setBackgroundColor(Color.argb(255,255,255,255));
                toolbar.setNavigationIcon(R.drawable.back_dark_selector);
                toolbar.setTitleTextColor(Color.argb(255,0,0,0));
                alphaLeafletHeadShadow.setVisibility(View.VISIBLE);
            }
        });

        LinearLayout telephoneLinearLayout = (LinearLayout) findViewById(R.id.alpha_telephone_view);
         telephoneTitleView = (TextView) findViewById(R.id.telephone_title_view);
         telephoneView = (TextView) findViewById(R.id.telephone_view);
        TextView buyView = (TextView) findViewById(R.id.alpha_buy_view);

        // Type 1 uses red text on white, type 3 gold on white, and any other type white text on a
        // yellow background.
        if(1 == this.proType){
            telephoneLinearLayout.setBackgroundResource(R.drawable.alpha_telephone_white_selector);
            telephoneTitleView.setTextColor(ContextCompat.getColor(this,R.color.alpha_buy_red_normal_color));
            telephoneView.setTextColor(ContextCompat.getColor(this,R.color.alpha_buy_red_normal_color));
            buyView.setBackgroundResource(R.drawable.alpha_buy_button_background_selector);
        }else if(ALPHA_BETA == this.proType) {
            telephoneLinearLayout.setBackgroundResource(R.drawable.alpha_telephone_white_selector);
            telephoneTitleView.setTextColor(ContextCompat.getColor(this,R.color.alpha_gold_color));
            telephoneView.setTextColor(ContextCompat.getColor(this,R.color.alpha_gold_color));
            buyView.setBackgroundResource(R.drawable.alpha_gold_background_selector);
        }else{
            telephoneLinearLayout.setBackgroundResource(R.drawable.alpha_telephone_yellow_selector);
            telephoneTitleView.setTextColor(ContextCompat.getColor(this,R.color.white_color));
            telephoneView.setTextColor(ContextCompat.getColor(this,R.color.white_color));
            buyView.setBackgroundResource(R.drawable.alpha_buy_button_background_selector);
        }

    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if(status == null){
            Toast.makeText(AlphaLeafletActivity.this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
        }else{
            switch (msg.what){
                case CowboyHandlerKey.ALPHA_SQAPRAGANDA_HANDLER_KEY:
                    // Runs for every reply with this key, success or not, so the loading view
                    // never stays up.
                    loadingView.setVisibility(View.INVISIBLE);
                    alphaLeafletBottom.setVisibility(View.VISIBLE);
                    SqaPropagandaResponse response = (SqaPropagandaResponse) bundle.get("response");
                    if(response != null){
                        // "1200" is handled as success. An isbuy of "1" means the product is
                        // owned, so the page closes rather than selling it.
                        if("1200".equals(status)){
                            if("1".equals(response.getIsbuy())){
                                this.finish();
                            }else{
                                List<AlphaChannelModel> imgUrlList = response.getImgUrlList();
                                if(imgUrlList != null){
                                    alphaLeafletAdapter.setImgUrlList(imgUrlList);
                                }
                                // The hotline may use an ASCII or a full-width colon; if it has no
                                // ASCII colon, the full-width one is tried.
                                String splitFlag = ":";

                                if(!response.getVipHotline().contains(":")){
                                    splitFlag = "：";
                                }

                                String[] split = response.getVipHotline().split(splitFlag);
                                // Text with neither colon splits into one piece, so the title and
                                // number keep their earlier values.
                                if(split.length > 1){
                                    this.telephoneTitleView.setText(split[0]);
                                    this.telephoneNo = split[1];
                                }

                                this.telephoneView.setText(this.telephoneNo);
                                // Replaces the type-derived id for the next resume request and for
                                // the order URL.
                                this.quantizationId = response.getQuantizationId();
                            }
                        }else if("10032".equals(status)){
                            this.finish();
                        }else {
                            Toast.makeText(AlphaLeafletActivity.this, statusInfo, Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(AlphaLeafletActivity.this, statusInfo, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar.setTitle(titleName);
        setSupportActionBar(this.toolbar);
        // The title starts fully transparent and the scroll listener fades it in.
        this.toolbar.setTitleTextColor(Color.argb(0,0,0,0));
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.toolbar.setNavigationIcon(R.drawable.back_light_selector);
        this.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public void callTelephone(View view) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + this.telephoneNo));
        startActivity(callIntent);
    }

    public void goToBuy(View view) {
        // Only types 2 and 3 log a buy click, each under its own event id; type 1 logs nothing.
        if(this.proType == 2){
            MobclickAgent.onEvent(this,ClickEnum.alpha_analyze_stock_buy.getId());
        }else if(this.proType == 3){
            MobclickAgent.onEvent(this,ClickEnum.alpha_gold_b_buy.getId());
        }

        Intent intent = new Intent();
        // An empty VALID_ID sends the user to log in. Otherwise the order page for the current
        // quantizationId opens in a WebViewActivity with sharing turned off.
        if(TextUtils.isEmpty(CowboySetting.VALID_ID)){
            intent.setClass(this, LoginActivity.class);
        }else{
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("shareAble",false);
            String url = "https://m.stockshop.example/sqa/orders/order/" + this.quantizationId;
            intent.putExtra("url", url);
        }
        startActivity(intent);
    }

    protected void requestService(String quantizationId) {
        // A new task for each call, given the handler so that its reply reaches doMessage.
        SqaPropagandaAsyncTask propagandaAsyncTask = new SqaPropagandaAsyncTask(handler);
        propagandaAsyncTask.setId(quantizationId);
        propagandaAsyncTask.execute();
    }
}
