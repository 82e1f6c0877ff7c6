/*
 * Feeds a scrolling table panel where row 0 holds the column headers from indexList, column 0
 * holds each stock's name and code, and every other cell shows one field of a
 * BandKingStockPoolItem, chosen by that column's sortType. Every clickable cell uses this adapter
 * as its click listener, and the clicks are passed on to OnBandKingStockPoolItemClickListener
 * using the row and column tags set while binding. Loaded items form a window of at most three
 * pages. setNewData starts the window, appendData and insertData move it forward or back, and the
 * parallel lists mListPage and mListSize let loadMorePageNum and refreshDataPageNum work out which
 * page to request next. clickStockPoolIndexItem and switchStockPoolTab update the sort state and
 * clear the page window.
 */
package cn.ralrator.live.quotes.bandKing

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.ralrator.live.R
import cn.ralrator.live.quotes.bandKing.model.BandKingStockPoolItem
import cn.ralrator.live.quotes.selectStocks.model.SelectStockTitle
import com.kelin.scrollablepanel.library.PanelAdapter
import me.grantland.widget.AutofitTextView

/**
 * mWidthTitle sizes the corner title cell and the stock cells in column 0, while mWidthData sizes
 * the header and data cells.
 */
class BandKingStockListAdapter(val mContext: Context, private val mWidthTitle: Int, private val mWidthData: Int)
  : PanelAdapter(), View.OnClickListener {
  var mOnStockPoolItemClickListener: OnBandKingStockPoolItemClickListener? = null
  val mSortDefault = 0
  private var mTypeTitle = 0
  private val mTypeStock = 1
  private val mTypeIndex = 2
  private val mTypeData = 3
  /**
   * Chooses the text colour of sortType "10" cells: 2 gives the sell colour, 3 the buy colour, and
   * any other value the watch colour.
   */
  var mPoolType = 3
  private val dOrderDefault: Drawable? = ContextCompat.getDrawable(mContext, R.mipmap.stock_sort_default)
  val mSortRaise = 1
  private val dOrderRaise: Drawable? = ContextCompat.getDrawable(mContext, R.mipmap.stock_sort_up)
  val mSortFall = 2
  private val dOrderFall: Drawable? = ContextCompat.getDrawable(mContext, R.mipmap.stock_sort_down)
  /**
   * Taken from the clicked column's sortType, and set back to "0" when sorting returns to default
   * or the tab changes.
   */
  var mSortType = "0"
  var mSort = mSortDefault
  var indexList: List<SelectStockTitle> = emptyList()
  private val mMaxDataPage = 3
  /**
   * Page numbers in the loaded window, in order, for example [2, 3, 4].
   */
  var mListPage: MutableList<Int> = mutableListOf()
  /**
   * Item count of each page in mListPage, index for index; both lists always change together so
   * they stay the same length.
   */
  var mListSize: MutableList<Int> = mutableListOf()

  var datas: MutableList<BandKingStockPoolItem> = mutableListOf()

  /**
   * Data cells carry their row and column in keyed tags, while stock and header cells carry one
   * plain tag. The row values already exclude the header row, so they index datas directly.
   */
  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.clDataStockPoolItem -> {
        mOnStockPoolItemClickListener?.let {
          val position = view.getTag(R.string.bandKingStockPoolRow) as Int
          val column = view.getTag(R.string.bandKingStockPoolColumn) as Int
          it.onStockPoolDataClick(position, column)
        }
      }
      R.id.clIndexStockPoolItem -> {
        mOnStockPoolItemClickListener?.let {
          val mIndex = view.tag as Int
          it.onStockPoolIndexClick(mIndex)
        }
      }
      R.id.clStockStockPoolItem -> {
        mOnStockPoolItemClickListener?.let {
          val mIndex = view.tag as Int
          it.onStockPoolStockClick(mIndex)
        }
      }
    }
  }

  /**
   * Examples: (0,0) is the title, (0,3) is a header, (5,0) is a stock cell and (5,3) is a data
   * cell.
   */
  override fun getItemViewType(row: Int, column: Int): Int {
    return if (row == 0 && column == 0) mTypeTitle
    else if (column == 0) mTypeStock
    else if (row == 0) mTypeIndex
    else mTypeData
  }

  /**
   * The extra row is the header row.
   */
  override fun getRowCount(): Int {
    return datas.size + 1
  }

  /**
   * Column 0 also has an indexList entry, whose text fills the title cell.
   */
  override fun getColumnCount(): Int {
    return indexList.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    when (viewType) {
      mTypeTitle -> {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.band_king_stock_list_item_title, parent, false)
        return TitleViewHolder(itemView, mWidthTitle)
      }
      mTypeStock -> {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.band_king_stock_list_item_stock, parent, false)
        val holder = StockViewHolder(itemView, mWidthTitle)
        holder.clStock.setOnClickListener(this)
        return holder
      }
      mTypeIndex -> {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.band_king_stock_list_item_index, parent, false)
        val holder = IndexViewHolder(itemView, mWidthData)
        holder.clIndex.setOnClickListener(this)
        return holder
      }
      else -> {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.band_king_stock_list_item_data, parent, false)
        val holder = DataViewHolder(itemView, mWidthData)
        holder.clData.setOnClickListener(this)
        return holder
      }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, row: Int, column: Int) {
    // Rows below the header are shifted down by one before they index datas, so panel row 1 shows
    // datas[0].
    when (getItemViewType(row, column)) {
      mTypeTitle -> {
        if (indexList.isEmpty()) return
        val titleViewHolder = holder as TitleViewHolder
        titleViewHolder.tvTitle.text = indexList[column].text
      }
      mTypeStock -> {
        if (row <= 0) return
        setStockData(row - 1, holder as StockViewHolder)
      }
      mTypeIndex -> {
        setIndexData(column, holder as IndexViewHolder)
      }
      mTypeData -> {
        if (row <= 0) return
        setData(row - 1, column, holder as DataViewHolder)
      }
    }
  }

  private fun setStockData(row: Int, holder: StockViewHolder) {
    holder.clStock.tag = row
    holder.tvStockName.text = datas[row].stockName
    // Drops every "zs" from the code before showing it.
    holder.tvStockCode.text = datas[row].stockCode?.replace("zs", "")
  }

  private fun setIndexData(column: Int, holder: IndexViewHolder) {
    holder.clIndex.tag = column
    holder.tvIndex.text = indexList[column].text
    // The arrow shows the column's sort value: 1 (mSortRaise) gives up, 2 (mSortFall) gives down,
    // and anything else gives the default icon.
    holder.tvIndex.setCompoundDrawablesWithIntrinsicBounds(null, null,
        if (indexList[column].sort == "1".toInt()) {
          dOrderRaise
        } else if (indexList[column].sort == "2".toInt()) {
          dOrderFall
        } else {
          dOrderDefault
        }, null)
  }

  private fun setData(row: Int, column: Int, holder: DataViewHolder) {
    holder.clData.setTag(R.string.bandKingStockPoolRow, row)
    holder.clData.setTag(R.string.bandKingStockPoolColumn, column)
    val model = datas[row]
    // Holders are recycled, and some branches set bold text. Resetting the typeface and size first
    // stops a reused cell from keeping an earlier column's style.
    holder.tvData.typeface = Typeface.DEFAULT
    holder.tvData.textSize = 14f

      when (indexList[column].sortType) {
        "1" -> {
          holder.tvData.setTextColor(Color.parseColor("#333333"))
          holder.tvData.typeface = Typeface.DEFAULT_BOLD
          holder.tvData.text = model.priceNew
        }
      "2" -> {
        holder.tvData.typeface = Typeface.DEFAULT_BOLD
        holder.tvData.setTextColor(model.ratioColor)
        holder.tvData.text = model.ratio
      }
      "5" -> {
        holder.tvData.setTextColor(model.valueAnaColor)
        holder.tvData.text = model.valueAnaValue
      }
      "6" -> {
        holder.tvData.setTextColor(model.stockAnaColor)
        holder.tvData.text = model.stockAnaValue
      }
      "7" -> {
        holder.tvData.typeface = Typeface.DEFAULT_BOLD
        holder.tvData.setTextColor(model.ratioColor)
        holder.tvData.text = model.quota
      }
      "8" -> {
        holder.tvData.typeface = Typeface.DEFAULT_BOLD
        holder.tvData.setTextColor(model.ratioColor)
        holder.tvData.text = model.handChange
      }
      "9" -> {
        holder.tvData.typeface = Typeface.DEFAULT_BOLD
        holder.tvData.setTextColor(model.ratioColor)
        holder.tvData.text = model.quotaAll
      }
      "10" -> {
        val color = when (mPoolType) {
          2 -> R.color.signalSell
          3 -> R.color.signalBuy
          else -> R.color.signalWatch
        }
        holder.tvData.setTextColor(ContextCompat.getColor(mContext, color))
        holder.tvData.text = model.buySellPointValue
      }
    }
  }

  /**
   * Indexes outside indexList are ignored. The next order comes from the column's stored sort, not
   * from mSort. For example, a column with sort 1 sets mSort to 2 and keeps its sortType, and sort
   * 2 sets mSort to 0 and mSortType to "0". indexList itself is left unchanged.
   */
  fun clickStockPoolIndexItem(column: Int) {
    if (column < 0 || column > indexList.size - 1) return
    mListPage.clear()
    mListSize.clear()
    mSortType = indexList[column].sortType ?: "0"
    // Cycle the sort order: default -> raise -> fall -> default
    when {
      indexList[column].sort == mSortDefault -> mSort = mSortRaise
      indexList[column].sort == mSortRaise -> mSort = mSortFall
      indexList[column].sort == mSortFall -> {
        mSort = mSortDefault
        mSortType = "0"
      }
    }
  }

  fun switchStockPoolTab() {
    mSortType = "0"
    mListPage.clear()
    mListSize.clear()
  }

  /**
   * The window restarts as a single page numbered 1 that holds every given item.
   */
  fun setNewData(models: List<BandKingStockPoolItem>) {
    mListPage.clear()
    mListPage.add(1)
    mListSize.clear()
    mListSize.add(models.size)
    datas.clear()
    datas.addAll(models)
  }

  fun appendData(models: List<BandKingStockPoolItem>) {
    // At most mMaxDataPage pages are kept; when full, the first page is dropped
    if (mListPage.size == mMaxDataPage) {
      // Every page number goes up by one, so [1, 2, 3] becomes [2, 3, 4], and the last number now
      // stands for the newly appended page.
      mListPage.forEachIndexed { index, i ->
        mListPage[index] = i + 1
      }
      mListSize.add(models.size)
      // The removed size tells how many items to cut from the front of datas.
      val firstPageSize = mListSize.removeAt(0)
      datas.addAll(models)
      // Clearing a subList view removes those items from datas itself. Example: three pages of
      // 20, 20 and 20 plus a new page of 15 gives 75 items; removing the first page's 20 leaves 55.
      datas.subList(0, firstPageSize).clear()
    } else {
      // Assumes the pages are numbered 1, 2 and so on: [1] becomes [1, 2].
      mListPage.add(mListPage.size + 1)
      mListSize.add(models.size)
      datas.addAll(models)
    }
  }

  /**
   * Acts only when the window is full and otherwise ignores the models. This mirrors appendData in
   * the other direction.
   */
  fun insertData(models: List<BandKingStockPoolItem>) {
    // Prepends a page and drops the last one to keep the page window size
    if (mListPage.size == mMaxDataPage) {
      // [2, 3, 4] becomes [1, 2, 3], where 1 is the prepended page.
      mListPage.forEachIndexed { index, i ->
        mListPage[index] = i - 1
      }
      mListSize.add(0, models.size)
      val lastPageSize = mListSize.removeAt(mListSize.size - 1)
      datas.addAll(0, models)
      // With a last page of 15 items, the final 15 entries of datas are removed after the new page
      // is put in front.
      datas.subList(datas.size - lastPageSize, datas.size).clear()
    }
  }

  /**
   * Returns the page after the window, so [2, 3, 4] gives "5". It returns null while no page is
   * loaded, such as after a sort change or tab switch.
   */
  fun loadMorePageNum(): String? {
    return if (mListPage.isEmpty()) {
      null
    } else {
      (mListPage[mListPage.size - 1] + 1).toString()
    }
  }

  /**
   * Returns the page before the window, so [2, 3, 4] gives 1, while [1, 2, 3] and an empty window
   * both give 0.
   */
  fun refreshDataPageNum(): Int {
    return if (mListPage.isEmpty()) {
      0
    } else {
      mListPage[0] - 1
    }
  }

  /**
   * The view was inflated with its parent, so its layoutParams exist and the width can be set on
   * them directly.
   */
  private class TitleViewHolder(view: View, width: Int) : RecyclerView.ViewHolder(view) {
    val tvTitle: AutofitTextView = view.findViewById(R.id.tvTitleBandKingStockListItem)

    init {
      view.layoutParams.width = width
    }
  }

  private class IndexViewHolder(view: View, width: Int) : RecyclerView.ViewHolder(view) {
    val tvIndex: AutofitTextView = view.findViewById(R.id.tvIndexBandKingStockListItem)
    val clIndex: ConstraintLayout = view.findViewById(R.id.clIndexStockPoolItem)

    init {
      view.layoutParams.width = width
    }
  }

  private class StockViewHolder(view: View, width: Int) : RecyclerView.ViewHolder(view) {
    val clStock: ConstraintLayout = view.findViewById(R.id.clStockStockPoolItem)
    val tvStockName: AutofitTextView = view.findViewById(R.id.tvStockNameBandKingStockListItem)
    val tvStockCode: AutofitTextView = view.findViewById(R.id.tvStockCodeBandKingStockListItem)

    init {
      view.layoutParams.width = width
    }
  }

  private class DataViewHolder(view: View, width: Int) : RecyclerView.ViewHolder(view) {
    val clData: ConstraintLayout = view.findViewById(R.id.clDataStockPoolItem)
    val tvData: AutofitTextView = view.findViewById(R.id.tvDataBandKingStockListItem)

    init {
      view.layoutParams.width = width
    }
  }

  /**
   * Row values index datas, leaving out the header row, and column values index indexList.
   */
  interface OnBandKingStockPoolItemClickListener {
    fun onStockPoolStockClick(row: Int)
    fun onStockPoolIndexClick(column: Int)
    fun onStockPoolDataClick(row: Int, column: Int)
  }
}
