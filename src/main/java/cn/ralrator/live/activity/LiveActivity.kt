/*
 * Runs the live-room screen. It reads a room id and a starting tab from the intent, then asks for
 * room info on every resume; the reply comes back through the inherited handler into doMessage and
 * dealWithLiveInfo. The first reply with a non-empty tab list builds the fragment pager once.
 * Every reply refreshes the header, follow button, notice banner, activity icon, tags and the
 * welcome dialog. Follow and unfollow clicks start async tasks whose results return as handler
 * messages 4120 and 4119, which feed changeConcernBtnUI, the method that keeps the follow state in
 * the button's tag. Coroutines are tied to mJob, which lives from onCreate to onDestroy.
 */
package cn.ralrator.live.activity

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.content.Intent
import android.graphics.drawable.ColorDrawable

import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.fragment.LiveAskStockFragment
import cn.ralrator.live.activity.fragment.LiveBlogFragment
import cn.ralrator.live.activity.fragment.LiveFragment
import cn.ralrator.live.activity.fragment.LiveTreasureFragment
import cn.ralrator.live.adapter.AlphaProductPagerAdapter
import cn.ralrator.live.asyncTask.CancelCollectionAsyncTask
import cn.ralrator.live.asyncTask.LiveRoomInfoAsyncTask
import cn.ralrator.live.customview.dialog.IndexUpgradeWindow
import cn.ralrator.live.customview.dialog.LiveRoomConcernDialog
import cn.ralrator.live.customview.dialog.RiskDialog
import cn.ralrator.live.db.CowboySharedPreferences
import cn.ralrator.live.live.index.IndexListFragment
import cn.ralrator.live.live.liveBroadcast.LiveBroadListFragment
import cn.ralrator.live.model.LiveNoticeModel
import cn.ralrator.live.model.LiveTabModel
import cn.ralrator.live.protocol.to.LiveRoomInfoResponse
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.quotes.indexPromote.IndexUpgradeAsync
import cn.ralrator.live.share.SharePreferenceConstant
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.statistics.CowboyAgent
import cn.ralrator.live.statistics.QuickLoginRefer
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.Utils

import com.google.gson.Gson

import java.io.IOException
import java.util.Random

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.activity_live.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the listener for its own header views, popup menu rows, intro checkbox, child fragments
 * and dialogs, so all of their callbacks land in the methods below.
 */
