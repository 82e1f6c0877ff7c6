/*
 * Lists condition categories in a RecyclerView: each row is a category title plus a grid of its
 * conditions. onBindViewHolder gives every row's grid a new GridAdapter, passing it that
 * category's children, the shared callback, and one selection list held by this adapter. Because
 * all grids receive the same selection list object, selections are kept in one place across every
 * category.
 */
package cn.ralrator.live.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.MyGridView;
import cn.ralrator.live.listener.CallBcack;
import cn.ralrator.live.model.ConditionQueryModel;
import cn.ralrator.live.model.ConditionsModel;
import cn.ralrator.live.model.SelectResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能选股首页股票筛选适配器
 *
 */
public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity context;
    private LayoutInflater mInflater;
    private ArrayList<ConditionsModel> list;// 指标No、指标名称
    private CallBcack callBcack;
    /**
     * Created once in the constructor and handed to every GridAdapter, so all grids read and write
     * one shared selection list.
     */
    private List<SelectResultModel> selects;

    /**
     * 构造方法，参数是数据模型类 数据(Model)
     *
     * @param context 上下文
     */
    public SelectAdapter(Activity context) {
        this.context = context;
        selects = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 更新数据
     *
     * @param l 新的数据
     */
    public void setList(ArrayList<ConditionsModel> l) {
        list = l;
        notifyDataSetChanged();
    }

    public void setCallBcack(CallBcack back) {
        this.callBcack = back;
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_select_list, parent, false);
        return new SelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SelectViewHolder) {
            // Only called for positions below getItemCount, which returns zero while list is null.
            ConditionsModel model = list.get(position);
            // 要显示的文字
            String tag = model.getTypeShowName();

            SelectViewHolder holder = (SelectViewHolder) viewHolder;
            // 指标分类
            holder.tv_select_type.setText(tag);

            final ArrayList<ConditionQueryModel> children = model.getConditionQueryList();
            // A category with no children clears any adapter its recycled grid already had.
            if (children == null || children.size() == 0) {
                holder.grid.setAdapter(null);
                return;
            }

            // Each bind builds a fresh GridAdapter instead of reusing the one a recycled row
            // already had.
            GridAdapter gridAdapter = new GridAdapter(context);
            // Attaches the adapter, then supplies the children, the callback and the shared
            // selection list. setCallBcack must come after setCallBcack has been called on this
            // adapter, or the grid gets a null callback.
            holder.grid.setAdapter(gridAdapter);
            // 传递指标集合
            gridAdapter.setList(children);
            // 传递点击接口
            gridAdapter.setCallBcack(callBcack);
            // 传递选中的集合
            gridAdapter.setSelectList(selects);
        }
    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    /**
     * Holds the category title and the grid that shows that category's conditions.
     */
    public static class SelectViewHolder extends RecyclerView.ViewHolder {
        TextView tv_select_type; // 指标分类
        MyGridView grid; // 具体指标

        public SelectViewHolder(View itemView) {
            super(itemView);
            tv_select_type = itemView.findViewById(R.id.tv_select_type);
            grid = itemView.findViewById(R.id.grid);
        }
    }

}
