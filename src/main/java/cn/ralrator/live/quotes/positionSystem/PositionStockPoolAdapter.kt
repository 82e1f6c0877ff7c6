/*
 * Drives a scrollable grid of stocks in a pool. Row 0 holds the indicator headers, column 0 holds
 * each stock's name and code, and every other cell shows one field of one stock. The field shown
 * is chosen by the column header's sortType. Cells are picked by row and column, and every click
 * goes through one onClick to an optional listener, using tags written during binding. The adapter
 * also tracks a sliding window of at most three loaded pages. Sorting and paging only change state
 * here, so callers must reload data and refresh the panel themselves.
 */
package cn.ralrator.live.quotes.positionSystem

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.ralrator.live.R
import com.kelin.scrollablepanel.library.PanelAdapter

/**
 * mWidthTitle sizes the column-0 cells (the corner title and the stock names); mWidthData sizes
 * every other column.
 */
class PositionStockPoolAdapter(val mContext: Context, private val mWidthTitle: Int, private val mWidthData: Int) : PanelAdapter(), View.OnClickListener {
    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private val mTypeTitle = 0
    private val mTypeStock = 1
    private val mTypeIndex = 2
    private val mTypeData = 3
    private val mDrawSortDefault = ContextCompat.getDrawable(mContext, R.mipmap.stock_sort_default)
    /**
     * Sort states cycle default, then raise, then fall, then back to default; setIndexData and
     * clickStockPoolIndexItem compare header sort values against these.
     */
    val mSortDefault = 0
    val mSortRaise = 1
    val mSortFall = 2
    private val mDrawSortRaise = ContextCompat.getDrawable(mContext, R.mipmap.stock_sort_up)
    private val mDrawSortFall = ContextCompat.getDrawable(mContext, R.mipmap.stock_sort_down)
    /**
     * Selects the text colour of sortType 12 cells: 1, 2 and 3 each map to a colour, and any other
     * value falls back to a fourth.
     */
    var mPoolType = 1
    var mSort = mSortDefault
    /**
     * Holds 0 when no column is sorted; otherwise it holds the sortType of the header last
     * clicked.
     */
    var mSortType = 0
    /**
     * Cap on the number of pages held in mStocks, and so on the size of mListPage and mListSize.
     */
    private val mMaxDataPage = 3
    var mListPage = mutableListOf<Int>() //mListPage对应着mListSize
    var mListSize = mutableListOf<Int>() //mListSize的size最大控制在mMaxDataPage，刷新最新一页时会把之前的数据首部剔除
    var mStocks = mutableListOf<StockPoolDataFormat>()
    var mIndexs: List<StockPoolHead> = listOf()

    /**
     * Set by appendData to the number of rows removed from the front of mStocks, or 0 when nothing
     * was removed.
     */
    var mDropOldDataCount = 0

    /**
     * Examples: (0,0) is the corner title, (0,3) is a header, (5,0) is a stock name, and (5,3) is
     * a data cell.
     */
    override fun getItemViewType(row: Int, column: Int): Int {
        return if (row == 0 && column == 0) {
            mTypeTitle
        } else if (column == 0) {
            mTypeStock
        } else if (row == 0) {
            mTypeIndex
        } else {
            mTypeData
        }
    }

    /**
     * The extra row is the header row, so an empty mStocks still gives one row.
     */
    override fun getRowCount(): Int {
        return mStocks.size + 1
    }

