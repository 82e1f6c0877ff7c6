/*
 * Shows the user's own stock questions in a pull-to-refresh list and handles the purchase flow
 * that starts from tapping one of them. Data is requested through the hosting
 * MyAskingStockActivity's requestService(newerThanId, olderThanId). Results arrive as messages in
 * doMessage, which branches on msg.what. A full reload replaces answerStockList, a pull-down
 * result puts items in front of it, and a load-more result appends to it; each change is then
 * handed to the adapter. Tapping an item and confirming starts an order request, and its result
 * leads either to a payment screen or to a low-risk check that may show a RiskWindow.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.AskingStockActivity;
import cn.ralrator.live.activity.MyAskingStockActivity;
import cn.ralrator.live.activity.PayActivity;
import cn.ralrator.live.activity.PayInfoActivity;
import cn.ralrator.live.adapter.MyAnswerStockAdapter;
import cn.ralrator.live.askStock.AskStockOrderResponse;
import cn.ralrator.live.asyncTask.LowRiskAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.dialog.RiskWindow;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.customview.pullfresh.PullToRefreshBase;
import cn.ralrator.live.customview.pullfresh.PullToRefreshListView;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.model.AnswerScript;
import cn.ralrator.live.protocol.to.LowRiskResponse;
import cn.ralrator.live.protocol.to.MyAskStockResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.AsyncUtils;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的提问
 */
public class MyAskStockFragment extends BaseFragment implements DialogInterface.OnCancelListener, View.OnClickListener {

    /**
     * Set from getActivity() in onCreate; it is still null if a message reaches doMessage before
     * then.
     */
    private Context mContext;
    /**
     * Built in the constructor with the fixed pattern "MM-dd HH:mm", so a time of 3 March 14:05 is
     * shown as "03-14 14:05"-style month-day and hour-minute text in the last-updated label.
     */
    private SimpleDateFormat mDateFormat;
    private RelativeLayout emptyLayout;
    /**
     * Backing data for the list: cleared and refilled on a successful full reload, prepended to on
     * a pull-down result, and appended to on a load-more result, then passed to the adapter each
     * time.
     */
    private ArrayList<AnswerScript> answerStockList = new ArrayList<AnswerScript>();
    private PullToRefreshListView mPullListView;
    private ListView listview;
    private LoadingView loadingView;
    /**
     * Request code used when starting both PayActivity and PayInfoActivity from
     * dealWithAskStockOrder.
     */
    private final int REQUEST_CODE_PAY = 4;
    /**
     * Simple class name, passed to PayInfoActivity as the class-name extra.
     */
    private final String TAG = getClass().getSimpleName();

    public ListView getListview() {
        return listview;
    }

    public void setListview(ListView listview) {
        this.listview = listview;
    }

    /**
     * Cast in onCreate, so this fragment must be attached to a MyAskingStockActivity or the cast
     * throws ClassCastException.
     */
    private MyAskingStockActivity myAskingStockActivity;

    private MyAnswerStockAdapter adapter;

    public MyAskStockFragment() {
        mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this.getActivity();
        // The adapter is created once per fragment in onCreate, before onCreateView attaches it to
        // the list, so it keeps its items if only the view is recreated.
        adapter = new MyAnswerStockAdapter(this.getActivity());
        myAskingStockActivity = (MyAskingStockActivity) this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout's root layout parameters are not applied from
        // a container.
        View view = inflater.inflate(R.layout.my_ask_stock_fragment, null);

        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_tips_layout_id);

        mPullListView = (PullToRefreshListView) view.findViewById(R.id.my_askstock_swipe_view);
        // 关闭上拉加载，启用滚动到底部自动加载
        mPullListView.setPullLoadEnabled(false);
        // With scroll loading on, reaching the bottom triggers onPullUpToRefresh, which calls
        // onLoad to fetch older items.
        mPullListView.setScrollLoadEnabled(true);

        listview = mPullListView.getRefreshableView();

