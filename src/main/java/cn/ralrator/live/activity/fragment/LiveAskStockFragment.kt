/*
 * Shows the stock questions asked in one live room as a pull-to-refresh, load-more list, and
 * drives the asking and payment flows from it. Each network call is an async task that posts its
 * result to the fragment's handler, and doMessage routes each result by msg.what to a dealWith
 * method that reads "status", "statusInfo" and "response" from the message bundle. A refresh sends
 * no ids and replaces the list; load-more sends the id of the last item and appends, and an empty
 * page adds a declaration footer and stops paging. Each list response also sets hasRight, the
 * adapter's concern flag and the station-limit flag, which later decide what an ask click opens
 * and whether the list reloads on resume. The hosting context must implement
 * liveAskConcernStateChangedListener, which is told when a concern request succeeds.
 */
package cn.ralrator.live.activity.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.AskingStockActivity
import cn.ralrator.live.activity.PayActivity
import cn.ralrator.live.activity.PayInfoActivity
import cn.ralrator.live.adapter.LiveAskStockAdapter
import cn.ralrator.live.askStock.AskStockOrderResponse
import cn.ralrator.live.asyncTask.AskingStockAsycTask
import cn.ralrator.live.asyncTask.LowRiskAsyncTask
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.devider.RecycleViewDivider
import cn.ralrator.live.customview.dialog.RiskWindow
import cn.ralrator.live.model.ScripItem
import cn.ralrator.live.protocol.to.LowRiskResponse
import cn.ralrator.live.protocol.to.ObtainScripResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.statistics.CowboyAgent
import cn.ralrator.live.statistics.QuickLoginRefer
import cn.ralrator.live.util.AsyncUtils

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

import kotlinx.android.synthetic.main.fragment_live_ask_stock.*

