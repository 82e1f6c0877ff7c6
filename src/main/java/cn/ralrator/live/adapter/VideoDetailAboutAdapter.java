/*
 * Shows related videos as cards with a cover image, a name and a formatted play count, and reports
 * taps to a registered listener. The adapter itself is the click listener of every row it
 * inflates. onBindViewHolder stores the bound Video in the row's tag, and onClick reads it back to
 * pass both the view and the Video to OnVideoAboutItemClickListener. setModels swaps in a new list
 * and redraws every row.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.Video;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailAboutAdapter extends RecyclerView.Adapter<VideoDetailAboutAdapter.VideoAboutViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<Video> models = new ArrayList<>();
    private OnVideoAboutItemClickListener onVideoAboutItemClickListener;
    /**
     * Shared Glide options: the same discover drawable is shown while a cover loads and when
     * loading fails.
     */
    private RequestOptions options = new RequestOptions().placeholder(R.drawable.discover).error(R.drawable.discover);

    public VideoDetailAboutAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onClick(View view) {
        // Taps that arrive before a listener is set are dropped; otherwise the tag written during
        // binding identifies which Video the row currently shows.
        if (onVideoAboutItemClickListener != null) {
            onVideoAboutItemClickListener.OnVideoAboutItemClick(view, (Video) view.getTag());
        }
    }

    @Override
    public VideoAboutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_about, parent, false);
        // One listener instance serves all rows instead of one per holder; the row is told apart
        // later through its tag.
        view.setOnClickListener(this);
        return new VideoAboutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoAboutViewHolder holder, int position) {
        Video video = models.get(position);
        // A null entry stops binding here, before the tag or any view is written.
        if (video == null) return;
        holder.itemView.setTag(video);
        Glide.with(mContext).load(video.getImg()).apply(options).into(holder.ivCover);
        holder.tvTitle.setText(video.getName());
        // The study_play_count string resource is used as a format pattern and filled with the
        // play count.
        String str = String.format(mContext.getResources().getString(R.string.study_play_count), video.getPlayingTimes());
        holder.tvCount.setText(str);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void setOnVideoAboutItemClickListener(OnVideoAboutItemClickListener onVideoAboutItemClickListener) {
        this.onVideoAboutItemClickListener = onVideoAboutItemClickListener;
    }

    class VideoAboutViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCover;
        private TextView tvTitle;
        private TextView tvCount;

        VideoAboutViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover_video_item);
            tvTitle = itemView.findViewById(R.id.tv_title_video_item);
            tvCount = itemView.findViewById(R.id.tv_count_video_item);
        }
    }

    public List<Video> getModels() {
        return models;
    }

    public void setModels(List<Video> models) {
        // Null or empty input is ignored and the current list stays; otherwise the caller's list
        // itself becomes the backing list.
        if (models == null || models.isEmpty()) return;
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped row view together with the Video bound to it.
     */
    public interface OnVideoAboutItemClickListener {
        void OnVideoAboutItemClick(View view, Video video);
    }
}
