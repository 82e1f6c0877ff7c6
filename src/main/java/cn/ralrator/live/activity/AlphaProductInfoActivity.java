/*
 * Shows purchase status, remaining service time and a hotline for one product, and lets the user
 * dial the hotline or go on to buy. The product type from the intent, kept as text in
 * refbusinessId, decides which request runs and how its reply is read. Type "1" uses
 * AlphaProductAsyncTask, type "3" uses BetaStockPoolAsyncTask, and any other type sends no
 * request. Each onResume starts a fresh request. The reply arrives in doMessage, which reveals the
 * content and passes the response object to setResponseInfo to fill the views.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.AlphaProductAsyncTask;
import cn.ralrator.live.asyncTask.BetaStockPoolAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.protocol.to.AlphaGoldBResponse;
import cn.ralrator.live.protocol.to.AlphaProductResponse;
import cn.ralrator.live.statistics.CowboyAgent;

/**
 * 产品详情页
 */
public class AlphaProductInfoActivity extends BasicActivity implements View.OnClickListener {

    //产品ID
    private String refbusinessId;
    //产品标题
    private String AlphaProductTitle;
    //产品ID
    private final String PRODUCT_ALPHA ="1";
    /**
     * Only these two type codes have a request and a response type; setResponseInfo picks its cast
     * with the same comparison.
     */
    private final String PRODUCT_GOLD_B ="3";
    private TextView tvBuy;
    private RelativeLayout layoutContent;
    private LoadingView loadingView;
    private TextView tvHotLine;
    private TextView tvServiceDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alpha_product_info);
        // Defaults to 1 when the extra is absent, so the screen then behaves as the alpha product.
        int productType = getIntent().getIntExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, 1);
        refbusinessId = String.valueOf(productType);
        AlphaProductTitle = getIntent().getStringExtra(CowboyTransDocument.ALPHA_PRODUCT_TITLE);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CowboyAgent.pageOn("ALPHA_PRODUCT_INFO",refbusinessId,"","1");
        // The request runs on every resume, not only on create, so coming back from the buy or
        // login screen loads the purchase status again.
        asyncTaskAlphaProduct(refbusinessId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("ALPHA_PRODUCT_INFO",refbusinessId,"","1");
    }

    private void initView() {
        initToolbar();
        loadingView = (LoadingView) findViewById(R.id.loading_alpha_product_info);
        layoutContent = (RelativeLayout) findViewById(R.id.layout_content);
        ((TextView)findViewById(R.id.tv_days_top)).setText(AlphaProductTitle);
        tvBuy = (TextView)findViewById(R.id.tv_buy);
        tvBuy.setOnClickListener(this);
        ((FrameLayout)findViewById(R.id.layout_hot_line)).setOnClickListener(this);
        tvHotLine=(TextView)findViewById(R.id.tv_phone);
        tvServiceDays = (TextView)findViewById(R.id.tv_days_surplus);
    }

    private void initToolbar(){
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar_alpha_product_info);
        toolbar.setTitle(getResources().getString(R.string.alpha_product_info));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.back_dark_selector));
        toolbar.setNavigationOnClickListener((view) -> onBackPressed());
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle data = msg.getData();
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        // The loading view is hidden for every reply, whether error or success.
        loadingView.setVisibility(View.INVISIBLE);
        // A missing status is treated as a connection failure and shows a generic network toast
        // rather than the server's statusInfo.
        if (status == null) {
            Toast.makeText(this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
        } else if(msg.what == CowboyHandlerKey.ALPHA_PRODUCT && "1200".equals(status)) {
            layoutContent.setVisibility(View.VISIBLE);
            setResponseInfo(data.get("alphaProduct"));
        }else if (msg.what == CowboyHandlerKey.BETA_B  && "1200".equals(status)) {
            layoutContent.setVisibility(View.VISIBLE);
            setResponseInfo(data.get("goldB"));
        }else {
            // Any other status shows the server's statusInfo text.
            Toast.makeText(this,statusInfo, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 异步请求后台数据
     */
    private void asyncTaskAlphaProduct(String refbusinessId) {
        // Types other than "1" and "3" start no task, so doMessage is never reached and the views
        // keep their layout defaults.
        if(refbusinessId.equals(PRODUCT_ALPHA)){

            AlphaProductAsyncTask alphaProductAsyncTask = new AlphaProductAsyncTask();
            // The handler comes from the base class and carries the task's reply back to
            // doMessage.
            alphaProductAsyncTask.setHandler(handler);
            alphaProductAsyncTask.setRefbusinessId(refbusinessId);
            alphaProductAsyncTask.execute();

        }else if(refbusinessId.equals(PRODUCT_GOLD_B)){

            BetaStockPoolAsyncTask betaStockPoolAsyncTask = new BetaStockPoolAsyncTask();
            betaStockPoolAsyncTask.setHandler(handler);
            betaStockPoolAsyncTask.setRefbusinessId(refbusinessId);
            betaStockPoolAsyncTask.execute();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_hot_line:
                String phoneNum = tvHotLine.getText().toString();
                if(!TextUtils.isEmpty(phoneNum)){
                    // Opens the number shown in tvHotLine, which is set from the reply, in the
                    // dialer. ACTION_DIAL only prefills the number and places no call; an empty
                    // label does nothing.
                    Uri uri = Uri.parse("tel:"+ phoneNum);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(uri);
                    startActivity(intent);
                }
                break;
            case R.id.tv_buy:
                Intent intent = new Intent();
                // With no VALID_ID set, the login screen opens. Otherwise a web view opens the
                // order page, with the product type appended to the order address.
                if(TextUtils.isEmpty(CowboySetting.VALID_ID)){
                    intent.setClass(this, LoginActivity.class);
                }else{
                    intent.setClass(this, DataBankWebViewActivity.class);
                    String url ="https://m.shop.example/sqa/orders/order/"+refbusinessId;
                    intent.putExtra("databankUrl", url);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * 后台返回数据处理
     */
    private void setResponseInfo(Object model) {
        // A null model, such as a success reply without the expected bundle entry, leaves the
        // views unchanged.
        if(model==null){
            return;
        }
        String isBuy = null;
        String vipHotline = null;
        String serviceDays = null;
        // The cast is chosen by product type, and both response kinds expose the same three
        // getters.
        if(refbusinessId.equals(PRODUCT_ALPHA)) {
            AlphaProductResponse response = (AlphaProductResponse)model;
            isBuy = response.getIsBuy();
            vipHotline = response.getVipHotline();
            serviceDays = response.getServiceDays();

        }else if(refbusinessId.equals(PRODUCT_GOLD_B)){
            AlphaGoldBResponse response = (AlphaGoldBResponse)model;
            isBuy = response.getIsBuy();
            vipHotline = response.getVipHotline();
            serviceDays = response.getServiceDays();
        }

        // "0" shows the subscribe label, and any other value, null included, shows the renew
        // label. The button is made visible either way.
        if("0".equals(isBuy)){
            tvBuy.setVisibility(View.VISIBLE);
            tvBuy.setText(R.string.alpha_subscription);
        }else {
            tvBuy.setVisibility(View.VISIBLE);
            tvBuy.setText(R.string.continue_buy);
        }
        if(!TextUtils.isEmpty(vipHotline)){
            tvHotLine.setText(vipHotline);
        }
        if(!TextUtils.isEmpty(serviceDays)){
           // serviceDays holds three parts joined by '|': the text before, the number and the text
           // after. split drops trailing empty parts, so an empty last part also fails the count
           // check, and any count other than three leaves the label unchanged.
           String[] sArray = serviceDays.split("\\|");
           if(sArray.length==3){
               String date = sArray[0];
               String surplus = sArray[1];
               String days = sArray[2];
               SpannableString ss = new SpannableString(date+surplus+days);
               // Both spans run from the end of the first part to the total length minus the last
               // part. For "abc|12|xyz" the text is "abc12xyz" and the spans cover indices 3 to 5,
               // so only "12" is enlarged 1.5 times and coloured.
               ss.setSpan(new RelativeSizeSpan(1.5f),date.length(),ss.length()-days.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.alpha_tab_selected_color)),date.length(),ss.length()-days.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               tvServiceDays.setText(ss);
           }
        }
    }
}
