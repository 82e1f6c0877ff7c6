/*
 * Holds the views of one search-result row. getContentView inflates live_search_list_item on its
 * first call and keeps it. Each getter finds one child inside that row (the item layout, the head
 * image and its container, the room name and the room id text) and caches it. Every getter calls
 * getContentView, so they can be called in any order.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrator.live.R;

public class LiveSearchItemHolder {
    private View contentView;
    private ImageView headImgView;
    private RelativeLayout headImgViewLayout;
    private TextView liveNameTv;
    private TextView liveRoomIdIv;
    private Context context;
    private RelativeLayout itemLayout;

    public LiveSearchItemHolder(Context context) {
        this.context = context;
    }

    public View getContentView() {
        // Inflated once per holder with no parent. Repeated calls return the same view object,
        // which callers can hand back to a list as the row.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.live_search_list_item, null);
        }
        return contentView;
    }

    public RelativeLayout getItemLayout() {
        if (itemLayout == null) {
            itemLayout = (RelativeLayout) getContentView().findViewById(R.id.live_search_item_layout);
        }
        return itemLayout;
    }

    public ImageView getHeadImgView() {
        if (headImgView == null) {
            headImgView = (ImageView) getContentView().findViewById(R.id.live_search_item_img);
        }
        return headImgView;
    }

    public RelativeLayout getHeadImgViewLayout() {
        if (headImgViewLayout == null) {
            headImgViewLayout = (RelativeLayout) getContentView().findViewById(R.id.live_search_item_img_layout);
        }
        return headImgViewLayout;
    }

    public TextView getLiveNameTv() {
        if (liveNameTv == null) {
            liveNameTv = (TextView) getContentView().findViewById(R.id.live_search_item_room_name);
        }
        return liveNameTv;
    }

    public TextView getLiveRoomIdIv() {
        // The view with id live_search_item_room_id must be a TextView, or this cast throws
        // ClassCastException.
        if (liveRoomIdIv == null) {
            liveRoomIdIv = (TextView) getContentView().findViewById(R.id.live_search_item_room_id);
        }
        return liveRoomIdIv;
    }

}
