/*
 * Shows a ranked stock list for the "type" extra, titled by the "title" extra, whose headers sort
 * it by price or by rise. onCreate builds the views and sort icons, then starts
 * QuotesListAsyncTask with handler and type. doMessage fills QuotesListAdapter on success, or
 * otherwise shows the loading-result panel with a message. The current sort lives in the adapter:
 * header clicks change it, sortStockQuotationInfo reorders the adapter's list by it, and the two
 * drawable methods pick each header's icon from it.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cn.ralrator.live.R;
import cn.ralrator.live.adapter.QuotesListAdapter;
import cn.ralrator.live.asyncTask.QuotesListAsyncTask;
import cn.ralrator.live.model.QuotesModel;
import cn.ralrator.live.model.StockListModel;
import cn.ralrator.live.protocol.to.QuotesListResponse;
import cn.ralrator.live.statistics.StockSort;
import cn.ralrator.live.util.QuotesListDefaultIndexComparator;
import cn.ralrator.live.util.QuotesListPriceComparator;
import cn.ralrator.live.util.QuotesListRoseComparator;
import cn.ralrator.live.CowboyHandlerKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class QuotesListActivity extends BasicActivity implements View.OnClickListener{

    private ConstraintLayout cl_title_person_stock;
    private TextView tv_stock_radio_title;
    private TextView tv_stock_price_title;
    private QuotesListAdapter mAdapter;
    private Drawable[] drawablesStockSort;

    private String title = "";
    private String type = "";

    private LinearLayout ll_loading_result;
    private TextView tv_loading_result;
    private ImageView iv_loading_result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // title and type must be read before initView and the task use them; either is null if its
        // extra is absent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        initView();
        initRecyleView();
        getDataFromService();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(ContextCompat.getColor(this,R.color.text_color));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
         ll_loading_result = findViewById(R.id.ll_load_result);
        tv_loading_result = findViewById(R.id.tv_loading_result);
        iv_loading_result = findViewById(R.id.iv_loading_result);
        cl_title_person_stock = (ConstraintLayout)findViewById(R.id.cl_title_person_stock);
        tv_stock_price_title = (TextView)findViewById(R.id.tv_stock_price_title);
        // Both headers use this activity's onClick, which tells them apart by view id.
        tv_stock_price_title.setOnClickListener(this);
        tv_stock_radio_title = (TextView)findViewById(R.id.tv_stock_radio_title);
        tv_stock_radio_title.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initRecyleView() {
        // The order matters: index 0 is the up icon, 1 the down icon and 2 the neutral icon, as
        // the drawable methods index them.
        drawablesStockSort = new Drawable[] {ContextCompat.getDrawable(this,R.drawable.stock_sort_up),
                ContextCompat.getDrawable(this,R.drawable.stock_sort_down),
                ContextCompat.getDrawable(this,R.drawable.stock_sort_default)};
        ListView listView = (ListView)findViewById(R.id.lv_quotes_list);
        mAdapter = new QuotesListAdapter(this);
        listView.setAdapter(mAdapter);
    }

    private void getDataFromService() {
        QuotesListAsyncTask quotesListAsyncTask = new QuotesListAsyncTask(handler,type);
        quotesListAsyncTask.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        // A null status shows the no-network text, and a non-success status or null response shows
        // statusInfo. A success with no detail or an empty stock list shows the result panel with
        // its text unchanged. Only a non-empty list hides that panel and shows the table header.
        Bundle data = msg.getData();
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        if (status == null) {
            cl_title_person_stock.setVisibility(View.GONE);
            ll_loading_result.setVisibility(View.VISIBLE);
            tv_loading_result.setText(getString(R.string.no_network));
            return;
        }

        if (msg.what == CowboyHandlerKey.QUOTES_LIST_HANDLER_KEY) {
            QuotesListResponse response = data.getParcelable("response");
            if (null != response) {
                String code = status;
                if ("10000".equals(code)) {
                    QuotesModel detail = response.getDetail();
                    if(detail!=null){
                        String rankName = detail.getRankName();
                        String checkValue = detail.getCheckValue();
                        String mark = detail.getFallAndRiseMark();
                        tv_stock_radio_title.setText(TextUtils.isEmpty(rankName)?"":rankName);
                        List<StockListModel> stocks = detail.getStockList();
                        if(stocks!=null&&stocks.size()!=0){
                            mAdapter.setValue(checkValue,type);
                            mAdapter.setList(stocks);
                            ll_loading_result.setVisibility(View.GONE);
                            cl_title_person_stock.setVisibility(View.VISIBLE);
                            // The response's rise/fall mark picks the initial order: "1" sets
                            // ROSE_UP, "-1" sets ROSE_DOWN, and any other value leaves stockSort
                            // unchanged. The list is then sorted and the rise header's icon
                            // refreshed.
                            if("1".equals(mark)){
                                QuotesListAdapter.stockSort = StockSort.ROSE_UP;
                            }else if("-1".equals(mark)){
                                QuotesListAdapter.stockSort = StockSort.ROSE_DOWN;
                            }
                            sortStockQuotationInfo(mAdapter.getList());
                            setRadioDrawableRight();
                        }else{
                            cl_title_person_stock.setVisibility(View.GONE);
                            ll_loading_result.setVisibility(View.VISIBLE);
                        }
                    }else{
                        cl_title_person_stock.setVisibility(View.GONE);
                        ll_loading_result.setVisibility(View.VISIBLE);
                    }
                }else{
                    cl_title_person_stock.setVisibility(View.GONE);
                    ll_loading_result.setVisibility(View.VISIBLE);
                    tv_loading_result.setText(statusInfo);
                }
            }else{
                cl_title_person_stock.setVisibility(View.GONE);
                ll_loading_result.setVisibility(View.VISIBLE);
                tv_loading_result.setText(statusInfo);
            }
        }
    }
    @Override
    public void onClick(View v) {
        // After either toggle both icons are refreshed, so the header that is not sorting falls
        // back to its neutral icon.
        int id = v.getId();
        if (id == R.id.tv_stock_price_title) {
            onStockPriceTitleClick();
            setPriceDrawableRight();
            setRadioDrawableRight();

        }else if(id == R.id.tv_stock_radio_title){
            onStockRadioTitleClick();
            setPriceDrawableRight();
            setRadioDrawableRight();

        }
    }

    /**
     * Toggles between price-down and price-up. From any other sort, including a rise sort, the
     * first click gives price-down.
     */
    private void onStockPriceTitleClick() {
        StockSort mStockSort = mAdapter.getStockSort();
        if (mStockSort == StockSort.PRICE_DOWN) {
            mAdapter.setStockSort(StockSort.PRICE_UP);
        } else if (mStockSort == StockSort.PRICE_UP) {
            mAdapter.setStockSort(StockSort.PRICE_DOWN);
        } else {
            mAdapter.setStockSort(StockSort.PRICE_DOWN);
        }
        sortStockQuotationInfo(mAdapter.getList());
    }
    /**
     * Toggles between rise-down and rise-up. From any other sort, including a price sort, the
     * first click gives rise-down.
     */
    private void onStockRadioTitleClick() {
        StockSort stockSort = mAdapter.getStockSort();
        if (stockSort == StockSort.ROSE_DOWN) {
            mAdapter.setStockSort(StockSort.ROSE_UP);
        } else if (stockSort == StockSort.ROSE_UP) {
            mAdapter.setStockSort(StockSort.ROSE_DOWN);
        } else {
            mAdapter.setStockSort(StockSort.ROSE_DOWN);
        }
        sortStockQuotationInfo(mAdapter.getList());
    }
    /**
     * Maps the current sort to an icon index: price-up gives 0, price-down gives 1, and anything
     * else gives the neutral 2.
     */
    private void setPriceDrawableRight() {
        StockSort mStockSort = mAdapter.getStockSort();
        int num;
        if (mStockSort == StockSort.PRICE_UP) {
            num = 0;
        } else if (mStockSort == StockSort.PRICE_DOWN) {
            num = 1;
        } else {
            num = 2;
        }
        tv_stock_price_title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawablesStockSort[num], null);
    }
    /**
     * Same mapping as the price icon, keyed on the rise sorts instead.
     */
    private void setRadioDrawableRight() {
        StockSort mStockSort = mAdapter.getStockSort();
        int num;
        if (mStockSort == StockSort.ROSE_UP) {
            num = 0;
        } else if (mStockSort == StockSort.ROSE_DOWN) {
            num = 1;
        } else {
            num = 2;
        }
        tv_stock_radio_title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawablesStockSort[num], null);
    }
    /**
     * Sorts the adapter's list in place by the current sort and hands it back; an empty list is
     * left as it is. Comparator argument 1 gives the up order and 2 the down order, for both price
     * and rise.
     */
    private void sortStockQuotationInfo(List<StockListModel> list) {
        if (!list.isEmpty()) {
            StockSort mStockSort = mAdapter.getStockSort();

            if (mStockSort == StockSort.PRICE_UP) {
                Collections.sort(list, new QuotesListPriceComparator(1));
            } else if (mStockSort == StockSort.PRICE_DOWN) {
                Collections.sort(list, new QuotesListPriceComparator(2));
            } else if (mStockSort == StockSort.ROSE_UP) {
                Collections.sort(list, new QuotesListRoseComparator(1));
            } else if (mStockSort == StockSort.ROSE_DOWN) {
                Collections.sort(list, new QuotesListRoseComparator(2));
            } else if (mStockSort == StockSort.DEFAULT) {
                // DEFAULT sorts by the order held in the adapter's default-index map: each stock's
                // entry is looked up by stock code, parsed from string to int and used as the sort
                // key.
                HashMap<String, String> mapDefaultIndex = mAdapter.getMapDefaultIndex();
                for (StockListModel tempModel : list) {
                    tempModel.setDefaultIndex(Integer.parseInt(mapDefaultIndex.get(tempModel.getStockCode())));
                }
                Collections.sort(list, new QuotesListDefaultIndexComparator());
            }
            mAdapter.setList(list);
        }
    }
}
