package cn.ralrator.live.adapter;

import android.content.Intent;
import android.view.View;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.DragImageActivity;
import cn.ralrator.live.activity.LiveRoomActivity;
import cn.ralrator.live.model.LiveRoomListItem;

/**
 * Opens the tapped static image in the full-screen drag viewer.
 */
class LiveRoomAdapter$6 implements View.OnClickListener {

    final LiveRoomAdapter adapter;
    final LiveRoomListItem item;

    LiveRoomAdapter$6(LiveRoomAdapter liveRoomAdapter, LiveRoomListItem listItem) {
        adapter = liveRoomAdapter;
        item = listItem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, DragImageActivity.class);
        intent.putExtra("imageUrl", item.getImgUrl());
        adapter.context.startActivity(intent);

        ((LiveRoomActivity) adapter.context).overridePendingTransition(R.anim.drag_img_scale_open_action, R.anim.drag_img_alpha_action);
    }
}
