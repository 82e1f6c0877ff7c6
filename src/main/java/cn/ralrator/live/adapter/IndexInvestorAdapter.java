/*
 * Fills a RecyclerView with exactly three investor course cards. Positions 0 to 2 map to three
 * levels through parallel arrays of backgrounds, titles, join colours and analytics ids. Each bind
 * first paints the defaults for its position and sets the card margins. Then, if a VideoModel
 * exists at that position, it overwrites the title, shows the label as lines and wires the click,
 * which opens VideoListActivity for the model's type and records analytics events.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.VideoListActivity;
import cn.ralrator.live.model.VideoModel;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.Utils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class IndexInvestorAdapter extends RecyclerView.Adapter<IndexInvestorAdapter.IndexInvestorViewHolder> {
    private Context mContext;
    /**
     * May hold fewer than three models, and positions beyond its size keep only the default look.
     */
    private ArrayList<VideoModel> models = new ArrayList<>();
    private int[] bgDefault = new int[]{
            R.drawable.index_investor_primary,
            R.drawable.index_investor_intermediate,
            R.drawable.index_investor_senior
    };
    private int[] titleDefault = new int[]{
            R.string.junior_tutorial,
            R.string.intermediate_comments,
            R.string.advanced_comments
    };
    private String[] umengIds = new String[]{
            ClickEnum.index_investor_junior.getId(),
            ClickEnum.index_investor_intermediate.getId(),
            ClickEnum.index_investor_advanced.getId()
    };
    /**
     * Hex colours for the join text, one per position, parsed with Color.parseColor at bind time.
     */
    private String[] colorJoin = new String[]{"#469fe4", "#ff644d", "#f91e31"};
    
    public IndexInvestorAdapter(Context context) {
        mContext = context;
    }
    
    @Override
    public IndexInvestorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_investor, parent, false);
        return new IndexInvestorViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(IndexInvestorViewHolder holder, int position) {
        // Every array has three entries, matching the fixed count of three from getItemCount.
        holder.ivBg.setImageResource(bgDefault[position]);
        holder.tvTitle.setText(titleDefault[position]);
        holder.tvJoin.setTextColor(Color.parseColor(colorJoin[position]));
        
        // 设置外边距
        int margin = Utils.dip2px(16);
        // The cast needs cdItem to be the item's root view, since the root is the view that
        // carries RecyclerView.LayoutParams.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.cdItem.getLayoutParams();
        if (position == 0 || position == 1) {
            // 第一个和第二个item 设置右边距为 0
            params.setMargins(margin, margin, 0, margin);
        } else {
            params.setMargins(margin, margin, margin, margin);
        }
        holder.cdItem.setLayoutParams(params);
        // With fewer models than positions, such as two models, the third card stops here with its
        // default title, and this call sets no click handling.
        if (position + 1 > models.size()) {
            return;
        }
        VideoModel model = models.get(position);
        // The model's title replaces the default title set above.
        holder.tvTitle.setText(model.getTitle());
        holder.tvContent.setText(formatLabel(model.getLabel()));
        final String type = model.getType();
        // position is captured by the lambda to pick the matching analytics id on tap, and type is
        // passed on as the VIDEO_TYPE extra.
        holder.cdItem.setOnClickListener(v -> {
            goToVideoListAct(type);
            MobclickAgent.onEvent(mContext, umengIds[position]);
            // Only types 19, 20 and 21 send a CowboyAgent event; a null type sends none.
            switch (type == null ? "" : type) {
                case "19":
                    //初级课程
                    CowboyAgent.eventClick("MainActivity-0-primaryStockSchool", null, null, null, null);
                    break;
                case "20":
                    //中级课程
                    CowboyAgent.eventClick("MainActivity-0-middleStockSchool", null, null, null, null);
                    break;
                case "21":
                    //高级课程
                    CowboyAgent.eventClick("MainActivity-0-hightStockSchool", null, null, null, null);
                    break;
                
            }
        });
    }
    
    private void goToVideoListAct(String videoType) {
        Intent intent = new Intent(mContext, VideoListActivity.class);
        intent.putExtra("VIDEO_TYPE", videoType);
        mContext.startActivity(intent);
    }
    
    @Override
    public int getItemCount() {
        return 3;
    }
    
    class IndexInvestorViewHolder extends RecyclerView.ViewHolder {
        private CardView cdItem;
        private ImageView ivBg;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvJoin;
        
        IndexInvestorViewHolder(View itemView) {
            super(itemView);
            cdItem = itemView.findViewById(R.id.cd_item);
            ivBg = itemView.findViewById(R.id.iv_bg_index_investor);
            tvTitle = itemView.findViewById(R.id.tv_title_index_investor);
            tvContent = itemView.findViewById(R.id.tv_content_index_investor);
            tvJoin = itemView.findViewById(R.id.tv_join_index_investor);
        }
    }
    
    public ArrayList<VideoModel> getModels() {
        return models;
    }
    
    /**
     * Null or empty input is ignored, which keeps the previous models.
     */
    public void setModels(ArrayList<VideoModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        this.models = models;
        notifyDataSetChanged();
    }
    
    /**
     * Turns each | in the label into a line break, so a|b|c shows as three lines, and an empty or
     * null label yields null. The pipe is escaped because replaceAll treats its pattern as a
     * regular expression.
     */
    private String formatLabel(String label) {
        if (TextUtils.isEmpty(label)) {
            return null;
        }
        return label.replaceAll("\\|", "\n");
    }
}
