/*
 * Binds one notice row of a live-room RecyclerView. setData fills the icon, the time, an optional
 * notice text and a name line in which the name is recoloured inside the text. A tap on the notice
 * layout is passed to an optional listener, which can be set at any time after construction.
 */
package cn.ralrator.live.holder;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.model.LiveRoomListItem;
import cn.ralrator.live.util.Utils;

public class LiveHolderTreasure extends RecyclerView.ViewHolder implements View.OnClickListener {
    private RelativeLayout rlTreasure;
    private ImageView ivTypeIcon;
    private TextView tvTime;
    private TextView tvNotice;
    private TextView tvTreasureName;
    private OnTreasureClickListener onTreasureClickListener;

    public LiveHolderTreasure(View itemView) {
        super(itemView);
        ivTypeIcon = (ImageView) itemView
                .findViewById(R.id.opinion_icon);
        tvTime = (TextView) itemView
                .findViewById(R.id.opinion_time);
        tvNotice = (TextView) itemView
                .findViewById(R.id.opinion_text);
        tvTreasureName = (TextView) itemView
                .findViewById(R.id.tv_treasure_name);
        rlTreasure = (RelativeLayout)itemView.findViewById(R.id.rl_notice_layout);
        // The holder registers itself in the constructor, so a listener attached later through
        // setOnTreasureClickListener still gets clicks from this layout.
        rlTreasure.setOnClickListener(this);

    }

    public void setData(LiveRoomListItem itemData) {
        ivTypeIcon.setImageResource(R.drawable.livechest);

        tvTime.setText(itemData.getTime());

        String content = itemData.getNoticeContent();
        tvNotice.setTextSize(CowboySetting.LIVE_ROOM_FONT);
        // GONE also removes the space the notice would take. The text is still set below, so a
        // recycled row never shows the previous item's notice.
        tvNotice
                .setVisibility(TextUtils.isEmpty(content) ? View.GONE
                        : View.VISIBLE);

        tvNotice.setText(content);

        String treasureText = itemData.getText();
        if (treasureText != null) {
            // Turns literal backslash-n pairs from the data into real line breaks, so "a\\nb"
            // shows on two lines.
            treasureText = treasureText.replace("\\n", "\n");
        }
        String treasureName=itemData.getName();
        // the large room font is 22
        tvTreasureName.setTextSize(CowboySetting.LIVE_ROOM_FONT== 22?14:12);

        // Recolouring needs both strings. If either is empty, the plain text is shown unchanged,
        // and a null text clears the view.
        if (!TextUtils.isEmpty(treasureText) && !TextUtils.isEmpty(treasureName)){
            // indexOf finds only the first occurrence, so just that one copy of the name is
            // coloured.
            int indexf = treasureText.indexOf(treasureName);
            SpannableString stringD = Utils.setTextColorByIndex(treasureText,indexf,treasureName.length()+indexf,R.color.ask_stock_click_see);
            tvTreasureName.setText(stringD);
        }else{
            tvTreasureName.setText(treasureText);
        }

    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored.
        if (onTreasureClickListener != null) {
            onTreasureClickListener.onTreasureClick();
        }
    }

    public interface OnTreasureClickListener {
        void onTreasureClick();
    }

    public void setOnTreasureClickListener(OnTreasureClickListener listener) {
        onTreasureClickListener = listener;
    }
}
