/*
 * Shows news or research reports for one stock in a RecyclerView and opens details or the full
 * list from it. The caller sets the stock code, name and type through setData or setStockInfo
 * before the first load, since lazyOnceLoad reads stockCode and type to choose between the news
 * and report requests. getInfoData starts an AnnounmentAyncTask with this fragment's handler, and
 * doMessage hands a successful reply to setInfoData to refill allList and the adapter. Tapping an
 * item opens NewsDetailActivity, and the check-more button opens NewsListActivity with the same
 * title, code and display text.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.NewsDetailActivity;
import cn.ralrator.live.activity.NewsListActivity;
import cn.ralrator.live.adapter.NewsAdapter;
import cn.ralrator.live.asyncTask.AnnounmentAyncTask;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.model.AnnounmentModel;
import cn.ralrator.live.protocol.to.AnnounmentResponse;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯
 */
public class NewsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Display text "name(code)" built by setStockInfo and setData and sent to both the detail and
     * list screens.
     */
    private String mStockInfo;
    private ProgressBar news_progress;
    private TextView tv_nodata, btn_check_more;
    private NewsAdapter newsAdapter;
    /**
     * Backing list for the adapter, cleared and refilled on each successful reply.
     */
    private ArrayList<AnnounmentModel> allList = new ArrayList<>();

    /**
     * Compared with the news_title string to choose between news and reports.
     */
    private String type;

    /**
     * Detail id of the last item received, sent as minId with each request; empty before the first
     * reply.
     */
    private String minId = "";
    /**
     * Defaults to empty so lazyOnceLoad's startsWith check does not throw when no code was set;
     * passing null through a setter makes it throw.
     */
    private String stockCode = "";

    /**
     * Strips "zs" from the code for display: name "Index" with code "zs000001" gives
     * "Index(000001)". replace removes every "zs", not only a leading one, and an empty code gives
     * "Index()".
     */
    public void setStockInfo(String stockCode, String stockName) {
        this.stockCode = stockCode;
        this.mStockInfo = stockName + "(" + (!TextUtils.isEmpty(stockCode) ?
                ( stockCode.startsWith("zs") ? stockCode.replace("zs", "") : stockCode)  : "") + ")";
    }

    /**
     * Builds the same display text as setStockInfo, plus the type that selects news or reports.
     */
    public void setData(String stockCode, String stockName, String type) {
        this.stockCode = stockCode;
        this.mStockInfo = stockName + "(" + (!TextUtils.isEmpty(stockCode) ?
                ( stockCode.startsWith("zs") ? stockCode.replace("zs", "") : stockCode)  : "") + ")";
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_tab_layout, container, false);
        initView(view);
        initRecyleView(view);
        return view;
    }

    @Override
    protected void lazyOnceLoad() {
        super.lazyOnceLoad();
        // Codes starting with "zs" get no request, so nothing is loaded for them.
        if (!stockCode.startsWith("zs")) {
            // A type equal to the news_title string fetches company news; any other value,
            // including null, fetches reports.
            if (mContext.getString(R.string.news_title).equals(type)){
                getInfoData("https://f10.stockdata.example/company/news", minId);
            }else {
                getInfoData("https://f10.stockdata.example/company/report", minId);
            }
        }
    }

    private void initView(View view) {
        news_progress = view.findViewById(R.id.news_progress);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        btn_check_more = view.findViewById(R.id.btn_check_more);
        btn_check_more.setOnClickListener(this);
    }

    private void initRecyleView(View view) {
        RecyclerView recyleView_news = view.findViewById(R.id.recyleView_news);
        recyleView_news.setLayoutManager(new LinearLayoutManager(mActivity));
        recyleView_news.setHasFixedSize(true);
        newsAdapter = new NewsAdapter(mActivity);
        recyleView_news.setAdapter(newsAdapter);
        recyleView_news.setItemAnimator(new DefaultItemAnimator());
        RecycleViewDivider divider = new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, 1,
                R.color.line_color, true,
                Utils.dip2px(16), Utils.dip2px(16));
        recyleView_news.addItemDecoration(divider);
        newsAdapter.setOnItemClickListener(new NewsAdapter.OnClick() {
            @Override
            public void setOnItemClick(AnnounmentModel item) {
                Intent intent = new Intent();
                // A null item opens nothing; the detail screen gets the item's detail id, the type
                // as its title and the display text.
                if (null != item) {
                    intent.setClass(mActivity, NewsDetailActivity.class);
                    intent.putExtra("newsId", item.getDetailId());
                    intent.putExtra("title", type);
                    intent.putExtra("stockInfo", mStockInfo);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取公告资料
     */
    private void getInfoData(String url, String minId) {
        // The progress bar is hidden again at the start of doMessage, whatever the reply.
        news_progress.setVisibility(View.VISIBLE);
        AnnounmentAyncTask ayncTask = new AnnounmentAyncTask();
        ayncTask.setStockCode(stockCode);
        ayncTask.setUrl(url);
        ayncTask.setMinId(minId);
        ayncTask.setHandler(handler);
        ayncTask.execute();
        return;
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");

        // Hidden before any branch, so every reply, failures included, stops the spinner.
        news_progress.setVisibility(View.GONE);
        if (status == null) {
            showToast(R.string.tip_connect_io_exception);
            return;
        } else {
            if (msg.what == CowboyHandlerKey.F10_ANNOUNMENT_HANDLER_KEY) {
                AnnounmentResponse response = bundle.getParcelable("response");
                if (response != null) {
                    // "10000" is success; other codes show statusInfo as a toast, and a null
                    // response is ignored.
                    if ("10000".equals(status)) {
                        setInfoData(msg.what, response);
                    } else {
                        showToast(statusInfo);
                    }
                }
            }
        }
    }

    private void setInfoData(int typeCode, AnnounmentResponse response) {
        List<AnnounmentModel> list = response.getAnnounment();
        // Only the announcement key is handled; doMessage calls this only under that key, so the
        // check always passes from there.
        if (typeCode == CowboyHandlerKey.F10_ANNOUNMENT_HANDLER_KEY) {
            // Cleared first so an empty reply leaves allList empty.
            allList.clear();
            if (null != list && list.size() != 0) {
                // The last item's detail id becomes the next minId; items ending with id 812 set
                // minId to "812".
                minId = String.valueOf(list.get(list.size() - 1).getDetailId());
                allList.addAll(list);
                newsAdapter.setList(allList, false);

                tv_nodata.setVisibility(View.GONE);
                // Check-more appears only for a full page of at least 20 items: 20 items show it,
                // 19 hide it.
                btn_check_more.setVisibility(list.size() < 20 ? View.GONE : View.VISIBLE);
            } else {
                //没有数据
                tv_nodata.setVisibility(View.VISIBLE);
                // The empty text follows the same news-or-report choice as lazyOnceLoad.
                if (mContext.getString(R.string.news_title).equals(type)){
                    tv_nodata.setText(mActivity.getString(R.string.empty_news));
                }else {
                    tv_nodata.setText(mActivity.getString(R.string.empty_report));
                }
            }
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only btn_check_more registers this listener, so any click opens the full list with the
        // current title, code and display text.
        Intent intent = new Intent(mActivity, NewsListActivity.class);
        intent.putExtra("title", type);
        intent.putExtra("stockCode", stockCode);
        intent.putExtra("stockInfo", mStockInfo);
        startActivity(intent);
    }
}
