/*
 * Lays out per-day price-change entries mixed with month label entries. setList replaces the whole
 * list and redraws. Each item's showCalendar flag picks the month type, otherwise the day type,
 * and onCreateViewHolder inflates the matching layout. Both holders set their root height to the
 * width passed in, so every cell is that tall. Day cells show the date, the change percent or
 * "--", and a marker icon when highlighted. Month cells show the month, with the year above it
 * when one is present.
 */
package cn.ralrator.live.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.ralrator.live.R
import cn.ralrator.live.model.TradeModel
import cn.ralrator.live.util.Utils

/**
 * width is applied as the pixel height of every cell, not as the adapter's width.
 */
class StockActiveEarnAdapter(val context: Context, val width: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var list: List<TradeModel>? = null
    private val ITEM_TYPE_DAY = 1
    /**
     * View type for items with showCalendar set; the day type is 1.
     */
    private var ITEM_TYPE_MONTH = 0

    fun setList(list: List<TradeModel>?) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE_DAY) {
            val view = mInflater.inflate(R.layout.item_active_earn_day, parent, false)
            StockActiveEarnDayHolder(view)
        } else if (viewType == ITEM_TYPE_MONTH) {
            val view = mInflater.inflate(R.layout.item_active_earn_month, parent, false)
            StockActiveEarnMonthHolder(view)
        } else {
            // Unknown view types fall back to the day layout.
            val view = mInflater.inflate(R.layout.item_active_earn_day, parent, false)
            StockActiveEarnDayHolder(view)
        }
    }

    /**
     * A null list counts as empty, so no rows exist until setList is given data.
     */
    override fun getItemCount(): Int = if (list == null) 0 else list!!.size

    override fun getItemViewType(position: Int): Int {
        // RecyclerView calls this only for positions under getItemCount, so it is not reached
        // while the list is null.
        return if (list!![position].showCalendar) {
            ITEM_TYPE_MONTH
        } else {
            ITEM_TYPE_DAY
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StockActiveEarnDayHolder) {
            val upChgPct: String? = list?.get(position)?.pxChgPct
            val day: String? = list?.get(position)?.day
            val isShowFlag: Boolean? = list?.get(position)?.highlight
            // The cell is MATCH_PARENT wide and width tall, which makes its height equal to the
            // constructor value.
            holder.rlStockActiveDay.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width)
            holder.tvStockActiveDay.text = day
            // A null or empty change shows "--" in stock_balance; otherwise both text and colour
            // come from Utils using the raw string.
            if (TextUtils.isEmpty(upChgPct)) {
                holder.tvStockActivePer.text = "--"
                holder.tvStockActivePer.setTextColor(ContextCompat.getColor(context, R.color.stock_balance))
            } else {
                holder.tvStockActivePer.text = Utils.formatDoubleDigitPercent(upChgPct)
                holder.tvStockActivePer.setTextColor(Utils.formatStockColorByValue(upChgPct))
            }
            // highlight must be non-null here; true shows icon_active_sign, and false shows a
            // transparent drawable that leaves the slot blank.
            holder.ivStockActiveDay.setImageResource(if (isShowFlag!!) {
                R.mipmap.icon_active_sign
            } else {
                 R.drawable.transparent
            })
        } else if (holder is StockActiveEarnMonthHolder) {
            if (list == null) return
            val model = list!![position] ?: return
            val year = model.year
            val month = model.month
            holder.cslStockMonth.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width)
            // An empty year shows only the month; otherwise the year sits on the line above the
            // month.
            holder.tvStockActiveMonth.text = if (year.isEmpty()) {
                month
            } else {
                "$year\n$month"
            }
        }
    }

    companion object {
        /**
         * Holders look up their views once at creation, so binding only sets values.
         */
        class StockActiveEarnDayHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val rlStockActiveDay: RelativeLayout = itemView.findViewById(R.id.rl_stock_active_day)
            val tvStockActiveDay: TextView = itemView.findViewById(R.id.tv_stock_active_day)
            val tvStockActivePer: TextView = itemView.findViewById(R.id.tv_stock_active_per)
            val ivStockActiveDay: ImageView = itemView.findViewById(R.id.iv_stock_active_day)
        }

        class StockActiveEarnMonthHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val cslStockMonth: ConstraintLayout = itemView.findViewById(R.id.csl_stock_month)
            val tvStockActiveMonth: TextView = itemView.findViewById(R.id.tv_stock_active_month)
        }
    }
}
