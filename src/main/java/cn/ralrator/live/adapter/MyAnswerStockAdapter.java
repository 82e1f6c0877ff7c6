/*
 * Feeds an AdapterView with the user's stock questions and their answers, reusing row views
 * through a MyAskingStockHolder kept in each view's tag. Each row shows answer time, an optional
 * certificate description, the stock name and code linking to StockInfoActivity, the question, and
 * a source line whose room title links to LiveActivity. existAskOrder applies to the whole list
 * and decides whether the answer text appears or a highlighted prompt that hands the answerer's
 * user name to the registered listener. The list is swapped with setAnswerStockList, which does
 * not notify the view.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.LiveActivity;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.holder.MyAskingStockHolder;
import cn.ralrator.live.model.AnswerScript;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.DateUtil;
import cn.ralrator.live.util.TextViewUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyAnswerStockAdapter extends BaseAdapter {

	private Context context;
	private List<AnswerScript> answerStockList = new ArrayList<AnswerScript>();
	/**
	 * Value 1 shows the real answers; any other value, including the default 0, shows the prompt
	 * text instead.
	 */
	private int existAskOrder;

	public interface OnItemClickListener {
	    void onItemClick(String userName);
	}
	private OnItemClickListener onItemClickListener;
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public MyAnswerStockAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// setAnswerStockList may store null, which counts as an empty list here.
		if (answerStockList == null) {
			return 0;
		}
		return answerStockList.size();
	}

	@Override
	public Object getItem(int position) {
		return answerStockList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyAskingStockHolder holder;
		// New rows build a holder and store it as the tag; recycled rows reuse it, so every text,
		// visibility and listener below is set again for the current item.
		if (convertView == null) {
			holder = new MyAskingStockHolder(context);
			convertView = holder.getContentView();
			convertView.setTag(holder);
		} else {
			holder = (MyAskingStockHolder) convertView.getTag();
		}
		final AnswerScript model = (AnswerScript) getItem(position);
		holder.getTvTimeRight().setText(DateUtil.getMdhmDate(model.getAnswerTime()));
		holder.getHeGuiTextView().setVisibility(TextUtils.isEmpty(model.getCertificateDesc())?View.GONE:View.VISIBLE);
		holder.getHeGuiTextView().setText(model.getCertificateDesc());

		// A stock missing either name or code shows blank rather than a half label; the click
		// listener is still attached.
		if (TextUtils.isEmpty(model.getStockName()) || TextUtils.isEmpty(model.getStockCode())) {
			holder.getTvStock().setText("");
		}else {
			holder.getTvStock().setText(model.getStockName()+"("+model.getStockCode()+")");
		}
		//个股
		holder.getTvStock().setOnClickListener(view -> {
			MobclickAgent.onEvent(context, ClickEnum.my_asking_stock_code.getId());
			Intent intent = new Intent();
			intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME,model.getStockName());
			intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, model.getStockCode());
			intent.setClass(context, StockInfoActivity.class);
			context.startActivity(intent);
		});

		//问题
		holder.getTvQuestion().setText(Html.fromHtml(model.getQuestion()));
		if (existAskOrder == 1) {
			holder.getTvReply().setText(Html.fromHtml(model.getAnswer()));
		}else{
			String strTail = context.getString(R.string.ask_stock_content);
			// The last 6 characters of the prompt turn red, e.g. a 20-character string colours
			// indices 14 to 20.
			int strTailLen = strTail.length();
			//末尾6个字符红色高亮
			SpannableString spanText = new SpannableString(strTail);
			spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.treasure_red)), strTailLen - 6, strTailLen,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.getTvReply().setText(spanText);
			// Tapping the prompt passes the answering user's name to the listener.
			holder.getTvReply().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClickListener.onItemClick(model.getAnswerUserName());
				}
			});
		}
		//文案为提问来源+直播间标题，直播间标题红色高亮可点击
		if (!TextUtils.isEmpty(model.getRoomName())) {
			String strHead = context.getString(R.string.ask_question_from);
			// Resource prefix plus room name; only the name span from pHead to pTail is red and
			// clickable, e.g. a 5-character prefix and a 4-character name cover 5 to 9.
			String strTail = strHead + model.getRoomName();
			int pHead=strHead.length();
			int pTail=strTail.length();
			SpannableString spanText = new SpannableString(strTail);
			spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.treasure_red)), pHead, pTail,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.getTvQueFrom().setText(spanText);
			holder.getTvQueFrom().setVisibility(View.VISIBLE);
			TextViewUtil.getInstance().setPartOnClickListener(holder.getTvQueFrom(), pHead, pTail, view -> {
				// Without a room id the click does nothing.
				if (!TextUtils.isEmpty(model.getRoomId())) {//直播间ID
					MobclickAgent.onEvent(context, ClickEnum.my_asking_stock_living.getId());
					Intent intent = new Intent(context, LiveActivity.class);
					intent.putExtra("roomId", model.getRoomId());
					context.startActivity(intent);
				}
			});
		} else {
			// With no room name the whole source line is hidden.
			holder.getTvQueFrom().setVisibility(View.GONE);
		}
		return convertView;
	}

	public List<AnswerScript> getAnswerStockList() {
		return answerStockList;
	}

	/**
	 * Stores the given list itself and does not call notifyDataSetChanged, so the caller must
	 * refresh the view.
	 */
	public void setAnswerStockList(List<AnswerScript> answer) {
		this.answerStockList = answer;
	}

	public void setExistAskOrder(int orderId) {
		this.existAskOrder = orderId;
	}

}
