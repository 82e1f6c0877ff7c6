/*
 * Shows the data-bank items of one live room in a list. The list loads once, the first time the
 * fragment is both visible and has a roomId; after that, pull-to-refresh, a tap on the empty view
 * and a successful return from the detail page each load it again. Each load starts a
 * LiveRoomDataBankAsyncTask on the base fragment's handler, and its reply comes back through
 * doMessage. doMessage ends the refresh and loading indicators, then hands the bundle to
 * dealWithPullDown, which fills the adapter or shows the empty view. dealWithPullDown also stores
 * the one-dollar image's URL in that image's tag, where onClick reads it. isFirstVisible is shared
 * by setUserVisibleHint and initEvent, so only one of them starts the first load.
 */
package cn.ralrator.live.activity.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.activity.DataBankWebViewActivity
import cn.ralrator.live.adapter.LiveTreasureAdapter
import cn.ralrator.live.asyncTask.LiveRoomDataBankAsyncTask
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.model.LiveRoomDatabankModel
import cn.ralrator.live.protocol.to.LiveDataBankResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.statistics.CowboyAgent

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * A simple [Fragment] subclass.
 * Use the [LiveTreasureFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class LiveTreasureFragment : BaseFragment(), View.OnClickListener {

    /**
     * Request code for the detail page opened from an item tap; onActivityResult matches it to
     * reload after a successful return.
     */
    private val CODE_TREASURER_PAY_REQUEST = 1

    /** 主体View */
    private var csApply = ConstraintSet()
    /** roomId */
    private var roomId: String? = null
    /** adapter */
    private var adapterTreasure = LiveTreasureAdapter(ArrayList())
    /** 是否第一次加载 */
    private var isFirstVisible = true

    /**
     * May run before the view or roomId exist, so view lookups are null-safe. initEvent repeats
     * the same first-load check, so whichever runs first with visibility and a roomId does the
     * single initial load.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        //对用户可见
        if (isVisibleToUser) {
            if (isFirstVisible && !roomId.isNullOrEmpty()) {
                asyncTreasure()
                //第一次切换到用户可见区域才执行
                isFirstVisible = false
            }
        } else {
            // Leaving the screen hides any loading indicator that was shown for a pending reload.
            val loadingView: LoadingView? = view?.findViewById(R.id.lvLiveTreasure)
            loadingView?.visibility = View.INVISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // roomId is read from the arguments that newInstance stores under ARG_PARAM1.
        arguments?.let {
            roomId = it.getString(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_live_treasure, container, false)
    }

    override fun initEvent() {
        super.initEvent()

        // Copies the current constraints of the main layout into csApply.
        csApply.clone(view?.findViewById<ConstraintLayout>(R.id.csMainLiveTreasure))

        // Tapping the empty view retries the load and logs the refresh statistic.
        emptyView.setOnClickListener {
            asyncTreasure()
            UmengStatistics(ClickEnum.live_room_treasure_refresh)
        }

        view?.findViewById<ImageView>(R.id.ivOneDollar)?.setOnClickListener(this)

        initRefreshLayout()

        initRecyclerView()
        // Covers the case where the visibility hint arrived before onCreate set roomId: that
        // earlier call skipped the load because roomId was still null, so the load starts here
        // instead.
        if (userVisibleHint && isFirstVisible && !roomId.isNullOrEmpty()) {
            asyncTreasure()
            isFirstVisible = false
        }
    }

    /**
     * 初始化刷新样式
     */
    private fun initRefreshLayout() {
        // Load-more is off, so the list only changes through a full reload from pull-down.
        view?.findViewById<SmartRefreshLayout>(R.id.srlLiveTreasure)?.setEnableLoadmore(false)
        view?.findViewById<SmartRefreshLayout>(R.id.srlLiveTreasure)?.setOnRefreshListener {
            asyncTreasure()
            UmengStatistics(ClickEnum.live_room_treasure_refresh)
        }
    }

    /**
     * 初始化recyclerView
     */
    private fun initRecyclerView() {
        // The empty view starts hidden so it does not flash before the first reply;
        // dealWithPullDown shows it only when the adapter is still empty.
        setEmptyViewIconText(R.mipmap.cowboy_icon, R.string.my_data_bank_no_items)
        adapterTreasure.setEmptyView(emptyView)
        adapterTreasure.emptyView.visibility = View.INVISIBLE
        //监听事件
        adapterTreasure.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                val liveRoomDatabankModel: LiveRoomDatabankModel? =
                    adapterTreasure.data[position]

                // A model url "x" is opened as "x?from=appLiveRoom" with enterTreasureType 0; the
                // result returns under CODE_TREASURER_PAY_REQUEST.
                if (liveRoomDatabankModel != null) {
                    val intent = Intent(mContext, DataBankWebViewActivity::class.java)
                    intent.putExtra("databankUrl", liveRoomDatabankModel.url + "?from=appLiveRoom")
                    intent.putExtra("enterTreasureType",0)
                    startActivityForResult(intent, CODE_TREASURER_PAY_REQUEST)
                }

                //友盟统计：点击直播间开赛啦页下的宝箱页面查看
                UmengStatistics(ClickEnum.live_room_treasure_watch)

                // Logs the click under "LiveActivity-databank-" followed by the item's url.
                CowboyAgent.eventClick(
                    "LiveActivity-databank-" + liveRoomDatabankModel!!.url,
                    null,
                    null,
                    null,
                    null
                )
            }
        // The layout manager is attached before the adapter, so items can be laid out as soon as
        // data arrives.
        view?.findViewById<RecyclerView>(R.id.rvLiveTreasure)?.layoutManager =
            LinearLayoutManager(mContext)
        view?.findViewById<RecyclerView>(R.id.rvLiveTreasure)?.setHasFixedSize(true)
        view?.findViewById<RecyclerView>(R.id.rvLiveTreasure)?.adapter = adapterTreasure
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with this fragment's own request code shows the loading view and reloads;
        // doMessage hides the view again when the reply arrives.
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_TREASURER_PAY_REQUEST) { //成功试玩宝箱
            val loadingView: LoadingView? = view?.findViewById(R.id.lvLiveTreasure)
            loadingView?.visibility = View.VISIBLE
            asyncTreasure()
        }
    }

    override fun onClick(v: View?) {
        // The URL comes from the image's tag, set by dealWithPullDown; a null or blank URL opens
        // nothing.
        if (v!!.id == R.id.ivOneDollar) {
            //新手上路试玩一元
            val linkLiveRoomDatabankUrl: String? =
                view?.findViewById<ImageView>(R.id.ivOneDollar)?.tag as String
            //判空
            if (linkLiveRoomDatabankUrl.isNullOrBlank()) {
                return
            }
            val intent = Intent(mContext, DataBankWebViewActivity::class.java)
            intent.putExtra("databankUrl", linkLiveRoomDatabankUrl)
            startActivity(intent)
        }
    }

    /**
     * Only messages with the data-bank handler key are handled; any other what value is ignored.
     */
    override fun doMessage(msg: Message?) {
        val bundle = msg!!.data
        if (msg.what == CowboyHandlerKey.LIVE_ROOM_DATA_BANK_HANDLER_KEY) {
            view?.findViewById<SmartRefreshLayout>(R.id.srlLiveTreasure)
                ?.finishRefresh()
            val loadingView: LoadingView? = view?.findViewById(R.id.lvLiveTreasure)
            // Hides the loading view shown by onActivityResult once the reply has arrived.
            if (loadingView?.visibility == View.VISIBLE) {
                loadingView?.visibility = View.INVISIBLE
            }
            dealWithPullDown(bundle)
        }
    }

    /**
     * 处理下拉信息
     */
    private fun dealWithPullDown(bundle: Bundle) {
        val status: String? = bundle.getString("status")
        val statusInfo: String? = bundle.getString("statusInfo")
        // Status "1200" is treated as success. For any other status the message in statusInfo is
        // shown as a toast.
        if ("1200" == status) {
            val response: LiveDataBankResponse? =
                bundle.getParcelable<LiveDataBankResponse>("response")
            if (response != null) {
                // The experience URL is kept in the image's tag for onClick, and the image is
                // hidden when that URL is blank or missing.
                view?.findViewById<ImageView>(R.id.ivOneDollar)?.tag =
                    response.treasureExperienceUrl
                view?.findViewById<ImageView>(R.id.ivOneDollar)?.visibility =
                    if (response.treasureExperienceUrl.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
                val databankList = response.databankList
                // A non-empty list replaces the adapter data. An empty or missing list keeps the
                // items already shown and shows the empty view only if there are none.
                if (databankList != null && databankList.isNotEmpty()) {
                    adapterTreasure.setNewData(databankList)
                } else { //空数据
                    if (adapterTreasure.data.isEmpty()) {
                        adapterTreasure.emptyView.visibility = View.VISIBLE
                    }
                }
            } else {
                if (adapterTreasure.data.isEmpty()) {
                    adapterTreasure.emptyView.visibility = View.VISIBLE
                }
            }
        } else {
            // On a failed reload, earlier items stay visible and the empty view appears only when
            // nothing was loaded before.
            if (adapterTreasure.data.isEmpty()) {
                adapterTreasure.emptyView.visibility = View.VISIBLE
            }
            showToast(statusInfo)
        }
    }

    /*
            *数据变化后通知adapter变化
             */
    fun notifyBecauseSizeChanged() {
        // Redraws the list only when it holds items; an empty adapter is left untouched.
        if (adapterTreasure.data.isNotEmpty()) {
            adapterTreasure.notifyDataSetChanged()
        }
    }

    private fun asyncTreasure() {
        // Each call builds a new task with the current roomId, and its result is delivered to
        // doMessage through the handler.
        LiveRoomDataBankAsyncTask(handler, roomId).execute()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment LiveTreasureFragment.
         */
        fun newInstance(roomId: String?): LiveTreasureFragment {
            // Puts roomId into the arguments under ARG_PARAM1, where onCreate reads it back.
            val fragment = LiveTreasureFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, roomId)
            fragment.arguments = args
            return fragment
        }

        private const val ARG_PARAM1 = "param1"
    }
}
