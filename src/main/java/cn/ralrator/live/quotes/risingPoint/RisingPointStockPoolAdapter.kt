/*
 * Backs a scrollable grid panel: row 0 holds column headers taken from indexList, column 0 holds
 * each stock's name and code, and every other cell shows one field of a BandKingStockPoolItem
 * picked by that column's sortType. Every clickable cell reports to this adapter's single onClick,
 * which reads row or column numbers from view tags and passes them to
 * mOnStockPoolItemClickListener. Loaded rows are kept as a sliding window of at most three pages.
 * mListPage, mListSize and datas must change together: setNewData resets the window to page 1,
 * appendData adds a page at the end, and insertData adds one at the front. clickStockPoolIndexItem
 * updates the public sort parameters mSortType and mSort and clears the page window.
 */
package cn.ralrator.live.quotes.risingPoint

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
 * 顶底异动-异动池Adapter
 */
class RisingPointStockPoolAdapter(val mContext: Context, private val mWidthTitle: Int, private val mWidthData: Int):
    PanelAdapter(), View.OnClickListener {

    //异动池Item点击监听
    var mOnStockPoolItemClickListener: OnRisingPointStockPoolItemClickListener? = null

    //Item类型
    private var mTypeTitle = 0
    /**
     * View type codes returned by getItemViewType; only the corner cell (0,0) gets mTypeTitle.
     */
    private val mTypeStock = 1
    private val mTypeIndex = 2
    private val mTypeData = 3

    //排序图标资源
    private val dOrderDefault: Drawable? = ContextCompat.getDrawable(mContext, R.mipmap.stock_sort_default)//排序初始图标
    /**
     * setIndexData picks among these icons by a header's sortDrawable: "1" shows dOrderRaise, "2"
     * shows dOrderFall, and anything else shows dOrderDefault.
     */
    private val dOrderRaise: Drawable? = ContextCompat.getDrawable(mContext, R.mipmap.stock_sort_up)
    private val dOrderFall: Drawable? = ContextCompat.getDrawable(mContext, R.mipmap.stock_sort_down)

    //接口请求参数
    var mSortType = "0"//排序索引
    /**
     * Set only by clickStockPoolIndexItem, which cycles it among "0", "1" and "2".
     */
    var mSort = "0"//排序方式

    //数据Item定义、缓存及加载
    var indexList: List<SelectStockTitle> = emptyList()//列表ItemIndex
    /**
     * appendData and insertData compare mListPage.size against this limit before they drop a page.
     */
    private val mMaxDataPage = 3//列表最大缓存页数
    /**
     * Holds consecutive page numbers in ascending order, such as [4,5,6]; loadMorePageNum reads
     * the last one and refreshDataPageNum reads the first.
     */
    var mListPage: MutableList<Int> = ArrayList()//请求的数据页集合
    /**
     * Parallel to mListPage and holds the item count of each page, so a dropped page's block of
     * rows can be cut from datas.
     */
    var mListSize: MutableList<Int> = ArrayList()//页索引数据个数
    /**
     * Holds the rows of all cached pages in page order; panel row r (for r ≥ 1) shows datas[r-1].
     */
    var datas: MutableList<BandKingStockPoolItem> = ArrayList()//页索引数据

    //点击监听
    override fun onClick(v: View?) {
        // Header tags hold a column, stock tags hold a datas index rather than a panel row, and
        // data cells hold both values under keyed tags.
        when(v?.id){
            R.id.clIndexStockPoolItem ->{
                mOnStockPoolItemClickListener?.onStockPoolIndexClick(v.tag as Int)
            }
            R.id.clStockStockPoolItem ->{
                mOnStockPoolItemClickListener?.onStockPoolStockClick(v.tag as Int)
            }
            R.id.clDataStockPoolItem ->{
                mOnStockPoolItemClickListener?.onStockPoolDataClick(v.getTag(R.string.bandKingStockPoolRow) as Int
                ,v.getTag(R.string.bandKingStockPoolColumn) as Int)
            }
        }
    }

    //自定义异动池Item监听
    interface OnRisingPointStockPoolItemClickListener {
        fun onStockPoolIndexClick(column: Int)
        fun onStockPoolStockClick(row: Int)
        fun onStockPoolDataClick(row: Int,column: Int)
    }

    /**
     * For example, (0,0) is the title cell, (0,3) is a header, (5,0) is a stock cell and (5,3) is
     * a data cell.
     */
    override fun getItemViewType(row: Int, column: Int): Int {
        return when {
            row == 0&&column == 0 -> mTypeTitle
            column == 0 -> mTypeStock
            row == 0 -> mTypeIndex
            else -> mTypeData
        }
    }

    override fun getRowCount(): Int {
        // The extra row is the header, so an empty datas still shows one row of headers.
        return datas.size+1
    }

    override fun getColumnCount(): Int {
        // Column 0 is the stock column, yet it still takes an indexList entry: the title cell
        // shows indexList[0].text.
        return indexList.size
    }

    /**
     * The adapter is set as click listener once, when a holder is created; binding only refreshes
     * tags, so recycled holders keep their listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            mTypeTitle->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.band_king_stock_list_item_title, parent, false)
                // The title cell and the stock column use mWidthTitle; header and data cells use
                // mWidthData.
                TitleViewHolder(view,mWidthTitle)
            }
            mTypeStock->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.band_king_stock_list_item_stock, parent, false)
                val holder = StockViewHolder(view,mWidthTitle)
                holder.clStock.setOnClickListener(this)
                holder
            }
            mTypeIndex->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.band_king_stock_list_item_index, parent, false)
                val holder = IndexViewHolder(view,mWidthData)
                holder.clIndex.setOnClickListener(this)
                holder
            }
            else->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.band_king_stock_list_item_data, parent, false)
                val holder = DataViewHolder(view,mWidthData)
                holder.clData.setOnClickListener(this)
                holder
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, row: Int, column: Int) {
        //截取断言
        when(getItemViewType(row, column)){
            mTypeTitle ->{
                if(indexList.isNotEmpty()){
                    holder as TitleViewHolder
                    holder.tvTitle.text = indexList[column].text
                }
            }
            mTypeStock ->{
                if(row>0) {
                    holder as StockViewHolder
                    // row-1 turns the panel row into a datas index, because panel row 0 is the
                    // header.
                    setStockData(row-1, holder)
                }
            }
            mTypeIndex ->{
                holder as IndexViewHolder
                setIndexData(column, holder)
            }
            else ->{
                if (row>0){
                    holder as DataViewHolder
                    setData(row-1, column, holder)
                }
            }
        }
    }

    //设置Stock Item数据
    private fun setStockData(row: Int, holder: StockViewHolder){
        holder.clStock.tag = row
        holder.tvStockName.text = datas[row].stockName
        // Every "zs" in the code is removed, so "zs000001" is shown as "000001".
        holder.tvStockCode.text = datas[row].stockCode?.replace("zs","")
    }

    //设置Index Item数据
    private fun setIndexData(column: Int, holder: IndexViewHolder){
        holder.clIndex.tag = column
        holder.tvIndex.text = indexList[column].text
        val sortDrawable = when(indexList[column].sortDrawable){
            "1" -> dOrderRaise
            "2" -> dOrderFall
            else -> dOrderDefault
        }
        // Sets the sort icon at the end of the text and clears the start, top and bottom
        // drawables.
        holder.tvIndex.setCompoundDrawablesWithIntrinsicBounds(null,null,sortDrawable,null)
    }

    //设置Data Item数据
    private fun setData(row: Int, column: Int, holder: DataViewHolder){
        holder.clData.setTag(R.string.bandKingStockPoolRow,row)
        holder.clData.setTag(R.string.bandKingStockPoolColumn,column)
        val item = datas[row]
        //重置文字形状样式
        holder.tvData.typeface = Typeface.DEFAULT
        holder.tvData.textSize = 14f

        //按Index的排序索引填充数据
        when(indexList[column].sortType){
            "1" -> {
                holder.tvData.setTextColor(Color.parseColor("#333333"))
                holder.tvData.typeface = Typeface.DEFAULT_BOLD
                holder.tvData.text = item.priceNew
            }
            "2" -> {
                holder.tvData.typeface = Typeface.DEFAULT_BOLD
                holder.tvData.setTextColor(item.ratioColor)
                holder.tvData.text = item.ratio
            }
            "5" -> {
                holder.tvData.setTextColor(item.valueAnaColor)
                holder.tvData.text = item.valueAnaValue
            }
            "6" -> {
                holder.tvData.setTextColor(item.stockAnaColor)
                holder.tvData.text = item.stockAnaValue
            }
            "7" -> {
                holder.tvData.typeface = Typeface.DEFAULT_BOLD
                holder.tvData.setTextColor(item.ratioColor)
                holder.tvData.text = item.quota
            }
            "8" ->{
                holder.tvData.typeface = Typeface.DEFAULT_BOLD
                holder.tvData.setTextColor(item.ratioColor)
                holder.tvData.text = item.handChange
            }
            "9" ->{
                holder.tvData.typeface = Typeface.DEFAULT_BOLD
                holder.tvData.setTextColor(item.ratioColor)
                holder.tvData.text = item.quotaAll
            }
            "11" ->{
                holder.tvData.setTextColor(Color.parseColor("#f1661a"))
                holder.tvData.text = item.risingPointMessage
            }
        }
    }

    //点击表头切换升降序
    fun clickStockPoolIndexItem(column: Int){
        // A column outside indexList's range is ignored and leaves all state unchanged.
        if(column in 0..(indexList.size-1)) {
            // After clearing, loadMorePageNum returns null and refreshDataPageNum returns 0 until
            // setNewData refills the window.
            mListPage.clear()
            mListSize.clear()
            mSortType = indexList[column].sortType ?: "0"
            // The sort cycles through "0" → "2", "2" → "1" and "1" → "0". On the last step
            // mSortType is also reset to "0", which removes column sorting. A null sort becomes
            // "null", matches no branch and leaves mSort as it was, but mSortType has already
            // changed.
            when (indexList[column].sort.toString()) {
                "0" -> mSort = "2"
                "1" -> { mSort = "0"; mSortType = "0" }
                "2" -> mSort = "1"
            }
        }
    }

    //加载下一页参数，更新下一页请求
    fun loadMorePageNum(): String?{
        // Example: pages [4,5,6] give "7"; an empty window gives null.
        return if(mListPage.isEmpty()) null else (mListPage[mListPage.size-1]+1).toString()
    }

    //加载上一页参数，更新上一页请求
    fun refreshDataPageNum(): Int{
        // Example: pages [4,5,6] give 3; page 1 at the front gives 0, the same as an empty window.
        return if(mListPage.isEmpty()) 0 else mListPage[0]-1
    }

    //首页页数更新
    fun setNewData(models: List<BandKingStockPoolItem>) {
        // Resets all three parallel lists to a single page 1 that holds every model.
        mListPage.clear()
        mListPage.add(1)
        mListSize.clear()
        mListSize.add(models.size)
        datas.clear()
        datas.addAll(models)
    }

    //新一页加载更新
    fun appendData(models: List<BandKingStockPoolItem>){
        //缓存已满：追加新一页并丢弃最前一页
        if(mListPage.size == mMaxDataPage){
            // A full window shifts every number by one, so [1,2,3] becomes [2,3,4] once the new
            // page is added and the first is dropped.
            for( i in mListPage.indices){
                //更新当前缓存集合页数：整体+1
                mListPage[i] += 1
            }
            //更新缓存集合个数：新加一页，前端去除一页
            mListSize.add(models.size)
            // dropSize is the row count of the page being dropped, which is the number of rows
            // removed from the front of datas.
            val dropSize = mListSize.removeAt(0)

            //更新缓存数据集：新加一页追加，前端去除一页
            datas.addAll(models)
            // Clearing a subList view removes those items from datas itself. Example: pages [1,2,3]
            // of 20 each plus a new page of 20 gives 80 items, dropSize 20 leaves items 20..79.
            datas.subList(0,dropSize).clear()
        //缓存未满：页数集合直接添加
        }else{
            // The new number is the count plus one; for example, [1,2] becomes [1,2,3]. This holds
            // because a window that is not full still starts at page 1.
            mListPage.add(mListPage.size + 1)
            //更新缓存集合个数：新加一页
            mListSize.add(models.size)

            //更新缓存数据集：新加一页追加
            datas.addAll(models)
        }
    }

    //前一页加载更新（保持mListPage顺序）
    fun insertData(models: List<BandKingStockPoolItem>){
        //缓存已满：前端插入一页并丢弃最后一页
        if(mListPage.size == mMaxDataPage){
            // Only a full window is changed: with fewer than three cached pages the call does
            // nothing and the models are not added.
            for( i in mListPage.indices){
                //更新当前缓存集合页数：整体-1
                mListPage[i] -= 1
            }
            //更新缓存集合个数：前端插入一页，尾端去除一页
            mListSize.add(0,models.size)
            // dropSize is the row count of the last page, which is removed from the end of datas.
            val dropSize = mListSize.removeAt(mListSize.size-1)

            //更新缓存数据集：前端插入一页，尾端去除一页
            datas.addAll(0,models)
            // Example: pages [2,3,4] of 20 rows plus 20 new rows at the front give 80 items;
            // clearing indices 60..79 leaves 60 rows for pages [1,2,3].
            datas.subList(datas.size-dropSize,datas.size).clear()
        }
    }

    /**
     * Each holder sets its own width in init. The layout is inflated with a parent and
     * attachToRoot false, so it already has layoutParams to change.
     */
    private class TitleViewHolder(itemView: View,width:Int): RecyclerView.ViewHolder(itemView){
        init {
            itemView.layoutParams.width = width
        }

        val tvTitle: AutofitTextView = itemView.findViewById(R.id.tvTitleBandKingStockListItem)
    }

    private class IndexViewHolder(itemView: View,width:Int): RecyclerView.ViewHolder(itemView){
        init {
            itemView.layoutParams.width = width
        }

        val tvIndex: AutofitTextView = itemView.findViewById(R.id.tvIndexBandKingStockListItem)
        val clIndex: ConstraintLayout = itemView.findViewById(R.id.clIndexStockPoolItem)
    }

    private class StockViewHolder(itemView: View,width:Int): RecyclerView.ViewHolder(itemView){
        init {
            itemView.layoutParams.width = width
        }

        val clStock: ConstraintLayout = itemView.findViewById(R.id.clStockStockPoolItem)
        val tvStockName: AutofitTextView = itemView.findViewById(R.id.tvStockNameBandKingStockListItem)
        val tvStockCode: AutofitTextView = itemView.findViewById(R.id.tvStockCodeBandKingStockListItem)
    }

    private class DataViewHolder(itemView: View,width:Int): RecyclerView.ViewHolder(itemView){
        init {
            itemView.layoutParams.width = width
        }

        val clData: ConstraintLayout = itemView.findViewById(R.id.clDataStockPoolItem)
        val tvData: AutofitTextView = itemView.findViewById(R.id.tvDataBandKingStockListItem)
    }
}
