/*
 * Shows a ranked list of individual stocks for one trade date, market and branch filter, and lets
 * the user re-sort it by column. lazyOnceLoad starts an init task whose reply reaches doMessage
 * and then dealWithStockInit, which picks the first date and market and asks for the list. The
 * list reply goes through dealWithStockIndexInfo, which fills the adapter and sorts it. The
 * current sort lives in the adapter's stockSort field, which the header taps, the arrow icons and
 * the sorting all read. The date popup holds its choice in pickedTradeDate until confirm copies it
 * into tradeDate.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.IndividualDetailActivity;
import cn.ralrator.live.adapter.IndividualStockAdapter;
import cn.ralrator.live.asyncTask.IndividualAsyncTask;
import cn.ralrator.live.asyncTask.IndividualInitAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.WheelView;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.model.MarketListModel;
import cn.ralrator.live.model.RankStockModel;
import cn.ralrator.live.protocol.to.StockIndividualResponse;
import cn.ralrator.live.protocol.to.StockInitResponse;
import cn.ralrator.live.statistics.StockSort;
import cn.ralrator.live.util.StockIndividualDefaultIndexComparator;
import cn.ralrator.live.util.StockIndividualNetbuyComparator;
import cn.ralrator.live.util.StockIndividualPriceComparator;
import cn.ralrator.live.util.StockIndividualRoseComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * One instance is both the click listener for the date and header views and the checked-change
 * listener for the branch radio group, so every user action here routes through onClick or
 * onCheckedChanged.
 */
