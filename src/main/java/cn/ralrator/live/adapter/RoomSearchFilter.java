/*
 * Filters the adapter's originObjects rooms by a case-insensitive substring of the sequence id or
 * the name, capped at the adapter's max match count. Filter runs performFiltering off the UI
 * thread, and publishResults then swaps the adapter's mObjects and notifies.
 */
package cn.ralrator.live.adapter;

import android.widget.Filter;

import cn.ralrator.live.protocol.to.RoomDetailTo;

import java.util.ArrayList;
import java.util.List;

/**
 * 解盘室搜索的 Filter：在 originObjects 中按房间号或房间名包含输入文字匹配，
 * 最多取 maxMatch 条，结果放进 adapter 的 mObjects。
 */
class RoomSearchFilter extends Filter {

	private SearchLiveAutoTextViewAdapter adapter;

	RoomSearchFilter(SearchLiveAutoTextViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		List<RoomDetailTo> matched = new ArrayList<RoomDetailTo>();
		List<RoomDetailTo> origin = adapter.originObjects;
		// Null or empty input, or no source list, gives an empty match list, not the full list.
		if (constraint != null && constraint.length() > 0 && origin != null) {
			// Both the key and the candidates are upper-cased, e.g. input " ab " becomes "AB" and
			// matches a name "xAbc" through "XABC".
			String key = constraint.toString().trim().toUpperCase();
			for (RoomDetailTo room : origin) {
				if (matched.size() >= adapter.getMaxMatch()) {
					break;
				}
				String sequenceId = room.getSequenceId();
				String name = room.getName();
				if ((sequenceId != null && sequenceId.toUpperCase().contains(key))
						|| (name != null && name.toUpperCase().contains(key))) {
					matched.add(room);
				}
			}
		}
		results.values = matched;
		results.count = matched.size();
		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		adapter.mObjects = (List<RoomDetailTo>) results.values;
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
