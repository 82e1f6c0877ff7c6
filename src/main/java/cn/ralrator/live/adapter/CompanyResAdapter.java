/*
 * Lists key/value rows from CompanyRes items, reusing row views through a ViewHolder kept in each
 * view's tag. setList swaps the whole list and refreshes, and getView spaces every row after the
 * first and shows a placeholder for missing values.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.CompanyRes;
import cn.ralrator.live.util.Utils;

import java.util.List;

public class CompanyResAdapter extends BaseAdapter{
	
	private List<CompanyRes> list;
	private Context context;
	private LayoutInflater mInflater;
	

	public CompanyResAdapter(Context context) {
		super();
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public void setList(List<CompanyRes> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A list that was never set, or was set to null, counts as empty.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// A row is inflated and its holder stored as the tag only when no recycled view is
		// offered; otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = this.mInflater.inflate(R.layout.item_company_res,
					parent, false);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// The first row gets no top padding and every later row gets 20dp; both branches set it
		// because a recycled row may carry either value.
		if(position == 0){
			mViewHolder.ll_company_item.setPadding(0, 0, 0, 0);
		}else{
			mViewHolder.ll_company_item.setPadding(0, Utils.dip2px(20), 0, 0);
		}
		CompanyRes companyRes = list.get(position);
		String tv_key = companyRes.getKey();
		String tv_value = companyRes.getValue();
		mViewHolder.tv_company_key.setText(tv_key);
		// An empty or null value shows "--" instead of a blank.
		mViewHolder.tv_company_value.setText(TextUtils.isEmpty(tv_value) ? "--" : tv_value);
			return convertView;
	}


	/**
	 * Caches the row container and its key and value text views so they are looked up once per
	 * inflated row.
	 */
	public static class ViewHolder {
		LinearLayout ll_company_item;
		TextView tv_company_key, tv_company_value;

		public ViewHolder(View view) {
			ll_company_item = (LinearLayout) view
					.findViewById(R.id.ll_company_item);
			tv_company_key = (TextView) view.findViewById(R.id.tv_company_key);
			tv_company_value = (TextView) view
					.findViewById(R.id.tv_company_value);
		}

	}
}
