package cn.ralrator.live.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.LiveRoomListItem;

/**
 * Opens the stock detail screen for the stock named in the row.
 */
class LiveRoomAdapter$1 implements View.OnClickListener {

    final LiveRoomAdapter adapter;
    final LiveRoomListItem item;

    LiveRoomAdapter$1(LiveRoomAdapter liveRoomAdapter, LiveRoomListItem listItem) {
        adapter = liveRoomAdapter;
        item = listItem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, item.getStockName());
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, item.getStockCode());
        intent.setClass(adapter.context, StockInfoActivity.class);
        adapter.context.startActivity(intent);

        /*使用自定义的Activity切换效果*/

        ((Activity) adapter.context).overridePendingTransition(R.anim.push_left_in, R.anim.my_alpha_out_action);

    }
}
