/*
 * Shows a leaderboard in a RecyclerView. The first row is a static header, and the remaining rows
 * show GuessOrderModel entries shifted down by one. The row count is fixed at eleven, so at most
 * ten entries appear whatever the list size, and rows with no matching entry are not bound. Each
 * entry row gets a rank-movement icon from its status code, a medal image or a rank number through
 * a ViewSwitcher, a masked user name, a signed income and a winning percentage with two decimals.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.GuessOrderModel;

import java.math.BigDecimal;
import java.util.ArrayList;

public class GuessTopListAdapter extends RecyclerView.Adapter<GuessTopListAdapter.GuessTopListHolder> {

    /**
     * View type values; getItemViewType, onCreateViewHolder and the holder constructor all compare
     * against these.
     */
    private final int ITEM_HEAD = 0;
    private final int ITEM_NORMAL = 1;

    private Context mcontext;

    /**
     * Starts empty so the isEmpty check in setDataToTarget works before data arrives.
     */
    private ArrayList<GuessOrderModel> models;

    public GuessTopListAdapter(Context context){
        models = new ArrayList<>();
        this.mcontext = context;
    }

    public ArrayList<GuessOrderModel> getModels(){
        return models;
    }

    /**
     * Null or empty input is ignored, so the list cannot be cleared this way; the caller's list is
     * kept by reference.
     */
    public void setModels(ArrayList<GuessOrderModel> models){
        if(models == null || models.isEmpty()){
            return;
        }

        this.models = models;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GuessTopListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;

        if(viewType == ITEM_HEAD){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_top_list_head, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_top_list, parent, false);
        }

        // The view type is passed on so header holders skip the view lookups.
        return new GuessTopListHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull GuessTopListHolder holder, int position) {
        setDataToTarget(holder, position);
    }

    private void setDataToTarget(GuessTopListHolder holder, int position){
        if(models.isEmpty()){
            return;
        }

        // The header row carries no model data.
        if(getItemViewType(position) == ITEM_HEAD){
            return;
        }

        // Adapter position 1 maps to model index 0. With the count fixed at eleven, indexes run 0
        // to 9, and any index past the list size returns without binding.
        int realPosition = position - 1;
        if(realPosition >= models.size()){
            return;
        }

        GuessOrderModel model = models.get(realPosition);

        // Status "0" shows flat, "1" rise and "2" decline, and an empty status shows flat. Any
        // other non-empty code leaves the icon as it was.
        String status = model.getRankingStatus();
        if(!TextUtils.isEmpty(status)){
            int type = -1;
            switch (status){
                case "0":
                    type = 0;
                    break;
                case "1":
                    type = 1;
                    break;
                case "2":
                    type = 2;
                    break;
            }
            switch(type){
                case 0:
                    holder.ivOrderTag.setImageResource(R.drawable.guess_order_flat);
                    break;
                case 1:
                    holder.ivOrderTag.setImageResource(R.drawable.guess_order_rise);
                    break;
                case 2:
                    holder.ivOrderTag.setImageResource(R.drawable.guess_order_decline);
                    break;
            }
        }else {
            holder.ivOrderTag.setImageResource(R.drawable.guess_order_flat);
        }

        // The first three ranks show a medal image in switcher child 0. Later ranks show child 1
        // with a 1-based number, so realPosition 3 shows "4".
        switch (realPosition){
            case 0:
                holder.vsOrder.setDisplayedChild(0);
                holder.ivOrder.setImageResource(R.drawable.guess_order_first);
                break;
            case 1:
                holder.vsOrder.setDisplayedChild(0);
                holder.ivOrder.setImageResource(R.drawable.guess_order_second);
                break;
            case 2:
                holder.vsOrder.setDisplayedChild(0);
                holder.ivOrder.setImageResource(R.drawable.guess_order_third);
                break;
            default:
                holder.vsOrder.setDisplayedChild(1);
                holder.tvOrder.setText(String.valueOf(realPosition + 1));
        }
        holder.tvName.setText(formatUserName(model.getUserName()));
        holder.tvEarn.setText(formatIntegralIncome(model.getIntegralIncome()));
        holder.tvWin.setText(formatWinningProbability(model.getWinningProbability()));
    }

    /**
     * Keeps only the first and last characters: "abcd" becomes "a**d", a single "a" becomes
     * "a**a", and null or empty becomes "****".
     */
    private String formatUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return "****";
        }
        String firstName = userName.substring(0, 1);
        String lastName = userName.substring(userName.length() - 1);
        String uName = firstName + "**" + lastName;
        return uName;
    }

    private String formatIntegralIncome(String integralIncome) {
        if (TextUtils.isEmpty(integralIncome)) {
            return "--";
        }
        // Throws NumberFormatException if the text is not a decimal. Any value above zero gets
        // a "+", so "0.5" shows "+0.5" and "1.5" gets "+1.5".
        BigDecimal bigDecimal = new BigDecimal(integralIncome);
        int doubleValue = bigDecimal.intValue();
        String text = bigDecimal.toString();
        if (bigDecimal.signum() > 0) {
            text = "+" + text;
        }
        return text;
    }

    /**
     * ROUND_UP rounds away from zero at two decimals, so "12.341" gives "12.35%" and "5" gives
     * "5.00%". Text that is not a decimal throws NumberFormatException.
     */
    private String formatWinningProbability(String winningProbability) {
        if (TextUtils.isEmpty(winningProbability)) {
            return "--%";
        }
        BigDecimal bigDecimal = new BigDecimal(winningProbability)
                .setScale(2, BigDecimal.ROUND_UP);
        return bigDecimal.toString() + "%";
    }

    /**
     * Always one header plus ten entry rows, regardless of how many models are held.
     */
    @Override
    public int getItemCount() {
        return 11;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_HEAD : ITEM_NORMAL;
    }

    class GuessTopListHolder extends RecyclerView.ViewHolder{

        private ImageView ivOrderTag;
        private ViewSwitcher vsOrder;
        private ImageView ivOrder;
        private TextView tvOrder;
        private TextView tvName;
        private TextView tvEarn;
        private TextView tvWin;

        /**
         * In header holders every field stays null; only entry rows, which setDataToTarget reaches
         * past the header check, use them.
         */
        GuessTopListHolder(@NonNull View itemView, int viewType) {
            super(itemView);

            if(viewType == ITEM_HEAD){
               return;
            }

            ivOrderTag = itemView.findViewById(R.id.iv_ranking_tag_guess);
            vsOrder = itemView.findViewById(R.id.vs_ranking_guess);
            ivOrder = itemView.findViewById(R.id.iv_ranking_guess);
            tvOrder = itemView.findViewById(R.id.tv_ranking_guess);
            tvName = itemView.findViewById(R.id.tv_name_guess);
            tvEarn = itemView.findViewById(R.id.tv_earn_guess);
            tvWin = itemView.findViewById(R.id.tv_win_guess);
        }
    }
}
