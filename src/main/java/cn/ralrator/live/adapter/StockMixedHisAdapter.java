/*
 * A RecyclerView adapter that lists historical trade dates with their stock counts, followed by
 * one footer row that shows a loading state, an end-of-data message or nothing. The footer takes
 * the position after the last date, so getItemCount is the list size plus one and getItemViewType
 * marks that last position as TYPE_FOOT. Tapping a date row hands its DateList, read back from the
 * row's tag, to the OnClickDateItem given to setListener. setFootViewType only stores the state,
 * so callers must refresh the footer row themselves for the change to show.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.DateList;

import java.util.List;

public class StockMixedHisAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	private Context context;
	private List<DateList> list;
	private LayoutInflater mInflater;
	private final static int TYPE_FOOT = 0;
	private final static int TYPE_TXT = 1;
	// 1: loading, 2: end of data, otherwise hidden
	private int footViewType = 3;
	private OnClickDateItem listener;

	public StockMixedHisAdapter(Context context){
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setList(List<DateList> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setListener(OnClickDateItem listener) {
		this.listener = listener;
	}

	/**
	 * Only stores the value. The footer shows it the next time it is bound, for example after
	 * notifyDataSetChanged or a change notification for the last position.
	 */
	public void setFootViewType(int footViewType) {
		this.footViewType = footViewType;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType comes from getItemViewType: TYPE_TXT for date rows and TYPE_FOOT for the single
		// trailing footer.
		if (viewType == TYPE_TXT) {
			View view = mInflater.inflate(R.layout.item_stock_mixed_history, parent, false);
			return new StockMixedHisHolder(view);
		} else if (viewType == TYPE_FOOT) {
			// 底部加载更多
			View view = mInflater.inflate(R.layout.listview_footer, parent, false);
			view.setBackgroundColor(context.getResources().getColor(R.color.white));
			return new FooterHolder(view);
		}
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Positions below the list size are date rows, and the position equal to the list size is
		// the footer. For example, with 3 dates, positions 0 to 2 bind dates and position 3 binds
		// the footer.
		if (position < list.size()) {
			if (holder instanceof StockMixedHisHolder) {
				DateList dl = list.get(position);
				String stockDate = dl.getTradeDate();
				String stockNum = dl.getStockNumber();

				StockMixedHisHolder coinHolder = (StockMixedHisHolder) holder;

				// The DateList goes into the row's tag because the adapter itself is the one click
				// listener for every row, and onClick uses the tag to know which item was tapped.
				coinHolder.item_stock_his.setTag(dl);
				coinHolder.item_stock_his.setOnClickListener(this);

				coinHolder.tv_item_stock_his_date.setText(TextUtils.isEmpty(stockDate) ? "--" : stockDate);
				// An empty count shows "--"; otherwise the count gets the 只 suffix, so "12" is
				// shown as "12只".
				coinHolder.tv_item_stock_his_num.setText(!TextUtils.isEmpty(stockNum) ? stockNum + "只" : "--");

				// The divider is hidden only on the last date row, so no line is drawn directly
				// above the footer.
				coinHolder.item_view.setVisibility(position == list.size()-1?View.GONE:View.VISIBLE);
			}
		} else if (holder instanceof FooterHolder) {
			// Each branch sets all three footer views, because a reused footer holder may still
			// show the previous state.
			if (footViewType == 1) {
				FooterHolder footerHolder = (FooterHolder) holder;
				footerHolder.footerView.setVisibility(View.VISIBLE);
				footerHolder.progressBar.setVisibility(View.VISIBLE);
				footerHolder.footerTextView.setText(R.string.adding);
			} else if (footViewType == 2) {
				FooterHolder footerHolder = (FooterHolder) holder;
				footerHolder.footerView.setVisibility(View.VISIBLE);
				footerHolder.progressBar.setVisibility(View.GONE);
				footerHolder.footerTextView.setText(R.string.tip_load_end_of_data);
			} else {
				FooterHolder footerHolder = (FooterHolder) holder;
				footerHolder.footerView.setVisibility(View.GONE);
				footerHolder.progressBar.setVisibility(View.GONE);
				footerHolder.footerTextView.setText("");
			}
		}
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		super.onViewRecycled(holder);
	}

	@Override
	public int getItemCount() {
		// A null list yields no rows at all, not even the footer. An empty list yields exactly one
		// row, the footer.
		return list == null ? 0 : list.size()+1;
	}

	@Override
	public int getItemViewType(int position) {
		// position + 1 equals the count only for the last position. With 3 dates the count is 4,
		// so position 3 is the footer.
		if (position + 1 == getItemCount()) {
			return TYPE_FOOT;
		} else {
			return TYPE_TXT;
		}
	}

	@Override
	public void onClick(View v) {

		// The tag is the DateList stored during onBindViewHolder.
		DateList data = (DateList) v.getTag();

		listener.sendDate(data);
	}

	//历史组合日期ViewHolder
	public static class StockMixedHisHolder extends RecyclerView.ViewHolder {
		TextView tv_item_stock_his_date;
		TextView tv_item_stock_his_num;
		View item_view;
		RelativeLayout item_stock_his;

		public StockMixedHisHolder(View itemView) {
			super(itemView);
			tv_item_stock_his_date = itemView.findViewById(R.id.tv_item_stock_his_date);
			tv_item_stock_his_num = itemView.findViewById(R.id.tv_item_stock_his_num);
			item_view = itemView.findViewById(R.id.item_view);
			item_stock_his = itemView.findViewById(R.id.item_stock_his);
		}
	}

	public static class FooterHolder extends RecyclerView.ViewHolder {
		private RelativeLayout footerView;
		private TextView footerTextView;
		private ProgressBar progressBar;

		public FooterHolder(View footerView) {
			super(footerView);
			progressBar = footerView.findViewById(R.id.pull_to_refresh_load_progress);
			footerTextView = footerView.findViewById(R.id.pull_to_refresh_loadmore_text);
			this.footerView = footerView.findViewById(R.id.ll_footer);
		}
	}

	public interface OnClickDateItem{
		void sendDate(DateList dl);
	}
}
