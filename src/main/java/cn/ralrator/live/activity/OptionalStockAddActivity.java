/*
 * Lets the user find a stock through AutoCompleteTextView suggestions and add it to their stocks.
 * A row's add button calls requestStockAddA, which records the pending code and name and sends the
 * concern request. doMessage handles the reply: on success it puts the matching suggestion into
 * the adapter's my-stock list and refreshes. The pending fields are cleared after every reply, so
 * only one add is in flight at a time.
 */
package cn.ralrator.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.R;
import cn.ralrator.live.adapter.SearchAutoTextViewAdapter;
import cn.ralrator.live.model.Stock;
import cn.ralrator.live.util.AsyncUtils;
import cn.ralrator.live.CowboyHandlerKey;

/**
 * 添加自选股（旧版）：输入代码/名称联想股票，点行尾的加号把股票加入自选；
 * 已加入的股票在联想列表中显示为完成图标。
 */
public class OptionalStockAddActivity extends BasicActivity {

    private AutoCompleteTextView actvSearch;
    private SearchAutoTextViewAdapter adapter;
    /** Code of the add request waiting for its reply. */
    private String pendingStockCode;
    private String pendingStockName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optional_stock_add);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.optional_stock_add_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        actvSearch = (AutoCompleteTextView) findViewById(R.id.actv_search_optional_stock_add);
        adapter = new SearchAutoTextViewAdapter(this, 10);
        actvSearch.setAdapter(adapter);
        // Suggestions start from the first typed character.
        actvSearch.setThreshold(1);
    }

    /**
     * Called by the suggestion rows' add button (login already checked there): asks the server to
     * add the stock to my stocks; the reply arrives as 4696.
     */
    public void requestStockAddA(String stockCode, String stockName) {
        // An empty code is ignored. A tap while another add is awaiting its reply is also ignored,
        // not queued.
        if (TextUtils.isEmpty(stockCode) || pendingStockCode != null) return;
        pendingStockCode = stockCode;
        pendingStockName = stockName;
        AsyncUtils.INSTANCE.asyncStockConcern(handler, stockCode);
    }

    @Override
    protected void doMessage(Message msg) {
        // Other handler messages are ignored and the pending fields stay set.
        if (msg.what != CowboyHandlerKey.STOCK_CONCERN) return;
        Bundle bundle = msg.getData();
        if ("10000".equals(bundle.getString("status"))) {
            // The row shows the finished icon once its Stock is in the adapter's my-stock list.
            for (int i = 0; i < adapter.getCount(); i++) {
                Stock stock = adapter.getItem(i);
                // If the stock is no longer among the current suggestions, nothing is added, but
                // the success toast still shows.
                if (pendingStockCode.equals(stock.getStockCode())) {
                    adapter.getMyStocks().add(stock);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            showToast(getStrFormat(R.string.optional_stock_add_done, pendingStockName));
        } else {
            showToast(bundle.getString("statusInfo"));
        }
        // Cleared on both success and failure, so the next add can be sent.
        pendingStockCode = null;
        pendingStockName = null;
    }
}
