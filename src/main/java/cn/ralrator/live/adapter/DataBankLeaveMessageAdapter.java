/*
 * Binds leave-message items to list rows, each showing a message and its reply. Rows reuse a
 * holder from the view tag. The list starts empty until setLeaveMsgList swaps in new data, after
 * which the caller must refresh the list itself.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.holder.LeaveMessageViewHolder;
import cn.ralrator.live.model.LeaveMessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料库股评的留言列表适配器
 */
public class DataBankLeaveMessageAdapter extends BaseAdapter {
	
	private List<LeaveMessageModel> leaveMsgList = new ArrayList<LeaveMessageModel>();

	private Context context;

	public DataBankLeaveMessageAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list passed to setLeaveMsgList counts as zero rows instead of failing.
		return leaveMsgList == null?0:leaveMsgList.size();
	}

	@Override
	public Object getItem(int position) {
		return leaveMsgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeaveMessageViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new LeaveMessageViewHolder(context);
			convertView = viewHolder.getContentView();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LeaveMessageViewHolder) convertView.getTag();
		}
		LeaveMessageModel item = (LeaveMessageModel) getItem(position);
		// Both texts are set on each bind, overwriting what a recycled row showed before.
		viewHolder.getTvLeave().setText(item.getMsg());
		viewHolder.getTvReplay().setText(item.getRpl());
		
		return convertView;
	}

	public List<LeaveMessageModel> getLeaveMsgList() {
		return leaveMsgList;
	}

	public void setLeaveMsgList(List<LeaveMessageModel> leaveMsgList) {
		this.leaveMsgList = leaveMsgList;
	}

}
