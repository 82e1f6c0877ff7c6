/*
 * Shows a list of index charts, one RecyclerView row per MainIndexModel. Each bind hands the
 * model's entries in reversed order to a ColumnView, sets fixed column titles and a period title
 * chosen by the model's type code, and ends with a unit label built from the ColumnView. The list
 * is replaced wholesale through setMainIndexList.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.stockview.ColumnView;
import cn.ralrator.live.model.ColumnEntity;
import cn.ralrator.live.model.MainIndexModel;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;

public class MainIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<MainIndexModel> mainIndexList = new ArrayList<MainIndexModel>();
    private LayoutInflater mInflater;

    public MainIndexAdapter(Context context){
        this.mInflater = LayoutInflater.from(context);
    }
    /**
     * Keeps the given list itself and does not notify the adapter, so the caller has to refresh
     * the view afterward; a null list makes getItemCount report zero.
     */
    public void setMainIndexList(ArrayList<MainIndexModel> mainIndexList) {
        this.mainIndexList = mainIndexList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.main_index_layout, parent, false);
        MainIndexHolder holder = new MainIndexHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows with no items hide the holder's view and return early, so a recycled holder shows
        // nothing from the previous row.
        ArrayList<ColumnEntity> indexes = mainIndexList.get(position).getIndexItem();
        ArrayList<ColumnEntity> newIndexes = new ArrayList<ColumnEntity>();
        if (Utils.isListEmpty(indexes)) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // Entries are copied in reverse into a new list, leaving the model's list unchanged:
        // entries a, b, c reach the ColumnView as c, b, a.
        for(int i=indexes.size()-1 ; i >= 0; i--) {
            newIndexes.add(indexes.get(i));
        }
        int index_type = mainIndexList.get(position).getType();
        // onCreateViewHolder only creates MainIndexHolder, so this check passes for every holder
        // made here.
        if (holder instanceof MainIndexHolder) {
            MainIndexHolder mainIndexHolder = ((MainIndexHolder) holder);
            mainIndexHolder.column_left_title.setText(R.string.value_title);
            mainIndexHolder.column_right_title.setText(R.string.year_on_year_rate);
            mainIndexHolder.columnView.setColumnEntity(newIndexes);
            // Type codes 1 to 3 choose the by-date, by-quarter and by-year titles and 4 the
            // partner-count title; any other code leaves the title the recycled view already had.
            if (index_type == 1) {
                mainIndexHolder.column_Type_title.setText(R.string.byDate);
                mainIndexHolder.column_unit_title.setText("元");
            } else if (index_type == 2) {
                mainIndexHolder.column_Type_title.setText(R.string.byQtr);
                mainIndexHolder.column_unit_title.setText("元");
            } else if (index_type == 3) {
                mainIndexHolder.column_Type_title.setText(R.string.byYear);
                mainIndexHolder.column_unit_title.setText("元");
            } else if (index_type == 4) {
                mainIndexHolder.column_Type_title.setText(R.string.f10_company_partner_num);
                mainIndexHolder.column_unit_title.setText("户");
            }
            // Whichever branch ran, the label shown is this prefix plus the unit the ColumnView
            // reports once it holds the new entries.
            mainIndexHolder.column_unit_title.setText("单位："+mainIndexHolder.columnView.getUnit());
        }
    }
    @Override
    public int getItemCount() {
        return mainIndexList != null ? mainIndexList.size()  : 0;
    }

    /**
     * Looks up the row's title views and chart once, when the row view is created, so each bind
     * reuses them.
     */
    public static class MainIndexHolder extends RecyclerView.ViewHolder {
        TextView column_Type_title;
        TextView column_left_title;
        TextView column_right_title;
        TextView column_unit_title;
        ColumnView columnView;

        public MainIndexHolder(View mainIndexView) {
            super(mainIndexView);
            column_left_title = (TextView) mainIndexView.findViewById(R.id.column_left_title);
            column_right_title = (TextView) mainIndexView.findViewById(R.id.column_right_title);
            column_Type_title = (TextView) mainIndexView.findViewById(R.id.column_Type_title);
            column_unit_title =(TextView) mainIndexView.findViewById(R.id.column_unit_title);
            columnView = (ColumnView) mainIndexView.findViewById(R.id.index_layout);
        }
    }

}
