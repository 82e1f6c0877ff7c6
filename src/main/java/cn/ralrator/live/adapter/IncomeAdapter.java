/*
 * Shows F10StockModel entries as rows made of a name and a value formatted to two places, with a
 * coloured dot to the left of the name chosen by position. The list starts empty and is replaced
 * as a whole by setList.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.F10StockModel;
import cn.ralrator.live.util.CowboyMathUtil;

import java.util.ArrayList;

public class IncomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<F10StockModel> data;
    private LayoutInflater mInflater;
    public IncomeAdapter(Context context){
        this.context = context;
        this.data = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given reference without copying it. A null list would make getItemCount throw,
     * because that method calls data.size() directly.
     */
    public void setList(ArrayList<F10StockModel> list){
        this.data = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.income_item,viewGroup,false);
        return new IncomeAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Skips binding for a position past the end of the list, leaving the holder's previous
        // content in place.
        if (i < data.size()){
            F10StockModel model = data.get(i);
            ((MyViewHolder)viewHolder).title_view.setText(model.getName());
            ((MyViewHolder)viewHolder).value_view.setText(CowboyMathUtil.numDisplay(model.getValue(),2));
            // Positions 0 to 4 each get their own dot drawable, and every later position shares
            // the gray one. The drawable is set on every bind because holders are reused across
            // positions.
            if (i == 0){
                ((MyViewHolder)viewHolder).title_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_oval_yellow,0,0,0);
            } else if (i == 1){
                ((MyViewHolder)viewHolder).title_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_oval_green,0,0,0);
            } else if (i == 2){
                ((MyViewHolder)viewHolder).title_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_oval_blue,0,0,0);
            } else if (i == 3){
                ((MyViewHolder)viewHolder).title_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_oval_pueple,0,0,0);
            } else if (i == 4){
                ((MyViewHolder)viewHolder).title_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_oval_red,0,0,0);
            } else {
                ((MyViewHolder)viewHolder).title_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_oval_gray,0,0,0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the title and value views of one inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView title_view;
        TextView value_view;
        public MyViewHolder(View view){
            super(view);
            title_view = view.findViewById(R.id.title_view);
            value_view = view.findViewById(R.id.value_view);
        }
    }
}
