/*
 * Shows ranked stock quotes as table rows, one row per inner list of QuotesRankModel cells, in
 * four fixed text columns. setHeadList stores the four column heads. setList then works out, from
 * the first row, which cell index feeds each head, and where the sortType 2 cell is.
 * onBindViewHolder uses that index map when it exists; otherwise it places each cell by its own
 * sortType. Each row's list is stored in its container's tag so a click can hand the whole row to
 * the registered listener. setHeadList has to be called before setList, because the index map is
 * built only inside setList.
 */
package cn.ralrator.live.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.ralrator.live.R
import cn.ralrator.live.model.HeadInfo
import cn.ralrator.live.model.QuotesRankModel
import cn.ralrator.live.util.CowboyMathUtil
import cn.ralrator.live.util.Utils

class StockBaseTopAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    View.OnClickListener {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Outer list holds the rows and each inner list holds one row's cells; it stays null until
     * setList is called, and then there are no items.
     */
    private var list: ArrayList<ArrayList<QuotesRankModel>>? = null
    private val mModelsHead: ArrayList<HeadInfo> = ArrayList()
    /**
     * Entry i is the cell index that feeds head i; binding reads entries 0 to 3 in head order.
     */
    private val mHeadTypeIndexInData: ArrayList<Int> = ArrayList()
    /**
     * Stays -1 when no sortType 2 cell was found, and binding then falls back to the default text
     * color.
     */
    private var mIndexRatioInData = -1

    private var onItemClickListener: OnItemClickListener? = null

