/*
 * Shows a paged stock list chosen by one server-supplied condition plus an optional set of filter
 * selections. The init request starts while the view is built; its reply takes the first
 * condition's code and runs a first-page query with the current filter selections. Query replies
 * reach doMessage through the shared handler, which replaces or extends stkPlanPos, stores the
 * page number for the next request and decides whether scrolling to the bottom may load more. Two
 * pop-up windows trigger new queries, the condition list through sendResult and the filter window
 * through selectResult, each restarting from page one.
 */
package cn.ralrator.live.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.adapter.IncreaseAdapter;
import cn.ralrator.live.asyncTask.IncreaseInitAsyncTask;
import cn.ralrator.live.asyncTask.IncreaseQueryAsyncTask;
import cn.ralrator.live.customview.dialog.CustomIncreaseWindow;
import cn.ralrator.live.customview.dialog.IncreaseSelectWindow;
import cn.ralrator.live.model.IncreaseCoditionModel;
import cn.ralrator.live.model.IncreaseSelectModel;
import cn.ralrator.live.model.SelectConditionModel;
import cn.ralrator.live.model.StkPlanPosModel;
import cn.ralrator.live.protocol.to.IncreaseInitResponse;
import cn.ralrator.live.protocol.to.IncreaseQueryResponse;
import cn.ralrator.live.util.Utils;
import cn.ralrator.live.CowboyHandlerKey;

import java.util.ArrayList;
import java.util.List;

public class IncreaseFragment extends BaseFragment implements View.OnClickListener, CustomIncreaseWindow.OnDismissListener, IncreaseSelectWindow.OnDismissListener {

