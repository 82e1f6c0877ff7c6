/*
 * Holds the views of one recommended-room row. getContentView inflates
 * my_favor_recommend_item_layout once, and the getters for the header image, its layout and the
 * room name find children of that row and cache them.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrator.live.R;

public class MyFavorRecommendHolder {
    private View contentView;
    private ImageView masterheader;
    private RelativeLayout imgLayout;
    private TextView roomName;
    private Context context;
    private int positionInItem = -1;

    public MyFavorRecommendHolder(Context context) {
        this.context = context;
    }

    public View getContentView() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.my_favor_recommend_item_layout, null);
        }
        return contentView;
    }

    public ImageView getLogo() {
        // This reads the contentView field directly instead of calling getContentView, so
        // getContentView must have run first. Otherwise contentView is null and the call throws
        // NullPointerException.
        if (masterheader == null) {
            masterheader = (ImageView) contentView.findViewById(R.id.my_fav_recommend_header);
        }
        return masterheader;
    }

    public TextView getRoomName() {
        // Same precondition as getLogo: getContentView must have inflated the row before this is
        // called.
        if (roomName == null) {
            roomName = (TextView) contentView.findViewById(R.id.my_fav_recommend_room_name);
        }
        return roomName;
    }

    public int getPositionInItem() {
        return positionInItem;
    }

    public RelativeLayout getImgLayout() {
        // Also reads the field directly, so it needs the row to be inflated first.
        if (imgLayout == null) {
            imgLayout = (RelativeLayout) contentView.findViewById(R.id.my_fav_recommend_header_layout);
        }
        return imgLayout;
    }

}
