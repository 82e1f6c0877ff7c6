/*
 * Holds the views of one live-room search result. getContentView inflates search_live_room_item on
 * its first call. The getters for the user image, its container, the room name and the favorite
 * marker each find their child once and reuse it.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrator.live.R;

public class SearchLiveRoomHolder {
	private View contentView;
	private ImageView userImage;
	private RelativeLayout userImageLayout;
	private TextView liveRoomNameTv;
	private ImageView isFavImg;
	private Context context;
	
	public SearchLiveRoomHolder(Context context){
		this.context = context;
	}
	
	
	public View getContentView() {
		// Every getter goes through this method, so whichever getter is called first creates the
		// row, and later calls return the same view.
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.search_live_room_item, null);
		}
		return contentView;
	}


	public ImageView getUserImage() {
		if (userImage == null) {
			userImage = (ImageView) getContentView().findViewById(R.id.user_img);
		}
		return userImage;
	}
	

	public RelativeLayout getUserImageLayout() {
		if (userImageLayout == null) {
			userImageLayout = (RelativeLayout) getContentView().findViewById(R.id.user_img_layout);
		}
		return userImageLayout;
	}
	public TextView getLiveRoomNameTv(){
		if (liveRoomNameTv == null) {
			liveRoomNameTv = (TextView) getContentView().findViewById(R.id.live_room_name);
		}
		
		return liveRoomNameTv;
	}
	public ImageView getIsFavImg(){
		if (isFavImg == null) {
			isFavImg = (ImageView) getContentView().findViewById(R.id.is_fav_img);
		}
		return isFavImg;
	}

}
