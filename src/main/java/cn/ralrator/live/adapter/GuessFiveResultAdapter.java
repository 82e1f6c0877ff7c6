/*
 * Shows GuessResultModel entries as a row of cards, one per period. Each card gives an up, down or
 * flat result in a matching colour, the betting date, and the up and down participant counts.
 * setModels ignores null or empty input, so the cards already shown stay as they are. Margins are
 * set on every bind so the row has 16dp at each outer edge and 8dp on each side between
 * neighbours. That makes adjacent cards 16dp apart.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.GuessResultModel;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;

public class GuessFiveResultAdapter extends RecyclerView.Adapter<GuessFiveResultAdapter.ResultViewHolder> {

    private Context mContext;
    /**
     * Starts as an empty list so getItemCount works before any models arrive.
     */
    private ArrayList<GuessResultModel> models = new ArrayList<>();

    public GuessFiveResultAdapter(Context context) {
        mContext = context;
    }

    public void setModels(ArrayList<GuessResultModel> models) {
        // Because null and empty input are skipped, this method cannot clear the cards already
        // shown.
        if (models == null || models.isEmpty()) {
            return;
        }
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_result_five, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        GuessResultModel model = models.get(position);
        // A null entry stops binding, so the recycled views keep whatever they showed for their
        // last position.
        if (model == null) {
            return;
        }
        int dp16 = Utils.dip2px(16);
        int dp8 = Utils.dip2px(8);
        // A single card matches position 0 first and gets 16dp on the left and 8dp on the right.
        // Every branch resets the margins because a recycled holder still carries those from its
        // last position.
        if (position == 0) {
            //如果是第一个，距边有边距
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.layoutItem.getLayoutParams();
            layoutParams.setMargins(dp16, 0, dp8, 0);
            holder.layoutItem.setLayoutParams(layoutParams);
        } else if (position == models.size() - 1) {
            //如果是最后一个，距边有边距
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.layoutItem.getLayoutParams();
            layoutParams.setMargins(dp8, 0, dp16, 0);
            holder.layoutItem.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.layoutItem.getLayoutParams();
            layoutParams.setMargins(dp8, 0, dp8, 0);
            holder.layoutItem.setLayoutParams(layoutParams);
        }

        if (!TextUtils.isEmpty(model.getPeriodType())) {
            String result = mContext.getString(R.string.guess_flat);
            int color = R.color.gray_color;
            // "1" means up (red) and "0" means down (green). Any other non-empty value keeps the
            // flat text and gray set above.
            switch (model.getPeriodType()) {
                case "1":
                    //涨
                    result = mContext.getString(R.string.guess_up);
                    color = R.color.guess_red;
                    break;
                case "0":
                    //跌
                    result = mContext.getString(R.string.guess_down);
                    color = R.color.guess_green;
                    break;
                default:
                    break;
            }

            // When the period type is empty, the result text is cleared instead.
            holder.tvResult.setTextColor(ContextCompat.getColor(mContext, color));
            holder.tvResult.setText(result);
        } else {
            holder.tvResult.setText("");
        }

        holder.tvDate.setText(model.getBettingDate());

        // Each count is filled into its own format string, and the two results are stacked on
        // separate lines in one TextView.
        String up = String.format(mContext.getString(R.string.guess_result_up), model.getUpNum());
        String down = String.format(mContext.getString(R.string.guess_result_down), model.getDownNum());
        holder.tvPerson.setText(up + "\n" + down);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Looks up the card's container and its three text views once, when the holder is created.
     */
    class ResultViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layoutItem;
        private TextView tvResult;
        private TextView tvDate;
        private TextView tvPerson;

        ResultViewHolder(View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.layout_result_five_guess);
            tvResult = itemView.findViewById(R.id.tv_result_five_guess);
            tvDate = itemView.findViewById(R.id.tv_date_five_guess);
            tvPerson = itemView.findViewById(R.id.tv_person_five_guess);
        }
    }
}
