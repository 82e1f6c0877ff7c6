/*
 * Lazily inflates leave_message_listview_content and caches its root LinearLayout (id layout_root)
 * and two TextViews, tv_leave and tv_replay. All getters reach the layout through getContentView,
 * so the inflation happens once, on whichever call comes first.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrator.live.R;

public class LeaveMessageViewHolder{
	private View contentView;
	private Context context;
	private LinearLayout layout;
	private TextView tv_leave;
	private TextView tv_replay;
	
	public LeaveMessageViewHolder(Context context){
		this.context=context;
	}
	public View getContentView(){
		if( contentView==null ){
			contentView=LayoutInflater.from(context).inflate(R.layout.leave_message_listview_content, null);
		}
		return contentView;
	}
	
	/**
	 * Looks up layout_root inside the inflated view; a null result is not cached and is searched
	 * again on the next call.
	 */
	public LinearLayout getRootLayout() {
		if( layout==null ) {
			layout = (LinearLayout) getContentView().findViewById(R.id.layout_root);
		}
		return layout;
	}
	public TextView getTvLeave() {
		if( tv_leave==null ) {
			tv_leave = (TextView) getContentView().findViewById(R.id.tv_leave);
		}
		return tv_leave;
	}
	
	public TextView getTvReplay() {
		if( tv_replay==null ) {
			tv_replay = (TextView) getContentView().findViewById(R.id.tv_replay);
		}
		return tv_replay;
	}
}
