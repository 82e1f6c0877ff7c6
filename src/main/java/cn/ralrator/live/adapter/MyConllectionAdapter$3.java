package cn.ralrator.live.adapter;

import android.graphics.Color;
import android.view.View;

import cn.ralrator.live.holder.MyCollectionViewHolder;
import cn.ralrator.live.model.CollectionLiveRoom;

/**
 * A long press enters selection mode with the pressed room already checked.
 */
class MyConllectionAdapter$3 implements View.OnLongClickListener {

    final MyConllectionAdapter adapter;
    final MyCollectionViewHolder holder;
    final CollectionLiveRoom room;

    MyConllectionAdapter$3(MyConllectionAdapter collectionAdapter, MyCollectionViewHolder viewHolder, CollectionLiveRoom collectionRoom) {
        adapter = collectionAdapter;
        holder = viewHolder;
        room = collectionRoom;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.bottomBarLayout.setVisibility(View.VISIBLE);
        // The flag only changes how later binds behave; rows already on screen do not show
        // checkboxes until the list is refreshed.
        adapter.setIsCheckBoxVisible(Boolean.valueOf(true));
        adapter.deleteTv.setClickable(true);
        adapter.deleteTv.setTextColor(Color.RED);
        holder.getCheckBox().setChecked(true);
        adapter.checkedRoomIdSet.add(room.getRoomId());
        adapter.notifyDataSetChanged();

        // Returning true consumes the long press, so the normal click handler does not open the room.
        return true;
    }
}
