/*
 * Shows one live room's feed of posts in a scrolling list. The first page, newer posts (on
 * pull-down or timer) and older posts (on load-more) are each fetched by a background task. Each
 * task replies with a handler message that doMessage routes by its what code to a dealWith method.
 * That method checks the status string, updates the adapter, the refresh layout and the
 * empty-state view, and tells the host activity whether a live broadcast is open. The host context
 * must implement both listener interfaces declared here, and public methods and a field let
 * concern state, risk data and the gift address be set from outside. Polling runs only while the
 * fragment is shown, and gift-pack offers in a feed reply open popups that later show the claim
 * result.
 */
package cn.ralrator.live.activity.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.welravio.library.picture.activity.ImagePreviewActivity
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.DataBankWebViewActivity
import cn.ralrator.live.activity.LiveRoomChatActivity
import cn.ralrator.live.activity.LiveServiceSectionActivity
import cn.ralrator.live.activity.PayInfoActivity
import cn.ralrator.live.adapter.LiveLiveAdapter
import cn.ralrator.live.asyncTask.GrabRedEnvelopeAsyncTask
import cn.ralrator.live.asyncTask.LivingAsyncTask
import cn.ralrator.live.asyncTask.LowRiskAsyncTask
import cn.ralrator.live.asyncTask.OpenGiftPackAsyncTask
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.dialog.RiskWindow
import cn.ralrator.live.db.CowboySharedPreferences
import cn.ralrator.live.model.LiveGiftPack
import cn.ralrator.live.model.LiveRoomListItem
import cn.ralrator.live.protocol.to.GiftPackResponse
import cn.ralrator.live.protocol.to.GrabRedEnvelopeResponse
import cn.ralrator.live.protocol.to.LiveRoomResponse
import cn.ralrator.live.protocol.to.LowRiskResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.statistics.CowboyAgent
import cn.ralrator.live.statistics.QuickLoginRefer
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.MobileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.fragment_live.*
import me.grantland.widget.AutofitTextView

/**
 * 直播主界面
 */
class LiveFragment : BaseFragment(), View.OnClickListener {

