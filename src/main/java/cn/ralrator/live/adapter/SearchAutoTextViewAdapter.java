/*
 * Backs a stock autocomplete list. Its Filter turns each typed constraint into an upper-cased
 * StockAssociationSearchAsyncTask and blocks the filter's worker thread until resultHandler stores
 * the reply in mObjects and sets searchDone. publishResults then installs those results, and
 * getView draws each row's code, name and an icon showing whether the stock is in myStocks. A
 * row's add button logs a click event, then either asks the hosting OptionalStockAddActivity to
 * add the stock when CowboySetting.IS_LOGIN is set, or opens LoginActivity.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import cn.ralrator.live.R;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.asyncTask.StockAssociationSearchAsyncTask;
import cn.ralrator.live.activity.LoginActivity;
import cn.ralrator.live.activity.OptionalStockAddActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.holder.StockAddHolder;
import cn.ralrator.live.model.Stock;
import cn.ralrator.live.protocol.to.StockSearchResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.QuickLoginRefer;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * AutoCompleteTextView的adapter.
 *
 */
public class SearchAutoTextViewAdapter extends BaseAdapter implements Filterable {

    private List<Stock> mObjects = new ArrayList<Stock>();
    private int maxMatch = 10;
    private Context context;

    /**
     * Stocks the user already holds; rows whose Stock is contained here, by Stock's equals, show
     * the finished icon instead of the add icon.
     */
    private List<Stock> myStocks = new ArrayList<Stock>();

    public SearchAutoTextViewAdapter(Context context, int maxMatch) {
        this.context = context;
        this.maxMatch = maxMatch;
    }

    @Override
    public int getCount() {
        return mObjects == null ? 0 : mObjects.size();
    }

    @Override
    public Stock getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<Stock> getMyStocks() {
        return myStocks;
    }

    public void setMyStocks(List<Stock> myStocks) {
        this.myStocks = myStocks;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StockAddHolder vh = null;
        View content = null;
        if (convertView == null) {
            vh = new StockAddHolder(context);
            content = vh.getContentView();
            content.setTag(vh);
        } else {
            content = convertView;
            vh = (StockAddHolder) convertView.getTag();
        }
        String stockCode = "";
        // An empty code shows as blank; otherwise every "zs" is stripped before display.
        if (!TextUtils.isEmpty(mObjects.get(position).getStockCode())) {
            stockCode = mObjects.get(position).getStockCode().replace("zs", "");
        }
        vh.getStockCodeTv().setText(stockCode);
        if (!TextUtils.isEmpty(mObjects.get(position).getStockName())) {
            vh.getStockNameTv().setText(mObjects.get(position).getStockName());
        } else {
            vh.getStockNameTv().setText("");
        }
        if (myStocks.contains(mObjects.get(position))) {
            vh.getStockAddBtn().setImageResource(
                    R.drawable.s_stockfinish);
        } else {
            vh.getStockAddBtn().setImageResource(
                    R.drawable.s_addstock);
        }
        // The handler reads mObjects at click time, so it adds whatever stock sits at this
        // position when tapped.
        vh.getStockAddBtnLayout().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The event is logged before the login check, so it counts taps in both branches;
                // the logged-in branch requires the adapter's context to be an
                // OptionalStockAddActivity.
                MobclickAgent.onEvent(context, ClickEnum.optional_search_add.getId());
                // 点击时先判断是否已经登录
                if (CowboySetting.IS_LOGIN) {
                    ((OptionalStockAddActivity) context)
                            .requestStockAddA(
                                    mObjects.get(position).getStockCode(),
                                    mObjects.get(position).getStockName());
                } else {
                    // 未登录的先去登录
                    openLoginAct();
                }
            }
        });
        return content;
    }

    public List<Stock> getmObjects() {
        return mObjects;
    }

    public void setmObjects(List<Stock> mObjects) {
        this.mObjects = mObjects;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getMaxMatch() {
        return maxMatch;
    }

    public void setMaxMatch(int maxMatch) {
        this.maxMatch = maxMatch;
    }

    private StockFilter stockSearchFilter;

    @Override
    public Filter getFilter() {
        // The filter is created once and reused, so its resultHandler and searchDone flag are
        // shared by every filtering pass.
        if (stockSearchFilter == null) {
            stockSearchFilter = new StockFilter();
        }
        return stockSearchFilter;
    }

    /**
     * 自定义Filter对股票进行搜索匹配.
     *
     */
    private class StockFilter extends Filter {

        /**
         * searchDone为true时,标识匹配结束,匹配结果在mObjects里面.
         */
        volatile boolean searchDone = true;

        /**
         * 该Handler用于获取数据结果.获取到的数据放在mObjects,searchDone标志设置为true.
         * 以便performFiltering()获取数据.
         */
        protected Handler resultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Runs on the looper of the thread that built the filter; a missing response
                // becomes an empty list rather than null, so performFiltering can always read
                // mObjects.size().
                StockSearchResponse resultList = msg.getData().getParcelable(
                        "response");
                if (resultList != null) {
                    mObjects = resultList.getStockList();
                } else {
                    mObjects = new ArrayList<Stock>();
                }
                notifyDataSetChanged();
                searchDone = true; // 设置标志,以便performFiltering()可以获取到mObjects的匹配结果
            }
        };

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // 对股票代码进行模糊搜索获取匹配数据, 数据获取完之后,再取数据
            StockAssociationSearchAsyncTask task = new StockAssociationSearchAsyncTask(resultHandler);
            task.setStock(constraint.toString().toUpperCase());
            // Set false before execute, so a result arriving early is not overwritten.
            searchDone = false;
            task.execute();
            // 等待获取结果
            while (searchDone == false) {
                try {
                    // Polls every 100 ms until resultHandler sets searchDone; an interrupt only
                    // ends the current sleep early and the loop keeps waiting.
                    Thread.sleep(100);// 等待100ms
                } catch (InterruptedException e) {

                }
            }// 数据获取完之后,再取数据
            // The list resultHandler stored becomes the filter result, with its size as the count.
            result.values = mObjects;
            result.count = mObjects.size();
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            mObjects = (List<Stock> ) results.values;
            // A non-empty result redraws the rows; zero results invalidate the data set instead.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * 打开登录.
     */
    private void openLoginAct() {
        // The login screen is told, through KEY_QUICK_LOGIN_REFER, that it was opened from a
        // search-row add.
        Intent toLogin = new Intent(context, LoginActivity.class);
        toLogin.putExtra(CowboyTransDocument.KEY_QUICK_LOGIN_REFER,
                QuickLoginRefer.QUOTES_SEARCH_ITEM_ADD.getDesc());
        context.startActivity(toLogin);
    }
}
