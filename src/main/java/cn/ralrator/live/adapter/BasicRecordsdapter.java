/*
 * ListView adapter of checkable ConditionQueryModel rows in which row 0 is treated as an "all"
 * option. It keeps selects, the indexes of checked rows as strings, and passes that same list to
 * the OnSelectItemListener after setList and after every checkbox click. Checking row 0 unchecks
 * every other model and leaves only "0" selected; checking any other row removes "0" and unchecks
 * model 0. Checked flags are written back into the models themselves, so the caller's list
 * reflects the selection.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.listener.OnSelectItemListener;
import cn.ralrator.live.model.ConditionQueryModel;

import java.util.ArrayList;
import java.util.List;

public class BasicRecordsdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<ConditionQueryModel> list;
    /**
     * Holds indexes as decimal strings, such as "0" or "3"; the listener always receives this same
     * list object, which later clicks go on to change.
     */
    private List<String> selects;
    private OnSelectItemListener listener;

    public BasicRecordsdapter(Context context, OnSelectItemListener listener) {

        this.context = context;
        this.listener = listener;
        mInflater = LayoutInflater.from(context);
        selects = new ArrayList<>();

    }

    /**
     * selects is rebuilt from the checked items each time setList is called.
     */
    public void setList(List<ConditionQueryModel> list) {
        this.list = list;
        selects.clear();
        // The list must not be null here. For example, if models 2 and 5 are checked, selects
        // becomes ["2", "5"] and is sent to the listener at once.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                selects.add(i + "");
            }
        }
        listener.sendIndex(selects);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Returns 0 before setList has been called, so the ListView can be attached early.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ResultViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_basic_record, parent, false);
            viewHolder = new ResultViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ResultViewHolder) convertView.getTag();
        }
        final ConditionQueryModel model = list.get(position);
        String bname = model.getFieldName();
        final boolean isChecked = model.isChecked();
        viewHolder.tv_basic_record.setText(bname);
        viewHolder.cb_basic_record.setChecked(isChecked);
        final ResultViewHolder finalViewHolder = viewHolder;
        // A click listener is used instead of a checked-change listener, so the setChecked call
        // during binding does not trigger this selection logic. Each bind installs a fresh
        // listener that captures this row's position and model.
        viewHolder.cb_basic_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The click has already toggled the box, so this reads the new state.
                boolean isChecke = finalViewHolder.cb_basic_record.isChecked();
                model.setChecked(isChecke);
                //选择信息
                if (position == 0) { //当点击的item为”全部“时
                    if (isChecke) {
                        // 至少有一个条件被选上
                        //首次点击
                        if (selects == null || selects.size() == 0) {
                            selects.add(position + "");
                        } else {
                            //非首次点击
                            selects.clear();
                            selects.add(position + "");
                            for (ConditionQueryModel m : list) {
                                m.setChecked(false);
                            }
                        }

                        ConditionQueryModel modell = list.get(0);
                        // The loop above also unchecked model 0, so it is checked again here.
                        modell.setChecked(true);

                    } else {
                        //什么条件都没选上
                        if (selects == null || selects.size() == 0) {

                        } else {
                            selects.remove(position + "");
                        }
                    }
                } else if (isChecke) {
                    //点击不是”全部“ isChecked=true
                    if (selects == null || selects.size() == 0) {
                        selects.add(position + "");
                    } else {
                        // For example, with selects ["0"], checking row 3 gives ["3"] and clears
                        // the "all" model's flag.
                        if (selects.contains(0+""))
                        {
                            //移除 全部 的选中项
                            selects.remove(0+"");
                            ConditionQueryModel modell = list.get(0);
                            modell.setChecked(false);
                        }
                        selects.add(position + "");
                    }
                } else {
                    if (selects == null || selects.size() == 0) {

                    } else {
                        // Removal matches the string by equals, so only the entry for this row is
                        // dropped.
                        selects.remove(position + "");
                    }
                }
                listener.sendIndex(selects);
                // Redrawing is needed because a click on one row can change the flags of other
                // rows.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }


    /**
     * Caches the row's views in the convertView tag; rl_item_search_stock is looked up but not
     * used by this adapter.
     */
    public static class ResultViewHolder {
        RelativeLayout rl_item_search_stock;
        CheckBox cb_basic_record;
        TextView tv_basic_record;

        public ResultViewHolder(View convertView) {
            rl_item_search_stock = (RelativeLayout) convertView.findViewById(R.id.rl_item_search_stock);
            cb_basic_record = (CheckBox) convertView.findViewById(R.id.cb_basic_record);
            tv_basic_record = (TextView) convertView.findViewById(R.id.tv_basic_record);
        }
    }

}
