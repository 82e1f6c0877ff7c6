/*
 * Shows a list of news interpretations in a RecyclerView. Items that have an image URL use an
 * image layout with a cover, and items without one use a text layout with a content excerpt. The
 * view type decides which layout is inflated, which views the holder looks up and which of them
 * onBindViewHolder fills. Each row carries its model as the view tag, so the adapter's shared
 * click listener can pass the tapped model to the registered callback.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.NewsInterpretationModel;
import cn.ralrator.live.util.DateUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class NewsInterpretationAdapter extends RecyclerView.Adapter<NewsInterpretationAdapter.NewsInterpretationViewHolder>
        implements View.OnClickListener {
    /**
     * The presence of an image URL alone decides between these two codes; an empty or null URL
     * means the text layout.
     */
    private final int TYPE_IMG = 0;
    private final int TYPE_TEXT = 1;
    private Context mContext;
    private ArrayList<NewsInterpretationModel> models = new ArrayList<NewsInterpretationModel>();
    /**
     * Glide shows the same drawable while loading and on failure, and applies no transformation,
     * so the image keeps its own scaling.
     */
    private RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.discover)//加载hodler
            .error(R.drawable.discover)//加载出错的时候显示的图片
            .dontTransform();
    private OnNewsInterpretationItemClickListener onNewsInterpretationItemClickListener;

    public NewsInterpretationAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        NewsInterpretationModel model = models.get(position);
        return TextUtils.isEmpty(model.getImgUrl()) ? TYPE_TEXT : TYPE_IMG;
    }

    @Override
    public NewsInterpretationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_IMG) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_interpretation_img, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_interpretation_text, parent, false);
        }
        // The adapter itself handles clicks on the whole row and finds the item through the tag
        // set in onBindViewHolder.
        view.setOnClickListener(this);
        return new NewsInterpretationViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(NewsInterpretationViewHolder holder, int position) {
        NewsInterpretationModel item = models.get(position);
        holder.itemView.setTag(item);
        holder.tvTitle.setText(item.getTitle());
        // The read count is put into a format string taken from resources.
        String numText = String.format(mContext.getResources().getString(R.string.read_num_before), item.getReadNum());
        holder.tvInterpretation.setText(numText);
        // Joins the author and the formatted time with a middle dot.
        String dates = item.getMaster() + " · " + DateUtil.getStandardDateInOneDay(item.getTime());
        holder.tvTime.setText(dates);
        // Calls getItemViewType again so that only the view this holder looked up is used:
        // tvContent for text rows, ivCover for image rows.
        if (getItemViewType(position) == TYPE_TEXT) {
            holder.tvContent.setText(item.getContent());
        } else {
            if (!TextUtils.isEmpty(item.getImgUrl())) {
                Glide.with(mContext).load(item.getImgUrl())
                        .apply(options)
                        .into(holder.ivCover);
            }
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onClick(View v) {
        // Taps before a listener is registered are ignored.
        if (onNewsInterpretationItemClickListener != null) {
            NewsInterpretationModel model = (NewsInterpretationModel) v.getTag();
            onNewsInterpretationItemClickListener.OnItemClick(v, model);
        }
    }

    /**
     * 获取新闻解读的数据集合
     */
    public ArrayList<NewsInterpretationModel> getModels() {
        return models;
    }

    /**
     * 设置新闻解读数据
     */
    public void setModels(ArrayList<NewsInterpretationModel> models) {
        // Takes the caller's list itself as the backing list. A null or empty argument is ignored,
        // so this method cannot clear the adapter.
        if (models != null && !models.isEmpty()) {
            this.models = models;
            notifyDataSetChanged();
        }
    }

    /**
     * 添加新闻解读数据
     */
    public void appendModels(ArrayList<NewsInterpretationModel> models) {
        if (models != null && !models.isEmpty()) {
            // Adds to the current backing list. After setModels that is the caller's own list
            // object.
            this.models.addAll(models);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置Item点击事件
     */
    public void setOnNewsInterpretationItemClickListener(OnNewsInterpretationItemClickListener onNewsInterpretationItemClickListener) {
        this.onNewsInterpretationItemClickListener = onNewsInterpretationItemClickListener;
    }

    /**
     * 新闻解读view
     */
    class NewsInterpretationViewHolder extends RecyclerView.ViewHolder {
        /**
         * 标题展示的textview
         **/
        private TextView tvTitle;
        /**
         * 阅读量
         **/
        private TextView tvInterpretation;
        /**
         * 作者和发布时间
         **/
        private TextView tvTime;
        /**
         * 封面
         */
        private ImageView ivCover;
        /**
         * 内容
         */
        private TextView tvContent;

        NewsInterpretationViewHolder(View itemView, int viewType) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title_news_interpretation);
            tvInterpretation = (TextView) itemView.findViewById(R.id.tv_num_news_interpretation);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time_news_interpretation);
            // Only the view that exists in the chosen layout is looked up, so the other field
            // stays null for this holder.
            if (viewType == TYPE_IMG) {
                ivCover = (ImageView) itemView.findViewById(R.id.iv_cover_news_interpretation);
            } else {
                tvContent = (TextView) itemView.findViewById(R.id.tv_content_news_interpretation);
            }
        }
    }

    public interface OnNewsInterpretationItemClickListener {
        void OnItemClick(View v, NewsInterpretationModel model);
    }
}
