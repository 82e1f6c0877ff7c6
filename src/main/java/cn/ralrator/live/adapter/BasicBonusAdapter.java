/*
 * RecyclerView adapter that shows one row per BasicBonusModel, filling three text views with the
 * year, bonus scheme and ex-dividend date. setList swaps in a new list and redraws every row, and
 * onBindViewHolder colours the row background by position.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.BasicBonusModel;

import java.util.ArrayList;

public class BasicBonusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private LayoutInflater mInflater;
    /**
     * Starts as an empty list so getItemCount returns 0 before setList; setList then keeps the
     * caller's list object rather than a copy.
     */
    private ArrayList<BasicBonusModel> basicBonus;

    public BasicBonusAdapter(Context mContext) {
        context = mContext;
        basicBonus = new ArrayList<BasicBonusModel>();
        mInflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<BasicBonusModel> list) {
        basicBonus = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return basicBonus.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, and attachToRoot is false because RecyclerView adds
        // the row itself.
        View view = mInflater.inflate(R.layout.basic_bonus_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding is skipped for a position outside the current list, leaving the holder's old
        // content untouched.
        if (position < basicBonus.size()) {
            BasicBonusModel dataModel = basicBonus.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.title_view.setText(dataModel.getYear());
            myViewHolder.content_view.setText(dataModel.getBonusScheme());
            myViewHolder.date_view.setText(dataModel.getExDiviDate());
            // Only positions 0 and 2 get a background colour. Other rows have it cleared, so
            // recycled holders do not keep an earlier colour.
            if(position == 0){
                myViewHolder.basic_bonus_layout.setBackgroundColor(context.getResources().getColor(R.color.colorfff6f6));
            }else if(position == 2){
                myViewHolder.basic_bonus_layout.setBackgroundColor(context.getResources().getColor(R.color.alpha_ring_dark));
            }else{
                myViewHolder.basic_bonus_layout.setBackgroundResource(0);
            }
        }
    }


    /**
     * Looks up the four views once per inflated row so binding does no findViewById calls.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title_view, date_view, content_view;
        RelativeLayout basic_bonus_layout;

        public MyViewHolder(View view) {
            super(view);
            title_view = (TextView) view.findViewById(R.id.title_view);
            date_view = (TextView) view.findViewById(R.id.date_view);
            content_view = (TextView) view.findViewById(R.id.content_view);
            basic_bonus_layout = (RelativeLayout) view.findViewById(R.id.basic_bonus_layout);
        }
    }

}
