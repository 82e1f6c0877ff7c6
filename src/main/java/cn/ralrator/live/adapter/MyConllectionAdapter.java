/*
 * Shows the user's saved live rooms and supports a multi-select delete mode. In normal mode a tap
 * opens the room, and a long press switches the whole list into edit mode. In edit mode a tap
 * toggles the room's id in checkedRoomIdSet and updates the delete and select-all labels. The
 * bottom bar, the delete label and the select-all label come from the host through setters and
 * must be set before any long press or edit-mode tap reaches the listeners. removeRoomFromMemory
 * then drops the checked rooms from the in-memory list.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.holder.MyCollectionViewHolder;
import cn.ralrator.live.model.CollectionLiveRoom;
import cn.ralrator.live.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import android.graphics.Color;
import android.content.Intent;
import cn.ralrator.live.activity.LiveRoomActivity;
import cn.ralrator.live.protocol.to.LiveRecommendItemTo;
import cn.ralrator.live.statistics.ClickEnum;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 我的收藏列表适配器
 */
public class MyConllectionAdapter extends BaseAdapter {
    private List<CollectionLiveRoom> collectionList = new ArrayList<CollectionLiveRoom>();
    Context context;
    private ImageLoader imageLoader;
    /**
     * Edit-mode flag read on every bind. A change takes effect only after the list is redrawn.
     */
    private Boolean isCheckBoxVisible = false;
    /**
     * Holds room ids rather than positions, so checks stay with their rooms when rows move or are
     * removed. Adding an id twice leaves one entry.
     */
    Set<String> checkedRoomIdSet = new HashSet<String>();

    TextView selectAllTv;
    TextView deleteTv;
    RelativeLayout bottomBarLayout;

