/*
 * Shows a list of announcement models in a RecyclerView, each row giving a title and a report
 * date, with an optional footer row after the data that reports loading progress. setList swaps
 * the list and the footer flag together and refreshes, while getItemCount and getItemViewType use
 * that flag to add one extra position at the end and type it as the footer. Row taps go through
 * the adapter itself: each row carries its model as a tag, and onClick hands that model to the
 * registered item listener.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.AnnounmentModel;

import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private LayoutInflater mInflater;
    private Context context;
    private List<AnnounmentModel> list;
    /**
     * When true, one footer row is counted after the data rows.
     */
    private boolean isVisible;

    private final static int TYPE_FOOT = 0;
    private final static int TYPE_DATA = 1;
    /**
     * Footer state read during binding; the starting value 3 matches neither 1 nor 2, so a new
     * footer shows no spinner and empty text.
     */
    private int footViewType = 3;

    private OnClickItemListener onClickItemListener;

    public PostAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and the footer flag at once, then redraws everything; a null
     * list yields zero rows whatever the flag.
     */
    public void setList(List<AnnounmentModel> list,boolean isVisible) {
        this.list = list;
        this.isVisible = isVisible;
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only ever returns one of these two constants, so each row gets either
        // the post layout or the footer layout.
        if (viewType == TYPE_DATA) {
            return new ViewHolder(mInflater.inflate(R.layout.item_post_list, parent, false));
        } else if (viewType == TYPE_FOOT) {
            return new FooterHolder(mInflater.inflate(R.layout.listview_footer, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions below the list size are data rows; the one position past the end exists only
        // when the footer is visible. With five posts and the footer on, positions 0 to 4 bind
        // posts and position 5 binds the footer.
        if (position < list.size()) {
            if (holder instanceof ViewHolder) {
                AnnounmentModel model = list.get(position);
                ViewHolder viewHolder = (ViewHolder) holder;
                // The adapter is the shared click listener; the tag set next is how onClick knows
                // which model was tapped.
                viewHolder.ll_news_item.setOnClickListener(this);
                viewHolder.ll_news_item.setTag(model);
                viewHolder.tv_post_item_content.setText(model.getTitle());
                viewHolder.tv_post_item_time.setText(model.getRptDate());
            }
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            footerHolder.ll_footer.setBackgroundColor(context.getResources().getColor(R.color.white));
            // Value 1 shows the spinner with the loading text, 2 hides it and shows the
            // end-of-data text, and anything else clears both.
            if (footViewType == 1) {
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.footerTextView.setText(R.string.adding);
            } else if (footViewType == 2) {
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.footerTextView.setText(R.string.tip_load_end_of_data);
            } else {
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.footerTextView.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Five posts give six items with the footer and five without.
        if (isVisible) {
            return list != null ? list.size() + 1 : 0;
        } else {
            return list != null ? list.size() : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer only when the flag is on; otherwise every position is
        // data.
        if (isVisible && position + 1 == getItemCount()) {
            return TYPE_FOOT;
        } else {
            return TYPE_DATA;
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_news_item;
        TextView tv_post_item_content;
        TextView tv_post_item_time;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_news_item =(LinearLayout) itemView.findViewById(R.id.ll_news_item);
            tv_post_item_content = (TextView) itemView.findViewById(R.id.tv_post_item_content);
            tv_post_item_time = (TextView) itemView.findViewById(R.id.tv_post_item_time);
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        private RelativeLayout ll_footer;
        private ProgressBar progressBar;
        private TextView footerTextView;

        public FooterHolder(View view) {
            super(view);
            ll_footer = (RelativeLayout)view.findViewById(R.id.ll_footer);
            progressBar = (ProgressBar) view.findViewById(R.id.pull_to_refresh_load_progress);
            footerTextView = (TextView) view.findViewById(R.id.pull_to_refresh_loadmore_text);
        }
    }

    // 0: 默认
    // 1： 正在加载中
    // 2： 已经到底部
    public void setFootViewType(int flag) {
        // Only stores the value; the footer changes on screen the next time it is bound, such as
        // after a notify call.
        footViewType = flag;
    }

    public interface OnClickItemListener {
        void onClictItem(AnnounmentModel announmentModel);
    }

    @Override
    public void onClick(View view) {
        // Reads back the model that onBindViewHolder put on the row.
        AnnounmentModel model = (AnnounmentModel) view.getTag();
        onClickItemListener.onClictItem(model);
    }
}
