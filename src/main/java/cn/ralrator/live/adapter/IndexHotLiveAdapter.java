/*
 * Binds hot live rooms into a RecyclerView, each row showing an avatar, room name, like count, up
 * to two labels and a ViewSwitcher that shows two lines of room content at a time. setModels pads
 * each room's content list to an even length and resets the shared contentIndex. Each
 * changeContentIndex call advances that index and rebinds, so every row moves to its next pair of
 * lines with the enter and exit animations. Tapping a row opens LiveActivity for the room and logs
 * the click with MobclickAgent and CowboyAgent.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.LiveActivity;
import cn.ralrator.live.customview.CircleImageView;
import cn.ralrator.live.model.LiveRoomHotModel;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class IndexHotLiveAdapter extends RecyclerView.Adapter<IndexHotLiveAdapter.HotLiveViewHolder> {
    
    private Context mContext;
    private ArrayList<LiveRoomHotModel> models = new ArrayList<>();
    /**
     * Shared by all rows: the pair shown for each room is contentIndex modulo that room's pair
     * count, so one counter drives every switcher.
     */
    private int contentIndex = 0;
    private RequestOptions optionsAvatar = new RequestOptions()
            .placeholder(R.drawable.avatar)
            .error(R.drawable.avatar);
    
    public IndexHotLiveAdapter(Context context) {
        mContext = context;
    }
    
    @Override
    public HotLiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_hot_live, parent, false);
        return new HotLiveViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(HotLiveViewHolder holder, int position) {
        final LiveRoomHotModel model = models.get(position);
        // set avatar
        Glide.with(mContext).load(model.getAvatar()).apply(optionsAvatar).into(holder.civAvatar);
        // set title
        holder.tvTitle.setText(model.getRoomName());
        // set concern number
        holder.tvConcernNum.setText(String.format(mContext.getResources().getString(R.string.concern_num_before), model.getLikeNum()));
        // set tag 1
        holder.tvTagOne.setVisibility(TextUtils.isEmpty(model.getLabelOne()) ? View.GONE : View.VISIBLE);
        // Empty labels are hidden so they take no space, and the text is still set so a recycled
        // holder does not keep a stale label.
        holder.tvTagOne.setText(model.getLabelOne());
        // set tag 2
        holder.tvTagTwo.setVisibility(TextUtils.isEmpty(model.getLabelTwo()) ? View.GONE : View.VISIBLE);
        holder.tvTagTwo.setText(model.getLabelTwo());
        // set content
        ArrayList<String> contents = model.getContents();
        // With no content the switcher is cleared so a recycled holder shows no earlier text.
        if (contents == null || contents.isEmpty()) {
            holder.setSwitchAnimEnable(false);
            holder.setScrollText("", "");
        } else {
            int size = contents.size();
            int loopSize = size / 2;
            boolean animEnable = loopSize > 1;
            holder.setSwitchAnimEnable(animEnable);
            int index = contentIndex % loopSize;
            String contentOne = animEnable
                    ? contents.get(index * 2)
                    : contents.get(0);
            String contentTwo = animEnable
                    ? contents.get(index * 2 + 1)
                    : contents.get(1);
            // Newlines are removed so each entry stays on one line of text.
            holder.setScrollText(contentOne.replace("\n", ""), contentTwo.replace("\n", ""));
        }
        // set click event
        final String roomId = model.getRoomId();
        // roomId is captured per bind, so the listener opens the room of the model most recently
        // bound to this holder.
        holder.itemView.setOnClickListener(v -> {
            goToLiveRoomAct(roomId);
            MobclickAgent.onEvent(mContext, ClickEnum.index_live.getId());
            CowboyAgent.eventClick("MainActivity-0-(room)-" + roomId, null, null, null, null);
        });
    }
    
    @Override
    public int getItemCount() {
        return models.size();
    }
    
    public ArrayList<LiveRoomHotModel> getModels() {
        return models;
    }
    
    /**
     * Null or empty input is ignored and the previous rooms stay on screen. formatContents changes
     * the given lists in place before the list is kept.
     */
    public void setModels(ArrayList<LiveRoomHotModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        contentIndex = 0;
        formatContents(models);
        this.models = models;
        notifyDataSetChanged();
    }
    
    /**
     * Only a non-empty roomId starts LiveActivity, and it is passed under the roomId extra.
     */
    private void goToLiveRoomAct(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        Intent intent = new Intent(mContext, LiveActivity.class);
        intent.putExtra("roomId", roomId);
        mContext.startActivity(intent);
    }
    
    class HotLiveViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView civAvatar;
        private TextView tvTitle;
        private TextView tvConcernNum;
        private TextView tvTagOne;
        private TextView tvTagTwo;
        private ViewSwitcher vsContent;
        
        HotLiveViewHolder(View itemView) {
            super(itemView);
            civAvatar = itemView.findViewById(R.id.civ_avatar_hot_live);
            tvTitle = itemView.findViewById(R.id.tv_title_hot_live);
            tvConcernNum = itemView.findViewById(R.id.tv_concern_hot_live);
            tvTagOne = itemView.findViewById(R.id.tv_tag_one_hot_live);
            tvTagTwo = itemView.findViewById(R.id.tv_tag_two_hot_live);
            vsContent = itemView.findViewById(R.id.vs_content_hot_live);
            if (vsContent != null) {
                // The factory lets the ViewSwitcher build its two child views from
                // item_scroll_index_hot_live, and setScrollText fills them.
                vsContent.setFactory(new ViewSwitcher.ViewFactory() {
                    @Override
                    public View makeView() {
                        return createScrollView();
                    }
                });
            }
        }
    
        /**
         * Writes into the hidden child and then shows it, so the new pair replaces the old one
         * with the current animations. With no switcher or no next view the call does nothing.
         */
        private void setScrollText(String contentOne, String contentTwo) {
            if (vsContent == null || vsContent.getNextView() == null) {
                return;
            }
            View view = vsContent.getNextView();
            TextView tvOne = view.findViewById(R.id.tvOne);
            tvOne.setText(contentOne);
            TextView tvTwo = view.findViewById(R.id.tvTwo);
            tvTwo.setText(contentTwo);
            vsContent.showNext();
        }
        
        private void setSwitchAnimEnable(boolean enable) {
            if (vsContent == null) {
                return;
            }
            if (enable) {
                vsContent.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.room_notice_enter));
                vsContent.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.room_notice_exit));
            } else {
                vsContent.setInAnimation(null);
                vsContent.setOutAnimation(null);
            }
        }
    }
    
    private View createScrollView() {
        // Inflated with no parent because the ViewSwitcher adds each view it gets from the
        // factory.
        return LayoutInflater.from(mContext).inflate(R.layout.item_scroll_index_hot_live, null);
    }
    
    /**
     * An odd-length list gets a copy of itself appended, which makes the length even and keeps the
     * order of lines. For example, 3 lines a, b, c become a, b, c, a, b, c, read as the pairs
     * (a,b), (c,a), (b,c). Even and empty lists are left unchanged.
     */
    private void formatContents(ArrayList<LiveRoomHotModel> models) {
        for (LiveRoomHotModel model : models) {
            ArrayList<String> contents = model.getContents();
            if (contents == null || contents.isEmpty()) {
                continue;
            }
            int size = contents.size();
            if (size % 2 == 0) {
                continue;
            }
            contents.addAll(contents.subList(0, size));
        }
    }
    
    /**
     * Each call moves every row to its next content pair by rebinding the whole list. Only
     * setModels resets contentIndex.
     */
    public void changeContentIndex() {
        contentIndex++;
        notifyDataSetChanged();
    }
}
