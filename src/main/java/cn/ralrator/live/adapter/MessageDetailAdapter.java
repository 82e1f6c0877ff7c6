/*
 * Renders a chat-style message thread in a RecyclerView, choosing one of four row layouts. The
 * side depends on whether the sender matches CowboySetting.USER_NAME (right) or not (left), and
 * the kind on whether the message type is "1" (plain text) or anything else (rich card).
 * getItemViewType picks the type, onCreateViewHolder inflates the matching layout, the holder
 * looks up views whose ids differ per layout, and setDataToTarget fills them. Only rich rows carry
 * their item as a view tag and forward clicks to the registered listener. Data arrives through
 * setModels, insertModels or appendModels, and destMap lets tapped codes in message content open a
 * native screen.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.customview.CircleImageView;
import cn.ralrator.live.model.MessageDetailItem;
import cn.ralrator.live.model.NativeClassModel;
import cn.ralrator.live.model.RedirectInfo;
import cn.ralrator.live.util.BBCodeRule;
import cn.ralrator.live.util.DateUtil;
import cn.ralrator.live.util.JumpEnum;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageDetailAdapter extends RecyclerView.Adapter<MessageDetailAdapter.MessageDetailViewHolder> implements View.OnClickListener{

    private ArrayList<MessageDetailItem> models = new ArrayList<MessageDetailItem>();
    /**
     * Shared Glide options: the avatar drawable stands in while loading and on failure, and
     * dontTransform skips Glide's transformations.
     */
    private RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.avatar)//加载占位符
            .error(R.drawable.avatar).dontTransform();//加载错误占位符
    private Context mContext;
    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder and the holder
     * constructor; left means another user sent the message, right means the current user did.
     */
    private final int TYPE_LEFT_RICH_TEXT = 1;
    private final int TYPE_LEFT_TEXT = 2;
    private final int TYPE_RIGHT_RICH_TEXT = 3;
    private final int TYPE_RIGHT_TEXT = 4;

    /**
     * Maps a code found in message content to its redirect target; it is read at click time, so it
     * may be set after rows are bound, and while it is null taps on codes do nothing.
     */
    private HashMap<String,NativeClassModel> destMap;

    private OnMessageDetailItemClickListener onMessageDetailItemClickListener;

    /**
     * One matcher is shared by every row, so its click listener is reassigned on each bind.
     */
    private BBCodeRule mBBCodeRule;

    public interface OnMessageDetailItemClickListener{
        void OnTreasureItemClick(View view , MessageDetailItem messageDetailItem);
    }

    public MessageDetailAdapter(Context context){
        mContext = context;
        mBBCodeRule = new BBCodeRule(mContext);
    }

    public void setOnMessageDetailItemClickListener(OnMessageDetailItemClickListener onMessageDetailItemClickListener){
        this.onMessageDetailItemClickListener = onMessageDetailItemClickListener;
    }

    /**
     * Only rich rows register this listener, and setDataToTarget tags those rows, so the cast
     * finds the row's MessageDetailItem.
     */
    @Override
    public void onClick(View v) {
        if(onMessageDetailItemClickListener != null){
            onMessageDetailItemClickListener.OnTreasureItemClick(v , (MessageDetailItem)v.getTag());
        }
    }

    @Override
    public int getItemViewType(int position) {
        MessageDetailItem messageDetailItem = models.get(position);
        // Any sender other than the logged-in user goes left; a null user name on the item also
        // counts as another sender.
        if(!CowboySetting.USER_NAME.equals(messageDetailItem.getUserName())){
            // Message type "1" selects the plain-text layout; any other value, null included,
            // selects the rich card.
            return "1".equals(messageDetailItem.getMessageType()) ? TYPE_LEFT_TEXT : TYPE_LEFT_RICH_TEXT;
        }else{
            return "1".equals(messageDetailItem.getMessageType()) ? TYPE_RIGHT_TEXT : TYPE_RIGHT_RICH_TEXT;
        }
    }

    @Override
    public MessageDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rich rows get this adapter as their click listener, plain-text rows get none.
        View inflate = null;
        switch (viewType){
            case TYPE_RIGHT_RICH_TEXT:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_md_right_rich, parent, false);
                inflate.setOnClickListener(this);
                break;
            case TYPE_RIGHT_TEXT:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fb_chat_right_txt, parent, false);
                break;
            case TYPE_LEFT_RICH_TEXT:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_md_left_rich, parent, false);
                inflate.setOnClickListener(this);
                break;
            case TYPE_LEFT_TEXT:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fb_chat_left_txt, parent, false);
                break;
        }

        MessageDetailViewHolder viewHolder = new MessageDetailViewHolder(inflate , viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MessageDetailViewHolder holder, int position) {
        setDataToTarget(holder, position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * 设置数据到目标控件上
     * @param holder
     * @param position
     */
    private void setDataToTarget(MessageDetailViewHolder holder, int position) {

        final MessageDetailItem messageDetailItem = models.get(position);

        // The type is recomputed from the item, so it matches the layout chosen when the holder
        // was created for this kind of item.
        int itemViewType = getItemViewType(position);

        if((itemViewType == TYPE_LEFT_RICH_TEXT || itemViewType == TYPE_RIGHT_RICH_TEXT)){
            holder.itemView.setTag(messageDetailItem);
        }

        //先对时间做处理
        String createTimeCurr = messageDetailItem.getCreateTime();
        // The first row compares its time with itself; later rows compare with the previous
        // message's time.
        String createTimePre = (position == 0) ? createTimeCurr : models.get(position - 1).getCreateTime();
        long minSubThree = DateUtil.minSubThree(createTimePre, createTimeCurr);
        // The time header shows on the first row and whenever minSubThree returns more than 3 for
        // the gap, e.g. a result of 5 shows it and a result of 3 hides it.
        boolean isVisible = position == 0 || minSubThree > 3;
        if(isVisible){
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(DateUtil.getLevelThreeTime(createTimeCurr));
        }else{
            holder.tvTime.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(messageDetailItem.getAvatar()).apply(options).into(holder.civHead);

        String treasureTitle = messageDetailItem.getTreasureTitle();
        // tvTitle exists only in rich layouts and stays null for plain-text holders, hence the
        // null check.
        if(!TextUtils.isEmpty(treasureTitle) && holder.tvTitle != null){
            holder.tvTitle.setText(treasureTitle);
        }
        // Content is set before the BBCode matcher below, which is handed the TextView and so
        // works on the text it holds at that point.
        holder.tvContent.setText(messageDetailItem.getContent());

        //进行内容的表情替换和超链接
        mBBCodeRule.BBCodeMatcher(holder.tvContent);

        // The listener captures no row data; it resolves the tapped code through destMap and
        // ignores empty codes and codes with no entry.
        mBBCodeRule.setOnSubClickListener(code -> {

            if (!TextUtils.isEmpty(code)) {

                if (destMap != null) {
                    NativeClassModel nativeClassModel = destMap.get(code);

                    if (nativeClassModel != null) {
                        RedirectInfo redirectInfo = nativeClassModel.getRedirectInfo();

                        JumpEnum.INSTANCE.skipActivity(redirectInfo, mContext , false);
                    }
                }
            }

        });

    }

    public ArrayList<MessageDetailItem> getModels() {
        return models;
    }

    /**
     * Keeps the caller's list object itself, so later changes by the caller show through; null or
     * empty input leaves the current data in place.
     */
    public void setModels(ArrayList<MessageDetailItem> models) {
        if (models != null) {
            if (models.isEmpty()) {
                return;
            }
            this.models = models;
            this.notifyDataSetChanged();
        }
    }

    public void insertModels(ArrayList<MessageDetailItem> models) {
        if (models != null) {
            if (models.isEmpty()) {
                return;
            }
            // Skips only when every incoming item is already present by equals; a batch with any
            // new item is added whole at the front, repeats included.
            if (this.models.containsAll(models)) {
                return;
            }
            this.models.addAll(0, models);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Same rules as insertModels, but the batch goes at the end.
     */
    public void appendModels(ArrayList<MessageDetailItem> models) {
        if (models != null) {
            if (models.isEmpty()) {
                return;
            }
            if (this.models.containsAll(models)) {
                return;
            }
            this.models.addAll(models);
            this.notifyDataSetChanged();
        }
    }

    public void setDestMap(HashMap<String,NativeClassModel> destMap) {
        this.destMap = destMap;
    }

    /**
     * Which ids are looked up depends on the view type, since rich and plain layouts name their
     * views differently.
     */
    class MessageDetailViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView civHead;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvContent;

        MessageDetailViewHolder(View itemView , int type) {
            super(itemView);

            if(type == TYPE_RIGHT_RICH_TEXT || type == TYPE_LEFT_RICH_TEXT){
                civHead = itemView.findViewById(R.id.civ_md);
                tvTitle = itemView.findViewById(R.id.tv_title_md);
                tvContent = itemView.findViewById(R.id.tv_content_md);
                tvTime = itemView.findViewById(R.id.tv_time_md);
            }else{
                civHead = itemView.findViewById(R.id.civ_head_fb_chat);
                tvTime = itemView.findViewById(R.id.tv_time_fb_chat);
                // The plain-text left and right layouts use different ids for the content view.
                tvContent = type == TYPE_LEFT_TEXT ? itemView.findViewById(R.id.tv_fb_chat_left) : itemView.findViewById(R.id.tv_fb_chat_right);
            }

        }


    }
}
