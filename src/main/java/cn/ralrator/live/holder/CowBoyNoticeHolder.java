/*
 * Holds one notice item's views: my_notice_item_layout, inflated on first request, and its
 * date-time and content TextViews, each found lazily. Every field also has a setter, letting a
 * caller supply its own views or context.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ralrator.live.R;

public class CowBoyNoticeHolder {
	private Context context;
	private View contentView;
	private TextView dateTimeTv;
	private TextView noticeContentTv;

	public CowBoyNoticeHolder(Context context) {
		this.context = context;
	}

	public TextView getDateTimeTv() {
		if (dateTimeTv == null)
			dateTimeTv = (TextView) getContentView().findViewById(
					R.id.notice_date_time_id);
		return dateTimeTv;
	}

	public void setDateTimeTv(TextView dateTimeTv) {
		this.dateTimeTv = dateTimeTv;
	}

	public TextView getNoticeContentTv() {
		if (noticeContentTv == null)
			noticeContentTv = (TextView) getContentView().findViewById(
					R.id.notice_content);
		return noticeContentTv;
	}

	public void setNoticeContentTv(TextView noticeContentTv) {
		this.noticeContentTv = noticeContentTv;
	}

	public Context getContext() {
		return context;
	}
	/**
	 * This only affects inflation that has not happened yet; a content view already inflated keeps
	 * the old context.
	 */
	public void setContext(Context context) {
		this.context = context;
	}
	
	public View getContentView() {
		if( contentView==null ){
			contentView = LayoutInflater.from(context).inflate(R.layout.my_notice_item_layout, null);
		}
		return contentView;
	}
	/**
	 * Replacing the root does not clear dateTimeTv or noticeContentTv, so views already looked up
	 * still point into the previous root.
	 */
	public void setContentView(View contentView) {
		this.contentView = contentView;
	}
	
	
}
