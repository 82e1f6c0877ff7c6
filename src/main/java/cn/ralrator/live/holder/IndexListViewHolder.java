/*
 * Holds the views of one home-list item whose layout is chosen by the type passed to the
 * constructor. Hot point, crazy stock, famous and video each have their own layout, and the four
 * banner types share one. getContentView inflates that layout once, and every other getter looks
 * up and caches one child view in it. A type outside the eight constants leaves no content view at
 * all.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrator.live.R;

/**
 * 首页列表项ViewHolder
 */
public class IndexListViewHolder {

	/**
	 * These are the only values that select a layout. 2 and 6 are not among them, and any unlisted
	 * value falls to the default branch.
	 */
	private  final int TYPE_HOT_POINT = 1;
	private  final int TYPE_CRAZY_STOCK = 3;
	private  final int TYPE_FAMOUS = 4;
	private  final int TYPE_VIDEO = 5;
	private  final int TYPE_BANNER_BLOG = 7;
	private  final int TYPE_BANNER_VIDEO = 8;
	private  final int TYPE_BANNER_LIVE = 9;
	private  final int TYPE_BANNER_TOPIC = 10;

	/**
	 * Inflated once by getContentView; all child lookups search inside it.
	 */
	private View contentView;
	/** 今日热点 */
	private ImageView iv_live_head_hot_point;
	private ImageView iv_content_hot_point;
	private TextView tv_title_hot_point;
	private TextView tv_live_name_hot_point;
	private TextView tv_number_hot_point;

	private TextView tvStockNameCrazyStock;
	private TextView tvStockCodeCrazyStock;
	private TextView tvRateCrazyStock;
	private TextView tvContentCrazyStock;
	private ImageView ivContentFamous;
	private ImageView ivHeadFamous;
	private TextView tvTitleFamous;
	private TextView tvContentFamous;
	private TextView tvAuthorFamous; 
	private LinearLayout layoutAuthor;

	private ImageView ivContentVideo;
	private TextView tvTitleVideo;
	private TextView tvLiveNameVideo;
	private TextView tvNumberVideo;
	private ImageView ivBanner;

	/**
	 * Built once from the constructor's context, which is not itself kept.
	 */
	private LayoutInflater inflater;
	/**
	 * Fixed at construction; getContentView reads it only while contentView is still null.
	 */
	private int type;

