/*
 * Turns live-room feed entries into RecyclerView rows. Each entry gets a layout chosen by its
 * numeric item type, which the init block registers. Types 2, 6, 8, 10, 18 and 19 each have their
 * own layout, and each of these has its own branch in convert. Types 1, 3, 4, 7, 50, 51, and any
 * type that was never registered, share the item_live_live_else layout and the else branch.
 * Binding reads adapter state (isLiveConcern, sequenceId, bIndex, and the advice title and content
 * from setAdviceInfo) and global CowboySetting values (font size, VALID_ID and the Wi-Fi-only
 * image switch). These should be set before rows are bound, because rows already on screen keep
 * their old text until they are rebound. Private helpers build the styled SpannableStrings that
 * several branches hand to setText.
 */
package cn.ralrator.live.adapter

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.model.LiveRoomListItem
import cn.ralrator.live.util.CowboyHttpRule
import cn.ralrator.live.util.MobileUtils
import cn.ralrator.live.util.Utils

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * requestManager loads only cover images in the shared layout; gift images go through
 * Glide.with(mContext) instead. bIndex decides whether sequenceId reaches CowboyHttpRule.
 */
class LiveLiveAdapter(var requestManager: RequestManager, models: List<LiveRoomListItem>, var bIndex: Boolean) : BaseMultiItemQuickAdapter<LiveRoomListItem, BaseViewHolder>(models) {

    /**
     * Default texts for the advice block in the shared layout. setAdviceInfo replaces them only
     * with non-empty values.
     */
    private var adviceTitle = "解盘观点"
    private var adviceContent = "本内容仅供网站登录用户查看"
    /**
     * Passed to CowboyHttpRule only when bIndex is true; otherwise an empty string is passed.
     */
    var sequenceId = ""
    /**
     * The same drawable serves as placeholder and error image, and these options apply only to
     * cover images loaded through requestManager.
     */
    private val options: RequestOptions = RequestOptions()
            .placeholder(R.drawable.iv_holder_square)
            .error(R.drawable.iv_holder_square)

    /**
     * When false, getAnswerText shows a fixed prompt instead of the real answer on ask-stock rows.
     */
    var isLiveConcern = false

    init {

        // These numbers must match the item types reported by LiveRoomListItem. getTypeIcon keys
        // its icons off the same numbers.
        addItemType(2, R.layout.item_live_live_ask_stock)
        addItemType(6, R.layout.item_live_live_gift)
        addItemType(8, R.layout.item_live_live_view)
        addItemType(10, R.layout.item_live_live_treasure)
        addItemType(19, R.layout.item_live_live_red_envelope)
        addItemType(18, R.layout.item_red_envelope)
        addItemType(1, R.layout.item_live_live_else)
        addItemType(3, R.layout.item_live_live_else)
        addItemType(4, R.layout.item_live_live_else)
        addItemType(7, R.layout.item_live_live_else)
        addItemType(50, R.layout.item_live_live_else)
        addItemType(51, R.layout.item_live_live_else)
        // Any type not registered above also gets the shared layout, so it is bound by the else
        // branch of convert.
        setDefaultViewTypeLayout(R.layout.item_live_live_else)
    }

