/*
 * Binds each Data entry to a row showing the stock name, the code in parentheses, the score at two
 * decimals, the rank against the total, and a progress bar filled to the score at zero decimals.
 */
package cn.ralrator.live.investment.selectstock

import android.widget.ProgressBar

import cn.ralrator.live.R
import cn.ralrator.live.util.CowboyMathUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AnalysisProductAdapter constructor(models: ArrayList<Data>) : BaseQuickAdapter<Data, BaseViewHolder>(R.layout.analysis_product_sub, models) {
    private var type: String? = ""
    override fun convert(helper: BaseViewHolder?, item: Data?) {
        val stockName = item?.stockName
        val stockScore = item?.showTypeScore
        val stockRank = item?.rank
        val totalRank = item?.totalRank

        helper?.setText(R.id.tv_stock_name,stockName)
        // A null code still renders, as "(null)", because string templates print null literally.
        helper?.setText(R.id.tvStockCode, "(${item?.stockCode})")
        helper?.setText(R.id.tvStockScore, CowboyMathUtil.getStrByPrecisionUp(stockScore, 2))
        // For example, rank "3" and totalRank "50" show as "3/50".
        helper?.setText(R.id.tvStockRank, "$stockRank/$totalRank")

        val progressBar = helper?.getView<ProgressBar>(R.id.progressBar)
        if (progressBar != null) {
            // score rounded to an integer is the progress value
            val newScore = CowboyMathUtil.getStrByPrecisionUp(stockScore!!, 0)
            // toInt needs the zero-decimal string to be a plain integer such as "87".
            progressBar.progress = newScore.toInt()
        }
    }

    fun setDataType(type: String?) {
        this.type = type;
    }

}