    public MyConllectionAdapter(Context context) {
        imageLoader = new ImageLoader(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return collectionList == null ? 0 : collectionList.size();
    }

    @Override
    public CollectionLiveRoom getItem(int position) {
        return collectionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCollectionViewHolder myCollectionViewHolder;

        if (convertView == null) {
            myCollectionViewHolder = new MyCollectionViewHolder(context);
            convertView = myCollectionViewHolder.getView();
            convertView.setTag(myCollectionViewHolder);
        } else {
            myCollectionViewHolder = (MyCollectionViewHolder) convertView.getTag();
        }
        final CollectionLiveRoom collectionLiveRoom = getItem(position);
        // Loads the head image with my_point9 as the placeholder, passing the head-image layout
        // along with the image view.
        imageLoader.displayHeadImage(collectionLiveRoom.getHeadImg(), myCollectionViewHolder.getHeadImageView(), R.drawable.my_point9, myCollectionViewHolder.getHeadImageLayout());
        myCollectionViewHolder.getRoomNameView().setText(collectionLiveRoom.getRoomName());
        myCollectionViewHolder.getSequenceView().setText(collectionLiveRoom.getSequenceId());

        // Listeners are set again on every bind because views are recycled. In edit mode the
        // long-press listener from normal mode is cleared.
        if (isCheckBoxVisible) {
            myCollectionViewHolder.getCheckBox().setVisibility(View.VISIBLE);

            // The check state comes from the id set on every bind, so a recycled row never shows
            // another room's tick.
            if (checkedRoomIdSet.contains(collectionLiveRoom.getRoomId())) {
                myCollectionViewHolder.getCheckBox().setChecked(true);
            } else {
                myCollectionViewHolder.getCheckBox().setChecked(false);
            }
            // One listener serves both the checkbox and the whole row, so tapping either one
            // toggles the same room.
            RoomCheckClickListener checkListener = new RoomCheckClickListener(this, collectionLiveRoom, myCollectionViewHolder);
            myCollectionViewHolder.getCheckBox().setOnClickListener(checkListener);
            myCollectionViewHolder.getItemLayout().setOnClickListener(checkListener);
            myCollectionViewHolder.getItemLayout().setOnLongClickListener(null);
        } else {
            myCollectionViewHolder.getCheckBox().setVisibility(View.GONE);
            myCollectionViewHolder.getItemLayout().setOnClickListener(new RoomClickListener(this, collectionLiveRoom));

            myCollectionViewHolder.getItemLayout().setOnLongClickListener(new RoomLongClickListener(this, myCollectionViewHolder, collectionLiveRoom));
        }
        return convertView;
    }

    public List<CollectionLiveRoom> getCollectionList() {
        return collectionList;
    }

    public void setCollectionList(List<CollectionLiveRoom> collectionList) {
        this.collectionList = collectionList;
    }

    public Boolean getIsCheckBoxVisible() {
        return isCheckBoxVisible;
    }

    public void setIsCheckBoxVisible(Boolean isCheckBoxVisible) {
        this.isCheckBoxVisible = isCheckBoxVisible;
    }

    public Set<String> getCheckedRoomIdSet() {
        return checkedRoomIdSet;
    }

    public void setCheckedRoomIdSet(Set<String> checkedRoomIdSet) {
        // Replaces the set that the listeners read and write. The swap itself does not redraw the
        // rows.
        this.checkedRoomIdSet = checkedRoomIdSet;
    }

    public TextView getSelectAllTv() {
        return selectAllTv;
    }

    public void setSelectAllTv(TextView selectAllTv) {
        this.selectAllTv = selectAllTv;
    }

    public TextView getDeleteTv() {
        return deleteTv;
    }

    public void setDeleteTv(TextView deleteTv) {
        this.deleteTv = deleteTv;
    }

    public RelativeLayout getBottomBarLayout() {
        return bottomBarLayout;
    }

    public void setBottomBarLayout(RelativeLayout bottomBarLayout) {
        this.bottomBarLayout = bottomBarLayout;
    }

    /**
     * Collects the matching rooms first and removes them after the loop, because removing inside
     * the indexed loop would shift later rooms and skip some. For example, rooms A, B and C with A
     * and C checked leave just B. The method neither clears checkedRoomIdSet nor refreshes the
     * list.
     */
    public void removeRoomFromMemory() {
        // Does nothing when no room is checked or when the list is null or empty.
        if (checkedRoomIdSet != null && checkedRoomIdSet.size() > 0 && collectionList != null && collectionList.size() > 0) {
            List<CollectionLiveRoom> tempToDelete = new ArrayList<CollectionLiveRoom>();
            for (int i = 0, length = collectionList.size(); i < length; i++) {
                CollectionLiveRoom collectionLiveRoom = collectionList.get(i);
                if (checkedRoomIdSet.contains(collectionLiveRoom.getRoomId())) {
                    tempToDelete.add(collectionLiveRoom);
                }
            }
            if (tempToDelete.size() > 0) {
                collectionList.removeAll(tempToDelete);
            }
        }

    }

    static class RoomCheckClickListener implements View.OnClickListener {

        final MyConllectionAdapter adapter;
        final CollectionLiveRoom room;
        final MyCollectionViewHolder holder;

        RoomCheckClickListener(MyConllectionAdapter collectionAdapter, CollectionLiveRoom collectionRoom, MyCollectionViewHolder viewHolder) {
            adapter =  collectionAdapter;
            room = collectionRoom;
            holder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            // Toggles the checkbox and the id set directly, without rebinding the list.
            if (adapter.checkedRoomIdSet.contains(room.getRoomId())) {
                holder.getCheckBox().setChecked(false);
                adapter.checkedRoomIdSet.remove(room.getRoomId());
            } else {
                holder.getCheckBox().setChecked(true);
                adapter.checkedRoomIdSet.add(room.getRoomId());
            }

            // With at least one room checked, the delete label is clickable and red. With none
            // checked, it is disabled and takes the author text colour.
            if (adapter.checkedRoomIdSet.size() > 0) {
                adapter.deleteTv.setClickable(true);
                adapter.deleteTv.setTextColor(Color.RED);
            } else {
                adapter.deleteTv.setClickable(false);
                adapter.deleteTv.setTextColor(adapter.context.getResources().getColor(R.color.blog_author_text_color));
            }
            // Compares the number of checked ids with the row count. With 3 rooms and 2 already
            // checked, checking the third makes 3 equal 3, and the label switches to reverse
            // selection. Rooms that share an id add only one entry to the set, so they lower the
            // checked count against the row count.
            if (adapter.checkedRoomIdSet.size() == adapter.getCount()){
                adapter.selectAllTv.setText(R.string.reverse_selection);
            }else {
                adapter.selectAllTv.setText(R.string.all_selection);
            }
        }
    }

    /**
     * Records the tap with both analytics services, then opens the live room. The room model
     * passed under the roomModel extra carries the room's id, head image and name.
     */
    static class RoomClickListener implements View.OnClickListener {

        final MyConllectionAdapter adapter;
        final CollectionLiveRoom room;

        RoomClickListener(MyConllectionAdapter collectionAdapter, CollectionLiveRoom collectionliveroom) {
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
            intent.putExtra("roomModel", liveRoomTo);
            adapter.context.startActivity(intent);
        }
    }

    static class RoomLongClickListener implements View.OnLongClickListener {

        final MyConllectionAdapter adapter;
        final MyCollectionViewHolder holder;
        final CollectionLiveRoom room;

        RoomLongClickListener(MyConllectionAdapter collectionAdapter, MyCollectionViewHolder viewHolder, CollectionLiveRoom collectionRoom) {
            adapter = collectionAdapter;
            holder = viewHolder;
            room = collectionRoom;
        }

        @Override
        public boolean onLongClick(View view) {
            // Enters edit mode: it shows the bottom bar, enables the red delete label and checks
            // the pressed room.
            adapter.bottomBarLayout.setVisibility(View.VISIBLE);
            adapter.setIsCheckBoxVisible(true);
            adapter.deleteTv.setClickable(true);
            adapter.deleteTv.setTextColor(Color.RED);
            holder.getCheckBox().setChecked(true);
            adapter.checkedRoomIdSet.add(room.getRoomId());
            // Rebinds every row so all checkboxes appear and each row switches to the check
            // listener. On that rebind the pressed room's tick is set again from the id set.
            adapter.notifyDataSetChanged();

            // Returning true consumes the long press, so the normal click handler does not open the room.
            return true;
        }
    }
}
