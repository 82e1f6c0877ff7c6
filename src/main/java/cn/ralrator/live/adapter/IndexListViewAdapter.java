/*
 * Binds one home-page section's items to ListView rows; a single section type, fixed at
 * construction, decides how every row is filled. getView reuses an IndexListViewHolder kept in the
 * row's tag. It then casts each item to the model class that matches the type and copies the
 * item's text and image URLs into the holder's views. Images load through one ImageLoader shared
 * by all rows of this adapter, and any type other than the four named constants is treated as a
 * banner.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.R;
import cn.ralrator.live.holder.IndexListViewHolder;
import cn.ralrator.live.model.IndexBannerModel;
import cn.ralrator.live.model.IndexCrazyStockModel;
import cn.ralrator.live.model.IndexFamousModel;
import cn.ralrator.live.model.IndexHotPointModel;
import cn.ralrator.live.model.IndexVideoModel;
import cn.ralrator.live.util.ImageLoader;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;

/**
 * 首页卡片内的竖向列表：热点、疯狂股票、名师头条、视频和 banner 图，按栏目类型选择行布局。
 */
public class IndexListViewAdapter extends BaseAdapter {

	/**
	 * Section type codes compared with the constructor's type; there is no constant for 2, so 2 or
	 * any other value falls to the banner branch.
	 */
	private final int TYPE_HOT_POINT = 1;
	private final int TYPE_CRAZY_STOCK = 3;
	private final int TYPE_FAMOUS = 4;
	private final int TYPE_VIDEO = 5;

	private Context mContext;
	private int type;
	private ArrayList<?> models;
	/** 栏目资源id，用于点击统计 */
	private String id;
	private ImageLoader imageLoader;

	public IndexListViewAdapter(Context context, int type, ArrayList<?> models, String id) {
		this.mContext = context;
		this.type = type;
		// A null list is replaced by an empty one, so getCount and getItem need no null check.
		this.models = models == null ? new ArrayList<Object>() : models;
		this.id = id;
		// One loader per adapter, shared by every row it binds.
		imageLoader = new ImageLoader(context);
	}

	public String getId() {
		return id;
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexListViewHolder holder;
		// New rows build a holder for this adapter's type and keep it in the view tag; recycled
		// rows read it back, which relies on every row in this list being built for the same type.
		if (convertView == null) {
			holder = new IndexListViewHolder(mContext, type);
			convertView = holder.getContentView();
			convertView.setTag(holder);
		} else {
			holder = (IndexListViewHolder) convertView.getTag();
		}
		switch (type) {
			case TYPE_HOT_POINT:// 热点
				IndexHotPointModel hotPoint = (IndexHotPointModel) getItem(position);
				holder.getTVTitleHotPoint().setText(hotPoint.getTitle());
				holder.getTVLiveNameHotPoint().setText(hotPoint.getLiveName());
				holder.getTVNumberHotPoint().setText(hotPoint.getNumber());
				imageLoader.displayImage(hotPoint.getPicUrl(), holder.getIVContentHotPoint(), R.drawable.iv_holder_square);
				imageLoader.displayImage(hotPoint.getLiveHeadUrl(), holder.getIVLiveHeadHotPoint(), R.drawable.iv_holder_square);
				break;
			case TYPE_CRAZY_STOCK:// 疯狂股票
				IndexCrazyStockModel crazyStock = (IndexCrazyStockModel) getItem(position);
				holder.getTvStockNameCrazyStock().setText(crazyStock.getStockName());
				holder.getTvStockCodeCrazyStock().setText(crazyStock.getStockCode());
				holder.getTvRateCrazyStock().setText(crazyStock.getRate());
				holder.getTvRateCrazyStock().setTextColor(Utils.formatStockColorByValue(crazyStock.getRate()));
				holder.getTvContentCrazyStock().setText(crazyStock.getContent());
				break;
			case TYPE_FAMOUS:// 名师头条
				IndexFamousModel famous = (IndexFamousModel) getItem(position);
				holder.getTvTitleFamous().setText(famous.getTitle());
				holder.getTvContentFamous().setText(famous.getContent());
				holder.getTvAuthorFamous().setText(famous.getAuthor());
				imageLoader.displayImage(famous.getPicUrl(), holder.getIvContentFamous(), R.drawable.iv_holder_square);
				imageLoader.displayImage(famous.getHeadUrl(), holder.getIvHeadFamous(), R.drawable.iv_holder_square);
				break;
			case TYPE_VIDEO:// 视频
				IndexVideoModel video = (IndexVideoModel) getItem(position);
				holder.getTvTitleVideo().setText(video.getTitle());
				holder.getTvLiveNameVideo().setText(video.getLiveName());
				holder.getTvNumberVideo().setText(video.getNumber());
				imageLoader.displayImage(video.getPicUrl(), holder.getIvContentVideo(), R.drawable.iv_holder_square);
				break;
			// Reached for any type not matched above; items must then be IndexBannerModel, or the
			// cast throws ClassCastException.
			default:// banner图
				IndexBannerModel banner = (IndexBannerModel) getItem(position);
				imageLoader.displayImage(banner.getPicUrl(), holder.getIvBanner(), R.drawable.ad_bitmap);
				break;
		}
		return convertView;
	}
}
