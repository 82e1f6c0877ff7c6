/*
 * Search screen for live rooms and stocks. Each change to the input text fires an asynchronous
 * search, and doMessage routes the handler replies to the matching handler method. Tapping a row
 * opens its room or stock page. Tapping the row's child view follows the room or stock, or sends a
 * logged-out user to login with a refer code that depends on mIsFromIndexPage. A successful follow
 * reruns the current search, and mPendingSearchCount ensures only the reply to the last
 * outstanding request is drawn.
 */
package cn.ralrator.live.indexPage.searchLiveStock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.BasicActivity;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.statistics.QuickLoginRefer;
import cn.ralrator.live.util.AsyncUtils;
import cn.ralrator.live.util.JumpEnum;

import java.util.ArrayList;
import java.util.List;

public class SearchLiveStockActivity extends BasicActivity implements View.OnClickListener{

    private ImageView ivClearInput;
    private EditText etInput;
    private SearchLiveStockAdapter mAdapterSearchLiveStock;
    /**
     * Read from the toSearchLiveStockFromIndexPage extra, with a default of true; it only selects
     * which login refer codes are used.
     */
    private boolean mIsFromIndexPage = true;
    /**
     * Searches sent but not yet answered. requestSearch raises it, and dealWithSearchResult lowers
     * it without going below zero.
     */
    private int mPendingSearchCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_live_stock_activity);
        Intent intent = getIntent();
        mIsFromIndexPage = intent.getBooleanExtra("toSearchLiveStockFromIndexPage", true);

        // Must run before any text change, because the input's watcher uses the adapter that
        // initRecyclerView creates.
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reruns the search for text already in the box, so returning to the screen rebuilds the
        // list from a fresh reply.
        String input = etInput.getText().toString();
        if(!TextUtils.isEmpty(input)){
            requestSearch(input);
        }
        //统计页面打开
        CowboyAgent.pageOn("SEARCH", "0", "", "1");
    }


    @Override
    protected void onPause() {
        super.onPause();
        //统计页面关闭
        CowboyAgent.pageOff("SEARCH", "0", "", "1");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvCancelSearchLiveStock:
                onBackPressed();
                break;
            case R.id.ivClearInputSearchLiveStock:
                etInput.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void doMessage(Message msg) {
        if(msg.what == CowboyHandlerKey.SEARCH_LIVE_STOCK){
            dealWithSearchResult(msg.getData());
        }else if(msg.what == CowboyHandlerKey.STOCK_CONCERN){
            dealWithStockConcernResponse(msg.getData());
        }else if(msg.what == CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_ADD_HANDLER_KEY){
            dealWithLiveConcernResponse(msg.getData());
        }

    }

    private void initView(){
        TextView cancel = (TextView) findViewById(R.id.tvCancelSearchLiveStock);
        cancel.setOnClickListener(this);
        ivClearInput = (ImageView) findViewById(R.id.ivClearInputSearchLiveStock);
        ivClearInput.setOnClickListener(this);
        initSearchInput();
        initRecyclerView();

    }

    private void initSearchInput(){
        etInput = (EditText) findViewById(R.id.etInputSearchLiveStock);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = TextUtils.isEmpty(s.toString());
                ivClearInput.setVisibility(isEmpty ? View.INVISIBLE: View.VISIBLE);
                // Clearing the box drops the rows and shows the empty view directly, without a
                // request. Replies still due are then ignored because the input is empty.
                if(isEmpty){
                    //数据清空
                    mAdapterSearchLiveStock.setNewData(new ArrayList<>());
                    mAdapterSearchLiveStock.getEmptyView().setVisibility(View.VISIBLE);
                }else {
                    // Every non-empty edit sends its own request; typing "abc" sends three, and
                    // the pending counter decides which reply is shown.
                    mAdapterSearchLiveStock.getEmptyView().setVisibility(View.INVISIBLE);
                    //请求数据
                    requestSearch(s.toString());
                }
            }
        });
    }


    private void initRecyclerView() {

        mAdapterSearchLiveStock = new SearchLiveStockAdapter(getRequestManager(), new ArrayList<>());

        LinearLayout llSearchLiveStock = (LinearLayout) findViewById(R.id.llSearchLiveStock);
        // Inflated against llSearchLiveStock for its layout params but not attached (false),
        // because the adapter places it.
        mAdapterSearchLiveStock.setEmptyView(getLayoutInflater().inflate(R.layout.search_live_stock_no_data, llSearchLiveStock, false));
        //条目整体点击事件监听
        mAdapterSearchLiveStock.setOnItemClickListener((adapter, view, position) -> {
            // A row with a roomId opens the live room even if it also has a stock code. Only rows
            // without one fall through to the stock page, and a row with neither does nothing.
            SearchLiveStockModel model = (SearchLiveStockModel) mAdapterSearchLiveStock.getData().get(position);
            if(!TextUtils.isEmpty(model.getRoomId())){
                JumpEnum.INSTANCE.goLiveAct(model.getRoomId());
                UmengStatistics(ClickEnum.index_search_live_room);
                return;
            }
            if(!TextUtils.isEmpty(model.getStockCode())){
                JumpEnum.INSTANCE.goStockInfoAct(model.getStockCode(), model.getStockName());
                UmengStatistics(ClickEnum.index_search_stock);
            }
        });
        //条目内部子view点击事件监听（关注点击）
        mAdapterSearchLiveStock.setOnItemChildClickListener((adapter, view, position) -> {
            // A logged-in user sends a follow for the room, or for the stock when there is no
            // roomId; only the stock follow is logged to statistics.
            if(CowboySetting.IS_LOGIN){
                SearchLiveStockModel model = (SearchLiveStockModel) mAdapterSearchLiveStock.getData().get(position);
                if(!TextUtils.isEmpty(model.getRoomId())){
                    AsyncUtils.INSTANCE.asyncLiveConcern(handler, model.getRoomId());
                }else if(!TextUtils.isEmpty(model.getStockCode())){
                    AsyncUtils.INSTANCE.asyncStockConcern(handler, model.getStockCode());
                    UmengStatistics(ClickEnum.searchStockAdd);
                }
            }else{
                // A logged-out user goes to login. Any row without a roomId uses the stock refer
                // code, and mIsFromIndexPage chooses between the index and live refer pair.
                SearchLiveStockModel model = (SearchLiveStockModel) mAdapterSearchLiveStock.getData().get(position);
                if(!TextUtils.isEmpty(model.getRoomId())){
                    JumpEnum.INSTANCE.goLoginActWithRefer(mIsFromIndexPage ? QuickLoginRefer.INDEX_SEARCH_LIVE_CONCERN : QuickLoginRefer.LIVE_SEARCH_LIVE_CONCERN);
                }else{
                    JumpEnum.INSTANCE.goLoginActWithRefer(mIsFromIndexPage ? QuickLoginRefer.INDEX_SEARCH_STOCK_CONCERN : QuickLoginRefer.LIVE_SEARCH_STOCK_CONCERN);
                }
            }
        });

        RecyclerView rvSearchLiveStock = (RecyclerView) findViewById(R.id.rvSearchLiveStock);
        rvSearchLiveStock.setLayoutManager(new LinearLayoutManager(this));
        rvSearchLiveStock.setHasFixedSize(true);
        rvSearchLiveStock.setAdapter(mAdapterSearchLiveStock);
    }


    private void dealWithStockConcernResponse(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");

        // Status "10000" is treated as success, and the current text is searched again; statusInfo
        // is toasted in both cases.
        if ("10000".equals(status)) {
            requestSearch(etInput.getText().toString());
        }
        showToast(statusInfo);
    }

    private void requestSearch(String input){
        mPendingSearchCount++;
        AsyncUtils.INSTANCE.asyncSearchLiveStock(handler, input);
    }

    private void dealWithSearchResult(Bundle bundle){
        // For example, typing "a" then "ab" raises the count to 2. The first reply lowers it to 1
        // and is dropped; the second lowers it to 0 and is drawn. Dropped replies show no toast,
        // even on error.
        if(mPendingSearchCount > 0){
            mPendingSearchCount--;
        }
        if(mPendingSearchCount > 0 || TextUtils.isEmpty(etInput.getText().toString())){
            return;
        }
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if("10000".equals(status)){
            SearchLiveStockResponse result = bundle.getParcelable("response");
            if(result != null){
                List<SearchLiveStockModel> roomList = result.getRoomList();
                List<SearchLiveStockModel> stockList = result.getStockList();

                List<SearchLiveStockModel> models = new ArrayList<>();
                // Rooms come first and stocks after, and the first element of each non-empty list
                // is flagged as head. For example, 2 rooms and 3 stocks give 5 rows with heads at
                // positions 0 and 2.
                if(roomList != null && !roomList.isEmpty()){
                    roomList.get(0).setHead(true);
                    models.addAll(roomList);
                }
                if(stockList != null && !stockList.isEmpty()){
                    stockList.get(0).setHead(true);
                    models.addAll(stockList);
                }
                mAdapterSearchLiveStock.setNewData(models);
            }
        }else{
            showToast(statusInfo);
        }
    }

    private void dealWithLiveConcernResponse(Bundle bundle){
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // The room follow reply counts as success on "1200", unlike the "10000" checked for stocks
        // and searches. On success the current text is searched again, and statusInfo is toasted
        // either way.
        if ("1200".equals(status)) {
            requestSearch(etInput.getText().toString());
        }
        showToast(statusInfo);
    }

}
