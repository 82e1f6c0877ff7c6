package cn.ralrator.live.adapter;

import android.graphics.Color;
import android.view.View;

import cn.ralrator.live.R;
import cn.ralrator.live.holder.MyCollectionViewHolder;
import cn.ralrator.live.model.CollectionLiveRoom;

/**
 * Toggles one room in the selection, then updates the delete button and the select-all label.
 */
class MyConllectionAdapter$1 implements View.OnClickListener {

    final MyConllectionAdapter adapter;
    final CollectionLiveRoom room;
    final MyCollectionViewHolder holder;

    MyConllectionAdapter$1(MyConllectionAdapter collectionAdapter, CollectionLiveRoom collectionRoom, MyCollectionViewHolder viewHolder) {
        adapter =  collectionAdapter;
        room = collectionRoom;
        holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.checkedRoomIdSet.contains(room.getRoomId())) {
            holder.getCheckBox().setChecked(false);
            adapter.checkedRoomIdSet.remove(room.getRoomId());
        } else {
            holder.getCheckBox().setChecked(true);
            adapter.checkedRoomIdSet.add(room.getRoomId());
        }

        // Delete is enabled in red while at least one room is checked, and set back to grey and
        // disabled when none are.
        if (adapter.checkedRoomIdSet.size() > 0) {
            adapter.deleteTv.setClickable(true);
            adapter.deleteTv.setTextColor(Color.RED);
        } else {
            adapter.deleteTv.setClickable(false);
            adapter.deleteTv.setTextColor(adapter.context.getResources().getColor(R.color.blog_author_text_color));
        }
        // When every row is checked, the label offers the reverse selection. This compares counts
        // only, so stale ids left in the set can skew it.
        if (adapter.checkedRoomIdSet.size() == adapter.getCount()){
            adapter.selectAllTv.setText(R.string.reverse_selection);
        }else {
            adapter.selectAllTv.setText(R.string.all_selection);
        }
    }
}
