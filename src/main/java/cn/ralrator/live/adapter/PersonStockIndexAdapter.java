/*
 * Shows exactly three stock or index cards, each with name, price, change and change ratio,
 * colored red for a zero or positive change and green for a negative one. setModels accepts only a
 * three-item list and then refreshes the view. Until that happens getItemCount still reports
 * three, but binding does nothing. The adapter itself is the click listener of every card and
 * reads the bound PersonStock back from the view tag to pass to OnStockIndexItemClick.
 */
package cn.ralrator.live.adapter;

import android.graphics.Color;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.PersonStock;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;

public class PersonStockIndexAdapter extends RecyclerView.Adapter<PersonStockIndexAdapter.PersonIndexViewHolder> implements View.OnClickListener {

	/**
	 * Starts empty so setDataToTarget can return early before any data arrives.
	 */
	private ArrayList<PersonStock> models = new ArrayList<>();
	private OnStockIndexItemClick onStockIndexItemClick;

	/**
	 * The tag is the PersonStock last bound to this card, or null if the card has never been bound
	 * with data.
	 */
	@Override
	public void onClick(View view) {
		if (null != onStockIndexItemClick) {
			onStockIndexItemClick.OnItemClick(view, (PersonStock) view.getTag());
		}
	}

	@Override
	public PersonIndexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_person_stock, parent, false);
		view.setOnClickListener(this);
		return new PersonIndexViewHolder(view);
	}

	@Override
	public void onBindViewHolder(PersonIndexViewHolder holder, int position) {
		setDataToTarget(holder, position);
	}

	private void setDataToTarget(PersonIndexViewHolder holder, int position) {
		if (models.isEmpty()) return;
		PersonStock personStock = models.get(position);
		String pxChg = personStock.getPxChg();
		String pxChgRatio = personStock.getPxChgRatio();
		// An empty change stays 0 and takes the red branch while the labels show "--"; "-0.35"
		// parses to -0.35 and turns the card green. A non-numeric change makes Double.valueOf
		// throw NumberFormatException.
		double real = 0d;
		if (!TextUtils.isEmpty(pxChg)){
			real = Double.valueOf(pxChg);
		}

		//点击事件所需数据
		holder.itemView.setTag(personStock);
		holder.tvIndexName.setText(personStock.getStockName());
		holder.tvIndexPrice.setText(personStock.getCurrentPrice());
		holder.tvIndexRange.setText(
				TextUtils.isEmpty(pxChg) ?
						"--" :
						Utils.formatDoubleDigit(pxChg));
		holder.tvIndexRadio.setText(
				TextUtils.isEmpty(pxChgRatio) ?
						"--" :
						Utils.formatDoubleDigitPercent(pxChgRatio));

		if (real >= 0d) {
			holder.tvIndexPrice.setTextColor(Color.parseColor("#eb5149"));
			holder.tvIndexRange.setTextColor(Color.parseColor("#eb5149"));
			holder.tvIndexRadio.setTextColor(Color.parseColor("#eb5149"));
		} else {
			holder.tvIndexPrice.setTextColor(Color.parseColor("#26be6a"));
			holder.tvIndexRange.setTextColor(Color.parseColor("#26be6a"));
			holder.tvIndexRadio.setTextColor(Color.parseColor("#26be6a"));
		}
	}

	public void setOnStockIndexItemClick(OnStockIndexItemClick onStockIndexItemClick) {
		this.onStockIndexItemClick = onStockIndexItemClick;
	}

	public ArrayList<PersonStock> getModels() {
		return models;
	}

	/**
	 * Null lists and lists of any size other than three are ignored and the current models are
	 * kept, since getItemCount is fixed at three.
	 */
	public void setModels(ArrayList<PersonStock> models) {
		if (null!=models&& models.size() == 3) {
			this.models = models;
			notifyDataSetChanged();
		}
	}

	/**
	 * Fixed at three to match setModels; binds made while the list is still empty exit early in
	 * setDataToTarget.
	 */
	@Override
	public int getItemCount() {
		return 3;
	}

	class PersonIndexViewHolder extends RecyclerView.ViewHolder {

		private CardView cvIndex;
		private TextView tvIndexName;
		private TextView tvIndexPrice;
		private TextView tvIndexRange;
		private TextView tvIndexRadio;

		PersonIndexViewHolder(View itemView) {
			super(itemView);
			cvIndex = itemView.findViewById(R.id.cv_index);
			tvIndexName = itemView.findViewById(R.id.tv_stock_name);
			tvIndexPrice = itemView.findViewById(R.id.tv_stock_price);
			tvIndexRange = itemView.findViewById(R.id.tv_stock_range);
			tvIndexRadio = itemView.findViewById(R.id.tv_stock_radio);
		}
	}

	/**
	 * Receives the tapped card and the PersonStock bound to it.
	 */
	public interface OnStockIndexItemClick {
		void OnItemClick(View v, PersonStock stock);
	}
}
