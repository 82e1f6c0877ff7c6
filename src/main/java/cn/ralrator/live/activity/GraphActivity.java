/*
 * Shows how stocks split between rising and falling. Three bar segments get layout weights from
 * the rise ratio, the fall ratio and the remainder to 100, and a 4-column grid lists the
 * distribution buckets. requestGraph runs on every onResume, and doMessage passes
 * GRAPH_HANDLER_KEY replies to dealWithChangeDistribution. That method fills the bar and grid on
 * status 10000, or shows a placeholder image and text otherwise. Tapping a grid cell opens
 * GraphDetailActivity for that bucket, and the toolbar's menu action opens a description page in
 * an H5 screen.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.GraphAdapter;
import cn.ralrator.live.asyncTask.GraphAsyncTask;
import cn.ralrator.live.customview.GridSpacingItemDecoration;
import cn.ralrator.live.model.GraphBarPoint;
import cn.ralrator.live.model.GraphModel;
import cn.ralrator.live.protocol.to.GraphResponse;
import cn.ralrator.live.util.CowboyMathUtil;

import java.util.ArrayList;

/**
 *涨跌分布布局
 */
public class GraphActivity extends BasicActivity implements Toolbar.OnMenuItemClickListener{

    /**
     * Side-by-side segments in a LinearLayout. Each gets width 0 and a weight, so its width is its
     * share of the total weight.
     */
    private View view_change_up, view_change_center, view_change_down;
    private TextView tv_change_up, tv_change_down;
    private LinearLayout ll_loading_result;
    private TextView tv_loading_result;
    private ImageView iv_loading_result;
    private RecyclerView recyclerView;
    private GraphAdapter graphAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is made here rather than in onCreate, so the data is fetched again each time
        // the screen returns to the foreground.
        requestGraph();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        initToolbar();
        view_change_up = findViewById(R.id.view_change_up);
        view_change_center = findViewById(R.id.view_change_center);
        view_change_down = findViewById(R.id.view_change_down);
        tv_change_up = findViewById(R.id.tv_change_up);
        tv_change_down = findViewById(R.id.tv_change_down);
        ll_loading_result = findViewById(R.id.ll_loading_result);
        tv_loading_result = findViewById(R.id.tv_loading_result);
        iv_loading_result = findViewById(R.id.iv_loading_result);
        initRecyleView();
    }

    /**
     * 初始化ToolBar
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setTitle(R.string.stock_raise_fall);
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Hiding getItem(0) assumes the search action is the first item in this menu resource.
        toolbar.inflateMenu(R.menu.search_act);
        // 隐藏搜索框
        MenuItem searchItem = toolbar.getMenu().getItem(0);
        searchItem.setVisible(false);
        // 跳转事件
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyleView() {
        recyclerView = findViewById(R.id.rv_Graph);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        int spacing = getPx(16);
        // The decoration is given the same span count, 4, as the GridLayoutManager.
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(4, spacing, true);
        recyclerView.addItemDecoration(gridSpacingItemDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        graphAdapter = new GraphAdapter(this);
        recyclerView.setAdapter(graphAdapter);
        graphAdapter.setListener(new GraphAdapter.OnItemClickListener() {
            @Override
            public void sendResult(GraphBarPoint point) {
                // The bucket's name becomes the detail screen's title, and its distribution value
                // is passed as "type".
                Intent intent=new Intent(GraphActivity.this,GraphDetailActivity.class);
                intent.putExtra("title", point.getTypeName());
                intent.putExtra("type", point.getChgratioDistribution());
                startActivity(intent);
            }
        });
    }

    /**
     * 请求数据
     */
    private void requestGraph() {
        GraphAsyncTask task = new GraphAsyncTask(handler, "https://f10.stockapp.example/quotation/distribution");
        task.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (msg.what == CowboyHandlerKey.GRAPH_HANDLER_KEY) {
            dealWithChangeDistribution(bundle);
        }
    }

    /**
     * 处理服务器返回数据
     */
    private void dealWithChangeDistribution(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if ("10000".equals(status)) {
            GraphResponse response = bundle.getParcelable("response");
            // Stays 0 when rise data is missing, so the middle segment then takes 100 minus the
            // fall ratio.
            double raisRatioValue=0f;
            if (response != null) {
                GraphModel model = response.getGraphList();
                if (model != null) {
                    String fallStocks = model.getFallTotal();
                    String raisStocks = model.getRaisTotal();
                    String fallRatio = model.getFallRation();
                    String raisRatio = model.getRaisRatio();
                    if(!TextUtils.isEmpty(raisStocks)&&!TextUtils.isEmpty(raisRatio)){
                        raisRatioValue = Double.parseDouble(raisRatio);
                        // The weight uses the raw ratio string, and only the text is formatted to
                        // 2 places. Example: "35.5" gives weight 35.5.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, Float.parseFloat(raisRatio));
                        raisRatio=CowboyMathUtil.num2formate2(Double.parseDouble(raisRatio),2);
                        tv_change_up.setText(getStrFormat(R.string.stock_rais, raisStocks, raisRatio));
                        view_change_up.setLayoutParams(params);
                    }
                    if(!TextUtils.isEmpty(fallStocks)&&!TextUtils.isEmpty(fallRatio)){
                        double fallRatioValue = Double.parseDouble(fallRatio);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, Float.parseFloat(fallRatio));
                        fallRatio=CowboyMathUtil.num2formate2(Double.parseDouble(fallRatio),2);
                        tv_change_down.setText(getStrFormat(R.string.stock_fall, fallStocks, fallRatio));
                        view_change_down.setLayoutParams(params);
                        // The middle segment fills the remainder. With rise 35.5 and fall 40.2,
                        // its weight is 100 - 75.7 = 24.3. It is only resized when fall data is
                        // present.
                        LinearLayout.LayoutParams paramCenter = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) (100-(raisRatioValue+fallRatioValue)));
                        view_change_center.setLayoutParams(paramCenter);
                    }
                }
                // The distribution list is read even when the graph model is null, so the grid can
                // still fill without the bar.
                ArrayList<GraphBarPoint> graphList=response.getDstributionList();
                if(graphList==null||graphList.size()==0){
                    recyclerView.setVisibility(View.GONE);
                    ll_loading_result.setVisibility(View.VISIBLE);
                    iv_loading_result.setImageResource(R.drawable.no_data);
                    tv_loading_result.setText(getString(R.string.noData));
                }else {
                    graphAdapter.setList(graphList);
                    recyclerView.setVisibility(View.VISIBLE);
                    ll_loading_result.setVisibility(View.GONE);
                }
            } else {
                // A success status with no response body shows the load-failed placeholder.
                recyclerView.setVisibility(View.GONE);
                ll_loading_result.setVisibility(View.VISIBLE);
                iv_loading_result.setImageResource(R.drawable.load_failed);
                tv_loading_result.setText(getString(R.string.load_failed));
            }
        } else {
            // Any other status shows its info as a toast and shows the no-network placeholder in
            // place of the grid.
            showToast(statusInfo);
            recyclerView.setVisibility(View.GONE);
            ll_loading_result.setVisibility(View.VISIBLE);
            iv_loading_result.setImageResource(R.drawable.no_network);
            tv_loading_result.setText(getString(R.string.no_network));

        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_desc_activity) {
            String url = "https://mact.stockapp.example/app/hui/2017/HU-1110/zhangDieFenBuShuoMing.html";
            openH5Act(url, false);
        }
        return false;
    }
}
