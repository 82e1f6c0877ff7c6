/*
 * Lazily inflates a list-item layout from the stored context and looks up its child views on first
 * request. Each looked-up view is cached in a field, so later calls skip both inflation and
 * findViewById. Every view getter goes through getContentView, so the first getter call of any
 * kind triggers inflation. A view passed to setContentView before that call becomes the view the
 * getters search instead. The room name and room id setters bypass lookup, and their getters then
 * return the assigned view unchanged.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.CircleImageView;

public class LiveAllItemHolder {

    private LinearLayout itemLayout;

    private Context context;
    private TextView letterTv;
    private TextView roomName;

    private TextView roomId;
    private View contentView;

    private CircleImageView roomHeadImage;
    private RelativeLayout roomHeadImageLayout;
    private TextView tvAddConcern; // 关注状态

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public LiveAllItemHolder(Context context) {
        this.context = context;
    }

    public TextView getLetterTv() {
        if (letterTv == null) {
            letterTv = (TextView) getContentView().findViewById(R.id.first_letter_title);
        }
        return letterTv;
    }

    public LinearLayout getItemLayout() {
        if (itemLayout == null) {
            itemLayout = (LinearLayout) getContentView().findViewById(R.id.live_all_item_layout);
        }
        return itemLayout;
    }

    public CircleImageView getRoomHeadImage() {
        if (roomHeadImage == null) {
            roomHeadImage = (CircleImageView) getContentView().findViewById(R.id.live_all_item_img);
        }
        return roomHeadImage;
    }

    public TextView getRoomName() {
        if (roomName == null) {
            roomName = (TextView) getContentView().findViewById(R.id.live_all_item_room_name);
        }
        return roomName;
    }

    public void setRoomName(TextView roomName) {
        this.roomName = roomName;
    }

    public TextView getRoomId() {
        if (roomId == null) {
            roomId = (TextView) getContentView().findViewById(R.id.live_all_item_room_id);
        }
        return roomId;
    }

    public void setRoomId(TextView roomId) {
        this.roomId = roomId;
    }

    public View getContentView() {
        if (contentView == null) {
            // With a null root, the inflated view has no parent, and the layout attributes on its
            // XML root are not resolved against one, so whoever shows this view must attach it.
            contentView = LayoutInflater.from(context).inflate(R.layout.live_all_list_item, null);
        }
        return contentView;
    }

    /**
     * Child fields already cached from an earlier view are not cleared here, so they keep pointing
     * into the old view; only getters not yet called will search the new one.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public RelativeLayout getRoomHeadImageLayout() {
        if (roomHeadImageLayout == null) {
            roomHeadImageLayout = (RelativeLayout) getContentView().findViewById(R.id.live_all_item_img_layout);
        }
        return roomHeadImageLayout;
    }

    public TextView getTvAddConcern() {
        if (tvAddConcern == null) {
            tvAddConcern = (TextView) getContentView().findViewById(R.id.tv_add_concern);
        }
        return tvAddConcern;
    }
}
