/*
 * Lists videos, each row showing the author, title, play count and a cover image. Images load
 * through one ImageLoader that the adapter owns. Rows recycle a StudyStockItemHolder through the
 * view tag. The list starts empty and is replaced as a whole through setVideoList.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.R;
import cn.ralrator.live.holder.StudyStockItemHolder;
import cn.ralrator.live.model.Video;
import cn.ralrator.live.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StudyingStockAdapter extends BaseAdapter {
	
    private Context context;

    private ImageLoader imageLoader;

    private List<Video> videoList = new ArrayList<Video>();

    public StudyingStockAdapter(Context context) {
        this.context = context;
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not asked for any position.
        return videoList != null ? videoList.size() : 0;
    }

    @Override
    public Video getItem(int position) {
        // Returns null rather than throwing when the list has been set to null.
        return videoList != null ? videoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudyStockItemHolder holder = null;
        if(convertView == null){
            holder = new StudyStockItemHolder(context);
            convertView = holder.getContentView();
            convertView.setTag(holder);
        }else{
            holder =(StudyStockItemHolder)convertView.getTag();
        }

        // Entries are read without a null check, so every list element is expected to be non-null.
        Video video = (Video)getItem(position);
        holder.getVideoAuthor().setText(video.getMaster());
        holder.getVideoName().setText(video.getName());
        holder.getVideoPlayCount().setText(video.getPlayingTimes());
        // The URL, the drawable resource and the image layout all go to ImageLoader, which handles
        // the loading display.
        imageLoader.displayImageWithLoading(video.getImg(), holder.getImageView(), R.drawable.bitmap, holder.getImageLayoutView());
        return convertView;
    }
    
    public List<Video> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<Video> videoList) {
		this.videoList = videoList;
	}

}
