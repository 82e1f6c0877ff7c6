/*
 * Backs a stock-search autocomplete in which each typed prefix is sent to
 * StockAssociationSearchAsyncTask and the returned stocks become the rows, each showing a code and
 * a name. The filter's worker thread starts the task and then polls a volatile flag every 200 ms.
 * It waits until the filter's handler stores the response and sets that flag. publishResults then
 * swaps mObjects and refreshes the view.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import cn.ralrator.live.asyncTask.StockAssociationSearchAsyncTask;
import cn.ralrator.live.holder.StockSearchHolder;
import cn.ralrator.live.model.Stock;
import cn.ralrator.live.protocol.to.StockSerachResponse;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AskStockSearchAutoTextViewAdapter extends BaseAdapter implements Filterable {

	private List<Stock> mObjects = new ArrayList<Stock>();
	private StockSearchFilter stockSearchFilter;

	private int maxMatch = 10;
	private Context context;

	public AskStockSearchAutoTextViewAdapter(Context context, int maxMatch) {
		super();
		this.context = context;
		this.maxMatch = maxMatch;
	}

	@Override
	public int getCount() {
		return mObjects == null ? 0 : mObjects.size();
	}

	@Override
	public Stock getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StockSearchHolder holder;
		// Recycled rows keep their StockSearchHolder in the tag, so only new rows build a content
		// view.
		if (convertView == null) {
			holder = new StockSearchHolder(context);
			convertView = holder.getContentView();
			convertView.setTag(holder);
		} else {
			holder = (StockSearchHolder) convertView.getTag();
		}

		// A blank code or name is written as an empty string so a recycled row never keeps the
		// previous stock's text.
		if (Utils.isStringBlank(mObjects.get(position).getStockCode())) {
			holder.getStockCodeTv().setText("");
		} else {
			holder.getStockCodeTv().setText(mObjects.get(position).getStockCode());
		}

		if (Utils.isStringBlank(mObjects.get(position).getStockName())) {
			holder.getStockNameTv().setText("");
		} else {
			holder.getStockNameTv().setText(mObjects.get(position).getStockName());
		}

		return convertView;
	}

	public List<Stock> getmObjects() {
		return mObjects;
	}

	public void setmObjects(List<Stock> mObjects) {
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
		// Created once and reused, so the filter's handler and state persist across searches; the
		// handler is bound to the looper of the thread that first calls getFilter.
		if (stockSearchFilter == null) {
			stockSearchFilter = new StockSearchFilter();
		}
		return stockSearchFilter;
	}

	private class StockSearchFilter extends Filter {

		/**
		 * Starts true so no wait is pending. performFiltering sets it false and the handler sets
		 * it true, and volatile makes the handler's write visible to the filtering thread.
		 */
		volatile boolean obtainFinished = true;
		private List<Stock> received = new ArrayList<Stock>();
		protected Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				StockSerachResponse response = msg.getData().getParcelable("response");
				if (response != null) {
					// received is replaced rather than filled, so performFiltering reads whatever
					// list the response supplied.
					received = response.getStockList();
				} else {
					received = new ArrayList<Stock>();
				}
				obtainFinished = true;
			}
		};

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			String prefixString = "";
			if (constraint == null) {
				prefixString = "";
			} else {
				// Example: " pa " is sent as "PA"; a null constraint sends an empty string.
				prefixString = constraint.toString().trim().toUpperCase();
			}
			final FilterResults results = new FilterResults();

			StockAssociationSearchAsyncTask stockAssociationSearchAsyncTask = new StockAssociationSearchAsyncTask(handler);
			stockAssociationSearchAsyncTask.setStock(prefixString);
			// wait until the handler has received the search response
			obtainFinished = false;
			stockAssociationSearchAsyncTask.execute();

			// Blocks the filter's worker thread, not the UI thread, checking every 200 ms. An
			// interrupt does not end the wait; only the handler's message does.
			while (!obtainFinished) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
			}
			List<Stock> list = received;
			results.values = list;
			results.count = list.size();

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Replaces the rows with the search result; a count of zero invalidates the view
			// instead of just refreshing it.
			mObjects = (List<Stock>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

}
