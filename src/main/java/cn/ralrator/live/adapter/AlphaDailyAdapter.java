/*
 * Lists daily review entries, each row showing an AlphaDailyModel's creation time and guide
 * content as plain text. setDailyModels replaces the backing list and notifies the RecyclerView.
 * onBindViewHolder then reads the entry at the bound position through setDataToTarget.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.AlphaDailyModel;

import java.util.ArrayList;

public class AlphaDailyAdapter extends RecyclerView.Adapter<AlphaDailyAdapter.DailyViewHolder> {

    private ArrayList<AlphaDailyModel> dailyModels = new ArrayList<>();

    private Context context;

    public AlphaDailyAdapter(Context context) {
        this.context = context;
    }

    /**
     * An empty list is ignored, so the previous entries stay on screen. A non-empty list is kept
     * by reference rather than copied.
     */
    public void setDailyModels(ArrayList<AlphaDailyModel> items) {
        if (items.isEmpty()) {
            return;
        } else {
            this.dailyModels = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public DailyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the constructor's context rather than the parent's. attachToRoot is false
        // so that RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.alpha_daily_review, parent, false);
        return new DailyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DailyViewHolder holder, int position) {
        setDataToTarget(holder, position);
    }

    @Override
    public int getItemCount() {
        return dailyModels.size();
    }

    class DailyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvContent;

        private DailyViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time_daily);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content_daily);
        }
    }

    private void setDataToTarget(DailyViewHolder holder, int position) {
        // Entries are read by position from the list last given to setDailyModels; a null entry
        // returns before any text is set.
        AlphaDailyModel item = dailyModels.get(position);
        if (item == null) {
            return;
        }

        holder.tvTime.setText(item.getCreateTime());
        holder.tvContent.setText(item.getGuideContent());
    }
}
