/*
 * Shows a user's collected live rooms in a RecyclerView, one row per room with avatar, name, room
 * number and a pin icon, plus an edit mode that shows a check box on each row. Row taps, long
 * presses and pin-icon taps all go to this adapter's own onClick and onLongClick, which read back
 * the view tags written in onBindViewHolder and forward them to the screen's listeners. The screen
 * and the adapter share checkedRoomIdSet: the screen fills it for bulk deletion and
 * removeRoomFromMemory drops those rooms from the list, while a confirmed swipe deletion also
 * records its id there. A swipe first asks for confirmation in a dialog, then removes the row,
 * starts the delete task with the handler and shows the loading view.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.MyLiveRoomsDeleteAsyncTask;
import cn.ralrator.live.customview.gestureimage.OnRecyclerItemTouchListener;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.holder.MyCollectionHolder;
import cn.ralrator.live.model.CollectionLiveRoom;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionHolder> implements View.OnClickListener,View.OnLongClickListener,OnRecyclerItemTouchListener, View.OnTouchListener {

    /**
     * Value of getIsTop that marks a room as pinned; any other value, including null, counts as
     * not pinned.
     */
    private final String TOP_YES = "1";

    private ArrayList<CollectionLiveRoom> collectionList = new ArrayList<>();

    private Context context ;

    private RequestManager requestManager;

    private Handler handler;

    private LayoutInflater inflater;

    // 是否是编辑状态下
    private boolean isEditMode = false;

    /**
     * Built on the first swipe and reused, so later swipes show the same dialog with the same
     * listeners.
     */
    private AlertDialog alertDialog;

    /**
     * Adapter position of the row last swiped away; set in onSwipeDismiss and read when the
     * dialog's confirm button is pressed.
     */
    private int positionDelete;

    private LoadingView loadingView;

    // 选择接口
    private OnItemClickListener onItemClickListener = null;

    // 接口
    public interface OnItemClickListener {
        void OnItemClick(View v, CheckBox cb, CollectionLiveRoom room);

        void OnItemLongClick(View v, CheckBox cb);

    }

    /**
     * Select-all state set by the screen; the check boxes are bound from checkedRoomIdSet, which
     * the screen fills on select-all.
     */
    private boolean isSelectAll;

    private OnTopButtonClickListener onTopButtonClickListener = null;

    public interface OnTopButtonClickListener {
        void OnTopButtonClick(View v, boolean isTop, String roomId);
    }

    // 已删除的roomId集合
    private Set<String> checkedRoomIdSet = new HashSet<>();


    public MyCollectionAdapter(Context context, Handler handler) {
        this.context = context;
        this.requestManager = Glide.with(context);
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectAll(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
        notifyDataSetChanged();
    }

    public void setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    /**
     * The pin icon is the only view given a tv_my_fav_room_num tag, so a null tag means the whole
     * row was tapped, and the row's tags hold its check box and room. If no item listener is set,
     * control falls through to the pin-icon listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag(R.id.tv_my_fav_room_num) == null) {
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, (CheckBox) v.getTag(R.id.cb_my_fav_room_delete), (CollectionLiveRoom) v.getTag(R.id.my_fav_room_layout_id));
                return;
            }
        }
        if(onTopButtonClickListener != null) {
            onTopButtonClickListener.OnTopButtonClick(v, (boolean)v.getTag(R.id.iv_my_fav_room_top), (String)v.getTag(R.id.tv_my_fav_room_num));
        }
    }


    /**
     * Returning true consumes the long press so no click follows it; without an item listener the
     * press is left unhandled.
     */
    @Override
    public boolean onLongClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.OnItemLongClick(v, (CheckBox) v.getTag(R.id.cb_my_fav_room_delete));
            return true;
        }
        return false;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false ;
    }

    /**
     * Called on a swipe-dismiss gesture with the swiped position; nothing is removed until the
     * user confirms in the dialog.
     */
    @Override
    public void onSwipeDismiss(int position) {
        this.positionDelete = position ;
        this.popAlertDialog();
    }

    public void setOnItemClickListener(
            MyCollectionAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnTopButtonClickListener(OnTopButtonClickListener onTopButtonClickListener) {
        this.onTopButtonClickListener = onTopButtonClickListener;
    }

    @Override
    public MyCollectionHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 绑定布局
        View view = inflater.inflate(R.layout.my_liveroom_item, viewGroup, false);
        // Every row view and every pin icon share this adapter as listener, which is why onClick
        // tells them apart by their tags.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        view.setOnTouchListener(this);
        return new MyCollectionHolder(view);
    }

    @Override
    public void onBindViewHolder(MyCollectionHolder myCollectionHolder, int i) {

        CollectionLiveRoom room = collectionList.get(i) ;

        // Tags are rewritten on each bind because holders are recycled; onClick and onLongClick
        // read the room and check box back from them.
        myCollectionHolder.itemView.setTag(R.id.my_fav_room_layout_id, room);
        myCollectionHolder.itemView.setTag(R.id.cb_my_fav_room_delete, myCollectionHolder.cbDelete);

        if (room != null) {
            String roomId = room.getRoomId();

            if (isEditMode) {
                myCollectionHolder.cbDelete.setVisibility(View.VISIBLE);
                // Check box state follows checkedRoomIdSet, which select-all fills and single
                // checks change.
                myCollectionHolder.cbDelete.setChecked(checkedRoomIdSet != null && checkedRoomIdSet.contains(roomId));
            } else {
                myCollectionHolder.cbDelete.setChecked(false);
                myCollectionHolder.cbDelete.setVisibility(View.GONE);
            }
            // The check box is not clickable, so its checked state changes only through a rebind
            // or through the item listener that receives it.
            myCollectionHolder.cbDelete.setClickable(false);

            // 直播间头像
            requestManager.load(room.getHeadImg())
                    .apply(new RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar))
                    .into(myCollectionHolder.ivHeader);
            // 直播间名称
            myCollectionHolder.tvRoomName.setText(room.getRoomName());

            // 直播间id
            String hostRoomId = context.getResources().getString(R.string.live_room_id) + room.getSequenceId();
            myCollectionHolder.tvRoomNum.setText(hostRoomId);

            // Example: getIsTop "1" gives isTop true and the pinned icon, "0" gives the unpinned
            // one. The flag and roomId go into the icon's tags so onClick can pass both to
            // OnTopButtonClick.
            boolean isTop = TOP_YES.equals(room.getIsTop());
            if (isTop) {
                myCollectionHolder.ivTop.setImageResource(R.drawable.concern_live_room_top);
            } else {
                myCollectionHolder.ivTop.setImageResource(R.drawable.concern_live_room_untop);
            }

            myCollectionHolder.ivTop.setTag(R.id.iv_my_fav_room_top, isTop);
            myCollectionHolder.ivTop.setTag(R.id.tv_my_fav_room_num, roomId);
            myCollectionHolder.ivTop.setOnClickListener(this);

        }
    }

    @Override
    public int getItemCount() {
        return collectionList == null ? 0 : collectionList.size();
    }

    /**
     * Ids are positions, so an item's id changes when rows before it are removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    public ArrayList<CollectionLiveRoom> getCollectionList() {
        return collectionList;
    }

    /**
     * The list is kept by reference; removeRoomFromMemory and deleteSingleStock remove from this
     * same object, so the caller's list changes too.
     */
    public void setCollectionList(ArrayList<CollectionLiveRoom> collectionList) {
        this.collectionList = collectionList;
        this.notifyDataSetChanged();
    }

    public Boolean getIsEditMode() {
        return isEditMode;
    }

    public void setIsEditMode(Boolean isEditMode) {
        this.isEditMode = isEditMode;
        this.notifyDataSetChanged();
    }

    public Set<String> getCheckedRoomIdSet() {
        return checkedRoomIdSet ;
    }

    /**
     * Stored by reference without a redraw; call setIsEditMode or notifyDataSetChanged to show the
     * new check states.
     */
    public void setCheckedRoomIdSet(Set<String> checkedRoomIdSet) {
        this.checkedRoomIdSet = checkedRoomIdSet;
    }

    // 从列表中清除已删除的直播间
    public void removeRoomFromMemory() {
        // Matches are collected first and removed in one removeAll, so the loop never indexes a
        // shrinking list. Example: list A, B, C with set {B, X} removes B and then clears the set;
        // X is ignored. The set is cleared only when the list was non-empty.
        if(this.checkedRoomIdSet != null && this.checkedRoomIdSet.size() > 0) {
            if (this.collectionList != null && this.collectionList.size() > 0) {
                List<CollectionLiveRoom> removeList = new ArrayList<>();

                int size = this.collectionList.size();
                for(int i = 0; i < size; i++) {
                    CollectionLiveRoom room = this.collectionList.get(i);
                    String roomId = room.getRoomId();

                    if(this.checkedRoomIdSet.contains(roomId)) {
                        removeList.add(room);
                    }
                }

                if (removeList.size() > 0) {
                    this.collectionList.removeAll(removeList);
                    this.notifyDataSetChanged();
                }

                this.checkedRoomIdSet.clear();
            }
        }
    }

    /**
     * The dismiss listener redraws the list after either button: after a cancel it brings back the
     * swiped row, after a confirm it shows the row removed by deleteSingleStock. Button colours
     * are set after show because getButton returns the buttons only once the dialog is shown.
     */
    private void popAlertDialog() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(context)
                    .setMessage(R.string.cancel_concern_live)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteSingleStock(positionDelete);
                            dialog.dismiss();
                        }
                    })
                    .create();
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    notifyDataSetChanged();
                }
            });
        }
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this.context, R.color.black_color));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this.context, R.color.black_color));
    }

    /**
     * Runs only for rooms with a non-empty id; others stay in the list. The room is removed here
     * but redrawn by the dialog's dismiss listener, its id is added to checkedRoomIdSet, and the
     * delete task is given the handler while the loading view is shown.
     */
    private void deleteSingleStock(int positionDelete) {
        CollectionLiveRoom roomDelete = this.collectionList.get(positionDelete) ;

        if(!TextUtils.isEmpty(roomDelete.getRoomId())) {
            this.checkedRoomIdSet.add(roomDelete.getRoomId()) ;
            this.collectionList.remove(positionDelete) ;
            new MyLiveRoomsDeleteAsyncTask(handler, roomDelete.getRoomId()).execute();
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }
}
