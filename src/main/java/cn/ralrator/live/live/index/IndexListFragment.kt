/*
 * Shows a room's index product list and reloads it on demand. Loads start an IndexListAsyncTask
 * bound to the fragment's handler, and doMessage picks up replies keyed
 * LIVE_ROOM_INDEX_LIST_HANDLER_KEY. It then ends the refresh, hides the loading view and passes
 * the bundle to dealWithPullDown. That method fills the adapter, shows the empty view only when
 * nothing is listed, and calls the host activity when the reply asks for an upgrade. The first
 * load runs from setUserVisibleHint or initEvent, whichever sees a visible page with a room id
 * first, and isFirstVisible keeps the other from repeating it.
 */
package cn.ralrator.live.live.index

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.activity.fragment.BaseFragment
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.quotes.indexPromote.IndexPromoteEnterActivity
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.statistics.CowboyAgent
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

import com.scwang.smartrefresh.layout.SmartRefreshLayout

class IndexListFragment : BaseFragment() {

    /**
     * Stays empty until arguments supply a value, and every load is skipped while it is null or
     * empty.
     */
    private var roomId: String? = ""
    /**
     * True only when the second argument is exactly "1"; any other value or a missing one leaves
     * it false.
     */
    private var bIndex = false
    /**
     * The host activity, assigned in onAttach, so it is set before any response can arrive.
     */
    private lateinit var fragmentListener: OnIndexUpgradeFragmentListener

    /**
     * Overwritten from each successful response that carries a body.
     */
    private var sequenceId: String? = null
    /**
     * Receives a copy of the csMainLiveTreasure constraints in initEvent.
     */
    private var csApply = ConstraintSet()
    /**
     * Cleared after the first load is started, so later visibility changes do not reload by
     * themselves.
     */
    private var isFirstVisible = true

    /**
     * Placeholder until initRecyclerView replaces it with the adapter actually attached to the
     * list.
     */
    private var adapter: IndexListAdapter = IndexListAdapter(ArrayList())

    //这里是fragment 依赖于parent activity的初始化设计
    interface OnIndexUpgradeFragmentListener {
        fun OnIndexUpgradeFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            roomId = it.getString(ARG_PARAM1)
            bIndex = it.getString(ARG_PARAM2) == "1"
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface makes attaching fail with this
        // ClassCastException instead of a later crash.
        fragmentListener = try {
            context as OnIndexUpgradeFragmentListener
        } catch (e: Exception) {
            throw ClassCastException("please implement OnIndexUpgradeFragmentListener interface")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_live_treasure, container, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Loads only the first time the page becomes visible with a room id; hiding the page just
        // hides the loading view.
        if (isVisibleToUser && isFirstVisible && !TextUtils.isEmpty(roomId)) {
            asyncTreasure()
            isFirstVisible = false
        } else if (!isVisibleToUser) {
            // The pager hides a page before its view exists, so the view may still be null here.
            val lvLiveTreasure: LoadingView? = view?.findViewById(R.id.lvLiveTreasure)
            lvLiveTreasure?.visibility = View.INVISIBLE
        }
    }

    override fun initEvent() {
        super.initEvent()
        // Needs the view to exist, so initEvent must run after onCreateView.
        csApply.clone(requireView().findViewById<View>(R.id.csMainLiveTreasure) as ConstraintLayout)
        // Tapping the empty view retries the load.
        emptyView.setOnClickListener { asyncTreasure() }
        initRefreshLayout()
        initRecyclerView()
        if (userVisibleHint && isFirstVisible && !TextUtils.isEmpty(roomId)) {
            asyncTreasure()
            isFirstVisible = false
        }
    }

    private fun initRefreshLayout() {
        // Paging is off; a pull reloads the whole list.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlLiveTreasure).setEnableLoadmore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srlLiveTreasure).setOnRefreshListener {
            asyncTreasure()
        }
    }

