/*
 * Lists article entries in a RecyclerView, each row showing a title, author with date, and a read
 * count. Tapping a row opens its URL in WebViewActivity and reports the click to MobclickAgent and
 * CowboyAgent. The list is replaced by setModels or extended by appendModels, and each change
 * refreshes every row.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.model.ExcellentViewModel;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.DateUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class IndexViewsAdapter extends RecyclerView.Adapter<IndexViewsAdapter.IndexViewsViewHolder> {

    private Context mContext;
    private ArrayList<ExcellentViewModel> models = new ArrayList<>();

    public IndexViewsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public IndexViewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_excellent_views, parent, false);
        return new IndexViewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IndexViewsViewHolder holder, int position) {
        ExcellentViewModel item = models.get(position);
        holder.tvTitle.setText(item.getTitle());
        // For example, master "A" gives "A · " followed by the time formatted by
        // DateUtil.getStandardDateInOneDay.
        String nameDate = item.getMaster() + " · " + DateUtil.getStandardDateInOneDay(item.getTime());
        holder.tvAuthor.setText(nameDate);
        // The string resource is used as a format pattern, so it must contain a specifier that
        // matches the type returned by getReadNum.
        holder.tvRead.setText(String.format(mContext.getString(R.string.read_num_before), item.getReadNum()));
        String url = item.getUrl();
        // The URL is captured per bind, so a recycled row opens the current item's link.
        holder.itemView.setOnClickListener((view) -> {
            goToH5Act(url);
            MobclickAgent.onEvent(mContext, ClickEnum.index_excellent_views.getId());
            CowboyAgent.eventClick("MainActivity-0-(webview)-" + url, null, null, null, null);
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public ArrayList<ExcellentViewModel> getModels() {
        return models;
    }

    /**
     * A null or empty list is ignored, so the rows cannot be cleared here; the given list is kept
     * by reference.
     */
    public void setModels(ArrayList<ExcellentViewModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * Adds to the current list in place, then rebinds every row, not only the appended ones.
     */
    public void appendModels(ArrayList<ExcellentViewModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        this.models.addAll(models);
        notifyDataSetChanged();
    }


    class IndexViewsViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvAuthor;
        private TextView tvRead;

        IndexViewsViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title_excellent_views);
            tvAuthor = itemView.findViewById(R.id.tv_name_excellent_views);
            tvRead = itemView.findViewById(R.id.tv_read_excellent_views);
        }
    }

    /**
     * A null or empty URL does nothing. Otherwise WebViewActivity starts with the URL and
     * shareAble true.
     */
    private void goToH5Act(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("shareAble", true);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }
}
