/*
 * Binds each followed live room to a row of the live_channel_item_concern layout. The room's head
 * image is loaded through the request manager handed in by the caller, and the room name, minus
 * one fixed trailing suffix, becomes the row title.
 */
package cn.ralrator.live.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.ralrator.live.R;
import cn.ralrator.live.model.CollectionLiveRoom;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveChannelConcernAdapter extends BaseQuickAdapter<CollectionLiveRoom, BaseViewHolder> {

    private RequestManager requestManager;

    public LiveChannelConcernAdapter(RequestManager requestManager, @Nullable List<CollectionLiveRoom> data) {
        super(R.layout.live_channel_item_concern,data);
        this.requestManager = requestManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionLiveRoom item) {
        requestManager
                .load(item.getHeadImg())
                .apply(new RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar).dontTransform())
                .into((ImageView) helper.getView(R.id.civ_head_live_item));
        String roomName = item.getRoomName();
        // The suffix is cut only when it ends the name, so a name that is just the suffix becomes
        // an empty title; null or empty names are shown as they are.
        if (!TextUtils.isEmpty(roomName) && roomName.endsWith("解盘室")) {
            roomName = roomName.substring(0, roomName.lastIndexOf("解盘室"));
        }
        ((TextView)helper.getView(R.id.tv_title_live_item)).setText(roomName);
    }
}