        listview.setAdapter(adapter);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoad();
            }
        });

        // Starts the label at the current time; doMessage updates it again after successful list
        // results.
        setLastUpdateTime();

        // Visible until the first message of any kind reaches doMessage, which hides it.
        loadingView = view.findViewById(R.id.lv_my_ask_stock);

        // On first creation the adapter is empty, so this asks for the full list with ("0", "0");
        // onResume issues the same request again when the fragment is shown.
        onRefresh();

        // Each item tap asks for confirmation first; only the positive button starts the request
        // for the tapped item.
        adapter.setOnItemClickListener(item -> {
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setTitle(R.string.tip_titile)
                    .setMessage(R.string.ask_stock_warning)// 设置内容
                    .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                    .setPositiveButton(R.string.get, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        // The tapped item and this fragment's handler are passed along, so the
                        // outcome comes back as a message to doMessage.
                        AsyncUtils.INSTANCE.asyncAskStockRight(handler, item);
                    })
                    .create();
            dialog.show();
            // Buttons of an AlertDialog only exist after show(), so the cancel button's text
            // colour can only be set at this point.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getColorByRes(R.color.hint_text_color));
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume requests the full list again with ("0", "0"), so returning from another
        // screen, such as payment, reloads the questions.
        myAskingStockActivity.requestService("0", "0");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public ArrayList<AnswerScript> getOpinionList() {
        return answerStockList;
    }

    /**
     * Replaces the reference only; the adapter sees the new list after the next successful result
     * in doMessage passes it along.
     */
    public void setOpinionList(ArrayList<AnswerScript> answerStockList) {
        this.answerStockList = answerStockList;
    }

    /**
     * 取得适配器
     */
    public MyAnswerStockAdapter getAdapter() {
        return adapter;
    }

    /**
     * 设置适配器
     */
    public void setAdapter(MyAnswerStockAdapter adapter) {
        this.adapter = adapter;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 此方法必须重写
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Handles every server reply by msg.what: the full list, newer items, older items, the order
     * result and the low-risk result. A bundle without a "status" string is treated as a
     * connection failure for all of them.
     */
    @Override
    protected void doMessage(Message msg) {
        // 隐藏加载视图
        loadingView.setVisibility(View.GONE);
        MyAskStockResponse response = null;
        // 解析服务端返回bundle
        Bundle bundle = msg.getData();

        // 状态字
        String status = bundle.getString("status");
        // 状态字描述信息
        String statusInfo = bundle.getString("statusInfo");

        // When status is missing and a context exists, both refresh indicators are stopped and a
        // connection-error toast ends handling before any branch runs; if mContext is null,
        // handling continues into the branches.
        if (status == null && mContext != null) {
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            Toast.makeText(mContext, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            return;
        }

        if (msg.what == CowboyHandlerKey.INDEX_MY_STOCK_ACTIVITY_HANDLER_KEY) {
            boolean hasData = true;
            response = bundle.getParcelable("myAnswerStockList");
            if (response != null) {
                // List replies use "1200" for success, while the order and low-risk replies use
                // "10000".
                if ("1200".equals(status)) {
                    adapter.setExistAskOrder(response.getExistAskOrder());
                    List<AnswerScript> list = response.getAnswerScriptList();
                    // The list is cleared only on a successful reply, so a failed reload leaves
                    // the old items in place.
                    answerStockList.clear();
                    if (list != null && !list.isEmpty()) {
                        emptyLayout.setVisibility(View.GONE);
                        mPullListView.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.VISIBLE);
                        // 记录最新id并保存
                        CowboySetting.MAX_ASK_STOCK_LATEST_ID = list.get(0).getAnswerId();
                        CowboySharedPreferences.getInstance(mContext).putString("max_ask_stock_latest_id", list.get(0).getAnswerId());
                        // A page holds 20 items, so fewer means the last page: 12 items sets
                        // hasData to false, while exactly 20 keeps loading enabled.
                        int size = list.size();
                        // 最后一页时
                        if (size < 20)
                            hasData = false;
                        for (int i = 0; i < size; i++) {
                            answerStockList.add(list.get(i));
                        }
                    } else {
                        // A successful reply with no items shows the empty-state layout instead of
                        // the list.
                        showNoItemsLayout();
                    }
                } else {
                    //空列表
                    showNoItemsLayout();
                    // Any other status hides the list behind the empty layout and shows the
                    // server's statusInfo.
                    Toast.makeText(mContext, statusInfo, Toast.LENGTH_SHORT).show();
                }
            }
            // Even when the parcelable is missing, the adapter is refreshed and both indicators
            // are stopped so the refresh spinner does not stay on.
            adapter.setAnswerStockList(answerStockList);
            adapter.notifyDataSetChanged();

            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            //设置是否加载更多
            mPullListView.setHasMoreData(hasData);
            setLastUpdateTime();
        } else if (msg.what == CowboyHandlerKey.MY_NEW_STOCK_ACTIVITY_HANDLER_KEY) {
            // Pull-down result: new items are put in front of the existing list without clearing
            // it. The adapter is only refreshed on status "1200"; the refresh indicators are
            // stopped in every case.
            response = bundle.getParcelable("myAnswerStockList");
            if (response != null) {
                if ("1200".equals(status)) {
                    adapter.setExistAskOrder(response.getExistAskOrder());
                    List<AnswerScript> list = response.getAnswerScriptList();
                    if (list != null && !list.isEmpty()) {
                        // 记录最新id并保存
                        CowboySetting.MAX_ASK_STOCK_LATEST_ID = list.get(0).getAnswerId();
                        CowboySharedPreferences.getInstance(mContext).putString("max_ask_stock_latest_id", list.get(0).getAnswerId());
                        // 新数据插入到列表头部
                        answerStockList.addAll(0, list);
                    }
                    adapter.setAnswerStockList(answerStockList);
                    adapter.notifyDataSetChanged();

                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    //设置是否加载更多
                    mPullListView.setHasMoreData(true);
                    setLastUpdateTime();
                } else {
                    // The failure toast here takes its text from the response's own status object,
                    // not from the bundle's statusInfo.
                    Toast.makeText(mContext, response.getResponseStatus().getStatusInfo(), Toast.LENGTH_SHORT).show();
                }
            }
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
        } else if (msg.what == CowboyHandlerKey.MY_MORE_STOCK_ACTIVITY_HANDLER_KEY) {
            response = bundle.getParcelable("myAnswerStockList");
            if (response != null) {
                if ("1200".equals(status)) {
                    Boolean hasData = true;
                    List<AnswerScript> list = response.getAnswerScriptList();
                    if (list != null && !list.isEmpty()) {
                        // Any page that is not exactly 20 items ends loading; for example, 7 older
                        // items are appended and hasData becomes false.
                        if (list.size() != 20)
                            hasData = false;

                        answerStockList.addAll(list);
                    }
                    // The existing-order flag is refreshed from every successful load-more reply,
                    // even one with no items.
                    adapter.setExistAskOrder(response.getExistAskOrder());
                    adapter.setAnswerStockList(answerStockList);
                    adapter.notifyDataSetChanged();

                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    //设置是否加载更多
                    mPullListView.setHasMoreData(hasData);
                } else {
                    Toast.makeText(mContext, response.getResponseStatus().getStatusInfo(), Toast.LENGTH_SHORT).show();
                }
            }
            // Only the pull-up indicator is stopped on this path, since a load-more request is
            // started from the bottom of the list.
            mPullListView.onPullUpRefreshComplete();
        } else if (msg.what == CowboyHandlerKey.ASKSTOCK_ORDER_HANDLER_KEY) {// 问股
            dealWithAskStockOrder(bundle);
        } else if (msg.what == CowboyHandlerKey.LOW_RISK_HANDLER_KEY) {
            // 是否开通低风险
            if ("10000".equals(status)) {
                // The low-risk reply is read only when the status is "10000"; any other status
                // shows its statusInfo as a toast.
                LowRiskResponse lowRiskResponse = bundle.getParcelable("response");
                if (lowRiskResponse != null) {
                    String riskInfo = lowRiskResponse.getRiskInfo();
                    String tel = lowRiskResponse.getTel();
                    if (!TextUtils.isEmpty(riskInfo) && !TextUtils.isEmpty(tel)) {
                        // The window is shown, anchored on the list, only when both the risk text
                        // and the phone number are non-empty; otherwise nothing is shown.
                        RiskWindow riskWindow = new RiskWindow(mActivity);
                        riskWindow.initPopupWindow(riskInfo, tel);
                        riskWindow.showAtLocation(listview);
                    }
                }
            } else {
                showToast(statusInfo);
            }
        }
    }

    /**
     * 当没有提问时，显示空列表提示
     */
    private void showNoItemsLayout() {
        // Both the inner list and its pull-to-refresh wrapper are hidden, so only emptyLayout
        // remains visible.
        listview.setVisibility(View.GONE);
        mPullListView.setVisibility(View.GONE);

        // 显示emptyLayout
        ImageView imageView = (ImageView) emptyLayout.findViewById(R.id.empty_tips_no_items_image_id);
        imageView.setImageResource(R.drawable.myask_stock);
        TextView textView = (TextView) emptyLayout.findViewById(R.id.empty_tips_no_items_text_id);
        textView.setText(R.string.my_ask_stock_no_items);
        textView = (TextView) emptyLayout.findViewById(R.id.empty_tips_no_items_discover_text_id);
        textView.setText(R.string.my_ask_stock_no_items_discover);

        Button btn = (Button) emptyLayout.findViewById(R.id.empty_tips_no_items_to_page_btn_id);
        // The button's text, ripple background and click listener are set up here while it stays
        // invisible.
        btn.setVisibility(View.INVISIBLE);
        btn.setText(R.string.ask_stock);
        // 5.0以上Android支持控件背景水波效果
        if (Build.VERSION.SDK_INT > 20)
            btn.setBackgroundResource(R.drawable.ripple_btn_radius);

        // The fragment itself handles the click, and onClick matches the button by its id.
        btn.setOnClickListener(this);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Opens the question screen with askStockType 0 and records the click event under the
        // mine_ask_stock_ask id.
        if (v.getId() == R.id.empty_tips_no_items_to_page_btn_id) {
            Intent intent = new Intent();
            intent.setClass(myAskingStockActivity, AskingStockActivity.class);
            intent.putExtra("askStockType", 0);
            startActivity(intent);
            MobclickAgent.onEvent(mContext, ClickEnum.mine_ask_stock_ask.getId());
        }
    }

    /**
     * 下拉刷新事件
     */

    public void onRefresh() {

        // Newer items are requested by passing the first item's id as the first argument; for
        // example, if the top item has id "57", the call is requestService("57", "0"). With an
        // empty list it falls back to a full request.
        if (adapter != null && adapter.getCount() > 0) {

            // 获取ListView中第一个item的最新id
            AnswerScript opinion = (AnswerScript) adapter.getItem(0);
            myAskingStockActivity.requestService(opinion.getAnswerId(), "0");

        } else {
            myAskingStockActivity.requestService("0", "0");
        }

    }

    /**
     * 上拉加载事件
     */

    public void onLoad() {

        // Older items are requested by passing the last item's id as the second argument, such as
        // requestService("0", "31") when the bottom item has id "31".
        if (adapter != null && adapter.getCount() > 0) {
            // 获取ListView中最后一个item的id
            int count = adapter.getCount();
            AnswerScript article = (AnswerScript) adapter.getItem(count - 1);
            myAskingStockActivity.requestService("0", article.getAnswerId());

        } else {
            myAskingStockActivity.requestService("0", "0");
        }
    }

    /**
     * 设置最后更新时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 yields an empty label; any other value is formatted with mDateFormat.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * 问股
     */
    private void dealWithAskStockOrder(Bundle bundle) {
        // Reads the order status from the bundle again, separately from doMessage's own reading.
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        AskStockOrderResponse response = (AskStockOrderResponse) bundle.getParcelable("response");
        if (response != null && "10000".equals(status)) {
            String orderId = response.getOrderId();
            String userInfoStatus = response.getUserInfoStatus();
            String userLevel = response.getUserLevel();
            response.getAgeStatus();

            // A userInfoStatus of "1" goes to payment unless userLevel is "-10", which first runs
            // the low-risk check. "0" opens PayInfoActivity for product type "ASK" with an empty
            // url. Any other value does nothing.
            if ("1".equals(userInfoStatus)) {
                if ("-10".equals(userLevel)) {
                    // 查询是否开通低风险
                    getDataFromService("ASK");
                } else {
                    Intent intent = new Intent(mContext, PayActivity.class);
                    intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId);
                    startActivityForResult(intent, REQUEST_CODE_PAY);
                }
            } else if ("0".equals(userInfoStatus)) {
                Intent intent = new Intent(mContext, PayInfoActivity.class);
                intent.putExtra("productType", "ASK");
                intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId);
                intent.putExtra(CowboyTransDocument.TAG_CLASSNAME, TAG);
                intent.putExtra("url", "");
                startActivityForResult(intent, REQUEST_CODE_PAY);
            }
        } else {
            showToast(statusInfo);
        }
    }

    /**
     * Runs the low-risk query for the given product type and reports to this fragment's handler;
     * the LOW_RISK_HANDLER_KEY branch of doMessage reads its LowRiskResponse.
     */
    private void getDataFromService(String type) {
        LowRiskAsyncTask lowRiskAsyncTask = new LowRiskAsyncTask();
        lowRiskAsyncTask.setHandler(handler);
        lowRiskAsyncTask.setProductType(type);
        lowRiskAsyncTask.execute();
    }
}
