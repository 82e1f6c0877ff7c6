/*
 * Shows a paged stock list filtered by two server-supplied condition lists, a lock-progress list
 * and a sort list. Each time the fragment becomes visible it asks for the condition lists, and the
 * init reply picks the first entry of each and runs a first-page query. Both query kinds report
 * back through the shared handler into doMessage, which fills the adapter, stores the next page
 * number and decides whether scrolling to the bottom may fetch more. Both header labels open one
 * shared picker window, and the type field tells sendResult which condition the pick replaces
 * before the list is queried again from page one.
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

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.IncreaseBreakAdapter;
import cn.ralrator.live.asyncTask.IncreaseBreakInitAsyncTask;
import cn.ralrator.live.asyncTask.IncreaseBreakQueryAsyncTask;
import cn.ralrator.live.customview.dialog.CustomIncreaseWindow;
import cn.ralrator.live.model.IncreaseCoditionModel;
import cn.ralrator.live.model.StkPlanPosModel;
import cn.ralrator.live.protocol.to.IncreaseInitResponse;
import cn.ralrator.live.protocol.to.IncreaseQueryResponse;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;

public class IncreaseBreakFragment extends BaseFragment implements View.OnClickListener,CustomIncreaseWindow.OnDismissListener {

    private int fragmentType;
    private TextView tvCondition;
    private TextView tvFilter;
    private CustomIncreaseWindow customIncreaseWindow;
    private View bg_pop;
    private ListView listView;
    private IncreaseBreakAdapter increaseAdapter;
    /**
     * Every row on screen; a first-page reply replaces this list and a next-page reply appends to
     * it, then the whole list is handed to the adapter again.
     */
    private ArrayList<StkPlanPosModel> showIssueds = new ArrayList<>();
    private View footer;
    private TextView loadmore_text;
    private ProgressBar progressBar;
    /**
     * Row-count threshold: a reply with more than 8 rows turns load-more on. For example, 20 rows
     * enable it, while exactly 8 rows disable it and detach the footer.
     */
    private static final int DEFAULT_ITEM_NUM = 8;
    /**
     * Gate for the scroll listener: true only while another page may be fetched and no next-page
     * request is outstanding.
     */
    private boolean isLoadMore = false;

    /**
     * Condition lists from the init reply; null until that reply arrives, and onClick ignores
     * label taps while the matching list is null or empty.
     */
    private ArrayList<IncreaseCoditionModel> lockProcessConditions, sortConditions;

    /**
     * Codes of the chosen lock-progress (codeProgress) and sort (codeLasted) entries; every query
     * sends both.
     */
    private String codeLasted, codeProgress;

    /**
     * "0" after the sort label opened the picker, "1" after the lock-progress label did;
     * sendResult switches on it.
     */
    private String type;

    /**
     * Positions of the current picks, passed to the picker so it can mark them; each successful
     * init reply resets both to 0.
     */
    private int indexLasted = 0;
    private int indexProgress = 0;

    /**
     * Page number sent with the next query; reset to 1 for new conditions and replaced by the
     * number each successful non-empty reply carries.
     */
    private int pageNum = 1;
    private LinearLayout ll_loading_result;
    private TextView tv_loading_result;
    private ImageView iv_loading_result;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.increase_stock_fragment, container, false);
        findView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
            requestIncreaseInit();
    }

    private void findView(View view) {
        // The fragment is the picker's listener, so the window calls sendResult with a pick and
        // onDismiss when it closes.
        customIncreaseWindow = new CustomIncreaseWindow(mActivity, this);
        tvCondition = (TextView) view.findViewById(R.id.tv_stock_increase_condition);
        tvCondition.setText(R.string.increase_latest);
        tvCondition.setOnClickListener(this);
        tvFilter = (TextView) view.findViewById(R.id.tv_stock_increase_filter);
        tvFilter.setText(R.string.increase_progress);
        tvFilter.setOnClickListener(this);
        bg_pop = (View) view.findViewById(R.id.bg_pop);
        ll_loading_result = (LinearLayout) view.findViewById(R.id.ll_loading_result);
        tv_loading_result = (TextView) view.findViewById(R.id.tv_loading_result);
        iv_loading_result = (ImageView) view.findViewById(R.id.iv_loading_result);
        listView = (ListView) view.findViewById(R.id.lv_quotes_list);

        // Inflated once and attached only while more pages may exist; it shows a spinner while
        // loading and an end-of-data text once paging stops.
        footer = LayoutInflater.from(mContext).inflate(R.layout.listview_footer, null);
        footer.setBackgroundColor(Color.WHITE);
        progressBar = (ProgressBar) footer.findViewById(R.id.pull_to_refresh_load_progress);
        loadmore_text = (TextView) footer.findViewById(R.id.pull_to_refresh_loadmore_text);
        increaseAdapter = new IncreaseBreakAdapter(mContext);
        listView.setAdapter(increaseAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Fires only when scrolling stops with the last item in view, which is the
                    // footer whenever it is attached.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (isLoadMore) {
                            // Clearing the flag before the request keeps further idle events from
                            // sending the same page again; doMessage sets it again when another
                            // page may follow or the request fails.
                            isLoadMore = false;
                            requestIncreaseQuery(codeProgress, codeLasted);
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
        IncreaseBreakInitAsyncTask task = new IncreaseBreakInitAsyncTask();
        task.setHandler(handler);
        task.execute();
    }

    /**
     * A new task is built per request because each carries the current codes and pageNum; its
     * result arrives later in doMessage through handler.
     */
    private void requestIncreaseQuery(String lockProcessCondition, String sortCondition) {
        IncreaseBreakQueryAsyncTask task = new IncreaseBreakQueryAsyncTask();
        task.setHandler(handler);
        task.setLockProcessCondition(lockProcessCondition);
        task.setSortCondition(sortCondition);
        task.setPageNum(pageNum);
        task.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle data = msg.getData();
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        if (status == null) {
            if (msg.what == CowboyHandlerKey.CONDITION_INCREASE_BREAK_QUERY_HANDLER_KEY) {
                listView.setVisibility(View.GONE);
                ll_loading_result.setVisibility(View.VISIBLE);
                iv_loading_result.setImageResource(R.drawable.no_network);
                tv_loading_result.setText(getString(R.string.no_network));
            } else if (msg.what == CowboyHandlerKey.CONDITION_INCREASE_BREAK_QUERY_MORE_HANDLER_KEY) {
                showToast(R.string.tip_connect_io_exception);
                isLoadMore = true;
            }
            return;
        }
        if (msg.what == CowboyHandlerKey.CONDITION_INCREASE_BREAK_INIT_HANDLER_KEY) {
            IncreaseInitResponse response = data.getParcelable("response");
            if (response != null) {
                // Only status "10000" with both lists non-empty starts a query; any other outcome
                // leaves the previous conditions' codes and rows on screen.
                if ("10000".equals(status)) {
                    lockProcessConditions = response.getLockProcessConditions();
                    sortConditions = response.getSortConditions();
                    if (!Utils.isListEmpty(lockProcessConditions) && !Utils.isListEmpty(sortConditions)) {
                        indexProgress = 0;
                        indexLasted = 0;
                        tvFilter.setText(R.string.increase_progress);
                        tvCondition.setText(R.string.increase_latest);
                        codeProgress = lockProcessConditions.get(0).getCode();
                        codeLasted = sortConditions.get(0).getCode();
                        // A fresh first-page query starts at page 1 whatever paging happened
                        // before.
                        pageNum = 1;
                        requestIncreaseQuery(codeProgress, codeLasted);
                    }
                }
            }
        } else if (msg.what == CowboyHandlerKey.CONDITION_INCREASE_BREAK_QUERY_HANDLER_KEY) {
            IncreaseQueryResponse response = data.getParcelable("response");
            if (response != null) {
                if ("10000".equals(status)) {
                    showIssueds = response.getShowIssueds();
                    // A null or empty first page hides the list behind the no-data view, and
                    // pageNum keeps its previous value.
                    if (showIssueds == null || showIssueds.size() == 0) {
                        listView.setVisibility(View.GONE);
                        ll_loading_result.setVisibility(View.VISIBLE);
                        iv_loading_result.setImageResource(R.drawable.no_data);
                        tv_loading_result.setText(getString(R.string.noData));
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        ll_loading_result.setVisibility(View.GONE);
                        increaseAdapter.setList(showIssueds);
                        pageNum = response.getPageNum();
                    }
                    if (showIssueds != null && showIssueds.size() > DEFAULT_ITEM_NUM) {
                        isLoadMore = true;
                        progressBar.setVisibility(View.VISIBLE);
                        loadmore_text.setText(getString(R.string.adding));
                        // Removing before adding keeps the footer from being attached twice when
                        // several first pages load in a row.
                        listView.removeFooterView(footer);
                        listView.addFooterView(footer);
                    } else {
                        isLoadMore = false;
                        listView.removeFooterView(footer);
                    }
                } else {
                    // Any status other than "10000" shows the load-failed view.
                    listView.setVisibility(View.GONE);
                    ll_loading_result.setVisibility(View.VISIBLE);
                    iv_loading_result.setImageResource(R.drawable.load_failed);
                    tv_loading_result.setText(getString(R.string.load_failed));
                }
            }
        } else if (msg.what == CowboyHandlerKey.CONDITION_INCREASE_BREAK_QUERY_MORE_HANDLER_KEY) {
            IncreaseQueryResponse response = data.getParcelable("response");
            if (response != null) {
                if ("10000".equals(status)) {
                    // Rows are appended only when the response carries a list.
                    if (!Utils.isListEmpty(response.getShowIssueds()))
                        showIssueds.addAll(response.getShowIssueds());
                    increaseAdapter.setList(showIssueds);
                    pageNum = response.getPageNum();
                    // A next page of more than 8 rows keeps load-more on; a shorter or empty one
                    // ends paging by hiding the spinner and switching the footer text.
                    if (!Utils.isListEmpty(response.getShowIssueds()) && response.getShowIssueds().size() > DEFAULT_ITEM_NUM) {
                        isLoadMore = true;
                        progressBar.setVisibility(View.VISIBLE);
                        loadmore_text.setText(getString(R.string.adding));
                    } else {
                        progressBar.setVisibility(View.GONE);
                        loadmore_text.setText(getString(R.string.tip_load_end_of_data));
                        isLoadMore = false;
                    }
                } else {
                    // A next page with another status leaves the rows as they are and re-opens
                    // load-more so a later scroll can retry.
                    isLoadMore = true;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_stock_increase_condition:
                // Records that the sort label opened the picker, so the pick lands in indexLasted
                // and codeLasted.
                type = "0";
                if (sortConditions == null || sortConditions.size() == 0)
                    return;
                // 已加载到列表
                if (tvCondition.isSelected()) {
                    tvCondition.setSelected(false);
                    bg_pop.setVisibility(View.GONE);
                    customIncreaseWindow.dismissWindow();
                } else {
                    tvCondition.setSelected(true);
                    tvFilter.setSelected(false);
                    bg_pop.setVisibility(View.VISIBLE);
                    customIncreaseWindow.setWindowData(sortConditions, indexLasted);
                    customIncreaseWindow.showWindow(v);
                }
                break;
            case R.id.tv_stock_increase_filter:
                type = "1";
                if (lockProcessConditions == null || lockProcessConditions.size() == 0)
                    return;
                // 已加载到列表
                if (tvFilter.isSelected()) {
                    tvFilter.setSelected(false);
                    bg_pop.setVisibility(View.GONE);
                    customIncreaseWindow.dismissWindow();
                } else {
                    tvFilter.setSelected(true);
                    tvCondition.setSelected(false);
                    bg_pop.setVisibility(View.VISIBLE);
                    customIncreaseWindow.setWindowData(lockProcessConditions,indexProgress);
                    customIncreaseWindow.showWindow(v);
                }
                break;
        }
    }

    public void setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    @Override
    public void sendResult(IncreaseCoditionModel model,int index) {
        switch (type) {
            case "0":
                indexLasted = index;
                codeLasted = model.getCode();
                tvCondition.setText(model.getCodeName());
                break;
            case "1":
                indexProgress = index;
                tvFilter.setText(model.getCodeName());
                codeProgress = model.getCode();
                break;
        }
        // Any new pick restarts paging: page 1, scroll back to the top, and the footer stays
        // detached until a reply shows more than 8 rows.
        pageNum = 1;
        listView.smoothScrollToPosition(0);
        listView.removeFooterView(footer);
        requestIncreaseQuery(codeProgress, codeLasted);
        bg_pop.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss() {
        tvCondition.setSelected(false);
        tvFilter.setSelected(false);
        bg_pop.setVisibility(View.GONE);
    }
}
