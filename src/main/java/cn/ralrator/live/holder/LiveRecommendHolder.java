/*
 * Holds the views of one live-room recommendation item: the inflated live_recommend_content_item
 * and its image, room name, description and image-container views. Unlike getContentView, the
 * child getters read the contentView field directly. getContentView must therefore be called
 * first, or those getters throw NullPointerException.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrator.live.R;

public class LiveRecommendHolder  {
	private Context context;
	private View contentView;
	private ImageView masterheader;//头像
	private TextView roomName;//主播昵称
	private TextView desc;//直播间简述
	private int positionInItem= -1;
	private RelativeLayout imgLayout;


	public LiveRecommendHolder(Context context){
		this.context=context;
	}
	
	public View getContentView() {   
		if( contentView==null ){
			contentView=LayoutInflater.from(context).inflate(R.layout.live_recommend_content_item, null);
		}
		return contentView;
	}
	
	/**
	 * Returns the view stored in masterheader, looked up by recommend_live_img and cached after
	 * the first non-null result.
	 */
	public ImageView getLogo1(){
		if( masterheader==null ){
			masterheader=(ImageView)contentView.findViewById(R.id.recommend_live_img);
		}
		return masterheader;
	}
	public TextView getRoomName() {   
		if( roomName==null ){
			roomName=(TextView)contentView.findViewById(R.id.recomend_live_name_tv);
		}
		return roomName;
	}
	public TextView getDesc() {
		if( desc==null ){
			desc=(TextView)contentView.findViewById(R.id.recomend_live_breif_tv);
		}
		return desc;
	}
	/**
	 * No method in this class changes positionInItem, so this returns -1.
	 */
	public int getPositionInItem() {
		return positionInItem;
	}

	public RelativeLayout getImgLayout() {
		if( imgLayout==null ) {
			imgLayout=(RelativeLayout)contentView.findViewById(R.id.recommend_live_img_layout);
		}
		return imgLayout;
	}
}
