/*
 * Shows the detail page of a points activity whose id arrives in the launching intent, and lets a
 * logged-in user act on it. Each onResume starts ScoreProductDetailAsyncTask, and the button click
 * may start ScoreBuyAsyncTask; both report back through handler into doMessage. The detail
 * response fills the views, stores activityType and videoId, and records the button's type and
 * status as view tags. clickLotteryBtn reads only those tags, so the button does nothing until a
 * detail response has been rendered. A successful buy triggers a fresh detail request so the
 * button and counts are updated.
 */
package cn.ralrator.live.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.view.View

import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.asyncTask.ScoreBuyAsyncTask
import cn.ralrator.live.asyncTask.ScoreProductDetailAsyncTask
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.protocol.to.ScoreProductDetailResponse
import cn.ralrator.live.util.CustomerTagHandler
import cn.ralrator.live.util.DateUtil
import cn.ralrator.live.util.Utils
import cn.ralrator.live.CowboyHandlerKey

import kotlinx.android.synthetic.main.activity_score_product.*

class ScoreProductActivity : BasicActivity(), View.OnClickListener {

    // Set once in onCreate from the intent; stays empty if the extra is absent, and that empty id
    // is then sent with every request.
    private var activityId = ""// 抽奖活动id
    // Only assigned in dealWithProductDetailResponse; showBuySuccessToast reads it, which is
    // reached only after a buy that the tagged button could start only after a detail response.
    private lateinit var activityType: String
    // Taken from the latest detail response and opened by clickLotteryBtn when type "3" has status
    // "2".
    private var videoId: String? = null // 视频id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_score_product)

        activityId = intent?.getStringExtra(CowboyTransDocument.TAG_ACTIVITY_ID) ?: ""

