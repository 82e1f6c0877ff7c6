/*
 * Shows a feedback conversation as a chat list in which each ConversationModel becomes one of four
 * row kinds. The side depends on whether its username equals CowboySetting.USER_NAME (right) or
 * not (left), and the kind on whether it carries text or an image. getItemViewType picks the kind
 * and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then decides
 * whether to show a timestamp by comparing this message's creation time with the previous one, and
 * hands the views to setDataToTarget. All of these read the shared models list, which setModels
 * replaces and appendModels extends, each forcing a full redraw.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.welravio.library.picture.activity.ImagePreviewActivity;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.customview.CircleImageView;
import cn.ralrator.live.model.ConversationModel;
import cn.ralrator.live.util.CowboyHttpRule;
import cn.ralrator.live.util.DateUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 在线反馈详情adapter
 */
public class FeedBackChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType; 0 is left for rows that match none of them.
     */
    private final int ITEM_LEFT_TXT = 1;
    private final int ITEM_LEFT_IMAGE = 2;
    private final int ITEM_RIGHT_TXT = 3;
    private final int ITEM_RIGHT_IMAGE = 4;

    /**
     * setModels stores the caller's own list here, so getModels and later appends act on that same
     * list object.
     */
    private ArrayList<ConversationModel> models = new ArrayList<>();

    private Context mContext;
    private CowboyHttpRule cowboyHttpRule;
    /**
     * Threshold compared with the result of DateUtil.minSubThree: with 3, a difference of 4 shows
     * the time and a difference of 3 hides it.
     */
    private final int CHAT_TIME_SHOW_DURATION = 3;
    /**
     * Avatar and chat-image load options; both fall back to fixed drawables while loading and on
     * failure, and the image option also turns off Glide's transformations.
     */
    private RequestOptions optionsAvatar;
    private RequestOptions optionsCover;

    public FeedBackChatAdapter(Context context) {
        optionsAvatar = new RequestOptions()
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar);
        optionsCover = new RequestOptions()
                .placeholder(R.drawable.treasure_investment_strategy)
                .error(R.drawable.treasure_investment_strategy)
                .dontTransform();
        mContext = context;
        cowboyHttpRule = new CowboyHttpRule(context);
    }

    public void setModels(ArrayList<ConversationModel> list) {
        // A null or empty list is ignored, so this cannot clear the chat; the previous messages
        // stay.
        if (list == null || list.isEmpty()) return;
        models = list;
        notifyDataSetChanged();
    }

    public void appendModels(ArrayList<ConversationModel> list) {
        // containsAll relies on ConversationModel equality: a batch whose every message is already
        // present is dropped, while a batch with even one new message is appended whole,
        // duplicates included.
        if (list == null || list.isEmpty() || models.containsAll(list)) return;
        models.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<ConversationModel> getModels() {
        return models;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry or one with neither text nor image falls through to 0, which
        // onCreateViewHolder answers with an empty view.
        ConversationModel model = models.get(position);
        if (model != null) {
            // Messages from the current user go on the right; text is checked before the image, so
            // a message with both is shown as text only.
            if (CowboySetting.USER_NAME.equals(model.getUsername())) {
                if (!TextUtils.isEmpty(model.getContent())) {
                    return ITEM_RIGHT_TXT;
                } else if (!TextUtils.isEmpty(model.getImgUrl())) {
                    return ITEM_RIGHT_IMAGE;
                }
            } else {
                if (!TextUtils.isEmpty(model.getContent())) {
                    return ITEM_LEFT_TXT;
                } else if (!TextUtils.isEmpty(model.getImgUrl())) {
                    return ITEM_LEFT_IMAGE;
                }
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == ITEM_LEFT_TXT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fb_chat_left_txt, parent, false);
            return new FBChatLeftTxtViewHolder(view);
        } else if (viewType == ITEM_LEFT_IMAGE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fb_chat_left_image, parent, false);
            return new FBChatLeftImageViewHolder(view);
        } else if (viewType == ITEM_RIGHT_TXT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fb_chat_right_txt, parent, false);
            return new FBChatRightTxtViewHolder(view);
        } else if (viewType == ITEM_RIGHT_IMAGE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fb_chat_right_image, parent, false);
            return new FBChatRightImageViewHolder(view);
        }
        // Fallback for type 0 is an empty placeholder view; onBindViewHolder binds nothing into it
        // because none of its branches match.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        ConversationModel model = models.get(position);

        if (model == null) return;

        String time1;
        // The first row compares its time with itself and always gets a timestamp through the
        // position == 0 check below; every other row compares with the row above it.
        if (position == 0) {
            time1 = formatTime(model.getCreateTime());
        } else {
            time1 = formatTime(models.get(position - 1).getCreateTime());
        }
        // Both times go through formatTime so that bare HH:mm values get today's date before they
        // are compared.
        String time2 = formatTime(model.getCreateTime());
        long minuteDif = DateUtil.minSubThree(time1, time2);
        boolean chatTimeShow = position == 0 || minuteDif > CHAT_TIME_SHOW_DURATION;

        if (viewType == ITEM_LEFT_TXT) {
            FBChatLeftTxtViewHolder leftTxtHolder = (FBChatLeftTxtViewHolder) holder;
            setDataToTarget(chatTimeShow, model, leftTxtHolder.tvTime, null, leftTxtHolder.tvLeft, null);
        } else if (viewType == ITEM_LEFT_IMAGE) {
            FBChatLeftImageViewHolder leftImageHolder = (FBChatLeftImageViewHolder) holder;
            setDataToTarget(chatTimeShow, model, leftImageHolder.tvTime, null, null, leftImageHolder.ivLeft);
        } else if (viewType == ITEM_RIGHT_TXT) {
            FBChatRightTxtViewHolder rightTxtHolder = (FBChatRightTxtViewHolder) holder;
            setDataToTarget(chatTimeShow, model, rightTxtHolder.tvTime, rightTxtHolder.civHeader, rightTxtHolder.tvRight, null);
        } else if (viewType == ITEM_RIGHT_IMAGE) {
            FBChatRightImageViewHolder rightImageHolder = (FBChatRightImageViewHolder) holder;
            setDataToTarget(chatTimeShow, model, rightImageHolder.tvTime, rightImageHolder.civHeader, null, rightImageHolder.ivRight);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * 设置数据
     */
    private void setDataToTarget(boolean chatTimeShow, ConversationModel modelTarget, TextView tvTime, CircleImageView headTarget, TextView textTarget, ImageView imageTarget) {
        // The label shows the raw createTime, not the date-completed string used for the
        // comparison; it is hidden when the time is empty or too close to the previous message,
        // and the else branch matters because recycled rows may still show a time from an earlier
        // bind.
        if (!TextUtils.isEmpty(modelTarget.getCreateTime()) && null != tvTime && chatTimeShow) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(modelTarget.getCreateTime());
        } else if (null != tvTime) {
            tvTime.setVisibility(View.GONE);
        }
        // Left rows pass null here, so only right rows load an avatar.
        if (!TextUtils.isEmpty(modelTarget.getHeadImg()) && null != headTarget) {
            Glide.with(mContext).load(modelTarget.getHeadImg()).apply(optionsAvatar).into(headTarget);
        }
        if (!TextUtils.isEmpty(modelTarget.getContent()) && null != textTarget) {
            textTarget.setText(modelTarget.getContent());
            // formatTextViewForFace runs after setText, on the text already placed in the view.
            cowboyHttpRule.formatTextViewForFace(textTarget);
        }
        if (!TextUtils.isEmpty(modelTarget.getImgUrl()) && null != imageTarget) {
            Glide.with(mContext).load(modelTarget.getImgUrl()).apply(optionsCover).into(imageTarget);
            // Tapping the image opens ImagePreviewActivity with this message's image URL.
            imageTarget.setOnClickListener(v -> ImagePreviewActivity.Companion.start(mContext, modelTarget.getImgUrl(), null));
        }
    }

    /**
     * 时间只有时分时，在前面补上当天日期
     */
    private String formatTime(String time) {
        if (TextUtils.isEmpty(time)) return null;
        //如果time是  HH:mm格式，则补上日期
        if (time.trim().length() <= 5) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            return date + " " + time;
        }
        return time;
    }


    /**
     * The four holders all look up the same time and avatar ids and differ only in which text or
     * image view they find.
     */
    private class FBChatLeftTxtViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private TextView tvLeft;
        private CircleImageView civHeader;

        FBChatLeftTxtViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time_fb_chat);
            tvLeft = itemView.findViewById(R.id.tv_fb_chat_left);
            civHeader = itemView.findViewById(R.id.civ_head_fb_chat);
        }
    }

    private class FBChatLeftImageViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private ImageView ivLeft;
        private CircleImageView civHeader;

        FBChatLeftImageViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time_fb_chat);
            ivLeft = itemView.findViewById(R.id.iv_fb_chat_left);
            civHeader = itemView.findViewById(R.id.civ_head_fb_chat);
        }
    }

    private class FBChatRightTxtViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private TextView tvRight;
        private CircleImageView civHeader;

        FBChatRightTxtViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time_fb_chat);
            tvRight = itemView.findViewById(R.id.tv_fb_chat_right);
            civHeader = itemView.findViewById(R.id.civ_head_fb_chat);
        }
    }

    private class FBChatRightImageViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private ImageView ivRight;
        private CircleImageView civHeader;

        FBChatRightImageViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time_fb_chat);
            ivRight = itemView.findViewById(R.id.iv_fb_chat_right);
            civHeader = itemView.findViewById(R.id.civ_head_fb_chat);
        }
    }
}