    /**
     * One column per header. Column 0's header text is shown in the corner cell, not as a sortable
     * header.
     */
    override fun getColumnCount(): Int {
        return mIndexs.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == mTypeTitle) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.position_stock_pool_title, parent, false)
            TitleViewHolder(view, mWidthTitle)
        } else if (viewType == mTypeIndex) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.position_stock_pool_index, parent, false)
            // The data width is passed here, so header cells match the width of the data cells
            // below them.
            IndexViewHolder(view, mWidthData).apply {
                clRootStockPoolIndex.setOnClickListener(this@PositionStockPoolAdapter)
            }
        } else if (viewType == mTypeStock) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.position_stock_pool_stock, parent, false)
            StockViewHolder(view, mWidthTitle).apply {
                clRootStockPoolStock.setOnClickListener(this@PositionStockPoolAdapter)
            }
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.position_stock_pool_data, parent, false)
            DataViewHolder(view, mWidthData).apply {
                clRootStockPoolData.setOnClickListener(this@PositionStockPoolAdapter)
            }
        }
    }

    /**
     * Grid rows are offset by the header row, so row - 1 is the index into mStocks.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, row: Int, column: Int) {
        val itemViewType = getItemViewType(row, column)
        if (itemViewType == mTypeTitle) {
            if (mIndexs.isNotEmpty()) {
                (holder as TitleViewHolder).title.text = mIndexs[column].text
            }
        } else if (itemViewType == mTypeIndex) {
            setIndexData(holder as IndexViewHolder, column)
        } else if (itemViewType == mTypeStock) {
            if (row > 0) {
                setStockData(holder as StockViewHolder, row - 1)
            }
        } else if (itemViewType == mTypeData) {
            if (row > 0) {
                setData(holder as DataViewHolder, row - 1, column)
            }
        }
    }

    /**
     * Index and stock cells carry a single Int tag (a column, or an mStocks index), while data
     * cells carry keyed row and column tags. If no listener is set, a click does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clRootStockPoolIndex -> {
                mOnStockPoolItemClickListener?.onStockPoolIndexClick(v.tag as Int)
            }
            R.id.clRootStockPoolStock -> {
                mOnStockPoolItemClickListener?.onStockPoolStockClick(v.tag as Int)
            }
            R.id.clRootStockPoolData -> {
                mOnStockPoolItemClickListener?.onStockPoolDataClick(v.getTag(R.string.stockPoolRow) as Int, v.getTag(R.string.stockPoolColumn) as Int)
            }
        }
    }

    /**
     * The arrow is taken from this column's own sort field, not from the adapter's mSort, and it
     * is drawn at the end of the text. Unknown sort values get the default arrow.
     */
    private fun setIndexData(holder: IndexViewHolder, column: Int) {
        val sort = mIndexs[column].sort
        holder.clRootStockPoolIndex.tag = column
        holder.tvIndex.text = mIndexs[column].text
        holder.tvIndex.setCompoundDrawablesWithIntrinsicBounds(null, null, if (sort == mSortRaise) {
            mDrawSortRaise
        } else if (sort == mSortFall) {
            mDrawSortFall
        } else {
            mDrawSortDefault
        }, null)
    }

    private fun setStockData(holder: StockViewHolder, row: Int) {
        holder.clRootStockPoolStock.tag = row
        holder.tvStockName.text = mStocks[row].stockName
        // Strips "zs" from the code for display; a null code leaves the text null.
        holder.tvStockCode.text = mStocks[row].stockCode?.replace("zs", "")
    }

    /**
     * The row and column tags are read back in onClick. Which field, typeface and colour are shown
     * depends on the header's sortType, not on the column's position.
     */
    private fun setData(holder: DataViewHolder, row: Int, column: Int) {
        holder.clRootStockPoolData.setTag(R.string.stockPoolRow, row)
        holder.clRootStockPoolData.setTag(R.string.stockPoolColumn, column)
        val stockPoolDataFormat = mStocks[row]
        when (mIndexs[column].sortType) {
            1 -> {
                holder.tvData.text = stockPoolDataFormat.priceNew
                holder.tvData.typeface = Typeface.DEFAULT_BOLD
                holder.tvData.setTextColor(stockPoolDataFormat.stockColor)
            }
            2 -> {
                holder.tvData.text = stockPoolDataFormat.ratio
                holder.tvData.typeface = Typeface.DEFAULT_BOLD
                holder.tvData.setTextColor(stockPoolDataFormat.stockColor)
            }
            5 -> {
                holder.tvData.typeface = Typeface.DEFAULT
                holder.tvData.text = stockPoolDataFormat.valueAnalysis
                holder.tvData.setTextColor(stockPoolDataFormat.valueAnalysisColor)
            }
            6 -> {
                holder.tvData.typeface = Typeface.DEFAULT
                holder.tvData.text = stockPoolDataFormat.stockAnalysis
                holder.tvData.setTextColor(stockPoolDataFormat.stockAnalysisColor)
            }
            7 -> {
                holder.tvData.typeface = Typeface.DEFAULT_BOLD
                holder.tvData.text = stockPoolDataFormat.quota
                holder.tvData.setTextColor(stockPoolDataFormat.stockColor)
            }
            8 -> {
                holder.tvData.typeface = Typeface.DEFAULT_BOLD
                // handChange is shown with a percent sign appended.
                holder.tvData.text = stockPoolDataFormat.handChange + "%"
                holder.tvData.setTextColor(Color.BLACK)
            }
            9 -> {
                holder.tvData.typeface = Typeface.DEFAULT_BOLD
                holder.tvData.text = stockPoolDataFormat.quotaAll
                holder.tvData.setTextColor(Color.BLACK)
            }
            12 -> {
                holder.tvData.typeface = Typeface.DEFAULT
                holder.tvData.text = stockPoolDataFormat.holdLineMsg
                // Colour depends only on mPoolType, not on the stock.
                holder.tvData.setTextColor(Color.parseColor(when (mPoolType) {
                    1 -> "#fe5b0b"
                    2 -> "#8296b1"
                    3 -> "#4b85fb"
                    else -> "#bb51ff"
                }))
            }
        }
    }

    /**
     * Out-of-range columns are ignored. The paging window is cleared so the next load starts over.
     * Example: a header with sort 0 gives mSort 1 and takes that header's sortType, sort 1 gives
     * 2, and sort 2 resets both mSort and mSortType to 0. mIndexs itself is not changed, so the
     * arrows only move when new headers are supplied.
     */
    fun clickStockPoolIndexItem(column: Int) {
        if (column in 0..(mIndexs.size - 1)) {
            mListPage.clear()
            mListSize.clear()
            mSortType = mIndexs[column].sortType
            mSort = if (mIndexs[column].sort == mSortDefault) {
                mSortRaise
            } else if (mIndexs[column].sort == mSortRaise) {
                mSortFall
            } else if (mIndexs[column].sort == mSortFall) {
                mSortType = 0
                mSortDefault
            } else {
                mSort
            }
        }
    }

    /**
     * Resets the sort column and paging but leaves mSort and the loaded stocks as they are.
     */
    fun switchStockPoolTab() {
        mSortType = 0
        mListPage.clear()
        mListSize.clear()
    }

    /**
     * The window becomes page 1 alone, sized by the new list.
     */
    fun setNewData(models: List<StockPoolDataFormat>) {
        mListPage.clear()
        mListPage.add(1)// 1为第一页
        mListSize.clear()
        mListSize.add(models.size)//size为第一页数据的个数
        mStocks.clear()
        mStocks.addAll(models)
    }

    /**
     * Example of a full window: pages [1,2,3] with sizes [20,20,20], plus 15 new rows, becomes
     * pages [2,3,4] with sizes [20,20,15]. mDropOldDataCount is 20, and mStocks goes from 60 to 75
     * and then to 55. When the window is not full, the page is simply added and nothing is
     * dropped.
     */
    fun appendData(models: List<StockPoolDataFormat>) {
        if (mListPage.size == mMaxDataPage) { //mListPage达到mMaxDataPage长度后,把mListPage中的页码依次加 1
            for ((i, e) in mListPage.withIndex()) {
                mListPage[i] = e + 1
            }
            mListSize.add(models.size) //把下一页的数量添加到mListSize
            mDropOldDataCount = mListSize.removeAt(0) //把最旧一页的数量移除，即将被剔除的旧页的数据个数
            mStocks.addAll(models)  //把下一页数据添加之mStocks
            // Clearing a subList view removes those items from mStocks itself.
            mStocks.subList(0, mDropOldDataCount).clear() //删除最旧一页的数据
        } else {
            mDropOldDataCount = 0
            mListPage.add(mListPage.size + 1) //往mListPage中添加新的1页，其实就是把页码增加 1
            mListSize.add(models.size)//把下一页的数量添加到mListSize
            mStocks.addAll(models)//把下一页数据添加之mStocks
        }
    }

    /**
     * Acts only when the window is full; otherwise it does nothing. Example: pages [2,3,4] with
     * sizes [20,20,15], plus 20 earlier rows, becomes pages [1,2,3] with sizes [20,20,20]. The
     * last 15 rows are removed, leaving 60.
     */
    fun insertData(models: List<StockPoolDataFormat>) {
        if (mListPage.size == mMaxDataPage) { //mListPage到达mMaxDataPage后,把mListPage中的页码依次减 1
            for ((i, e) in mListPage.withIndex()) {
                mListPage[i] = e - 1
            }
            mListSize.add(0, models.size)//把上一页的数量添加到mListSize的头部
            val dropIndex = mListSize.removeAt(mListSize.size - 1) //把最新一页的数量移除
            mStocks.addAll(0, models)  //把上一页数据添加mStocks中下标为0的项
            mStocks.subList(mStocks.size - dropIndex, mStocks.size).clear() //删除最新一页的数据
        }
    }

    /**
     * The page after the newest one held, e.g. [2,3,4] gives "5"; null when nothing is loaded.
     */
    fun loadMorePageNum(): String? {
        return if (mListPage.isEmpty()) {
            null
        } else {
            (mListPage[mListPage.size - 1] + 1).toString()
        }
    }

    /**
     * The page before the oldest one held, e.g. [2,3,4] gives 1; the result is 0 both when nothing
     * is loaded and when page 1 is already first.
     */
    fun refreshDataPageNum(): Int {
        return if (mListPage.isEmpty()) {
            0
        } else {
            mListPage[0] - 1
        }
    }

    /**
     * Every holder sets its width on the layout params, which exist because the views are inflated
     * against the parent with attachToRoot false.
     */
    private class TitleViewHolder(v: View, width: Int) : RecyclerView.ViewHolder(v) {
        val title: TextView

        init {
            v.layoutParams.width = width
            title = v.findViewById(R.id.tvTitleStockPool)
        }
    }

    private class StockViewHolder(v: View, width: Int) : RecyclerView.ViewHolder(v) {
        val clRootStockPoolStock: ConstraintLayout
        val tvStockName: TextView
        val tvStockCode: TextView

        init {
            v.layoutParams.width = width
            clRootStockPoolStock = v.findViewById(R.id.clRootStockPoolStock)
            tvStockName = v.findViewById(R.id.tvStockNameStockPool)
            tvStockCode = v.findViewById(R.id.tvStockCodeStockPool)
        }
    }

    private class IndexViewHolder(v: View, width: Int) : RecyclerView.ViewHolder(v) {
        val clRootStockPoolIndex: ConstraintLayout
        val tvIndex: TextView

        init {
            v.layoutParams.width = width
            clRootStockPoolIndex = v.findViewById(R.id.clRootStockPoolIndex)
            tvIndex = v.findViewById(R.id.tvIndexStockPool)
        }
    }

    private class DataViewHolder(v: View, width: Int) : RecyclerView.ViewHolder(v) {
        val clRootStockPoolData: ConstraintLayout
        val tvData: TextView

        init {
            v.layoutParams.width = width
            clRootStockPoolData = v.findViewById(R.id.clRootStockPoolData)
            tvData = v.findViewById(R.id.tvDataStockPool)
        }
    }

    /**
     * Optional receiver of cell clicks; while it is null, onClick has no effect.
     */
    var mOnStockPoolItemClickListener: OnPositionStockPoolItemClickListener? = null

    interface OnPositionStockPoolItemClickListener {
        fun onStockPoolIndexClick(column: Int)
        /**
         * Row here is an index into mStocks, not a grid row.
         */
        fun onStockPoolStockClick(row: Int)
        fun onStockPoolDataClick(row: Int, column: Int)
    }
}
