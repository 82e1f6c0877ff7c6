/*
 * Feeds a ListView with trade records from dataList and reuses each row's GoldDetailViewHolder
 * through the view tag. Type "0" rows show the recharge label with the money in red, and type "1"
 * rows show the consume label in black. setDataList only swaps the list, so the caller must notify
 * the adapter for rows to refresh.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.R;
import cn.ralrator.live.holder.GoldDetailViewHolder;
import cn.ralrator.live.model.TradeDetail;

import java.util.ArrayList;
import java.util.List;

public class GoldDetailAdapter extends BaseAdapter {
	
	private Context context;
	private List<TradeDetail> dataList = new ArrayList<TradeDetail>();

	public GoldDetailAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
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
		GoldDetailViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new GoldDetailViewHolder(context);
			convertView = viewHolder.getContentView();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GoldDetailViewHolder) convertView.getTag();
		}
		TradeDetail details = (TradeDetail) getItem(position);
		viewHolder.getTradeMoney().setText(details.getMoney());
		viewHolder.getTradeTime().setText(details.getTime());
		// Any other type sets neither label nor colour, so a recycled row keeps those from its
		// previous record.
		if ("0".equals(details.getType())) {
			viewHolder.getTradeType().setText(context.getString(R.string.recharge));
			viewHolder.getTradeMoney().setTextColor(context.getResources().getColor(R.color.red_color));
		} else if ("1".equals(details.getType())) {
			viewHolder.getTradeType().setText(context.getString(R.string.consume));
			viewHolder.getTradeMoney().setTextColor(context.getResources().getColor(R.color.black_color));
		}
		
		return convertView;
	}

	public List<TradeDetail> getDataList() {
		return dataList;
	}

	public void setDataList(List<TradeDetail> dataList) {
		this.dataList = dataList;
	}
	
}
