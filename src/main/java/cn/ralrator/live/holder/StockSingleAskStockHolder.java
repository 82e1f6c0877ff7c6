/*
 * Lazily builds the question-and-answer row of the live page. getContentView inflates the item
 * layout once from the stored context, and each child getter finds its view inside that root on
 * first call and keeps it. The setters let a caller inject a ready view instead, which skips both
 * inflation and lookup.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrator.live.R;

/**
 * 直播页面-提问UI
 */
public class StockSingleAskStockHolder {

	public LinearLayout getAskStockLayout() {
		// The lookup goes through getContentView, so calling any child getter first also inflates
		// the root. A null result from findViewById is not cached and is looked up again on the
		// next call.
		if (askStockLayout == null) {
			askStockLayout = (LinearLayout) getContentView().findViewById(R.id.ask_stock_layout);
		}
		return askStockLayout;
	}

	public void setAskStockLayout(LinearLayout askStockLayout) {
		this.askStockLayout = askStockLayout;
	}

	public StockSingleAskStockHolder(Context context) {
		this.context = context;
	}

	public TextView getScripAnswerTimeTv() {
		if (scripAnswerTimeTv == null) {
			scripAnswerTimeTv = (TextView) getContentView().findViewById(R.id.answer_time);
		}
		return scripAnswerTimeTv;
	}

	public void setScripAnswerTimeTv(TextView scripAnswerTimeTv) {
		this.scripAnswerTimeTv = scripAnswerTimeTv;
	}

	public TextView getScripAskContentTv() {
		if (scripAskContentTv == null) {
			scripAskContentTv = (TextView) getContentView().findViewById(R.id.ask_content_tv);
		}
		return scripAskContentTv;
	}

	public void setScripAskContentTv(TextView scripAskContentTv) {
		this.scripAskContentTv = scripAskContentTv;
	}

	public TextView getScripAnswerContentTv() {
		if (scripAnswerContentTv == null) {
			scripAnswerContentTv = (TextView) getContentView().findViewById(R.id.answer_content);
		}
		return scripAnswerContentTv;
	}

	public void setScripAnswerContentTv(TextView scripAnswerContentTv) {
		this.scripAnswerContentTv = scripAnswerContentTv;

	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public View getContentView() {
		// Inflated without a parent, so the root stays detached until a caller adds it to a
		// container. Once set, changing the context does not re-inflate it.
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.stock_single_item_askstock_layout, null);
		}

		return contentView;
	}

	public void setContentView(View contentView) {
		this.contentView = contentView;
	}

	private TextView scripAnswerTimeTv;
	private TextView scripAskContentTv;
	private TextView scripAnswerContentTv;

	private Context context;
	private View contentView;
	private LinearLayout askStockLayout;
}
