/*
 * Lazily inflates a question-and-answer item layout and caches each child TextView on first
 * request. Every getter goes through getContentView, so getters can be called in any order, and
 * each view lookup runs at most once per holder.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ralrator.live.R;

public class MyAskingStockHolder {

	private Context context;
	private View contentView;
	private TextView tvStock;
	private TextView tvTimeRight;
	private TextView tvQuestion;
	private TextView tvReply;
	private TextView tvQueFrom;
	private TextView tvHeGui;
	
	public MyAskingStockHolder(Context context) {
		this.context = context;
	}

	public View getContentView() {
		if (contentView == null) {
			// Inflated once with no parent. The caller must attach the returned view, and the root
			// element's layout params from the XML are not applied.
			contentView = LayoutInflater.from(context).inflate(
					R.layout.stock_single_item_askstock_layout, null);
		}
		return contentView;
	}

	public TextView getTvStock() {
		if (tvStock == null) {
			// This getter returns the view with id answer_time, not a view with a stock id.
			tvStock = (TextView) getContentView().findViewById(R.id.answer_time);
		}
		return tvStock;
	}
	
	public TextView getTvTimeRight() {
		if (tvTimeRight == null) {
			tvTimeRight = (TextView) getContentView().findViewById(R.id.tv_time_right);
			// Visibility is forced only on the first lookup, so a later hide by a caller stays in
			// effect.
			tvTimeRight.setVisibility(View.VISIBLE);
		}
		return tvTimeRight;
	}
	
	public TextView getTvQuestion() {
		if (tvQuestion == null) {
			tvQuestion = (TextView) getContentView().findViewById(R.id.ask_content_tv);
		}
		return tvQuestion;
	}

	public TextView getTvReply() {
		if (tvReply == null) {
			tvReply = (TextView) getContentView().findViewById(R.id.answer_content);
		}
		return tvReply;
	}
	
	public TextView getTvQueFrom() {
		if (tvQueFrom == null) {
			tvQueFrom = (TextView) getContentView().findViewById(
					R.id.tv_question_from);
		}
		return tvQueFrom;
	}
	
	public TextView getHeGuiTextView() {
		if (tvHeGui == null) {
			tvHeGui = (TextView) getContentView().findViewById(
					R.id.tvCertificateMyAnswerStockItem);
		}
		return tvHeGui;
	}
	
}
