/*
 * Holds the views of one recommended-video row: a thumbnail, its layout, a title and a play count.
 * getContentView inflates play_video_list_item_layout once, and the getters find children inside
 * it and cache them.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrator.live.R;

public class RecommendLiveHolder {

	private View contentView;

	private Context context;
	
	private RelativeLayout layout;

	private ImageView videoView;
	
	private TextView videoName;
	
	private TextView videoPlayTimes;
	
	public RecommendLiveHolder(Context context) {
		
		this.context = context;
	}
	
	public View getContentView() {
		
		if (contentView == null) {
			
			contentView = LayoutInflater.from(context).inflate(R.layout.play_video_list_item_layout, null);
			
		}
		
		return contentView;
	}
	
	public TextView getVideoName() {
		
		// This reads contentView directly, so getContentView must be called first or it throws
		// NullPointerException. getVideoPlayTimes and getVideoView have the same requirement.
		if (videoName == null) {
			
			videoName = (TextView) contentView.findViewById(R.id.recomend_video_name);
		}
		
		return videoName;
	}
	
	public TextView getVideoPlayTimes() {
		
		if (videoPlayTimes == null) {
			
			videoPlayTimes = (TextView) contentView.findViewById(R.id.recomend_video_play_times);
		}
		
		return videoPlayTimes;
	}
	
	public RelativeLayout getLayout() {
		
		if (layout == null) {
			
			// This getter goes through getContentView, so unlike the other child getters it can be
			// called before the row is inflated.
			layout = (RelativeLayout) getContentView().findViewById(R.id.recommend_video_img_layout);
		}
		return layout;
	}
	
	public ImageView getVideoView() {
		
		if (videoView == null) {
			
			videoView = (ImageView) contentView.findViewById(R.id.recommend_video_img);
		}
		
		return videoView;
	}
	
	
}
