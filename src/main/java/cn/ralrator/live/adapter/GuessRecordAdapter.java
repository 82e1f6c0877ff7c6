/*
 * Shows a list of guessing records in a RecyclerView, one card per GuessResultModel. Callers fill
 * the list with setModels and extend it with appendModels, and both refresh the whole list.
 * getOldestId reads the period id of the last item held. onBindViewHolder picks the card and badge
 * backgrounds and a result label from the period state and result codes. It then builds a
 * multi-line detail text from string resources, with the head of each line coloured.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.GuessResultModel;

import java.util.ArrayList;

public class GuessRecordAdapter extends RecyclerView.Adapter<GuessRecordAdapter.RecordViewHolder> {

    /**
     * Used while binding to read string and colour resources and to format each card's texts.
     */
    private Context mContext;
    /**
     * Starts empty so getItemCount, getOldestId and appendModels work before any data is set.
     */
    private ArrayList<GuessResultModel> models = new ArrayList<>();

    public GuessRecordAdapter(Context context){
        this.mContext = context;
        
    }

    /**
     * Null or empty input is ignored, so this cannot clear the list. The caller's list object is
     * kept by reference, so a later appendModels also adds to that same list.
     */
    public void setModels(ArrayList<GuessResultModel> models){
        if(models == null || models.isEmpty()){
            return;
        }

        this.models = models;
        notifyDataSetChanged();
    }

    public void appendModels(ArrayList<GuessResultModel> models){
        if(models == null || models.isEmpty()){
            return;
        }

        // The batch is skipped only when every incoming model is already present by equals. If
        // just some are present, the whole batch is appended, duplicates included.
        if(this.models.containsAll(models)){
            return;
        }

        this.models.addAll(models);
        notifyDataSetChanged();
    }

    public ArrayList<GuessResultModel> getModels(){
        return models;
    }

    /**
     * Returns the period id of the last item, or null when the list is empty.
     */
    public String getOldestId(){
        if(models.isEmpty()){
            return null;
        }

        return models.get(models.size() - 1).getPeriodId();
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_record, parent, false);
        return new RecordViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        // Holders are recycled, so every path that shows a card must set both backgrounds; the
        // early return below leaves the previous card's views in place.
        String resultContent = null;
        GuessResultModel model = models.get(position);
        if(model == null){
            return;
        }

        // The raw published result is shown only for state "1"; every other branch overwrites it
        // with a formatted score.
        String resultIntegral = model.getPubResult();
        if("1".equals(model.getPeriodState())){
            holder.cardView.setBackgroundResource(R.drawable.guess_record_unknown);
            holder.tvResult.setBackgroundResource(R.drawable.shape_guess_record_result_unknown);
            resultContent = "?";
        }else {
            String periodResult = model.getPeriodResult();
            // A null result is turned into "" because a switch on a null String throws
            // NullPointerException.
            if(TextUtils.isEmpty(periodResult)){
                periodResult = "";
            }
            // The server codes are remapped: "0" becomes lose (1), "1" becomes win (0), "2" stays
            // draw. Any other code keeps -1 and falls to the "?" branch with the unknown
            // backgrounds.
            int result = -1;
            switch (periodResult){
                case "0":
                    result = 1;
                    break;
                case "1":
                    result = 0;
                    break;
                case "2":
                    result = 2;
                    break;
            }
            if(result == 0){
                resultContent = mContext.getString(R.string.guess_win);
                holder.cardView.setBackgroundResource(R.drawable.guess_record_win);
                holder.tvResult.setBackgroundResource(R.drawable.shape_guess_record_result_win);
                // The score is formatted with the final integral and a sign prefix: if the format
                // gives "50", a win shows "+50" and a loss "-50". A draw uses a separate format
                // with no sign.
                resultIntegral = "+" + String.format(mContext.getString(R.string.guess_score),model.getFinalIntegral());
            }else if(result == 1){
                resultContent = mContext.getString(R.string.guess_lose);
                holder.cardView.setBackgroundResource(R.drawable.guess_record_lose);
                holder.tvResult.setBackgroundResource(R.drawable.shape_guess_record_result_lose);
                resultIntegral = "-" + String.format(mContext.getString(R.string.guess_score),model.getFinalIntegral());
            }else if(result == 2){
                resultContent = mContext.getString(R.string.guess_flat);
                holder.cardView.setBackgroundResource(R.drawable.guess_record_draw);
                holder.tvResult.setBackgroundResource(R.drawable.shape_guess_record_result_draw);
                resultIntegral = String.format(mContext.getString(R.string.guess_score_return),model.getFinalIntegral());
            }else{
                holder.cardView.setBackgroundResource(R.drawable.guess_record_unknown);
                holder.tvResult.setBackgroundResource(R.drawable.shape_guess_record_result_unknown);
                resultContent = "?";
            }
        }
        holder.tvResult.setText(resultContent);
        holder.tvGift.setText(resultIntegral);

        // The span covers characters 0 to 2, so it colours the first two characters of the
        // formatted title; the text must be at least two characters long.
        SpannableString periodTitle = new SpannableString(String.format(mContext.getString(R.string.guess_guess),model.getPeriodTitle()));
        periodTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext , R.color.guess_record_detail_head)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // setText replaces the recycled holder's old text before the appends below; without it,
        // detail lines from earlier cards would pile up.
        holder.tvDetail.setText(periodTitle);

        String periodDirection;
        // Any direction other than "1", null included, is shown as down.
        if("1".equals(model.getPeriodDirection())){
            periodDirection = mContext.getString(R.string.guess_up);
        }else{
            periodDirection = mContext.getString(R.string.guess_down);
        }
        // The three detail lines are appended in this order: direction, stake, time.
        holder.tvDetail.append(appendRecordDetail(R.string.guess_direction,periodDirection));
        holder.tvDetail.append(appendRecordDetail(R.string.guess_score_head,model.getBettingIntegral()));
        holder.tvDetail.append(appendRecordDetail(R.string.guess_time,model.getPeriodTime()));
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * Builds one detail line as a newline plus the formatted header. The span covers characters 0
     * to 4, that is the newline and the first three visible characters, so the formatted text must
     * be at least three characters long.
     */
    private SpannableString appendRecordDetail(int headId, String content){
        String text = "\n" + String.format(mContext.getString(headId),content);
        SpannableString record = new SpannableString(text);
        record.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext , R.color.guess_record_detail_head)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return record;
    }

    /**
     * Caches the card and its three text views so binding needs no lookups.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder{

        private CardView cardView;
        private TextView tvResult;
        private TextView tvGift;
        private TextView tvDetail;

        RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.cv_guess_record);
            tvResult = (TextView) itemView.findViewById(R.id.tv_result_guess_record);
            tvGift = (TextView) itemView.findViewById(R.id.tv_gift_guess_record);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_detail_guess_record);
        }
    }
}
