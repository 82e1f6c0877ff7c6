package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.model.AdModel;

/**
 * Holds the inflated advertisement row and its image; views are created lazily on first use.
 */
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
			// Inflated with no parent, so layout params come only from what a caller later sets.
			contentView = LayoutInflater.from(context).inflate(R.layout.ad_default, null);
		}
		return contentView;
	}

	public ImageView getIvImageView() {
		if( ivImageView==null ) {
			ivImageView = new ImageView(context);
			int DEFAULT_WIDTH = CowboySetting.DISPLAY_WIDTH;
			// Reuses the content view's layout params, so this needs contentView to already have
			// params, i.e. be attached to a parent; otherwise this is null.
			ViewGroup.LayoutParams layoutParams = getContentView().getLayoutParams();
			layoutParams.width = DEFAULT_WIDTH;
			// Height keeps a 75:24 ratio to the display width, e.g. 750 px wide gives 240 px high.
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
