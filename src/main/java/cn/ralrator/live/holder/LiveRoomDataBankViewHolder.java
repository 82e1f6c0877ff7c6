/*
 * Lazily inflates databank_item_room_layout and caches its update-time and title TextViews and its
 * icon and buy-label ImageViews. Each getter goes through getContentView, so they may be called in
 * any order and share one inflated root.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrator.live.R;

public class LiveRoomDataBankViewHolder {
	private View contentView;
	private Context context;
	private TextView updateTime;
	private TextView title;
	private ImageView databankIcon;
	private ImageView buyLabel;

	public LiveRoomDataBankViewHolder(Context context){
		this.context=context;
	}
	/**
	 * Inflated with a null parent; the root's layout_* attributes take effect only once a
	 * container supplies layout params.
	 */
	public View getContentView() {
		if( contentView==null ){
			contentView = LayoutInflater.from(context).inflate(R.layout.databank_item_room_layout, null);
		}
		return contentView;
	}
	public TextView getUpdateTime() {
		if( updateTime==null ) {
			updateTime = (TextView) getContentView().findViewById(R.id.databank_update_time);
		}
		return updateTime;
	}
	public TextView getTitle() {
		if( title==null ) {
			title = (TextView) getContentView().findViewById(R.id.databank_title);
		}
		return title;
	}
	public ImageView getIcon() {
		if( databankIcon==null ) {
			databankIcon = (ImageView) getContentView().findViewById(R.id.databank_icon);
		}
		return databankIcon;
	}
	public ImageView getBuyLabel() {
		if( buyLabel==null ) {
			buyLabel = (ImageView) getContentView().findViewById(R.id.databank_buy_label);
		}
		return buyLabel;
	}

}