/**
 * [LiveAskStockFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class LiveAskStockFragment : BaseFragment(), View.OnClickListener {

    // Passed as the class-name extra to PayInfoActivity, so it carries this class's simple name at
    // runtime.
    private val TAG = this.javaClass.simpleName

    // Implemented by the hosting context (enforced in onAttach) so this page can report a
    // successful concern request back to the live room screen.
    interface liveAskConcernStateChangedListener {
        fun onLiveAskConcernStateChanged(concerned: Boolean)
    }

    // Read from the arguments in onCreate; an empty or null id suppresses the first automatic load
    // in both setUserVisibleHint and initEvent.
    private var roomId: String? = ""
    // Makes the initial load happen once, whichever of setUserVisibleHint or initEvent finds the
    // page visible first.
    private var isFirstVisible = true

    // True only when the last list response had existAskOrder equal to 1; while false, onResume
    // keeps reloading.
    private var hasRight = false  //  用户是否已获得回答权
    // Set on every pause and on every refresh response, so a later resume reloads unless hasRight
    // has become true.
    private var needRequest = false

    //  用户是否关注了该直播间
    private var isRoomCollection: String? = null
    // Assigned in onAttach, so it must not be used before the fragment is attached.
    private lateinit var mLiveConcernStateChangedListener: liveAskConcernStateChangedListener

    // Created lazily in onCreateView; the same instance must be used for addFooterView and
    // removeFooterView.
    private lateinit var footView: TextView
    // Starts with an empty list; setNewData replaces its items on refresh and addData appends on
    // load-more.
    private var adapterLiveAskStock =
        LiveAskStockAdapter(R.layout.item_ask_stock_live_room, arrayListOf<ScripItem>())

    //  站点限制用户标志
    private var stationlimitUser = false

    // Shared by the PayActivity and PayInfoActivity launches in dealWithAskStockOrder.
    private val REQUEST_CODE_PAY = 4

    // Only the ask button is routed here; it starts the ask flow and then records two click
    // events.
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.llAskLive -> {
                clickAskStock()

                UmengStatistics(ClickEnum.ask_stock_live_room)
                CowboyAgent.eventClick("LiveActivity-askStock-ask", null, null, null, null)
            }
        }
    }

    // Arguments are written by newInstance; without arguments both fields keep their defaults
    // (empty room id, null collection flag).
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            roomId = it.getString(ARG_PARAM1)
            isRoomCollection = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The footer is built once per fragment and reused, so removeFooterView finds the
        // same instance that addFooterView added.
        if (!::footView.isInitialized) {
            footView = createDeclarationTextView()
        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_live_ask_stock, container, false)
    }

    // Fails attachment with ClassCastException when the context does not implement the listener,
    // so the concern callback can be relied on later.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mLiveConcernStateChangedListener = context as liveAskConcernStateChangedListener
        } catch (e: Exception) {
            throw ClassCastException("LiveActivity must implement liveAskConcernStateChanged interface")
        }

    }

    // Hiding the page hides lvLiveAskStock; the view is null-checked because the hint can arrive
    // before the layout exists.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            if (lvLiveAskStock != null) {
                lvLiveAskStock.visibility = View.GONE
            }
            return
        }
        if (isFirstVisible && !TextUtils.isEmpty(roomId)) {
            asyncAskStock(null, null)
            isFirstVisible = false
        }
    }

    // Reloads after returning to the page until the user holds the answer right, so a right gained
    // elsewhere (such as after paying) shows up.
    override fun onResume() {
        super.onResume()
        if (needRequest && !hasRight) {
            asyncAskStock(null, null)
        }
    }

    override fun onPause() {
        super.onPause()
        needRequest = true
    }

    // Wires the empty view to retry the load, sets up the list, then covers the case where the
    // page was already visible before its views existed.
    override fun initEvent() {
        super.initEvent()
        emptyView.setOnClickListener {
            asyncAskStock(null, null)
            UmengStatistics(ClickEnum.live_ask_stock_refresh)
        }
        llAskLive.setOnClickListener(this)
        initRefreshLayout()
        initRecyclerView()
        if (userVisibleHint && isFirstVisible && !TextUtils.isEmpty(roomId)) {
            asyncAskStock(null, null)
            isFirstVisible = false
        }
    }

    // Refresh and load-more both go through asyncAskStock; their results arrive in doMessage under
    // different handler keys.
    private fun initRefreshLayout() {
        srlLiveAskStock.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                // The oldest item is the last one in the adapter; for 20 items the index is 19,
                // and for an empty list it is clamped to 0 and the id is read null-safely.
                var min = adapterLiveAskStock.data.size - 1
                if (min < 0) {
                    min = 0
                }
                var oldestId: String? =
                    adapterLiveAskStock.getItem(min)?.id
                // With a blank or missing oldest id no request is sent, so the load-more is
                // finished here instead of through doMessage.
                if (!oldestId.isNullOrBlank()) {
                    asyncAskStock(null, oldestId)
                } else {
                    srlLiveAskStock.finishLoadmore()
                }
            }

            // Removing the footer and clearing the finished state lets paging resume after an
            // earlier empty page had stopped it.
            override fun onRefresh(refreshlayout: RefreshLayout) {
                asyncAskStock(null, null)
                adapterLiveAskStock.removeFooterView(footView)
                srlLiveAskStock.setLoadmoreFinished(false)

                UmengStatistics(ClickEnum.live_ask_stock_refresh)
            }
        })
    }

    // The list uses a vertical divider inset on both sides; the no-data area stays invisible until
    // the first response decides what to show.
    private fun initRecyclerView() {
        rvLiveAskStock.layoutManager = LinearLayoutManager(mContext)
        rvLiveAskStock.setHasFixedSize(true)
        rvLiveAskStock.addItemDecoration(
            RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 1, R.color.line_color, false,
                getPx(16), getPx(16), false
            )
        )
        rvLiveAskStock.adapter = adapterLiveAskStock

        setEmptyViewIconText(R.mipmap.cowboy_icon, R.string.noData)
        llRootNoData.visibility = View.INVISIBLE

        adapterLiveAskStock.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // Logged-out users are sent to login; logged-in users without the concern flag get
                // the hint dialog; otherwise the tap does nothing here.
                R.id.tvAnswerLiveAskStock -> {
                    if (!CowboySetting.IS_LOGIN) {
                        openLoginActWithRefer(QuickLoginRefer.LIVE_TAB_ASK_CLICK_SEE)
                    } else if (!adapterLiveAskStock.isLiveConcern) {
                        var item = adapterLiveAskStock.getData()[position] as ScripItem
                        alertHint(item.answerUserName)
                    }
                }
                // Opens the stock's detail page and logs a click event whose name carries the
                // stock code.
                R.id.tvStockLiveAskStock -> {
                    var item = adapterLiveAskStock.getData()[position] as ScripItem
                    openStockInfoAct(item.stockCode, item.stockName)

                    CowboyAgent.eventClick("LiveActivity-askStock-" + item.stockCode, null, null, null, null)
                }
            }
        }
    }

    // Builds the declaration footer shown below the list once load-more returns an empty page.
    private fun createDeclarationTextView(): TextView {
        var footView = TextView(mContext)
        footView.layoutParams = AbsListView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        var paddingH = getPx(16)
        footView.setPadding(paddingH, paddingH, paddingH, paddingH)
        footView.gravity = Gravity.CENTER
        footView.text = getStr(R.string.ask_stock_declaration)
        footView.setTextColor(getColorByRes(R.color.blog_author_text_color))
        footView.textSize = 10f
        return footView
    }

    // Each branch first stops the matching refresh or load-more spinner, then hands the message
    // bundle to its handler.
    override fun doMessage(msg: Message?) {
        var bundle: Bundle? = msg!!.data
        when (msg.what) {
            CowboyHandlerKey.LIVE_ROOM_ASKING_STOCK_HANDLER_KEY -> {
                srlLiveAskStock.finishRefresh()

                // The lvLiveAskStock view is hidden once a refresh response arrives, whatever its
                // outcome.
                lvLiveAskStock.visibility = View.GONE

                //  下拉刷新
                needRequest = true
                dealWithPullDown(bundle!!)
            }
            CowboyHandlerKey.LIVE_ROOM_OLDEST_ASKING_STOCK_HANDLER_KEY -> {
                srlLiveAskStock.finishLoadmore()

                //  上拉加载更多
                dealWithPullUp(bundle!!)
            }

            CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_ADD_HANDLER_KEY -> {
                //  处理关注直播间结果
                dealWithConcernLive(bundle!!)
            }
            CowboyHandlerKey.LOW_RISK_HANDLER_KEY -> {
                dealWithLowRiskResponse(bundle!!)
            }
            CowboyHandlerKey.ASKSTOCK_ORDER_HANDLER_KEY -> {
                dealWithAskStockOrder(bundle!!)
            }
        }
    }

    // Only status "1200" with a parsed response updates the page; any other outcome keeps the
    // current items, shows the no-data view only when the list is empty, and toasts statusInfo.
    private fun dealWithPullDown(bundle: Bundle) {
        var status = bundle.getString("status")
        var statusInfo = bundle.getString("statusInfo")
        if ("1200" == status) {
            var liveRoom = bundle.getParcelable<ObtainScripResponse>("response")
            if (liveRoom != null) {
                // existAskOrder of 1 grants the right; null or any other value clears it, and the
                // same value drives the adapter's concern flag.
                hasRight = liveRoom.existAskOrder != null && 1 == liveRoom.existAskOrder
                notifyBecauseConcernStateChange(
                    liveRoom.existAskOrder != null && 1 == liveRoom.existAskOrder
                )

                //  设置底部描述信息
                if (liveRoom.bottomDesc.isNullOrBlank()) {
                    credentialsView.visibility = View.GONE
                } else {
                    credentialsView.text = liveRoom.bottomDesc
                    credentialsView.visibility = View.VISIBLE
                }

                // An open room shows the ask button and list; a closed room hides both, clears the
                // items and shows the not-open empty view.
                if (liveRoom.isRoomOpen()) {
                    //  直播间开播，继续读数据
                    stationlimitUser = liveRoom.isStationlimitUser()
                    llAskLive.visibility = View.VISIBLE
                    srlLiveAskStock.visibility = View.VISIBLE
                    var tempList = liveRoom.askStockList
                    //  无数据
                    if (tempList.isNullOrEmpty()) {
                        // An empty page on refresh keeps any items already shown; only an empty
                        // adapter disables load-more and shows the no-data view.
                        if (adapterLiveAskStock.data.isEmpty()) {
                            srlLiveAskStock.setEnableLoadmore(false)
                            setEmptyViewNoData()
                            llRootNoData.visibility = View.VISIBLE
                        }
                    } else {
                        srlLiveAskStock.setEnableLoadmore(true)
                        llRootNoData.visibility = View.INVISIBLE
                        adapterLiveAskStock.setNewData(tempList)
                    }
                } else {
                    //  直播间未开播
                    llAskLive.visibility = View.GONE
                    srlLiveAskStock.visibility = View.GONE
                    adapterLiveAskStock.data.clear()
                    adapterLiveAskStock.notifyDataSetChanged()
                    setEmptyViewNotOpenLive()
                    llRootNoData.visibility = View.VISIBLE
                }
            } else {
                //  请求出错
                if (adapterLiveAskStock.data.isEmpty()) {
                    setEmptyViewNoData()
                    llRootNoData.visibility = View.VISIBLE
                }
                showToast(statusInfo)
            }
        } else {
            //  请求出错
            if (adapterLiveAskStock.data.isEmpty()) {
                setEmptyViewNoData()
                llRootNoData.visibility = View.VISIBLE
            }
            showToast(statusInfo)
        }
    }

    // Unlike a refresh, a failed load-more only toasts and never switches to the empty view.
    private fun dealWithPullUp(bundle: Bundle) {
        var status = bundle.getString("status")
        var statusInfo = bundle.getString("statusInfo")
        if ("1200" == status) {
            var liveRoom = bundle.getParcelable<ObtainScripResponse>("response")
            if (liveRoom != null) {
                hasRight = liveRoom.existAskOrder != null && 1 == liveRoom.existAskOrder
                notifyBecauseConcernStateChange(
                    liveRoom.existAskOrder != null && 1 == liveRoom.existAskOrder
                )

                // The station-limit flag is refreshed from every page, so an ask click uses the
                // latest value.
                stationlimitUser = liveRoom.isStationlimitUser()
                var tempList = liveRoom.askStockList as ArrayList<ScripItem>?
                //  无数据
                if (tempList.isNullOrEmpty()) {
                    // An empty page marks the end of the list; paging stays stopped until
                    // onRefresh removes the footer and resets the flag.
                    adapterLiveAskStock.addFooterView(footView)
                    srlLiveAskStock.setLoadmoreFinished(true)
                } else {
                    adapterLiveAskStock.addData(tempList)
                }
            } else {
                showToast(statusInfo)
            }
        } else {
            //  请求出错
            showToast(statusInfo)
        }
    }

    // On success the host is told the room is now followed; on failure statusInfo is toasted.
    private fun dealWithConcernLive(bundle: Bundle) {
        var status = bundle.getString("status")
        var msg = bundle.getString("statusInfo")
        if ("1200" == status) {
            //  同步到直播间
            mLiveConcernStateChangedListener.onLiveAskConcernStateChanged(true)
        } else {
            showToast(msg)
        }
    }

    // Needs status "10000" and a parsed response; userInfoStatus "1" either asks for risk data
    // (when userLevel is "-10") or opens payment, "0" opens the pay-info page, and any other value
    // does nothing.
    private fun dealWithAskStockOrder(bundle: Bundle){
        var status = bundle.getString("status")
        var message = bundle.getString("statusInfo")
        var response = bundle.getParcelable<AskStockOrderResponse>("response")
        if (response != null && "10000" == status) {

            var orderId = response.orderId
            var userInfoStatus = response.userInfoStatus
            var userLevel = response.userLevel
            var ageStatus = response.ageStatus

            if ("1" == userInfoStatus) {
                if ("-10" == userLevel) {
                    getDataFromService("ASK")
                } else {
                    var intent = Intent(context, PayActivity::class.java)
                    intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId)
                    startActivityForResult(intent, REQUEST_CODE_PAY)
                }
            } else if ("0" == userInfoStatus){
                // The pay-info page gets product type "ASK", the order id, this class's name and
                // an empty url.
                val params = Intent(context, PayInfoActivity::class.java).apply {
                    putExtra("productType", "ASK")
                    putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId)
                    putExtra(CowboyTransDocument.TAG_CLASSNAME, TAG)
                    putExtra("url", "")
                }
                startActivityForResult(params, REQUEST_CODE_PAY)
            }
        }else{
            showToast(message)
        }
    }

    // Station-limited users get the risk popup request instead of the asking screen; logged-out
    // users go to login.
    private fun clickAskStock() {
        if (CowboySetting.IS_LOGIN) {
            if (stationlimitUser) {

                getDataFromService("")

            } else {
                var intent = Intent(mContext, AskingStockActivity::class.java)
                // The asking screen receives room ask type 1, the room id and the current
                // collection flag.
                intent.putExtra(CowboyTransDocument.ROOM_ASK_TYPE, 1)
                intent.putExtra("roomId", roomId)
                intent.putExtra("roomCollection", isRoomCollection)
                startActivity(intent)
            }
        } else {
            openLoginActWithRefer(QuickLoginRefer.LIVE_TAB_ASK_ASK_STOCK)
        }
    }

    // Passing no ids asks for the newest page; an oldestId asks for the page older than that item.
    // The result is posted to handler.
    private fun asyncAskStock(latestId: String?, oldestId: String?) {
        var askingAsyncTask: AskingStockAsycTask = AskingStockAsycTask(handler, roomId, latestId, oldestId)
        askingAsyncTask.execute()
    }

    // isRoomCollection is always rewritten as "1" or "0", but the adapter is updated and redrawn
    // only when its flag actually changes and it has items.
    fun notifyBecauseConcernStateChange(hasRight: Boolean) {
        if (hasRight) {
            isRoomCollection = "1"
        }else{
            isRoomCollection = "0"
        }

        if (adapterLiveAskStock.isLiveConcern == hasRight) return

        adapterLiveAskStock.isLiveConcern = hasRight

        if (adapterLiveAskStock.getData().isNotEmpty()) {
            adapterLiveAskStock.notifyDataSetChanged()
        }
    }

    // After the user confirms and the dialog is dismissed, the answer right for the given answerer
    // is requested through the handler.
    private fun alertHint(answerUserName: String) {
        alert(getStr(R.string.tip_titile),
            getStr(R.string.ask_stock_warning),
            getStr(R.string.get),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()

                AsyncUtils.asyncAskStockRight(handler, answerUserName)
            })
    }

    // Public redraw hook; skipped when the list is empty.
    fun notifyBecauseSizeChanged() {
        if (adapterLiveAskStock.getData().isNotEmpty()) {
            adapterLiveAskStock.notifyDataSetChanged()
        }
    }

    // Both empty-view setters only change the icon and text; callers decide when llRootNoData
    // becomes visible.
    private fun setEmptyViewNotOpenLive() {
        iv.setImageResource(R.drawable.pic_status_nostart)
        tv.text = getStr(R.string.liveNotOpen)
    }

    private fun setEmptyViewNoData() {
        iv.setImageResource(R.mipmap.icon_radar_nodata)
        tv.text = getStr(R.string.empty_ask_stock)
    }

    // The argument keys are private, so newInstance is the only way to set roomId and the
    // collection flag.
    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param roomId 直播间 id
         * @param roomCollection 是否关注了该直播间
         * @return A new instance of fragment LiveAskStockFragment.
         */
        fun newInstance(roomId: String?, roomCollection: String?) =
            LiveAskStockFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, roomId)
                    putString(ARG_PARAM2, roomCollection)
                }
            }
    }

    /**
     * 请求风险提示数据
     * @param productType 业务类型
     */
    private fun getDataFromService(productType:String?) {
        // The product type is "ASK" from the order flow and empty from a station-limited ask
        // click; the result comes back under LOW_RISK_HANDLER_KEY.
        val lowRiskAsyncTask = LowRiskAsyncTask().apply {
            setHandler(handler)
            setProductType(productType)
        }
        lowRiskAsyncTask.execute()
    }

    /**
     * 处理安全弹窗事件
     * @param bundle
     */
    private fun dealWithLowRiskResponse(bundle: Bundle){
        // Status "10000" with a parsed response shows the popup; a missing response or another
        // status toasts statusInfo.
        var status = bundle.getString("status")
        var statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) {
            val lowRiskResponse = bundle.getParcelable<LowRiskResponse>("response")
            if (lowRiskResponse != null) {
                var riskInfo = lowRiskResponse.riskInfo
                var phone = lowRiskResponse.tel
                var title = lowRiskResponse.title
                var riskBtn = lowRiskResponse.buttonDesc

                // The non-short-circuit or evaluates both checks; if either the risk text or the
                // phone is empty the popup is skipped without any message.
                if(TextUtils.isEmpty(riskInfo) or TextUtils.isEmpty(phone)){
                    return
                }
                //  安全弹窗
                val lowRiskWindow = RiskWindow(mActivity)
                lowRiskWindow.setBasicData(title, riskBtn)
                lowRiskWindow.initPopupWindow(riskInfo,phone)
                // The popup is anchored at tvLiveAskStock, after setBasicData and initPopupWindow
                // have filled it.
                lowRiskWindow.showAtLocation(tvLiveAskStock)
            }else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
        }
    }
}
