/*
 * Holds views and data for one advertisement entry. getContentView inflates ad_default once and
 * caches it. getIvImageView builds a separate ImageView in code, sized from the display width
 * rather than taken from that layout. setAdPictureItem stores the AdModel that getAdModel returns.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.model.AdModel;

public class AdvertisementViewHolder {
	private View contentView;
	private Context context;
	private	ImageView ivImageView;
	private AdModel adModel;

	public AdvertisementViewHolder(Context context){
		this.context=context;
	}

	public View getContentView() {
		if( contentView==null ) {
			contentView = LayoutInflater.from(context).inflate(R.layout.ad_default, null);
		}
		return contentView;
	}

	/**
	 * Height is width * 24 / 75 in integer math, so a 1080 width gives 25920 / 75 = 345, truncated
	 * from 345.6. The assignments after the constructor set the same two values again.
	 */
	public ImageView getIvImageView() {
		if( ivImageView==null ) {
			ivImageView = new ImageView(context);
			int DEFAULT_WIDTH = CowboySetting.DISPLAY_WIDTH;
			// Uses its own layout params, so it does not depend on contentView being
			// attached to a parent or share params with it.
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DEFAULT_WIDTH, DEFAULT_WIDTH * 24 / 75);
			layoutParams.width = DEFAULT_WIDTH;
			layoutParams.height = DEFAULT_WIDTH * 24 / 75;
			ivImageView.setLayoutParams(layoutParams);
		}
		return ivImageView;
	}

	public AdModel getAdModel() {
		return adModel;
	}

	public void setAdPictureItem(AdModel adModel) {
		this.adModel = adModel;
	}

}
