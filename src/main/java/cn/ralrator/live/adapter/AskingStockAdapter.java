/*
 * Lists answered stock questions in a ListView, recycling row views through a holder stored in
 * each row's tag. getView binds the answer time, an optional stock label, the question with the
 * asker in front, and the answer; question and answer are parsed from HTML. Text sizes are derived
 * from the shared live-room font size. Tapping the stock label opens the stock detail screen for
 * that row's stock.
 */
package cn.ralrator.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.holder.AskingStockHolder;
import cn.ralrator.live.model.ScripItem;
import cn.ralrator.live.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问解答显示列表适配器
 */
public class AskingStockAdapter extends BaseAdapter {

	Context context;

	/**
	 * Starts empty, so the list shows no rows before data arrives. setScriptList only swaps the
	 * reference, so callers must call notifyDataSetChanged afterwards.
	 */
	private List<ScripItem> scriptList = new ArrayList<ScripItem>();

	private String masterHeader;

	public AskingStockAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return scriptList == null ? 0 : scriptList.size();
	}

	@Override
	public Object getItem(int position) {
		return scriptList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AskingStockHolder viewHolder;
		// A new row builds its holder and stores it as the tag, and a recycled row reads the
		// holder back. Every field below is set on each call, overwriting the previous row's
		// values.
		if (convertView == null) {
			viewHolder = new AskingStockHolder(context);
			convertView = viewHolder.getContentView();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AskingStockHolder) convertView.getTag();
		}
		final ScripItem item = (ScripItem) getItem(position);
		viewHolder.getUpdateTime().setText(item.getAnswerTime());
		// Time and stock label use two units less than LIVE_ROOM_FONT, so a font of 16 gives 14.
		// Question and answer use the full size.
		viewHolder.getUpdateTime().setTextSize(CowboySetting.LIVE_ROOM_FONT-2);
		// Both name and code are required: name "A" with code "600000" gives "A(600000)". If
		// either is empty, the label is cleared, so a recycled row shows nothing stale.
		if (StringUtils.isEmpty(item.getStockName()) || StringUtils.isEmpty(item.getStockCode())) {
			viewHolder.getStockInfo().setText("");
		} else {
			viewHolder.getStockInfo().setText(item.getStockName() + "("+ item.getStockCode() + ")");
		}
		viewHolder.getStockInfo().setTextSize(CowboySetting.LIVE_ROOM_FONT-2);
		viewHolder.getStockInfo().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, item.getStockName());
				intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, item.getStockCode());
				intent.setClass(context, StockInfoActivity.class);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.push_left_in,R.anim.my_alpha_out_action);
			}
		});
		viewHolder.getQuestionView().setTextSize(CowboySetting.LIVE_ROOM_FONT);
		viewHolder.getQuestionView().setText(item.getAsker() + ": "+ Html.fromHtml(item.getQuestion()));
		viewHolder.getAnswerText().setTextSize(CowboySetting.LIVE_ROOM_FONT);
		viewHolder.getAnswerText().setText(Html.fromHtml(item.getAnswer()));
		return convertView;
	}

	public List<ScripItem> getScriptList() {
		return scriptList;
	}

	public void setScriptList(List<ScripItem> scriptList) {
		this.scriptList = scriptList;
	}

	public String getMasterHeader() {
		return masterHeader;
	}

	public void setMasterHeader(String masterHeader) {
		this.masterHeader = masterHeader;
	}

}
