/*
 * Shows a company's main financial indexes for one stock, read from intent extras, in a vertical
 * RecyclerView. A radio group picks the index kind, and each change calls requestService with type
 * "1", "2" or "3", which starts MainIndexAsyncTask with the stock code. The task reports back
 * through the shared handler to doMessage. On success doMessage rebuilds mainIndexList as up to
 * three sections (by date, quarter and year) and hands it to the adapter.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.MainIndexAdapter;
import cn.ralrator.live.asyncTask.MainIndexAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.ColumnEntity;
import cn.ralrator.live.model.MainIndexModel;
import cn.ralrator.live.protocol.to.MainIndexResponse;

import java.util.ArrayList;

public class CompanyIndexActivity extends BasicActivity implements RadioGroup.OnCheckedChangeListener {

    private String stockCode = "";
    private String stockName;
    /**
     * Display copy of the stock code for the title; onCreate sets it to the same extra value as
     * stockCode.
     */
    private String stockCodeShow = "";
    /**
     * Shared list that doMessage clears and refills on each successful reply before passing it to
     * the adapter.
     */
    private ArrayList<MainIndexModel> mainIndexList = new ArrayList<>();
    private MainIndexAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_index);
        Intent intent = getIntent();
        stockCodeShow =  stockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE);
        stockName = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME);

        initToolbar();
        initView();
        initRecyclerView();
        // The first load uses type "1", the same type the net-profit radio button requests, so
        // data appears before any selection change.
        requestService("1");
    }

    private void initToolbar() {
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(stockName+"(" + stockCodeShow +")-" +getString(R.string.f10_company_index));


        ImageView back = (ImageView) this.findViewById(R.id.toolbar_img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.main_index_recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setHasFixedSize(true);
        adapter = new MainIndexAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Each call starts a new task; replies come back in doMessage under MAIN_INDEX_HANDLER_KEY.
     */
    private void requestService(String indexType){
        MainIndexAsyncTask asyncTask = new MainIndexAsyncTask();
        asyncTask.setHandler(handler);//绑定异步处理函数
        asyncTask.setStockCode(stockCode);
        asyncTask.setIndexType(indexType);
        asyncTask.execute();
    }


    private void initView() {
        RadioGroup radioGroup = this.findViewById(R.id.rg_company_index);
        radioGroup.setOnCheckedChangeListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    private void finishActivity() {
        this.finish();

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
        // Checked ids other than the three listed request nothing.
        switch (checkId){
            case R.id.rb_company_netProfit:
                requestService("1");
                break;

            case R.id.rb_company_eps:
                requestService("2");
                break;

            case R.id.rb_company_operationRevenue:
                requestService("3");
                break;
        }

    }


    @Override
    protected void doMessage(Message msg) {//执行结果
        Bundle data = msg.getData();
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        // A null status empties mainIndexList and shows no message.
        if (status == null) {
            mainIndexList.clear();
        }else{
            if (msg.what == CowboyHandlerKey.MAIN_INDEX_HANDLER_KEY){
                MainIndexResponse mainIndexResponse = data.getParcelable("response");
                if (mainIndexResponse != null){
                    if ("10000".equals(status)){

                        // The list is cleared before rebuilding so sections from the previous
                        // index type do not remain.
                        mainIndexList.clear();
                        // Sections are added in date, quarter, year order with types 1, 2 and 3,
                        // and a null or empty group is skipped. For example, with an empty quarter
                        // group the list becomes [type 1, type 3].
                        ArrayList<ColumnEntity> dayArrayList = mainIndexResponse.getByDate();
                        if (null!=dayArrayList && dayArrayList.size()>0){
                            MainIndexModel mainIndexModel = new MainIndexModel();
                            mainIndexModel.setType(1);
                            mainIndexModel.setIndexItem(dayArrayList);
                            mainIndexList.add(mainIndexModel);

                        }
                        ArrayList<ColumnEntity> quarterArrayList = mainIndexResponse.getByQtr();
                        if (null!=quarterArrayList && quarterArrayList.size()>0){
                            MainIndexModel mainIndexModel = new MainIndexModel();
                            mainIndexModel.setType(2);
                            mainIndexModel.setIndexItem(quarterArrayList);
                            mainIndexList.add(mainIndexModel);

                        }

                        ArrayList<ColumnEntity> yearArrayList = mainIndexResponse.getByYear();
                        if (null!=yearArrayList && yearArrayList.size()>0){
                            MainIndexModel mainIndexModel = new MainIndexModel();
                            mainIndexModel.setType(3);
                            mainIndexModel.setIndexItem(yearArrayList);
                            mainIndexList.add(mainIndexModel);
                        }

                        // The adapter is given the rebuilt list and refreshed only on status
                        // "10000"; other statuses keep the old list and show statusInfo.
                        adapter.setMainIndexList(mainIndexList);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(statusInfo);
                    }
                }
            }
        }
    }

}
