/*
 * Shows a paged list of stocks for one concept, with a sortable ratio column in the list header.
 * newInstance stores the two ids as arguments, and onCreate reads them back. The first load, each
 * return to visibility, load-more and taps on the ratio header all request data through
 * AsyncUtils.asyncConceptDetailsStock with the fragment's handler. Replies arrive in doMessage,
 * which passes the bundle to dealWithConceptStockResponse to update the header, replace or append
 * rows, and show the empty view. mPageNum and the header's end drawable are shared state: the page
 * number decides between replace and append, and the drawable records the sort direction for the
 * next request.
 */
package cn.ralrator.live.investment.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.R
import cn.ralrator.live.activity.fragment.BaseFragment
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.CowboyHandlerKey

import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Bundle keys written by newInstance and read in onCreate; both must stay in step.
 */
private const val ARG_PARAM1 = "changeId"
private const val ARG_PARAM2 = "conceptId"

/**
 * A simple [Fragment] subclass.
 * Use the [ConceptStockFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ConceptStockFragment : BaseFragment(), View.OnClickListener {
    /**
     * Stays null when the fragment has no arguments and is passed to the request as it is.
     */
    private var mChangeId: String? = null
    private var mConceptId: String? = null
    /**
     * Next page to request. Reset to 1 before each fresh load, and raised by one only after a
     * response that holds rows, so an empty page never moves it forward.
     */
    private var mPageNum = 1
    /**
     * Lateinit fields set in initList; doMessage and onClick use them, so initList must have run
     * before any response or tap.
     */
    private lateinit var mDrawableOrderRaise: Drawable
    private lateinit var mDrawableOrderFall: Drawable
    private lateinit var mAdapterConceptDetailsStock: ConceptDetailsStockAdapter

    override fun doMessage(msg: Message?) {
        if (msg != null && msg.what == CowboyHandlerKey.CONCEPT_DETAIL_STOCK) {
            // Stops the load-more spinner on every reply, including a failed one, before the
            // result is handled.
            requireView().findViewById<SmartRefreshLayout>(R.id.srlConceptDetailsStock).finishLoadmore()
            dealWithConceptStockResponse(msg.data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mChangeId = it.getString(ARG_PARAM1)
            mConceptId = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_concept_stock, container, false)
    }

    override fun lazyOnceLoad() {
        super.lazyOnceLoad()
        // The first load always sends true with the current page number.
        AsyncUtils.asyncConceptDetailsStock(handler, mChangeId, mConceptId, true, mPageNum)
    }

    override fun loadOnVisible() {
        super.loadOnVisible()
        // Going back to page 1 makes the reply replace the list instead of adding to it.
        mPageNum = 1
        AsyncUtils.asyncConceptDetailsStock(handler, mChangeId, mConceptId, true, mPageNum)
    }

    override fun initEvent() {
        super.initEvent()

        // Load-more sends true while the header shows the falling icon, so the next page keeps the
        // current sort order.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlConceptDetailsStock).setOnLoadmoreListener {
            AsyncUtils.asyncConceptDetailsStock(
                handler, mChangeId, mConceptId,
                requireView().findViewById<TextView>(R.id.tvRatioDetailsStockItemHead).compoundDrawables[2] == mDrawableOrderFall,
                mPageNum)
        }

        initList()
    }

    private fun initList() {
        mDrawableOrderFall = getDrawableById(R.mipmap.stock_sort_down)
        mDrawableOrderRaise = getDrawableById(R.mipmap.stock_sort_up)

        mAdapterConceptDetailsStock = ConceptDetailsStockAdapter(listOf())

        emptyView.findViewById<ImageView>(R.id.ivEmptyViewDefault).setImageResource(R.mipmap.icon_radar_nodata)
        mAdapterConceptDetailsStock.setEmptyView(emptyView)
        // Kept hidden until a reply shows there is no data, so the empty picture does not flash
        // during the first load.
        mAdapterConceptDetailsStock.emptyView.visibility = View.INVISIBLE

        mAdapterConceptDetailsStock.setOnItemChildClickListener { _, view, i ->
            when (view.id) {
                R.id.vStockConceptDetailsStockItem -> {
                    JumpEnum.goStockInfoAct(mAdapterConceptDetailsStock.data[i].stockCode, mAdapterConceptDetailsStock.data[i].stockName)
                    UmengStatistics(ClickEnum.conceptStockTabStock)
                }
                R.id.tvDescConceptDetailsStockItem -> {
                    val tvDesc = view as TextView
                    // An ellipsis count of zero on the last line means the description is shown in
                    // full. If it is not truncated and not expanded, a tap opens the stock page
                    // like a tap on the row. Otherwise the tap toggles the description's
                    // expansion.
                    if (tvDesc.layout.getEllipsisCount(tvDesc.lineCount - 1) == 0
                        && !mAdapterConceptDetailsStock.data[i].isExpandDesc) {
                        JumpEnum.goStockInfoAct(mAdapterConceptDetailsStock.data[i].stockCode, mAdapterConceptDetailsStock.data[i].stockName)
                        UmengStatistics(ClickEnum.conceptStockTabStock)
                    } else {
                        mAdapterConceptDetailsStock.clickItemDescByPosition(i)
                    }
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tvRatioDetailsStockItemHead).setOnClickListener(this)

        // The drawables and adapter above must be set before the list is attached, because
        // responses and clicks read them.
        requireView().findViewById<RecyclerView>(R.id.rvConceptDetailsStock).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rvConceptDetailsStock).adapter = mAdapterConceptDetailsStock
    }

    /**
     * 成功返回题材板块结果处理
     *
     * @param bundle
     */
    private fun dealWithConceptStockResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        bundle.getParcelable<ConceptDetailsStockWrapper.ConceptDetailsStock>("response").let {
            if (status == "10000" && it != null) {
                // The end drawable follows the server's order flag. Load-more and onClick later
                // compare it by reference with the two stored drawables, so only those two
                // instances may be set here.
                requireView().findViewById<TextView>(R.id.tvRatioDetailsStockItemHead).setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    if (it.isOrderFall()) mDrawableOrderFall else mDrawableOrderRaise,
                    null
                )
                // The header titles change only when exactly three are sent; any other count keeps
                // the current titles.
                if (!it.titleList.isNullOrEmpty() && it.titleList.size == 3) {
                    requireView().findViewById<TextView>(R.id.tvStartDetailsStockItemHead).text = it.titleList[0]
                    requireView().findViewById<TextView>(R.id.tvCenterDetailsStockItemHead).text = it.titleList[1]
                    requireView().findViewById<TextView>(R.id.tvRatioDetailsStockItemHead).text = it.titleList[2]
                }

                if (!it.stockList.isNullOrEmpty()) {
                    requireView().findViewById<ConstraintLayout>(R.id.clHeadConceptStock).visibility = View.VISIBLE
                    // Page 1 replaces the data, turns load-more back on and scrolls to the top;
                    // later pages are appended.
                    if (mPageNum == 1) {
                        mAdapterConceptDetailsStock.setNewData(it.stockList)
                        requireView().findViewById<SmartRefreshLayout>(R.id.srlConceptDetailsStock).setLoadmoreFinished(false)
                        requireView().findViewById<RecyclerView>(R.id.rvConceptDetailsStock).scrollToPosition(0)
                    } else {
                        mAdapterConceptDetailsStock.data.addAll(it.stockList)
                        mAdapterConceptDetailsStock.notifyDataSetChanged()
                    }
                    mPageNum++
                } else {
                    // An empty first page clears the list; an empty later page means the end of
                    // the list, so load-more is turned off; with no data the empty view shows.
                    if (mPageNum == 1) {
                        // Clears rows left from an earlier order or visit.
                        mAdapterConceptDetailsStock.setNewData(mutableListOf())
                    }
                    if (mAdapterConceptDetailsStock.data.isNotEmpty()) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.srlConceptDetailsStock).setLoadmoreFinished(true)
                    } else {
                        mAdapterConceptDetailsStock.emptyView.visibility = View.VISIBLE
                    }
                }
            } else {
                // On a failed reply, an empty list shows the empty view, and a list that already
                // has rows stays as it is with statusInfo shown as a toast.
                if (mAdapterConceptDetailsStock.data.isEmpty()) {
                    mAdapterConceptDetailsStock.emptyView.visibility = View.VISIBLE
                } else {
                    showToast(statusInfo)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tvRatioDetailsStockItemHead) {
            val view = requireView().findViewById<TextView>(R.id.tvRatioDetailsStockItemHead)
            // Before any successful reply there is no end drawable, so taps are ignored until the
            // sort state is known.
            if (view.compoundDrawables[2] != null) {
                mPageNum = 1
                AsyncUtils.asyncConceptDetailsStock(
                    handler,
                    mChangeId,
                    mConceptId,
                    requireView().findViewById<TextView>(R.id.tvRatioDetailsStockItemHead).compoundDrawables[2] == mDrawableOrderRaise,
                    mPageNum
                )
            }
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param changeId Parameter 1.
         * @param conceptId Parameter 2.
         * @return A new instance of fragment ConceptStockFragment.
         */
        @JvmStatic
        fun newInstance(changeId: String?, conceptId: String?) =
            ConceptStockFragment().apply {
                // Null ids are stored as they are and read back as null in onCreate.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, changeId)
                    putString(ARG_PARAM2, conceptId)
                }
            }
    }
}
