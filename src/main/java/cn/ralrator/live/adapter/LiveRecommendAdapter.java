/*
 * Fills the list of recommended rooms with a name, a description and a head image for each row.
 * Rows reuse a holder kept in the view tag, and images go through one ImageLoader created together
 * with the adapter. The data list is replaced as a whole through setDataList, and the caller
 * refreshes the view.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.R;
import cn.ralrator.live.holder.LiveRecommendHolder;
import cn.ralrator.live.protocol.to.LiveRecommendItemTo;
import cn.ralrator.live.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料库牛人推荐列表
 */
public class LiveRecommendAdapter extends BaseAdapter {
    
	private Context context;
	private ImageLoader imageLoader;
	
	/**
	 * Starts empty, so getCount returns 0 until data is set; a null list also gives 0.
	 */
	private List<LiveRecommendItemTo> dataList = new ArrayList<LiveRecommendItemTo>();
	
	private String isHistory;
	
	public LiveRecommendAdapter(Context context){
		this.context = context;
		imageLoader = new ImageLoader(context);
	}

	public String getIsHistory() {
		return isHistory;
	}

	public void setIsHistory(String isHistory) {
		this.isHistory = isHistory;
	}

	@Override
	public int getCount() {
		return dataList==null ? 0:dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiveRecommendHolder viewHolder;
		if (convertView == null) {
			viewHolder = new LiveRecommendHolder(context);
			convertView = viewHolder.getContentView();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LiveRecommendHolder) convertView.getTag();
		}
		LiveRecommendItemTo item = (LiveRecommendItemTo) getItem(position);
		// A null entry is skipped, and the row is returned without binding.
		if (item != null) {
			viewHolder.getRoomName().setText(item.getName());
			viewHolder.getDesc().setText(item.getDescription());
			// Loads the head image into the first logo view with my_point9 as the placeholder, and
			// also passes the image layout to the loader.
			imageLoader.displayHeadImage(item.getHeadImg(),viewHolder.getLogo1(),R.drawable.my_point9, viewHolder.getImgLayout());
		}
		
		return convertView;
	}

	public List<LiveRecommendItemTo> getDataList() {
		return dataList;
	}
	
	public void setDataList(List<LiveRecommendItemTo> dataList) {
		this.dataList = dataList;
	}

}