	public IndexListViewHolder(Context context, int type) {
		this.type = type;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Inflates with a null parent and caches the result. For an unknown type the switch inflates
	 * nothing and contentView stays null, so the switch runs again on each call. Getters then call
	 * findViewById on that null and throw NullPointerException.
	 */
	public View getContentView() {
		if (contentView == null) {
			switch (type) {
			case TYPE_HOT_POINT:
				contentView = inflater.inflate(R.layout.index_item_hot_point, null);
				break;
			case TYPE_CRAZY_STOCK:
				contentView = inflater.inflate(R.layout.index_item_crazy_stock, null);
				break;
			case TYPE_FAMOUS:
				contentView = inflater.inflate(R.layout.index_item_famous, null);
				break;
			case TYPE_VIDEO:
				contentView = inflater.inflate(R.layout.index_item_video, null);
				break;
			// Falls through: the four banner types share the index_item_banner layout, and so they
			// also share getIvBanner.
			case TYPE_BANNER_BLOG:
			case TYPE_BANNER_VIDEO:
			case TYPE_BANNER_LIVE:
			case TYPE_BANNER_TOPIC:
				contentView = inflater.inflate(R.layout.index_item_banner, null);
				break;
			default:
				break;
			}
		}
		return contentView;
	}

	/** 今日热点 */
	public ImageView getIVLiveHeadHotPoint() {
		// This and the following getters cache only a non-null lookup. When the id is absent from
		// the inflated layout, findViewById returns null and the search repeats on each call. Each
		// cast throws ClassCastException if the view with that id is of another type.
		if (iv_live_head_hot_point == null) {
			iv_live_head_hot_point = (ImageView) getContentView().findViewById(R.id.iv_live_head_hot_point);
		}
		return iv_live_head_hot_point;
	}

	public ImageView getIVContentHotPoint() {
		if (iv_content_hot_point == null) {
			iv_content_hot_point = (ImageView) getContentView().findViewById(R.id.iv_content_hot_point);
		}
		return iv_content_hot_point;
	}

	public TextView getTVTitleHotPoint() {
		if (tv_title_hot_point == null) {
			tv_title_hot_point = (TextView) getContentView().findViewById(R.id.tv_title_hot_point);
		}
		return tv_title_hot_point;
	}


	public TextView getTVLiveNameHotPoint() {
		if (tv_live_name_hot_point == null) {
			tv_live_name_hot_point = (TextView) getContentView().findViewById(R.id.tv_live_name_hot_point);
		}
		return tv_live_name_hot_point;
	}

	public TextView getTVNumberHotPoint() {
		if (tv_number_hot_point == null) {
			tv_number_hot_point = (TextView) getContentView().findViewById(R.id.tv_number_hot_point);
		}
		return tv_number_hot_point;
	}

	/**
	 * Like every getter here, this one calls getContentView first, so it also works as the
	 * holder's first call.
	 */
	public TextView getTvStockNameCrazyStock() {
		if (tvStockNameCrazyStock == null) {
			tvStockNameCrazyStock = (TextView) getContentView().findViewById(R.id.tv_stock_name_crazy_stock);
		}
		return tvStockNameCrazyStock;
	}

	public TextView getTvStockCodeCrazyStock() {
		if (tvStockCodeCrazyStock == null) {
			tvStockCodeCrazyStock = (TextView) getContentView().findViewById(R.id.tv_stock_code_crazy_stock);
		}
		return tvStockCodeCrazyStock;
	}

	public TextView getTvRateCrazyStock() {
		if (tvRateCrazyStock == null) {
			tvRateCrazyStock = (TextView) getContentView().findViewById(R.id.tv_rate_crazy_stock);
		}
		return tvRateCrazyStock;
	}

	public TextView getTvContentCrazyStock() {
		if (tvContentCrazyStock == null) {
			tvContentCrazyStock = (TextView) getContentView().findViewById(R.id.tv_content_crazy_stock);
		}
		return tvContentCrazyStock;
	}

	public ImageView getIvContentFamous() {
		if (ivContentFamous == null) {
			ivContentFamous = (ImageView) getContentView().findViewById(R.id.iv_content_famous);
		}
		return ivContentFamous;
	}

	public ImageView getIvHeadFamous() {
		if (ivHeadFamous == null) {
			ivHeadFamous = (ImageView) getContentView().findViewById(R.id.iv_head_famous);
		}
		return ivHeadFamous;
	}

	public TextView getTvTitleFamous() {
		if (tvTitleFamous == null) {
			tvTitleFamous = (TextView) getContentView().findViewById(R.id.tv_title_famous);
		}
		return tvTitleFamous;
	}

	public TextView getTvContentFamous() {
		if (tvContentFamous == null) {
			tvContentFamous = (TextView) getContentView().findViewById(R.id.tv_content_famous);
		}
		return tvContentFamous;
	}

	public TextView getTvAuthorFamous() {
		if (tvAuthorFamous == null) {
			tvAuthorFamous = (TextView) getContentView().findViewById(R.id.tv_author_famous);
		}
		return tvAuthorFamous;
	}

	public LinearLayout getLayoutAuthor() {
		if (layoutAuthor == null) {
			layoutAuthor = (LinearLayout) getContentView().findViewById(R.id.layout_author_famous);
		}
		return layoutAuthor;
	}

	public ImageView getIvContentVideo() {
		if (ivContentVideo == null) {
			ivContentVideo = (ImageView) getContentView().findViewById(R.id.iv_content_video);
		}
		return ivContentVideo;
	}

	public TextView getTvTitleVideo() {
		if (tvTitleVideo == null) {
			tvTitleVideo = (TextView) getContentView().findViewById(R.id.tv_title_video);
		}
		return tvTitleVideo;
	}

	public TextView getTvLiveNameVideo() {
		if (tvLiveNameVideo == null) {
			tvLiveNameVideo = (TextView) getContentView().findViewById(R.id.tv_live_name_video);
		}
		return tvLiveNameVideo;
	}

	public TextView getTvNumberVideo() {
		if (tvNumberVideo == null) {
			tvNumberVideo = (TextView) getContentView().findViewById(R.id.tv_number_video);
		}
		return tvNumberVideo;
	}

	/**
	 * Banner image, searched in whichever layout the type selected; for the four banner types that
	 * is index_item_banner.
	 */
	public ImageView getIvBanner() {
		if (ivBanner == null) {
			ivBanner = (ImageView) getContentView().findViewById(R.id.iv_banner);
		}
		return ivBanner;
	}
}
