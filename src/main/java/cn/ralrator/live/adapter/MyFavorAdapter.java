/*
 * Feeds a list view with saved live rooms, one row per room showing its name and head image. Rows
 * are recycled by keeping a MyFavorRecommendHolder in each row view's tag, and every row's image
 * goes through one ImageLoader built with the adapter. The whole list is swapped through
 * setDataList, which does not call notifyDataSetChanged, so the caller refreshes the view itself.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.R;
import cn.ralrator.live.holder.MyFavorRecommendHolder;
import cn.ralrator.live.model.CollectionLiveRoom;
import cn.ralrator.live.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyFavorAdapter extends BaseAdapter {
	
	private List<CollectionLiveRoom> dataList = new ArrayList<CollectionLiveRoom>();
	
	private Context context;
	
	private ImageLoader imageLoader;
	
	/**
	 * Only stored and returned here; getView never reads it.
	 */
	private String isHistory;
	
	public String getIsHistory() {
		return isHistory;
	}

	public void setIsHistory(String isHistory) {
		this.isHistory = isHistory;
	}

	public MyFavorAdapter(Context context){
		this.context = context;
		this.imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// setDataList accepts null, and a null list counts as zero rows rather than throwing.
		return dataList == null ? 0 : dataList.size();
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
		MyFavorRecommendHolder favorRoomHolder = null;
		// A new row builds its holder once and tags its view with it. A recycled row gets the same
		// holder back from the tag, so nothing is inflated again.
		if(convertView == null){
			favorRoomHolder = new MyFavorRecommendHolder(context);
			convertView = favorRoomHolder.getContentView();
			convertView.setTag(favorRoomHolder);
		} else {
			favorRoomHolder = (MyFavorRecommendHolder)convertView.getTag();
		}
		
		CollectionLiveRoom room = (CollectionLiveRoom)getItem(position);
		// A null entry skips binding, so a recycled row keeps whatever the previous room put
		// there.
		if(room != null){
			 favorRoomHolder.getRoomName().setText(room.getRoomName());
			 // The URL, the target view, the drawable resource and the holder's image layout all
			 // go to ImageLoader, which does the loading.
			 imageLoader.displayHeadImage(room.getHeadImg(),favorRoomHolder.getLogo(),R.drawable.my_point9,favorRoomHolder.getImgLayout());
		}
		return convertView;
	}

	
	public List<CollectionLiveRoom> getDataList() {
		return dataList;
	}

	public void setDataList(List<CollectionLiveRoom> dataList) {
		this.dataList = dataList;
	}
}
