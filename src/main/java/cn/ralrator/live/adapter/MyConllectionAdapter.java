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

/**
 * @Description: 我的收藏列表适配器
 */
public class MyConllectionAdapter extends BaseAdapter {
    /**
     * Can be replaced with null through the setter; getCount treats null as empty.
     */
    private List<CollectionLiveRoom> collectionList = new ArrayList<CollectionLiveRoom>();
    Context context;
    private ImageLoader imageLoader;
    /**
     * When true, rows show checkboxes and clicks toggle the selection; when false, clicks open the
     * room and a long press starts selection.
     */
    private Boolean isCheckBoxVisible = false;
    /**
     * Holds the checked room ids; a room's checked state lasts across recycled views because it
     * lives here and not in the view.
     */
    Set<String> checkedRoomIdSet = new HashSet<String>();

    /**
     * These three views must be set before any click, because the listeners use them without a
     * null check.
     */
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
        imageLoader.displayHeadImage(collectionLiveRoom.getHeadImg(), myCollectionViewHolder.getHeadImageView(), R.drawable.my_point9, myCollectionViewHolder.getHeadImageLayout());
        myCollectionViewHolder.getRoomNameView().setText(collectionLiveRoom.getRoomName());
        myCollectionViewHolder.getSequenceView().setText(collectionLiveRoom.getSequenceId());

        // Listeners are set again on every bind because views are recycled. In edit mode the
        // long-press listener from normal mode is cleared.
        if (isCheckBoxVisible) {
            myCollectionViewHolder.getCheckBox().setVisibility(View.VISIBLE);

            if (checkedRoomIdSet.contains(collectionLiveRoom.getRoomId())) {
                myCollectionViewHolder.getCheckBox().setChecked(true);
            } else {
                myCollectionViewHolder.getCheckBox().setChecked(false);
            }
            // The checkbox and the whole row share one listener, so tapping either one toggles the
            // same room.
            MyConllectionAdapter$1 checkListener = new MyConllectionAdapter$1(this, collectionLiveRoom, myCollectionViewHolder);
            myCollectionViewHolder.getCheckBox().setOnClickListener(checkListener);
            myCollectionViewHolder.getItemLayout().setOnClickListener(checkListener);
            myCollectionViewHolder.getItemLayout().setOnLongClickListener(null);
        } else {
            myCollectionViewHolder.getCheckBox().setVisibility(View.GONE);
            myCollectionViewHolder.getItemLayout().setOnClickListener(new MyConllectionAdapter$2(this, collectionLiveRoom));

            myCollectionViewHolder.getItemLayout().setOnLongClickListener(new MyConllectionAdapter$3(this, myCollectionViewHolder, collectionLiveRoom));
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
     * Removes checked rooms from the in-memory list only; the id set is left alone and the list is
     * not refreshed.
     */
    public void removeRoomFromMemory() {
        if (checkedRoomIdSet != null && checkedRoomIdSet.size() > 0 && collectionList != null && collectionList.size() > 0) {
            List<CollectionLiveRoom> tempToDelete = new ArrayList<CollectionLiveRoom>();
            // Matches are gathered first and removed afterwards, so the list is not changed while
            // it is being indexed.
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
}
