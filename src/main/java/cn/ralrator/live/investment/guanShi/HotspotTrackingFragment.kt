/*
 * Shows a list of hotspot columns fetched from a remote endpoint and lets the user open column
 * detail screens or change a stock's concern status. The fragment is its own coroutine scope: a
 * Job created in onCreate and cancelled in onDestroy, running on the main dispatcher. asyncHotspot
 * runs the blocking request on the IO dispatcher, then fills the adapter and the footer text.
 * Concern-button clicks record which row was tapped, and the handler result routed through
 * doMessage later uses those recorded positions. initEvent must build the adapter before any load
 * result or message touches mAdapter.
 */
package cn.ralrator.live.investment.guanShi

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.welravio.library.kline.view.CBAlignTextView
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.fragment.BaseFragment
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.investment.guanShi.hotspotTracking.Content
import cn.ralrator.live.investment.guanShi.hotspotTracking.HotTrackingAdapter
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.CowboyHandlerKey
import com.chad.library.adapter.base.BaseQuickAdapter
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class HotspotTrackingFragment : BaseFragment(), CoroutineScope {
    private lateinit var mAdapter: HotTrackingAdapter

    /**
     * Outer (column) and inner (stock) row indexes of the last concern-button click; doMessage
     * reads them when the result arrives, so a newer click overwrites an older pending one.
     */
    private var mPositionOut: Int = 0
    private var mPositionInner: Int = 0

    /**
     * Holds the stockJson of the type-2 column from the latest successful load; if several columns
     * have type 2, the last one wins.
     */
    private var mStockJson : String? = null

    private lateinit var mJob: Job

    /**
     * Cancelling mJob in onDestroy cancels every coroutine launched from this fragment, so no
     * request result is applied after destruction.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main

    override fun doMessage(msg: Message?) {
        super.doMessage(msg)
        when (msg?.what) {
            // Results of changing a stock's concern status
            CowboyHandlerKey.STOCK_CONCERN, CowboyHandlerKey.STOCK_CONCERN_CANCEL -> {
                val data = msg.data
                val status = data.getString("status")
                val statusInfo = data.getString("statusInfo")
                // Only status "10000" updates the row; any other status shows statusInfo as a
                // toast, and the loading view is hidden either way.
                if ("10000" == status) {
                    mAdapter.updateStockConcernStatus(mPositionOut, mPositionInner)
                } else {
                    showToast(statusInfo)
                }
                requireView().findViewById<LoadingView>(R.id.lvHotspotTrackingFrag)?.visibility =
                    View.INVISIBLE
            }
        }
    }

    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before any load hook can call launch, because coroutineContext reads the
        // lateinit mJob.
        mJob = Job()
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onDestroy() {
        mJob.cancel()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_hotspot_tracking, container, false)
    }

    /**
     * The three hooks below each start a fresh request, so the list reloads on every one of them.
     */
    override fun lazyOnceLoad() {
        super.lazyOnceLoad()
        asyncHotspot()
    }

    override fun loadOnVisible() {
        super.loadOnVisible()
        asyncHotspot()
    }

    override fun loadOnResume() {
        super.loadOnResume()
        asyncHotspot()
    }

    override fun initEvent() {
        super.initEvent()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // Starts with an empty list; rows come only from setNewData in asyncHotspot.
        mAdapter = HotTrackingAdapter(
            handler,
            requestManager,
            ArrayList<Content>()
        )
        mAdapter.setEmptyView(emptyView)
        // Kept hidden so the empty view does not flash before the first load; it is shown only
        // when a load fails while the adapter has no rows.
        mAdapter.emptyView.visibility = View.INVISIBLE

        // Column type 2 opens the long list, 3 and 4 open the rise / fall stop lists
        mAdapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.tvColumnTitleHotTrackingItem) {
                    // Not logged in goes to login for every column type. Logged in, type 3 logs
                    // the rise event and calls goRiseFallStopAct(true, columnName), type 4 passes
                    // false, and other types other than 2 do nothing.
                    if (CowboySetting.IS_LOGIN) {
                        if (mAdapter.data[position].columnType == 2) {
                            MobclickAgent.onEvent(
                                mActivity,
                                ClickEnum.selectStockMarketHotTabLong.id
                            )
                            JumpEnum.goLongListAct()
                        } else if (mAdapter.data[position].columnType == 3 || mAdapter.data[position].columnType == 4) {
                            MobclickAgent.onEvent(
                                mActivity,
                                if (mAdapter.data[position].columnType == 3) ClickEnum.selectStockMarketHotTabRaise.id else ClickEnum.selectStockMarketHotTabFall.id
                            )
                            JumpEnum.goRiseFallStopAct(
                                mAdapter.data[position].columnType == 3,
                                mAdapter.data[position].columnName
                            )
                        }
                    } else {
                        JumpEnum.goLoginAct()
                    }
                }
            }

        mAdapter.mStockConcernButtonClickListener = (object :
            HotTrackingAdapter.OnStockConcernButtonClickListener {
            override fun onStockConcernButtonClick(position: Int, positionInner: Int) {
                // Positions are saved and the loading view is shown here; doMessage hides it once
                // the concern result comes back.
                mPositionOut = position
                mPositionInner = positionInner
                requireView().findViewById<LoadingView>(R.id.lvHotspotTrackingFrag)?.visibility =
                    View.VISIBLE
            }
        })

        requireView().findViewById<RecyclerView>(R.id.rvHotspotTrackingFrag).apply {
            layoutManager = LinearLayoutManager(mContext)

            // Nested scrolling is turned off and the size is declared fixed, so the list does not
            // resize itself when the adapter changes.
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            adapter = mAdapter
        }
    }

    private fun asyncHotspot() {
        launch {
            try {
                // execute() blocks, so it must stay inside withContext(Dispatchers.IO); the rest
                // of the block runs back on the main dispatcher.
                val response =
                    withContext(Dispatchers.IO) {
                        PostRequestInterface.getInstance("https://analysis.example/").hotspotTracking()
                            .execute()
                    }
                requireView().findViewById<LoadingView>(R.id.lvHotspotTrackingFrag)?.visibility =
                    View.INVISIBLE
                // Success needs both an HTTP success and a body status of "10000"; a missing body
                // or status takes the else branch.
                if (response.isSuccessful && "10000" == response.body()?.response?.responseStatus?.status) {
                    requireView().findViewById<RecyclerView>(R.id.rvHotspotTrackingFrag).visibility =
                        View.VISIBLE
                    requireView().findViewById<CBAlignTextView>(R.id.tvDeclareHotspotTrackingFrag).visibility =
                        View.VISIBLE

                    response.body()?.response?.let {
                        // reset() is called before the new footer text is assigned.
                        requireView().findViewById<CBAlignTextView>(R.id.tvDeclareHotspotTrackingFrag)
                            ?.reset()
                        requireView().findViewById<CBAlignTextView>(R.id.tvDeclareHotspotTrackingFrag)
                            ?.text = it.bottomDesc
                        mAdapter.setNewData(it.content)
                        it.content?.forEach {
                            if (it?.columnType == 2) {
                                mStockJson = it?.stockJson
                            }
                        }
                    }

                } else {
                    // On failure, existing rows stay visible; the empty view appears only if
                    // nothing has ever loaded.
                    if (mAdapter.data.isEmpty()) {
                        requireView().findViewById<CBAlignTextView>(R.id.tvDeclareHotspotTrackingFrag)?.visibility =
                            View.INVISIBLE
                        mAdapter.emptyView.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                // requireView throws when the view is gone, and that exception, like a cancelled
                // job, ends up here; view?. keeps this block from throwing a second time.
                view?.findViewById<LoadingView>(R.id.lvHotspotTrackingFrag)?.visibility =
                    View.INVISIBLE
                if (mAdapter.data.isEmpty()) {
                    view?.findViewById<CBAlignTextView>(R.id.tvDeclareHotspotTrackingFrag)?.visibility =
                        View.INVISIBLE
                    mAdapter.emptyView.visibility = View.VISIBLE
                }
                Logi(e.message)
            }
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment HotspotTrackingFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            HotspotTrackingFragment().apply {
                // Values go into the arguments Bundle so onCreate can read them back into param1
                // and param2.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
