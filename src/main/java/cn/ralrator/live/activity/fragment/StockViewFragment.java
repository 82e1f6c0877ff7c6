/*
 * Lists the comments for one stock in a RecyclerView and lets a logged-in user obtain the right to
 * view an answer, routing each network result by Message.what in doMessage. newInstance stores the
 * stock code and name as arguments, which onCreate reads. The list loads first in lazyOnceLoad and
 * reloads on resume after a pause while hasRight is false. An item button opens a confirmation
 * dialog whose positive button sends an ask-stock right request. Later messages can open the
 * answer screen with the stored AskId, start payment, or show a risk window.
 */
package cn.ralrator.live.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.AskStockSingleResultActivity;
import cn.ralrator.live.activity.PayActivity;
import cn.ralrator.live.activity.PayInfoActivity;
import cn.ralrator.live.adapter.StockViewAdapter;
import cn.ralrator.live.askStock.AskStockOrderResponse;
import cn.ralrator.live.asyncTask.LowRiskAsyncTask;
import cn.ralrator.live.asyncTask.StockSingleAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.customview.dialog.RiskWindow;
import cn.ralrator.live.protocol.to.LowRiskResponse;
import cn.ralrator.live.protocol.to.StockCommentsResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.QuickLoginRefer;
import cn.ralrator.live.util.AsyncUtils;
import cn.ralrator.live.util.Utils;

public class StockViewFragment extends BaseFragment {

    private ProgressBar progress;
    private TextView stock_tv_nodata;
    private StockViewAdapter adapter;
    private FrameLayout mainLayout;

    /**
     * Request code shared by both the PayActivity and PayInfoActivity launches.
     */
    private final int REQUEST_CODE_PAY = 4;
    /**
     * Simple class name, sent to PayInfoActivity as the class-name extra.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Stored when a logged-in user taps an item, then read when a MY_FAV_ROOM_ACTIVITY_ADD success
     * arrives to open the answer screen.
     */
    private String AskId ;

    private String stockCode,stockName;

    /**
     * True only when the last successful list response had existAskOrder == 1; it stops the reload
     * in onResume.
     */
    private boolean hasRight = false;

    /**
     * Set on every pause and not reset in this class, so after the first pause every resume
     * without the right triggers a reload.
     */
    private boolean needRequest = false;

    /**
     * Null or empty names are ignored, so the name from the arguments is kept.
     */
    public void setStockName(String stockName) {
        if(!TextUtils.isEmpty(stockName)){
            this.stockName = stockName;
        }
    }

