/*
 * Shows one alpha stock-pool product, identified by the proType argument, as three cards, a
 * subscription footer and an instructions popup. onCreate and the visibility hooks call
 * requestService, which starts an AlphaProductAsyncTask bound to the inherited handler. The reply
 * comes back through doMessage. On status "1200" the scroll view is revealed and the card titles,
 * the card contents and the footer are filled in. The isRefresh flag limits reloads to the first
 * visible show and to a return from the buy flow. The popup and the introduce label share the
 * menuToggle state and the label's clickable state.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.AlphaDiagnoseActivity;
import cn.ralrator.live.activity.AlphaHistoryActivity;
import cn.ralrator.live.activity.DataBankWebViewActivity;
import cn.ralrator.live.activity.LoginActivity;
import cn.ralrator.live.adapter.AlphaAdapter;
import cn.ralrator.live.asyncTask.AlphaProductAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.model.AlphaSpiderModel;
import cn.ralrator.live.protocol.to.AlphaProductResponse;
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;

public class AlphaAnalyzeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Fixed multi-paragraph instructions text that initPopWindow puts into the popup's
     * tv_operating_instructions view.
     */
    private String alpha_operating_instructions =
            "1、本股票池每个交易日（T-1日）收盘后更新当日出现F点的股票；"
                    + "\n\n2、次日（T日）高开小于1%即可买进，单只个股持仓不超过1成；"
                    + "\n\n3、3日（T+2日）内任何时间只要盈利超过3%以上即可平仓止盈；"
                    + "\n\n4、若盈利没有达到3%，也需在T+2日收盘前平仓。";

    /**
     * Starts true, so the first time the fragment is visible it loads. It is cleared after each
     * load and set back to true by the buy button.
     */
    private boolean isRefresh = true;

    private View root;
    private Context context;
    private LoadingView loadingView;
    private ScrollView scrollView;
    private FrameLayout layoutIntroduce;
    private TextView tvIntroduce;
    private TextView serviceDayView01;
    private TextView serviceDayView02;
    private TextView serviceDayView03;
    private TextView buyBtn;
    private TextView tvPhone;
    private AlphaAdapter alphaAdapter = new AlphaAdapter();
    private TableLayout tableLayout;
    private TextView tvTitleOne;
    private TextView tvTitleTwo;
    private LinearLayout layoutStockYes;
    private TextView tvTitleThree;
    private LinearLayout layoutStockOld;
    private PopupWindow popWindow;
    private boolean menuToggle;

    /**
     * Read from the arguments, with 1 when the key is absent. It is also sent to
     * AlphaDiagnoseActivity when a newest-list item is tapped.
     */
    private int proType;
    private String title;
    /**
     * The decimal string of proType, for example proType 3 gives "3". It stays null when there
     * were no arguments, and asyncTaskAlphaProduct then sends no request.
     */
    private String refbusinessId;

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    /**
     * Packs proType and title into the arguments bundle, which onCreate reads back under the same
     * keys.
     */
    public static AlphaAnalyzeFragment newInstance(int proType, String title) {
        AlphaAnalyzeFragment fragment = new AlphaAnalyzeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CowboyTransDocument.ALPHA_LEAFLET_TYPE, proType);
        bundle.putString(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts here, before any view exists. The handler reply is expected to reach
        // doMessage after onCreateView has bound the views it updates.
        if (getArguments() != null) {
            proType = getArguments().getInt(CowboyTransDocument.ALPHA_LEAFLET_TYPE, 1);
            title = getArguments().getString(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE);
            refbusinessId = String.valueOf(proType);
            requestService();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_alpha_analyze, container, false);
        context = getContext();
        initView();
        return root;
    }

    /**
     * Loads once when the fragment becomes visible with isRefresh set, then clears the flag.
     * onResume applies the same check, so whichever of the two runs first makes the request and
     * the other is skipped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isRefresh) {
            requestService();
            isRefresh = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && isRefresh) {
            requestService();
            isRefresh = false;
        }
    }

    private void initView() {
        layoutIntroduce = root.findViewById(R.id.layout_introduce);
        tvIntroduce = root.findViewById(R.id.tv_introduce);
        tvIntroduce.setOnClickListener(this);
        scrollView = root.findViewById(R.id.scrollView);
        // Stays invisible until doMessage gets a "1200" reply, so empty cards are never shown.
        scrollView.setVisibility(View.INVISIBLE);

        TextView tvHistory = root.findViewById(R.id.tv_history_stocks_enter);
        tvHistory.setOnClickListener(this);

        loadingView = root.findViewById(R.id.lv_alpha_analyze);

        initFooter();

        initTableLayout();

        initPopWindow();
    }

    private void initFooter() {
        serviceDayView01 = root.findViewById(R.id.service_day_view01);
        serviceDayView02 = root.findViewById(R.id.service_day_view02);
        serviceDayView03 = root.findViewById(R.id.service_day_view03);
        buyBtn = (Button) root.findViewById(R.id.buy_btn);
        buyBtn.setOnClickListener(this);
        tvPhone = root.findViewById(R.id.tv_phone);
        tvPhone.setOnClickListener(this);
    }

    /**
     * Binds the table rows by index: row 0 is the newest-picks list, row 1 is yesterday's picks
     * and row 2 is older picks. setThreeTitle and doMessage rely on this order. Each ViewStub can
     * be inflated only once, so this must run once per created view. Rows past index 2 are left
     * untouched.
     */
    private void initTableLayout() {
        tableLayout = root.findViewById(R.id.table_layout_alpha);
        int childCount = tableLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View tableRow = tableLayout.getChildAt(i);
            // Each row has its own title view with the same id, so the lookup is scoped to the row
            // rather than to root.
            TextView titleView = tableRow.findViewById(R.id.tv_alpha_card_title);
            switch (i) {
                case 0 :
                    tvTitleOne = titleView;
                    ViewStub stubOne = tableRow.findViewById(R.id.view_stub_recycler);
                    RecyclerView recyclerView = (RecyclerView) stubOne.inflate();
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    recyclerView.addItemDecoration(new RecycleViewDivider(
                            context,
                            LinearLayoutManager.VERTICAL,
                            R.drawable.shape_alpha_spider_divider));
                    // Nested scrolling is off so the list scrolls with the enclosing ScrollView
                    // instead of on its own.
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setAdapter(alphaAdapter);
                    // Tapping a newest-list stock opens AlphaDiagnoseActivity with this product's
                    // type and title plus the tapped stock's code and name.
                    alphaAdapter.setOnItemClickListener((view, alphaModel) -> {
                        Intent intent = new Intent(context, AlphaDiagnoseActivity.class);
                        intent.putExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, proType);
                        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, alphaModel.getStockCode());
                        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, alphaModel.getStockName());
                        intent.putExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE, title);
                        startActivity(intent);
                    });
                    break;
                case 1 :
                    tvTitleTwo = titleView;
                    // Rows 1 and 2 both use a stub with id view_stub_layout, which inflates to a
                    // LinearLayout that setStocksList fills with one label per stock.
                    ViewStub stubTwo = tableRow.findViewById(R.id.view_stub_layout);
                    layoutStockYes = (LinearLayout) stubTwo.inflate();
                    layoutStockYes.setPadding(0, Utils.dip2px(32), 0, Utils.dip2px(32));
                    break;
                case 2 :
                    tvTitleThree = titleView;
                    ViewStub stubThree = tableRow.findViewById(R.id.view_stub_layout);
                    layoutStockOld = (LinearLayout) stubThree.inflate();
                    layoutStockOld.setPadding(0, Utils.dip2px(32), 0, Utils.dip2px(32));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null status means the task got no usable reply and shows the connection error toast. Other
     * message codes are ignored. A non-null response with a status other than "1200" shows
     * statusInfo as a toast. The loading view is hidden only when the response object is non-null.
     */
    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if (status == null) {
            Toast.makeText(context, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
        } else {
            if (msg.what == CowboyHandlerKey.ALPHA_PRODUCT) {
                AlphaProductResponse response = (AlphaProductResponse) bundle.get("alphaProduct");
                if (response != null) {
                    if (status.equals("1200")) {
                        scrollView.setVisibility(View.VISIBLE);
                        // setThreeTitle runs first, so cards are shown or hidden before their
                        // contents are refilled.
                        setThreeTitle(response);
                        alphaAdapter.setSpiderModels(response.getNewestRecommendStocks());
                        setStocksList(response.getYesterdayRecommendStocks(), layoutStockYes);
                        setStocksList(response.getOldRecommendStocks(), layoutStockOld);
                        setTitleAndFooterInfo(response);
                    } else {
                        Toast.makeText(context, statusInfo, Toast.LENGTH_SHORT).show();
                    }
                    loadingView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_history_stocks_enter :
                startActivity(new Intent(context, AlphaHistoryActivity.class));
                break;
            // The label stays unclickable while the popup is open. The popup's dismiss listener
            // makes it clickable again.
            case R.id.tv_introduce :
                tvIntroduce.setClickable(false);
                showPopupWindowMenu();
                break;
            case R.id.buy_btn:
                Intent intent = new Intent();
                // With no VALID_ID the user is sent to LoginActivity. Otherwise a web order page
                // for refbusinessId is opened.
                if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                    intent.setClass(context, LoginActivity.class);
                } else {
                    intent.setClass(context, DataBankWebViewActivity.class);
                    intent.putExtra("databankUrl", "https://m.stockapp.example/sqa/orders/order/" + refbusinessId);
                }
                startActivity(intent);
                // Setting the flag makes onResume reload the product when the user comes back, so
                // the buy-state text is refreshed.
                setRefresh(true);
                break;
            case R.id.tv_phone:
                // Dials whatever hotline text setThreeTitle last wrote. Nothing happens until a
                // non-empty number has been loaded.
                String phoneNumber = tvPhone.getText().toString();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    Uri telUri = Uri.parse("tel:" + phoneNumber);
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(telUri);
                    startActivity(dialIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A card shows only when its list is non-empty and its first entry is non-null; that entry's
     * pubTime becomes the card title. Every row is shown or hidden again on each reply.
     */
    private void setThreeTitle(AlphaProductResponse response) {
        // Each of the three checks uses the same test, and the card title comes from the first
        // entry's getPubTime.
        if (response == null) {
            return;
        }
        if (response.getNewestRecommendStocks() != null
                && !response.getNewestRecommendStocks().isEmpty()
                && response.getNewestRecommendStocks().get(0) != null ) {
            tableLayout.getChildAt(0).setVisibility(View.VISIBLE);
            AlphaSpiderModel alphaSpiderModel = response.getNewestRecommendStocks().get(0);
            tvTitleOne.setText(alphaSpiderModel.getPubTime());
        } else {
            tableLayout.getChildAt(0).setVisibility(View.GONE);
        }

        if (response.getYesterdayRecommendStocks() != null
                && !response.getYesterdayRecommendStocks().isEmpty()
                && response.getYesterdayRecommendStocks().get(0) != null) {
            tableLayout.getChildAt(1).setVisibility(View.VISIBLE);
            SearchStockModel stockModelYes = response.getYesterdayRecommendStocks().get(0);
            tvTitleTwo.setText(stockModelYes.getPubTime());
        } else {
            tableLayout.getChildAt(1).setVisibility(View.GONE);
        }

        if (response.getOldRecommendStocks() != null
                && !response.getOldRecommendStocks().isEmpty()
                && response.getOldRecommendStocks().get(0) != null) {
            tableLayout.getChildAt(2).setVisibility(View.VISIBLE);
            SearchStockModel stockModelOld = response.getOldRecommendStocks().get(0);
            tvTitleThree.setText(stockModelOld.getPubTime());
        } else {
            tableLayout.getChildAt(2).setVisibility(View.GONE);
        }

        // The hotline number is set here on every reply, whether or not any card is visible.
        tvPhone.setText(response.getVipHotline());
    }

    /**
     * A null or empty list returns before removeAllViews, so the layout keeps its earlier labels.
     * setThreeTitle hides that card in the same case. Otherwise the layout is rebuilt with one
     * label per stock, for example name "Foo" and code "600000" give "Foo(600000)".
     */
    private void setStocksList(ArrayList<SearchStockModel> stockList, LinearLayout layout) {
        if (stockList == null || stockList.isEmpty()) {
            return;
        }
        layout.removeAllViews();
        int stockCount = stockList.size();
        for (int i = 0; i < stockCount; i++) {
            layout.addView(createTextView(stockList.get(i).getStockName() + "(" + stockList.get(i).getStockCode() + ")"));
        }
    }

    private void setTitleAndFooterInfo(AlphaProductResponse response) {
        if (!TextUtils.isEmpty(response.getServiceDays())) {
            // Expects three "|"-separated parts, e.g. "a|b|c" fills views 01 to 03; a missing
            // part leaves its view empty.
            String[] serviceDays = response.getServiceDays().split("\\|");
            serviceDayView01.setText(serviceDays.length > 0 ? serviceDays[0] : "");
            serviceDayView02.setText(serviceDays.length > 1 ? serviceDays[1] : "");
            serviceDayView03.setText(serviceDays.length > 2 ? serviceDays[2] : "");
        }

        // The button is made visible in both branches. Only the exact string "0" gives the
        // subscription label; any other value, including null, gives the continue-buying label.
        if ("0".equals(response.getIsBuy())) {
            buyBtn.setVisibility(View.VISIBLE);
            buyBtn.setText(R.string.alpha_subscription);
        } else {
            buyBtn.setVisibility(View.VISIBLE);
            buyBtn.setText(R.string.continue_buy);
        }
    }

    /**
     * Builds one bold, single-line, centred stock label with a minimum height of 48dp. It fills
     * the width, with 56dp side margins and 8dp vertical margins.
     */
    private View createTextView(String text) {
        TextView textView = new TextView(context);
        textView.getPaint().setFakeBoldText(true);
        textView.setText(text);
        textView.setSingleLine(true);
        textView.setBackgroundResource(R.drawable.shape_alpha_stock_bg);
        textView.setTextColor(ContextCompat.getColor(context, R.color.alpha_stock_name_color));
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER);
        textView.setMinHeight(Utils.dip2px(48));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Utils.dip2px(56), Utils.dip2px(8), Utils.dip2px(56), Utils.dip2px(8));
        textView.setLayoutParams(layoutParams);

        return textView;
    }

    private void initPopWindow() {
        View popView = LayoutInflater.from(context).inflate(R.layout.alpha_pop_window_layout, null);

        TextView tvInstructions = popView.findViewById(R.id.tv_operating_instructions);
        tvInstructions.setText(alpha_operating_instructions);

        // The popup is the display width minus 32dp wide and as tall as its content. Passing true
        // makes it focusable.
        popWindow = new PopupWindow(popView, CowboySetting.DISPLAY_WIDTH - Utils.dip2px(32), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popWindow.setOutsideTouchable(true);
        // Dismissing the popup in any way re-enables the introduce label and flips menuToggle
        // back.
        popWindow.setOnDismissListener(() -> {
            tvIntroduce.setClickable(true);
            menuToggle = !menuToggle;
        });
        // A non-null transparent background is set together with outside touchability, so a tap
        // outside the popup dismisses it.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popWindow.setFocusable(true);
        popWindow.update();
    }

    /**
     * Builds the popup if needed and only shows it when it is not already showing, so a repeated
     * tap cannot open it twice. It drops down directly under layoutIntroduce.
     */
    private void showPopupWindowMenu() {
        if (popWindow == null) {
            initPopWindow();
        }
        if (!popWindow.isShowing()) {
            popWindow.showAsDropDown(layoutIntroduce, 0, 0);
            menuToggle = !menuToggle;
        }
    }

    public void requestService() {
        asyncTaskAlphaProduct(refbusinessId);
    }

    /**
     * Each call starts a new task. A missing id skips the request silently, which leaves the
     * loading view and the hidden scroll view as they were.
     */
    private void asyncTaskAlphaProduct(String refbusinessId) {
        if (TextUtils.isEmpty(refbusinessId)) {
            return;
        }
        AlphaProductAsyncTask alphaProductAsyncTask = new AlphaProductAsyncTask();
        alphaProductAsyncTask.setHandler(handler);
        alphaProductAsyncTask.setRefbusinessId(refbusinessId);
        alphaProductAsyncTask.execute();
    }
}
