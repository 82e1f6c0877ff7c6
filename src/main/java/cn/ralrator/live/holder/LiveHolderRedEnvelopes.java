/*
 * Binds a red-envelope row whose whole content block is a single click target. setData chooses the
 * right-hand image by the item's size flag, and enables the three envelope images only when the
 * grab flag is "1". It also builds a sentence from the nick name, live name and vote number,
 * coloring the vote number when it is found in that sentence. onClick forwards every click to the
 * one optional listener without checking which view was tapped.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.LiveRoomListItem;

public class LiveHolderRedEnvelopes extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context mContext;

    private ImageView ivTypeIcon;
    private ImageView ivRedLt;
    private ImageView ivRedRight;
    private ImageView ivRedRect;
    private TextView tvTime;
    private TextView tvRedContent;
    private OnRedEnvelopesClickListener onRedEnvelopesClickListener;

    public interface OnRedEnvelopesClickListener {
        void onRedEnvelopesClick();
    }

    @Override
    public void onClick(View view) {
        if (onRedEnvelopesClickListener != null) {
            onRedEnvelopesClickListener.onRedEnvelopesClick();
        }
    }

    public LiveHolderRedEnvelopes(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        ivTypeIcon = itemView.findViewById(R.id.opinion_icon);
        tvTime = itemView.findViewById(R.id.opinion_time);
        ConstraintLayout clRedContent = itemView.findViewById(R.id.cl_red_content);
        // The content layout is the only view registered with this listener, which is why onClick
        // needs no id switch.
        clRedContent.setOnClickListener(this);
        ivRedLt = itemView.findViewById(R.id.iv_red_lt);
        ivRedRect = itemView.findViewById(R.id.iv_red_rect);
        ivRedRight = itemView.findViewById(R.id.iv_red_right);
        tvRedContent = itemView.findViewById(R.id.tv_red_content);
    }

    public void setData(LiveRoomListItem item) {
        ivTypeIcon.setImageResource(R.drawable.ic_point12);

        tvTime.setText(item.getTime());

        String voteUser = item.getNickName();
        String liveName = item.getLiveName();
        String voteNum = item.getVoteNum();
        String grab = item.getHasGrab();

        // An isLarge value of 0 selects the _r_b drawable; any other value selects _r_s.
        ivRedRight.setImageResource(item.isLarge() == 0 ? R.drawable.selector_live_red_r_b : R.drawable.selector_live_red_r_s);

        // The comparison is exact, so only the string "1" enables the images; null, "0" or any
        // other value disables all three.
        boolean isGrabRed = "1".equals(grab);
        ivRedLt.setEnabled(isGrabRed);
        ivRedRect.setEnabled(isGrabRed);
        ivRedRight.setEnabled(isGrabRed);

        String defaultText = String.format(mContext.getString(R.string.x_vote_for_live), voteUser, liveName, voteNum);
        // indexOf finds the first match in the formatted sentence. Requiring a start above 0 rules
        // out both not-found (-1) and a match at index 0. If "12" is first found at index 20,
        // characters 20 and 21 get colored.
        int lastNumStart = defaultText.indexOf(voteNum);
        if (lastNumStart > 0 && !TextUtils.isEmpty(voteNum)) {
            int lastNumEnd = lastNumStart + voteNum.length();
            SpannableString ss = new SpannableString(defaultText);

            ForegroundColorSpan afcs = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.live_red_vote_num));
            // The exclusive-exclusive flag keeps the color from spreading to text later inserted
            // at either edge of the number.
            ss.setSpan(afcs, lastNumStart, lastNumEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvRedContent.setText(ss);
        } else {
            tvRedContent.setText(defaultText);
        }
    }

    public void setOnRedEnvelopesClickListener(OnRedEnvelopesClickListener onRedEnvelopesClickListener) {
        this.onRedEnvelopesClickListener = onRedEnvelopesClickListener;
    }
}
