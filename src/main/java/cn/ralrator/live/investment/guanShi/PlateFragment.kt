/*
 * Shows a list of plate items that is fetched right away and then every ten seconds while the
 * fragment is visible and resumed. Lifecycle callbacks start and stop a single scheduled executor,
 * whose task launches a coroutine in the fragment's main-thread scope; that coroutine runs the
 * blocking request on the IO dispatcher, then fills the adapter, sets the declaration text and
 * shows the views. Polling stops on a failed or non-success response, on any exception, or when
 * the result disallows refresh, and only a later lifecycle start resumes it. Taps on item children
 * route to other screens by view id and, for the description, by the item's model type.
 */
package cn.ralrator.live.investment.guanShi

import android.os.Bundle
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
import cn.ralrator.live.investment.guanShi.plateHotCool.PlateAdapter
import cn.ralrator.live.investment.guanShi.plateHotCool.Result
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.ClickUtils
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.MobileUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class PlateFragment : BaseFragment(), CoroutineScope {

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Created in onCreate before any launch can run, and cancelled in onDestroy, which cancels
     * every coroutine still pending from polling.
     */
    private lateinit var mJob: Job
    /**
     * Using the Main dispatcher lets code after withContext touch views directly.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main
    /**
     * Null means not polling. The null check in serviceStart keeps at most one executor, and
     * serviceShutDown resets this field to null.
     */
    private var mServiceRefresh: ScheduledExecutorService? = null
    private lateinit var mAdapter: PlateAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mJob = Job()
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_plate, container, false)
    }

    /**
     * lazyOnceLoad, loadOnVisible and loadOnResume may all call serviceStart, so overlapping calls
     * rely on its null check to avoid a second executor.
     */
    override fun lazyOnceLoad() {
        super.lazyOnceLoad()
        serviceStart()
    }

    override fun loadOnVisible() {
        super.loadOnVisible()
        serviceStart()
    }

    /**
     * onInvisible and onPause both stop polling, so no requests run while the fragment is hidden
     * or paused.
     */
    override fun onInvisible() {
        super.onInvisible()
        serviceShutDown()
    }

    override fun loadOnResume() {
        super.loadOnResume()
        serviceStart()
    }

    override fun onPause() {
        super.onPause()
        serviceShutDown()
    }

    override fun onDestroy() {
        mJob.cancel()
        super.onDestroy()
    }

    override fun initEvent() {
        super.initEvent()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        val data = mutableListOf<Result>()
        // The adapter starts empty, and rows appear only after setNewData in the first successful
        // poll.
        mAdapter = PlateAdapter(data)
        mAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<Any?, BaseViewHolder?>, view: View, i: Int ->
            when (view.id) {
                R.id.llRadarContainerPlateItem, R.id.radarPlateItem -> {
                    // Only this branch is gated by ClickUtils.isClickOk; the description branch
                    // navigates on every tap.
                    if (ClickUtils.isClickOk()) {
                        JumpEnum.goCapacityRadarAct()
                    }
                }

                R.id.tvDescPlateItem -> {
                    // Type 1 opens the radar screen, types 2 and 3 log the fund event, and types 4
                    // and 5 log the industry or concept event; any other type does nothing.
                    when (val modeType = (adapter.data[i] as Result).modelType) {
                        1 -> JumpEnum.goCapacityRadarAct()

                        2, 3 -> {
                            //资金
                            MobclickAgent.onEvent(
                                mActivity,
                                ClickEnum.selectStockMarketModelTabFund.id
                            )
                            // The third argument is true only for type 2.
                            JumpEnum.goAlphaTreeMapAct(false, "", modeType == 2)
                        }

                        4, 5 -> {
                            //概念+热点模块
                            MobclickAgent.onEvent(
                                mActivity,
                                if (4 == modeType) ClickEnum.selectStockMarketModelTabIndustry.id else ClickEnum.selectStockMarketModelTabConcept.id
                            )
                            // Passes true only for type 5, e.g. type 4 gives false.
                            JumpEnum.goHotModuleListAct(modeType == 5)
                        }
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvPlateFrag).layoutManager =
            LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rvPlateFrag).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rvPlateFrag).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvPlateFrag).adapter = mAdapter
    }

    private fun serviceStart() {
        // Skips polling when Wi-Fi is off and the Wi-Fi-only setting is on; the field stays null,
        // so a later start can retry.
        if (!MobileUtils.isWiFiActive(mContext) && CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK) return
        if (mServiceRefresh == null) {
            mServiceRefresh = Executors.newSingleThreadScheduledExecutor()
            mServiceRefresh!!
                .scheduleWithFixedDelay(object : Runnable {
                    override fun run() {
                        asyncPlate()
                    }
                }, 0, 10, TimeUnit.SECONDS)
        }
    }

    private fun serviceShutDown() {
        // shutdown drops pending periodic runs under the executor's default policy, and clearing
        // the field lets the next serviceStart build a fresh one.
        mServiceRefresh?.shutdown()
        mServiceRefresh = null
    }

    private fun asyncPlate() {
        launch {
            try {
                // execute blocks, so it runs on the IO dispatcher, and the rest of the block
                // resumes on Main.
                val response = withContext(Dispatchers.IO) {
                    PostRequestInterface.getInstance("https://quotes.example/").plateHotCool()
                        .execute()
                }
                // The loading indicator is hidden after the first reply, whatever the outcome.
                requireView().findViewById<LoadingView>(R.id.lvPlateFrag).visibility = View.INVISIBLE
                // Any status other than "10000" stops the periodic refresh
                if (!response.isSuccessful || response.body()?.response?.responseStatus?.status != "10000") {
                    serviceShutDown()
                    return@launch
                }
                requireView().findViewById<RecyclerView>(R.id.rvPlateFrag).visibility =
                    View.VISIBLE
                requireView().findViewById<CBAlignTextView>(R.id.tvDeclarePlateFrag).visibility =
                    View.VISIBLE
                response.body()?.response?.let {
                    mAdapter.setNewData(it.result)
                    requireView().findViewById<CBAlignTextView>(R.id.tvDeclarePlateFrag).reset()
                    requireView().findViewById<CBAlignTextView>(R.id.tvDeclarePlateFrag)
                        .setText(it.declare)
                    // Stops polling after the data is shown when the result disallows refresh, so
                    // the last list stays on screen.
                    if (!it.isAllowedRefresh()) {
                        serviceShutDown()
                    }
                }
            } catch (e: Exception) {
                // Uses a safe call because the view may already be gone here, and requireView
                // would throw inside the handler.
                view?.findViewById<LoadingView>(R.id.lvPlateFrag)?.visibility =
                    View.INVISIBLE
                serviceShutDown()
                Logi(e.message)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            PlateFragment().apply {
                // onCreate reads these two arguments back into param1 and param2.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
