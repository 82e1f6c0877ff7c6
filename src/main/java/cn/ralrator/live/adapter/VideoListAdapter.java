/*
 * Lists videos as single-line titles and forwards row taps, with their Video, to a listener. Rows
 * are clicked through the adapter itself: each bind tags the row with its Video, and onClick reads
 * that tag back. setModels replaces the list, while appendModels adds to the one already held, so
 * a first page can be set and later pages appended.
 */
package cn.ralrator.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.Video;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoListViewHolder> implements View.OnClickListener {
    /**
     * Starts empty so appendModels can add to it before any setModels call.
     */
    private ArrayList<Video> models = new ArrayList<>();
    private OnItemVideoClickListener onItemVideoClickListener;

    @Override
    public void onClick(View view) {
        // Without a listener a tap does nothing.
        if (onItemVideoClickListener != null) {
            onItemVideoClickListener.OnItemVideoClick(view, (Video) view.getTag());
        }
    }

    @Override
    public VideoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
        view.setOnClickListener(this);
        return new VideoListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoListViewHolder holder, int position) {
        Video video = models.get(position);
        // The tag is what onClick later hands to the listener, so it must be set on every bind.
        holder.itemView.setTag(video);
        holder.tvTitle.setText(video.getTitle());
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public ArrayList<Video> getModels() {
        return models;
    }

    public void setModels(ArrayList<Video> models) {
        // Null or empty input is ignored; otherwise the caller's list becomes the backing list.
        if (models == null || models.isEmpty()) return;
        this.models = models;
        notifyDataSetChanged();
    }

    public void appendModels(ArrayList<Video> models) {
        if (models == null || models.isEmpty()) return;
        // Adds into whichever list is held, which after setModels is the caller's own list object;
        // notifyDataSetChanged then redraws every row, not just the new ones.
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    public void setOnItemVideoClickListener(OnItemVideoClickListener onItemVideoClickListener) {
        this.onItemVideoClickListener = onItemVideoClickListener;
    }

    class VideoListViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        VideoListViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_video_list_item);
        }
    }

    public interface OnItemVideoClickListener {
        void OnItemVideoClick(View view, Video video);
    }
}
