/*
 * Displays selection-history rows in a RecyclerView and adds one footer row after them that shows
 * the load state. Each row is built from a list of QuotesRankModel entries, and each entry's
 * sortType says which column it fills. setList replaces the data and redraws the list.
 * getItemCount and getItemViewType together put the footer at the last position, and
 * onCreateViewHolder and onBindViewHolder choose the footer or row holder from that. Clicking a
 * row passes that row's whole entry list to the listener set with setListener.
 */
package cn.ralrator.live.selectionpool

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.R
import cn.ralrator.live.model.QuotesRankModel
import cn.ralrator.live.util.DateUtil
import cn.ralrator.live.util.Utils

/**
 * The type argument shapes every row: when it is empty the twenty-day column is shown, otherwise
 * that column is hidden and the five-day column gets right padding.
 */
class SelectionHistoryAdapter(val context: Context, val type: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * View-type codes returned by getItemViewType, with TYPE_FOOT at 0 and TYPE_TXT at 1;
     * onCreateViewHolder treats any value other than TYPE_FOOT as a normal row.
     */
    private val TYPE_TXT: Int = 1
    private var TYPE_FOOT: Int = 0
    /**
     * Footer state read in onBindViewHolder; the default 3 matches neither 1 nor 2, so the footer
     * starts with no spinner and no text.
     */
    private var footViewType = 3
    private var listener: OnItemClickListener? = null
    /**
     * Each inner list is one row; null means no rows and no footer either.
     */
    private var list: ArrayList<ArrayList<QuotesRankModel>>? = null



    /**
     * Replaces the whole data set and redraws every row; the caller's list is kept by reference.
     */
    fun setList(list: ArrayList<ArrayList<QuotesRankModel>>?) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == TYPE_FOOT) {
            val view = mInflater.inflate(R.layout.listview_footer, parent, false)
            holder = FooterHolder(view)
        } else {
            val view = mInflater.inflate(R.layout.item_selection_history, parent, false)
            holder = SelectionHistoryHolder(view)
        }
        return holder
    }

    /**
     * Only stores the state and does not notify the adapter, so the footer shows the new state the
     * next time it is bound, for example after setList.
     */
    fun setFootViewType(footViewType: Int) {
        this.footViewType = footViewType
    }

    // One extra row for the footer when a list is set
    override fun getItemCount(): Int =  list?.let { it.size + 1 } ?: 0


    /**
     * Positions below list.size bind rows and position list.size binds the footer; with 3 rows
     * itemCount is 4 and position 3 takes the footer branch. The !! is reached only when itemCount
     * is non-zero, which needs a non-null list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < list!!.size) {
            if (holder is SelectionHistoryHolder) {
                (list?.get(position) as ArrayList<QuotesRankModel>).apply {
                    // Each entry fills at most one view, chosen by its sortType; entries with any
                    // other sortType are skipped, and a view whose sortType has no entry in this
                    // row is not set here.
                    for (i in 0 until size) {
                        val sortType = get(i).sortType
                        val value = get(i).value
                        val stockCode = get(i).stockCode
                        val stockName = get(i).stockName

                        // These two layout settings depend only on type, so every pass of the loop
                        // applies the same values.
                        holder.tvStockTweentyRate.visibility = if (TextUtils.isEmpty(type)) View.VISIBLE else View.GONE
                        holder.tvStockFiveRate.setPadding(0,0,Utils.dip2px(if (TextUtils.isEmpty(type)) 0f else 16f),0)

                        // 0: name and code, 17: date, 18: five-day rate, 19: twenty-day rate
                        when (sortType) {
                            0 -> {
                                holder.tvStockName.text = stockName
                                holder.tvStockCode.text = stockCode
                            }
                            17 -> {
                                holder.tvStockDate.text = DateUtil.dfDate(value)
                                holder.tvStockDate.setTextColor(Color.parseColor("#333333"))
                            }
                            18 -> {
                                // An empty value shows "--" instead of a formatted percent, while
                                // the text colour still comes from formatStockColorByValue(value).
                                holder.tvStockFiveRate.text = if (TextUtils.isEmpty(value)) "--" else Utils.formatDoubleDigitPercent(value)
                                holder.tvStockFiveRate.setTextColor(Utils.formatStockColorByValue(value))
                            }
                            19 -> {
                                holder.tvStockTweentyRate.text = if (TextUtils.isEmpty(value)) "--" else Utils.formatDoubleDigitPercent(value)
                                holder.tvStockTweentyRate.setTextColor(Utils.formatStockColorByValue(value))
                            }
                        }
                    }
                    // Inside apply, this is the row's entry list, and it is stored as the view's
                    // tag so the one shared onClick can tell which row was clicked; the adapter
                    // itself is the click listener for every row.
                    val selectionHistoryHolder = holder as SelectionHistoryHolder
                    selectionHistoryHolder.itemStockHistory.tag = this
                    selectionHistoryHolder.itemStockHistory.setOnClickListener(this@SelectionHistoryAdapter)
                }
            }
        } else {
            if (holder is FooterHolder) {
                // 1: loading more, 2: end of data, otherwise empty footer
                if (footViewType == 1) {
                    holder.progressBar.visibility = View.VISIBLE
                    holder.footerTextView.setText(R.string.adding)
                } else if (footViewType == 2) {
                    holder.progressBar.visibility = View.GONE
                    holder.footerTextView.setText(R.string.tip_load_end_of_data)
                } else {
                    holder.progressBar.visibility = View.GONE
                    holder.footerTextView.text = ""
                }
            }
        }
    }

    /**
     * Only the last position is the footer: with 3 rows, position 3 gives (3 + 1) == 4 and returns
     * TYPE_FOOT, while positions 0 to 2 return TYPE_TXT.
     */
    override fun getItemViewType(position: Int): Int {
        val count = itemCount
        return if ((position + 1) == count) {
            TYPE_FOOT
        } else {
            TYPE_TXT
        }
    }

    /**
     * Casts the tag back to the row's entry list stored in onBindViewHolder; if no listener is
     * set, the click does nothing.
     */
    override fun onClick(v: View?) {
        val tag = v?.tag
        listener?.onClick(tag as ArrayList<QuotesRankModel>)
    }

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onClick(model : ArrayList<QuotesRankModel>)
    }

    companion object {
        /**
         * Looks up the row views once, when the holder is created; tvStockName is bound to the
         * view with id tvSearchResultName.
         */
        class SelectionHistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            val itemStockHistory: LinearLayout = itemView.findViewById<View>(R.id.itemStockHistory) as LinearLayout
            val tvStockName : TextView = itemView.findViewById<View>(R.id.tvSearchResultName) as TextView
            val tvStockCode : TextView = itemView.findViewById<View>(R.id.tvStockCode) as TextView
            val tvStockDate : TextView = itemView.findViewById<View>(R.id.tvStockDate) as TextView
            val tvStockFiveRate : TextView = itemView.findViewById<View>(R.id.tvStockFiveRate) as TextView
            val tvStockTweentyRate : TextView = itemView.findViewById<View>(R.id.tvStockTweentyRate) as TextView
        }

        /**
         * Footer views from listview_footer; onBindViewHolder sets the progress bar and text from
         * footViewType.
         */
        class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val footerTextView: TextView = itemView.findViewById<View>(R.id.pull_to_refresh_loadmore_text) as TextView
            val progressBar: ProgressBar = itemView.findViewById<View>(R.id.pull_to_refresh_load_progress) as ProgressBar
        }
    }
}