    /**
     * Dispatches on the holder's view type, which comes from the item's type through the
     * registrations in init. If either argument is null, nothing is bound.
     */
    override fun convert(helper: BaseViewHolder?, item: LiveRoomListItem?) {

        if (helper != null && item != null) {

            val type = helper.itemViewType

            when (type) {

                2 -> {
                    // The stock label is always built as "name(code)", e.g. name "A" and code
                    // "600000" give "A(600000)", but it is visible only when both parts are
                    // non-blank. Clicks on the stock and answer views are reported as child clicks
                    // to whatever listener is registered on the adapter.
                    helper.setText(R.id.tvTimeLiveAsk, item.time)
                            .setText(R.id.tvStockLiveAsk, item.stockName + "(" + item.stockCode + ")")
                            .setVisible(R.id.tvStockLiveAsk, !item.stockName.isNullOrBlank() && !item.stockCode.isNullOrBlank())
                            .addOnClickListener(R.id.tvStockLiveAsk)

                            .setText(R.id.tvQuestionLiveAsk, item.asker + "：" + Html.fromHtml(item.question))
                            .setText(R.id.tvAnswerLiveAsk, getAnswerText(item.answer))
                            .addOnClickListener(R.id.tvAnswerLiveAsk)
                            .setVisible(R.id.riskTipsView,!TextUtils.isEmpty(item.riskTips))
                            .setGone(R.id.riskTipsView,TextUtils.isEmpty(item.riskTips))
                            .setText(R.id.riskTipsView,item.riskTips)
                            .setVisible(R.id.riskTipsView,!TextUtils.isEmpty(item.riskTips))
                            .setText(R.id.riskTipsView,item.riskTips)
                    // Secondary labels use LIVE_ROOM_FONT minus 2, while question and answer use
                    // the font itself; with a font of 16 that gives 14 sp and 16 sp. This sizing
                    // runs on every bind, so a changed font setting applies once rows are rebound.
                    val tvTimeLiveAsk = helper.getView<TextView>(R.id.tvTimeLiveAsk)
                    tvTimeLiveAsk.textSize = CowboySetting.LIVE_ROOM_FONT - 2.toFloat()
                    val tvStockLiveAsk = helper.getView<TextView>(R.id.tvStockLiveAsk)
                    tvStockLiveAsk.textSize = CowboySetting.LIVE_ROOM_FONT - 2.toFloat()
                    val tvQuestionLiveAsk = helper.getView<TextView>(R.id.tvQuestionLiveAsk)
                    tvQuestionLiveAsk.textSize = CowboySetting.LIVE_ROOM_FONT.toFloat()
                    val tvAnswerLiveAsk = helper.getView<TextView>(R.id.tvAnswerLiveAsk)
                    tvAnswerLiveAsk.textSize = CowboySetting.LIVE_ROOM_FONT.toFloat()

                }

                6 -> {
                    val ivGiftLiveGift = helper.getView<ImageView>(R.id.ivGiftLiveGift)


                    // The view's tag, keyed by its own id, remembers the last URL loaded into it.
                    // A recycled holder rebound with the same URL therefore skips a new load, and
                    // a blank URL leaves the current image untouched.
                    if (!item.giftUrl.isNullOrBlank() && item.giftUrl != ivGiftLiveGift.getTag(R.id.ivGiftLiveGift)) {
                        Glide.with(mContext).load(item.giftUrl).into(ivGiftLiveGift)
                        ivGiftLiveGift.setTag(R.id.ivGiftLiveGift, item.giftUrl)
                    }
                    // The gift line fills the x_send format string with the gift name. The count
                    // is set as the raw giftNum text.
                    helper.setText(R.id.tvTimeLiveGift, item.time)
                            .setText(R.id.tvNickLiveGift, item.giftUser)
                            .setText(R.id.tvGiftLiveGift, String.format(mContext.getString(R.string.x_send), item.giftName))
                            .setText(R.id.tvNumLiveGift, item.giftNum)
                            .addOnClickListener(R.id.ivGiftLiveGift)
                    val tvTimeLiveGift = helper.getView<TextView>(R.id.tvTimeLiveGift)
                    tvTimeLiveGift.textSize = CowboySetting.LIVE_ROOM_FONT - 2.toFloat()
                }

                8 -> {
                    // Same stock-label rule as the ask-stock row. The content goes through
                    // getBlogContent, which appends a trailing icon.
                    helper.setText(R.id.tvTimeLiveView, item.time)
                            .setText(R.id.tvStockLiveView, item.stockName + "(" + item.stockCode + ")")
                            .setVisible(R.id.tvStockLiveView, !item.stockName.isNullOrBlank() && !item.stockCode.isNullOrBlank())
                            .addOnClickListener(R.id.tvStockLiveView)
                            .setText(R.id.tvContentLiveView, getBlogContent(item.text))
                            .addOnClickListener(R.id.tvContentLiveView)
                            .setVisible(R.id.riskTipsView,!TextUtils.isEmpty(item.riskTips))
                            .setGone(R.id.riskTipsView,TextUtils.isEmpty(item.riskTips))
                            .setText(R.id.riskTipsView,item.riskTips)
                            .setVisible(R.id.riskTipsView,!TextUtils.isEmpty(item.riskTips))
                            .setText(R.id.riskTipsView,item.riskTips)
                    val tvTimeLiveView = helper.getView<TextView>(R.id.tvTimeLiveView)
                    tvTimeLiveView.textSize = CowboySetting.LIVE_ROOM_FONT - 2.toFloat()
                    val tvStockLiveView = helper.getView<TextView>(R.id.tvStockLiveView)
                    tvStockLiveView.textSize = CowboySetting.LIVE_ROOM_FONT - 2.toFloat()
                    val tvContentLiveView = helper.getView<TextView>(R.id.tvContentLiveView)
                    tvContentLiveView.textSize = CowboySetting.LIVE_ROOM_FONT.toFloat()

                }

                10 -> {
                    // getTreasureContent builds the name line, turning literal backslash-n pairs
                    // into line breaks and colouring the first match of item.name. Clicks on the
                    // notice layout are reported as child clicks.
                    helper.setText(R.id.tvTimeLiveTreasure, item.time)
                            .setText(R.id.tvContentLiveTreasure, item.noticeContent)
                            .setGone(R.id.tvContentLiveTreasure, TextUtils.isEmpty(CowboySetting.VALID_ID) || !item.noticeContent.isNullOrBlank())
                            .setText(R.id.tvNameLiveTreasure, getTreasureContent(item.text, item.name))
                            .setText(R.id.tvLockLiveTreasureTitle, item.subTitle)
                            .setText(R.id.tvLockLiveTreasureContent, item.subContent)
                            .setText(R.id.tvLockLiveTreasureDesc, item.btnDesc)
                            .addOnClickListener(R.id.rlNoticeLayoutLiveTreasure)
                    val tvContentLiveTreasure = helper.getView<TextView>(R.id.tvContentLiveTreasure)
                    tvContentLiveTreasure.textSize = CowboySetting.LIVE_ROOM_FONT.toFloat()
                    val tvTimeLiveTreasure = helper.getView<TextView>(R.id.tvTimeLiveTreasure)
                    tvTimeLiveTreasure.textSize = CowboySetting.LIVE_ROOM_FONT - 2.toFloat()
                }

                19 -> {
                    helper.setText(R.id.tvTimeLiveRed, item.time)
                            .setText(R.id.tvContentLiveRed, item.text)
                            .addOnClickListener(R.id.clRedLiveLayout)
                    // Only the exact string "1" in hasGrab enables the image; null or any other
                    // value disables it.
                    val state = "1" == item.hasGrab
                    val clRedLiveRed = helper.getView<ImageView>(R.id.clRedLiveRed)
                    clRedLiveRed.isEnabled = state
                }

                18 -> {
                    // isLarge 0 selects selector_live_red_r_b, and any other value selects
                    // selector_live_red_r_s.
                    helper.setText(R.id.tvTimeLiveRed, item.time)
                            .setImageResource(R.id.ivRedRightLiveRed,
                                    if (item.isLarge == 0) R.drawable.selector_live_red_r_b else R.drawable.selector_live_red_r_s)
                            .setText(R.id.tvContentLiveRed, getRedContent(item.nickName, item.liveName, item.voteNum))
                            .addOnClickListener(R.id.clRedLiveRed)
                    // The same hasGrab rule is applied to all three red-envelope images so that
                    // they share one enabled state.
                    val state = "1" == item.hasGrab
                    val ivRedLtLiveRed = helper.getView<ImageView>(R.id.ivRedLtLiveRed)
                    ivRedLtLiveRed.isEnabled = state
                    val ivRedRectLiveRed = helper.getView<ImageView>(R.id.ivRedRectLiveRed)
                    ivRedRectLiveRed.isEnabled = state
                    val ivRedRightLiveRed = helper.getView<ImageView>(R.id.ivRedRightLiveRed)
                    ivRedRightLiveRed.isEnabled = state
                    val tvTimeLiveRed = helper.getView<TextView>(R.id.tvTimeLiveRed)
                    tvTimeLiveRed.textSize = CowboySetting.LIVE_ROOM_FONT - 2.toFloat()
                }

                else -> {
                    // The icon comes from getTypeIcon using the view type. The advice content and
                    // the concern block are both driven by hideAdvise, so they switch together for
                    // one item.
                    helper.setImageResource(R.id.ivTypeLiveElse, getTypeIcon(helper.itemViewType))
                            .setGone(R.id.contentLayout,hideAdvise(item.isAdvise))
                            .setText(R.id.tvTimeLiveElse, item.time)
                            .setText(R.id.tvStockLiveElse, item.stockName + "(" + item.stockCode + ")")
                            .setVisible(R.id.tvStockLiveElse, !item.stockName.isNullOrBlank() && !item.stockCode.isNullOrBlank())
                            .addOnClickListener(R.id.tvStockLiveElse)
                            .setText(R.id.tvContentLiveElse, item.text)
                            .setText(R.id.tvServicePointLiveElse, item.servicePointName)
                            .setGone(R.id.tvServicePointLiveElse,!item.servicePointName.isNullOrBlank())
                            .addOnClickListener(R.id.tvServicePointLiveElse)
                            .setGone(R.id.ivCoverLiveElse, !item.imgUrl.isNullOrBlank())
                            .addOnClickListener(R.id.ivCoverLiveElse)
                            .setVisible(R.id.riskTipsView,!TextUtils.isEmpty(item.riskTips))
                            .setText(R.id.riskTipsView,item.riskTips)
                            .setVisible(R.id.concernLayout, !hideAdvise(item.isAdvise))
                            .addOnClickListener(R.id.tvConcernBtn)
                            .setText(R.id.tvTitle,adviceTitle)
                            .setText(R.id.tvContent,adviceContent)
                    // A new CowboyHttpRule is built on every bind, with the statistics key
                    // "viewPointUrl", and is then applied to the content view through autoLink.
                    val tvContentLiveElse = helper.getView<TextView>(R.id.tvContentLiveElse)
                    val rule = CowboyHttpRule(mContext, if (bIndex) sequenceId else "")
                    rule.isNeedStatistics( "viewPointUrl")
                    rule.autoLink(tvContentLiveElse)
                    // Blank text removes the content view from layout instead of leaving an empty
                    // gap.
                    tvContentLiveElse.visibility = if (item.text.isNullOrBlank()) View.GONE else View.VISIBLE
                    tvContentLiveElse.textSize = CowboySetting.LIVE_ROOM_FONT.toFloat()
                    val ivCoverLiveElse = helper.getView<ImageView>(R.id.ivCoverLiveElse)


                    // The cover is loaded only for a non-blank URL that differs from the tagged
                    // one. With the Wi-Fi-only setting on and no Wi-Fi, a fixed drawable is shown
                    // instead. The tag is recorded in both cases, so a rebind with the same URL
                    // does not trigger a load until the URL changes.
                    if (!item.imgUrl.isNullOrBlank() && item.imgUrl != ivCoverLiveElse.getTag(R.id.ivCoverLiveElse)) {
                        ivCoverLiveElse.visibility = View.VISIBLE
                        if (!CowboySetting.ONLY_WIFI_IMAGE_ENABLE || MobileUtils.isWiFiActive(mContext)) {
                            requestManager.load(item.imgUrl).apply(options).into(ivCoverLiveElse)
                        } else ivCoverLiveElse.setImageResource(R.drawable.bitmap)
                        ivCoverLiveElse.setTag(R.id.ivCoverLiveElse, item.imgUrl)
                    }
                    val tvTimeLiveElse = helper.getView<TextView>(R.id.tvTimeLiveElse)
                    tvTimeLiveElse.textSize = CowboySetting.LIVE_ROOM_FONT - 2.toFloat()
                    val tvStockLiveElse = helper.getView<TextView>(R.id.tvStockLiveElse)
                    tvStockLiveElse.textSize = CowboySetting.LIVE_ROOM_FONT - 2.toFloat()
                }


            }


        }
    }

