/*
 * Shows a list of radar change entries followed by one footer row whose height fills the remaining
 * screen. setList stores the list and refreshes everything. getItemCount and getItemViewType place
 * the footer at index size, and onCreateViewHolder picks the row or footer layout by that type.
 * onBindViewHolder fills each row with its time, title, label, a marked-up description and one
 * inflated view per stock. Clicks on the label and on the content area reach the registered
 * OnItemClickListener through MyListener, so setOnItemClickListener must be called before any row
 * is bound.
 */
package cn.ralrator.live.investment.activity.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.R
import cn.ralrator.live.customview.CustomTextView
import cn.ralrator.live.investment.response.RadarChangeList
import cn.ralrator.live.investment.response.RadarStockList
import cn.ralrator.live.util.BBCodeRule
import cn.ralrator.live.util.CowboyMathUtil
import cn.ralrator.live.util.ScreenShareUtil
import cn.ralrator.live.util.Utils

class CapacityRadarAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mLayoutInflater: LayoutInflater =
        LayoutInflater.from(context)
    /**
     * Row type is 0 and footer type is 1; onCreateViewHolder treats any type other than itemType
     * as the footer.
     */
    private val footerType = 1
    /**
     * While null the adapter reports no rows at all, not even the footer.
     */
    private var radarChangeList: ArrayList<RadarChangeList>? = null
    private var itemType: Int = 0
    private var listener: OnItemClickListener? = null
    private val bbCodeRule = BBCodeRule(context)


    companion object {
        class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvRadarTime: TextView = itemView.findViewById(R.id.tvRadarTime)
            val tvRadarTitle: TextView = itemView.findViewById(R.id.tvRadarTitle)
            val llRadarContainer: LinearLayout =
                itemView.findViewById(R.id.llRadarContainer)
            val tvRadarLabel: TextView = itemView.findViewById(R.id.tvRadarLabel)
            val tvRadarDesc: CustomTextView = itemView.findViewById(R.id.tvRadarDesc)
            val cslLayoutContent: ConstraintLayout =
                itemView.findViewById(R.id.cslLayoutContent)
        }

        class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val cllayout =
                itemView.findViewById<ConstraintLayout>(R.id.cllayout)
        }
    }

    /**
     * A null list hides everything, an empty list shows only the footer, and any change triggers a
     * full rebind rather than item-level updates.
     */
    fun setList(radarChangeList: ArrayList<RadarChangeList>?) {
        this.radarChangeList = radarChangeList
        notifyDataSetChanged()
    }

    /**
     * The default RecyclerView implementation forwards to the two-argument bind, so payload
     * updates still rebind the whole row.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (itemType == viewType) {
            val view =
                mLayoutInflater.inflate(R.layout.item_capacity_radar_list, parent, false)
            Companion.ItemViewHolder(view)
        } else {
            val view = mLayoutInflater.inflate(R.layout.item_capacity_radar, parent, false)
            Companion.FooterViewHolder(view)
        }
    }

    // One extra row at the end for the footer
    override fun getItemCount(): Int {
        // With 3 changes this returns 4, so positions 0 to 2 are rows and position 3 is the
        // footer.
        return if (radarChangeList == null) 0 else radarChangeList!!.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only reached when the list is non-null, because getItemCount returns 0 for a null list.
        return if (position == radarChangeList!!.size) footerType else itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Companion.ItemViewHolder) {
            val data = radarChangeList!![position]
            val changeTime = data.changeTime
            val changeTitle = data.changeTitle
            val color = data.color
            val stockList = data.stockList
            val desc = data.desc
            val labelName = data.labelName
            val type = data.type
            val descPrefix = data.descPrefix
            holder.tvRadarTime.text = changeTime
            holder.tvRadarTitle.text = changeTitle
            holder.tvRadarLabel.visibility = if (TextUtils.isEmpty(labelName)) View.GONE else View.VISIBLE
            holder.tvRadarLabel.text = labelName
            holder.tvRadarDesc.visibility = if (TextUtils.isEmpty(desc)) View.GONE else View.VISIBLE
            // The prefix is wrapped in the tag syntax that BBCodeMatcher parses below, and a tab
            // separates it from the description.
            val prefixText = "<!32|$descPrefix|#FF222222!>"
            holder.tvRadarDesc.text = "${prefixText}\t${desc}"
            // One BBCodeRule is shared by every row, so clickability is reset before each match.
            bbCodeRule.setClickable(false)
            bbCodeRule.BBCodeMatcher(holder.tvRadarDesc)
            // Throws if no listener was registered; the label click passes the row's type while
            // the content click passes an empty string, which lets the receiver tell the two
            // apart.
            holder.tvRadarLabel.setOnClickListener(MyListener(type, data, listener!!))
            holder.cslLayoutContent.setOnClickListener(MyListener("", data, listener!!))
            // Recycled holders keep their old stock views, so they are cleared before refilling,
            // also when the new list is empty.
            holder.llRadarContainer.removeAllViews()
            // For a null or empty stock list the container stays empty after the removal above.
            if (!Utils.isListEmpty(stockList)) {
                for (stockListBean in stockList!!) {
                    val stockName = stockListBean.stockName
                    val label = stockListBean.label
                    val stockRise = stockListBean.stockRise
                    val view = mLayoutInflater.inflate(
                        R.layout.item_radar_stock,
                        holder.llRadarContainer,
                        false
                    )
                    val tvRadarStockLabel =
                        view.findViewById<TextView>(R.id.tvRadarStockLabel)
                    val tvRadarStockName =
                        view.findViewById<TextView>(R.id.tvRadarStockName)
                    val tvRadarStockRaise =
                        view.findViewById<TextView>(R.id.tvRadarStockRaise)
                    tvRadarStockLabel.text = label
                    tvRadarStockName.text = stockName
                    // An empty rise shows a placeholder dash pair instead of a formatted
                    // percentage.
                    tvRadarStockRaise.text =
                        if (TextUtils.isEmpty(stockRise)) "--" else CowboyMathUtil.formatDoubleDigitPercentWithSymbol(
                            stockRise
                        )
                    tvRadarStockRaise.setTextColor(CowboyMathUtil.getStockShowColorByRadio(context, stockRise))
                    // Color "1" gives a red label and any other non-empty value gives green; an
                    // empty color keeps the label styling from the freshly inflated layout.
                    if (!TextUtils.isEmpty(color)) {
                        tvRadarStockLabel.setTextColor(Color.parseColor(if (color == "1") "#e0453c" else "#5db157"))
                        tvRadarStockLabel.setBackgroundResource(if (color == "1") R.drawable.shape_label_red else R.drawable.shape_label_green)
                    }
                    holder.llRadarContainer.addView(view)
                }
            }
        } else if (holder is Companion.FooterViewHolder) {
            val footerViewHolder = holder
            val viewHeight = this.viewHeight
            // The footer height is read on each bind, so it follows the current screen height.
            footerViewHolder.cllayout.layoutParams =
                ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight)
        }
    }

    /**
     * Each bind creates new listeners that capture that row's type and data, so a recycled view
     * never reports the previous row.
     */
    class MyListener(
        private val type: String?,
        private val radarChangeList: RadarChangeList,
        private val listener: OnItemClickListener
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            listener.setOnItemClcik(type, radarChangeList)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Receives the clicked type (empty for a content click) and the whole change entry.
     */
    interface OnItemClickListener {
        fun setOnItemClcik(type: String?, radarChangeList: RadarChangeList)
    }

    private val viewHeight: Int
        get() {
            // For example, a 2000 px screen at 3x density gives 2000 - 1146 = 854 px for the
            // footer.
            val screenH = ScreenShareUtil.getScreenH(context) - Utils.dip2px(382f)
            return screenH
        }
}
