package cn.ralrator.live.adapter;

import cn.ralrator.live.util.HttpCallback;

/**
 * Both callbacks are empty; applyRule results are not used.
 */
class LiveRoomAdapter$5 implements HttpCallback {

    final LiveRoomAdapter adapter;

    LiveRoomAdapter$5(LiveRoomAdapter liveRoomAdapter) {
        adapter = liveRoomAdapter;
    }


    @Override
    public void onSuccess(String updateContent) {

    }

    @Override
    public void onFailure() {

    }
}