    /**
     * If isLiveConcern is true, returns the answer unchanged, with null becoming empty. Otherwise
     * returns the ask_stock_content string with its last six characters coloured treasure_red; a
     * 20-character string gets the span 14 to 20. That string resource must have at least six
     * characters, since a negative start makes setSpan throw.
     */
    private fun getAnswerText(answer: String?): SpannableString {
        var spannableString: SpannableString
        if (isLiveConcern) {
            spannableString = SpannableString(answer ?: "")
        } else {
            spannableString = SpannableString(mContext.getString(R.string.ask_stock_content))
            val start = spannableString.length - 6
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.treasure_red)), start, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    /**
     * 设置解盘观点标题内容
     * @param title     标题
     * @param content   内容
     */
    fun setAdviceInfo(title : String?, content: String?) {
        // Null or empty arguments keep the previous values, so this method cannot reset a text to
        // empty. Rows already bound show the new values only after they are rebound.
        if (!TextUtils.isEmpty(title)) {
            adviceTitle = title!!
        }
        if (!TextUtils.isEmpty(content)) {
            adviceContent = content!!
        }
    }

    /**
     * Returns true (hide) when VALID_ID is non-empty or isAdvise is anything other than 1. The
     * advice block is therefore shown only when VALID_ID is empty and isAdvise equals 1.
     */
    private fun hideAdvise(isAdvise: Int?) : Boolean {
        return !TextUtils.isEmpty(CowboySetting.VALID_ID) || isAdvise == null || isAdvise != 1
    }

