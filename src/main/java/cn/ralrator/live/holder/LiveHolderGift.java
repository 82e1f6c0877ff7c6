/*
 * Binds a gift row. setData shows the time, the sender's name, a formatted gift name and the gift
 * count, and loads the gift image with Glide. The URL of the last loaded image is kept as a tag on
 * the image view. That tag lets a rebind to the same URL skip reloading, and gives the click
 * listener the URL of the image tapped.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.LiveRoomListItem;

import com.bumptech.glide.Glide;

public class LiveHolderGift extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context mContext;

    private ImageView ivTypeIcon;
    private ImageView ivGift;
    private TextView tvTime;
    private TextView tvNickName;
    private TextView tvGiftName;
    private TextView tvGiftNum;
    private OnGiftClickListener onGiftClickListener;

    public interface OnGiftClickListener {
        void onGiftClick(String mUrl);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.opinion_thumb:
                if (onGiftClickListener != null) {
                    // The tag holds the last URL loaded in setData, or null if nothing was ever
                    // loaded into this view, and is passed on as it is.
                    onGiftClickListener.onGiftClick((String) view.getTag(R.id.opinion_thumb));
                }
                break;
        }
    }

    public LiveHolderGift(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        ivTypeIcon = itemView.findViewById(R.id.opinion_icon);
        ivGift = itemView.findViewById(R.id.opinion_thumb);
        ivGift.setOnClickListener(this);
        tvTime = itemView.findViewById(R.id.opinion_time);
        tvNickName = itemView.findViewById(R.id.tv_nick_name);
        tvGiftName = itemView.findViewById(R.id.tv_gift_name);
        tvGiftNum = itemView.findViewById(R.id.tv_gift_num);
    }

    public void setData(LiveRoomListItem item) {
        ivTypeIcon.setImageResource(R.drawable.ic_point12);

        tvTime.setText(item.getTime());

        String giftUrl = item.getGiftUrl();
        boolean isGiftUrlEmpty = TextUtils.isEmpty(giftUrl);
        ivGift.setVisibility(isGiftUrlEmpty ? View.INVISIBLE : View.VISIBLE);
        // Comparing with the tag avoids restarting a Glide load when a recycled holder is rebound
        // to the same URL. When the URL is empty, the tag is left unchanged and the image is only
        // made invisible.
        if (!TextUtils.isEmpty(giftUrl) && !giftUrl.equals(ivGift.getTag(R.id.opinion_thumb))) {
            Glide.with(mContext).load(giftUrl).into(ivGift);
            ivGift.setTag(R.id.opinion_thumb, giftUrl);
        }

        tvNickName.setText(item.getGiftUser());
        // The x_send resource is used as a format string, with the gift name as its only argument.
        tvGiftName.setText(String.format(mContext.getString(R.string.x_send), item.getGiftName()));
        tvGiftNum.setText(item.getGiftNum());
    }

    public void setOnGiftClickListener(OnGiftClickListener onGiftClickListener) {
        this.onGiftClickListener = onGiftClickListener;
    }
}
