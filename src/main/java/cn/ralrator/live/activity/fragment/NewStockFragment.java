/*
 * Shows a list of newly issued stocks for one type, under a header row whose column titles come
 * from the caller. getInstance stores the type and titles as arguments, onCreate reads them back,
 * and onCreateView builds the header and list before fetching data. Loading is lazy: a
 * NewStockAsyncTask starts when the view is created while the page is already visible, or later
 * when setUserVisibleHint reports it visible. Results come back through the handler to doMessage,
 * which switches between the list and a no-network or no-data layout. Tapping a row opens the
 * purchase detail screen for its stock code.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.PurchaseDetailActivity;
import cn.ralrator.live.adapter.NewStockAdapter;
import cn.ralrator.live.asyncTask.NewStockAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.NewStockModel;
import cn.ralrator.live.protocol.to.NewStockResponse;

import java.util.ArrayList;

public class NewStockFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    /**
     * Type sent to NewStockAsyncTask and passed to the adapter.
     */
    private String type;
    private ListView stock_lv;
    private NewStockAdapter mAdapter;

    //加载无数据布局
    private TextView tv_loading_result;
    private ImageView iv_loading_result;
    private LinearLayout ll_loading_result;
    /**
     * Header column titles; initView builds one TextView per entry.
     */
    private String[] strs;
    private LinearLayout ll_header;



    /**
     * Create the fragment through this factory: onCreate reads type and strs from these arguments,
     * and initView needs strs to be non-null.
     */
    public static NewStockFragment getInstance(String type,String[] strs){
        NewStockFragment fragment=new NewStockFragment();
        Bundle bundle=new Bundle();
        bundle.putString("type",type);
        bundle.putStringArray("strs",strs);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was made without getInstance, which makes
        // the next line throw.
        Bundle bundle=getArguments();
        type=bundle.getString("type");
        strs=bundle.getStringArray("strs");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_new_stock,container,false);
        initView(view);
        // Covers a page that is already visible when its view is created; setUserVisibleHint could
        // not load earlier because isVisible was still false.
        if (getUserVisibleHint()){
            getDataFromService();
        }
        return view;
    }

    private void initView(View view) {
         ll_header=view.findViewById(R.id.ll_header);
         if(null!=ll_header){
             // Removes any children the layout already holds, so the header contains only the
             // columns built below.
             ll_header.removeAllViews();
         }

        for (int i=0;i<strs.length;i++){
            TextView tv=new TextView(mActivity);
            LinearLayout.LayoutParams params= null;
            // Column 2 is narrower, weight 0.8 against 1.5 for the others, with a left margin;
            // with four titles the weights total 5.3, so column 2 gets about 15% of the spare
            // width and each other column about 28%.
            if (i==2){
                params = new LinearLayout.LayoutParams(0, getPx(36),0.8f);
                params.setMargins(getPx(10),0,0,0);
            }else {
                params = new LinearLayout.LayoutParams(0, getPx(36),1.5f);
                params.setMargins(0,0,0,0);
            }

            tv.setLayoutParams(params);

            // Columns 2 and 3 are right-aligned; the rest keep left alignment, all centred
            // vertically.
            if(i==2||i==3){
                tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            }else {
                tv.setGravity(Gravity.CENTER_VERTICAL);
            }

            tv.setTextColor(Color.parseColor("#666666"));
            tv.setTextSize(12);
            tv.setText(strs[i]);
            ll_header.addView(tv);
        }

        stock_lv = view.findViewById(R.id.stock_lv);
        // The adapter is recreated with each view, so rows appear only after the next successful
        // reply.
        mAdapter=new NewStockAdapter(mActivity,type);
        stock_lv.setAdapter(mAdapter);
        stock_lv.setOnItemClickListener(this);

        //没有数据布局
        ll_loading_result =view.findViewById(R.id.ll_loading_result);
        tv_loading_result =view.findViewById(R.id.tv_loading_result);
        iv_loading_result = view.findViewById(R.id.iv_loading_result);
    }

    //实现懒加载
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible is true only once the fragment is added with its view shown, so a hint that
        // arrives before onCreateView is skipped and left to the check there; each later return to
        // this page starts a fresh request.
        if (isVisibleToUser&&isVisible()){
            getDataFromService();
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are read through the AdapterView, so the position maps to whatever NewStockAdapter
        // returns; null items are ignored.
        NewStockModel item= (NewStockModel) parent.getItemAtPosition(position);
        if (null!=item){
            String stockCode = item.getStockCode();
            Intent intent = new Intent(mActivity, PurchaseDetailActivity.class);
            intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
            mActivity.startActivity(intent);
        }
    }

    /**
     * 获取申购数据
     */
    private void getDataFromService() {
        // A new task for each call, given the type and the handler whose messages reach doMessage.
        NewStockAsyncTask asyncTask=new NewStockAsyncTask();
        asyncTask.setType(type);
        asyncTask.setHandler(handler);
        asyncTask.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();

        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // A null status is shown as no network: the list and header hide, and the result layout
        // shows the no-network image and text.
        if (status == null) {
            stock_lv.setVisibility(View.GONE);
            ll_header.setVisibility(View.GONE);
            ll_loading_result.setVisibility(View.VISIBLE);
            iv_loading_result.setImageResource(R.drawable.no_network);
            tv_loading_result.setText(getString(R.string.no_network));
            return;
        } else {
            if (msg.what == CowboyHandlerKey.NEW_STOCK_HANDLER_KEY) {
                NewStockResponse response = bundle.getParcelable("response");
                if (response != null) {
                    // "10000" is the success code; any other status, and a null response, leave
                    // the views unchanged.
                    if ("10000".equals(status)) {
                        ArrayList<NewStockModel> list = response.getIpoData();
                        // An empty or missing list shows the no-data state; otherwise the list and
                        // header are shown again, undoing an earlier no-network or no-data state.
                        if (null == list || list.size() == 0) {
                            stock_lv.setVisibility(View.GONE);
                            ll_header.setVisibility(View.GONE);
                            ll_loading_result.setVisibility(View.VISIBLE);
                            iv_loading_result.setImageResource(R.drawable.no_data);
                            tv_loading_result.setText(getString(R.string.noData));
                        } else {
                            stock_lv.setVisibility(View.VISIBLE);
                            mAdapter.setList(list);
                            ll_loading_result.setVisibility(View.GONE);
                            ll_header.setVisibility(View.VISIBLE);

                        }
                    }
                }
            }
        }
    }
}