    /**
     * Argument keys shared by newInstance and onCreate, and the action type that picks which gift
     * popup is used.
     */
    companion object {
        private const val TAG = "LiveFragment"

        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"

        /**
         * Compared with LiveGiftPack.actionType in dealWithGiftPack and dealWithGiftPackOpen: a
         * match uses the image popup from createGiftPackDialog, anything else uses the text popup
         * from createGiftPackOpenDialog.
         */
        private const val COW_ACTIVITY = "111"

        /**
         * Packs the room id, a flag string and the risk-control switch into arguments, so onCreate
         * can read them back after the fragment is recreated.
         */
        fun newInstance(roomId: String?, param2: String?, riskManageControl: Boolean): LiveFragment {
            val fragment = LiveFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, roomId)
            args.putString(ARG_PARAM2, param2)
            args.putBoolean(ARG_PARAM3, riskManageControl)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays empty when no room id is passed; asyncLive then never sends a request, so the list
     * stays empty.
     */
    private var roomId: String? = ""

    /**
     * The host context must implement this; every successful feed reply reports the room's
     * broadcast state and player url through it.
     */
    interface OnLiveBroadOpenListener {
        fun onLiveBroadOpen(liveBroadOpen: Boolean, liveUrl: String?)
    }

    /**
     * The host context must implement this; it is called only after a concern request succeeds in
     * dealWithConcernLive.
     */
    interface LiveConcernStateChangedListener {
        fun onLiveConcernStateChanged(concerned: Boolean)
    }

    /**
     * Last seen CowboySetting.VALID_ID. loadOnResume compares it with the current value to notice
     * that the id has changed since the fragment last looked.
     */
    private var cookie: String? = null
    /**
     * Non-null only while polling is active; cancelScheduleLive resets it to null so
     * createScheduleLive can build a new Timer, because a cancelled Timer cannot be scheduled
     * again.
     */
    private var liveTimer: Timer? = null
    /**
     * True only when the second argument is exactly "1"; it is handed to the adapter at
     * construction.
     */
    private var bIndex = false
    /**
     * Mirrors the last setUserVisibleHint value and stops loadOnResume from restarting polling for
     * a hidden fragment.
     */
    private var isFragmentShow = false
    private lateinit var adapterLive: LiveLiveAdapter
    private lateinit var mLiveConcernStateChangedListener: LiveConcernStateChangedListener
    private lateinit var mOnLiveBroadOpenListener: OnLiveBroadOpenListener

    /**
     * Read by clickGiftBtn and set from outside; the gift button does nothing for a logged-in user
     * until this is non-blank.
     */
    var giftAddress: String? = null
    private var userInfoStatus: String? = null
    private var level: String? = null
    private var productType: String? = null
    /**
     * Decides in initEvent whether the gift button and its divider are shown at all.
     */
    private var riskManageControl = false
    /**
     * Room master name and header image taken from the first feed reply in dealWithEnter and
     * passed on by clickChatBtn; they stay empty strings until that reply arrives.
     */
    private var master = ""

    private lateinit var tvUserName: TextView
    private lateinit var ivReceiveState: ImageView
    private lateinit var atvTwo: AutofitTextView
    private lateinit var atvThree: AutofitTextView
    private lateinit var eggIcon: ImageView
    private lateinit var atvLineOne: AutofitTextView
    private lateinit var atvLineTwo: AutofitTextView
    private lateinit var atvLineThree: AutofitTextView
    private lateinit var dialogGoldEgg: Dialog
    private lateinit var dialogRedEnvelope: Dialog

    //创建直播接口中的礼包弹窗
    private var popGiftPack: PopupWindow? = null
    /**
     * Views inside the image gift popup, looked up once in createGiftPackDialog and refilled by
     * each showGiftPack call.
     */
    private var popGiftImg: ImageView? = null
    private var confirmBtn: Button? = null
    private var atvLives: AutofitTextView? = null
    //创建领取直播接口中的礼包弹窗
    private var popGiftPackOpen: PopupWindow? = null
    private var openBtn: Button? = null
    private var firstView: TextView? = null
    private var secondView: TextView? = null
    /**
     * Loaded lazily by dealWithGiftPack the first time a gift pack needs its once-only check.
     */
    private var preferences: CowboySharedPreferences? = null
    private var headImg = ""
    /**
     * The overall result is to restart polling on each resume while shown, after pushing a concern
     * refresh when the cached id no longer matches the current one.
     */
    override fun loadOnResume() {
        super.loadOnResume()
        if (!isFragmentShow) {
            return
        }
        // Example: cookie was null at creation and a non-empty VALID_ID now exists, so the cookie
        // is updated and the adapter is marked as concerned.
        if (!TextUtils.isEmpty(CowboySetting.VALID_ID) && CowboySetting.VALID_ID != cookie) {
            cookie = CowboySetting.VALID_ID
            notifyBecauseLiveConcernStateChanged(true)
        }
        createScheduleLive()
    }

    /**
     * Becoming visible fetches newer posts at once and starts polling; becoming hidden stops
     * polling, so a hidden page sends no timer requests.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isFragmentShow = isVisibleToUser
        if (isVisibleToUser) {
            asyncLivePullDown()
            createScheduleLive()
        } else {
            cancelScheduleLive()
        }
    }

    /**
     * The adapter is built here, before any view exists, so the first feed request can start right
     * away and its reply has a list to fill.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            roomId = requireArguments().getString(ARG_PARAM1)
            bIndex = requireArguments().getString(ARG_PARAM2) == "1"
            riskManageControl = requireArguments().getBoolean(ARG_PARAM3)
        }
        cookie = CowboySetting.VALID_ID
        adapterLive = LiveLiveAdapter(requestManager, ArrayList(), bIndex)
        // The adapter is still empty here, so this sends a request with neither cursor, which is
        // the initial page load.
        asyncLivePullDown()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live, container, false)
    }

    override fun onPause() {
        super.onPause()
        cancelScheduleLive()
    }

    /**
     * Both casts must succeed; if either fails the error is rethrown as ClassCastException naming
     * the two interfaces.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mLiveConcernStateChangedListener = context as LiveConcernStateChangedListener
            mOnLiveBroadOpenListener = context as OnLiveBroadOpenListener
        } catch (e: Exception) {
            throw ClassCastException("LiveActivity must implement liveConcernStateChanged and OnLiveBroadOpenListener interface")
        }
    }

    /**
     * Wires clicks, the list, paging and all four popups; the popups must be built here before any
     * handler reply can show them.
     */
    override fun initEvent() {
        super.initEvent()
        flNewMsgLiveLive.setOnClickListener(this)
        v_chat.setOnClickListener(this)
        v_gift.setOnClickListener(this)

        // Tapping the empty state reloads with no cursors, the same request as the first load, so
        // the list starts from the first page again.
        emptyView.setOnClickListener {
            asyncLive(null, null)
            UmengStatistics(ClickEnum.live_room_refresh)
        }
        // The gift entry, its label and the centre divider are shown or hidden together by the
        // risk-control argument.
        if (riskManageControl) {
            view_line_center.visibility = View.VISIBLE
            tvGift.visibility = View.VISIBLE
            v_gift.visibility = View.VISIBLE
        } else {
            view_line_center.visibility = View.GONE
            tvGift.visibility = View.GONE
            v_gift.visibility = View.GONE
        }
        // 直播帖子列表
        initRecyclerView()

        // 下拉刷新、上拉加载
        initRefreshLayout()

        //红包弹窗
        initRedPackageDialog()

        //砸金蛋弹窗
        initGoldEggDialog()
        //创建直播接口中的礼包弹窗
        createGiftPackDialog()
        //创建领取直播接口中的礼包弹窗
        createGiftPackOpenDialog()
    }


    /**
     * Pull-down asks for posts newer than the first item; load-more asks for posts older than the
     * last item.
     */
    private fun initRefreshLayout() {
        srlLive.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout?) {
                // 下拉刷新
                asyncLivePullDown()
                UmengStatistics(ClickEnum.live_room_refresh)
            }

            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                // 上拉加载
                var index = adapterLive.data.size - 1
                if (index < 0) {
                    index = 0
                }
                // Passed as the second argument of asyncLive, the slot that the first load and
                // pull-down leave null.
                val latestId = (adapterLive.getItem(index) as LiveRoomListItem?)?.id
                if (!latestId.isNullOrBlank()) {
                    asyncLive(null, latestId)
                }
            }
        })
    }

    /**
     * The no-data view starts invisible rather than gone and is shown only by the reply handlers.
     */
    private fun initRecyclerView() {
        llRootNoData.visibility = View.INVISIBLE
        adapterLive.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                when (view.id) {

                    R.id.ivCoverLiveElse -> {
                        clickImageView((adapterLive.data[position] as LiveRoomListItem).imgUrl)
                    }
                    // Logged-out users go to login; logged-in users who have not concerned the
                    // room are offered the concern dialog; others get no action here.
                    R.id.tvAnswerLiveAsk -> {
                        if (!CowboySetting.IS_LOGIN) {
                            openLoginAct()
                        } else if (!adapterLive.isLiveConcern) {
                            alertConcernHint(1)
                        }
                    }
                    R.id.tvStockLiveAsk, R.id.tvStockLiveElse, R.id.tvStockLiveView -> {
                        val item = adapterLive.data[position] as LiveRoomListItem
                        openStockInfoAct(item.stockCode, item.stockName)
                        UmengStatistics(ClickEnum.live_open_stock)
                    }
                    // The loading view appears and the item's hasGrab is set to "0" before the
                    // request, so the list shows the item as in progress; doMessage hides the
                    // loading view on either grab reply.
                    R.id.clRedLiveLayout -> {
                        // 抢红包
                        if (CowboySetting.IS_LOGIN) {
                            lvLiveLive.visibility = View.VISIBLE
                            (adapterLive.data[position] as LiveRoomListItem).hasGrab = "0"
                            // This path builds the task directly with two arguments and no
                            // blank-id check, unlike clRedLiveRed, which goes through
                            // asyncGrabRedEnvelope.
                            GrabRedEnvelopeAsyncTask(handler, (adapterLive.data[position] as LiveRoomListItem).redEnvelopeId).execute()
                        } else {
                            openLoginAct()
                        }
                    }

                    R.id.ivGiftLiveGift -> {
                        clickImageView((adapterLive.data[position] as LiveRoomListItem).giftUrl)
                    }
                    R.id.tvContentLiveView -> {
                        // 观点
                        val liveRoomListItem = adapterLive.data[position] as LiveRoomListItem?
                        openH5Act(liveRoomListItem?.url, true)
                        UmengStatistics(ClickEnum.live_open_blog)
                    }
                    // Same login and hasGrab steps as clRedLiveLayout, but it also sends the
                    // action type and room id and skips a blank envelope id.
                    R.id.clRedLiveRed -> {
                        if (CowboySetting.IS_LOGIN) {
                            lvLiveLive.visibility = View.VISIBLE
                            (adapterLive.data[position] as LiveRoomListItem).hasGrab = "0"
                            asyncGrabRedEnvelope((adapterLive.data[position] as LiveRoomListItem).actionType, (adapterLive.data[position] as LiveRoomListItem).redEnvelopeId, roomId)
                        } else {
                            openLoginAct()
                        }
                    }
                    R.id.rlNoticeLayoutLiveTreasure -> {
                        val liveRoomListItem = adapterLive.data[position] as LiveRoomListItem
                        goToH5Treasure(liveRoomListItem.id, liveRoomListItem.url)
                        UmengStatistics(ClickEnum.live_open_data_bank)
                    }
                    R.id.tvConcernBtn -> {
                        if (!CowboySetting.IS_LOGIN) {
                            openLoginAct()
                        }
                    }
                    R.id.tvServicePointLiveElse -> {
                        val liveRoomListItem = adapterLive.data[position] as LiveRoomListItem
                        goToLiveServicePointListAct(roomId, liveRoomListItem.servicePointId)
                        UmengStatistics(ClickEnum.live_room_service_point)
                    }
                }
            }
        })


        // Every header and item is laid out by a vertical LinearLayoutManager; dealWithPullDown
        // and the scroll listener cast back to it to read the first visible position.
        rvLive.layoutManager = LinearLayoutManager(mContext)
        rvLive.setHasFixedSize(true)

        rvLive.adapter = adapterLive

        // Hides the new-posts banner once a scroll leaves the first item visible; the banner
        // itself is shown by dealWithPullDown.
        rvLive.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = rvLive.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                if (flNewMsgLiveLive.visibility == View.VISIBLE && firstVisibleItemPosition == 0) {
                    flNewMsgLiveLive.visibility = View.INVISIBLE
                }
            }
        })

    }

    /**
     * Routes each task reply by its what code; feed replies end the matching refresh or load-more
     * spinner first, so the spinner stops even on failure.
     */
    override fun doMessage(msg: Message?) {
        // Every message is expected to carry a data Bundle; a null message throws here.
        val bundle = msg!!.data
        val msgWhat = msg.what
        if (msgWhat == CowboyHandlerKey.LIVE_ROOM_OPINION_ACTIVITY_HANDLER_KEY) {
            srlLive?.finishRefresh()
            lvLiveLive?.visibility = View.INVISIBLE
            dealWithEnter(bundle)
        } else if (msgWhat == CowboyHandlerKey.LIVE_ROOM_LATEST_OPINION_ACTIVITY_HANDLER_KEY) {
            srlLive?.finishRefresh()
            dealWithPullDown(bundle)
        } else if (msgWhat == CowboyHandlerKey.LIVE_ROOM_OLDEST_OPINION_ACTIVITY_HANDLER_KEY) {
            srlLive?.finishLoadmore()
            dealWithPullUp(bundle)
        } else if (msgWhat == CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_ADD_HANDLER_KEY) {
            dealWithConcernLive(bundle)
        } else if (msgWhat == CowboyHandlerKey.LOW_RISK_HANDLER_KEY) {
            dealWithLowRisk(bundle)
        } else if (msgWhat == CowboyHandlerKey.GRAB_GOLD_EGG) {
            lvLiveLive?.visibility = View.INVISIBLE
            dealWithGrabGoldEgg(bundle)
        } else if (msgWhat == CowboyHandlerKey.GRAB_RED_ENVELOPE) {
            lvLiveLive?.visibility = View.INVISIBLE
            dealWithGrabRedEnvelope(bundle)
        } else if (msgWhat == CowboyHandlerKey.GIFT_PACK_OPEN) {
            dealWithGiftPackOpen(bundle)
        }
    }

    /**
     * Handles the first-page reply. It replaces the whole list rather than merging, and it sets
     * the paging and master data that later calls rely on.
     */
    private fun dealWithEnter(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        // Only status "1200" with a response object counts as success; any other outcome shows
        // statusInfo and touches the empty state only when the list is already empty, so shown
        // posts survive a failed reload.
        if ("1200" == status) {
            val response: LiveRoomResponse? = bundle.getParcelable("response")
            if (response != null) {
                // Load-more is enabled only for an open room, so a closed room never asks for
                // older posts.
                adapterLive.sequenceId = response.sequenceId
                srlLive?.setEnableLoadmore(response.isRoomOpen)
                master = response.master
                headImg = response.headImg
                if (response.isRoomOpen) {
                    dealWithGiftPack(response.giftPack)
                    // Deleted entries at the tail are trimmed first; a page whose every entry is
                    // deleted comes back empty and shows the no-data state.
                    val viewPointList: List<LiveRoomListItem?>? = dealWithModels(response.viewPointList, response.delViewPointIdList)
                    if (viewPointList == null || viewPointList.isEmpty()) {
                        setEmptyViewNoData()
                        llRootNoData.visibility = View.VISIBLE
                    } else {
                        llRootNoData.visibility = View.GONE
                        adapterLive.setNewData(viewPointList)
                        adapterLive.notifyDataSetChanged()
                    }
                } else {
                    setEmptyViewNotOpenLive()
                    llRootNoData.visibility = View.VISIBLE
                }
                // Reported for both open and closed rooms, so the host can start or stop its
                // player from any successful first load.
                mOnLiveBroadOpenListener.onLiveBroadOpen(response.isLiveBroadOpen, response.livePlayerUrl)
            } else {
                showToast(statusInfo)
                if (adapterLive.data.isEmpty()) {
                    setEmptyViewNoData()
                    llRootNoData.visibility = View.VISIBLE
                }
            }
        } else {
            showToast(statusInfo)
            if (adapterLive.data.isEmpty()) {
                setEmptyViewNoData()
                llRootNoData.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Prepends posts newer than the first shown one; unlike dealWithEnter and dealWithPullUp, this
     * reply is not passed through dealWithModels.
     */
    private fun dealWithPullDown(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("1200" == status) {
            val response: LiveRoomResponse? = bundle.getParcelable("response")
            if (response != null) {
                if (response.isRoomOpen) {
                    dealWithGiftPack(response.giftPack)
                    val viewPointList = response.viewPointList
                    if (viewPointList != null && viewPointList.isNotEmpty()) {
                        // The first list item is read here, which assumes the list already holds
                        // at least one item.
                        val firstOldId = (adapterLive.data[0] as LiveRoomListItem?)?.id
                        val lastNewId = viewPointList[viewPointList.size - 1].id
                        // 如果新拉到的里面最后一条的id不大于本page下第一个的id，说明无新数据
                        if (lastNewId.toLong() > (firstOldId?.toLong() ?: 0L)) {
                            // Example: first shown id 10 and a new page whose last id is 12 gives
                            // 12 > 10, so the page is added at the top; if the user is at the top
                            // the list stays there, otherwise the new-posts banner appears.
                            val layoutManager = rvLive.layoutManager as LinearLayoutManager
                            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                                rvLive.scrollToPosition(0)
                                flNewMsgLiveLive.visibility = View.INVISIBLE
                            } else {
                                flNewMsgLiveLive.visibility = View.VISIBLE
                            }
                            adapterLive.addData(0, viewPointList)
                            adapterLive.notifyDataSetChanged()
                        } else {
                            // Returning here also skips the broadcast-state callback below, so a
                            // pull-down with no newer posts does not report the broadcast state.
                            return
                        }
                    }
                } else {
                    // A closed room wipes the list and refreshes the adapter, so the empty view is
                    // what the user sees next.
                    adapterLive.data.clear()
                    adapterLive.notifyDataSetChanged()
                    setEmptyViewNotOpenLive()
                    llRootNoData.visibility = View.VISIBLE
                }
                // Reached after new posts, an empty page or a closed room, and reports the current
                // broadcast state each time.
                mOnLiveBroadOpenListener.onLiveBroadOpen(response.isLiveBroadOpen, response.livePlayerUrl)
            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * Appends older posts; an empty page after trimming deleted entries marks paging finished, so
     * later pulls stop asking.
     */
    private fun dealWithPullUp(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("1200" == status) {
            val response: LiveRoomResponse? = bundle.getParcelable("response")
            if (response != null) {
                if (response.isRoomOpen) {
                    val livingDeques: List<LiveRoomListItem?>? = dealWithModels(response.viewPointList, response.delViewPointIdList)
                    if (livingDeques != null && livingDeques.isNotEmpty()) {
                        adapterLive.addData(livingDeques)
                    } else {
                        srlLive?.setLoadmoreFinished(true)
                    }
                } else {
                    adapterLive.data.clear()
                    adapterLive.notifyDataSetChanged()
                    setEmptyViewNotOpenLive()
                    llRootNoData.visibility = View.VISIBLE
                }
            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * On success the adapter is marked concerned first, then the host is told; failures only show
     * statusInfo.
     */
    private fun dealWithConcernLive(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("1200" == status) {
            notifyBecauseLiveConcernStateChanged(true)
            mLiveConcernStateChangedListener.onLiveConcernStateChanged(true)
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * Success here is status "10000", not "1200". The risk popup needs both the risk text and the
     * phone number, and without either nothing is shown.
     */
    private fun dealWithLowRisk(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) {
            val response: LowRiskResponse? = bundle.getParcelable("response")
            if (response != null) {
                val date = response.riskInfo
                val phone = response.tel
                if (!date.isNullOrBlank() && !phone.isNullOrBlank()) {
                    val riskWindow = RiskWindow(mActivity)
                    riskWindow.initPopupWindow(date, phone)
                    riskWindow.showAtLocation(requireView().findViewById(R.id.rlRootLiveLive))
                }
            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * The gold-egg reply counts status "1200" as success and reads its payload under
     * "grabRedEnvelope"; the refresh redraws the hasGrab change made at click time.
     */
    private fun dealWithGrabGoldEgg(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("1200" == status) {
            val response: GrabRedEnvelopeResponse? = bundle.getParcelable("grabRedEnvelope")
            popGoldEgg(response)
            adapterLive.notifyDataSetChanged()
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * The red-envelope reply counts status "10000" as success and reads the same "grabRedEnvelope"
     * key.
     */
    private fun dealWithGrabRedEnvelope(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) {
            val response: GrabRedEnvelopeResponse? = bundle.getParcelable("grabRedEnvelope")
            popRedPackage(response)
            adapterLive.notifyDataSetChanged()
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * Shows a gift offer from a feed reply at most once per action id and user name.
     */
    private fun dealWithGiftPack(pack: LiveGiftPack?) {
        if (pack == null) {
            return
        }
        var lastID = pack.actionId
        // An empty action id or "0" means no offer, so nothing is shown.
        if (!TextUtils.isEmpty(lastID) && "0" != lastID) {
            //判断该礼包或抽奖活动是否领取，已经领取，不在弹窗
            if (popGiftPack != null && popGiftPack!!.isShowing) {
                // A shown image popup blocks a new offer; the text popup is not checked here.
                return
            }
            if (preferences == null) {
                preferences = CowboySharedPreferences.getPreferences()
            }
            // Key example: action id "42" and user name "amy" give "42amy", so a different user on
            // the same device sees the offer again.
            val isGet = preferences!!.getBoolean(lastID + CowboySetting.USER_NAME, false)
            if (isGet) {
                return
            } else {
                // The flag is saved before the popup opens, so closing the popup without claiming
                // still counts as seen.
                preferences?.putBoolean(lastID + CowboySetting.USER_NAME, true)
            }
            // Both popups open in offer mode, type 1, where the button sends the claim request.
            if (pack.actionType == COW_ACTIVITY) {
                showGiftPack(pack, 1)
            } else {
                showGiftPackOpenDialog(pack, 1)
            }
        }
    }

    /**
     * Room name and header are whatever dealWithEnter last stored, or empty strings before the
     * first successful reply.
     */
    private fun clickChatBtn() {
        val intent = Intent(mContext, LiveRoomChatActivity::class.java)
        intent.putExtra("roomId", roomId)
        intent.putExtra("roomName", master)
        intent.putExtra("roomHeader", headImg)
        startActivity(intent)
        mActivity.overridePendingTransition(R.anim.push_up_in, R.anim.my_alpha_out_action)
        UmengStatistics(ClickEnum.live_chat)
    }


    /**
     * The statistics event is logged on every path, including logged-out users and the case where
     * no branch acts.
     */
    private fun clickGiftBtn() {
        if (CowboySetting.IS_LOGIN) {
            // All four values must be non-blank; three come from resetUserRiskInfo and giftAddress
            // is set from outside, so a missing value makes the click do nothing beyond logging.
            if (!giftAddress.isNullOrBlank() && !level.isNullOrBlank() && !userInfoStatus.isNullOrBlank() && !productType.isNullOrBlank()) {
                // userInfoStatus "true" with level "-10" asks for the risk popup; "true" with any
                // other level opens giftAddress; "false" goes to payment; any other value does
                // nothing.
                if (userInfoStatus == "true") {
                    if (level == "-10") {
                        asyncRiskWindow(productType!!)
                    } else {
                        openH5Act(giftAddress, false)
                    }
                } else if (userInfoStatus == "false") {
                    // Payment gets an empty order id and this fragment's TAG as the calling class
                    // name, along with the product type and gift address.
                    val intent = Intent(mActivity, PayInfoActivity::class.java)
                    intent.putExtra(CowboyTransDocument.TAG_PRODUCT_TYPE, productType)
                    intent.putExtra("url", giftAddress)
                    intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, "")
                    intent.putExtra(CowboyTransDocument.TAG_CLASSNAME, TAG)
                    startActivity(intent)
                }
            }
        } else {
            openLoginActWithRefer(QuickLoginRefer.LIVE_GIFT_SEND)
        }
        UmengStatistics(ClickEnum.live_send_gift)
    }

    /**
     * Handles only the banner, gift and chat views registered in initEvent; the view is assumed
     * non-null.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.flNewMsgLiveLive -> {
                rvLive.scrollToPosition(0)
                flNewMsgLiveLive.visibility = View.INVISIBLE
            }

            // clickGiftBtn logs live_send_gift itself.
            R.id.v_gift -> {//礼物
                clickGiftBtn()
            }
            // clickChatBtn logs live_chat itself.
            R.id.v_chat -> {//聊天
                clickChatBtn()
                // Logged in addition to the live_chat event that clickChatBtn records.
                CowboyAgent.eventClick("LiveActivity-chat", null, null, null, null)
            }

        }
    }

    /**
     * Called from outside to redraw rows after a size change; an empty list skips the redraw.
     */
    fun notifyBecauseSizeChanged() {
        if (adapterLive.data.isNotEmpty()) {
            adapterLive.notifyDataSetChanged()
        }
    }

    /**
     * Applies only while the fragment is visible, so a change made while hidden is not stored and
     * the adapter keeps its old value.
     */
    fun notifyBecauseLiveConcernStateChanged(concerned: Boolean) {
        if (isFragmentVisible) {
            // 当前是否已经关注
            val alreadyConcerned = adapterLive.isLiveConcern
            // Same value as before means no redraw is needed.
            if (alreadyConcerned == concerned) {
                return
            }
            adapterLive.isLiveConcern = concerned
            if (adapterLive.data.isNotEmpty()) {
                adapterLive.notifyDataSetChanged()
            }
        }
    }

    /**
     * The first item's id becomes the cursor for newer posts; with no adapter yet or an empty list
     * the request has no cursor and loads the first page.
     */
    private fun asyncLivePullDown() {
        var firstId: String? = null
        // Guards calls that can come before onCreate has built the adapter, such as
        // setUserVisibleHint.
        if (::adapterLive.isInitialized) {
            if (adapterLive.data.isNotEmpty()) {
                firstId = adapterLive.data[0].id
            }
        }
        asyncLive(firstId, null)
    }

    /**
     * Every feed request goes through here: first load (both null), pull-down (first id) and
     * load-more (last id); nothing is sent without a room id.
     */
    private fun asyncLive(firstOldId: String?, lastNewId: String?) {
        if (TextUtils.isEmpty(roomId)) {
            return
        }
        LivingAsyncTask(handler, roomId, firstOldId, lastNewId).execute()
    }

    // 提示未关注
    private fun alertConcernHint(dialogType: Int) {
        // Type 1 shows the ask-stock warning; any other value shows the view-point warning. The
        // only caller in this file passes 1.
        val stockWarning: String = if (dialogType == 1) {
            getStr(R.string.ask_stock_warning)
        } else {
            getStr(R.string.view_point_warning)
        }
        alert(stockWarning, getStr(R.string.ask_stock_alert_positive)) { dialog, which ->
            dialog.dismiss()
            // Confirming sends the concern request for this room; the dialog is dismissed first.
            AsyncUtils.asyncLiveConcern(handler, roomId)
        }
    }

    /**
     * The first run is 5000 ms after scheduling, then every POLLING_PERIOD_TIME ms, on the Timer's
     * own thread rather than the main thread.
     */
    private fun createScheduleLive() {
        if (liveTimer == null) {
            liveTimer = Timer()
            liveTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    // On mobile data, polling only fetches when the user allows automatic updates
                    // on data traffic; on Wi-Fi it always fetches.
                    if (!MobileUtils.isWiFiActive(mActivity) && !CowboySetting.isDataTrafficUpdateAutoLiving) {
                        // 当前数据网络，用户允许流量下自动更新则继续，否则不执行
                        return
                    }
                    asyncLivePullDown()
                }
            }, 5000, CowboySetting.POLLING_PERIOD_TIME)
        }
    }

    /**
     * Safe to call when not polling, since a null timer is skipped.
     */
    private fun cancelScheduleLive() {
        liveTimer?.cancel()
        liveTimer = null
    }

    /**
     * Blank urls are ignored, so rows without an image do nothing on tap.
     */
    private fun clickImageView(giftUrl: String?) {
        if (giftUrl.isNullOrBlank()) {
            return
        }
        ImagePreviewActivity.start(mContext, giftUrl, null)
    }

    /**
     * Passes the post id and url under the extra names the data-bank web view reads.
     */
    private fun goToH5Treasure(id: String?, url: String?) {
        val intent = Intent(mContext, DataBankWebViewActivity::class.java)
        intent.putExtra("DatabankId", id)
        intent.putExtra("databankUrl", url)
        startActivity(intent)
    }

    /**
     * Trims deleted entries from the end of the list only. Deleted ids are joined into one string
     * such as "7|9|", and entries are examined from the last one backwards. The list is cut just
     * after the first entry, counting from the end, whose id is not one of the deleted ids. Anything
     * before that point is kept even if its id was deleted. Example: ids [5, 7, 9] with deletes
     * [7, 9] give [5].
     */
    private fun dealWithModels(models: List<LiveRoomListItem?>?, deleteIds: List<String>?): List<LiveRoomListItem?>? {
        // No deletions, or no posts, returns the same list object unchanged.
        if (deleteIds == null || deleteIds.isEmpty()) {
            return models
        }
        if (models == null || models.isEmpty()) {
            return models
        }
        var deleteId = ""
        for (aDeleteId in deleteIds) {
            deleteId += "$aDeleteId|"
        }
        // 去掉末尾已被删除的观点
        val iterator = models.listIterator(models.size)
        // Example: ids [5, 7, 9] with deletes [5]: 9 is not deleted, the index is 2, and take(3)
        // keeps all three, including 5.
        while (iterator.hasPrevious()) {
            val model = iterator.previous()
            // Only an exact match with a deleted id counts as deleted. A null entry throws here.
            if (!deleteIds.contains(model!!.id)) {
                // After previous(), nextIndex() is the index of the element just read, so +1 keeps
                // that element.
                return models.take(iterator.nextIndex() + 1)
            }
        }
        // Reached only when every entry was deleted; callers treat the empty result as no data or
        // end of paging.
        return listOf()
    }

    // 更新用户风险信息
    fun resetUserRiskInfo(level: String?, userInfoStatus: String?, productType: String?) {
        // Stores the values clickGiftBtn checks; null or blank values keep the gift button
        // inactive.
        this.level = level
        this.userInfoStatus = userInfoStatus
        this.productType = productType
    }

    /**
     * The reply comes back under LOW_RISK_HANDLER_KEY to dealWithLowRisk, which shows the risk
     * popup.
     */
    private fun asyncRiskWindow(productType: String) {
        LowRiskAsyncTask(handler, productType).execute()
    }

    // 打开观点下的服务节点列表
    private fun goToLiveServicePointListAct(roomId: String?, servicePointId: String?) {
        // Both ids are required, otherwise no screen is opened.
        if (roomId.isNullOrBlank() || servicePointId.isNullOrBlank()) {
            return
        }
        val intent = Intent(mContext, LiveServiceSectionActivity::class.java)
        intent.putExtra("roomId", roomId)
        intent.putExtra(CowboyTransDocument.TAG_LIVE_SERVICE_POINT_ID, servicePointId)
        startActivity(intent)
    }

    // 观点抢红包
    private fun asyncGrabRedEnvelope(actionType: String?, redEnvelopeId: String?, liveRoomId: String?) {
        // A blank envelope id sends nothing, and the loading view shown at click time stays up
        // because no reply arrives to hide it.
        if (redEnvelopeId.isNullOrBlank()) {
            return
        }
        GrabRedEnvelopeAsyncTask(handler, actionType, redEnvelopeId, liveRoomId).execute()
    }

    //砸金蛋弹窗
    @SuppressLint("InflateParams")
    private fun initGoldEggDialog() {
        // Built once in initEvent; popGoldEgg later only refills these views and shows the dialog.
        val view = layoutInflater.inflate(R.layout.gold_egg_pop_layout, null, false)
        eggIcon = view.findViewById(R.id.gold_icon)
        atvLineOne = view.findViewById(R.id.atv_line_one)
        atvTwo = view.findViewById(R.id.atv_line_two)
        atvThree = view.findViewById(R.id.atv_line_three)
        // Both buttons only dismiss the dialog; neither sends a request.
        dialogGoldEgg = Dialog(mContext, R.style.MyDialogStyleBottom)
        dialogGoldEgg.setContentView(view)
        view.findViewById<View>(R.id.cancel_bt).setOnClickListener { dialogGoldEgg.dismiss() }
        view.findViewById<TextView>(R.id.confirm_bt).setOnClickListener { dialogGoldEgg.dismiss() }

        // dialog set width
        val window = dialogGoldEgg.window
        if (window != null) {
            window.setWindowAnimations(R.style.dialogRedPackageAnim)
            val layoutParams = window.attributes
            // Full screen width, with the height and vertical offset both passed through getPx.
            layoutParams.width = resources.displayMetrics.widthPixels
            layoutParams.height = getPx(432)
            layoutParams.y = -getPx(56)
            window.attributes = layoutParams
        }
    }

    //红包弹窗
    @SuppressLint("InflateParams")
    private fun initRedPackageDialog() {
        // Built once; popRedPackage refills the views, so each of its branches has to reset every
        // view it changes.
        val view = layoutInflater.inflate(R.layout.red_package_pop_layout, null, false)
        tvUserName = view.findViewById(R.id.tv_user_name)
        ivReceiveState = view.findViewById(R.id.iv_receive_state)
        atvLineTwo = view.findViewById(R.id.atv_line_two)
        atvLineThree = view.findViewById(R.id.atv_line_three)
        dialogRedEnvelope = Dialog(mContext, R.style.MyDialogStyleBottom)
        dialogRedEnvelope.setContentView(view)
        view.findViewById<View>(R.id.btn_close_red).setOnClickListener { dialogRedEnvelope.dismiss() }

        // dialog set width
        val window = dialogRedEnvelope.window
        if (window != null) {
            window.setWindowAnimations(R.style.dialogRedPackageAnim)
            val layoutParams = window.attributes
            // A fixed size passed through getPx rather than the screen width used by the gold-egg
            // dialog.
            layoutParams.width = getPx(272)
            layoutParams.height = getPx(347)
            window.attributes = layoutParams
        }
    }

    //砸金蛋弹窗
    private fun popGoldEgg(response: GrabRedEnvelopeResponse?) {
        // A missing response shows nothing, though the loading view has already been hidden in
        // doMessage.
        if (response == null) {
            return
        }
        // grabStatus "1" picks the not_winning_the_prize image; any other value, including null,
        // picks winning_the_prize.
        if ("1" == response.grabStatus) {
            eggIcon.setImageResource(R.mipmap.not_winning_the_prize)
        } else {
            eggIcon.setImageResource(R.mipmap.winning_the_prize)
        }
        atvLineOne.text = response.title
        atvTwo.text = response.content
        atvThree.text = response.envelopIntroduce
        dialogGoldEgg.show()
    }

    //红包弹窗
    private fun popRedPackage(response: GrabRedEnvelopeResponse?) {
        if (response == null) {
            return
        }
        // Status "2" or "3" fills the name line, receive-state icon and large amount; every other
        // status shows the fresh_air text instead. Both branches set the last line.
        val nickName = response.nickName
        val voteNum = response.voteNum
        val status = response.grabStatus
        val sharesNum = response.envelopIntroduce
        if ("2" == status || "3" == status) {
            var headStr: String? = null
            if (!nickName.isNullOrBlank()) {
                // Only the first and last characters of the nickname go into the format string:
                // "Alex" gives "A" and "x", and a one-character name supplies the same character
                // twice.
                val length = nickName.length
                val first = nickName.substring(0, 1)
                val last = nickName.substring(length - 1, length)
                val douPattern = getString(R.string.x_red_envelope)
                headStr = String.format(douPattern, first, last)
            }
            tvUserName.text = headStr
            ivReceiveState.visibility = View.VISIBLE
            // The icon is disabled only for status "3".
            ivReceiveState.isEnabled = "3" != status
            // The text size is set in both branches because the dialog's views are reused between
            // grabs.
            atvLineTwo.textSize = 42f
            atvLineTwo.text = voteNum
            atvLineThree.text = sharesNum
        } else {
            tvUserName.text = null
            ivReceiveState.visibility = View.INVISIBLE
            atvLineTwo.textSize = 24f
            atvLineTwo.text = getString(R.string.fresh_air)
            atvLineThree.text = sharesNum
        }
        dialogRedEnvelope.show()

    }

    //创建直播接口中的礼包弹窗
    @SuppressLint("InflateParams")
    private fun createGiftPackOpenDialog() {
        // The popup covers CowboySetting.DISPLAY_WIDTH by DISPLAY_HEIGHT; its texts, colours and
        // button action are filled by showGiftPackOpenDialog.
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_gift_pack_open, null)
        view.findViewById<ImageView>(R.id.close_bt).setOnClickListener { dismissGiftPackOpenDialog() }
        firstView = view.findViewById(R.id.atv_firstView)
        secondView = view.findViewById(R.id.atv_secondView)
        openBtn = view.findViewById(R.id.concernBg_bt)
        popGiftPackOpen = PopupWindow(view, CowboySetting.DISPLAY_WIDTH, CowboySetting.DISPLAY_HEIGHT)
    }

    // 关闭礼包弹窗
    private fun dismissGiftPackOpenDialog() {
        if (popGiftPackOpen != null) {
            popGiftPackOpen!!.dismiss()
        }
    }

    //获取直播接口中的礼包弹窗
    private fun showGiftPack(model: LiveGiftPack?, giftType: Int) {
        // A null model makes a fresh popup; every later step uses safe calls, so the popup then
        // shows without title, image or button text.
        if (model == null) {
            createGiftPackDialog()
        }
        atvLives?.tag = model
        atvLives?.text = model?.headTitle
        if (!TextUtils.isEmpty(model?.imgUrl)) {
            if (popGiftImg != null) {
                // The image is loaded only when the url is non-empty, so an older image can stay
                // in the reused view.
                requestManager.load(model?.imgUrl).into(popGiftImg!!)
            }
        }
        confirmBtn?.text = model?.btnDesc
        // The click listener is replaced on every call, so it always uses this call's model and
        // giftType.
        confirmBtn?.setOnClickListener {
            if (CowboySetting.IS_LOGIN) {
                // Type 1 is the offer: it sends the claim and disables the button until
                // dealWithGiftPackOpen enables it again. Type 2 is the result: it opens webUrl if
                // set and closes.
                if (giftType == 1) {
                    asyncGiftPackOpen(model)
                    confirmBtn?.isClickable = false
                } else {
                    if (!TextUtils.isEmpty(model?.webUrl)) {
                        JumpEnum.goWebViewAct(model?.webUrl, false)
                    }
                    dismissGiftPack()
                }
            } else {
                openLoginAct()
            }
        }
        // Centred on the fragment's root layout, which requires the fragment view to exist.
        popGiftPack?.showAtLocation(requireView().findViewById<View>(R.id.rlRootLiveLive), Gravity.CENTER, 0, 0)
    }

    //创建直播接口中的礼包弹窗
    @SuppressLint("InflateParams")
    private fun createGiftPackDialog() {
        // Built once in initEvent, and again by showGiftPack when it gets a null model.
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_gift_pack, null)
        popGiftImg = view.findViewById(R.id.iv_gift_pack_bg)
        confirmBtn = view.findViewById(R.id.concernBg_bt)
        view.findViewById<View>(R.id.close_bt).setOnClickListener { dismissGiftPack() }
        popGiftPack = PopupWindow(view, CowboySetting.DISPLAY_WIDTH, CowboySetting.DISPLAY_HEIGHT)
    }

    //关闭直播接口中的礼包弹窗
    private fun dismissGiftPack() {
        popGiftPack?.dismiss()
    }

    //直播接口中领取礼包请求
    private fun asyncGiftPackOpen(model: LiveGiftPack?) {
        // A null model sends nothing; otherwise the reply arrives under GIFT_PACK_OPEN.
        if (model == null) return
        OpenGiftPackAsyncTask(handler, model.actionId, model.actionType, roomId).execute()
    }

    //直播接口中领取礼包返回数据
    private fun dealWithGiftPackOpen(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        // Success here is status "10000"; a success without a gift pack only shows statusInfo.
        if ("10000" == status) {
            val response: GiftPackResponse? = bundle.getParcelable("response")
            if (response?.giftPack == null) {
                showToast(statusInfo)
            } else {
                val giftPack: LiveGiftPack? = response.giftPack
                // The result is shown in the same style of popup as the offer, switched to type 2
                // so the button now leads to the result page instead of claiming again.
                if (giftPack!!.actionType != COW_ACTIVITY) {
                    openBtn?.isClickable = true
                    showGiftPackOpenDialog(response.giftPack, 2)
                } else {
                    confirmBtn?.isClickable = true
                    showGiftPack(response.giftPack, 2)
                }
            }
        } else {
            // Any failure closes both popups and shows statusInfo.
            dismissGiftPack()
            dismissGiftPackOpenDialog()
            showToast(statusInfo)
        }
    }

    //直播接口中的领取礼包弹窗
    private fun showGiftPackOpenDialog(gift: LiveGiftPack?, prizeType: Int) {
        // A null gift shows nothing and leaves the popup as it was.
        if (gift == null) return
        openBtn?.text = gift.btnDesc
        // Sizes and colours are set in both branches because the popup is reused: type 1 puts the
        // larger orange text on the prize line, and type 2 puts it on the head line and switches
        // the button image.
        if (prizeType != 1) {
            firstView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
            firstView?.setTextColor(Color.parseColor("#ed4401"))
            secondView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
            secondView?.setTextColor(Color.parseColor("#996a36"))
            openBtn?.setBackgroundResource(R.mipmap.fortune_result_btn)
            openBtn?.setTextColor(Color.parseColor("#a72e1e"))
        } else {
            firstView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            firstView?.setTextColor(Color.parseColor("#996a36"))
            secondView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
            secondView?.setTextColor(Color.parseColor("#ed4401"))
            openBtn?.setBackgroundResource(R.mipmap.fortune_btn)
            openBtn?.setTextColor(Color.parseColor("#996a36"))
        }
        firstView?.text = gift.headTitle
        secondView?.text = gift.prizeTitle
        // Replaced on each call, so the latest gift and type decide the action: type 1 claims and
        // disables the button, other types open webUrl if set and close.
        openBtn?.setOnClickListener {
            if (prizeType == 1) {
                asyncGiftPackOpen(gift)
                openBtn?.isClickable = false
            } else {
                if (!TextUtils.isEmpty(gift.webUrl)) {
                    JumpEnum.goWebViewAct(gift.webUrl, false)
                }
                dismissGiftPackOpenDialog()
            }
        }
        popGiftPackOpen?.showAtLocation(requireView().findViewById<View>(R.id.rlRootLiveLive), Gravity.CENTER, 0, 0)
    }

    // 观点为空状态
    private fun setEmptyViewNotOpenLive() {
        // Changes only the image and text; callers set llRootNoData visible themselves.
        iv.setImageResource(R.drawable.pic_status_nostart)
        tv.text = getStr(R.string.liveNotOpen)
    }

    /**
     * The no-data state uses its drawable with empty text, clearing any text left by the not-open
     * state.
     */
    private fun setEmptyViewNoData() {
        iv.setImageResource(R.drawable.setup_nodata)
        tv.text = ""
    }
}
