/*
 * Shows a ranked stock table for the stock code passed in the Intent, filled page by page from
 * BaseTopAsyncTask: a fixed left column of stock names and horizontally scrolling value columns
 * under a sortable header. getDataFromService starts a request, and doMessage receives the reply
 * on the handler. It stores pageNum, infos and rows, then hands them to setStockInfo, which fills
 * leftList and calls setValue and typeValue to build or extend one RecyclerView per header column.
 * Scrolling the outer view to its bottom requests the next page, guarded by isLoadMore and
 * isLoadingMore. Tapping a header cell flips the sort direction, clears every list and view, and
 * restarts from page one.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.adapter.StockHeadAdapter;
import cn.ralrator.live.adapter.StockRankAdapter;
import cn.ralrator.live.asyncTask.BaseTopAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.constant.StockIndexSortTypeEnum;
import cn.ralrator.live.customview.CustScrollView;
import cn.ralrator.live.customview.ObservableScrollView;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.index.utils.StockUtils;
import cn.ralrator.live.model.BaseTopModel;
import cn.ralrator.live.model.HeadInfo;
import cn.ralrator.live.model.QuotesRankModel;
import cn.ralrator.live.model.SelectResultModel;
import cn.ralrator.live.protocol.to.BaseTopResponse;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.Utils;
import cn.ralrator.live.CowboyHandlerKey;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class StockBaseTopDetailActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Row-count threshold: a reply with more than 15 rows marks another page as available, and 15
     * or fewer marks the end of data.
     */
    private static final int defaultNum = 15;
    private Toolbar toolbar;
    /**
     * The header strip and the body columns are two scroll views that copy each other's horizontal
     * offset, see initView.
     */
    private ObservableScrollView headScrollView;
    private ObservableScrollView horizontalScrollView;
    private RelativeLayout header;
    private CustScrollView nsv;
    private RecyclerView recyleView_left;
    private LinearLayout ll_view_add;
    private LinearLayout ll_view_add_head;
    private TextView tv_stock_name;

    /**
     * Code read from the launching Intent and sent with every request.
     */
    private String stockCode = "";
    private LoadingView loadingView;
    private LinearLayout ll_loading_result;
    private TextView tv_loading_result;
    private ImageView iv_loading_result;

    //加载
    private RelativeLayout ll_list;
    private LinearLayout ll_load_more;
    private ProgressBar progressBar;
    private TextView loadmore_text;
    /**
     * Column descriptors from the first-page reply; each entry's sortType selects which row values
     * fill its column, and index 0 is skipped when value columns are built.
     */
    private ArrayList<HeadInfo> infos = new ArrayList<>();
    private StockHeadAdapter leftAdapter;
    /**
     * Name and code of every loaded row, accumulated across pages and cleared only by a header
     * tap; row clicks in any column look up their stock here by position.
     */
    private List<SelectResultModel> leftList = new ArrayList<>();

    private ArrayList<ArrayList<QuotesRankModel>> stockList;
    /**
     * Column id of the last tapped header cell, also sent with load-more requests once sort has
     * been set.
     */
    private int sortType;
    /**
     * Sort direction sent to the server, "1" or "2" after a header tap and empty before the first
     * one.
     */
    private String sort = "";
    /**
     * True while the last reply had more than defaultNum rows, meaning another page may exist.
     */
    private boolean isLoadMore = false;
    /**
     * Set while a request is in flight so the bottom-of-scroll listener does not send a second
     * one.
     */
    private boolean isLoadingMore = false;
    /**
     * Page sent with the next request; replaced by the server's value on each successful reply,
     * and only the value "2" makes setStockInfo build the header and columns afresh.
     */
    private String pageNum = "1";
    /**
     * allValues and rightApapters are parallel: position j - 1 holds the cell list and adapter of
     * the column for infos[j], so later pages append into the same lists.
     */
    private List<List<SelectResultModel>> allValues = new ArrayList<>();
    private List<StockRankAdapter> rightApapters = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quotes_rank);
        stockCode = getIntent().getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE);
        initView();
        initRecyleView();
        // The first request sends no sort type, and sort is still empty at this point.
        getDataFromService("");
    }

    private void initView() {
        toolbar = findViewById(com.jph.takephoto.R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.text_color));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadingView = findViewById(R.id.loading_view);
        ll_loading_result = findViewById(R.id.ll_loading_result);
        tv_loading_result = findViewById(R.id.tv_loading_result);
        iv_loading_result = findViewById(R.id.iv_loading_result);

        ll_load_more = findViewById(R.id.ll_load_more);
        progressBar = findViewById(R.id.pull_to_refresh_load_progress);
        loadmore_text = findViewById(R.id.pull_to_refresh_loadmore_text);
        ll_list = findViewById(R.id.ll_list);

        ll_view_add = findViewById(R.id.ll_view_add);
        horizontalScrollView = findViewById(R.id.horizontalScrollView);
        tv_stock_name = findViewById(R.id.tv_stock_name);
        ll_view_add_head = findViewById(R.id.ll_view_add_head);
        headScrollView = findViewById(R.id.headScrollView);
        // Each scroll view copies the other's offset, so header cells stay above their data
        // columns while either one is dragged sideways.
        headScrollView.setScrollViewListener((scrollView, x, y, oldx, oldy) ->
                horizontalScrollView.smoothScrollTo(x, y));
        horizontalScrollView.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            int scrollX = horizontalScrollView.getChildAt(0).getMeasuredWidth()
                    - horizontalScrollView.getMeasuredWidth();
            headScrollView.smoothScrollTo(x, y);
        });

        header = findViewById(R.id.header);
        nsv = findViewById(R.id.nsv);
        nsv.smoothScrollTo(0, 20);
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only at the exact bottom: with content 2000 px high and a 1500 px
                // viewport, that is scrollY 500.
                if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
                    // Both flags must allow it: isLoadingMore blocks a second request while one is
                    // pending, and isLoadMore is false once the server signalled the end of data.
                    if (!isLoadingMore) {
                        if (isLoadMore) {
                            isLoadingMore = true;
                            // Before any header tap sort is empty, so load-more sends an empty
                            // sort type just as the first request does; afterwards it sends the
                            // tapped column's sortType.
                            getDataFromService(TextUtils.isEmpty(sort) ? "" : String.valueOf(sortType));
                        }
                    }
                }
            }
        });
    }

    private void initRecyleView() {
        recyleView_left = findViewById(R.id.recyleView_left);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyleView_left.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyleView_left.setHasFixedSize(true);
        // Nested scrolling is off so the outer CustScrollView scrolls the whole table, keeping
        // this name column level with the value columns.
        recyleView_left.setNestedScrollingEnabled(false);

        recyleView_left.setItemAnimator(new DefaultItemAnimator());
        leftAdapter = new StockHeadAdapter(this, RecyclerView.VERTICAL);

        recyleView_left.setAdapter(leftAdapter);
        // The click position indexes leftList, which holds rows in the order they were loaded.
        leftAdapter.setOnClikListener(position -> {
            if (infos == null || infos.size() == 0) {
                return;
            }
            SelectResultModel model = leftList.get(position);
            Intent in = new Intent(this, StockInfoActivity.class);
            in.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, model.getOption());
            in.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, model.getFieldName());
            startActivity(in);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking; the onResume and onPause calls must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void getDataFromService(String sortType) {
        // doMessage hides this spinner again for every reply it does not discard.
        loadingView.setVisibility(View.VISIBLE);
        BaseTopAsyncTask task = new BaseTopAsyncTask();
        // sort comes from the field while the sort type comes from the argument, so each caller
        // decides whether a column id is sent.
        task.setSort(sort);
        task.setSortType(sortType);
        task.setPageNum(pageNum);
        task.setIndustryDetail("detail");
        task.setStockCode(stockCode);
        // The reply reaches doMessage through this handler, which acts on the init and more
        // handler keys.
        task.setHandler(handler);
        task.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        // A load-more reply that arrives after a header tap has reset the lists is ignored.
        if (msg.what == CowboyHandlerKey.STOCK_BASE_TOP_MORE_HANDLER_KEY && "1".equals(pageNum)) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        isLoadingMore = false;
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        bundle.getString("statusInfo");
        // A missing status is treated as a connection failure: on the first page the list is
        // replaced by the no-network panel, on a later page only a toast is shown and the loaded
        // rows stay.
        if (status == null) {
            if (msg.what == CowboyHandlerKey.STOCK_BASE_TOP_INIT_HANDLER_KEY) {
                ll_list.setVisibility(View.GONE);
                //显示重新加载数据的layout
                ll_loading_result.setVisibility(View.VISIBLE);
                iv_loading_result.setImageResource(R.mipmap.no_network);
                tv_loading_result.setText(getString(R.string.no_network));
            } else if (msg.what == CowboyHandlerKey.STOCK_BASE_TOP_MORE_HANDLER_KEY) {
                showToast(R.string.tip_connect_io_exception);
            }
            return;
        }

        if (msg.what == CowboyHandlerKey.STOCK_BASE_TOP_INIT_HANDLER_KEY) {
            BaseTopResponse baseTopResponse = (BaseTopResponse) bundle.getSerializable("response");
            if (baseTopResponse != null) {
                // Any other status, or no response object, leaves the screen unchanged apart from
                // the hidden spinner.
                if ("10000".equals(status)) {
                    //第一次获取页面数据
                    BaseTopModel baseTopModel = baseTopResponse.getIndustyList();
                    if (baseTopModel != null) {
                        String title = baseTopModel.getTitle();
                        toolbar.setTitle(title);
                        // The server's pageNum decides what setStockInfo does next: only "2"
                        // rebuilds the header and creates the columns, any other value appends.
                        pageNum = baseTopModel.getPageNum();
                        infos = baseTopModel.getHeadInfo();
                        stockList = baseTopModel.getStockList();
                        if (stockList == null || stockList.size() == 0) {
                            ll_list.setVisibility(View.GONE);
                            //显示重新加载数据的layout
                            ll_loading_result.setVisibility(View.VISIBLE);
                            iv_loading_result.setImageResource(R.mipmap.no_data);
                            tv_loading_result.setText(getString(R.string.noData));
                        } else {
                            ll_load_more.setVisibility(View.VISIBLE);
                            ll_list.setVisibility(View.VISIBLE);
                            ll_loading_result.setVisibility(View.GONE);
                            setStockInfo(infos, stockList);
                        }

                        // With 16 rows another page is expected and the footer shows the loading
                        // text; with 15 the footer shows the end-of-data text and the scroll
                        // trigger stops.
                        if (stockList != null && stockList.size() > defaultNum) {
                            isLoadMore = true;
                            progressBar.setVisibility(View.VISIBLE);
                            loadmore_text.setText(getString(R.string.adding));
                        } else {
                            progressBar.setVisibility(View.GONE);
                            loadmore_text.setText(getString(R.string.tip_load_end_of_data));
                            isLoadMore = false;
                        }
                        isLoadingMore = false;
                    } else {
                        ll_load_more.setVisibility(View.GONE);
                        ll_list.setVisibility(View.GONE);
                        //显示重新加载数据的layout
                        ll_loading_result.setVisibility(View.VISIBLE);
                        iv_loading_result.setImageResource(R.mipmap.load_failed);
                        tv_loading_result.setText(getString(R.string.load_failed));
                    }
                }
            }
        } else if (msg.what == CowboyHandlerKey.STOCK_BASE_TOP_MORE_HANDLER_KEY) {
            //获取更多
            BaseTopResponse baseTopResponse = (BaseTopResponse) bundle.getSerializable("response");
            if (baseTopResponse != null && "10000".equals(status)) {
                BaseTopModel baseTopModel = baseTopResponse.getIndustyList();
                if (baseTopModel != null) {
                    // Stored before setStockInfo runs, because that method reads pageNum to choose
                    // between rebuilding and appending.
                    pageNum = baseTopModel.getPageNum();
                    ArrayList<ArrayList<QuotesRankModel>> stockList = baseTopModel.getStockList();
                    // An empty page ends paging: the footer switches to the end-of-data text and
                    // the scroll trigger stops.
                    if (stockList == null || stockList.size() == 0) {
                        progressBar.setVisibility(View.GONE);
                        loadmore_text.setText(getString(R.string.tip_load_end_of_data));
                        isLoadMore = false;
                    } else {
                        // Rows are appended, so leftList and every column list keep growing rather
                        // than being replaced.
                        setStockInfo(infos, stockList);
                        if (stockList.size() > defaultNum) {
                            isLoadMore = true;
                            progressBar.setVisibility(View.VISIBLE);
                            loadmore_text.setText(getString(R.string.adding));
                        }
                    }
                    // isLoadingMore is cleared for every reply, so the scroll trigger can fire again.
                    isLoadingMore = false;
                }
            }
        }
    }

    /**
     * Builds the header once per reset, then appends this page's names and values; callers must
     * store pageNum first, since the header is rebuilt only when it equals "2".
     */
    private void setStockInfo(ArrayList<HeadInfo> infos, ArrayList<ArrayList<QuotesRankModel>> stockList) {
        if (pageNum.equals("2")) {
            header.setVisibility(View.VISIBLE);
            ll_view_add_head.removeAllViews();
            if (infos != null && infos.size() != 0) {
                for (HeadInfo info : infos) {
                    // The entry with sortType 0 labels the fixed name column; setHeadValue skips
                    // it, so only the other entries get header cells.
                    if (info.getSortType() == 0) {
                        tv_stock_name.setText(info.getText());
                    }
                    //右侧布局
                    setHeadValue(info);
                }
            }
        }

        for (int i = 0; i < stockList.size(); i++) {
            ArrayList<QuotesRankModel> kPriceLines = stockList.get(i);
            // Only the sortType 0 entry of a row carries the stock name and code used by the left
            // column.
            for (QuotesRankModel model : kPriceLines) {
                int sortType = model.getSortType();
                if (sortType == 0) {
                    //左侧布局
                    SelectResultModel selectResultModel = new SelectResultModel();
                    selectResultModel.setFieldName(model.getStockName());
                    selectResultModel.setOption(model.getStockCode());
                    leftList.add(selectResultModel);
                }
            }
        }
        // The whole accumulated list is passed each time, not only the new page.
        leftAdapter.setList(leftList);
        //右侧布局
        setValue(stockList);
    }

    /**
     * Adds one header cell for a non-name column. The sort string must parse as an integer or
     * parseInt throws; 0 shows no arrow, 1 the up arrow, 2 the down arrow, and any other value
     * leaves the drawables as inflated.
     */
    private void setHeadValue(HeadInfo info) {
        int sortType = info.getSortType();
        int sort = Integer.parseInt(info.getSort());
        if (sortType != 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_select_result_value, null);
            // The width matches the value columns built in setValue, so each header cell sits
            // above its column.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(MobileUtils.getItemWidth(this, Utils.dip2px(98)), Utils.dip2px(32));
            view.setLayoutParams(layoutParams);
            LinearLayout ll_select_item = view.findViewById(R.id.ll_select_item);
            AutofitTextView tvSelectItemTitle = view.findViewById(R.id.tv_select_item_title);
            tvSelectItemTitle.setTextColor(getResources().getColor(R.color.color1666666));
            TextView tvSelectItemSubtitle = view.findViewById(R.id.tv_select_item_subTitle);
            tvSelectItemSubtitle.setVisibility(View.GONE);
            tvSelectItemTitle.setText(info.getText());

            if (sort == 0) {
                tvSelectItemTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if (sort == 1) {
                tvSelectItemTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.mipmap.stock_sort_up, 0);
            } else if (sort == 2) {
                tvSelectItemTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.mipmap.stock_sort_down, 0);
            }
            ll_select_item.setOnClickListener(this);
            // The HeadInfo is kept as the tag so onClick can read the column's sortType and
            // current sort.
            ll_select_item.setTag(info);
            ll_view_add_head.addView(view);
        }
    }

    /**
     * Creates or extends one value column per infos entry from index 1 on. On page "2" each column
     * gets a new RecyclerView whose list and adapter are stored at j - 1; later pages read them
     * back from j - 1, which needs the same infos size as when they were built, or get throws.
     */
    private void setValue(ArrayList<ArrayList<QuotesRankModel>> stockList) {
        if (infos == null) {
            return;
        }
        for (int j = 1; j < infos.size(); j++) {
            int sortType = infos.get(j).getSortType();
            if (pageNum.equals("2")) {
                RecyclerView recyleView = new RecyclerView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MobileUtils.getItemWidth(this, Utils.dip2px(98)), ViewGroup.LayoutParams.WRAP_CONTENT);
                recyleView.setLayoutParams(layoutParams);
                recyleView.setOverScrollMode(View.OVER_SCROLL_NEVER);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                recyleView.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyleView.setHasFixedSize(true);
                recyleView.setNestedScrollingEnabled(false);

                recyleView.setItemAnimator(new DefaultItemAnimator());
                StockRankAdapter adapter = new StockRankAdapter(this, RecyclerView.VERTICAL, infos);

                recyleView.setAdapter(adapter);
                // A row click in any column opens the stock at the same position in leftList,
                // which relies on every column holding one cell per row in load order.
                adapter.setOnClikListener(position -> {
                    if (!Utils.isListEmpty(leftList)) {
                        SelectResultModel model = leftList.get(position);
                        Intent in = new Intent(this, StockInfoActivity.class);
                        in.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, model.getOption());
                        in.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, model.getFieldName());
                        startActivity(in);
                    }
                });

                ArrayList<SelectResultModel> models = new ArrayList<>();
                typeValue(stockList, sortType, models);
                adapter.setList(models);
                ll_view_add.addView(recyleView);
                // Inserting at j - 1 keeps the stored columns in infos order, since j starts at 1.
                allValues.add(j - 1, models);
                rightApapters.add(j - 1, adapter);
            } else {
                // Later pages add to the lists created on the "2" page, and setList is handed the
                // grown list again to refresh the column.
                List<SelectResultModel> lastModels = allValues.get(j - 1);
                StockRankAdapter adapter = rightApapters.get(j - 1);
                typeValue(stockList, sortType, lastModels);
                adapter.setList(lastModels);
            }
        }
    }

    /**
     * Appends one cell per row for the entry whose sortType equals the requested column, so a row
     * without that entry adds no cell to this column.
     */
    private void typeValue(ArrayList<ArrayList<QuotesRankModel>> stockList, int sortType, List<SelectResultModel> models) {
        for (int i = 0; i < stockList.size(); i++) {
            ArrayList<QuotesRankModel> kPriceLines = stockList.get(i);
            // Fallback color kept when a row has no price-ratio entry.
            int color = -7631989;
            for (QuotesRankModel model : kPriceLines) {
                int sortType1 = model.getSortType();
                // The first price-ratio entry of the row decides the color; its value goes to
                // StockUtils, and the break stops the search at that entry.
                if (StockIndexSortTypeEnum.PRICE_RATIO.getId() == sortType1) {
                    String field = model.getValue();
                    color = StockUtils.getColorByStockPcChangeBalance(field);
                    break;
                }
            }

            for (QuotesRankModel model : kPriceLines) {
                int sortType1 = model.getSortType();
                if (sortType1 == sortType) {
                    SelectResultModel selectResultModel = new SelectResultModel();
                    selectResultModel.setFieldName(model.getValue());
                    selectResultModel.setField(sortType1);
                    // Only latest-price cells are colored: for a row holding a name entry, a
                    // PRICE_RATIO entry and a PRICE_NEW entry, the PRICE_NEW column receives its
                    // value colored from the PRICE_RATIO value, while the PRICE_RATIO column
                    // receives its own value with no color set.
                    if (sortType1 == StockIndexSortTypeEnum.PRICE_NEW.getId()) {
                        selectResultModel.setColorPriceNew(color);
                    }
                    models.add(selectResultModel);
                }
            }
        }
    }

    /**
     * Re-sorts the table on a header tap: the column's current sort picks the next direction,
     * every loaded list and view is cleared, and page one is requested with the tapped column's
     * sortType.
     */
    @Override
    public void onClick(View v) {
        HeadInfo headInfo = (HeadInfo) v.getTag();
        sortType = headInfo.getSortType();
        // Cells showing no arrow or the up arrow (0 or 1) request "2", and the down arrow (2)
        // requests "1", so repeated taps alternate; any other value keeps the previous direction.
        int sort = Integer.parseInt(headInfo.getSort());
        switch (sort) {
            case 0:
                this.sort = "2";
                break;
            case 1:
                this.sort = "2";
                break;
            case 2:
                this.sort = "1";
                break;
            default:
                break;
        }
        //刷新数据
        pageNum = "1";
        recyleView_left.removeAllViews();
        leftList.clear();
        allValues.clear();
        rightApapters.clear();
        ll_view_add.removeAllViews();
        ll_load_more.setVisibility(View.GONE);

        // Setting isLoadingMore blocks the bottom-of-scroll trigger while the re-sorted first page
        // is in flight. Its response clears it again.
        isLoadingMore = true;
        resetView();
        getDataFromService(String.valueOf(sortType));
    }

    /**
     * The scroll is posted so it runs after this click callback and the view removals above have
     * returned.
     */
    private void resetView() {
        nsv.post(new Runnable() {
            @Override
            public void run() {
                nsv.scrollTo(0, 0);
            }
        });
    }
}