    public static StockViewFragment newInstance(String stockCode, String stockName){
        StockViewFragment fragment = new StockViewFragment();
        Bundle data = new Bundle();
        data.putString(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE,stockCode);
        data.putString(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME,stockName);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, code and name stay null and requests go out with a null stock code.
        if(getArguments() != null){
            stockCode = getArguments().getString(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE);
            stockName = getArguments().getString(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_view,container,false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 监听但没拥有权益，请求数据
        if (needRequest && !hasRight) {
            // Null bounds request the same unbounded page as the first load.
            asyncTaskData(null,null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        needRequest = true;
    }

    @Override
    protected void lazyOnceLoad() {
        super.lazyOnceLoad();
        // First load of the list, without date bounds.
        asyncTaskData(null,null);
    }

    private void initView(View view){
        progress = (ProgressBar) view.findViewById(R.id.progress);
        stock_tv_nodata = (TextView) view.findViewById(R.id.stock_tv_nodata);
        stock_tv_nodata.setVisibility(View.GONE);
        mainLayout = (FrameLayout) view.findViewById(R.id.stock_view_main);
        initRecyclerView(view);
    }

    private void initRecyclerView(View view){
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_stock_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        // Adds an 8dp divider between rows, converted from dip to px.
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, Utils.dip2px(8),R.color.column_divider_color, false, 0, 0, false));
        adapter = new StockViewAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        adapter.setStockCode(stockCode);
        adapter.setStockName(stockName);
        // The liveRoomId argument is what gets passed on to alertConcernDialog; askId is kept for
        // opening the answer screen later.
        adapter.setConcernAndSeeBtnClickListener((itemModel, stockCode, askId, liveRoomId) -> {
            if (CowboySetting.IS_LOGIN) {
                this.AskId = askId;
                alertConcernDialog(liveRoomId);
            } else {
                openLoginActWithRefer(QuickLoginRefer.STOCK_VIEWS_TAB_CLICK_SEE);
            }
            // The click statistic is recorded whether or not the user is logged in.
            UmengStatistics(ClickEnum.stock_operation_ask_stock);
        });
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle data = msg.getData();
        if (msg.what == CowboyHandlerKey.STOCK_SINGLE_DETAIL_HANDLER_KEY) {
            // The spinner is hidden for every list response, success or failure.
            progress.setVisibility(View.INVISIBLE);
            dealWithResponse(data);
        }else if (msg.what == CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_ADD_HANDLER_KEY){
            dealWithConcernLiveResponse(data);
        }else if (msg.what == CowboyHandlerKey.ASKSTOCK_ORDER_HANDLER_KEY){
            dealWithAskStockOrder(data);
        }else if (msg.what == CowboyHandlerKey.LOW_RISK_HANDLER_KEY) {
            String status = data.getString("status");
            String statusInfo = data.getString("statusInfo");
            // This request uses "10000" as its success code, unlike "1200" elsewhere. The risk
            // window appears only when both riskInfo and tel are non-empty; otherwise nothing is
            // shown.
            if ("10000".equals(status)) {
                LowRiskResponse response = data.getParcelable("response");
                if (response != null) {
                    String riskInfo = response.getRiskInfo();
                    String tel = response.getTel();
                    if (!TextUtils.isEmpty(riskInfo) && !TextUtils.isEmpty(tel)) {
                        RiskWindow window = new RiskWindow(mActivity);
                        window.initPopupWindow(riskInfo, tel);
                        window.showAtLocation(mainLayout);
                    }
                }
            } else {
                showToast(statusInfo);
            }
        }
    }

    private void dealWithResponse(Bundle data){
        String status = data.getString("status");
        String tip = data.getString("statusInfo");
        // On "1200" with a null response only the tip is shown and hasRight is unchanged. An
        // existAskOrder of 0 sets hasRight to false, so the next resume after a pause reloads. An
        // empty list shows the no-data text but leaves the adapter's existing models in place.
        if ("1200".equals(status)){
            StockCommentsResponse response = data.getParcelable("response");
            if (response == null){
                showToast(tip);
            }else {
                // existAskOrder 为1是已经拥有
                hasRight = response.getExistAskOrder() == 1;
                adapter.setExistAskOrder(response.getExistAskOrder());
                if (Utils.isListEmpty(response.getPersonalStockList())){
                    stock_tv_nodata.setVisibility(View.VISIBLE);
                }else {
                    stock_tv_nodata.setVisibility(View.GONE);
                    adapter.setModels(response.getPersonalStockList());
                }
            }
        }else {
            showToast(tip);
        }
    }

    private void dealWithConcernLiveResponse(Bundle data){
        String status = data.getString("status");
        String tip = data.getString("statusInfo");
        if ("1200".equals(status)){
            // Opens the answer screen for the id saved at click time.
            goToAskStockDetailAct(AskId);
        }else {
            showToast(tip);
        }
    }


    private void dealWithAskStockOrder(Bundle data){
        String status = data.getString("status");
        String tip = data.getString("statusInfo");
        AskStockOrderResponse response = data.getParcelable("response");
        // Success needs both a response and status "10000". userState "1" with level "-10" first
        // runs the low-risk check for "ASK". userState "1" with any other level goes straight to
        // PayActivity. userState "0" goes to PayInfoActivity, and any other state does nothing.
        if (response != null && "10000".equals(status)){
            String orderId = response.getOrderId();
            String userState = response.getUserInfoStatus();
            String userLevel = response.getUserLevel();
            response.getAgeStatus();
            if("1".equals(userState)) {
                if("-10".equals(userLevel)) {
                    getDataFromService("ASK");
                }else{
                    Intent intent = new Intent(mContext, PayActivity.class);
                    intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId);
                    startActivityForResult(intent, REQUEST_CODE_PAY);
                }
            }else if("0".equals(userState)) {
                Intent intent = new Intent(mContext, PayInfoActivity.class);
                intent.putExtra("productType", "ASK");
                intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId);
                intent.putExtra(CowboyTransDocument.TAG_CLASSNAME, TAG);
                intent.putExtra("url","");
                startActivityForResult(intent, REQUEST_CODE_PAY);
            }
        }else {
            showToast(tip);
        }
    }

    private void asyncTaskData(String maxDateTime,String minDateTime){
        // A new task is built for each call, since an AsyncTask runs only once; its result comes
        // back through the fragment's handler.
        StockSingleAsyncTask asyncTask = new StockSingleAsyncTask(handler);
        asyncTask.setStockCode(stockCode);
        asyncTask.setMaxDateTime(maxDateTime);
        asyncTask.setMinDateTime(minDateTime);
        asyncTask.execute();
    }

    private void collectionLiveRoom(String liveRoomId){
        // An empty room id returns without sending a request.
        if(TextUtils.isEmpty(liveRoomId)) {
            return;
        }else {
            AsyncUtils.INSTANCE.asyncLiveConcern(handler, liveRoomId);
        }
    }

    private void goToAskStockDetailAct(String AskStockAnswerId){
        // An empty id opens nothing.
        if(TextUtils.isEmpty(AskStockAnswerId)) {
            return;
        }else {
            Intent intent = new Intent(mActivity, AskStockSingleResultActivity.class);
            intent.putExtra("askStockAnswerId", AskStockAnswerId);
            // These extras mark the screen as opened from this stock view and not from a live
            // room.
            intent.putExtra("askStockFrom", "1");
            intent.putExtra("askStockLiveRoom", Boolean.FALSE);
            mActivity.startActivity(intent);
        }
    }

    private void alertConcernDialog(String AskStockAnswerId) {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.tip_titile)
                .setMessage(R.string.ask_stock_warning)
                .setNegativeButton(R.string.cancel, (dialog1, which) -> dialog1.dismiss())
                .setPositiveButton(R.string.get, (dialog12, which) -> {
                    dialog12.dismiss();
                    AsyncUtils.INSTANCE.asyncAskStockRight(handler,AskStockAnswerId);
                }).create();
        dialog.show();
        // The colour is set after show() because the dialog's buttons are created when it is
        // shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getColorByRes(R.color.hint_text_color));
    }

    private void getDataFromService(String productType) {
        // Its result comes back through the fragment's handler.
        LowRiskAsyncTask lowRiskAsyncTask = new LowRiskAsyncTask();
        lowRiskAsyncTask.setHandler(this.handler);
        lowRiskAsyncTask.setProductType(productType);
        lowRiskAsyncTask.execute();
    }

}
