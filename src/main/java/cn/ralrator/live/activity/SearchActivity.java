/*
 * Implements a search screen where each edit of the search box starts a SearchAsyncTask, and the
 * matching stocks and live rooms are shown in two lists. Results from every background task come
 * back through the shared handler to doMessage, which picks the branch by msg.what. When
 * CowboySetting.VALID_ID is non-empty, onCreate also fetches the user's concerned stocks and
 * favourite rooms and hands their codes and ids to the two adapters as sets. After each successful
 * search, both lists are resized to fit all their rows, and setDataLayout switches between the
 * no-data panel and the result content.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.R;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.asyncTask.MyLiveRoomsAsyncTask;
import cn.ralrator.live.asyncTask.SearchAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.quotes.selectStocks.StockConcernListAsync;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.adapter.SearchLiveRoomListAdapter;
import cn.ralrator.live.adapter.SearchStockListAdapter;
import cn.ralrator.live.model.CollectionLiveRoom;
import cn.ralrator.live.model.Stock;
import cn.ralrator.live.protocol.to.MyLiveRoomCollectionsResponse;
import cn.ralrator.live.protocol.to.MyStockResponse;
import cn.ralrator.live.protocol.to.RoomDetailTo;
import cn.ralrator.live.protocol.to.SearchResponse;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Owns both result lists and their adapters, and the two sets of codes and ids that accumulate
 * across responses; it is also the click listener for the cancel text and the clear-text icon.
 */
public class SearchActivity extends BasicActivity implements View.OnClickListener {
    public static final String TAG = "SearchActivity";
    private ListView stockListView;
    private SearchStockListAdapter stockAdapter;

    private ListView liveRoomListView;
    private SearchLiveRoomListAdapter liveRoomAdapter;
    private EditText searchEd;
    /**
     * Stock codes gathered from the concern-list response; it is only added to, so codes from
     * repeated responses collapse into one entry.
     */
    private Set<String> concernedStockSet = new HashSet<String>();
    private LinearLayout searchNoData;
    private ScrollView scLayout;
    private ImageView deletContentImg;
    private LinearLayout searchStockLayout;
    private LinearLayout searchLiveRoomLayout;
    /**
     * Room ids from the favourite-rooms response, kept in a set so each id is stored once.
     */
    private Set<String> roomIds = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        stockListView = (ListView) findViewById(R.id.search_stock_listview);
        stockAdapter = new SearchStockListAdapter(this);
        stockListView.setAdapter(stockAdapter);
        stockListView.setOnItemClickListener(new StockItemClickListener());

        liveRoomListView = (ListView) findViewById(R.id.search_live_room_listview);
        liveRoomAdapter = new SearchLiveRoomListAdapter(this);
        liveRoomListView.setAdapter(liveRoomAdapter);
        liveRoomListView.setOnItemClickListener(new LiveRoomItemClickListener());
        TextView cancelTextView = (TextView) findViewById(R.id.cancel_id);
        cancelTextView.setOnClickListener(this);
        searchNoData = (LinearLayout) findViewById(R.id.search_nodata_layout);
        scLayout = (ScrollView) findViewById(R.id.search_content_sc);
        deletContentImg = (ImageView) findViewById(R.id.delete_content_img);
        searchStockLayout = (LinearLayout) findViewById(R.id.search_stock_layout);
        searchLiveRoomLayout = (LinearLayout) findViewById(R.id.search_live_room_layout);

        deletContentImg.setOnClickListener(this);


        searchEd = (EditText) findViewById(R.id.search_ed);

