/*
 * Shows ActiveHotModel entries as RecyclerView rows, each with an industry name and a rank.
 * setList replaces the backing list and asks for a full rebind. getItemCount and onBindViewHolder
 * both read that same list, so a null list gives an empty view. Row 0 gets its own height and text
 * color; every other row uses a taller height and backgrounds that alternate by position.
 */
package cn.ralrator.live.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.R
import cn.ralrator.live.model.ActiveHotModel
import cn.ralrator.live.util.Utils

import java.util.ArrayList

class StockActiveHotAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created once from the constructor context and reused for every row this adapter inflates.
     */
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Kept by reference and null until setList is called; null means no rows.
     */
    private var list: ArrayList<ActiveHotModel>? = null

    fun setList(list: ArrayList<ActiveHotModel>?) {
        this@StockActiveHotAdapter.list = list
        // Nothing records which rows changed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StockActiveHotHolder(mInflater.inflate(R.layout.item_active_hot, parent, false))
    }

    override fun getItemCount(): Int {
        // Returning 0 for a null list means onBindViewHolder is not asked to bind rows with no
        // data behind them.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StockActiveHotHolder) {
            // If the list is null, model is null and both texts are set to null.
            val model = list?.get(position)
            val industryName = model?.industryName
            val rank = model?.rank

            holder.itemName.text = industryName
            holder.itemRank.text = rank

            //根据位置，变量标题
            when (position) {
                0 -> {
                    holder.llActiveHot.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(33f))
                    holder.llActiveHot.setBackgroundColor(ContextCompat.getColor(context, R.color.colorfffaec))
                    holder.itemName.setTextColor(ContextCompat.getColor(context, R.color.color1666666))
                    holder.itemRank.setTextColor(ContextCompat.getColor(context, R.color.color1666666))
                }
                else -> {
                    holder.llActiveHot.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(49f))
                    // Background alternates by parity. For example, position 1 gets white and
                    // position 2 gets colorf5f5f5; position 0 never reaches this branch.
                    holder.llActiveHot.setBackgroundColor(ContextCompat.getColor(context, if (position % 2 == 0) R.color.colorf5f5f5 else R.color.white))
                    holder.itemName.setTextColor(ContextCompat.getColor(context, R.color.color1222222))
                    holder.itemRank.setTextColor(ContextCompat.getColor(context, R.color.color1222222))
                }
            }


        }
    }

    companion object {
        /**
         * Looks up its three views once, when the holder is created. Because it is nested in this
         * adapter's companion, it is a separate type from the same-named holder in other adapters.
         */
        class StockActiveHotHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val llActiveHot: LinearLayout = itemView.findViewById(R.id.ll_item_active_hot)
            val itemName: TextView = itemView.findViewById(R.id.tv_item_active_hot_name)
            val itemRank: TextView = itemView.findViewById(R.id.tv_item_active_hot_rank)

        }
    }
}
