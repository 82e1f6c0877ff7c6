/*
 * Holds the views of one favourite-room list row as public fields, which the adapter fills
 * directly. It implements RecyclerViewHolderTouchListener with empty callbacks, so touch selection
 * and release cause no visual change to the row.
 */
package cn.ralrator.live.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.CircleImageView;
import cn.ralrator.live.customview.gestureimage.RecyclerViewHolderTouchListener;

public class MyCollectionHolder extends RecyclerView.ViewHolder implements RecyclerViewHolderTouchListener {

    public CheckBox cbDelete;
    public CircleImageView ivHeader;
    public TextView tvRoomName;
    public TextView tvRoomNum;
    public ImageView ivTop;

   public MyCollectionHolder(View itemView) {
        super(itemView);
        cbDelete = (CheckBox)itemView.findViewById(R.id.cb_my_fav_room_delete);
        ivHeader = (CircleImageView)itemView.findViewById(R.id.iv_my_fav_room_header);
        tvRoomName = (TextView)itemView.findViewById(R.id.tv_my_fav_room_name);
        tvRoomNum = (TextView)itemView.findViewById(R.id.tv_my_fav_room_num);
        ivTop = (ImageView)itemView.findViewById(R.id.iv_my_fav_room_top);
    }

    /**
     * Does nothing, so a row picked up by the touch helper keeps its normal look.
     */
    @Override
    public void onItemSelected() {

    }

    /**
     * Does nothing either, so there is no selected state to undo when the touch ends.
     */
    @Override
    public void onItemClear() {

    }
}