        initView()

    }

    override fun onResume() {
        super.onResume()

        // Refetches on every return to the foreground, for example after the login screen opened
        // by clickLotteryBtn, so the status and button reflect any change made elsewhere.
        asyncTaskProductDetail(activityId)
    }

    override fun finish() {
        super.finish()

        // When CowboySetting.isActive is false, closing this screen also opens MainActivity.
        if (!CowboySetting.isActive) {
            openAct(MainActivity::class.java)
        }
    }

    private fun initView() {
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        initPullHeadScrollView()

        tvProductLottery.setOnClickListener(this)
    }

    private fun initPullHeadScrollView() {
        val maxHeight = Utils.dip2px(56f)
        hzsvScoreProduct.setOnScrollListener { _, post, _, _ ->
            val scale = post / maxHeight
            changeToolbarState(scale < 0.5)
        }
        // Starts in the expanded look before any scroll event arrives.
        changeToolbarState(true)
    }

    private fun changeToolbarState(isExpand:Boolean) {
        toolbar.setBackgroundColor(if (isExpand) Color.TRANSPARENT else Color.WHITE)
        toolbar.setTitleTextColor(if (isExpand) Color.WHITE else Color.BLACK)
        toolbar.setNavigationIcon(if (isExpand) R.drawable.back_light_selector else R.drawable.back_dark_selector)
        toolbarLine.visibility = if (isExpand) View.INVISIBLE else View.VISIBLE
    }

    private fun asyncTaskProductDetail(activityId: String) {
        val scoreProductDetailAsyncTask = ScoreProductDetailAsyncTask(handler, activityId)
        scoreProductDetailAsyncTask.execute()
    }

    private fun asyncTaskScoreBuy(activityId: String) {
        val scoreBuyAsyncTask = ScoreBuyAsyncTask(handler, activityId)
        scoreBuyAsyncTask.execute()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tvProductLottery) {
            clickLotteryBtn()
        }
    }

    override fun doMessage(msg: Message?) {
        when {
            // 4457 carries the detail result and 4464 carries the buy result; any other message is
            // ignored.
            msg?.what == CowboyHandlerKey.KEY_PULL_DOWN -> {
                dealWithProductDetailResponse(msg.data)
            }
            msg?.what == CowboyHandlerKey.KEY_PULL_UP -> {
                dealWithScoreBuyResponse(msg.data)
            }
        }
    }

    private fun dealWithProductDetailResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")

        // Only status "10000" is treated as success; anything else shows the server's statusInfo
        // as a toast.
        if ("10000" == status) {
            val response = bundle.getParcelable<Parcelable>("response") as ScoreProductDetailResponse
            response.productDetail?.let {
                // The last loaded URL is kept as a tag, so the repeated onResume refreshes do not
                // reload an unchanged header image.
                if (it.propagandaImgUrl != ivHeadScoreProduct.getTag(R.string.tag_score_product)) {
                    glidePic(it.propagandaImgUrl, R.drawable.score_head_bg, ivHeadScoreProduct)
                    ivHeadScoreProduct.setTag(R.string.tag_score_product, it.propagandaImgUrl)
                }
                videoId = it.videoId
                tvProductTitle.text = it.propagandaName
                tvProductValue.text = it.integralNum
                tvNumJoin.text = it.joinNum
                activityType = it.activityType ?: ""
                // The raw, nullable activityType is passed here, so a missing type leaves the time
                // line unchanged.
                activityTimerUI(it.activityType, it.startDate, it.endDate, it.openTime)
                tvProductDetailH5.text = Html.fromHtml(it.activityIntroduce ?: "", null, CustomerTagHandler())
                lotteryBtnText(it.activityType, it.operateStatus)
            }
        } else {
            showToast(statusInfo)
        }
    }

    private fun dealWithScoreBuyResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")

        if ("10000" == status) {
            // After a successful buy, reloads the detail so the button moves to its new status
            // before the toast appears.
            asyncTaskProductDetail(activityId)
            showBuySuccessToast()
        } else {
            showToast(statusInfo)
        }
    }

    private fun showBuySuccessToast() {
        // Types "1" to "3" use the exchange text, "4" uses the receive text, and every other type
        // falls back to the lottery text.
        showToast(
                when (activityType) {
                    "1", "2", "3" -> {
                        R.string.score_product_exchange
                    }
                    "4" -> R.string.score_product_receive
                    else -> {
                        R.string.score_product_lottery
                    }
                }
        )
    }

    private fun activityTimerUI(activityType: String?, startDate: String?, endDate: String?, openTime: String?) {
        // Without a type, the previous tvLotteryTime text is left as it is.
        if (TextUtils.isEmpty(activityType)) {
            return
        }
        val lotteryStrFront = getStr(R.string.lottery_open_time)
        var lotteryTimerContent: SpannableString? = null
        // Every type except "5" shows a start-to-end range joined by "-"; type "5" shows only its
        // open time. The prefix and the unit strings are passed along with R.color.content_color.
        if ("5" != activityType) {
            val activityTimeFront = getStr(R.string.activity_time)
            val startTime = DateUtil.switchTimeChinaZero(startDate
                    ?: "")
            val endTime = DateUtil.switchTimeChinaZero(endDate
                    ?: "")
            lotteryTimerContent = Utils.setTextColorByStringStartEnd("$activityTimeFront$startTime-$endTime", R.color.content_color,
                    activityTimeFront,
                    getStr(R.string.year), getStr(R.string.month), getStr(R.string.day), "-")
        } else {
            val openTimeStr = DateUtil.switchTimeChinaThree(openTime ?: "")
            lotteryTimerContent = Utils.setTextColorByStringAll("$lotteryStrFront$openTimeStr", R.color.content_color, lotteryStrFront,
                    getStr(R.string.year), getStr(R.string.month), getStr(R.string.day),
                    getStr(R.string.hour), getStr(R.string.minute), getStr(R.string.second))
        }
        tvLotteryTime.text = lotteryTimerContent
    }

    // 按活动类型和参与状态设置按钮文字、背景色及是否可点击
    private fun lotteryBtnText(activityType: String?, operateStatus: String?) {
        // Disabled first, so a blank type or status returns with the button unclickable.
        tvProductLottery.isEnabled = false
        if (activityType.isNullOrBlank() || operateStatus.isNullOrBlank()) {
            return
        }

        // The tags are what clickLotteryBtn reads, so they must match the text and enabled state
        // set below.
        tvProductLottery.setTag(R.string.tag_activity_type, activityType)
        tvProductLottery.setTag(R.string.tag_activity_status, operateStatus)

        // Holds the text, not a resource id; an unlisted type or status leaves the button with
        // empty text on the gray background.
        var strId: String = ""
        var colorId: Int = R.color.activity_btn_color_gray
        when (activityType) {
            "1", "2" -> {
                tvProductLottery.isEnabled = (operateStatus == "1")
                when (operateStatus) {
                    "0" -> strId = getStr(R.string.activity_no_open)
                    "1" -> {
                        strId = getStr(R.string.activity_exchange)
                        colorId = R.color.button_text_color
                    }
                    "2" -> strId = getStr(R.string.activity_exchange_success)
                    "3" -> strId = getStr(R.string.activity_has_close)
                }
            }
            "4" -> {
                tvProductLottery.isEnabled = (operateStatus == "1")
                when (operateStatus) {
                    "0" -> strId = getStr(R.string.activity_no_open)
                    "1" -> {
                        strId = getStr(R.string.activity_receive)
                        colorId = R.color.button_text_color
                    }
                    "2" -> strId = getStr(R.string.activity_receive_success)
                    "3" -> strId = getStr(R.string.activity_has_close)
                }
            }
            "3" -> {
                // Type "3" is the only type that stays clickable after status "1": status "2"
                // shows the check-now text and opens the video.
                tvProductLottery.isEnabled = (operateStatus == "1" || operateStatus == "2")
                when (operateStatus) {
                    "0" -> strId = getStr(R.string.activity_no_open)
                    "1" -> {
                        strId = getStr(R.string.activity_exchange)
                        colorId = R.color.button_text_color
                    }
                    "2" -> {
                        strId = getStr(R.string.activity_check_now)
                        colorId = R.color.button_text_color
                    }
                    "3" -> strId = getStr(R.string.activity_has_close)
                }
            }
            "5" -> {
                // Type "5" has six statuses; only "1" can be clicked, and the win state "4" is
                // shown in orange while disabled.
                tvProductLottery.isEnabled = (operateStatus == "1")
                when (operateStatus) {
                    "0" -> strId = getStr(R.string.activity_no_open)
                    "1" -> {
                        strId = getStr(R.string.i_want_to_draw)
                        colorId = R.color.button_text_color
                    }
                    "2" -> strId = getStr(R.string.waiting_for_prize)
                    "3" -> strId = getStr(R.string.thanks_for_join)
                    "4" -> {
                        strId = getStr(R.string.congratulations_win)
                        colorId = R.color.activity_btn_color_orange
                    }
                    "5" -> strId = getStr(R.string.activity_has_close)
                }
            }
        }

        tvProductLottery.text = strId
        tvProductLottery.setBackgroundColor(getColorByRes(colorId))
    }

    private fun clickLotteryBtn() {
        if (CowboySetting.IS_LOGIN) {
            // Uses the tags rather than fields, so a click acts on the most recently rendered
            // response.
            val activityType = tvProductLottery.getTag(R.string.tag_activity_type) as String?
            val operateStatus = tvProductLottery.getTag(R.string.tag_activity_status) as String?
            if (activityType.isNullOrBlank() || operateStatus.isNullOrBlank()) {
                return
            }
            when (activityType) {
                // 以下活动类型的按钮点击逻辑相同
                "1", "2", "4", "5" -> {
                    // For these types, only status "1" sends a buy; clicks in other states do
                    // nothing, even though the button is disabled then anyway.
                    if (operateStatus == "1") {
                        asyncTaskScoreBuy(activityId)
                    }
                }
                "3" -> {
                    when (operateStatus) {
                        "2" -> {
                            openVideoDetailAct(videoId)
                        }
                        "1" -> asyncTaskScoreBuy(activityId)
                    }
                }
            }
        } else {
            // A logged-out user is sent to log in, and onResume refreshes the detail when this
            // screen returns.
            openLoginAct()
        }
    }
}