    private TextView tvCondition;
    private TextView tvFilter;
    private CustomIncreaseWindow customIncreaseWindow;
    private IncreaseSelectWindow increaseSelectWindow;
    /**
     * Rows on screen; a first-page reply replaces this list and a next-page reply appends to it
     * before the adapter receives the whole list again.
     */
    private ArrayList<StkPlanPosModel> stkPlanPos = new ArrayList<StkPlanPosModel>();
    private int fragmentType;
    /**
     * Code of the chosen condition, sent as the query prefix; null until the init reply picks the
     * first entry.
     */
    private String code;
    private IncreaseAdapter increaseAdapter;
    private ArrayList<IncreaseCoditionModel> increaseConditions;
    private ArrayList<SelectConditionModel> selectConditions;
    private View bg_pop;
    private ListView listView;
    private View footer;
    private TextView loadmore_text;
    private ProgressBar progressBar;
    /**
     * More than 8 rows in a reply means another page may exist; for example 9 rows keep load-more
     * on, while 8 rows end it.
     */
    private static final int DEFAULT_ITEM_NUM = 8;
    /**
     * Filter selections last confirmed in the filter window; null until selectResult first runs,
     * so the first queries pass null.
     */
    private List<IncreaseSelectModel> selectModelList;
    /**
     * True only while another page may be fetched and no next-page request is pending; the scroll
     * listener checks and clears it.
     */
    private boolean isLoadMore = false;
    /**
     * Position of the chosen condition, passed to the condition window so it can mark the current
     * pick.
     */
    private int index = 0;
    /**
     * Page sent with the next query; 1 after any new condition or filter, otherwise the number
     * from the last successful non-empty reply.
     */
    private int pageNum = 1;
    private LinearLayout ll_loading_result;
    private TextView tv_loading_result;
    private ImageView iv_loading_result ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.increase_stock_fragment, container, false);
        findView(view);
        return view;
    }

    private void findView(View view) {
        // The condition lists are requested once per created view, before the widgets are bound;
        // the reply is handled in doMessage.
        requestIncreaseInit();
        customIncreaseWindow = new CustomIncreaseWindow(mActivity, this);
        increaseSelectWindow = new IncreaseSelectWindow(mActivity, this);
        tvCondition = (TextView) view.findViewById(R.id.tv_stock_increase_condition);
        tvCondition.setOnClickListener(this);
        tvFilter = (TextView) view.findViewById(R.id.tv_stock_increase_filter);
        tvFilter.setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.lv_quotes_list);
        footer = LayoutInflater.from(mContext).inflate(R.layout.listview_footer, null);
        footer.setBackgroundColor(Color.WHITE);
        progressBar = (ProgressBar) footer.findViewById(R.id.pull_to_refresh_load_progress);
        loadmore_text = (TextView) footer.findViewById(R.id.pull_to_refresh_loadmore_text);
        bg_pop = (View) view.findViewById(R.id.bg_pop);
        ll_loading_result = (LinearLayout) view.findViewById(R.id.ll_loading_result);
        tv_loading_result = (TextView) view.findViewById(R.id.tv_loading_result);
        iv_loading_result = (ImageView) view.findViewById(R.id.iv_loading_result);
        increaseAdapter = new IncreaseAdapter(mContext);
        listView.setAdapter(increaseAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Loads the next page only when scrolling stops with the last item in view and
                    // the flag allows it; clearing the flag first keeps repeated idle events from
                    // requesting the same page twice.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (isLoadMore) {
                            isLoadMore = false;
                            requestIncreaseQuery(code, selectModelList);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void requestIncreaseInit() {
        IncreaseInitAsyncTask task = new IncreaseInitAsyncTask(handler);
        task.execute();
    }

    /**
     * Each request gets a fresh task carrying the prefix, the filter selections and the current
     * pageNum; the reply is posted to handler and handled in doMessage.
     */
    private void requestIncreaseQuery(String prefix, List<IncreaseSelectModel> selectModels) {
        IncreaseQueryAsyncTask task = new IncreaseQueryAsyncTask();
        task.setHandler(handler);
        task.setIncreasePrefix(prefix);
        task.setSelectConditionList(selectModels);
        task.setPageNum(pageNum);
        task.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle data = msg.getData();
        String status = data.getString("status");
        // Every next-page reply first re-enables load-more, so a failed or non-"10000" next page
        // can be retried by scrolling again; a successful one overwrites the flag below.
        if (msg.what == CowboyHandlerKey.CONDITION_INCREASE_QUERY_MORE_HANDLER_KEY) {
            isLoadMore = true;
        }
        // A missing status counts as a connection failure: a first-page query shows the no-network
        // view, a next-page query only a toast.
        if (status == null) {
            if (msg.what == CowboyHandlerKey.CONDITION_INCREASE_QUERY_HANDLER_KEY) {
                listView.setVisibility(View.GONE);
                ll_loading_result.setVisibility(View.VISIBLE);
                iv_loading_result.setImageResource(R.drawable.no_network);
                tv_loading_result.setText(getString(R.string.no_network));
            } else if (msg.what == CowboyHandlerKey.CONDITION_INCREASE_QUERY_MORE_HANDLER_KEY) {
                showToast(R.string.tip_connect_io_exception);
            }
            return;
        }
        if (msg.what == CowboyHandlerKey.CONDITION_INCREASE_INIT_HANDLER_KEY) {
            IncreaseInitResponse response = data.getParcelable("response");
            if (response != null) {
                if ("10000".equals(status)) {
                    increaseConditions = response.getIncreaseConditions();
                    selectConditions = response.getSelectConditions();
                    // The first query starts only when both lists arrived non-empty, and it uses
                    // the first condition's code.
                    if (!Utils.isListEmpty(increaseConditions) && !Utils.isListEmpty(selectConditions)) {
                        code = increaseConditions.get(0).getCode();
                        requestIncreaseQuery(code, selectModelList);
                    }
                }
            }
        } else if (msg.what == CowboyHandlerKey.CONDITION_INCREASE_QUERY_HANDLER_KEY) {
            IncreaseQueryResponse response = data.getParcelable("response");
            if (response != null) {
                if ("10000".equals(status)) {
                    stkPlanPos = response.getStkPlanPos();
                    // A null or empty first page shows the no-data view and leaves pageNum
                    // unchanged.
                    if (stkPlanPos == null || stkPlanPos.size() == 0) {
                        listView.setVisibility(View.GONE);
                        ll_loading_result.setVisibility(View.VISIBLE);
                        iv_loading_result.setImageResource(R.drawable.no_data);
                        tv_loading_result.setText(getString(R.string.noData));
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        ll_loading_result.setVisibility(View.GONE);
                        increaseAdapter.setList(stkPlanPos);
                        pageNum = response.getPageNum();
                    }
                    // More than 8 rows attach the footer with a spinner and enable loading more;
                    // otherwise the footer is removed.
                    if (stkPlanPos != null && stkPlanPos.size() > DEFAULT_ITEM_NUM) {
                        isLoadMore = true;
                        progressBar.setVisibility(View.VISIBLE);
                        loadmore_text.setText(getString(R.string.adding));
                        listView.addFooterView(footer);
                    } else {
                        isLoadMore = false;
                        listView.removeFooterView(footer);
                    }
                } else {
                    // Any status other than "10000" replaces the list with the load-failed view.
                    listView.setVisibility(View.GONE);
                    ll_loading_result.setVisibility(View.VISIBLE);
                    iv_loading_result.setImageResource(R.drawable.load_failed);
                    tv_loading_result.setText(getString(R.string.load_failed));
                }
            }
        } else if (msg.what == CowboyHandlerKey.CONDITION_INCREASE_QUERY_MORE_HANDLER_KEY) {
            IncreaseQueryResponse response = data.getParcelable("response");
            if (response != null) {
                if ("10000".equals(status)) {
                    // A next-page response with a null list adds no rows.
                    if (response.getStkPlanPos() != null) {
                        stkPlanPos.addAll(response.getStkPlanPos());
                    }
                    increaseAdapter.setList(stkPlanPos);
                    pageNum = response.getPageNum();
                    // A next page with more than 8 rows keeps loading on; a shorter or empty one
                    // hides the spinner and shows the end-of-data text.
                    if (!Utils.isListEmpty(response.getStkPlanPos()) && response.getStkPlanPos().size() > DEFAULT_ITEM_NUM) {
                        isLoadMore = true;
                        progressBar.setVisibility(View.VISIBLE);
                        loadmore_text.setText(getString(R.string.adding));
                    } else {
                        progressBar.setVisibility(View.GONE);
                        loadmore_text.setText(getString(R.string.tip_load_end_of_data));
                        isLoadMore = false;
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_stock_increase_condition:
                if (increaseConditions == null || increaseConditions.size() == 0)
                    return;
                // 已加载到列表
                if (tvCondition.isSelected()) {
                    tvCondition.setSelected(false);
                    customIncreaseWindow.dismissWindow();
                    bg_pop.setVisibility(View.GONE);
                } else {
                    tvCondition.setSelected(true);
                    tvFilter.setSelected(false);
                    bg_pop.setVisibility(View.VISIBLE);
                    customIncreaseWindow.setWindowData(increaseConditions,index);
                    customIncreaseWindow.showWindow(v);
                }
                break;
            case R.id.tv_stock_increase_filter: // 筛选
                if (selectConditions == null || selectConditions.size() == 0)
                    return;
                // 已加载到列表
                if (tvFilter.isSelected()) {
                    tvFilter.setSelected(false);
                    bg_pop.setVisibility(View.GONE);
                    increaseSelectWindow.dismissWindow();
                } else {
                    tvFilter.setSelected(true);
                    tvCondition.setSelected(false);
                    bg_pop.setVisibility(View.VISIBLE);
                    increaseSelectWindow.setWindowData(selectConditions, selectModelList);
                    increaseSelectWindow.showWindow(v);
                }
                break;
        }
    }

    public void setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    @Override
    public void sendResult(IncreaseCoditionModel model,int index) {
        this.index = index;
        code = model.getCode();
        tvCondition.setText(model.getCodeName());
        pageNum = 1;
        listView.smoothScrollToPosition(0);
        listView.removeFooterView(footer);
        requestIncreaseQuery(code, selectModelList);
        bg_pop.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss() {
        tvCondition.setSelected(false);
        bg_pop.setVisibility(View.GONE);
    }

    @Override
    public void selectResult(List<IncreaseSelectModel> selectModelList) {
        this.selectModelList = selectModelList;
        pageNum = 1;
        listView.smoothScrollToPosition(0);
        listView.removeFooterView(footer);
        requestIncreaseQuery(code, this.selectModelList);
        bg_pop.setVisibility(View.GONE);
    }

    @Override
    public void selectDismiss() {
        tvFilter.setSelected(false);
        bg_pop.setVisibility(View.GONE);
    }

}
