/*
 * Loads the daily review list and shows it in a RecyclerView, or shows a no-data image when
 * nothing comes back. requestDailyList starts an AlphaDailyAsyncTask on the inherited handler and
 * shows the loading view. doMessage then hides it and passes the parsed response to
 * setDailyResponse. The isRefresh flag limits loads to the first visible show, or to after
 * setRefresh(true).
 */
package cn.ralrator.live.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.AlphaDailyAdapter;
import cn.ralrator.live.asyncTask.AlphaDailyAsyncTask;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.model.AlphaDailyModel;
import cn.ralrator.live.protocol.to.AlphaDailyResponse;

import java.util.ArrayList;

public class AlphaDailyReviewFragment extends BaseFragment {

    /**
     * Starts true so the first visible show loads. Each load clears it, and setRefresh sets it
     * again.
     */
    private boolean isRefresh = true;

    private View root;
    private Context context;
    private LoadingView loadingView;
    private ImageView ivNoData;
    private AlphaDailyAdapter dailyAdapter;

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_alpha_daily_review, container, false);
        context = getContext();
        initRecyclerView();
        return root;
    }

    /**
     * This hook can run before onCreateView, which is why requestDailyList null-checks
     * loadingView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isRefresh) {
            requestDailyList();
            isRefresh = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && isRefresh) {
            requestDailyList();
            isRefresh = false;
        }
    }

    private void initRecyclerView() {
        loadingView = root.findViewById(R.id.lv_alpha_daily);
        ivNoData = root.findViewById(R.id.iv_no_data);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_daily_review);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                context,
                LinearLayoutManager.VERTICAL,
                R.drawable.shape_alpha_spider_divider));
        dailyAdapter = new AlphaDailyAdapter(context);
        recyclerView.setAdapter(dailyAdapter);
    }

    @Override
    protected void doMessage(Message msg) {
        // The loading view is hidden for every reply, including failures, before the status is
        // checked.
        loadingView.setVisibility(View.INVISIBLE);
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if (status == null) {
            Toast.makeText(context, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
        } else {
            // Any other message code, or any status other than "1200", shows statusInfo as a
            // toast. This includes a matching code with an error status.
            if (msg.what == CowboyHandlerKey.ALPHA_DAILY_REVIEW && "1200".equals(status)) {
                AlphaDailyResponse response = (AlphaDailyResponse) bundle.get("alpha_daily_review");
                setDailyResponse(response);
            } else {
                Toast.makeText(context, statusInfo, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A null response or an empty list shows the no-data image. In those cases the adapter keeps
     * its previous items.
     */
    private void setDailyResponse(AlphaDailyResponse response) {
        if (response == null) {
            ivNoData.setVisibility(View.VISIBLE);
            return;
        }
        ArrayList<AlphaDailyModel> models = response.getSqlDailyReviewList();
        if (models != null && !models.isEmpty()) {
            ivNoData.setVisibility(View.INVISIBLE);
            dailyAdapter.setDailyModels(models);
        } else {
            ivNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The loading view is shown only when the view already exists. A load started before
     * onCreateView runs without a spinner.
     */
    public void requestDailyList() {
        AlphaDailyAsyncTask asyncTask = new AlphaDailyAsyncTask();
        asyncTask.setHandler(handler);
        asyncTask.execute();

        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }
}
