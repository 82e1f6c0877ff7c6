/*
 * Feeds a list in which each row shows two advertisement images side by side, taken from one inner
 * list per row. getView reuses a FoundViewHolder stored in the row's tag and loads each image
 * through ImageLoader with a placeholder. When CowboySetting.ONLY_WIFI_IMAGE_ENABLE is set and
 * Wi-Fi is not active, both image views get only the placeholder background and no image is
 * requested.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.holder.FoundViewHolder;
import cn.ralrator.live.protocol.to.FoundAdImg;
import cn.ralrator.live.util.ImageLoader;
import cn.ralrator.live.util.MobileUtils;

import java.util.ArrayList;
import java.util.List;

public class FoundAdapter extends BaseAdapter {

	private Context context;
	private ImageLoader imageLoader;
	/**
	 * One inner list per row; its first two entries fill the left and right images, and either
	 * entry may be null.
	 */
	private List<List<FoundAdImg>> dataList = new ArrayList<List<FoundAdImg>>();

	public FoundAdapter(Context context) {
		super();
		this.context = context;
		this.imageLoader = new ImageLoader(context);
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<List<FoundAdImg>> getDataList() {
		return dataList != null ? dataList : null;
	}

	public void setDataList(List<List<FoundAdImg>> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public List<FoundAdImg> getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FoundViewHolder holder;
        if (convertView == null) {
        	holder = new FoundViewHolder(context);
        	convertView = holder.getContentView();
        	convertView.setTag(holder);
        } else {
        	holder = (FoundViewHolder) convertView.getTag();
        }
        List<FoundAdImg> picItemList = getItem(position);
        // A null or empty row returns the recycled view unchanged, so it may still show the images
        // of an earlier row.
        if (picItemList == null || picItemList.isEmpty()) return convertView;
        
        FoundAdImg itemLeft = picItemList.get(0);
        // Any non-empty row must hold at least two entries, since index 1 is read without a size
        // check.
        FoundAdImg itemRight = picItemList.get(1);

        if (CowboySetting.ONLY_WIFI_IMAGE_ENABLE) {
			if (MobileUtils.isWiFiActive(context)) {
				if (itemLeft != null) {// left image
					imageLoader.DisplayImage(itemLeft.getImg(), holder.getImageView1(), R.drawable.small_default);
				}
				if (itemRight != null) {// right image
					imageLoader.DisplayImage(itemRight.getImg(), holder.getImageView2(), R.drawable.small_default);
				}
			} else {
				// Without Wi-Fi no image is requested; both views show the placeholder whatever
				// the row's data.
				holder.getImageView1().setBackgroundResource(R.drawable.small_default);
				holder.getImageView2().setBackgroundResource(R.drawable.small_default);
			}
		} else {
			// With the Wi-Fi restriction off, images load on any network; a null entry leaves that
			// view as it was.
			if (itemLeft != null) {// left image
				imageLoader.DisplayImage(itemLeft.getImg(), holder.getImageView1(), R.drawable.small_default);
			}
			if (itemRight != null) {// right image
				imageLoader.DisplayImage(itemRight.getImg(), holder.getImageView2(), R.drawable.small_default);
			}
		}
        return convertView;
	}
}