        // Only afterTextChanged does any work; the other two callbacks are empty because one
        // search per finished edit is enough.
        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text, so for an empty string it is
                // hidden.
                if(s==null){
                    return;
                }
                if(TextUtils.isEmpty(s.toString())){
                    deletContentImg.setVisibility(View.GONE);
                }else{
                    deletContentImg.setVisibility(View.VISIBLE);
                }
                // Every change, including clearing the box to "", starts a new task with the full
                // current text, and its result reaches doMessage under SEARCH_HANDLER_KEY.
                SearchAsyncTask searchTask = new SearchAsyncTask(handler);
                searchTask.setSearchContent(s.toString());
                searchTask.execute();
            }
        });
        // The concern and favourite requests are made only when VALID_ID is non-empty; otherwise
        // both sets stay empty.
        if (!TextUtils.isEmpty(CowboySetting.VALID_ID)) {
            requestServiceForMyConcernedStocks();
            requestFavLiveRoomService();
        }

    }

    
    /**
     * The result comes back to doMessage under STOCK_CONCERN_LIST.
     */
    private void requestServiceForMyConcernedStocks() {
        StockConcernListAsync request = new StockConcernListAsync(handler);
        request.execute();
    }

    /**
     * The result comes back to doMessage under MY_FAV_ROOM_ACTIVITY_QUERY_HANDLER_KEY.
     */
    protected void requestFavLiveRoomService() {
        MyLiveRoomsAsyncTask request = new MyLiveRoomsAsyncTask(handler);
        request.execute();
    }

    /**
     * Opens StockInfoActivity for the tapped stock, passing its code and name as extras.
     */
    private class StockItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // If no search has set a list yet, the tap is ignored; otherwise position indexes
            // straight into the adapter's list, so the list must match the rows on screen.
            if (stockAdapter.getStockList() != null) {
                MobclickAgent.onEvent(SearchActivity.this, ClickEnum.index_search_stock.getId());
                Stock stock = stockAdapter.getStockList().get(position);
                if (stock != null) {
                    stock.getStockCode();
                    Intent intent = new Intent();
                    intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stock.getStockCode());
                    intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME,stock.getStockName());
                    intent.setClass(SearchActivity.this, StockInfoActivity.class);
                    startActivity(intent);


                }
            }
        }

    }

    /**
     * Opens LiveActivity for the tapped room, passing its id under the "roomId" key.
     */
    private class LiveRoomItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (liveRoomAdapter.getRoomList() != null) {
                MobclickAgent.onEvent(SearchActivity.this, ClickEnum.index_search_live_room.getId());
                RoomDetailTo roomDetailTo = liveRoomAdapter.getRoomList().get(position);
                if (roomDetailTo != null) {
                    Intent intent = new Intent();
                    intent.setClass(SearchActivity.this, LiveActivity.class);
                    intent.putExtra("roomId", roomDetailTo.getRoomId());
                    startActivity(intent);
                }
            }
        }

    }

    /**
     * Handles every handler message; a null "status" is treated as a connection failure, and any
     * other status is acted on only when it equals "1200".
     */
    @Override
    protected void doMessage(Message msg) {
        super.doMessage(msg);
        Bundle bundle = msg.getData();

        String status = bundle.getString("status");
        bundle.getString("statusInfo");
        // This check comes before the msg.what branches, so a missing status shows the same toast
        // whatever request sent it.
        if (status == null) {
            Toast.makeText(this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            return;
        }
        // Favourite rooms: each room id is added to roomIds, and the whole set is passed to the
        // live-room adapter.
        if (msg.what == CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_QUERY_HANDLER_KEY) {
            MyLiveRoomCollectionsResponse favLiveRoomResponse = bundle.getParcelable("response");
            if (favLiveRoomResponse != null) {
                String code = status;
                if ("1200".equals(code)) {
                    List<CollectionLiveRoom> roomList = favLiveRoomResponse.getLiveRoomList();
                    // A null or empty room list leaves roomIds and the adapter as they were.
                    if (roomList != null && !roomList.isEmpty()) {
                        for (CollectionLiveRoom room : roomList) {
                            roomIds.add(room.getRoomId());
                        }
                        liveRoomAdapter.setRoomIds(roomIds);
                    }
                }
            }
        }
        else if (msg.what == CowboyHandlerKey.STOCK_CONCERN_LIST) {

            // Concern list: each stock code is added to concernedStockSet, which is then passed to
            // the stock adapter.
            MyStockResponse stockResponse = (MyStockResponse) bundle.getParcelable("response");
            String code = status;
            if ("1200".equals(code) && stockResponse != null && stockResponse.getMyStockList() != null) {
                for (cn.ralrator.live.quotes.searchStock.model.SearchStockModel stock : stockResponse.getMyStockList()) {
                    concernedStockSet.add(stock.getStockCode());
                }
                stockAdapter.setCenernedStock(concernedStockSet);
            }
        }
        // 请求股票搜索列表:
        else if (msg.what == CowboyHandlerKey.SEARCH_HANDLER_KEY) {
            SearchResponse response = (SearchResponse) bundle
                    .getParcelable("response");

            if (response != null) {

                String code = status;
                if ("1200".equals(code)) {
                    stockAdapter.setStockList(response.getStockList());
                    stockAdapter.notifyDataSetChanged();
                    liveRoomAdapter.setRoomList(response.getRoomList());
                    liveRoomAdapter.notifyDataSetChanged();
                    // 修正列表高度
                    fixListViewHeight(stockListView);
                    fixListViewHeight(liveRoomListView);

                    // Chooses which panels to show from the lists just set.
                    setDataLayout();

                } else {
                    if (response.getResponseStatus() != null) {
                        Toast.makeText(SearchActivity.this, response.getResponseStatus().getStatusInfo(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * If both lists are null or empty, only the no-data panel shows; otherwise the scroll content
     * shows, with each list's section visible only when its own list has items.
     */
    private void setDataLayout() {
        ArrayList<Stock> stockList = stockAdapter.getStockList();
        ArrayList<RoomDetailTo> roomDetailTos = liveRoomAdapter.getRoomList();

        if ((stockList == null || stockList.isEmpty()) && (roomDetailTos == null || roomDetailTos.isEmpty())) {
            searchNoData.setVisibility(View.VISIBLE);
            scLayout.setVisibility(View.GONE);
        } else {
            searchNoData.setVisibility(View.GONE);
            scLayout.setVisibility(View.VISIBLE);
            if (stockList != null && !stockList.isEmpty()) {
                searchStockLayout.setVisibility(View.VISIBLE);
            } else {
                searchStockLayout.setVisibility(View.GONE);
            }
            if (roomDetailTos != null && !roomDetailTos.isEmpty()) {
                searchLiveRoomLayout.setVisibility(View.VISIBLE);
            } else {
                searchLiveRoomLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The cancel text acts like the back key; the clear icon empties the box.
        switch (v.getId()) {
            case R.id.cancel_id:
                onBackPressed();
                break;
            case R.id.delete_content_img:
                // Setting "" fires afterTextChanged, which hides the clear icon and starts a
                // search for the empty string.
                searchEd.setText("");
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finish() follows the default back handling, so the screen is closed in either case.
        super.onBackPressed();
        finish();
    }

    /**
     * 修正ListView 的高度.
     *
     */
    private void fixListViewHeight(ListView listView) {
        // 如果没有设置数据适配器，则ListView没有子项，
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter set there are no rows to measure, so the height stays as it was.
        if (listAdapter == null) {
            return;
        }
        // The list's height becomes the sum of its rows plus the dividers between them, so every
        // row is shown at once. For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2
        // = 304 px.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // Each row is built fresh with no recycled view, only to measure it.
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 is UNSPECIFIED, so each row reports the height it wants with no limit.
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        // Changing height on the existing layout params and setting them back makes the list lay
        // out again at the new size.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight()
                * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports the "SEARCH" page as shown each time the screen resumes.
        CowboyAgent.pageOn("SEARCH", "0", "", "1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with pageOn in onResume, so each visible period is closed with the same
        // arguments.
        CowboyAgent.pageOff("SEARCH", "0", "", "1");
    }
}
