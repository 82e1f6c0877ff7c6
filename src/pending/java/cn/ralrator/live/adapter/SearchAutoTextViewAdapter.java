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
import cn.ralrator.live.a.fa;
import cn.ralrator.live.activity.LoginActivity;
import cn.ralrator.live.activity.OptionalStockAddActivity;
import cn.ralrator.live.e.q;
import cn.ralrator.live.model.Stock;
import cn.ralrator.live.protocol.to.StockSearchResponse;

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
        q vh = null;
        View content = null;
        if (convertView == null) {
            vh = new q(context);
            content = vh.a();
            content.setTag(vh);
        } else {
            content = convertView;
            vh = (q) convertView.getTag();
        }
        String stockCode = "";
        // "zs" is stripped only from non-empty codes; a missing code shows as an empty string.
        if (!TextUtils.isEmpty(mObjects.get(position).getStockCode())) {
            stockCode = mObjects.get(position).getStockCode().replace("zs", "");
        }
        vh.c().setText(stockCode);
        if (!TextUtils.isEmpty(mObjects.get(position).getStockName())) {
            vh.b().setText(mObjects.get(position).getStockName());
        } else {
            vh.b().setText("");
        }
        // Relies on Stock equality to decide whether the row shows the finished or the add icon.
        if (myStocks.contains(mObjects.get(position))) {
            vh.d().setImageResource(
                    R.drawable.s_stockfinish);
        } else {
            vh.d().setImageResource(
                    R.drawable.s_addstock);
        }
        vh.e().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, cn.ralrator.live.i.a_2.optional_search_add.a());
                // 点击时先判断是否已经登录
                if (cn.ralrator.live.b_2.ab) {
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
        boolean searchDone = true;

        /**
         * 该Handler用于获取数据结果.获取到的数据放在mObjects,searchDone标志设置为true.
         * 以便performFiltering()获取数据.
         */
        protected Handler resultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                StockSearchResponse resultList = msg.getData().getParcelable(
                        "response");
                if (resultList != null) {
                    mObjects = resultList.getStockList();
                } else {
                    mObjects = new ArrayList<Stock>();
                }
                searchDone = true; // 设置标志,以便performFiltering()可以获取到mObjects的匹配结果
            }
        };

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // 对股票代码进行模糊搜索获取匹配数据, 数据获取完之后,再取数据
            fa task = new fa(resultHandler, constraint
                    .toString().toUpperCase());
            task.execute();
            // Set false only after execute, so a result arriving before this line would be
            // overwritten and the loop would wait on an already-finished search.
            searchDone = false;
            // 等待获取结果
            while (searchDone == false) {
                try {
                    Thread.sleep(100);// 等待100ms
                } catch (InterruptedException e) {

                }
            }// 数据获取完之后,再取数据
            result.values = mObjects;
            // A null stock list from the response would fail here.
            result.count = mObjects.size();
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            mObjects = (List<Stock> ) results.values;
            // A count of zero invalidates the data set so the dropdown is dismissed rather than
            // showing an empty list.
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
        Intent toLogin = new Intent(context, LoginActivity.class);
        // The extra passed to login identifies this add-from-search entry point.
        toLogin.putExtra(cn.ralrator.live.b.b_2.V,
                cn.ralrator.live.i.e.QUOTES_SEARCH_ITEM_ADD.a());
        context.startActivity(toLogin);
    }
}
