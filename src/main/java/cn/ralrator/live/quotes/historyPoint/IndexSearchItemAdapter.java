/*
 * Backs a list of stock names on a search screen. Rows are recycled through a holder stored in the
 * view tag, and each row's text gets its own click listener. On a click, productType picks which
 * detail screen opens. Whether name contains "自选" or "热门" picks the analytics event that is sent.
 * For type "80001" the whole current list is also converted into StocksList entries and passed to
 * the detail screen.
 */
package cn.ralrator.live.quotes.historyPoint;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.StockListModel;
import cn.ralrator.live.model.StocksList;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.JumpEnum;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面 每一项适配器
 */
public class IndexSearchItemAdapter extends BaseAdapter {
    private Context context;
    private List<StockListModel> list;
    /**
     * productType, name and sequenceId are fixed at construction and shared by every row's click
     * handling.
     */
    private String productType;
    private String name;
    private LayoutInflater mInflater;//得到一个LayoutInflater对象用来导入布局
    private String sequenceId;

    /**
     * Reused buffer, cleared and refilled on each history-point click, and the same instance is
     * returned every time.
     */
    private ArrayList<StocksList> stockCodeList = new ArrayList<>();

    public IndexSearchItemAdapter(Context context, String productType, String name, String sequenceId) {
        this.context = context;
        this.productType = productType;
        this.name = name;
        this.sequenceId = sequenceId;
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<StockListModel> list) {
        // Keeps the caller's list without copying it, then asks the view to rebind.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Expects setList to have been called with a list that holds this position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyGridHolder goodsContent;
        // Inflates a row and holder only when no recycled view is offered; otherwise reuses the
        // holder kept in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_index_search_sub, parent, false);
            goodsContent = new MyGridHolder(convertView);
            convertView.setTag(goodsContent);
        } else {
            goodsContent = (MyGridHolder) convertView.getTag();
        }
        goodsContent.tvIndexSearchContent.setText(list.get(position).getStockName());
        // A new listener is bound on every call, capturing this position's model so a recycled row
        // opens the item it now shows.
        goodsContent.tvIndexSearchContent.setOnClickListener(new MyListener(list.get(position), productType));

        return convertView;
    }

    /**
     * Sends the enum's id to MobclickAgent as an event; a null enum sends nothing.
     */
    private void UmengStatistics(ClickEnum clickEnum) {
        if (clickEnum == null) return;
        MobclickAgent.onEvent(context, clickEnum.getId());
    }

    static class MyGridHolder {
        TextView tvIndexSearchContent;

        public MyGridHolder(View view) {
            tvIndexSearchContent = (TextView) view.findViewById(R.id.tvIndexSearchContent);
        }
    }

    class MyListener implements View.OnClickListener {
        private StockListModel model;
        private String productType;

        public MyListener(StockListModel client, String productType) {
            this.model = client;
            this.productType = productType;
        }

        @Override
        public void onClick(View v) {
            // An empty or null productType makes the click do nothing.
            if (!TextUtils.isEmpty(productType)) {
                int PRODUCT_TYPE_INDEX = -1;
                // Maps the product code to a case index, e.g. "80002" gives 2, which opens the
                // position detail with sequenceId. Any other code keeps -1, reaches default, and
                // does nothing.
                switch (productType) {
                    case "80004":
                        PRODUCT_TYPE_INDEX = 0;
                        break;
                    case "80005":
                        PRODUCT_TYPE_INDEX = 1;
                        break;
                    case "80002":
                        //持仓线
                        PRODUCT_TYPE_INDEX = 2;
                        break;
                    case "80001":
                        //历史点位
                        PRODUCT_TYPE_INDEX = 3;
                        break;
                }
                switch (PRODUCT_TYPE_INDEX) {
                    case 0:
                        JumpEnum.INSTANCE.goStockBaseAct(productType, model.getStockCode(),null);
                        // "自选" is checked first, so a name containing both words logs the optional
                        // event; a name with neither logs nothing.
                        if (name.contains("自选")) {
                            UmengStatistics(ClickEnum.value_analysis_optional);
                        } else if (name.contains("热门")) {
                            UmengStatistics(ClickEnum.value_analysis_hotSearch);
                        }
                        break;
                    case 1:
                        JumpEnum.INSTANCE.goStockBaseAct(productType, model.getStockCode(),null);
                        if (name.contains("自选")) {
                            UmengStatistics(ClickEnum.stock_analysis_optional);
                        } else if (name.contains("热门")) {
                            UmengStatistics(ClickEnum.stock_analysis_hotSearch);
                        }
                        break;
                    case 2:
                        JumpEnum.INSTANCE.goPositionStockDetailAct(model.getStockCode(),null, sequenceId);
                        if (name.contains("自选")) {
                            UmengStatistics(ClickEnum.holding_line_optional);
                        } else if (name.contains("热门")) {
                            UmengStatistics(ClickEnum.holding_line_hotSearch);
                        }
                        break;
                    case 3:
                        // Besides the clicked code, passes the whole current list converted into
                        // StocksList entries.
                        JumpEnum.INSTANCE.goRisingPointDetailAct(model.getStockCode(),null, sequenceId, getStockCodeList(list));
                        if (name.contains("自选")) {
                            UmengStatistics(ClickEnum.history_point_optional);
                        } else if (name.contains("热门")) {
                            UmengStatistics(ClickEnum.history_point_hotSearch);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 获取股票代码组
     *
     * @param stockCodeList 股票列表
     */
    private ArrayList<StocksList> getStockCodeList(List<StockListModel> stockCodeList) {
        // The parameter has the same name as the field, so the field is reached through this;
        // clearing first keeps only the list passed in.
        this.stockCodeList.clear();
        for (int i = 0; i < stockCodeList.size(); i++) {
            StockListModel stockListModel = stockCodeList.get(i);
            StocksList stocksList = new StocksList();
            stocksList.setStockName(stockListModel.getStockName());
            stocksList.setStockCode(stockListModel.getStockCode());
            this.stockCodeList.add(stocksList);
        }
        return this.stockCodeList;
    }
}
