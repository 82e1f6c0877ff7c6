/*
 * Fills the horizontal show-record strip inside a home card, turning each IndexShowRecordModel
 * into a row that shows its title, profit, stock name and nickname. Tapping a row whose article
 * URL is not blank opens WebViewActivity with sharing extras. The tap is logged under the card id
 * given at construction, through the app's click log and the Baidu and Umeng counters. One Intent
 * is kept for all rows and refilled on each tap.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.asyncTask.ClickEventLogAsyncTask;
import cn.ralrator.live.model.IndexShowRecordModel;
import cn.ralrator.live.share.SharePreferenceConstant;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.Utils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class IndexShowRecordAdapter extends RecyclerView.Adapter<IndexShowRecordAdapter.ShowRecordHolder> {

    /**
     * Shared by every row. Each tap sets the same class and the same extra keys, so values from an
     * earlier tap are overwritten rather than mixed in.
     */
    private Intent intent = new Intent();

    private Context context;
    private ArrayList<IndexShowRecordModel> models;
    /**
     * The card's resource id, passed in by IndexAdapter and sent with every click log from this
     * strip.
     */
    private String id;

    public IndexShowRecordAdapter(Context context, ArrayList<IndexShowRecordModel> models, String id) {
        this.context = context;
        this.models = models;
        this.id = id;
    }

    @Override
    public ShowRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null root, so the XML layout params of the root element are
        // dropped and RecyclerView gives the row default params.
        View view = LayoutInflater.from(context).inflate(R.layout.index_item_show_record, null);
        return new ShowRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(ShowRecordHolder holder, int position) {
        IndexShowRecordModel model = models.get(position);
        final String articleUrl = model.getArticleUrl();
        // A new listener is set on each bind, so a recycled holder opens the URL of the row it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the URL is blank the tap does nothing: no activity starts and nothing is
                // logged.
                if (!Utils.isStringBlank(articleUrl)) {
                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("share_able", "true");
                    intent.putExtra("share_type", SharePreferenceConstant.SHARE_CONTENT_TYPE_BLOG);
                    intent.putExtra("url", articleUrl);
                    intent.putExtra("content", context.getResources().getString(R.string.share_content_standard));
                    context.startActivity(intent);

                    //点击事件统计
                    clickEvent("1000", id);

                    //百度统计
                    StatService.onEvent(context, ClickEnum.index_show_record.getId(), ClickEnum.index_show_record.getCode());
                    //友盟统计
                    MobclickAgent.onEvent(context, ClickEnum.index_show_record.getId());
                }
            }
        });

        holder.tvTitle.setText(model.getTitle());
        holder.tvProfit.setText(model.getProfit());
        holder.tvStockName.setText(model.getStockName());
        holder.tvLiveName.setText(model.getNickName());
    }

    @Override
    public int getItemCount() {
        // models must not be null. An empty list shows no rows.
        return models.size();
    }

    public class ShowRecordHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvProfit;
        private TextView tvStockName;
        private TextView tvLiveName;

        public ShowRecordHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title_show_record);
            tvProfit = (TextView) itemView.findViewById(R.id.tv_profit_show_record);
            tvStockName = (TextView) itemView.findViewById(R.id.tv_stock_name_show_record);
            tvLiveName = (TextView) itemView.findViewById(R.id.tv_live_name_show_record);
        }
    }

    /**
     * 点击事件统计
     *
     * @param event
     * @param id
     */
    private void clickEvent(String event, String id) {
        // Works the same as clickEvent in IndexAdapter: a fresh task is built per tap, and its
        // event and id are set before execute().
        ClickEventLogAsyncTask clickEventLogAsyncTask = new ClickEventLogAsyncTask();
        clickEventLogAsyncTask.setEvent(event);
        clickEventLogAsyncTask.setId(id);
        clickEventLogAsyncTask.execute();
    }
}
