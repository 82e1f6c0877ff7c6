/*
 * Shows full-width images in a RecyclerView from a list whose items are either image URL strings
 * or AlphaChannelModel entries. onBindViewHolder loads each image with Glide. Click listeners are
 * attached only to model items, and clicks go to OnItemClickListener. setData swaps the list and
 * refreshes all rows.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.AlphaChannelModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 阿尔法频道的图片列表：每项一张整宽图片。数据可以是图片地址（顶部、底部图片），
 * 也可以是 AlphaChannelModel（频道列表，取 imgUrl，点击回调 OnItemClickListener）。
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, AlphaChannelModel model);
    }

    private Context context;
    private List<?> data;
    private OnItemClickListener onItemClickListener;
    /**
     * The same drawable is shown while loading and when loading fails.
     */
    private RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.alpha_channel_remark)
            .error(R.drawable.alpha_channel_remark);

    public ChannelAdapter(Context context) {
        // Starts with an empty list, so the view shows nothing until setData is called.
        this(context, new ArrayList<String>());
    }

    public ChannelAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.data = imgList;
    }

    public void setData(List<?> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each row is built in code. Adjusting view bounds lets the wrap-content height follow the
        // loaded image.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new ChannelViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        Object item = data.get(position);
        final AlphaChannelModel model = item instanceof AlphaChannelModel ? (AlphaChannelModel) item : null;
        // Anything that is not an AlphaChannelModel is cast to String, so the list must hold only
        // those two kinds.
        String url = model != null ? model.getImgUrl() : (String) item;
        Glide.with(context).load(url).apply(options).into(holder.imageView);
        if (model != null) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, model);
                    }
                }
            });
        } else {
            // A recycled row may carry a click from an earlier model item, so URL-only items clear
            // it.
            holder.imageView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ChannelViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
