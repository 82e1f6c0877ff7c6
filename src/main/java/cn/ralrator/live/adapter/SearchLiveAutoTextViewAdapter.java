/*
 * Backs an auto-complete search over live rooms. Each row shows a room's sequence id, name and
 * head image, taken from mObjects. When a filter is asked for, a RoomSearchFilter is built around
 * this adapter. The constructor keeps the full room list and a match limit. mObjects starts empty,
 * so nothing is shown until it is replaced through setmObjects. Rows recycle a
 * LiveSearchItemHolder through the view tag.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import cn.ralrator.live.R;
import cn.ralrator.live.holder.LiveSearchItemHolder;
import cn.ralrator.live.protocol.to.RoomDetailTo;
import cn.ralrator.live.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchLiveAutoTextViewAdapter extends BaseAdapter implements Filterable {

	private Context context;
	
	List<RoomDetailTo> mObjects = new ArrayList<RoomDetailTo>();
	
	/**
	 * The constructor always overwrites this initial 10 with its own argument.
	 */
	private int maxMatch=10;
	
    /**
     * The constructor's list is kept by reference, not copied.
     */
    List<RoomDetailTo> originObjects;
    
    private RoomSearchFilter stockSearchFilter;
    
    private ImageLoader imageLoader;
    
    public  SearchLiveAutoTextViewAdapter(Context context,int maxMatch,  List<RoomDetailTo> originObjects){
    	this.context = context;
    	this.maxMatch = maxMatch;
    	this.originObjects = originObjects;
    	this.imageLoader = new ImageLoader(context);
    }
    
	@Override
	public int getCount() {
		// A null mObjects counts as zero rows.
		return mObjects == null ? 0 : mObjects.size();
	}

	@Override
	public RoomDetailTo getItem(int index) {
		return mObjects.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiveSearchItemHolder searchLiveItemHolder = null;
		if(convertView == null){
			searchLiveItemHolder = new LiveSearchItemHolder(context);
			convertView = searchLiveItemHolder.getContentView();
			convertView.setTag(searchLiveItemHolder);
		}else{
			searchLiveItemHolder = (LiveSearchItemHolder)convertView.getTag();
		}
		
		// Reads mObjects at the position directly, which gives the same entry getItem would
		// return.
		searchLiveItemHolder.getLiveRoomIdIv().setText(mObjects.get(position).getSequenceId());
		searchLiveItemHolder.getLiveNameTv().setText(mObjects.get(position).getName());
		imageLoader.displayHeadImage( mObjects.get(position).getHeadImg(), searchLiveItemHolder.getHeadImgView(), R.drawable.my_point9,searchLiveItemHolder.getHeadImgViewLayout());
		return convertView;
	}

	public List<RoomDetailTo> getmObjects() {
		return mObjects;
	}

	public void setmObjects(List<RoomDetailTo> mObjects) {
		this.mObjects = mObjects;
	}

	

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getMaxMatch() {
		return maxMatch;
	}

	public void setMaxMatch(int maxMatch) {
		this.maxMatch = maxMatch;
	}

	@Override
	public Filter getFilter() {
		// The filter is built on the first request and then reused, so every caller gets one
		// shared filter bound to this adapter.
		if(stockSearchFilter == null){
			stockSearchFilter = new RoomSearchFilter(this);
		}
		return stockSearchFilter;
	}

}
