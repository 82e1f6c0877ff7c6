/*
 * Fetches the list of online live rooms and hands it to a Handler as one flattened room list.
 * doInBackground calls listOnlineRooms and copies the status and status info into a Bundle. Only
 * for status "1200" does it walk each index group, tag every room with its group's index and
 * append the room. onPostExecute then posts the Bundle under LIVE_ROOM_ALL unless the task was
 * cancelled, so setHandler must be called before the task finishes.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyLiveProtocol;
import cn.ralrator.live.protocol.to.RoomDetailTo;
import cn.ralrator.live.protocol.to.RoomIndexResponse;
import cn.ralrator.live.protocol.to.RoomIndexlTo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版直播搜索异步线程
 **/
public class LiveSearchAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Bundle firstLetter = new Bundle();

    // 直播列表Handler
    private Handler handler;

    private CowboyLiveProtocol cowboyLiveProtocol = CowboyLiveProtocol.getInstance();


    @Override
    protected Bundle doInBackground(Void... params) {
        // The list is created as an ArrayList, which is what lets the cast to ArrayList below
        // succeed. It starts empty and is put into the bundle before any room is appended.
        List<RoomDetailTo> detail = new ArrayList<RoomDetailTo>();
        Bundle bundle = new Bundle();
        // 直播列表信息
        bundle.putParcelableArrayList("response", (ArrayList<? extends Parcelable>) detail);
        try {
            RoomIndexResponse result = cowboyLiveProtocol.listOnlineRooms();
            if (result != null) {
                bundle.putString("status", result.getResponseStatus().getStatus());
                bundle.putString("statusInfo", result.getResponseStatus().getStatusInfo());
                // Only status "1200" fills the list. Any other status leaves it empty, while
                // status and statusInfo still carry the server's values.
                if ("1200".equals(result.getResponseStatus().getStatus())) {
                    List<RoomIndexlTo> roomIndexList = result.getRoomList();
                    if (roomIndexList != null) {
                        for (RoomIndexlTo roomIndex : roomIndexList) {
                            List<RoomDetailTo> roomDetailList = roomIndex.getRoomDetail();
                            if (roomDetailList != null) {
                                // Example: a group with index "A" holding two rooms gives both
                                // rooms first letter "A". They are appended in the server's order,
                                // after the rooms of earlier groups.
                                for (RoomDetailTo room : roomDetailList) {
                                    room.setFirstLetter(roomIndex.getIndex());
                                }
                                detail.addAll(roomDetailList);
                            }
                        }
                    }
                }
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }
        } catch (CowboyException e) {
            bundle.putString("statusInfo", "网络异常，检查网络并重试");
        }
        // On a CowboyException the bundle carries statusInfo, as for a null result, and is still returned and posted.
        return bundle;
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if (!isCancelled()) {
            // handler is set only through setHandler, since no constructor here takes one.
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.LIVE_ROOM_ALL;
            message.setData(bundle);
            message.sendToTarget();
        }
    }


    public Handler getHandler() {
        return handler;
    }


    public void setHandler(Handler handler) {
        this.handler = handler;
    }


    public Bundle getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(Bundle firstLetter) {
        this.firstLetter = firstLetter;
    }

}
