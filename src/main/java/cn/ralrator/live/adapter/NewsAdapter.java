/*
 * Shows a list of announcements in a RecyclerView and can add one footer row after them that shows
 * loading or end-of-data status. setList supplies the list and whether the footer row exists.
 * setFootViewType picks what the footer shows and takes effect the next time the footer is bound.
 * getItemCount and getItemViewType together decide where the footer sits. Item taps pass through
 * the adapter's own onClick, which reads the item back from the row's tag and hands it to the
 * registered OnClick.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.AnnounmentModel;
import cn.ralrator.live.util.DateUtil;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder; TYPE_FOOT is
     * used only for the extra last row.
     */
    private static final int TYPE_FOOT = 0;//底部View
    private static final int TYPE_DATA = 1;//item数据View
    /**
     * When true, getItemCount adds one slot for the footer row after the data.
     */
    private boolean isVisible;
    // 1: 加载中, 2: 已加载全部, 其他: 不显示底部
    private int footViewType = 3;
    private ArrayList<AnnounmentModel> newsList;
    private OnClick onClick;

    public NewsAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object, not a copy, and redraws every row; isVisible decides whether
     * the footer slot is counted.
     */
    public void setList(ArrayList<AnnounmentModel> newsList, boolean isVisible) {
        this.newsList = newsList;
        this.isVisible = isVisible;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two known codes falls through to the null return.
        if (viewType == TYPE_DATA) {
            View view = mInflater.inflate(R.layout.item_news_list,parent, false);
            return new MyViewHolder(view);
        } else if (viewType == TYPE_FOOT) {
            View footView = mInflater.inflate(R.layout.listview_footer,parent, false);
            return new FooterHolder(footView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions below the list size are data rows. The footer's position equals the list size,
        // so it takes the else branch.
        if (position < newsList.size()) {
            AnnounmentModel item = newsList.get(position);
            if (holder instanceof MyViewHolder) {
                MyViewHolder myHolder = (MyViewHolder) holder;
                // The model is stored on the row layout so onClick can recover it without keeping
                // a position.
                myHolder.ll_news_item.setTag(item);
                myHolder.ll_news_item.setOnClickListener(this);
                myHolder.tv_news_item_content.setText(item.getTitle());
                myHolder.tv_news_item_time.setText(DateUtil.getLevelThreeTime(item.getRptDate()));
                myHolder.tv_news_item_from.setText(item.getMedia());
            }
        } else {
            if (holder instanceof FooterHolder) {
                FooterHolder footerHolder = (FooterHolder) holder;
                // Every footer bind resets the background and then sets all three parts for the
                // current footViewType, so a recycled footer never keeps old state.
                footerHolder.ll_footer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                switch (footViewType) {
                    case 2:
                        footerHolder.ll_footer.setVisibility(View.VISIBLE);
                        footerHolder.progressBar.setVisibility(View.GONE);
                        footerHolder.footerTextView.setText(R.string.tip_load_end_of_data);
                        break;
                    case 1:
                        footerHolder.ll_footer.setVisibility(View.VISIBLE);
                        footerHolder.progressBar.setVisibility(View.VISIBLE);
                        footerHolder.footerTextView.setText(R.string.adding);
                        break;
                    default:
                        footerHolder.ll_footer.setVisibility(View.GONE);
                        footerHolder.progressBar.setVisibility(View.GONE);
                        footerHolder.footerTextView.setText("");
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Stays 0 while no list has been set. With 10 items and isVisible true the count is 11,
        // and position 10 is the footer.
        int count = 0;
        if (isVisible) {
            if(newsList!=null){
                count = newsList.size() + 1;
            }
        } else {
            if(newsList!=null){
                count = newsList.size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position counts as the footer, and only when isVisible. For 10 items the
        // footer is at position 10, because 10 + 1 == 11.
        if (isVisible && position + 1 == getItemCount()) {
            return TYPE_FOOT;
        } else {
            return TYPE_DATA;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Holds no notify call, so a footer already on screen only changes when the adapter next
     * rebinds it.
     */
    public void setFootViewType(int footViewType) {
        this.footViewType = footViewType;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_news_item_content;
        TextView tv_news_item_from;
        TextView tv_news_item_time;
        LinearLayout ll_news_item;

        public MyViewHolder(View view) {
            super(view);
            tv_news_item_content = (TextView) view.findViewById(R.id.tv_news_item_content);
            tv_news_item_from = (TextView) view.findViewById(R.id.tv_news_item_from);
            tv_news_item_time = (TextView) view.findViewById(R.id.tv_news_item_time);
            ll_news_item = (LinearLayout) view.findViewById(R.id.ll_news_item);
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        private RelativeLayout ll_footer;
        private ProgressBar progressBar;
        private TextView footerTextView;

        public FooterHolder(View view) {
            super(view);

            ll_footer = (RelativeLayout) view.findViewById(R.id.ll_footer);
            progressBar = (ProgressBar) view.findViewById(R.id.pull_to_refresh_load_progress);
            footerTextView = (TextView) view.findViewById(R.id.pull_to_refresh_loadmore_text);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the model set in onBindViewHolder, so this works only for views bound there;
        // the listener must be set through setOnItemClickListener beforehand.
        AnnounmentModel item = (AnnounmentModel) v.getTag();
        onClick.setOnItemClick(item);
    }

    public interface OnClick {
        void setOnItemClick(AnnounmentModel item);
    }

}
