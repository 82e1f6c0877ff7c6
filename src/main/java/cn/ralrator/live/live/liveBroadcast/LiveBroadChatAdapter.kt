/*
 * Renders a live-broadcast chat list in two layouts, view type 0 using the "mine" layout and view
 * type 1 the "other" layout. Each row loads the avatar through the injected Glide RequestManager,
 * passes its text through CowboyHttpRule's getSmiledText, and shows the reply line only when a
 * reply nickname and reply content are both present. Both branches end in confirmShowTimeAndSet,
 * which reads the previous list item to decide whether this row shows a time label.
 */
package cn.ralrator.live.live.liveBroadcast

import android.widget.ImageView

import cn.ralrator.live.R
import cn.ralrator.live.model.ChatItem
import cn.ralrator.live.util.CowboyHttpRule
import cn.ralrator.live.util.DateUtil

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LiveBroadChatAdapter(
    private val requestManager: RequestManager,
    models: List<ChatItem>
) : BaseMultiItemQuickAdapter<ChatItem, BaseViewHolder>(models) {

    /**
     * Types 0 and 1 must match the itemViewType values handled in convert; a type with no layout
     * registered here gets no row layout.
     */
    init {
        addItemType(0, R.layout.live_broadcast_chat_mine_item)
        addItemType(1, R.layout.live_broadcast_chat_other_item)
    }

    override fun convert(helper: BaseViewHolder?, item: ChatItem?) {
        // Null holder or item binds nothing, so the recycled row keeps its old contents.
        if (helper == null || item == null) return

        when (helper.itemViewType) {
            0 -> {
                requestManager.load(item.headImage)
                    .apply(RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar))
                    .into(helper.getView<ImageView>(R.id.civAvatarLiveBroadChatItemMine))
                // In the mine layout the reply text omits the reply nickname, unlike the other
                // layout, which prefixes "nick:".
                helper.setText(R.id.tvContentMineLiveBroadChatItem, CowboyHttpRule(mContext).getSmiledText(item.content))
                    .setText(R.id.tvReplayMineLiveBroadChatItem, CowboyHttpRule(mContext).getSmiledText(item.replyContent))
                    .setGone(R.id.tvReplayMineLiveBroadChatItem, !item.replyNickName.isNullOrBlank() && !item.replyContent.isNullOrBlank())
                confirmShowTimeAndSet(helper, R.id.tvTimeLiveBroadChatItemMine, helper.layoutPosition, item)
            }
            1 -> {
                requestManager.load(item.headImage)
                    .apply(RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar))
                    .into(helper.getView<ImageView>(R.id.civAvatarLiveBroadChatItemOther))
                // The province label is made invisible rather than removed when blank, so it still
                // takes up its space.
                helper.setText(R.id.tvNickLiveBroadChatItemOther, item.nickName)
                    .setVisible(R.id.tvProvinceLiveBroadChatItemOther, !item.province.isNullOrBlank())
                    .setText(R.id.tvProvinceLiveBroadChatItemOther, item.province)
                    .setText(R.id.tvReplayOtherLiveBroadChatItem, CowboyHttpRule(mContext).getSmiledText(item.replyNickName + ":" + item.replyContent))
                    .setText(R.id.tvContentOtherLiveBroadChatItem, CowboyHttpRule(mContext).getSmiledText(item.content))
                    .setGone(R.id.tvReplayOtherLiveBroadChatItem, (!item.replyNickName.isNullOrBlank() && !item.replyContent.isNullOrBlank()))
                    .addOnLongClickListener(R.id.clContentLiveBroadChatItemOther)
                confirmShowTimeAndSet(helper, R.id.tvTimeLiveBroadChatItemOther, helper.layoutPosition, item)

            }
        }
    }

    /**
     * Shows the time label on the first item, or when at least 3 minutes passed since the previous item.
     */
    private fun confirmShowTimeAndSet(helper: BaseViewHolder, tvTimeId: Int, position: Int, model: ChatItem) {
        // The previous item's stamp is taken from getItem(position - 1), so the position passed in
        // must match the adapter's data order.
        val lastTime: String
        val lastDate: String
        var currentTime: String
        // At position 0 there is no previous item, so the item is compared with itself; the
        // position check below shows the label anyway.
        if (position == 0) {
            lastTime = model.time
            lastDate = model.date
        } else {
            lastTime = (getItem(position - 1) as ChatItem).time
            lastDate = (getItem(position - 1) as ChatItem).date
        }
        val count: Long
        // With a blank date only times are compared, and the previous item's date is ignored even
        // if it has one.
        if (model.date.isNullOrBlank()) {
            count = DateUtil.minSub(lastTime, model.time)
            currentTime = model.time
        } else {
            // Date and time are joined with no separator and compared with minSubThree.
            count = DateUtil.minSubThree(lastDate + lastTime, model.date + model.time)
            // The label shows date and time joined directly, with no space between them.
            currentTime = model.date + model.time
        }

        // Example: with count 2 the label is hidden, and with count 3 or more it shows
        // currentTime; row 0 always shows it.
        if (position == 0 || count >= 3) {
            helper.setVisible(tvTimeId, true)
                .setText(tvTimeId, currentTime)
        } else {
            helper.setGone(tvTimeId, false)
        }
    }
}
