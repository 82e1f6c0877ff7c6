/*
 * Lazily inflates blog_listview_content and caches the root LinearLayout plus the title, update
 * time, stock info and summary TextViews found in it. Every getter reaches the layout through
 * getContentView, so calls may come in any order and the inflation happens once per holder.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrator.live.R;

public class BlogViewHolder {
	private View contentView;
	private Context context;
	private LinearLayout layout;
	private TextView title;
	private TextView updateTime;
	private TextView stock_info;
	private TextView summary;
	
	public BlogViewHolder(Context context){
		this.context=context;
	}
	/**
	 * Inflated with a null parent, so the XML root's layout_* attributes are not applied until the
	 * view is added to a container that supplies layout params.
	 */
	public View getContentView() {
		if( contentView==null ){
			contentView = LayoutInflater.from(context).inflate(R.layout.blog_listview_content, null);
		}
		return contentView;
	}
	public LinearLayout getLayout() {
		if( layout==null ) {
			layout = (LinearLayout) getContentView().findViewById(R.id.liveroom_blog_layout);
		}
		return layout;
	}
	public TextView getUpdateTime() {
		if( updateTime==null ) {
			updateTime = (TextView) getContentView().findViewById(R.id.update_time);
		}
		return updateTime;
	}
	public TextView getTitle() {
		if( title==null ) {
			title = (TextView) getContentView().findViewById(R.id.blog_title);
		}
		return title;
	}
	public TextView getStockInfo() {
		if( stock_info==null ) {
			stock_info = (TextView) getContentView().findViewById(R.id.blog_stock_view);
		}
		return stock_info;
	}
	public TextView getSummary() {
		if( summary==null ) {
			summary = (TextView) getContentView().findViewById(R.id.blog_summary);
		}
		return summary;
	}
	
	
}
