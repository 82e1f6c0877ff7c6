/*
 * Holds the views of one live-page chat row that can show either a question with its answer or an
 * opinion with an optional picture. getContentView inflates a single layout once from the stored
 * context. Each child getter resolves its view inside that root on first use and keeps it, so the
 * question views and the opinion views come from the same inflated tree. Callers can inject views
 * through the setters to bypass inflation and lookup.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrator.live.R;

/**
 * 直播页面-聊天UI(提问，观点)
 */
public class StockSingleHolder {
	/**
	 * The picture views have getters but no setters, so they can only be obtained by lookup in the
	 * inflated layout.
	 */
	private RelativeLayout opinionPicLayout;
	private ImageView opinionPicImg;
	public LinearLayout getAskStockLayout() {
		// Every getter routes through getContentView, so the first child access inflates the root
		// if nothing was injected. A missing id yields null, which is looked up again on the next
		// call.
		if (askStockLayout == null) {
			askStockLayout = (LinearLayout) getContentView().findViewById(R.id.ask_stock_layout);
		}
		return askStockLayout;
	}
	public RelativeLayout getOpinionPicLayout() {
		if (opinionPicLayout == null) {
			opinionPicLayout = (RelativeLayout) getContentView().findViewById(R.id.opinion_pic_layout);
		}
		return opinionPicLayout;
	}
	
	public ImageView getOpinionPicImg() {
		if (opinionPicImg == null) {
			opinionPicImg = (ImageView) getContentView().findViewById(R.id.opinion_pic_img);
		}
		return opinionPicImg;
	}

	public void setAskStockLayout(LinearLayout askStockLayout) {
		this.askStockLayout = askStockLayout;
	}

	public LinearLayout getOpinionLayout() {
		if (opinionLayout == null) {
			opinionLayout = (LinearLayout) getContentView().findViewById(R.id.opinion_layout);
		}
		return opinionLayout;
	}

	public void setOpinionLayout(LinearLayout opinionLayout) {
		this.opinionLayout = opinionLayout;
	}

	public StockSingleHolder(Context context) {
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

	public TextView getOpinionTimeTv() {
		if (opinionTimeTv == null) {
			opinionTimeTv = (TextView) getContentView().findViewById(R.id.opinion_time);
		}
		return opinionTimeTv;
	}

	public void setOpinionTimeTv(TextView opinionTimeTv) {
		this.opinionTimeTv = opinionTimeTv;
	}

	public TextView getOpinionMasterTv() {
		if (opinionMasterTv == null) {
			opinionMasterTv = (TextView) getContentView().findViewById(R.id.opinion_master_tv);
		}
		return opinionMasterTv;
	}

	public void setOpinionMasterTv(TextView opinionMasterTv) {
		this.opinionMasterTv = opinionMasterTv;
	}

	public TextView getOpinionContent() {
		if (opinionContent == null) {
			opinionContent = (TextView) getContentView().findViewById(R.id.opinion_content);
		}
		return opinionContent;
	}

	public void setOpinionContent(TextView opinionContent) {
		this.opinionContent = opinionContent;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public View getContentView() {
		if (contentView == null) {
			// Inflated with no parent, so the view is not attached anywhere and the layout
			// parameters of its root are not applied until a caller adds it to a container.
			contentView = LayoutInflater.from(context).inflate(R.layout.stock_single_item_layout, null);
		}

		return contentView;
	}

	/**
	 * Cached children are not cleared when the root is swapped here, so views fetched earlier keep
	 * pointing into the previous tree.
	 */
	public void setContentView(View contentView) {
		this.contentView = contentView;
	}

	private TextView scripAnswerTimeTv;
	private TextView scripAskContentTv;
	private TextView scripAnswerContentTv;
	private TextView opinionTimeTv;
	private TextView opinionMasterTv;
	private TextView opinionContent;

	private Context context;
	private View contentView;
	private LinearLayout askStockLayout;
	private LinearLayout opinionLayout;
}
