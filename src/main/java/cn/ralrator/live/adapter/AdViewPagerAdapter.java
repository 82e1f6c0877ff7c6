/*
 * Supplies advertisement pages to a ViewPager from a list of prebuilt holders. Each holder owns
 * one content view that is both the page view and the key the pager keeps for that page.
 * instantiateItem attaches a click handler, inserts the holder's view into the container and
 * starts loading its image; destroyItem removes the view again. A tap routes by the ad's type to a
 * live room or a web page, then records the click with two analytics services.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.LiveRoomActivity;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.holder.AdvertisementViewHolder;
import cn.ralrator.live.share.SharePreferenceConstant;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.ImageLoader;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 广告的平行滑动适配器
 */
public class AdViewPagerAdapter extends PagerAdapter {

	/**
	 * Holders in page order: page n shows the view of viewList.get(n), so this list must not be
	 * null once the pager asks for pages.
	 */
	private List<AdvertisementViewHolder> viewList;

	Context context;

	private ImageLoader imageLoader;

	public List<AdvertisementViewHolder> getViewList() {
		return viewList;
	}

	public void setViewList(List<AdvertisementViewHolder> viewList) {
		this.viewList = viewList;
	}

	public AdViewPagerAdapter(List<AdvertisementViewHolder> viewList, Context context) {
		this.viewList = viewList;
		this.context = context;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getItemPosition(Object object) {
		// An empty but non-null list answers POSITION_NONE, so notifyDataSetChanged drops every
		// page; otherwise the base class answer keeps existing pages where they are.
		if (viewList != null && viewList.size() == 0) {
			return POSITION_NONE;
		} else {
			return super.getItemPosition(object);
		}
	}

	public int getCount() {
		return viewList == null ? 0 : viewList.size();
	}

	public boolean isViewFromObject(View arg0, Object arg1) {
		// The identity check works because instantiateItem returns the holder's content view
		// itself as the page key.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page view that instantiateItem returned for this page, whatever viewList
		// holds now.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final AdvertisementViewHolder adItem = viewList.get(position);
		// The listener is attached again each time the page is built, so it always reads the ad
		// model of the holder at this position.
		adItem.getContentView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String type = adItem.getAdModel().getType();
				
				Intent intent = new Intent();
				// Type "1" opens the live room with its room id; a null type or "2" opens the web
				// view with the ad's URL and share details. Any other type opens nothing, but the
				// click is still logged below.
				if("1".equals(type)){//进入直播间
					intent.setClass(context, LiveRoomActivity.class);
					intent.putExtra("roomId",adItem.getAdModel().getRoomId());
					context.startActivity(intent);
				}else if(type == null || "2".equals(type)){//进入网页
					intent.setClass(context, WebViewActivity.class);
					intent.putExtra("url", adItem.getAdModel().getUrl());
					intent.putExtra("content", adItem.getAdModel().getShareDescrip());
					intent.putExtra("share_able", adItem.getAdModel().shareAble().toString());
					intent.putExtra("share_img_url", adItem.getAdModel().getImg());
					intent.putExtra("share_type",SharePreferenceConstant.SHARE_CONTENT_TYPE_AD);
					context.startActivity(intent);
				}
				StatService.onEvent(context, ClickEnum.index_scroll_ad.getId(),ClickEnum.index_scroll_ad.getCode());
				MobclickAgent.onEvent(context, ClickEnum.index_scroll_ad.getId());
			}
		});
		// The view is attached to the container before the image request starts.
		container.addView(adItem.getContentView(), 0);
		// Without an image URL the loader is skipped and the view keeps whatever it already shows.
		if(adItem.getAdModel().getImg()!=null){
			imageLoader.displayImage(adItem.getAdModel().getImg(), adItem.getIvImageView(),R.drawable.ad_bitmap,adItem.getContentView());
		}
		return adItem.getContentView();
	}

}
