/*
 * Shows InstitutionList entries as RecyclerView rows: institution name, rating date, current
 * rating and previous rating. setList replaces the list and the isMore flag together, then asks
 * for a full rebind. isMore selects one of two styling schemes in onBindViewHolder. With isMore
 * set, every row is styled as data. Otherwise row 0 is styled as a header row and the other rows
 * as data. Each bind sets height, background and all text colors, so recycled holders never carry
 * over styling from an earlier position.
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
import cn.ralrator.live.model.InstitutionList
import cn.ralrator.live.util.DateUtil
import cn.ralrator.live.util.Utils

class StockBaseRatingAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Kept by reference; null means no rows.
     */
    private var list: List<InstitutionList>? = null
    /**
     * Read on every bind, so changing it only takes effect through setList, which also rebinds
     * every row.
     */
    private var isMore = false

    fun setList(list: List<InstitutionList>?,isMore:Boolean) {
        this@StockBaseRatingAdapter.list = list
        this@StockBaseRatingAdapter.isMore = isMore
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StockActiveHotHolder(mInflater.inflate(R.layout.item_base_rating, parent, false))
    }

    override fun getItemCount(): Int {
        // A null list gives 0 rows, so the list!! in onBindViewHolder is not reached while the
        // list is null.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StockActiveHotHolder) {
            // Assumes the list is non-null whenever rows exist. Each entry must also have a
            // non-null orgName, or the !! below throws during binding.
            val institutionList = list!![position]
            val orgName = institutionList.orgName
            val ratingDate = institutionList.ratingDate
            val investRating = institutionList.investRating
            val investScore = institutionList.investScore
            val lastRating = institutionList.lastRating
            val lastScore = institutionList.lastScore

            // show at most the first four characters of the institution name
            holder.itemName.text = orgName!!.take(4)
            // The rating texts are shown as given; the matching scores are used only to pick their
            // text colors further down.
            holder.itemScore.text = investRating
            holder.itemLastscore.text = lastRating

            //根据位置，变量标题
            if (isMore) {
                // The date passes through DateUtil.dfDate here, unlike the header row in the other
                // branch, which shows it unchanged.
                holder.itemDate?.text = DateUtil.dfDate(ratingDate)
                holder.llBaseRating.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(33f))
                holder.llBaseRating.setBackgroundColor(ContextCompat.getColor(context, if (position % 2 == 0) R.color.white else R.color.colorf5f5f5))

                holder.itemName?.setTextColor(ContextCompat.getColor(context, R.color.color1222222))
                holder.itemDate?.setTextColor(ContextCompat.getColor(context, R.color.color1222222))
                // Utils.getColor picks a color from each score separately, so the current and
                // previous ratings can be colored differently.
                holder.itemScore?.setTextColor(Utils.getColor(context, investScore))
                holder.itemLastscore?.setTextColor(Utils.getColor(context, lastScore))

            } else {
                // Without isMore, row 0 is styled as a header. Its date text is shown as stored,
                // and all four texts share one fixed color instead of score-based colors.
                when (position) {
                    0 -> {
                        holder.itemDate?.text = ratingDate
                        holder.llBaseRating.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(33f))
                        holder.llBaseRating.setBackgroundColor(ContextCompat.getColor(context, R.color.colorfffaec))

                        holder.itemName?.setTextColor(ContextCompat.getColor(context, R.color.color1666666))
                        holder.itemDate?.setTextColor(ContextCompat.getColor(context, R.color.color1666666))
                        holder.itemScore?.setTextColor(ContextCompat.getColor(context, R.color.color1666666))
                        holder.itemLastscore?.setTextColor(ContextCompat.getColor(context, R.color.color1666666))

                    }
                    else -> {
                        holder.itemDate?.text = DateUtil.dfDate(ratingDate)
                        holder.llBaseRating.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(33f))
                        // For example, position 1 gets white and position 2 gets colorf5f5f5. The
                        // height is the same as row 0, so only color and date formatting set the
                        // header apart.
                        holder.llBaseRating.setBackgroundColor(ContextCompat.getColor(context, if (position % 2 == 0) R.color.colorf5f5f5 else R.color.white))

                        holder.itemName?.setTextColor(ContextCompat.getColor(context, R.color.color1222222))
                        holder.itemDate?.setTextColor(ContextCompat.getColor(context, R.color.color1222222))
                        holder.itemScore?.setTextColor(Utils.getColor(context, investScore))
                        holder.itemLastscore?.setTextColor(Utils.getColor(context, lastScore))
                    }
                }
            }


        }
    }

    companion object {
        /**
         * Shares its name with the holder in StockActiveHotAdapter, but it is nested in this
         * adapter's companion, so the is-check in onBindViewHolder matches only this type. Its
         * five views are looked up once, when the holder is created.
         */
        class StockActiveHotHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val llBaseRating: LinearLayout = itemView.findViewById(R.id.ll_item_base_rating)
            val itemName: TextView = itemView.findViewById(R.id.tv_item_base_rating_name)
            val itemDate: TextView = itemView.findViewById(R.id.tv_item_base_rating_date)
            val itemScore: TextView = itemView.findViewById(R.id.tv_item_base_rating_score)
            val itemLastscore: TextView = itemView.findViewById(R.id.tv_item_base_rating_lastScore)

        }
    }
}
