/*
 * Shows treasure categories as cards, and each card holds its own nested RecyclerView of
 * resources. A card's columnId sets both its view type and its inner layout. Column "1" gets a
 * two-column grid, and other columns get a vertical list whose divider inset depends on the
 * numeric id. Each bind builds a new inner TreasureItemAdapter and wires the "more" link and item
 * taps to the list and web activities. Data arrives only through setCategoryModels, which copies
 * the items into the adapter's own list.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.DataBankWebViewActivity;
import cn.ralrator.live.activity.TreasureListActivity;
import cn.ralrator.live.customview.FullGridLayoutManager;
import cn.ralrator.live.customview.FullyLinearLayoutManager;
import cn.ralrator.live.customview.devider.DividerGridItemDecoration;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.model.TreasureCategoryModel;
import cn.ralrator.live.model.TreasureItemModel;
import cn.ralrator.live.model.TreasureResourceItemModel;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class TreasureAdapter extends RecyclerView.Adapter<TreasureAdapter.TreasureRecyclerViewHolder>{

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Owned list that setCategoryModels copies into, so the caller's list object is not kept.
     */
    private ArrayList<TreasureCategoryModel> categoryModels = new ArrayList<>();

    public TreasureAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater= LayoutInflater.from(mContext);

    }

    /**
     * Null is ignored. An empty list leaves the current cards in place, because clear is skipped
     * and nothing is added, yet it still triggers a redraw. A non-empty list replaces all cards.
     */
    public void setCategoryModels(List<TreasureCategoryModel> categoryModels) {
        if (null==categoryModels){
            return;
        }
        if(!categoryModels.isEmpty()){
            this.categoryModels.clear();
        }
        this.categoryModels.addAll(categoryModels);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categoryModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the numeric columnId, or 0 when it is empty; an id that is not a number
        // makes parseInt throw. Types 2, 3 and 4 later pick the inner divider inset.
        if (!TextUtils.isEmpty(categoryModels.get(position).getColumnId())){
            return Integer.parseInt(categoryModels.get(position).getColumnId());
        }
        return 0;
    }

    /**
     * Every view type uses the same card layout; the type matters only for recycling and for the
     * inset chosen in setDate.
     */
    @Override
    public TreasureRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.treasure_card_layout,parent,false);
        return new TreasureRecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TreasureRecyclerViewHolder holder, int position) {
        setDate(holder,position);
    }


    private void setDate(TreasureRecyclerViewHolder holder, int position) {
        if (categoryModels.isEmpty()){
            return;
        }
        final int POSITION = position;
        holder.itemView.setTag(POSITION);
        TreasureCategoryModel treasureCategoryModel = categoryModels.get(POSITION);
        final String NAME = treasureCategoryModel.getName();
        holder.tvTitle.setText(NAME);
        final String INTRODUCE = treasureCategoryModel.getIntroduce();
        if (!TextUtils.isEmpty(INTRODUCE)){
            holder.tvIntroduce.setVisibility(View.VISIBLE);
            holder.tvIntroduce.setText(INTRODUCE);
        }else {
            holder.tvIntroduce.setVisibility(View.GONE);
        }
        final String COLUMN_ID = treasureCategoryModel.getColumnId();
        // The more link shows only when showMore is "1" and a columnId exists. Its listener is
        // replaced on every bind, so it carries this card's id, name and introduction.
        if ("1".equals(treasureCategoryModel.getShowMore()) && !TextUtils.isEmpty(COLUMN_ID)){
            holder.layoutMore.setVisibility(View.VISIBLE);
            holder.tvMore.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, TreasureListActivity.class);
                intent.putExtra("treasureListColumnId",COLUMN_ID);
                intent.putExtra("treasureListName",treasureCategoryModel.getName());
                intent.putExtra("treasureListIntroduce",treasureCategoryModel.getIntroduce());
                mContext.startActivity(intent);
            });
        }else {
            holder.layoutMore.setVisibility(View.GONE);
        }
        List<TreasureResourceItemModel> treasureResourceItemModels = treasureCategoryModel.getResourceList();
        if ( treasureResourceItemModels != null ) {
            // Removes at index 0 until the count reaches zero, which empties the decoration list
            // whatever its size.
            while (holder.recyclerView.getItemDecorationCount() > 0) {
                holder.recyclerView.removeItemDecorationAt(0);
            }
            // Column "1" uses a two-column grid with a grid divider in line_color.
            if ("1".equals(treasureCategoryModel.getColumnId())) {
                FullGridLayoutManager gridLayoutManager = new FullGridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
                holder.recyclerView.setLayoutManager(gridLayoutManager);
                DividerGridItemDecoration dividerItemDecoration;
                dividerItemDecoration = new DividerGridItemDecoration(mContext, R.color.line_color, 1, 1);
                // addItemDecoration runs on every bind; earlier decorations are removed first.
                holder.recyclerView.addItemDecoration(dividerItemDecoration);
            } else {
                // The inset comes from this card's view type, its numeric columnId: 2 gives 88dp,
                // 3 gives 16dp, 4 gives 120dp and any other type gives 0. For columnId "3", 16dp
                // is passed as the divider's padding.
                int viewType = holder.getItemViewType();
                int paddingValue = 0;
                switch (viewType) {
                    case 2:
                        paddingValue = Utils.dip2px(88);
                        break;
                    case 3:
                        paddingValue = Utils.dip2px(16);
                        break;
                    case 4:
                        paddingValue = Utils.dip2px(120);
                        break;
                }
                FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(mContext);
                holder.recyclerView.setLayoutManager(fullyLinearLayoutManager);
                RecycleViewDivider lineSpace = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.color.line_color, true, paddingValue, 0);
                holder.recyclerView.addItemDecoration(lineSpace);
            }
            // A new inner adapter is built on every bind, so the inner rows always show this
            // card's resource list.
            TreasureItemAdapter itemAdapter = new TreasureItemAdapter(mContext, treasureResourceItemModels);
            itemAdapter.setOnItemClickListener((view, treasureResourceItemModel) -> {
                Intent intent = new Intent(mContext, DataBankWebViewActivity.class);
                // Uses only the first entry of contentJson, cast to TreasureItemModel, for both
                // the URL and the id, so each tapped resource needs at least one such entry. The
                // click is then recorded with CowboyAgent against the resource id.
                intent.putExtra("databankUrl", ((TreasureItemModel) treasureResourceItemModel.getContentJson().get(0)).getTreasureboxUrl());
                intent.putExtra("DatabankId", ((TreasureItemModel) treasureResourceItemModel.getContentJson().get(0)).getTreasureboxId());
                mContext.startActivity(intent);
                CowboyAgent.clickEvent("1003", treasureResourceItemModel.getResourceId());
            });
            holder.recyclerView.setAdapter(itemAdapter);
        }
    }
    /**
     * Card views, looked up once at creation and filled in again by setDate on each bind.
     */
    public class TreasureRecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvIntroduce;
        private RecyclerView recyclerView;
        private LinearLayout layoutMore;
        private TextView tvMore;

        public TreasureRecyclerViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvIntroduce = (TextView) itemView.findViewById(R.id.tv_introduce);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler);
            layoutMore = (LinearLayout) itemView.findViewById(R.id.layout_more);
            tvMore = (TextView) itemView.findViewById(R.id.tv_more);

        }
    }

}
