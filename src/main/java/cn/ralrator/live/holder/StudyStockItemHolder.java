/*
 * Wraps one course item of the home page. getContentView inflates the item layout once from the
 * stored context, and the getters find and cache the image, its container, and the name, author
 * and play-count views inside it.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrator.live.R;

/**
 * 首页课程
 */
public class StudyStockItemHolder {

	private Context context;
	private ImageView videoView;
	private TextView videoName;
	private TextView videoAuthor;
	private TextView videoPlayCount;
	private RelativeLayout imageLayoutView;
	private View contentView;
	
	public StudyStockItemHolder(Context context){
		this.context = context;
	}
	
	public View getContentView(){
		if(contentView == null){
			// No parent is given, so the caller must attach the returned view itself.
			contentView = LayoutInflater.from(context).inflate(R.layout.study_stock_single_item_layout, null);
		}
		return contentView;
	}
	
	/**
	 * The child getters read contentView directly rather than calling getContentView, so
	 * getContentView must be called first or these throw a NullPointerException.
	 */
	public ImageView getImageView(){
		if(videoView == null){
			videoView = (ImageView)contentView.findViewById(R.id.video_view);
		}
		return videoView;
	}
	
	public RelativeLayout getImageLayoutView(){
		if(imageLayoutView == null){
			imageLayoutView = (RelativeLayout)contentView.findViewById(R.id.video_view_layout);
		}
		return imageLayoutView;
	}

	public TextView getVideoName() {
		if(videoName == null){
			videoName = (TextView)contentView.findViewById(R.id.video_name);
		}
		return videoName;
	}

	public TextView getVideoAuthor() {
		if(videoAuthor == null){
			videoAuthor = (TextView)contentView.findViewById(R.id.video_author);
		}
		return videoAuthor;
	}

	public TextView getVideoPlayCount() {
		if(videoPlayCount == null){
			videoPlayCount = (TextView)contentView.findViewById(R.id.video_play_count);
		}
		return videoPlayCount;
	}

}
