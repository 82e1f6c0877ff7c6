/*
 * Renders TradeModel entries as two kinds of rows: day cells with a date, a colored percentage
 * change and an active marker, and month cells with a year/month label. getItemViewType picks the
 * kind from showCalendar, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills whichever holder it receives. Both kinds get a fixed height taken from the constructor's
 * width argument. Nothing is shown until setList supplies a list, and setList redraws every row.
 */
package cn.ralrator.alph.adapter

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.ralrator.live.R
import cn.ralrator.live.model.TradeModel
import cn.ralrator.live.util.Utils

/**
 * 大盘活跃度表盘底部适配器
 *
 */
class StockActiveEarnAdapter (private val context: Context, private val width: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes: showCalendar true maps to 0 (month layout), false maps to 1 (day layout).
     */
    private val ITEM_TYPE_DAY: Int = 1
    private var ITEM_TYPE_MONTH:  Int = 0

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var list: List<TradeModel>? = null

    fun setList(list: List<TradeModel>?) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ITEM_TYPE_DAY) {
            val view = mInflater.inflate(R.layout.item_active_earn_day, parent, false)
            return StockActiveEarnDayHolder(view)
        }else if (viewType == ITEM_TYPE_MONTH) {
            val view = mInflater.inflate(R.layout.item_active_earn_month, parent, false)
            return StockActiveEarnMonthHolder(view)
        } else {
            val view = mInflater.inflate(R.layout.item_active_earn_day, parent, false)
            return StockActiveEarnDayHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // RecyclerView asks only for positions below getItemCount, which is non-zero only when
        // list is non-null, so the assertion holds.
        return if (list!![position].showCalendar) ITEM_TYPE_MONTH else ITEM_TYPE_DAY
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StockActiveEarnDayHolder){
            val tradeModel = list?.get(position)
            val earnPercent = tradeModel?.pxChgPct
            val date = tradeModel?.day
            val isActive = tradeModel?.highlight
            // A new plain ViewGroup.LayoutParams is assigned on each bind, with MATCH_PARENT width
            // and a height equal to the width value. The row is that tall whatever the layout XML
            // says, and any margins from the XML are dropped.
            holder.rlStockActiveDay.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width)

            holder.tvStockActiveDay.text = date

            // A null or empty pxChgPct shows "--" in the neutral stock_balance color. Otherwise
            // Utils derives both the text and the color from the raw string.
            if(TextUtils.isEmpty(earnPercent)){
                holder.tvStockActivePer.text = "--"
                holder.tvStockActivePer.setTextColor(ContextCompat.getColor(context,R.color.stock_balance))
            }else{
                holder.tvStockActivePer.text = earnPercent?.let { Utils.formatDoubleDigitPercent(it) }
                holder.tvStockActivePer.setTextColor(Utils.formatStockColorByValue(earnPercent))
            }

            // highlight must be non-null here. When it is false, the image is set to a transparent
            // drawable, so a recycled row does not keep the previous marker.
            holder.ivStockActiveDay.setImageResource(if (isActive!!) R.mipmap.icon_active_sign else R.drawable.transparent)
        } else if (holder is StockActiveEarnMonthHolder) {
            val tradeModel = list?.get(position)!!
            val year = tradeModel.year
            val month = tradeModel.month
            // Month cells get the same fixed height as day cells, so both row kinds line up.
            holder.cslStockMonth.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width)
            // When year is empty, only the month is shown; otherwise the year sits above the month
            // on two lines.
            holder.tvStockActiveMonth.text = if (year.isEmpty()) month else "$year\n$month"
        }
    }

    companion object {
        class StockActiveEarnDayHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val rlStockActiveDay: RelativeLayout = itemView.findViewById<View>(R.id.rl_stock_active_day) as RelativeLayout
            val tvStockActiveDay: TextView = itemView.findViewById<View>(R.id.tv_stock_active_day) as TextView
            val tvStockActivePer: TextView = itemView.findViewById<View>(R.id.tv_stock_active_per) as TextView
            val ivStockActiveDay: ImageView = itemView.findViewById<View>(R.id.iv_stock_active_day) as ImageView
        }

        class StockActiveEarnMonthHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val cslStockMonth: ConstraintLayout = itemView.findViewById<View>(R.id.csl_stock_month) as ConstraintLayout
            val tvStockActiveMonth: TextView = itemView.findViewById<View>(R.id.tv_stock_active_month) as TextView
        }
    }
}
