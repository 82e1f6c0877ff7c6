/*
 * Shows PersonStock search results as rows with the stock name and code, and passes a tapped row's
 * stock to a registered OnItemClickListener. setStocks swaps the whole list and redraws it.
 * onBindViewHolder stores each stock as its row container's tag and sets the adapter itself as
 * that row's click handler. onClick then reads the tag back and hands it to the listener.
 */
package cn.ralrator.alph.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.ralrator.live.R
import cn.ralrator.live.model.PersonStock

class SelectionSearchResultAdapter (context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener{

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Null until setStocks is called; getItemCount then reports 0, so no row is bound.
     */
    private var list: List<PersonStock>? = null
    private var listener: OnItemClickListener? = null

    fun setStocks(list: List<PersonStock>?) {
        this.list = list
        // Full refresh with no diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_selection_search_result, parent, false)
        return SelectionSearchResultHolder(view)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SelectionSearchResultHolder) {
            // The non-null assertion holds because positions below getItemCount exist only when
            // list is non-null.
            val stock = list?.get(position)!!
            // The tag carries the bound stock to onClick; when a recycled row is rebound, its tag
            // is overwritten with the new stock.
            holder.ll_search_result.tag = stock
            holder.ll_search_result.setOnClickListener(this)
            val stockName = stock.stockName
            val stockCode = stock.stockCode
            holder.tv_search_result_name.text = stockName
            holder.tv_search_result_code.text = stockCode
            // 最后一项不显示分割线
            holder.v_search_result.visibility = if (position == list!!.size - 1) View.GONE else View.VISIBLE
        }
    }

    companion object {
        class SelectionSearchResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ll_search_result: LinearLayout = itemView.findViewById<View>(R.id.ll_search_result) as LinearLayout
            val tv_search_result_name: TextView = itemView.findViewById<View>(R.id.tv_search_result_name) as TextView
            val tv_search_result_code: TextView = itemView.findViewById<View>(R.id.tv_search_result_code) as TextView
            val v_search_result: View = itemView.findViewById(R.id.v_search_result)
        }
    }

    /**
     * Taps are ignored until setListener is called. The cast expects v to be a row container whose
     * tag was set in onBindViewHolder.
     */
    override fun onClick(v: View?) {
        val tag = v?.tag
        listener?.onClick(tag as PersonStock)
    }

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener{
        fun onClick(model: PersonStock)
    }
}
