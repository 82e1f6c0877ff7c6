/*
 * Shows a list of option strings as tappable rows with a check icon, in single-choice mode (isMore
 * "0") or multi-choice mode ("1"), and reports choices through OnResultSelecListener. A per-row
 * boolean map decides the icon each time a row is drawn. In multi-choice mode a separate list of
 * option codes is toggled on each tap and sent as one joined string; a code is the first two
 * characters of an option. In single-choice mode a tap marks only that row, redraws the list and
 * sends the option's first character a quarter second later. The type string is passed unchanged
 * to every callback.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.listener.OnResultSelecListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionsListAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> options;

	private String type;
	private String isMore;
	public static final String SELECT_SINGLE = "0";
	public static final String SELECT_MUIL = "1";
	private OnResultSelecListener onResultSelecListener;

	/**
	 * Selection state per row index, seeded false for every option; read in both modes, so the
	 * option list must not grow after construction.
	 */
	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	/**
	 * Codes currently selected in multi-choice mode, in tap order; only isSelectMore touches it.
	 */
	private List<String> list;

	public OptionsListAdapter(Context context, String type, List<String> options, String isMore,
							  OnResultSelecListener onResultSelecListener) {
		mContext = context;
		this.options = options;
		this.type = type;
		this.isMore = isMore;
		this.onResultSelecListener = onResultSelecListener;

		list = new ArrayList<>();

		for (int i = 0; i < options.size(); i++) {
			map.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return options == null ? 0 : options.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the option text.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not used, so the icon and click
		// listener are rebuilt each time.
		View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_option, parent, false);
		ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
		TextView tv_option = (TextView) view.findViewById(R.id.tv_option);


		tv_option.setText(options.get(position));
		// Only "0" uses the round icons; "1" and any other value draw the square ones.
		if (SELECT_SINGLE.equals(isMore)) {
			iv_select.setImageResource(map.get(position) ? R.drawable.fxpg_confirm_p : R.drawable.fxpg_confirm_n);
		} else {
			iv_select.setImageResource(map.get(position) ? R.drawable.fxpg_confirm_rect_p : R.drawable.fxpg_confirm_rect_n);
		}
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each option string needs at least two characters, otherwise substring throws
				// here.
				final String code = options.get(position).substring(0, 2);

				// A tap does nothing when isMore is neither constant.
				if (SELECT_MUIL.equals(isMore)) {
					isSelectMore(iv_select, code, position);
				} else if (SELECT_SINGLE.equals(isMore)) {
					// Exclusive selection: the tapped row becomes true and every other row false.
					for (int i = 0; i < options.size(); i++) {
						if (i == position) {
							map.put(i, true);
						} else {
							map.put(i, false);
						}
					}
					// The listener runs 250 ms after the tap, once the notifyDataSetChanged below
					// has already been issued, and receives only the first character of the code.
					v.postDelayed(new Runnable() {

						@Override
						public void run() {
							onResultSelecListener.sendSelect(type, isMore, code.substring(0, 1), position);// 单选情况下发送对应的选项

						}
					}, 250);
					notifyDataSetChanged();
				}

			}

		});

		return view;
	}

	/**
	 * Toggles the tapped code in or out of the selection, updates the icon directly and records the
	 * row's state in map so redrawn rows keep it.
	 */
	private void isSelectMore(ImageView view, String code, int position) {
		// On the first tap the list is empty and the code is added; after that an existing code is
		// removed and a new one is added.
		if ((list == null ? 0 : list.size()) == 0) {
			view.setImageResource(R.drawable.fxpg_confirm_rect_p);
			list.add(code);
		} else {
			if (list.contains(code)) {
				view.setImageResource(R.drawable.fxpg_confirm_rect_n);
				list.remove(code);
			} else {
				view.setImageResource(R.drawable.fxpg_confirm_rect_p);
				list.add(code);
			}
		}
		map.put(position, list.contains(code));
		onResultSelecListener.sendSelect(type, isMore, dealStr(list), position);// 不管否点击多选icon,都将结果返回给界面

	}

	/**
	 * Concatenates the codes in selection order, then drops the last character of the result:
	 * codes "ab" and "cd" build "abcd" and return "abc". A null or empty list returns an empty
	 * string.
	 */
	private String dealStr(List<String> list2) {
		int size = list2 == null ? 0 : list2.size();
		StringBuffer buffer = new StringBuffer();
		if (size != 0) {
			for (int i = 0; i < size; i++) {
				String str = list2.get(i);
				buffer.append(str);
			}
			if (buffer.toString().length() != 0) {
				buffer.deleteCharAt(buffer.toString().length() - 1);
			}
			return buffer.toString();
		} else {

			return "";
		}

	}

}