    companion object {
        class StockActiveHotHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val headerContainer: LinearLayout = itemView.findViewById<View>(R.id.headerContainer) as LinearLayout
            val tvStockNameTitle: TextView = itemView.findViewById<View>(R.id.tvStockNameTitle) as TextView
            val tvStockDateTitle: TextView = itemView.findViewById<View>(R.id.tvStockDateTitle) as TextView
            val tvStockFiveRateTitle: TextView = itemView.findViewById<View>(R.id.tvStockFiveRateTitle) as TextView
            val tvStockTweentyRateTitle: TextView = itemView.findViewById<View>(R.id.tvStockTweentyRateTitle) as TextView
        }
    }

    override fun onClick(v: View) {
        // The tag is the row list set during binding, so the cast matches what onBindViewHolder
        // stores.
        val list = v.tag as (ArrayList<QuotesRankModel>)
        onItemClickListener?.onItemClick(list)
    }

    fun setHeadList(models: List<HeadInfo>?) {
        // Only a list of exactly four heads is taken; null or any other size leaves the heads
        // already stored unchanged.
        if (models == null || models.isEmpty() || models.size != 4) {
            return
        } else {
            mModelsHead.clear()
            mModelsHead.addAll(models)
        }
    }

    fun setList(list: ArrayList<ArrayList<QuotesRankModel>>) {
        this.list = list
        mHeadTypeIndexInData.clear()
        mIndexRatioInData = -1
        // For each header, record the index of the column with the same sort type in the row data
        if (list.isNotEmpty() && list[0].size == mModelsHead.size) {
            for (info in mModelsHead) {
                for (`in` in list[0].indices) {
                    if (list[0][`in`].sortType == info.sortType) {
                        mHeadTypeIndexInData.add(`in`)
                    }
                    // This check runs again for every head, but it always finds the same column,
                    // so repeating it changes nothing.
                    if (list[0][`in`].sortType == 2) {
                        mIndexRatioInData = `in`
                    }
                }
            }
        }
        // Rebuilds every row, since both the data and the index map may have changed.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(stocklist:ArrayList<QuotesRankModel>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        var viewHolder: RecyclerView.ViewHolder?
        val view: View = mInflater.inflate(R.layout.item_base_top_header, parent, false)
        viewHolder = StockActiveHotHolder(view)
        return viewHolder
    }

    override fun getItemCount(): Int {
        var count = 0
        if (list != null) {
            // One adapter item per row.
            count = list!!.size
        }
        return count
    }

    override fun onBindViewHolder(pholder: RecyclerView.ViewHolder, position: Int) {
        when(pholder) {
            is StockActiveHotHolder -> {
                val holder = pholder
                // Null only while no list has been set, and the bind then stops before touching
                // the views.
                val models:ArrayList<QuotesRankModel>? = list?.get(position)
                var color = 0
                if(models ==null )
                    return
                if (mHeadTypeIndexInData.isNotEmpty()) {
                    if (mIndexRatioInData != -1) {
                        // One color, taken from the row's sortType 2 value, is passed for all four
                        // cells; setDataToView keeps it only for cells of sortType 1 and 2.
                        color = Utils.formatStockColorByValue(models[mIndexRatioInData].value)
                    } else {
                        color = ContextCompat.getColor(context, R.color.color1222222)
                    }
                    setDataToView(holder.tvStockNameTitle, models.get(mHeadTypeIndexInData[0]), color)
                    setDataToView(holder.tvStockDateTitle, models.get(mHeadTypeIndexInData[1]), color)
                    setDataToView(holder.tvStockFiveRateTitle, models.get(mHeadTypeIndexInData[2]), color)
                    setDataToView(holder.tvStockTweentyRateTitle, models.get(mHeadTypeIndexInData[3]), color)
                } else {
                    // Without an index map, each cell picks its target view by its sortType. A
                    // type 2 cell colors both the date and the five-rate views, while a type 1
                    // cell sets only the five-rate text.
                    for (`in` in models.indices) {
                        val stockName = models[`in`].stockName
                        val as_stockCode = models[`in`].stockCode
                        val sortType = models[`in`].sortType
                        val value = models[`in`].value
                        when (sortType) {
                            0 -> {
                                holder.tvStockNameTitle.text = stockName.toString() + "\n" + as_stockCode
                                holder.tvStockNameTitle.setTextColor(ContextCompat.getColor(context, R.color.color1222222))
                            }
                            2 -> {
                                // An empty value shows "--" and both of these views get the
                                // default color instead of a value-based one.
                                holder.tvStockDateTitle.text =
                                    if (TextUtils.isEmpty(value)) "--" else Utils.formatDoubleDigitPercent(value)

                                if (TextUtils.isEmpty(value)) {
                                    holder.tvStockDateTitle.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.color1222222
                                        )
                                    )
                                    holder.tvStockFiveRateTitle.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.color1222222
                                        )
                                    )
                                } else {
                                    holder.tvStockDateTitle.setTextColor(Utils.formatStockColorByValue(value))
                                    holder.tvStockFiveRateTitle.setTextColor(Utils.formatStockColorByValue(value))
                                }
                            }
                            1 -> holder.tvStockFiveRateTitle.text =
                                if (TextUtils.isEmpty(value)) "--" else CowboyMathUtil.getStrByPrecisionUp(
                                    value,
                                    2
                                )

                            15 -> {
                                // The raw value is shown unformatted.
                                holder.tvStockTweentyRateTitle.text = value
                                holder.tvStockTweentyRateTitle.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.color1222222
                                    )
                                )
                            }
                        }
                    }
                }
                // Views are recycled, so the row height of 49dp and the background are set again
                // on every bind.
                holder.headerContainer.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(49f))
                holder.headerContainer.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (position % 2 != 0) R.color.colorf5f5f5 else R.color.white
                )
                )
                // The adapter is the click listener for every row, and onClick reads the row back
                // from this tag.
                holder.headerContainer.tag = models
                holder.headerContainer.setOnClickListener(this)
            }

            else -> {}
        }
    }

    /**
     * Turns one cell into display text by its sortType; a null cell, or one with any other
     * sortType, shows "--".
     */
    private fun setDataToView(textview: TextView, stock: QuotesRankModel?, color: Int) {
        var color = color
        var showValue = "--"
        if (stock != null) {
            when (stock.sortType) {
                0 -> showValue = stock.stockName + "\n" + stock.stockCode

                // A null value is not caught by this test and goes on to the formatter; only a
                // non-null blank value shows "--".
                2 -> showValue =
                    if (stock.value?.isBlank() == true
                    ) "--" else Utils.formatDoubleDigitPercent(stock.value)

                1 -> showValue =
                    if (stock.value?.isBlank() == true
                    ) "--" else CowboyMathUtil.getStrByPrecisionUp(stock.value, 2)

                15 -> showValue = stock.value
            }
        }
        val type = stock?.sortType
        // The color passed in is used only for numeric cells of type 1 and 2; names, type 15 and
        // null cells use the default color.
        if (type == 1 || type == 2) {
            color = color
        } else {
            color = ContextCompat.getColor(context, R.color.color1222222)
        }
        textview.setTextColor(color)
        textview.text = showValue
    }
}
