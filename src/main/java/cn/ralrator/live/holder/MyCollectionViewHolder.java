/*
 * Inflates one list row lazily and caches each child view the first time it is asked for. Callers
 * can request the pieces in any order, and the row is inflated once per holder. getItemLayout and
 * getHeadImageLayout return the same objects as getView and getHeadImageView, under another type
 * or name.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrator.live.R;

/**
 * 我关注的解盘室列表（ListView）一行：删除勾选框、头像、房间名和房间号。
 * 与 RecyclerView 用的 MyCollectionHolder 共用 my_liveroom_item 布局。
 */
public class MyCollectionViewHolder {

	private Context context;
	private View view;
	private CheckBox checkBox;
	private ImageView headImageView;
	private TextView roomNameView;
	private TextView sequenceView;

	public MyCollectionViewHolder(Context context) {
		this.context = context;
	}

	public View getView() {
		if (view == null) {
			// With a null parent, the layout root's own layout_ attributes are not applied at
			// inflation.
			view = LayoutInflater.from(context).inflate(R.layout.my_liveroom_item, null);
		}
		return view;
	}

	/** 整行，点击/长按作用于它 */
	public LinearLayout getItemLayout() {
		// The cast requires the layout's root to be a LinearLayout; any other root throws
		// ClassCastException.
		return (LinearLayout) getView();
	}

	public CheckBox getCheckBox() {
		if (checkBox == null) {
			// Each view is looked up once per holder and reused on later calls.
			checkBox = (CheckBox) getView().findViewById(R.id.cb_my_fav_room_delete);
		}
		return checkBox;
	}

	public ImageView getHeadImageView() {
		if (headImageView == null) {
			headImageView = (ImageView) getView().findViewById(R.id.iv_my_fav_room_header);
		}
		return headImageView;
	}

	/** 头像加载完成后显示的布局：这里就是头像本身 */
	public View getHeadImageLayout() {
		return getHeadImageView();
	}

	public TextView getRoomNameView() {
		if (roomNameView == null) {
			roomNameView = (TextView) getView().findViewById(R.id.tv_my_fav_room_name);
		}
		return roomNameView;
	}

	public TextView getSequenceView() {
		if (sequenceView == null) {
			sequenceView = (TextView) getView().findViewById(R.id.tv_my_fav_room_num);
		}
		return sequenceView;
	}
}
