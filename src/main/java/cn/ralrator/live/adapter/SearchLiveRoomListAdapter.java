/*
 * Shows live rooms found by a search: each row displays the room name, loads the head image
 * through ImageLoader with the avatar drawable as fallback, and shows a favourite badge when the
 * room's id is in roomIds. The room list and the id set are both plain setters with no redraw, so
 * callers must refresh the list themselves after changing either.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.R;
import cn.ralrator.live.protocol.to.RoomDetailTo;

import java.util.ArrayList;
import java.util.Set;

/**
 * 直播搜索后的列表Adapter.
 *
 */
public class SearchLiveRoomListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<RoomDetailTo> roomList;

    private cn.ralrator.live.util.ImageLoader imageLoader;

    /**
     * Ids of rooms to mark with the badge; null or empty hides the badge on every row.
     */
    private Set<String> roomIds;

    public SearchLiveRoomListAdapter(Context context) {
        this.context = context;
        this.imageLoader = new cn.ralrator.live.util.ImageLoader(context);
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so getView is not asked to draw any.
        if (roomList == null || roomList.isEmpty()) {
            return 0;
        } else {
            return roomList.size();
        }
    }

    @Override
    public RoomDetailTo getItem(int position) {
        if (roomList == null || roomList.isEmpty()) {
            return null;
        } else {
            return roomList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The room is read before the view is prepared; it supplies the id, name and head image
        // for this row.
        RoomDetailTo details = roomList.get(position);
        cn.ralrator.live.holder.SearchLiveRoomHolder vh = null;
        View content = null;
        if (convertView == null) {
            vh = new cn.ralrator.live.holder.SearchLiveRoomHolder(context);
            content = vh.getContentView();
            content.setTag(vh);
        } else {
            content = convertView;
            vh = (cn.ralrator.live.holder.SearchLiveRoomHolder) content.getTag();
        }

        // With a null or empty id set the badge is hidden, so a recycled view does not keep
        // whatever visibility it had before.
        if (roomIds != null && (!roomIds.isEmpty())) {
            if (roomIds.contains(details.getRoomId())) {
                vh.getIsFavImg().setVisibility(View.VISIBLE);
            } else {
                vh.getIsFavImg().setVisibility(View.GONE);
            }
        } else {
            vh.getIsFavImg().setVisibility(View.GONE);
        }

        vh.getLiveRoomNameTv().setText(details.getName());
        imageLoader.displayHeadImage(details.getHeadImg(), vh.getUserImage(),
                R.drawable.avatar, vh.getUserImageLayout());

        return content;
    }

    public ArrayList<RoomDetailTo> getRoomList() {
        return roomList;
    }

    public void setRoomList(ArrayList<RoomDetailTo> roomList) {
        this.roomList = roomList;
    }

    public Set<String> getRoomIds() {
        return roomIds;
    }

    public void setRoomIds(Set<String> roomIds) {
        this.roomIds = roomIds;
    }

}
