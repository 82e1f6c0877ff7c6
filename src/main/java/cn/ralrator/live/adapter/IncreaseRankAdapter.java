/*
 * Binds a list of StkLockObjList entries into a RecyclerView as ranked rows, each showing the
 * entry's name and its lock volume rate. setList swaps in a new list and redraws. onBindViewHolder
 * marks the first five positions with distinct coloured dots and every later row with a gray one.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.StkLockObjList;
import cn.ralrator.live.util.CowboyMathUtil;

import java.util.ArrayList;

public class IncreaseRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<StkLockObjList> data;
    
    
    public IncreaseRankAdapter(Context context) {
        this.context = context;
        data = new ArrayList<StkLockObjList>();
        mInflater = LayoutInflater.from(context);
    }
    
    /**
     * Keeps the caller's list itself rather than a copy and rebinds every row, so later edits to
     * that list appear only after another notify.
     */
    public void setList(ArrayList<StkLockObjList> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.income_item, parent, false);
        return new MyViewHolder(view);
    }
    
    
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        
        TextView title_view;
        TextView value_view;
        
        public MyViewHolder(View v) {
            super(v);
            title_view = (TextView) v.findViewById(R.id.title_view);
            value_view = (TextView) v.findViewById(R.id.value_view);
        }
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions at or past data.size() are left unbound rather than indexing out of range.
        if (position < data.size()) {
            StkLockObjList stkObj = data.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.title_view.setText(stkObj.getLockObjName());
            // The rate is turned into display text by CowboyMathUtil.num2Rate, with 2 passed as
            // its second argument.
            myViewHolder.value_view.setText(CowboyMathUtil.num2Rate(stkObj.getLockVolRate(),2));
            // The dot shows rank: position 0 is yellow, 1 blue, 2 green, 3 shape_oval_pueple and 4
            // red. The sixth row (position 5) falls to the gray branch. Every branch sets a
            // drawable, so a recycled holder never keeps an earlier colour.
            if (position == 0) {
                myViewHolder.title_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_oval_yellow, 0, 0, 0);
            } else if (position == 1) {
                myViewHolder.title_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_oval_blue, 0, 0, 0);
            } else if (position == 2) {
                myViewHolder.title_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_oval_green, 0, 0, 0);
            } else if (position == 3) {
                myViewHolder.title_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_oval_pueple, 0, 0, 0);
            } else if (position == 4) {
                myViewHolder.title_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_oval_red, 0, 0, 0);
            } else {
                myViewHolder.title_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_oval_gray, 0, 0, 0);
            }
        }
    }
    
    
    @Override
    public int getItemCount() {
        return data.size();
    }
}
