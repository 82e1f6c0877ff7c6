/*
 * Shows a list of condition options as a single-choice list in an Android AdapterView, with one
 * option highlighted at a time. The constructor seeds the selection from a starting position, and
 * getView paints each row's selected state from the shared map. A row click moves the selection
 * and redraws, then 250 ms later reports the chosen field and option id to the registered
 * OnIncreaseListener.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.ConditionOptionModel;
import cn.ralrator.live.model.IncreaseSelectModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IncreaseItemAdapter extends BaseAdapter {
    
    private Context context;
    private ArrayList<ConditionOptionModel> list;
    /**
     * Copied into every IncreaseSelectModel sent to the listener, so all results from one adapter
     * carry the same field.
     */
    private String field;
    private LayoutInflater mInflater;
    private OnIncreaseListener listener;
    // selection state of each item, keyed by position
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    
    /**
     * Exactly one entry is true when position is within 0..size-1, while an out-of-range value
     * such as -1 leaves every item unselected. The map is filled once here, and getView expects an
     * entry for every position, so the list must not grow after construction.
     */
    public IncreaseItemAdapter(Context context, String field, ArrayList<ConditionOptionModel> list, int position) {
        this.context = context;
        this.list = list;
        this.field = field;
        this.mInflater = LayoutInflater.from(context);
        for (int i = 0; i < list.size(); i++) {
            if(i==position){
                map.put(i, true);
            }else {
                map.put(i, false);
            }
        }
    }
    
    /**
     * Must be set before any row is clicked, because the delayed callback calls the listener
     * without checking it.
     */
    public void setOnListener(final OnIncreaseListener listener){
        this.listener = listener;
    }
    
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }
    
    @Override
    public Object getItem(int i) {
        return list.get(i);
    }
    
    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public View getView(final int position, View cView, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and cView is not reused, so each row's click
        // listener captures the current position and option.
        View convertView = mInflater.inflate(R.layout.item_stock_select, viewGroup, false);
        final TextView tv_alpha_item_type = (TextView) convertView.findViewById(R.id.tv_alpha_item_type);
        if(map.get(position)){
            tv_alpha_item_type.setSelected(true);
        }else {
            tv_alpha_item_type.setSelected(false);
        }
        final ConditionOptionModel optionModel = list.get(position);
        tv_alpha_item_type.setText(optionModel.getOptName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rewrites the whole map so the clicked row becomes the only true entry, which
                // keeps the selection single.
                for (int i = 0; i < list.size(); i++) {
                    if(i==position){
                        map.put(i, true);
                    }else {
                        map.put(i, false);
                    }
                }
                // The result is posted 250 ms later, while notifyDataSetChanged below runs at
                // once, so the new highlight is drawn before the listener hears of the change.
                tv_alpha_item_type.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IncreaseSelectModel differModel = new IncreaseSelectModel();
                        differModel.setField(field);
                        differModel.setOptionId(optionModel.getOptionId());
                        listener.sendResult(differModel,position);
                    }
                }, 250);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
    
    /**
     * Receives the chosen field and option id together with the clicked position.
     */
    public interface OnIncreaseListener {
        void sendResult(final IncreaseSelectModel change, final int positon);
    }
}
