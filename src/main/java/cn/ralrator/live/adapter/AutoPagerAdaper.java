/*
 * Feeds an endlessly scrolling advertisement carousel: the page count is reported as
 * Integer.MAX_VALUE, and each position maps onto the ad list by remainder. Every page is a new
 * full-size ImageView that shows a default background until the ad image loads. A tap routes by ad
 * type to a live room or a web page, then logs the click to the app's own tracker and to two
 * analytics services.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.LiveRoomActivity;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.model.AdModel;
import cn.ralrator.live.share.SharePreferenceConstant;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.ImageLoader;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AutoPagerAdaper extends PagerAdapter{
	
	Context context;
	
	private ArrayList<AdModel> modelList;
	
	private ImageLoader imageLoader;
	
	public AutoPagerAdaper(Context context) {
		this.context = context;
		imageLoader = new ImageLoader(context);
	}

	/**
	 * Null or empty input is ignored and the previous list stays in place, so an empty list is
	 * never stored through this method.
	 */
	public void setArrayList(ArrayList<AdModel> modelList) {
		if (modelList == null || modelList.isEmpty()) {
			return;
		}
		this.modelList = modelList;
	}

	@Override
	public int getCount() {
		// The huge count lets swiping go far past the real number of ads; the actual ad index
		// comes from the remainder in instantiateItem.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		ImageView view = new ImageView(context);
		view.setBackgroundResource(R.drawable.ad_bitmap);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); // 设置ImageView充满父布局
		view.setScaleType(ImageView.ScaleType.FIT_XY); // 让图片填充控件

		if (modelList != null) {
			if (modelList.isEmpty()) {
				return view;
			}
			// With 3 ads, position 7 gives 7 % 3 = 1, the second ad, so the pages repeat in list
			// order.
			final AdModel model = modelList.get(position % modelList.size());
			imageLoader.displayImage(model.getImg(), view,R.drawable.ad_bitmap);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String type = model.getType();
					
					Intent intent = new Intent();
					// "1" leads to the live room by room id; null or "2" leads to the web view
					// with URL and share fields. Other types start nothing, yet the click is still
					// counted.
					if("1".equals(type)){//进入直播间
						intent.setClass(context, LiveRoomActivity.class);
						intent.putExtra("roomId",model.getRoomId());
						context.startActivity(intent);
					}else if(type == null || "2".equals(type)){//进入网页
						intent.setClass(context, WebViewActivity.class);
						intent.putExtra("url", model.getUrl());
						intent.putExtra("content", model.getShareDescrip());
						intent.putExtra("share_able", model.shareAble().toString());
						intent.putExtra("share_img_url", model.getImg());
						intent.putExtra("share_type",SharePreferenceConstant.SHARE_CONTENT_TYPE_AD);
						context.startActivity(intent);
					}
					// Logs click event "1001" with the ad id to the app's own tracker before the
					// two third-party counters.
					CowboyAgent.clickEvent("1001",model.getId());
					StatService.onEvent(context, ClickEnum.index_scroll_ad.getId(),ClickEnum.index_scroll_ad.getCode());
					MobclickAgent.onEvent(context, ClickEnum.index_scroll_ad.getId());
				}
			});
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
