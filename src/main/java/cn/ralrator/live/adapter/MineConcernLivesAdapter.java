/*
 * Binds followed live rooms into a BaseQuickAdapter list. An entry flagged as the add-room
 * placeholder shows an add icon instead of an avatar, while other entries load the host image
 * through the passed Glide RequestManager. Every entry shows its room name with a trailing 解盘室
 * suffix removed.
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

public class MineConcernLivesAdapter extends BaseQuickAdapter<CollectionLiveRoom,BaseViewHolder> {

    private RequestManager requestManager;

    public MineConcernLivesAdapter( RequestManager  requestManager, @Nullable List<CollectionLiveRoom> data) {
        super(R.layout.item_mine_concern_live, data);
        this.requestManager  = requestManager;
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectionLiveRoom item) {

        // The two image views swap visibility, and only real rooms load an image, so the add entry
        // makes no Glide request.
        if (item.isAddConcernRoom()) {
            holder.setVisible(R.id.civ_add_concern, true).setGone(R.id.civ_head_live_item, false);
        }else{
            holder.setGone(R.id.civ_add_concern,false).setVisible(R.id.civ_head_live_item,true);
            requestManager.load(item.getHeadImg()).apply(new RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar).dontTransform()).into((ImageView) holder.getView(R.id.civ_head_live_item));
        }
        String roomName = item.getRoomName();
        String newRoomName;
        // Removes the suffix only at the end, e.g. "ABC解盘室" becomes "ABC"; a null or empty name is
        // shown as it is.
        if (!TextUtils.isEmpty(roomName) && roomName.endsWith("解盘室")) {
            newRoomName = roomName.substring(0,roomName.lastIndexOf("解盘室"));
        }else{
            newRoomName = roomName;
        }
        ((TextView)holder.getView(R.id.tv_title_live_item)).setText(newRoomName);
    }
}
