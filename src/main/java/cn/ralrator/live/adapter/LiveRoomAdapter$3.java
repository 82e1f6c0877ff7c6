package cn.ralrator.live.adapter;

import android.content.Intent;
import android.view.View;

import cn.ralrator.live.activity.LiveRoomActivity;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.model.LiveRoomListItem;
import cn.ralrator.live.share.SharePreferenceConstant;

/**
 * Opens the blog post from the row in a web view where sharing is on.
 */
class LiveRoomAdapter$3 implements View.OnClickListener {

    final LiveRoomAdapter adapter;
    final LiveRoomListItem item;

    LiveRoomAdapter$3(LiveRoomAdapter liveRoomAdapter, LiveRoomListItem listItem) {
        adapter = liveRoomAdapter;
        item = listItem;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        String text = item.getText();
        // Takes the text between the first 《 and the first 》 as the title. If either mark is
        // missing or they are in the wrong order, the title stays empty. The title is not added to
        // the intent.
        int startIndex = text.indexOf("《");
        int endIndex = text.indexOf("》");
        String title = "";
        if (endIndex > startIndex) {
            title = text.substring(startIndex + 1, endIndex);
        }
        intent.setClass(adapter.context, WebViewActivity.class);
        // The share flag is passed as the string "true", not as a boolean extra.
        intent.putExtra("share_able", "true");
        intent.putExtra("share_type", SharePreferenceConstant.SHARE_CONTENT_TYPE_BLOG);
        intent.putExtra("url", item.getUrl());
        // Reads a static field from LiveRoomActivity, so the share image is whatever that field
        // holds when the click happens.
        intent.putExtra("share_img_url", LiveRoomActivity.shareMasterHeader);
        adapter.context.startActivity(intent);
    }
}
