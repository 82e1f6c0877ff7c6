/*
 * Drives an ExpandableListView in which each group row is a RankStockModel showing its trade date,
 * close price, up/down percent and a three-day badge. Each child row is an IndividualDetailModel
 * showing buy, sell and net totals, listed reasons and two nested branch lists. setList replaces
 * the groups and redraws. Tapping a group row goes through MyListener, which expands or collapses
 * that group on the held ExpandableListView, records the state in the model's selected flag, and
 * on expand first calls OnExpandListener.sendResult. getGroupView restores the fold icon from that
 * flag, so the flag and the icon stay in step across recycling.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.ScrollListViewCustomView;
import cn.ralrator.live.model.BranchModel;
import cn.ralrator.live.model.IndividualDetailModel;
import cn.ralrator.live.model.RankStockModel;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.Utils;

import java.util.List;

public class ExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<RankStockModel> list;
    private LayoutInflater mInflater;
    private ExpandableListView expandView;
    private int index = 0;
    private OnExpandListener onExpandListener;

    /**
     * Callback told which group is about to expand, with its model and position, before
     * expandGroup runs.
     */
    public interface OnExpandListener {
        void sendResult(RankStockModel stockModel, int num);
    }

    public ExpandAdapter(Context context, ExpandableListView expandView, OnExpandListener onExpandListener) {
        this.context = context;
        this.expandView = expandView;
        this.onExpandListener = onExpandListener;
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<RankStockModel> list, int index) {
        this.list = list;
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int position) {
        // A group whose detail list is null has no children, so expanding it shows nothing below
        // the group row.
        List<IndividualDetailModel> modelList = list.get(position).getDetail();
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public Object getGroup(int position) {
        return list.get(position);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChild and getChildView index the detail list directly; the list only asks for
        // positions below getChildrenCount, which is 0 when that list is null.
        return list.get(groupPosition).getDetail().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so they change whenever the list changes; returning false tells the
     * list not to rely on them.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_individual_date, parent, false);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // 获取组实体类中的数据
        RankStockModel stockModel = list.get(position);
        // Reads the group fields once. Blank strings are shown as "--" below, and both the percent
        // and the price take their color from upDownPercent.
        String tradeDate = stockModel.getTradeDate();
        String closePrice = stockModel.getClosePrice();
        String upDownPercent = stockModel.getUpDownPercent();
        boolean threeDay = stockModel.isThreeDay();
        boolean isSelected = stockModel.isSelected();

        // When the flag is false the three-day badge is removed from the layout (GONE), not just
        // hidden.
        groupHolder.tv_item_date_three.setVisibility(threeDay ? View.VISIBLE : View.GONE);
        groupHolder.tv_item_date.setText(TextUtils.isEmpty(tradeDate) ? "--" : tradeDate);
        groupHolder.tv_item_date_up.setText(TextUtils.isEmpty(upDownPercent) ? "--" : Utils.formatDoubleDigitPercent(upDownPercent));
        groupHolder.tv_item_date_up.setTextColor(Utils.formatStockColorByValue(upDownPercent));
        // A non-empty closePrice that is not numeric makes Double.parseDouble throw
        // NumberFormatException.
        groupHolder.tv_item_date_price.setText(TextUtils.isEmpty(closePrice) ? "--" : CowboyMathUtil.num2percent(Double.parseDouble(closePrice)));
        groupHolder.tv_item_date_price.setTextColor(Utils.formatStockColorByValue(upDownPercent));

        // The fold icon's selected state mirrors the model's flag, so a recycled row does not keep
        // the arrow of the group it showed before.
        groupHolder.iv_item_date_fold.setSelected(isSelected);

        // A new MyListener is set on each bind, holding this row's model, holder and position.
        // Expanding and collapsing are done by its calls on expandView.
        convertView.setOnClickListener(new MyListener(stockModel, groupHolder, position));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_individual_detail, parent, false);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        IndividualDetailModel detailModel = (IndividualDetailModel) list.get(groupPosition).getDetail().get(childPosition);
        List<String> showReasons = detailModel.getShowReasons();
        String totalBuyValue = detailModel.getTotalBuyValue();
        String totalSellValue = detailModel.getTotalSellValue();
        String pureBuyValue = detailModel.getPureBuyValue();
        List<BranchModel> buyBranchList = detailModel.getBuyBranchList();
        List<BranchModel> saleBranchList = detailModel.getSaleBranchList();

        childHolder.tv_item_individual_buy.setText(TextUtils.isEmpty(totalBuyValue) ? "--" : CowboyMathUtil.numDisplay(totalBuyValue, 2));
        childHolder.tv_item_individual_sell.setText(TextUtils.isEmpty(totalSellValue) ? "--" : CowboyMathUtil.numDisplay(totalSellValue, 2));
        childHolder.tv_item_individual_income.setText(TextUtils.isEmpty(pureBuyValue) ? "--" : CowboyMathUtil.numDisplay(pureBuyValue, 2));
        // The net buy total is colored by its own value through formatNetbuyColorByValue. The buy
        // and sell totals get no color here, so they keep the one from the layout.
        childHolder.tv_item_individual_income.setTextColor(Utils.formatNetbuyColorByValue(pureBuyValue));
        // Reasons are joined one per line with no trailing line break, so ["A", "B", "C"] becomes
        // "A\nB\nC". A null or empty list shows "--".
        if (showReasons == null || showReasons.size() == 0) {
            childHolder.tv_item_individual_reason.setText("--");
        } else {
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < showReasons.size(); i++) {
                if (i == showReasons.size() - 1) {
                    str.append(showReasons.get(i));
                } else {
                    str.append(showReasons.get(i));
                    str.append("\n");
                }
            }
            childHolder.tv_item_individual_reason.setText(str.toString());
        }
        // A fresh adapter is made only when the list is non-empty. With an empty list the nested
        // ListView's adapter is cleared, so a recycled view does not show the previous branches.
        if (buyBranchList != null && buyBranchList.size() != 0) {
            // Each bind makes a new IndividualDetailItemAdapter, sets it on the nested list, and
            // only then hands it the branch list.
            IndividualDetailItemAdapter adapter = new IndividualDetailItemAdapter(context);
            childHolder.lv_item_individual_buy.setAdapter(adapter);
            adapter.setList(buyBranchList);
        } else {
            childHolder.lv_item_individual_buy.setAdapter(null);
        }
        if (saleBranchList != null && saleBranchList.size() != 0) {
            IndividualDetailItemAdapter adapter = new IndividualDetailItemAdapter(context);
            childHolder.lv_item_individual_sell.setAdapter(adapter);
            adapter.setList(saleBranchList);
        } else {
            childHolder.lv_item_individual_sell.setAdapter(null);
        }
        return convertView;
    }

    public static class GroupHolder {
        ImageView iv_item_date_fold;
        TextView tv_item_date;
        TextView tv_item_date_three;
        TextView tv_item_date_up;
        TextView tv_item_date_price;
        View item_bottom;

        public GroupHolder(View convertView) {
            this.iv_item_date_fold = (ImageView) convertView.findViewById(R.id.iv_item_date_fold);
            this.tv_item_date = (TextView) convertView.findViewById(R.id.tv_item_date);
            this.tv_item_date_three = (TextView) convertView.findViewById(R.id.tv_item_date_three);
            this.tv_item_date_up = (TextView) convertView.findViewById(R.id.tv_item_date_up);
            this.tv_item_date_price = (TextView) convertView.findViewById(R.id.tv_item_date_percent);
            this.item_bottom = convertView.findViewById(R.id.item_bottom);
        }
    }

    public static class ChildHolder {
        TextView tv_item_individual_buy;
        TextView tv_item_individual_sell;
        TextView tv_item_individual_income;
        TextView tv_item_individual_reason;
        ScrollListViewCustomView lv_item_individual_buy;
        ScrollListViewCustomView lv_item_individual_sell;

        public ChildHolder(View convertView) {
            this.tv_item_individual_reason = (TextView) convertView.findViewById(R.id.tv_item_individual_reason);
            this.tv_item_individual_buy = (TextView) convertView.findViewById(R.id.tv_item_individual_buy);
            this.tv_item_individual_sell = (TextView) convertView.findViewById(R.id.tv_item_individual_sell);
            this.tv_item_individual_income = (TextView) convertView.findViewById(R.id.tv_item_individual_income);
            this.lv_item_individual_buy = (ScrollListViewCustomView) convertView.findViewById(R.id.lv_item_individual_buy);
            this.lv_item_individual_sell = (ScrollListViewCustomView) convertView.findViewById(R.id.lv_item_individual_sell);
        }
    }

    /**
     * Toggles one group. It decides from the fold icon's selected state rather than from the
     * model's flag, which works because getGroupView sets the icon from the model on each bind.
     */
    public class MyListener implements View.OnClickListener {
        private GroupHolder groupHolder;
        private RankStockModel stockModel;
        private int position;

        public MyListener(RankStockModel stockModel, GroupHolder groupHolder, int position) {
            this.stockModel = stockModel;
            this.groupHolder = groupHolder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (groupHolder.iv_item_date_fold.isSelected()) {
                groupHolder.iv_item_date_fold.setSelected(false);
                expandView.collapseGroup(position);
                list.get(position).setSelected(false);
            } else {
                groupHolder.iv_item_date_fold.setSelected(true);
                // On expand, the host is notified before expandGroup runs and before the flag is
                // set, so sendResult sees the model with isSelected still false.
                onExpandListener.sendResult(stockModel, position);
                expandView.expandGroup(position);
                list.get(position).setSelected(true);
            }
            // Redraws the group and child rows so each bound view picks up the new flag.
            notifyDataSetChanged();
        }
    }

    /**
     * Returning false makes child rows not selectable, so the ExpandableListView reports no child
     * clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
