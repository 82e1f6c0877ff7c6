/*
 * Shows tool entries, each with an icon and title from a CategoryIconModel, and turns a tap into
 * navigation plus an analytics event. setModels replaces the data only when given a non-empty
 * list. onBindViewHolder sizes the icon, loads it with Glide, sets the title and attaches a click
 * handler that passes the model's type code to clickStockToolsItem. There, a switch picks the
 * JumpEnum screen to open and the ClickEnum entry that UmengStatistics reports through
 * MobclickAgent.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.CategoryIconModel;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ColumnIndexRvAdapter extends RecyclerView.Adapter<ColumnIndexRvAdapter.ColumnRvViewHolder> {

    /**
     * Starts empty so getItemCount works before any data is set.
     */
    private List<CategoryIconModel> models = new ArrayList<>();
    /**
     * One shared option set makes every loaded image center-crop to fill its view.
     */
    private RequestOptions options = new RequestOptions().centerCrop();
    private Context mContext;

    public ColumnIndexRvAdapter(Context context) {
        this.mContext = context;
    }

    public List<CategoryIconModel> getModels() {
        return models;
    }

    /**
     * A null or empty list is ignored, so the current models stay on screen.
     */
    public void setModels(List<CategoryIconModel> models) {
        if (models != null && !models.isEmpty()) {
            this.models = models;
            notifyDataSetChanged();
        }
    }

    @Override
    public ColumnRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_column_index_rv, parent, false);
        ColumnRvViewHolder viewHolder = new ColumnRvViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ColumnRvViewHolder holder, int position) {
        CategoryIconModel model = models.get(position);
        String icon = model.getIcon();

        // Layout params are rebuilt on every bind: a 52dp square, centered horizontally, with a
        // 16dp top margin (held in margin12) and 4dp on the other sides.
        int iconSize = Utils.dip2px(52);
        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(iconSize,iconSize);

        int margin4 = Utils.dip2px(4);
        int margin12 = Utils.dip2px(16);
        ivParams.setMargins(margin4,margin12,margin4,margin4);
        ivParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        holder.iv.setLayoutParams(ivParams);

        Glide.with(mContext).load(icon).apply(options).into(holder.iv);

        // When a label URL is present, it is loaded into the same image view after the icon
        // request.
        String labelUrl = model.getLabelUrl();
        if (!TextUtils.isEmpty(labelUrl)) {
            Glide.with(mContext).load(labelUrl).apply(options).into(holder.iv);
        }

        String title = model.getTitle();
        holder.tv.setText(title);
        // The type is captured as final so the click handler uses this position's code as it was
        // at bind time.
        final String type = model.getType();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickStockToolsItem(type);
            }
        });

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Looks up the icon and title views once per created row, so later binds reuse them.
     */
    class ColumnRvViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;

        private TextView tv;

        ColumnRvViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv_column_index_rv);
            tv = (TextView) view.findViewById(R.id.atv_column_index_rv);
        }
    }

    /**
     * An empty type or a code not listed below does nothing; each listed code opens one screen and
     * then reports one click event.
     */
    private void clickStockToolsItem(String type) {
        if (TextUtils.isEmpty(type)) return;
        switch (type) {
            case "1": // --新股日历
            	JumpEnum.INSTANCE.goNewStockAct();
                UmengStatistics(ClickEnum.quotes_hu_new_stock_calendar);
                break;
            case "2": // --首板龙头
            	JumpEnum.INSTANCE.goLongListAct();
                UmengStatistics(ClickEnum.quotes_hu_long_list);
                break;
            case "3": // --个股条件单
            	JumpEnum.INSTANCE.goStockConditionAct();
                UmengStatistics(ClickEnum.quotes_hu_stock_conditions);
                break;
            case "4": // --庄家增仓
                JumpEnum.INSTANCE.goStockIncreaseAct();
                UmengStatistics(ClickEnum.quotes_hu_stock_set_by);
                break;
            case "80001": // 拉升买点
                JumpEnum.INSTANCE.goRisingPointEnterAct(false,null);
                UmengStatistics(ClickEnum.quota_history_point);
                break;
            case "80002": // 持仓线
            	JumpEnum.INSTANCE.goPositionEnterAct(null,null,"");
                UmengStatistics(ClickEnum.quota_holding_line);
                break;
            case "80003": // 今日大盘研判
            	JumpEnum.INSTANCE.goStockIndexToolMarketResearchAct();
                UmengStatistics(ClickEnum.quota_market_search);
                break;
            // Codes 80004 and 80005 call the same entry method and differ only in the code passed
            // and the event reported.
            case "80004": // 大盘价值分析
            	JumpEnum.INSTANCE.goStockIndexToolEnterAct(type, false,null);
                UmengStatistics(ClickEnum.quota_value_analysis);
                break;
            case "80005": // 个股价值分析
            	JumpEnum.INSTANCE.goStockIndexToolEnterAct(type, false,null);
                UmengStatistics(ClickEnum.quota_stock_analysis);
                break;
            case "80006": // 买卖点王工具
            	JumpEnum.INSTANCE.goBandKingEnterAct(false);
                UmengStatistics(ClickEnum.quotesFragmentBuySellPoint);
                break;
        }
    }

    /**
     * Starts cls from mContext with a single string extra stored under key.
     */
    protected void openAct(Class<?> cls, String key, String value) {
		Intent intent = new Intent(mContext, cls);
		intent.putExtra(key, value);
		mContext.startActivity(intent);
    }

    /**
     * Sends the given ClickEnum's id as an event through MobclickAgent, using the adapter's
     * context.
     */
    protected void UmengStatistics(ClickEnum clickItem) {
        MobclickAgent.onEvent(mContext, clickItem.getId());
    }
}
