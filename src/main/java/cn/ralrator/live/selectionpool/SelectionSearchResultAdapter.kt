/*
 * Lists stock search results in a RecyclerView, one row per PersonStock showing its name and code,
 * with no footer. setStocks replaces the list and redraws it. onBindViewHolder fills a row and
 * stores its stock in the row layout's tag, and onClick reads that tag back and passes the stock
 * to the listener set with setListener.
 */
package cn.ralrator.live.selectionpool

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.R
import cn.ralrator.live.model.PersonStock

class SelectionSearchResultAdapter(context : Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var listener: OnItemClickListener? = null
    private var list: List<PersonStock>? = null


    /**
     * A null list gives zero rows; the list is kept by reference, so later changes to it show only
     * after another notify call.
     */
    fun setStocks(list: List<PersonStock>?) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_selection_search_result, parent, false)
        return SelectionSearchResultHolder(view)
    }

    override fun getItemCount(): Int =  list?.let { it.size } ?: 0


    /**
     * The !! holds because a null list gives itemCount 0, and then no row is bound. With 5 stocks,
     * positions 0 to 3 show the divider and position 4 hides it; setting VISIBLE explicitly
     * matters because a recycled holder may arrive with the divider hidden.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SelectionSearchResultHolder) {
            val stockInfo = list!![position]
            val selectionSearchResultHolder = holder
            selectionSearchResultHolder.ll_search_result.tag = stockInfo
            selectionSearchResultHolder.ll_search_result.setOnClickListener(this)
            val name = stockInfo.stockName
            val code = stockInfo.stockCode
            selectionSearchResultHolder.tv_search_result_name.text = name
            selectionSearchResultHolder.tv_search_result_code.text = code
            // Hide the divider below the last row
            if (position == list !!.size - 1) {
                selectionSearchResultHolder.v_search_result.visibility = View.GONE
            } else {
                selectionSearchResultHolder.v_search_result.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The tag is the PersonStock stored in onBindViewHolder; with no listener set, the click is
     * dropped before the cast.
     */
    override fun onClick(v: View?) {
        if (listener != null) {
            val stock = v?.tag as PersonStock
            listener !!.onClick(stock)
        }
    }

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onClick(model : PersonStock)
    }

    companion object {
        /**
         * Row views found once per inflated item_selection_search_result; v_search_result is the
         * divider that is shown or hidden for each position.
         */
        class SelectionSearchResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ll_search_result: LinearLayout = itemView.findViewById<View>(R.id.ll_search_result) as LinearLayout
            val tv_search_result_name : TextView = itemView.findViewById<View>(R.id.tv_search_result_name) as TextView
            val tv_search_result_code : TextView = itemView.findViewById<View>(R.id.tv_search_result_code) as TextView
            val v_search_result: View = itemView.findViewById(R.id.v_search_result)
        }
    }
}