class LiveActivity : BasicActivity(), CoroutineScope, View.OnClickListener, CompoundButton.OnCheckedChangeListener, LiveAskStockFragment.liveAskConcernStateChangedListener,
        LiveFragment.LiveConcernStateChangedListener, LiveFragment.OnLiveBroadOpenListener, IndexUpgradeWindow.OnRequestListener, IndexListFragment.OnIndexUpgradeFragmentListener,
        LiveRoomConcernDialog.OnConfirmListener, RiskDialog.OnConfirmListener {
    /**
     * Request code used to start the text-resize screen; onActivityResult reacts only to this code
     * with RESULT_OK.
     */
    private val CODE_SIZE_REQUEST = 1
    /**
     * Starting page index from the "roomTab" extra, clamped in initViewPager to the last tab. For
     * example, "7" with 4 tabs becomes 3.
     */
    private var currentTab = 0
    private lateinit var popMenu: PopupWindow
    /**
     * Snapshot of clLiveMain's constraints, cloned in initView. setViewVisible and
     * setViewVisibleGone edit this snapshot and reapply it, so the clone must happen before either
     * is called.
     */
    private val csApply = ConstraintSet()
    private var roomId = ""
    /**
     * Replaced by each room-info reply that carries notices; always indexed as currentIndexNotice
     * modulo its size.
     */
    private var liveNotices: ArrayList<LiveNoticeModel> = ArrayList()
    private var actModel: LiveNoticeModel? = null
    /**
     * Parallel to maskBackgrounds: one random index picks a matching background and text colour.
     * Both arrays hold 8 entries, so nextInt(8) stays in range.
     */
    private val maskColors = intArrayOf(R.color.color01, R.color.color02, R.color.color03, R.color.color04, R.color.color05, R.color.color06, R.color.color07, R.color.color08)
    private val maskBackgrounds = intArrayOf(R.drawable.color01, R.drawable.color02, R.drawable.color03, R.drawable.color04, R.drawable.color05, R.drawable.color06, R.drawable.color07, R.drawable.color08)
    private val mTabContents = ArrayList<Fragment>()
    private var adapterTab: AlphaProductPagerAdapter? = null
    private val tabTitles = ArrayList<String>()
    /**
     * Fragments keyed by the server's tab type. Filled only by initFragment during the first pager
     * build; the callbacks that cast entry 0 to LiveFragment depend on that having happened.
     */
    private val fragmentMap= HashMap<Int,Fragment>()
    private var mDatas: List<LiveTabModel>? = null
    /**
     * Follow state set only from the room-info reply ("1" == roomCollection). The follow-result
     * handlers use a local variable of the same name instead.
     */
    private var concerned: Boolean = false
    /**
     * Arms the one-time stay dialog in onBackPressed. Set when the welcome dialog shows or when an
     * unfollow reply arrives for a first-in room; cleared by any follow reply and once the stay
     * dialog is shown.
     */
    private var showConcernDialog: Boolean = false
    /**
     * Passed to LiveFragment and IndexListFragment when they are created. Later replies update
     * this field, but fragments that already exist keep the value they were given.
     */
    private var bIndex: String? = "0"
    private var riskManageControl: Boolean = false
    private var shareUrl: String? = null
    private var shareTitle: String? = null
    private var shareContent: String? = null
    private var shareMasterHeader: String? = null
    /**
     * Stays true until a reply with a non-empty tab list builds the pager. The risk hint is also
     * gated on it, so the hint can show again on each resume until the tabs arrive.
     */
    private var isFirst = true
    /**
     * Seconds that must pass after the welcome dialog before a back press shows the stay dialog.
     * Defaults to 30; a reply value of "45" means 45000 ms in onBackPressed.
     */
    private var staySeconds: Long = 30
    private var stayTitle: String? = null
    private var stayContent: String? = null
    private var isFirstIn: String? = "0"
    /**
     * Time in milliseconds when the welcome dialog was shown; onBackPressed measures from here.
     */
    private var firstTime: Long = 0
    /**
     * Advanced on every rotation tick and reset to 0 by setNotices. Used modulo the list size, so after 5 ticks
     * over 3 notices it points at index 2.
     */
    private var currentIndexNotice: Int = 0
    private var isRoomCollection: String? = null
    private lateinit var riskDialog: RiskDialog
    private lateinit var liveRoomConcernDialog: LiveRoomConcernDialog
    /**
     * sequenceId from the latest reply, posted when the user confirms the risk dialog with its box
     * checked.
     */
    var sequence = ""
    private var riskTitle = ""
    private var riskContent = ""
    private lateinit var mJob: Job
    /**
     * Combines mJob with the Main dispatcher, so launch blocks start on the UI thread and are
     * cancelled by mJob.cancel() in onDestroy. mJob is lateinit, so this getter must not be read
     * before onCreate.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main

    /**
     * Reports the risk-dialog confirmation only when checked is true and a sequence id is known.
     * The POST runs on the IO dispatcher inside the activity scope, and its response is not read.
     */
    override fun probationConfirm(checked: Boolean?) {
        launch {
            if (checked == true) {
                if (!TextUtils.isEmpty(sequence)) {
                    withContext(Dispatchers.IO) {
                        val params = hashMapOf<String, String>()
                        params["sequence"] = sequence
                        try {
                            PostRequestInterface.getInstance("https://m.stockroom.example/")
                                .riskTipsSave(params).execute()
                        } catch (e: IOException) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Called with 1 from the welcome dialog and 2 from the stay dialog, matching the values passed
     * to setWindowData. It starts a follow request whose result arrives as message 4120; the type
     * only decides which statistics event is sent.
     */
    override fun probationConfirm(dialogType: Int) {
        AsyncUtils.asyncLiveConcern(handler, roomId)
        if(dialogType==1){
            UmengStatistics(cn.ralrator.live.statistics.ClickEnum.live_dialog_guide_add_concern)
        }else{
            UmengStatistics(cn.ralrator.live.statistics.ClickEnum.live_dialog_leave_add_concern)
        }
    }

    /**
     * Updates the header button first, then forwards the new state to the LiveFragment in
     * fragmentMap[0]; this requires the pager to have been built.
     */
    override fun onLiveAskConcernStateChanged(concerned: Boolean) {
        changeConcernBtnUI(concerned)
        (fragmentMap[0] as LiveFragment).notifyBecauseLiveConcernStateChanged(concerned)
    }

    override fun onLiveConcernStateChanged(concerned: Boolean) {
        changeConcernBtnUI(concerned)
        (fragmentMap[0] as LiveFragment).notifyBecauseLiveConcernStateChanged(concerned)
    }

    /**
     * Keeps the broadcast URL in the entry view's tag. A blank URL, or an entry that is already
     * visible, returns without changes; the entry's click handler opens the broadcast by roomId.
     */
    override fun onLiveBroadOpen(liveBroadOpen: Boolean, liveUrl: String?) {
        if (liveBroadOpen) {
            if (liveUrl.isNullOrBlank() || clLiveBroadEnter.visibility == View.VISIBLE) return
            clLiveBroadEnter.visibility = View.VISIBLE
            clLiveBroadEnter.tag = liveUrl
        } else {
            clLiveBroadEnter.visibility = View.INVISIBLE
        }
    }

    /**
     * Only the room-name checkbox is handled: it shows or hides the intro panel.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView!!.id) {
            R.id.cbLiveName -> {
                clLiveIntroduce.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
                UmengStatistics(ClickEnum.live_room_brief)
            }
        }
    }

    /**
     * Single click dispatcher for header views, the notice banner and popup rows. Every popup-row
     * branch calls setPopupWindow first; because that method toggles, the call dismisses the open
     * menu.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.clLiveInfo -> {
                cbLiveName.isChecked = !cbLiveName.isChecked
                CowboyAgent.eventClick("LiveActivity-roomInfo", null, null, null, null)
            }
            R.id.tvLiveConcern -> {
                if (!CowboySetting.IS_LOGIN) {
                    openLoginActWithRefer(QuickLoginRefer.LIVE_CONCERN)
                    CowboyAgent.eventClick("LiveActivity-attention", null, null, null, null)
                    return
                }
                // The tag is set only by changeConcernBtnUI. Until a room-info reply has been
                // applied, or while the button is GONE, the tag is null and clicks do nothing.
                if (tvLiveConcern.tag == null) return
                val concerned = tvLiveConcern.tag as Boolean
                if (concerned) {
                    asyncConcernLiveCancel()
                } else {
                    AsyncUtils.asyncLiveConcern(handler, roomId)
                }
                UmengStatistics(if (concerned) ClickEnum.live_room_live_concern_cancel else ClickEnum.live_room_live_concern)
                // The button stays disabled until message 4120 or 4119 re-enables it, so a second
                // request cannot start while one is pending.
                tvLiveConcern?.isEnabled = false
                CowboyAgent.eventClick("LiveActivity-attention", null, null, null, null)
            }
            R.id.ivLiveMenu -> {
                if (cbLiveName.isChecked) {
                    cbLiveName.isChecked = false
                }
                setPopupWindow()
                UmengStatistics(ClickEnum.live_menu)
            }
            R.id.clLiveIntroduce -> {
                cbLiveName.isChecked = false
            }
            R.id.ivNoticeClose -> {
                // This global flag makes setNotices keep the banner hidden on later refreshes;
                // removing message 4738 stops the rotation loop.
                CowboySetting.isLiveRoomNoticeOpen = false
                handler.removeMessages(CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH)
                setViewVisibleGone(R.id.rlNoticeLive, false)
            }
            R.id.tsNoticeLive -> {
                if (liveNotices.size <= 0) return
                // Uses the same modulo index as the rotation tick, so the click opens the notice
                // currently on screen.
                val model = liveNotices[(currentIndexNotice % liveNotices.size)]
                startDesignatedActivity(model)
                CowboyAgent.eventClick("LiveActivity-notice", Gson().toJson(model.redirectInfo), null, null, null)
            }
            R.id.ivLiveAct -> {
                startDesignatedActivity(actModel)
                UmengStatistics(ClickEnum.live_room_activity)
                CowboyAgent.eventClick("LiveActivity-activity", Gson().toJson(actModel?.redirectInfo), null, null, null)
            }
            R.id.clLiveBroadEnter -> {
                JumpEnum.goLiveBroadcastAct(roomId, true, null)
                UmengStatistics(ClickEnum.live_live_broadcast)
                CowboyAgent.eventClick("LiveActivity-liveVideo", null, null, null, null)
            }
            R.id.riskTipsView -> {
                setPopupWindow()
                // A new dialog is built on each click, filled with the title and content from the
                // latest reply (empty before any reply).
                riskDialog = RiskDialog(this, this)
                riskDialog.setWindowData(riskTitle, riskContent, null)
                riskDialog.showWindow(clLiveMain)
            }
            R.id.message_layout -> {
                setPopupWindow()
                clickMenuMessage()
                UmengStatistics(ClickEnum.live_menu_send_message)
                CowboyAgent.eventClick("LiveActivity-sendPrivateLetter", null, null, null, null)
            }
            R.id.tip_breif_layout -> {
                setPopupWindow()
                openH5Act("https://m.stockroom.example/roomIntroduction/" + roomId, false)
                UmengStatistics(ClickEnum.live_menu_introduction)
                CowboyAgent.eventClick("LiveActivity-roomDes", null, null, null, null)
            }
            R.id.share_layout -> {
                setPopupWindow()
                clickMenuLiveShare()
                UmengStatistics(ClickEnum.live_menu_share_live)
                CowboyAgent.eventClick("LiveActivity-roomShare", null, null, null, null)
            }
            R.id.resize_text_layout -> {
                setPopupWindow()
                val intent = Intent(this@LiveActivity, ReSizeTextActivity::class.java)
                // The result is handled in onActivityResult, which notifies only the visible page.
                startActivityForResult(intent, CODE_SIZE_REQUEST)
                UmengStatistics(ClickEnum.live_menu_resize)
                CowboyAgent.eventClick("LiveActivity-fontResize", null, null, null, null)
            }
            R.id.customer_layout -> {
                setPopupWindow()
                JumpEnum.goCompanyContactAct()
                UmengStatistics(ClickEnum.live_menu_phone_service)
                CowboyAgent.eventClick("LiveActivity-servicePhone", null, null, null, null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live)
        // The job must exist before anything calls launch; the pager is not built here but on the
        // first room-info reply.
        mJob = Job()
        isFirst = true
        getIntentData()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Fetches room info on every resume, so returning to the screen refreshes the follow
        // count, notices, dialogs and the follow button.
        asyncLiveInfo(roomId)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only stores the intent for later getIntent reads; roomId and currentTab were read in
        // onCreate and are not read again here.
        setIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending coroutines and the notice loop, which would otherwise keep re-posting
        // itself every 3 s.
        mJob.cancel()
        handler.removeMessages(CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH)
    }

    private fun getIntentData() {
        roomId = intent.getStringExtra("roomId")
        val tabString = intent.getStringExtra("roomTab")
        // A missing or empty "roomTab" gives page 0; "2" gives 2.
        currentTab = if (TextUtils.isEmpty(tabString)) 0 else tabString.toInt()
    }

    /**
     * Wires listeners and one-time helpers. The constraint clone must come before any visibility
     * change made through csApply, and the switcher factory must be set before setNotices calls
     * setText.
     */
    private fun initView() {
        indexUpgradeWindow = IndexUpgradeWindow(this, false, this)
        csApply.clone(clLiveMain)
        riskDialog = RiskDialog(this, this)
        ivLiveBack.setOnClickListener { onBackPressed() }
        cbLiveName.setOnCheckedChangeListener(this)
        clLiveInfo.setOnClickListener(this)
        clLiveIntroduce.setOnClickListener(this)
        tvLiveConcern.setOnClickListener(this)
        ivLiveMenu.setOnClickListener(this)
        initMaskBackgroundAndTextColor()
        initPopupMenu()
        tsNoticeLive.setFactory { createTextViewNotice() }
        tsNoticeLive.setOnClickListener(this)
        ivNoticeClose.setOnClickListener(this)
        ivLiveAct.setOnClickListener(this)
        clLiveBroadEnter.setOnClickListener(this)
    }

    /**
     * Keys match LiveTabModel.type. Each call builds new instances, and initViewPager picks from
     * them by type.
     */
    private fun initFragment() {
       fragmentMap[0] = LiveFragment.newInstance(roomId, bIndex, riskManageControl)
       fragmentMap[1] = LiveAskStockFragment.newInstance(roomId, isRoomCollection)
       fragmentMap[2] = LiveBlogFragment.newInstance(roomId)
       fragmentMap[3] = LiveTreasureFragment.newInstance(roomId)
       fragmentMap[4] = IndexListFragment.newInstance(roomId, bIndex)
       fragmentMap[5] = LiveBroadListFragment.newInstance(roomId,true)
    }

    /**
     * Builds each child of the notice switcher as a single-line, end-ellipsized, vertically
     * centred text view.
     */
    private fun createTextViewNotice(): TextView {
        val textView = TextView(this)
        textView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        textView.setSingleLine()
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setTextColor(getColorByRes(R.color.live_scroll_notice_text))
        textView.gravity = Gravity.CENTER_VERTICAL
        return textView
    }

    /**
     * The two tag chips pick their styles independently, so both may get the same colour.
     */
    private fun initMaskBackgroundAndTextColor() {
        val random = Random()
        val maskOne = random.nextInt(8)
        val maskTwo = random.nextInt(8)
        tvMaskOne.setBackgroundResource(maskBackgrounds[maskOne])
        tvMaskOne.setTextColor(getColorByRes(maskColors[maskOne]))

        tvMaskTwo.setBackgroundResource(maskBackgrounds[maskTwo])
        tvMaskTwo.setTextColor(getColorByRes(maskColors[maskTwo]))
    }

    private fun initPopupMenu() {
        val popupView = layoutInflater.inflate(R.layout.main_top_right_dialog, null)
        popupView.findViewById<View>(R.id.riskTipsView).setOnClickListener(this)
        popupView.findViewById<View>(R.id.tip_breif_layout).setOnClickListener(this)
        popupView.findViewById<View>(R.id.share_layout).setOnClickListener(this)
        popupView.findViewById<View>(R.id.resize_text_layout).setOnClickListener(this)
        popupView.findViewById<View>(R.id.customer_layout).setOnClickListener(this)
        popupView.findViewById<View>(R.id.message_layout).setOnClickListener(this)

        // Width is getPx(156) with wrap-content height. Focusable plus outside-touchable lets a
        // tap outside close the menu.
        popMenu = PopupWindow(popupView, getPx(156), LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popMenu.setBackgroundDrawable(ColorDrawable(getColorByRes(R.color.menu_item_color)))
        popMenu.isOutsideTouchable = true
        popMenu.animationStyle = R.style.LiveRoomPopWindowAnimation
    }

    /**
     * Toggles the menu: dismisses it if showing, otherwise anchors it at the top end of
     * clLiveMain, offset by getPx(16) and getPx(72).
     */
    private fun setPopupWindow() {
        if (popMenu.isShowing) {
            popMenu.dismiss()
        } else {
            popMenu.showAtLocation(clLiveMain, Gravity.TOP or Gravity.END, getPx(16), getPx(72))
        }
    }

    /**
     * Receives the async-task replies and the notice timer, all posted to the inherited handler.
     */
    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            CowboyHandlerKey.LIVE_ROOM_INFO_HANDLER_KEY -> {
                val bundle = msg.data
                dealWithLiveInfo(bundle)
            }
            CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_ADD_HANDLER_KEY -> {
                // Re-enables the follow button that onClick disabled before the request.
                tvLiveConcern?.isEnabled = true
                val bundle = msg.data
                dealWithConcernLive(bundle)
            }
            CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_DELETE_HANDLER_KEY -> {
                tvLiveConcern?.isEnabled = true
                val bundle = msg.data
                dealWithConcernLiveCancel(bundle)
            }
            CowboyHandlerKey.HANDLER_STOCK_INDEX_UPGRADE -> {
                val bundle = msg.data
                val status = bundle?.getString("status")
                val statusInfo = bundle?.getString("statusInfo")
                // Only status "10000" closes the upgrade window; any other status shows statusInfo
                // as a toast.
                if ("10000" == status) {
                    indexUpgradeWindow?.dismissWindow()
                } else {
                    showToast(statusInfo)
                }
            }
            CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH -> {
                // An empty list ends the loop because nothing is re-posted.
                if (liveNotices.size <= 0) return

                // Advances before showing because setNotices already displayed index 0. With 3
                // notices the banner cycles 1, 2, 0, and so on, every 3000 ms; after a refresh the
                // counter starts again from 0.
                currentIndexNotice++
                val model = liveNotices[(currentIndexNotice % liveNotices.size)]
                tsNoticeLive.setText(model.liveNoticeTitle)
                handler.sendEmptyMessageDelayed(CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH, 3000)
            }
            else -> {
            }
        }
    }

    /**
     * Passes the share fields from the latest reply; before any reply they are null.
     */
    private fun clickMenuLiveShare() {
        val intent = Intent(this, MyShareActivity::class.java)
        intent.putExtra("shareUrl", shareUrl)
        intent.putExtra("share_type", SharePreferenceConstant.SHARE_CONTENT_TYPE_LIVE_ROOM)
        intent.putExtra("shareTitle", shareTitle)
        intent.putExtra("shareContent", shareContent)
        intent.putExtra("share_img_url", shareMasterHeader)
        intent.putExtra("roomId", roomId)
        startActivity(intent)
    }

    private fun clickMenuMessage() {
        // Logged-out users go to login with the menu-message referrer instead of the message
        // screen.
        if (CowboySetting.IS_LOGIN) {
            val intent = Intent(this@LiveActivity, MessageDetailActivity::class.java)
            intent.putExtra("roomId", roomId)
            startActivity(intent)
        } else {
            openLoginActWithRefer(QuickLoginRefer.LIVE_MENU_MESSAGE)
        }
    }

    private fun asyncLiveInfo(roomId: String) {
        // The reply arrives in doMessage under LIVE_ROOM_INFO_HANDLER_KEY.
        LiveRoomInfoAsyncTask(handler, roomId).execute()
    }

    /**
     * Animates a visibility change through the cloned constraint set. Hidden views here keep their
     * space (INVISIBLE); setViewVisibleGone collapses them (GONE).
     */
    private fun setViewVisible(viewId: Int, visible: Boolean) {
        TransitionManager.beginDelayedTransition(clLiveMain)
        csApply.setVisibility(viewId, if (visible) View.VISIBLE else View.INVISIBLE)
        csApply.applyTo(clLiveMain)
    }

    private fun setViewVisibleGone(viewId: Int, visible: Boolean) {
        TransitionManager.beginDelayedTransition(clLiveMain)
        csApply.setVisibility(viewId, if (visible) View.VISIBLE else View.GONE)
        csApply.applyTo(clLiveMain)
    }

    /**
     * Applies a reply only when status is "1200" and it carries a LiveRoomInfoResponse; otherwise
     * statusInfo is shown as a toast.
     */
    private fun dealWithLiveInfo(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("1200" == status) {
            val response = bundle.getParcelable("response") as? LiveRoomInfoResponse
            if (response != null) {
                riskManageControl = response.isShowGift
                bIndex = response.bIndex
                mDatas = response.tabBar
                sequence = response.sequenceId ?: ""
                // Room type 3 hides the follow button, which also makes changeConcernBtnUI return
                // early and leaves the tag null.
                if (response.roomType != 3) {
                    tvLiveConcern.visibility = View.VISIBLE
                    csApply.setVisibility(R.id.tvLiveConcern, View.VISIBLE)
                } else {
                    tvLiveConcern.visibility = View.GONE
                    csApply.setVisibility(R.id.tvLiveConcern, View.GONE)
                }
                riskTitle = response.riskPromptTitle ?: ""
                riskContent = response.riskPromptContent ?: ""
                if (isFirst) {
                    if (response.showRiskHint == 1) {
                        riskDialog = RiskDialog(this, this)
                        riskDialog.setWindowData(riskTitle, riskContent, null)
                        riskDialog.showWindow(clLiveMain)
                    }
                }
                // Builds the tabs once. initViewPager clears and refills tabTitles, so the titles
                // added in this loop are replaced there.
                if (isFirst && !Utils.isListEmpty(mDatas)) {
                    tabLayoutLive.visibility = View.VISIBLE
                    for (index in 0 until mDatas!!.size) {
                        tabTitles.add(index, mDatas!![index].name)
                    }
                    initViewPager(vpTabLive)
                    tabLayoutLive.setupWithViewPager(vpTabLive)
                    // Sets the tab indicator with the shared setIndicator helper, passing zeros
                    // for its two numeric arguments.
                    setIndicator(tabLayoutLive, 0, 0)
                    isFirst = false
                }
                tvNameLive.text = response.master
                tvConcernNumLive.text = getStrFormat(R.string.x_people_follow, response.followCount)
                isRoomCollection = response.roomCollection
                concerned = "1" == response.roomCollection
                changeConcernBtnUI(concerned)
                // A null notice list keeps the previous notices and leaves the banner as it was.
                if (null != response.liveNotice) {
                    liveNotices = response.liveNotice
                    setNotices()
                }
                actModel = response.liveActivity
                setActivityIcon()
                glidePic(response.headImg, R.drawable.avatar, civAvatarLive)
                setLiveTwoMask(response.liveTag)
                tvLiveIntroduce.text = response.liveIntroduceBref
                if (fragmentMap[0] is LiveFragment) {
                    val fragment = fragmentMap[0] as LiveFragment
                    if(!response.giftAddress.isNullOrBlank()){
                        // The room id is appended as a query parameter: an address A becomes
                        // "A?roomId=R".
                        fragment.giftAddress = "${response.giftAddress}?roomId=$roomId"
                    }
                    fragment.resetUserRiskInfo(response.level, response.userInfoStatus,response.productType)
                }
                shareUrl = response.liveRoomUrl
                shareTitle = response.master
                shareContent = response.personnalIntroduction
                shareMasterHeader = response.headImg
                isFirstIn = response.isFirstIn

                // Shows the welcome dialog to a first-time visitor who does not follow the room,
                // and arms the stay dialog with its start time. A blank staySeconds gives 30; "60"
                // gives 60.
                if ("1" == isFirstIn&&!concerned) {
                    liveRoomConcernDialog = LiveRoomConcernDialog(this, this)
                    liveRoomConcernDialog.setWindowData(response.welcomeTitle, response.welcomeContent, response.headImg,1)
                    liveRoomConcernDialog.showWindow(clLiveMain)
                    firstTime = System.currentTimeMillis()
                    showConcernDialog = true
                    staySeconds = if (TextUtils.isEmpty(response.staySeconds)) {
                        30
                    } else {
                        response.staySeconds!!.toLong()
                    }
                    stayTitle = response.stayTitle
                    stayContent = response.stayContent
                }
            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * Shows the banner only when there are notices and the user has not closed it. More than one
     * notice starts the 3-second rotation; a single notice stays static.
     */
    private fun setNotices() {
        val isOpen = liveNotices.size > 0 && CowboySetting.isLiveRoomNoticeOpen
        setViewVisibleGone(R.id.rlNoticeLive, isOpen)
        if (isOpen) {
            currentIndexNotice = 0
            if (liveNotices.size > 1) {
                val model = liveNotices[0]
                tsNoticeLive.setText(model.liveNoticeTitle)
                // 每次刷新直播间信息都会走到这里 先移除旧的轮播消息
                handler.removeMessages(CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH)
                // Removing any queued tick first keeps repeated refreshes from running two loops
                // at once.
                handler.sendEmptyMessageDelayed(CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH, 3000)
            } else {
                val model = liveNotices[0]
                tsNoticeLive.setText(model.liveNoticeTitle)
            }
        }
    }

    private fun setActivityIcon() {
        // Hides the icon when there is no activity or its image URL is blank.
        if (actModel == null || actModel?.liveActivityImgUrl.isNullOrBlank()) {
            setViewVisible(R.id.ivLiveAct, false)
        } else {
            setViewVisible(R.id.ivLiveAct, true)
            glidePicNoHolder(actModel?.liveActivityImgUrl, ivLiveAct)
        }
    }

    /**
     * Splits the tag string on "|": "A" shows one chip, "A|B" shows both, "A|" shows the second
     * chip with empty text, and three or more parts hide both chips.
     */
    private fun setLiveTwoMask(tags: String?) {
        if (tags.isNullOrBlank()) {
            tvMaskOne.visibility = View.GONE
            tvMaskTwo.visibility = View.GONE
        } else {
            val split = tags.split("|")
            when (split.size) {
                1 -> {
                    tvMaskOne.visibility = View.VISIBLE
                    tvMaskOne.text = split[0]
                    tvMaskTwo.visibility = View.GONE
                }
                2 -> {
                    tvMaskOne.visibility = View.VISIBLE
                    tvMaskOne.text = split[0]
                    tvMaskTwo.visibility = View.VISIBLE
                    tvMaskTwo.text = split[1]
                }
                else -> {
                    tvMaskOne.visibility = View.GONE
                    tvMaskTwo.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds pages in server order. Type 5 is always skipped, and a type with no fragment in
     * fragmentMap gets a title but no page. The offscreen limit is the full tab count, so every
     * page stays loaded.
     */
    private fun initViewPager(viewPager: ViewPager) {
        tabTitles.clear()
        mTabContents.clear()
        initFragment()
        for (index in 0 until mDatas!!.size) {
            val tab = mDatas!![index]
            if (tab.type == 5) continue
            tabTitles.add(tab.name)
            val fragment= fragmentMap[tab.type]
            if(fragment!=null) mTabContents.add(fragment)
        }
        vpTabLive.offscreenPageLimit = mDatas!!.size
        adapterTab = AlphaProductPagerAdapter(supportFragmentManager, mTabContents, tabTitles)
        viewPager.adapter = adapterTab
        adapterTab?.notifyDataSetChanged()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // Reads the adapter's item at the current page and sends the click event that matches
            // its fragment class.
            override fun onPageSelected(position: Int) {
                val item = adapterTab?.getItem(vpTabLive.currentItem)
                when {
                    item is LiveFragment -> {
                        CowboyAgent.eventClick("LiveActivity-live", null, null, null, null)
                    }
                    item is LiveAskStockFragment -> {
                        CowboyAgent.eventClick("LiveActivity-askStock", null, null, null, null)
                    }
                    item is IndexListFragment -> {
                        UmengStatistics(ClickEnum.liveIndexTab)
                        CowboyAgent.eventClick("LiveActivity-index", null, null, null, null)
                    }
                    item is LiveBroadListFragment -> {
                        UmengStatistics(ClickEnum.live_room_video_tab)
                        CowboyAgent.eventClick("LiveActivity-broadcast", null, null, null, null)
                    }
                    item is LiveBlogFragment -> {
                        CowboyAgent.eventClick("LiveActivity-article", null, null, null, null)
                    }
                    item is LiveTreasureFragment -> {
                        CowboyAgent.eventClick("LiveActivity-databank", null, null, null, null)
                    }
                }
            }
        })
        // A starting tab past the end is clamped to the last index.
        if (currentTab > tabTitles.size - 1) currentTab = tabTitles.size - 1
        vpTabLive.currentItem = currentTab
    }

    /**
     * Order of checks: a back press first collapses an expanded intro, then may show the stay
     * dialog once. For example, with staySeconds 30, back after 20 s leaves the screen, while back
     * after 40 s shows the dialog and stays.
     */
    override fun onBackPressed() {
        //如果简介展开了 先收起
        if (cbLiveName.isChecked) {
            cbLiveName.isChecked = false
            return
        }
        if (showConcernDialog&&!concerned) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - firstTime > staySeconds * 1000) {
                // The stay dialog shows the logged-in user's avatar from preferences, not the
                // host's.
                val headerRes = CowboySharedPreferences.getInstance(this).getString("login_user_head_img")
                liveRoomConcernDialog = LiveRoomConcernDialog(this, this)
                liveRoomConcernDialog.setWindowData(stayTitle, stayContent, headerRes,2)
                //只跳一次 先置状态
                showConcernDialog=false
                liveRoomConcernDialog.showWindow(clLiveMain)
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Created in initView; the fragment callback below opens it.
     */
    private var indexUpgradeWindow: IndexUpgradeWindow? = null
    override fun OnIndexUpgradeFragment() {
        // Opens the upgrade window as a dropdown anchored to the bottom toolbar view.
        indexUpgradeWindow?.showDropDown(vl_live_toolbar_btm)
    }
    override fun onRequest() {
        // Triggered by the upgrade window; the result arrives as HANDLER_STOCK_INDEX_UPGRADE.
        IndexUpgradeAsync(handler).execute()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((resultCode == RESULT_OK) && requestCode == CODE_SIZE_REQUEST) {
            // Only the visible page is told about the size change. Pages of other types, including
            // LiveBroadListFragment, are not matched here.
            val item = adapterTab?.getItem(vpTabLive.currentItem)
            when {
                item is LiveFragment -> {
                    item.notifyBecauseSizeChanged()
                }
                item is LiveAskStockFragment -> {
                    item.notifyBecauseSizeChanged()
                }
                item is LiveBlogFragment -> {
                    item.notifyBecauseSizeChanged()
                }
                item is LiveTreasureFragment -> {
                    item.notifyBecauseSizeChanged()
                }
                item is IndexListFragment -> {
                    item.notifyBecauseSizeChanged()
                }
            }
        }
    }

    private fun asyncConcernLiveCancel() {
        // The result arrives as message 4119 and is handled by dealWithConcernLiveCancel.
        CancelCollectionAsyncTask(handler, roomId).execute()
    }

    private fun dealWithConcernLive(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        showToast(statusInfo)
        // Status "1200" marks the room as followed; any other status draws the not-followed state.
        // The stay dialog is disarmed either way.
        val concerned = "1200" == status
        val item = adapterTab?.getItem(vpTabLive.currentItem)
        showConcernDialog=false
        changeConcernBtnUI(concerned)
    }

    private fun dealWithConcernLiveCancel(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        showToast(statusInfo)
        // A successful cancel ("1200") draws the not-followed state; a failure keeps the followed
        // state. For first-in rooms the stay dialog is re-armed, with the timer still measured
        // from the welcome dialog.
        val concerned = "1200" != status
        if ("1" == isFirstIn){
            showConcernDialog=true
        }
        changeConcernBtnUI(concerned)
    }

    /**
     * The tag records the state on screen and is what onClick reads. The button is redrawn only
     * when the state changes, and nothing happens while the button is GONE.
     */
    private fun changeConcernBtnUI(concern: Boolean) {
        if (tvLiveConcern.visibility==View.GONE) return
        if (tvLiveConcern.tag == null || tvLiveConcern.tag != concern) {
            tvLiveConcern.tag = concern
            if (concern) {
                tvLiveConcern.text = getStr(R.string.concerned)
                tvLiveConcern.setBackgroundResource(R.drawable.shape_live_concern_yes)
                tvLiveConcern.setTextColor(getColorByRes(R.color.abstract_color))
            } else {
                tvLiveConcern.text = getStr(R.string.add_concern)
                tvLiveConcern.setBackgroundResource(R.drawable.selector_concern_live_room_btn)
                tvLiveConcern.setTextColor(getColorByRes(R.color.white))
            }
        }
    }
}