    /**
     * Appends a placeholder "-" and covers it with an ImageSpan of ic_point13 at its intrinsic
     * size. For example, "abc" becomes "abc-" with the image spanning index 3 to 4. Blank input
     * yields an empty string, and a missing drawable throws NullPointerException.
     */
    private fun getBlogContent(text: String?): SpannableString {
        val spannableString: SpannableString
        if (text.isNullOrBlank()) {
            spannableString = SpannableString("")
        } else {
            spannableString = SpannableString("$text-")
            val drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_point13) ?: throw NullPointerException()
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            spannableString.setSpan(ImageSpan(drawable), spannableString.length - 1, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    /**
     * Blank content yields an empty string. Otherwise the first occurrence of name is coloured
     * through Utils.setTextColorByIndex with ask_stock_click_see. For "Tip from Li" with name
     * "Li", that gives start 9 and end 11. Without a name, the text is returned uncoloured.
     */
    private fun getTreasureContent(content: String?, name: String?): SpannableString {
        val spannableString: SpannableString
        if (content.isNullOrBlank()) {
            spannableString = SpannableString("")
        } else {
            val content = content?.replace("\\n", "\n")
            if (!name.isNullOrBlank()) {
                val start = content!!.indexOf(name!!)
                val end = start + name.length
                spannableString = Utils.setTextColorByIndex(content, start, end, R.color.ask_stock_click_see)
            } else {
                spannableString = SpannableString(content)
            }
        }
        return spannableString
    }

    /**
     * Fills x_vote_for_live with nick, liveName and voteNum, then colours the first occurrence of
     * voteNum with live_red_vote_num. If voteNum is "12", the span covers exactly those two
     * characters wherever indexOf finds them. A blank voteNum leaves the text plain.
     */
    private fun getRedContent(nick: String?, liveName: String?, voteNum: String?): SpannableString {
        val content = String.format(mContext.getString(R.string.x_vote_for_live), nick, liveName, voteNum)
        val spannableString: SpannableString
        if (!voteNum.isNullOrBlank()) {
            val start = content.indexOf(voteNum!!)
            val end = start + voteNum.length
            spannableString = SpannableString(content)
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.live_red_vote_num)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            spannableString = SpannableString(content)
        }
        return spannableString
    }

    /**
     * Waits for the first global layout so that the title has a real width, then removes itself so
     * it runs only once. If the measured single-line text is at least as wide as the view, tvAfter
     * becomes visible. Otherwise it becomes INVISIBLE, which still keeps its space in the layout.
     */
    private fun setVisibleTitleAfter(tvTitle: TextView, tvAfter: TextView) {
        val vto = tvTitle.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                vto.removeOnGlobalLayoutListener(this)
                //保证获取到宽度
                val tpWidth = tvTitle.width

                //获取单行TextView所有文字占有的宽度
                val textViewLength = tvTitle.paint.measureText(tvTitle.text.toString())
                //当单行的宽度大于或等于TextView最大的宽度时设置可见，否则不可见
                tvAfter.visibility = if (textViewLength >= tpWidth) View.VISIBLE else View.INVISIBLE
            }
        })
    }

    //获取不同类型的icon
    private fun getTypeIcon(type: Int): Int {
        // Types 3, 50 and 51 get their own icons (ic_point12, ic_point11, ic_point11). Types 1, 4,
        // 7 and any unlisted type fall back to ic_point10.
        when (type) {
            1 -> {
                return R.drawable.ic_point10
            }
            7 -> {
                return R.drawable.ic_point10
            }
            3 -> {
                return R.drawable.ic_point12
            }
            50 -> {
                return R.drawable.ic_point11
            }
            51 -> {
                return R.drawable.ic_point11
            }
            4 -> {
                return R.drawable.ic_point10
            }
            else -> return R.drawable.ic_point10
        }
    }

}