    private fun initRecyclerView() {
        // A new adapter on every call, so the list and the click handler below always use the same
        // instance.
        adapter = IndexListAdapter(ArrayList())
        setEmptyViewIconText(R.mipmap.cowboy_icon, R.string.noData)
        adapter.setEmptyView(emptyView)
        // Kept hidden until a reply comes back with nothing to show, so it does not appear before
        // the first load finishes.
        adapter.emptyView.visibility = View.INVISIBLE
        adapter.setOnItemClickListener { _, _, position ->
            val model = adapter.data[position] as IndexModel?
            if (model != null) {
                JumpEnum.skipActivity(model.redirectInfo, context, false)
                // Only items that open IndexPromoteEnterActivity log an extra event, chosen by
                // their product type; other product types log nothing extra.
                if (model.redirectInfo?.className == IndexPromoteEnterActivity::class.java.name) {
                    when (model.redirectInfo?.paramsMap?.get(CowboyTransDocument.TAG_PRODUCT_TYPE)) {
                        "60001" ->
                            UmengStatistics(ClickEnum.liveIndexTabIndexPromote)
                        "60002" ->
                            UmengStatistics(ClickEnum.liveIndexTabIndexProfessional)
                    }
                }
                // Every tapped item logs this click event, whatever its target.
                CowboyAgent.eventClick(
                        "LiveActivity-index-product",
                        null,
                        null,
                        null,
                        null
                )
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvLiveTreasure).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rvLiveTreasure).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvLiveTreasure).adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to request code 1 reloads, showing the loading view until
        // doMessage hides it.
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_TREASURER_PAY_REQUEST) {
            requireView().findViewById<LoadingView>(R.id.lvLiveTreasure)?.visibility = View.VISIBLE
            asyncTreasure()
        }
    }

    override fun doMessage(msg: Message?) {
        // A null message throws here.
        val data = msg!!.data
        if (msg.what == CowboyHandlerKey.LIVE_ROOM_INDEX_LIST_HANDLER_KEY) {
            // Refresh and loading indicators are cleared before the data is read, on success and
            // on failure alike.
            requireView().findViewById<SmartRefreshLayout>(R.id.srlLiveTreasure).finishRefresh()
            requireView().findViewById<LoadingView>(R.id.lvLiveTreasure)?.let {
                if (it.visibility == View.VISIBLE) {
                    requireView().findViewById<LoadingView>(R.id.lvLiveTreasure)?.visibility = View.INVISIBLE
                }
            }
            dealWithPullDown(data)
        }
    }

    private fun dealWithPullDown(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        // Any status other than "10000" keeps the current items and shows statusInfo as a toast.
        if ("10000" == status) {
            val cowboyListResponseCommentary = bundle.getParcelable<IndexListResponse>("response")
            if (cowboyListResponseCommentary != null) {
                val upgrade = cowboyListResponseCommentary.isUpgrade
                sequenceId = cowboyListResponseCommentary.sequenceId
                val indexList: List<IndexModel>? = cowboyListResponseCommentary.indexList
                // An empty or missing list keeps what is already shown; for example, with 3 items
                // listed and an empty reply, the 3 items stay and the empty view stays hidden.
                if (indexList != null && indexList.isNotEmpty()) {
                    adapter.setNewData(indexList)
                } else if (adapter.data.isEmpty()) {
                    adapter.emptyView.visibility = View.VISIBLE
                }
                // The upgrade call happens whether or not the reply had items.
                if (upgrade) {
                    fragmentListener.OnIndexUpgradeFragment()
                }
            } else if (adapter.data.isEmpty()) {
                adapter.emptyView.visibility = View.VISIBLE
            }
        } else {
            if (adapter.data.isEmpty()) {
                adapter.emptyView.visibility = View.VISIBLE
            }
            showToast(statusInfo)
        }
    }

    /**
     * Public hook that redraws the rows only when there is at least one item.
     */
    fun notifyBecauseSizeChanged() {
        if (adapter.data.isNotEmpty()) {
            adapter.notifyDataSetChanged()
        }
    }

    private fun asyncTreasure() {
        // Guards every load path, including refresh, retry and the pay result.
        if (TextUtils.isEmpty(roomId)) return
        IndexListAsyncTask(handler, roomId).execute()
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val CODE_TREASURER_PAY_REQUEST = 1

        /**
         * Creates a new instance of this fragment for the given room.
         *
         * @param roomId the room id.
         * @param param2 "1" marks the index variant.
         * @return A new instance of IndexListFragment.
         */
        fun newInstance(roomId: String?, param2: String?): IndexListFragment {
            // The two arguments are read back in onCreate.
            val fragment = IndexListFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, roomId)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
