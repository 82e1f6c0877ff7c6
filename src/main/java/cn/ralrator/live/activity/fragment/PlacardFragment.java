/*
 * Shows a stock's announcements in one list and its important matters in a second list, both
 * filled from one async request. setData supplies the stock before the view exists. onCreateView
 * builds both lists and the stockInfo label, and lazyOnceLoad starts the request with this
 * fragment's handler. The reply comes back through doMessage, which hides the spinner and passes a
 * successful first-page response to setInfoData. setInfoData fills the adapters and toggles the
 * empty text, the notice block and the "check more" button. Tapping an announcement, the notice
 * block or the button opens another screen that receives the stock code and label.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.ImportantMatterActivity;
import cn.ralrator.live.activity.NewsDetailActivity;
import cn.ralrator.live.activity.PostListActivity;
import cn.ralrator.live.adapter.PlacardAdapter;
import cn.ralrator.live.adapter.PostAdapter;
import cn.ralrator.live.asyncTask.AnnounmentAyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.model.AnnounmentModel;
import cn.ralrator.live.model.ImportMatterModel;
import cn.ralrator.live.protocol.to.AnnounmentResponse;

import java.util.ArrayList;
import java.util.List;

public class PlacardFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Starts empty for the first request; after a load it holds the detail id of the last
     * announcement received.
     */
    private String minId = "";
    /**
     * Backing list handed to postAdapter; it is cleared and refilled on each first-page response
     * rather than replaced by a new list.
     */
    private List<AnnounmentModel> allList = new ArrayList<>();
    private String stockCode = "";
    private String stockCodeShow = "";
    private String stockName;
    private String stockInfo;
    private PlacardAdapter placardAdapter;
    private RelativeLayout layout_placard_notice;
    private TextView btn_check_more;
    private LinearLayout ll_placard_ads;
    private LinearLayout ll_placard_notice;
    private ProgressBar placard_progress;
    private TextView tv_nodata;

    private PostAdapter postAdapter;

    /**
     * Sets only code and name; stockCodeShow keeps whatever setData last stored, and the label is
     * built from both in onCreateView.
     */
    public void setStockInfo(String stockCode, String stockName){
        this.stockCode = stockCode;
        this.stockName = stockName;
    }

    /**
     * Must run before onCreateView, because stockInfo is built there only once; with no call at
     * all the label reads "null()", since stockName is still null and stockCodeShow is empty.
     */
    public void setData(String stockCode,String stockName,String stockCodeShow) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.stockCodeShow = stockCodeShow;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View subView = inflater.inflate(R.layout.placard_tab_layout, container, false);
        initView(subView);
        // Built once from name and display code, e.g. "Foo" and "600000" give "Foo(600000)";
        // setData calls made after this do not change it.
        stockInfo = stockName + "(" +stockCodeShow + ")";
        return subView;
    }

    @Override
    protected void lazyOnceLoad() {
        super.lazyOnceLoad();
        // minId is still "" here, so the first request carries an empty min id.
        getInfoData(minId);
    }

    /**
     * Looks up the views and wires both click targets to onClick. It sets up two lists with nested
     * scrolling turned off: lv_important for important matters, and lv_placard for announcements,
     * with a divider and an item-click callback.
     */
    private void initView(View view){

        layout_placard_notice = view.findViewById(R.id.layout_placard_notice);
        layout_placard_notice.setOnClickListener(this);

        btn_check_more = view.findViewById(R.id.btn_check_more);
        btn_check_more.setOnClickListener(this);

        ll_placard_ads = view.findViewById(R.id.ll_placard_ads);
        ll_placard_notice = view.findViewById(R.id.ll_placard_notice);
        placard_progress = view.findViewById(R.id.placard_progress);
        tv_nodata = view.findViewById(R.id.tv_nodata);

        RecyclerView lv_important = view.findViewById(R.id.lv_important);
        lv_important.setNestedScrollingEnabled(false);
        lv_important.setHasFixedSize(true);
        /*设置item增加、移除动画*/
        lv_important.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(mActivity);
        lv_important.setLayoutManager(linearlayoutmanager);
        placardAdapter = new PlacardAdapter(mActivity);
        lv_important.setAdapter(placardAdapter);


        RecyclerView recyclerView = view.findViewById(R.id.lv_placard);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, 1, 1,R.color.column_divider_color,false,0,0,false));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        postAdapter = new PostAdapter(mActivity);
        recyclerView.setAdapter(postAdapter);

        // Tapping an announcement opens the detail screen with its detail id, the placard title
        // and the stock label.
        postAdapter.setOnClickItemListener(new PostAdapter.OnClickItemListener() {
            @Override
            public void onClictItem(AnnounmentModel announmentModel) {
                Intent intent = new Intent(mActivity,NewsDetailActivity.class);
                intent.putExtra("newsId",announmentModel.getDetailId());
                intent.putExtra("title",mContext.getString(R.string.placard));
                intent.putExtra("stockInfo",stockInfo);
                startActivity(intent);
            }
        });
    }

    /**
     * Both targets pass stockCode. The announcement list also gets the label, while the
     * important-matter screen gets the bare stock name. Other view ids do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_check_more:
                intent.setClass(mActivity, PostListActivity.class);
                intent.putExtra("stockCode", stockCode);
                intent.putExtra("stockInfo", stockInfo);
                startActivity(intent);
                break;
            case R.id.layout_placard_notice:
                intent.setClass(mActivity, ImportantMatterActivity.class);
                intent.putExtra("stockCode", stockCode);
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the spinner before starting the task. The task reports back through this fragment's
     * handler, and doMessage hides the spinner again for every reply.
     */
    private void getInfoData(String minId) {
        placard_progress.setVisibility(View.VISIBLE);
        AnnounmentAyncTask announmentAyncTask = new AnnounmentAyncTask();
        announmentAyncTask.setStockCode(stockCode);
        announmentAyncTask.setMinId(minId);
        announmentAyncTask.setUrl("https://f10.example/company/announment");
        announmentAyncTask.setHandler(handler);
        announmentAyncTask.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle data = msg.getData();
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        // Hidden before any check, so the spinner never stays up after a reply, even on error.
        placard_progress.setVisibility(View.GONE);
        // A missing status is treated as a connection failure and nothing else in the bundle is
        // read.
        if (status == null) {
            showToast(R.string.tip_connect_io_exception);
            return;
        }
        // Both keys are handled the same way here: "10000" counts as success, any other status
        // shows statusInfo, and a null response is dropped without a message.
        if (msg.what == CowboyHandlerKey.F10_ANNOUNMENT_HANDLER_KEY) {
            AnnounmentResponse response = data.getParcelable("response");
            if (response != null) {
                if ("10000".equals(status)) {
                    setInfoData(msg.what, response);
                } else {
                    showToast(statusInfo);
                }
            }
        } else if (msg.what == CowboyHandlerKey.F10_ANNOUNMENT_MORE_HANDLER_KEY) {
            AnnounmentResponse response = data.getParcelable("response");
            if (response != null) {
                if ("10000".equals(status)) {
                    setInfoData(msg.what, response);
                } else {
                    showToast(statusInfo);
                }
            }
        }
    }

    /**
     * Acts only for the first-page key; a reply under the more key reaches here but changes
     * nothing. Announcements are handled first, then important matters.
     */
    private void setInfoData(int handlerKey, AnnounmentResponse response) {
        List<ImportMatterModel> importMatter = response.getImportMatter();
        List<AnnounmentModel> announment = response.getAnnounment();
        if (handlerKey == CowboyHandlerKey.F10_ANNOUNMENT_HANDLER_KEY) {
            allList.clear();
            // The empty text appears only when both lists are null or empty; one non-empty list is
            // enough to hide it.
            if (importMatter == null || importMatter.size() == 0) {
                if(announment == null || announment.size() == 0){
                    tv_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(mActivity.getString(R.string.empty_post));
                } else {
                    tv_nodata.setVisibility(View.GONE);
                }
            }else {
                tv_nodata.setVisibility(View.GONE);
            }

            // The last item's detail id becomes minId. The "check more" button shows with 20 or
            // more items and hides with 19 or fewer; e.g. 25 items show it, 12 hide it.
            if (announment != null && announment.size() != 0) {
                ll_placard_ads.setVisibility(View.VISIBLE);
                minId = String.valueOf(announment
                        .get(announment.size() - 1).getDetailId());
                allList.addAll(announment);
                postAdapter.setList(allList, false);
                btn_check_more.setVisibility(announment.size() >= 20 ? View.VISIBLE
                        : View.GONE);
            }
            // Runs whether or not announcements arrived, so the list redraws after allList was
            // cleared above.
            postAdapter.notifyDataSetChanged();

            // With no important matters only the clickable notice block is hidden;
            // ll_placard_notice keeps its current visibility.
            if (importMatter != null && importMatter.size() != 0) {
                ll_placard_notice.setVisibility(View.VISIBLE);
                layout_placard_notice.setVisibility(View.VISIBLE);
                placardAdapter.setList(importMatter);
                placardAdapter.notifyDataSetChanged();
            } else {
                layout_placard_notice.setVisibility(View.GONE);
            }
        }
    }

}