public class IndividualStocksFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private LinearLayout ll_loading_result;
    private TextView tv_loading_result;
    private ImageView iv_loading_result;

    private RadioGroup rg_stock_select;
    private TextView tv_stock_date;
    private TextView tv_stock_name_title;
    private TextView tv_stock_price_title;
    private TextView tv_stock_radio_title;
    private TextView tv_stock_netbuy_title;
    private RecyclerView recyclerView;
    /**
     * Index 0 holds the up arrow, 1 the down arrow and 2 the neutral icon; the three
     * set*DrawableRight methods choose from this array by those positions.
     */
    private Drawable[] drawablesStockSort;
    private IndividualStockAdapter mAdapter;
    /**
     * Built anew on each tap of the date label and set back to null by dismssWindow.
     */
    private PopupWindow mPopwindow;


    private ArrayList<String> tradeDates;  //交易日数据
    /**
     * Markets from the init reply; index points at the one now shown.
     */
    private ArrayList<MarketListModel> marketList;

    /**
     * Date of the list now shown and sent with every list request; it stays empty until the init
     * reply arrives.
     */
    private String tradeDate = "";
    private String pickedTradeDate = "";  //日期选择器当前选中的日期，确定后才生效
    /**
     * prefixStr and specialBranch are sent with every list request; an empty specialBranch is what
     * the "all" radio button sets.
     */
    private String prefixStr = "";
    private String specialBranch = "";
    private String prefixName = "";

    /**
     * Stays 0 after init, matching dealWithStockInit, which takes market 0.
     */
    private int index = 0;
    /**
     * True until the first non-empty list is shown; that load forces the ROSE_DOWN sort.
     */
    private boolean isFirst = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_individual_sotck, container, false);
        // The order must match the index mapping in the set*DrawableRight methods.
        drawablesStockSort = new Drawable[]{getDrawableById(R.drawable.stock_sort_up),
                getDrawableById(R.drawable.stock_sort_down),
                getDrawableById(R.drawable.stock_sort_default)};
        findView(view);
        return view;
    }

    /**
     * 做懒加载: runs the first time the page is shown, also when it was made as an off-screen page.
     */
    @Override
    protected void lazyOnceLoad() {
        super.lazyOnceLoad();
        // The init reply supplies the dates and markets that every list request needs, so this
        // task runs before any list request.
        asyncTaskMyStockInit();
    }

    private void findView(View view) {
        ll_loading_result = view.findViewById(R.id.ll_loading_result);
        tv_loading_result = view.findViewById(R.id.tv_loading_result);
        iv_loading_result = view.findViewById(R.id.iv_loading_result);
        rg_stock_select = view.findViewById(R.id.rg_stock_select);
        // The listener is attached before the first button is checked, so the check below reaches
        // onCheckedChanged like a tap would.
        rg_stock_select.setOnCheckedChangeListener(this);
        RadioButton radioButton = (RadioButton) rg_stock_select.getChildAt(0);
        radioButton.setChecked(true);
        tv_stock_date = view.findViewById(R.id.tv_stock_date);
        tv_stock_date.setOnClickListener(this);
        tv_stock_name_title = view.findViewById(R.id.tv_stock_name_title);
        tv_stock_name_title.setOnClickListener(this);
        tv_stock_price_title = view.findViewById(R.id.tv_stock_price_title);
        tv_stock_price_title.setOnClickListener(this);
        tv_stock_radio_title = view.findViewById(R.id.tv_stock_radio_title);
        tv_stock_radio_title.setOnClickListener(this);
        tv_stock_netbuy_title = view.findViewById(R.id.tv_stock_netbuy_title);
        tv_stock_netbuy_title.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.lv_individual_stocks);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        mAdapter = new IndividualStockAdapter(mActivity);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, 1, R.color.line_color));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A row tap opens the detail page for that stock and passes it the stock name, code, date
        // and three-day flag.
        mAdapter.setListener(new IndividualStockAdapter.OnPersonStockClickListener() {
            @Override
            public void OnItemClick(View view, RankStockModel model) {
                Intent intent = new Intent(mActivity, IndividualDetailActivity.class);
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, model.getStockName());
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, model.getStockCode());
                // The detail page gets the tradeDate field, the date of the list shown.
                intent.putExtra("selectDate", tradeDate);
                intent.putExtra("isThreeDay", model.isThreeDay());
                startActivity(intent);
            }
        });
    }


    @Override
    protected void doMessage(Message msg) {
        // Both tasks reply through the same handler, and msg.what tells the replies apart;
        // messages with any other key are ignored.
        Bundle bundle = msg.getData();
        if (msg.what == CowboyHandlerKey.STOCK_INDIVIDUAL_INIT_HANDLER_KEY) {
            dealWithStockInit(bundle);
        } else if (msg.what == CowboyHandlerKey.STOCK_INDIVIDUAL_HANDLER_KEY) {
            dealWithStockIndexInfo(bundle);
        }
    }

    /**
     * 处理初始化数据
     *
     * @param bundle
     */
    private void dealWithStockInit(Bundle bundle) {
        // A reply with no status returns without showing an error view, unlike the list reply
        // below.
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if (status == null) {
            return;
        }
        StockInitResponse response = bundle.getParcelable("response");
        if (response == null) {
            return;
        }
        // Both lists are stored before they are checked, so a reply with dates but no markets
        // still enables the date popup, while the market tap returns early.
        tradeDates = response.getTradeDates();
        marketList = response.getMarketList();
        if (tradeDates == null || tradeDates.size() == 0) {
            return;
        }
        if (marketList == null || marketList.size() == 0) {
            return;
        }
        // The first date and the first market become the starting state, and they are sent with
        // the current specialBranch.
        tradeDate = tradeDates.get(0);
        prefixName = marketList.get(0).getPrefixName();
        prefixStr = marketList.get(0).getPrefix();
        tv_stock_date.setText(tradeDate);
        tv_stock_name_title.setText(prefixName);
        asyncTaskMyStockList(tradeDate, prefixStr, specialBranch);
    }

    /**
     * 处理数据，包括排序
     *
     * @param bundle
     */
    private void dealWithStockIndexInfo(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // A null status is treated as a network failure: the list is hidden and the no-network
        // image and text are shown.
        if (status == null) {
            recyclerView.setVisibility(View.GONE);
            ll_loading_result.setVisibility(View.VISIBLE);
            iv_loading_result.setImageResource(R.drawable.no_network);
            tv_loading_result.setText(getString(R.string.no_network));
            return;
        }
        StockIndividualResponse response = bundle.getParcelable("response");
        if (response == null) {
            return;
        }
        // Only status "10000" goes on; any other status returns and leaves the previous list and
        // views as they were.
        if (!"10000".equals(status)) {
            return;
        }
        ArrayList<RankStockModel> stockInfos = response.getStocks();
        // A successful reply with no stocks shows the no-data view in place of the list.
        if (stockInfos == null || stockInfos.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            ll_loading_result.setVisibility(View.VISIBLE);
            iv_loading_result.setImageResource(R.drawable.no_data);
            tv_loading_result.setText(getString(R.string.noData));
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        // The adapter receives the new list first, then sortStockQuotationInfo sorts that same
        // list in place and sets it again.
        mAdapter.setModels(stockInfos);
        ll_loading_result.setVisibility(View.GONE);
        if (isFirst) {
            // Only the rise/fall arrow is redrawn here, so the price and net-buy arrows keep their
            // layout icons until a header is tapped.
            mAdapter.stockSort = StockSort.ROSE_DOWN;
            //对数据排序
            sortStockQuotationInfo(mAdapter.getModels());  //对数据排序
            setRadioDrawableRight();
            isFirst = false;
        } else {
            // After the first load, a date, market or branch change keeps the sort the user last
            // chose.
            sortStockQuotationInfo(mAdapter.getModels());  //对数据排序
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_stock_date: //日期
                // Before the init reply arrives, a tap on the date does nothing.
                if (tradeDates == null || tradeDates.size() == 0) {
                    return;
                }
                initPopwindow(tradeDates);
                mPopwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_stock_name_title: //市场
                if (marketList == null || marketList.size() == 0) {
                    return;
                }
                // Each tap moves to the next market and wraps; with three markets index goes 0, 1,
                // 2, 0. The date and branch stay as they are.
                index++;
                if (index > marketList.size() - 1) {
                    index = 0;
                }
                prefixName = marketList.get(index).getPrefixName();
                prefixStr = marketList.get(index).getPrefix();
                tv_stock_name_title.setText(prefixName);
                asyncTaskMyStockList(tradeDate, prefixStr, specialBranch);
                break;
            case R.id.tv_stock_price_title: //收盘价
                // All three arrows are redrawn because picking one column moves the other two to
                // the neutral icon.
                onStockPriceTitleClick();
                setPriceDrawableRight();
                setRadioDrawableRight();
                setNetbuyDrawableRight();
                break;
            case R.id.tv_stock_radio_title: //涨跌幅
                onStockRadioTitleClick();
                setPriceDrawableRight();
                setRadioDrawableRight();
                setNetbuyDrawableRight();
                break;
            case R.id.tv_stock_netbuy_title: //净买入
                onStockNetbuyTitleClick();
                setPriceDrawableRight();
                setRadioDrawableRight();
                setNetbuyDrawableRight();
                break;
            default:
                break;
        }
    }


    /**
     * 初始化异步请求
     */
    private void asyncTaskMyStockInit() {
        IndividualInitAsyncTask task = new IndividualInitAsyncTask();
        // The handler is passed so that the reply arrives in doMessage under the init key.
        task.setHandler(handler);
        Void[] params = {};
        task.execute(params);
    }

    /**
     * 获取个股数据
     *
     * @param tradeDate
     */
    private void asyncTaskMyStockList(String tradeDate, String prefixStr, String specialBranch) {
        // Each call starts a new task with the values passed in, so the caller chooses which date,
        // market and branch to send.
        IndividualAsyncTask task = new IndividualAsyncTask();
        task.setHandler(handler);
        task.setTradeDate(tradeDate);
        task.setPrefixStr(prefixStr);
        task.setSpecialBranch(specialBranch);
        Void[] params = {};
        task.execute(params);
    }


    /**
     * The tap toggles PRICE_DOWN and PRICE_UP; from any other column it starts at PRICE_DOWN, so
     * the first tap on a column sorts it down.
     */
    private void onStockPriceTitleClick() {
        StockSort sort = mAdapter.getStockSort();
        if (sort == StockSort.PRICE_DOWN) {
            mAdapter.setStockSort(StockSort.PRICE_UP);
        } else if (sort == StockSort.PRICE_UP) {
            mAdapter.setStockSort(StockSort.PRICE_DOWN);
        } else {
            mAdapter.setStockSort(StockSort.PRICE_DOWN);
        }
        sortStockQuotationInfo(mAdapter.getModels());  //对数据排序
    }

    /**
     * Same toggle as for price, applied to the rise/fall states.
     */
    private void onStockRadioTitleClick() {
        StockSort sort = mAdapter.getStockSort();
        if (sort == StockSort.ROSE_DOWN) {
            mAdapter.setStockSort(StockSort.ROSE_UP);
        } else if (sort == StockSort.ROSE_UP) {
            mAdapter.setStockSort(StockSort.ROSE_DOWN);
        } else {
            mAdapter.setStockSort(StockSort.ROSE_DOWN);
        }
        sortStockQuotationInfo(mAdapter.getModels());  //对数据排序
    }

    /**
     * Same toggle as for price, applied to the net-buy states.
     */
    private void onStockNetbuyTitleClick() {
        StockSort sort = mAdapter.getStockSort();
        if (sort == StockSort.NETBUY_DOWN) {
            mAdapter.setStockSort(StockSort.NETBUY_UP);
        } else if (sort == StockSort.NETBUY_UP) {
            mAdapter.setStockSort(StockSort.NETBUY_DOWN);
        } else {
            mAdapter.setStockSort(StockSort.NETBUY_DOWN);
        }
        sortStockQuotationInfo(mAdapter.getModels());  //对数据排序
    }

    /**
     * PRICE_UP maps to 0, PRICE_DOWN to 1, and any other state, including another column's sort,
     * maps to 2, the neutral icon.
     */
    private void setPriceDrawableRight() {
        StockSort sort = mAdapter.getStockSort();
        int lastIndex = 0;
        if (sort == StockSort.PRICE_UP) {
            lastIndex = 0;
        } else if (sort == StockSort.PRICE_DOWN) {
            lastIndex = 1;
        } else {
            lastIndex = 2;
        }
        tv_stock_price_title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawablesStockSort[lastIndex], null);
    }

    /**
     * Same mapping as for price, for the ROSE states.
     */
    private void setRadioDrawableRight() {
        StockSort sort = mAdapter.getStockSort();
        int lastIndex = 0;
        if (sort == StockSort.ROSE_UP) {
            lastIndex = 0;
        } else if (sort == StockSort.ROSE_DOWN) {
            lastIndex = 1;
        } else {
            lastIndex = 2;
        }
        tv_stock_radio_title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawablesStockSort[lastIndex], null);
    }

    /**
     * Same mapping as for price, for the NETBUY states.
     */
    private void setNetbuyDrawableRight() {
        StockSort sort = mAdapter.getStockSort();
        int lastIndex = 0;
        if (sort == StockSort.NETBUY_UP) {
            lastIndex = 0;
        } else if (sort == StockSort.NETBUY_DOWN) {
            lastIndex = 1;
        } else {
            lastIndex = 2;
        }
        tv_stock_netbuy_title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawablesStockSort[lastIndex], null);
    }

    private void sortStockQuotationInfo(ArrayList<RankStockModel> models) {
        // An empty list returns before setModels is called.
        if (models.isEmpty()) {
            return;
        }
        StockSort sort = mAdapter.getStockSort();
        // Each column's comparator gets 1 for its _UP state and 2 for its _DOWN state.
        if (sort == StockSort.PRICE_UP) {
            Collections.sort(models, new StockIndividualPriceComparator(1));
        } else if (sort == StockSort.PRICE_DOWN) {
            Collections.sort(models, new StockIndividualPriceComparator(2));
        } else if (sort == StockSort.ROSE_UP) {
            Collections.sort(models, new StockIndividualRoseComparator(1));
        } else if (sort == StockSort.ROSE_DOWN) {
            Collections.sort(models, new StockIndividualRoseComparator(2));
        } else if (sort == StockSort.NETBUY_UP) {
            Collections.sort(models, new StockIndividualNetbuyComparator(1));
        } else if (sort == StockSort.NETBUY_DOWN) {
            Collections.sort(models, new StockIndividualNetbuyComparator(2));
        } else if (sort == StockSort.DEFAULT) {
            // DEFAULT restores the positions kept in the adapter's map, keyed by stock code. Each
            // code must map to a decimal integer string, or Integer.parseInt throws.
            HashMap<String, String> mapDefaultIndex = mAdapter.getMapDefaultIndex();
            for (RankStockModel stockModel : models) {
                String stockCode = stockModel.getStockCode();
                String index = mapDefaultIndex.get(stockCode);
                stockModel.setDefaultIndex(Integer.parseInt(index));
            }
            Collections.sort(models, new StockIndividualDefaultIndexComparator());
        }
        // The list was sorted in place, so setting it again hands the new order to the adapter.
        mAdapter.setModels(models);  //重新给适配器设置数据
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each branch change reloads the list with the current date and market; checked ids other
        // than these two are ignored.
        switch (checkedId) {
            case R.id.btn_stock_all: //全部
                specialBranch = "";
                asyncTaskMyStockList(tradeDate, prefixStr, specialBranch);
                break;
            case R.id.btn_stock_agency: //机构
                RadioButton button = (RadioButton) rg_stock_select.getChildAt(1);
                // The label of the second button is the value sent as specialBranch, so its text
                // and the request filter must agree.
                specialBranch = button.getText().toString();
                asyncTaskMyStockList(tradeDate, prefixStr, specialBranch);
                break;
        }
    }

    /**
     * 加载popWindow
     */
    private void initPopwindow(ArrayList<String> tradeDates) {
        //获得当前可视区域
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        View popView = LayoutInflater.from(mActivity).inflate(R.layout.pop_select_item, null, false);
        // The popup is as wide as the screen and as tall as its content.
        mPopwindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 添加动画  从底部向上弹出
        mPopwindow.setAnimationStyle(R.style.pop_select_anim);
        // 点击屏幕其他位置消失
        mPopwindow.setOutsideTouchable(true);
        mPopwindow.setFocusable(true);
        // 设置背景
        mPopwindow.setBackgroundDrawable(new ColorDrawable(0));
        //设置背景阴影
        setBackgroundAlpha(0.5f);

        //点击pop外部dismiss
        popView.setOnTouchListener(((v, event) -> {
            dismssWindow();
            return false;
        }));
        //popWindow消失监听方法
        mPopwindow.setOnDismissListener(() -> setBackgroundAlpha(1f));

        TextView btn_cancel = popView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener((v1 -> {
            dismssWindow(); //取消
        }));
        TextView btn_confirm = popView.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener((v2 -> {
            // The popup closes first, then the staged date becomes tradeDate and the list is
            // reloaded for it with the current market and branch.
            dismssWindow(); //确定
            // The picked date takes effect only here, so the label and request both use the last
            // selection.
            tradeDate = pickedTradeDate;
            tv_stock_date.setText(tradeDate);
            asyncTaskMyStockList(tradeDate, prefixStr, specialBranch);
        }));
        WheelView wv_time = popView.findViewById(R.id.wheel);

        wv_time.setOffset(2);
        wv_time.setItems(tradeDates);
        // The wheel starts on the first date.
        wv_time.setSeletion(0);
        // Opening the picker selects the newest date; cancelling leaves tradeDate, the label and
        // the list on the previous date.
        pickedTradeDate = tradeDates.get(0);

        wv_time.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The wheel only updates the picked date; nothing is requested until confirm is
                // pressed, which then reads this value.
                pickedTradeDate = item;
            }
        });
    }

    private void dismssWindow() {
        // dismiss clears the field, so a second call, such as the touch listener firing after a
        // button, does nothing.
        if (mPopwindow != null && mPopwindow.isShowing()) {
            mPopwindow.dismiss();// 关闭
            mPopwindow = null;
            setBackgroundAlpha(1f);
        }
    }

    /**
     * 设置背景透明度
     * 1f为不透明
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The alpha is set on the activity window's attributes, so it changes the whole screen
        // behind the popup, and 1f restores full opacity.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

}
