package cn.ralrator.live.adapter;

import android.content.Intent;
import android.view.View;

import cn.ralrator.live.activity.LiveRoomActivity;
import cn.ralrator.live.model.CollectionLiveRoom;
import cn.ralrator.live.protocol.to.LiveRecommendItemTo;
import cn.ralrator.live.statistics.ClickEnum;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * Logs the tap, then opens the room with a model built from the room's id, head image and name.
 */
class MyConllectionAdapter$2 implements View.OnClickListener {

    final MyConllectionAdapter adapter;
    final CollectionLiveRoom room;

    MyConllectionAdapter$2(MyConllectionAdapter collectionAdapter, CollectionLiveRoom collectionliveroom) {
        adapter = collectionAdapter;
        room = collectionliveroom;
    }

    @Override
    public void onClick(View view) {
        StatService.onEvent(adapter.context, ClickEnum.my_live_room_click_item.getId(),
                ClickEnum.my_live_room_click_item.getCode());
        MobclickAgent.onEvent(adapter.context, ClickEnum.my_live_room_click_item.getId());
        Intent intent = new Intent();
        intent.setClass(adapter.context, LiveRoomActivity.class);
        LiveRecommendItemTo liveRoomTo = new LiveRecommendItemTo();
        liveRoomTo.setRoomId(room.getRoomId());
        liveRoomTo.setHeadImg(room.getHeadImg());
        liveRoomTo.setName(room.getRoomName());
        // The activity reads the room from the "roomModel" extra.
        intent.putExtra("roomModel", liveRoomTo);
        adapter.context.startActivity(intent);
    }
}
