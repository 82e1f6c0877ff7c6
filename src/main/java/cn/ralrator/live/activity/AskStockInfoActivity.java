/*
 * Shows one answered stock question fetched by id. onCreate reads roomId, businessId and userName
 * from the launch extras, builds the views and shows a progress dialog. Each onResume then calls
 * requestService, which starts an IndexDataItemAsyncTask of type "5" with those values and the
 * inherited handler. doMessage reads the reply bundle, dismisses the dialog, and on status "1200"
 * fills the stock line, time, master, question, answer and head icon. The stock code and name kept
 * from that reply feed the stock-detail link in onClick, while roomId feeds the live-room button.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.IndexDataItemAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.dialog.CustomProgressDialog;
import cn.ralrator.live.protocol.to.IndexDataItemResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.DateUtil;
import cn.ralrator.live.util.ImageLoader;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.Utils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class AskStockInfoActivity extends BasicActivity implements View.OnClickListener{
    public static final String TAG = "AskStockInfoActivity";
    private TextView stockInfoView;
    private TextView answerTime;
    private TextView master;
    private ImageView masterIcon;
    private RelativeLayout masterIconLayout;
    private TextView askText;
    private TextView answerText;
    private Button enterLiveRoom;
    /**
     * Null until a successful reply sets them, so a tap on the stock line before then sends null
     * code and name to StockInfoActivity.
     */
    private String stockCode;
    private String stockName;
    private String roomId;
    private String businessId;
    private String userName;

    private ImageLoader imageLoader;

    /**
     * Shown once in onCreate and dismissed by the first message doMessage gets, so re-requests
     * from later onResume calls run without a dialog.
     */
    private CustomProgressDialog progressDialog;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_askstock_layout);

        initToolbar();

        imageLoader = new ImageLoader(this);

        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so this screen must be started with an extras
        // bundle holding the roomId, businessId and userName keys.
        roomId = intent.getExtras().getString("roomId");
        businessId = intent.getExtras().getString("businessId");
        userName = intent.getExtras().getString("userName");

        initView();

        progressDialog = new CustomProgressDialog(this);
        // Outside taps cannot close the dialog while the reply is pending.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void initToolbar() {
        //初始化Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ask_stock_info);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.back_selector);
        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow behaves exactly like the system back key.
                onBackPressed();
            }
        });
    }

    private void initView(){
        stockInfoView = (TextView)findViewById(R.id.recommend_askstock_view);
        answerTime = (TextView)findViewById(R.id.recommend_askstock_time);
        master = (TextView)findViewById(R.id.recommend_master_name);
        askText = (TextView)findViewById(R.id.recommend_askstock_question_text);
        answerText = (TextView)findViewById(R.id.recommend_askstock_respone_text);

        masterIconLayout = (RelativeLayout) findViewById(R.id.recommend_master_head_icon_layout);
        masterIcon = (ImageView)findViewById(R.id.recommend_master_head_icon);

        enterLiveRoom = (Button)findViewById(R.id.enter_live_room);
        enterLiveRoom.setOnClickListener(this);

        // Ripple drawables need API 21 or later, so older devices keep the layout's own button
        // background.
        if (Build.VERSION.SDK_INT > 20){
            enterLiveRoom.setBackgroundResource(R.drawable.ripple_btn_radius);
        }

        stockInfoView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // A fresh Intent is built per click, and only the two views registered in initView reach
        // this switch.
        switch (view.getId()){
            case R.id.enter_live_room:
                intent.setClass(this, LiveRoomActivity.class);
                intent.putExtra("roomId", roomId);
                startActivity(intent);

                // Each branch reports the same click to both analytics services: Baidu with id and
                // code, Umeng with the id only.
                StatService.onEvent(this, ClickEnum.ask_stock_detail_enter_live_room.getId(), ClickEnum.ask_stock_detail_enter_live_room.getCode());
                MobclickAgent.onEvent(this, ClickEnum.ask_stock_detail_enter_live_room.getId());
                break;
            case R.id.recommend_askstock_view:
                intent.setClass(this, StockInfoActivity.class);
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
                startActivity(intent);
                // overridePendingTransition has to follow startActivity directly to apply to this
                // transition.
                overridePendingTransition(R.anim.push_left_in, R.anim.my_alpha_out_action);

                StatService.onEvent(this, ClickEnum.ask_stock_detail_relative.getId(), ClickEnum.ask_stock_detail_relative.getCode());
                MobclickAgent.onEvent(this, ClickEnum.ask_stock_detail_relative.getId());
                break;
        }
    }

    protected void requestService() {
        IndexDataItemAsyncTask task = new IndexDataItemAsyncTask();
        task.setType("5");//问股id
        task.setRoomId(roomId);//房间id
        task.setBusinessId(businessId);//业务id
        task.setUserName(userName);
        // doMessage expects the message data to carry a "status" string and a parcelable
        // "indexItem".
        task.setHandler(handler);
        task.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        // Dismissed before any branch, so the dialog closes on success, error status or connection
        // failure alike.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        // A missing status is treated as a connection failure: only a toast is shown and the views
        // keep their previous text.
        if(status == null){
            Toast.makeText(this,R. string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
        } else if(msg.what == CowboyHandlerKey.INDEX_ITEM_INFO_ACTIVITY_HANDLER_KEY){
            IndexDataItemResponse indexDataItemResponse = bundle.getParcelable("indexItem");
            if(indexDataItemResponse != null) {
                // Only "1200" fills the views. Any other status toasts the server's status info
                // when present and leaves the views unchanged.
                if ("1200".equals(status)) {
                    if (indexDataItemResponse.getData() != null){
                        stockCode = indexDataItemResponse.getData().getStockCode();
                        stockName = indexDataItemResponse.getData().getStockName();
                        Utils.isStringBlank(stockCode);
                        // Set only when both code and name are non-blank, e.g. name X and code 123
                        // give "X(123)". Otherwise the layout's own text stays.
                        if (!Utils.isStringBlank(stockCode) && !Utils.isStringBlank(stockName)){
                            stockInfoView.setText(stockName + "(" + stockCode + ")");
                        }
                        answerTime.setText(DateUtil.getMdhmDate(indexDataItemResponse.getData().getTime()));
                        master.setText(indexDataItemResponse.getData().getMaster());
                        askText.setText(indexDataItemResponse.getData().getQuestion());
                        answerText.setText(indexDataItemResponse.getData().getAnswer());

                        // With the Wi-Fi-only image setting on and no Wi-Fi, the placeholder
                        // becomes the icon's background and nothing is downloaded.
                        if (CowboySetting.ONLY_WIFI_IMAGE_ENABLE){
                            if (MobileUtils.isWiFiActive(this)){
                                imageLoader.DisplayRoundImage(indexDataItemResponse.getData().getHeadImg(), masterIcon, R.drawable.my_point9, masterIconLayout);
                            }else {
                                masterIcon.setBackgroundResource(R.drawable.my_point9);
                            }
                        }else {
                            imageLoader.DisplayRoundImage(indexDataItemResponse.getData().getHeadImg(), masterIcon, R.drawable.my_point9, masterIconLayout);
                        }
                    }
                } else {
                    if (indexDataItemResponse.getResponseStatus() != null){
                        Toast.makeText(this,indexDataItemResponse.getResponseStatus().getStatusInfo(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requests on every resume, so returning from the live room or stock page refreshes the
        // answer.
        requestService();
    }
}
