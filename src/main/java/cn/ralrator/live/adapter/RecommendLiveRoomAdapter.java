/*
 * Feeds a RecyclerView with recommended live rooms, one row per LiveRecommendItemTo. Each row
 * shows an avatar loaded through Glide, the room name and tag, and a follow button. One
 * OnClickListener, the adapter itself, is attached to both the row view and the follow button.
 * onClick tells them apart by the keyed tags that onBindViewHolder writes, then passes either the
 * whole item or the room id and position to the registered OnItemClickListener.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.protocol.to.LiveRecommendItemTo;
import cn.ralrator.live.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class RecommendLiveRoomAdapter extends RecyclerView.Adapter<RecommendLiveRoomAdapter.RecommendLiveRoomViewHolder> implements View.OnClickListener {
    /**
     * Starts as an empty list, so getItemCount can return zero before any data is set.
     */
    private ArrayList<LiveRecommendItemTo> recommendRooms = new ArrayList<>();
    private LayoutInflater inflater;
    private RequestManager requestManager;
    /**
     * Follow state value meaning "already followed"; a matching item gets a disabled follow
     * button.
     */
    private final String FOLLOW_YES = "1";

    public RecommendLiveRoomAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.requestManager = Glide.with(context);
    }

    /**
     * Returns the adapter's own list object, so changes made by the caller affect the rows shown.
     */
    public ArrayList<LiveRecommendItemTo> getRecommendRooms() {
        return recommendRooms;
    }

    /**
     * When Utils.isListEmpty returns true for the argument, the call does nothing and the previous
     * rows stay on screen.
     */
    public void setRecommendRooms(ArrayList<LiveRecommendItemTo> recommendRooms) {
        if (!Utils.isListEmpty(recommendRooms)) {
            this.recommendRooms = recommendRooms;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecommendLiveRoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.live_all_list_item, parent, false);
        // The row and its follow button share this adapter as listener; onClick separates them
        // using the tv_add_concern keyed tag, which only the button carries.
        view.setOnClickListener(this);
        view.findViewById(R.id.tv_add_concern).setOnClickListener(this);
        return new RecommendLiveRoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendLiveRoomViewHolder holder, int position) {
        LiveRecommendItemTo to = recommendRooms.get(position);
        if (to != null) {
            // With no avatar URL no load is started; the row shows the default image instead.
            if (!TextUtils.isEmpty(to.getUserHeaderImg())) {
                requestManager.load(to.getUserHeaderImg())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.avatar)
                                .error(R.drawable.avatar))
                        .into(holder.ivHeader);
            } else {
                // Clearing first cancels any Glide load still pending for this recycled view, so
                // it cannot later replace the default avatar set below.
                requestManager.clear(holder.ivHeader);
                holder.ivHeader.setImageResource(R.drawable.avatar);
            }
            holder.tvLiveRoomName.setText(to.getRoomName());
            holder.tvLiveRoomId.setText(to.getLiveTag());
            // Calling equals on the constant means a null follow state leaves the button enabled.
            holder.tvAddConcern.setEnabled(!FOLLOW_YES.equals(to.getIsFollow()));
            // Two keyed tags on the button carry the room id and the adapter position that
            // OnConcernBtnClick receives.
            holder.tvAddConcern.setTag(R.id.tv_add_concern, to.getRoomId());
            holder.tvAddConcern.setTag(R.id.live_all_item_layout, position);
            // The row's plain tag is the item itself; onClick hands it to OnItemClick.
            holder.itemView.setTag(to);
        }
    }

    @Override
    public int getItemCount() {
        return recommendRooms.size();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // Only the follow button has a value under the tv_add_concern key, so a null here
            // means the click came from the row.
            if (v.getTag(R.id.tv_add_concern) == null) {
                onItemClickListener.OnItemClick(v, (LiveRecommendItemTo) v.getTag());
            } else {
                // The casts match the types bound earlier: the room id from getRoomId as a String,
                // and the position as an Integer that is unboxed to int.
                onItemClickListener.OnConcernBtnClick(v, (String) v.getTag(R.id.tv_add_concern), (int) v.getTag(R.id.live_all_item_layout));
            }
        }
    }

    /**
     * Receives the two kinds of click: a whole row, and the follow button with its room id and
     * position.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, LiveRecommendItemTo data);

        void OnConcernBtnClick(View view, String roomId, int position);
    }

    class RecommendLiveRoomViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLetterTitle;
        private ImageView ivHeader;
        private TextView tvLiveRoomName;
        private TextView tvLiveRoomId;
        private TextView tvAddConcern;

        RecommendLiveRoomViewHolder(View itemView) {
            super(itemView);

            // The shared row layout includes a letter heading, which this list always hides.
            this.tvLetterTitle = itemView.findViewById(R.id.first_letter_title);
            this.tvLetterTitle.setVisibility(View.GONE);
            this.ivHeader = itemView.findViewById(R.id.live_all_item_img);
            this.tvLiveRoomName = itemView.findViewById(R.id.live_all_item_room_name);
            this.tvLiveRoomId = itemView.findViewById(R.id.live_all_item_room_id);
            this.tvAddConcern = itemView.findViewById(R.id.tv_add_concern);
            // The cast requires the follow button's parent in live_all_list_item to be a
            // RelativeLayout; the margin is set in code rather than in the shared layout.
            RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) this.tvAddConcern.getLayoutParams();
            btnParams.setMargins(0, 0, Utils.dip2px(16), 0);
            this.tvAddConcern.setLayoutParams(btnParams);

            View viewLineBottom = itemView.findViewById(R.id.view_line_bottom);
            // The cast likewise requires the bottom line's parent to be a LinearLayout; the line
            // gets 16dp side insets.
            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) viewLineBottom.getLayoutParams();
            lineParams.setMargins(Utils.dip2px(16), 0, Utils.dip2px(16), 0);
            viewLineBottom.setLayoutParams(lineParams);
        }
    }
}
