package cn.ralrator.live.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.ralrator.live.activity.DataBankWebViewActivity;
import cn.ralrator.live.model.LiveRoomListItem;
import cn.ralrator.live.statistics.ClickEnum;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * A red link with no underline over the data-bank name; tapping it opens that item.
 */
class LiveRoomAdapter$4 extends ClickableSpan {

    final LiveRoomAdapter adapter;
    final LiveRoomListItem item;

    LiveRoomAdapter$4(LiveRoomAdapter liveRoomAdapter, LiveRoomListItem listItem) {
        adapter = liveRoomAdapter;
        item = listItem;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.RED);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        // Builds the intent against the application context but starts it with the adapter
        // context, so it still launches inside the current task.
        intent.setClass(adapter.context.getApplicationContext(), DataBankWebViewActivity.class);
        intent.putExtra("title", item.getName());
        intent.putExtra("databankUrl", item.getUrl());
        adapter.context.startActivity(intent);

        // Records the same event with both analytics services, so the two sets of counts stay in
        // step.
        StatService.onEvent(adapter.context, ClickEnum.live_open_data_bank.getId(), ClickEnum.live_open_data_bank.getCode());
        MobclickAgent.onEvent(adapter.context, ClickEnum.live_open_data_bank.getId());
    }
}
