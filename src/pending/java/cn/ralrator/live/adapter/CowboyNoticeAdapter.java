package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.holder.CowboyNoticeViewHolder;
import cn.ralrator.live.model.CowboyNoticeItem;
import cn.ralrator.live.util.TimeFormatUtil;

import java.util.List;

/**
 * 牛人说列表数据适配器
 */
public class CowboyNoticeAdapter extends BaseAdapter {
    
	private Context context;
	
	private List<CowboyNoticeItem> cowboyItemList;
	
	public CowboyNoticeAdapter(Context context, List<CowboyNoticeItem> cowboyItemList){
		this.context = context;
		this.cowboyItemList = cowboyItemList;
	}

	@Override
	public int getCount() {
		return cowboyItemList==null ? 0:cowboyItemList.size();
	}

	@Override
	public CowboyNoticeItem getItem(int position) {
		return cowboyItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every row is disabled, so rows cannot be clicked or selected.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * Reuses the holder stored in the row's tag when a recycled view is passed in, and creates and
	 * tags a new one otherwise.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CowboyNoticeViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CowboyNoticeViewHolder(context);
			convertView = viewHolder.getView();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CowboyNoticeViewHolder) convertView.getTag();
		}
		CowboyNoticeItem item = getItem(position);
		// The raw time is shown through TimeFormatUtil.formatTime rather than as received.
		viewHolder.getTimeView().setText(TimeFormatUtil.formatTime(item.getTime()));
		viewHolder.getContentView().setText(item.getContent());
		
		return convertView;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<CowboyNoticeItem> getCowboyItemList() {
		return cowboyItemList;
	}

	/**
	 * A null list is allowed here and gives a count of zero.
	 */
	public void setCowboyItemList(List<CowboyNoticeItem> cowboyItemList) {
		this.cowboyItemList = cowboyItemList;
	}
	
}
