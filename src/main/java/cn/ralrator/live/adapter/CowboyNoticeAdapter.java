/*
 * Shows notice items as read-only rows, each with a formatted time and the notice text. Row views
 * are recycled through a holder kept in the view tag. The list comes in through the constructor or
 * setCowboyItemList, and the adapter never changes it.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.holder.CowBoyNoticeHolder;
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
		// A null list counts as zero rows, but getItem still needs a real list for any position
		// the view asks for.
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

	@Override
	public boolean isEnabled(int position) {
		// Every row reports itself disabled, so rows ignore taps and selection.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CowBoyNoticeHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CowBoyNoticeHolder(context);
			convertView = viewHolder.getContentView();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CowBoyNoticeHolder) convertView.getTag();
		}
		CowboyNoticeItem item = getItem(position);
		// The raw time goes through TimeFormatUtil.formatTime before display. Both texts are set
		// on every call, so recycled rows never keep old values.
		viewHolder.getDateTimeTv().setText(TimeFormatUtil.formatTime(item.getTime()));
		viewHolder.getNoticeContentTv().setText(item.getContent());
		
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

	public void setCowboyItemList(List<CowboyNoticeItem> cowboyItemList) {
		this.cowboyItemList = cowboyItemList;
	}
	
}
