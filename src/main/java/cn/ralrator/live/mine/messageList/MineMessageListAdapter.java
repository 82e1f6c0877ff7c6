/*
 * Binds message list items to rows and keeps an edit mode in which rows can be selected. convert
 * draws the avatar, name, time, an unread badge and the content. Each item's checked flag drives
 * both its checkbox and its row background. The public mode and selection methods change the flag
 * on the items, then redraw the whole list with notifyDataSetChanged.
 */
package cn.ralrator.live.mine.messageList;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.MessageListItem;
import cn.ralrator.live.util.BBCodeRule;
import cn.ralrator.live.util.DateUtil;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.List;

/**
 * @Description:消息列表适配器
 */

public class MineMessageListAdapter extends BaseQuickAdapter<MessageListItem, BaseViewHolder> {

    private RequestManager mRequestManager;
    /**
     * When true, each row shows its checkbox and left swipe to the delete button is turned off.
     */
    private boolean      mIsEditMode = false; // 是否是编辑模式

    public MineMessageListAdapter(RequestManager requestManager, List<MessageListItem> data) {
        super(R.layout.mine_message_list_item, data);
        this.mRequestManager = requestManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListItem item) {
        // Rows with a null holder or item are left unbound.
        if (null == helper || null == item) return;
        mRequestManager
                .load(item.getAvatar())
                .apply(new RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar))
                .into((ImageView)helper.getView(R.id.civMineMessageListItem));
        // The divider is hidden only on the last row: with 5 items, position 4 equals size - 1, so
        // only that row has no divider. The registered child clicks route taps on the content area
        // and the delete button to the adapter's child-click listeners.
        helper
                .setGone(R.id.cbMineMessageListItem, mIsEditMode)
                .setBackgroundRes(R.id.flContentMineMessageListItem, item.isChecked() ? R.color.list_onclick : R.color.white)
                .setText(R.id.tvTitleMineMessageListItem, item.getNickName())
                .setText(R.id.tvTimeMineMessageListItem, DateUtil.getLevelThreeTime(item.getCreateTime()))
                .setVisible(R.id.tvUnReadMineMessageListItem, !item.isUnreadZero())
                .setText(R.id.tvUnReadMineMessageListItem, getFormatUnreadNum(item.getUnReadNums()))
                .setVisible(R.id.vlBtmMineMessageListItem, helper.getLayoutPosition() != getData().size() - 1)
                .addOnClickListener(R.id.flContentMineMessageListItem)
                .addOnLongClickListener(R.id.flContentMineMessageListItem)
                .addOnClickListener(R.id.tvDeleteMineMessageListItem);
        CheckBox cbMineMessageListItem =  helper.getView(R.id.cbMineMessageListItem);
        cbMineMessageListItem.setChecked(item.isChecked());
        // The checkbox takes no taps itself; its state is set only from item.isChecked(), so
        // selection must change through the item and a redraw.
        cbMineMessageListItem.setClickable(false);

        TextView tvContentMineMessageListItem = helper.getView(R.id.tvContentMineMessageListItem);

        // Items of type "4" show their content with no line limit; every other type is cut to one
        // line with an ellipsis.
        if ("4".equals(item.getType())){
            tvContentMineMessageListItem.setMaxLines(Integer.MAX_VALUE);
            tvContentMineMessageListItem.setEllipsize(TextUtils.TruncateAt.END);//最后显示省略号
        }else {
            tvContentMineMessageListItem.setMaxLines(1);
            tvContentMineMessageListItem.setEllipsize(TextUtils.TruncateAt.END);//最后显示省略号
        }
        // BBCodeRule converts the content's BB code into styled text on each bind.
        tvContentMineMessageListItem.setText(new BBCodeRule(mContext).BBCodeMatcherStyle(item.getContent()));

        EasySwipeMenuLayout emlMineMessageListItem = helper.getView(R.id.swipeMenuMineMessageListItem);
        // Swiping is turned off in edit mode so it does not compete with row selection.
        emlMineMessageListItem.setCanLeftSwipe(!mIsEditMode);
    }

    /**
     * Caps the badge text: "150" becomes "99+", "7" stays "7", and null or empty gives "". A
     * non-numeric value throws NumberFormatException from parseInt.
     */
    private String getFormatUnreadNum(String unReadNums) {
        if (!TextUtils.isEmpty(unReadNums)) {
            return Integer.parseInt(unReadNums) > 99 ? "99+" : unReadNums;
        }
        return "";
    }

    public boolean ismIsEditMode() {
        return mIsEditMode;
    }

    /**
     * Switching mode either way clears every checked flag, so no selection carries over.
     */
    public void setmIsEditMode(boolean mIsEditMode) {
        this.mIsEditMode = mIsEditMode;
        for (MessageListItem item : getData()) {
            item.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * A long press enters edit mode and selects the pressed row. position must be within the data
     * list.
     */
    public void onItemLongClick(int position) {
        mIsEditMode = true;
        getData().get(position).setChecked(true);
        notifyDataSetChanged();
    }

    /**
     * Toggles one row's selection without changing the mode.
     */
    public void onItemClick(int position) {
        boolean isChecked = getData().get(position).isChecked();
        getData().get(position).setChecked(!isChecked);
        notifyDataSetChanged();
    }

    /**
     * Sets every item to the given value; passing null would throw when unboxed.
     */
    public void onCheckAll(Boolean isCheckedAll){
        for (MessageListItem item : getData()) {
            item.setChecked(isCheckedAll);
        }

        notifyDataSetChanged();
    }
}
