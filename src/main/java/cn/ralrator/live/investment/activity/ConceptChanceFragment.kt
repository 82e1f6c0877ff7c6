/*
 * Shows a paged list of opportunity items for one concept, whose id arrives through the arguments
 * set by newInstance. Requests go out through AsyncUtils with the fragment's handler and a page
 * number. The reply comes back to doMessage, which hands its bundle to dealWithChanceList.
 * mPageNum is shared state: the visible and resume paths reset it to 1, load-more reuses it, and
 * only a successful page with items advances it. The adapter built in initStockList must exist
 * before any reply is handled.
 */
package cn.ralrator.live.investment.activity

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.activity.fragment.BaseFragment
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import kotlin.jvm.JvmStatic

/**
 * Bundle key shared by newInstance, which writes the concept id, and onCreate, which reads it
 * back.
 */
private const val ARG_PARAM1 = "param1"

/**
 * 概念详情页机会列表
 */
class ConceptChanceFragment : BaseFragment() {

    private var mConceptId: String? = null
    private lateinit var mAdapterChance: DetailsChanceAdapter
    /**
     * Next page to request; it starts at 1 and goes up by one after each successful page with
     * items, so after page 1 loads it holds 2 for the next load-more.
     */
    private var mPageNum = 1

    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            CowboyHandlerKey.CONCEPT_DETAILS_CHANCE -> {
                // Stops the load-more spinner whenever a reply arrives, whether it succeeds, fails
                // or comes back empty.
                view!!.findViewById<SmartRefreshLayout>(R.id.srlConceptDetailsChance).finishLoadmore()
                dealWithChanceList(msg!!.data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Stays null if the fragment was built without arguments, and that null id is then
            // passed to every request.
            mConceptId = it.getString(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_concept_chance, container, false
        )
    }

    /**
     * 只在该方法里做懒加载
     */
    override fun lazyOnceLoad() {
        super.lazyOnceLoad()
        AsyncUtils.asyncConceptDetailsChance(handler, mConceptId, mPageNum)
    }

    /**
     * 切换回这个fragment 调用的
     */
    override fun loadOnVisible() {
        super.loadOnVisible()
        // Reset so that the reply replaces the list through the page-one branch of
        // dealWithChanceList instead of being appended to it.
        mPageNum = 1
        AsyncUtils.asyncConceptDetailsChance(handler, mConceptId, mPageNum)
    }

    /**
     * list activity onResume 调用的
     */
    override fun loadOnResume() {
        super.loadOnResume()
        mPageNum = 1
        AsyncUtils.asyncConceptDetailsChance(handler, mConceptId, mPageNum)
    }

    override fun initEvent() {
        super.initEvent()
        //上拉加载更多
        view!!.findViewById<SmartRefreshLayout>(R.id.srlConceptDetailsChance).apply {
            setOnLoadmoreListener {
                // Requests mPageNum as it stands, which dealWithChanceList has already advanced
                // past the last loaded page. The handler is qualified because inside apply, this
                // is the refresh layout.
                AsyncUtils.asyncConceptDetailsChance(
                    this@ConceptChanceFragment.handler,
                    mConceptId,
                    mPageNum
                )
            }
        }
        // Creates mAdapterChance, which dealWithChanceList needs before any reply can be handled.
        initStockList()
    }

    private fun initStockList() {
        mAdapterChance = DetailsChanceAdapter(
            requestManager = requestManager,
            models = listOf()
        )
        emptyView.findViewById<ImageView>(R.id.ivEmpty).apply {
            setImageResource(R.mipmap.icon_radar_nodata)
        }
        mAdapterChance.apply {
            setEmptyView(this@ConceptChanceFragment.emptyView)
            emptyView.apply {
                // Hidden at start so the empty image does not show before the first reply;
                // dealWithChanceList makes it visible only when the list ends up empty.
                visibility = View.INVISIBLE
            }
            //点击跳转
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.flRootDetailsChanceItem -> {
                        val item = mAdapterChance.data[position]
                        UmengStatistics(if (item.isHasRight) ClickEnum.conceptChanceTabStock else ClickEnum.conceptChanceTabUnlock)
                        // Items without isHasRight skip the type dispatch and always open the
                        // promote screen instead.
                        if (!item.isHasRight) {
                            JumpEnum.goIndexPromoteAct("60002", null)
                            return@setOnItemChildClickListener
                        }
                        // The item type picks the detail screen; a type not matched below does
                        // nothing on click.
                        when (item.type) {
                            "80006" -> {
                                JumpEnum.goBandKingDetailAct(item.stockCode, null, "")
                            }
                            //持仓
                            "80002" -> {
                                JumpEnum.goPositionStockDetailAct(item.stockCode, null, null)
                            }

                            "80003" -> {
                                JumpEnum.goStockIndexToolMarketResearchAct()
                            }
                            "80001" -> {
                                JumpEnum.goRisingPointDetailAct(item.stockCode, null, "")
                            }

                            "80004","80005" -> {
                                JumpEnum.goStockBaseAct(
                                    item.type,
                                    item.stockCode,
                                    null

                                )
                            }

                            else -> {
                            }
                        }
                    }
                }

            }
        }
        view!!.findViewById<RecyclerView>(R.id.rvConceptDetailsChance).apply {
            layoutManager = LinearLayoutManager(mContext)
            setHasFixedSize(true)
            adapter = mAdapterChance
        }
    }

    /**
     * 处理机会列表
     */
    private fun dealWithChanceList(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        val changeList = data
            .getParcelable<DetailsChanceWrapper.DetailsChanceResponse>("response")
        // Only status "10000" together with a parsed response counts as success; anything else
        // falls through to the error branch below.
        if ("10000" == status && changeList != null) {
            // An empty first page clears the list and shows the empty view; an empty later page
            // marks load-more as finished so no further pages are requested.
            if (changeList.stockList.isNullOrEmpty()) {
                if (mPageNum == 1) {
                    mAdapterChance.setNewData(mutableListOf())
                }
                if (mAdapterChance.data.isEmpty()) {
                    mAdapterChance.emptyView.visibility = View.VISIBLE
                } else {
                    view!!.findViewById<SmartRefreshLayout>(R.id.srlConceptDetailsChance)
                        .setLoadmoreFinished(true)
                }
                return
            }

            // A non-empty first page turns load-more back on, since an earlier empty page may have
            // turned it off, and then replaces the list.
            if (mPageNum == 1) {
                view!!.findViewById<SmartRefreshLayout>(R.id.srlConceptDetailsChance)
                    .setLoadmoreFinished(false)
                mAdapterChance.setNewData(changeList.stockList)
            } else {
                // Later pages are appended to the data in place, so notifyDataSetChanged is needed
                // to redraw the list.
                mAdapterChance.data.addAll(changeList.stockList)
                mAdapterChance.notifyDataSetChanged()
            }
            // Advanced only here. For example, page 1 with items sets it to 2, and a failed reply
            // for page 2 leaves it at 2, so the next load-more asks for page 2 again.
            mPageNum++

        } else {
            // On failure, an empty list shows the empty view with no toast; a list that already
            // has items stays as it is, and the status message is shown as a toast.
            if (mAdapterChance.data.isNullOrEmpty()) {
                mAdapterChance.emptyView.visibility = View.VISIBLE
            } else {
                showToast(statusInfo)
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(conceptId: String) =
            ConceptChanceFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, conceptId)
                }
            }
    }
}
