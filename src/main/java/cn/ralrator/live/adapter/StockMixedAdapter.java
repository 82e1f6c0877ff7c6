/*
 * A ListView adapter that shows each StockMixedInit group name as a row and, when a row is tapped,
 * opens StockMixedDetailActivity with that group's name and type as the "title" and "type" extras.
 * Row views are recycled through a MixedHolder kept in each view's tag. Data arrives through
 * setList, which also redraws the list.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.StockMixedDetailActivity;
import cn.ralrator.live.model.StockMixedInit;

import java.util.List;

/**
 * Stock Adapter
 */
public class StockMixedAdapter extends BaseAdapter {
	private Context context;
	private List<StockMixedInit> list;
	private LayoutInflater mInflater;
	
	public StockMixedAdapter(Context context){
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Replaces the backing list and redraws at once; passing null makes getCount report zero rows.
	 */
	public void setList(List<StockMixedInit> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MixedHolder holder;
		// The first use of a row view inflates the layout and caches its TextView lookup in the
		// tag, so recycled views reuse that holder and skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_stock_mixed, parent,
					false);
			holder = new MixedHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MixedHolder) convertView.getTag();
		}

		StockMixedInit mixed = list.get(position);
		String groupName = mixed.getGroupName();
		String type = mixed.getType();
		holder.tvTitle.setText(groupName);

		// The listener is set again on every bind, so a recycled view opens the detail screen for
		// the group it shows now, not for the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, StockMixedDetailActivity.class);
				intent.putExtra("title", groupName);
				intent.putExtra("type", type);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	

	public static class MixedHolder{
		TextView tvTitle;

		public MixedHolder(View itemView) {
			tvTitle = itemView.findViewById(R.id.tv_stock_mixed_title);
		}
	}

}
