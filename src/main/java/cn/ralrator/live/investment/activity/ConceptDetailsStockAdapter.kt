/*
 * Binds stock rows into concept_details_stock_item through BaseQuickAdapter. convert fills each
 * row from its StockItem, colors price and change ratio from stockRise, and registers child clicks
 * on the row area and on the description. Each item keeps its own expanded state in isExpandDesc:
 * clickItemDescByPosition flips it and rebinds, and convert turns it into a line limit.
 */
package cn.ralrator.live.investment.activity

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.ralrator.live.R
import cn.ralrator.live.util.CowboyMathUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ConceptDetailsStockAdapter(models: List<ConceptDetailsStockWrapper.StockItem>) :
    BaseQuickAdapter<ConceptDetailsStockWrapper.StockItem, BaseViewHolder>(
        R.layout.concept_details_stock_item, models
    ) {

    override fun convert(helper: BaseViewHolder?, item: ConceptDetailsStockWrapper.StockItem?) {
        if (helper != null && item != null) {
            // The label is visible only when its text is non-blank, and setGone shows the
            // description only when it is non-blank. Both are set on every bind because rows are
            // recycled.
            helper.setText(R.id.tvStockNameConceptDetailsStockItem, item.stockName)
                .setText(R.id.tvLabelConceptDetailsStockItem, item.label)
                .setVisible(R.id.tvLabelConceptDetailsStockItem, !item.label.isNullOrBlank())
                .setTextColor(R.id.tvLabelConceptDetailsStockItem, item.labelColor)
                .setText(
                    R.id.tvPriceConceptDetailsStockItem,
                    CowboyMathUtil.formatString2Precision(item.currentPrice)
                )
                .setTextColor(
                    R.id.tvPriceConceptDetailsStockItem,
                    CowboyMathUtil.getStockShowColorByRadio(mContext, item.stockRise)
                )
                .setText(
                    R.id.tvRatioConceptDetailsStockItem, CowboyMathUtil
                        .formatDoubleDigitPercentWithSymbol(
                            item.stockRise
                        )
                )
                .setTextColor(
                    R.id.tvRatioConceptDetailsStockItem,
                    CowboyMathUtil.getStockShowColorByRadio(mContext, item.stockRise)
                )
                .setText(R.id.tvDescConceptDetailsStockItem, item.desc)
                .setGone(R.id.tvDescConceptDetailsStockItem, !item.desc.isNullOrBlank())
                .addOnClickListener(R.id.vStockConceptDetailsStockItem)
                .addOnClickListener(R.id.tvDescConceptDetailsStockItem)

            // Runs after the visibility calls above, so a background is chosen only for a label
            // that is shown: red shape when isLabelRedBorder is set, green otherwise.
            helper.getView<TextView>(R.id.tvLabelConceptDetailsStockItem).let {
                if (it.visibility == View.VISIBLE) {
                    it.background = ContextCompat.getDrawable(
                        mContext, if (item.isLabelRedBorder)
                            R.drawable.shape_label_red
                        else
                            R.drawable.shape_label_green
                    )
                }
            }

            // Collapsed descriptions show 2 lines and expanded ones are unlimited; the limit is
            // set on each bind so a recycled row does not keep another item's limit.
            helper.getView<TextView>(R.id.tvDescConceptDetailsStockItem).let {
                if (it.visibility == View.VISIBLE) {
                    it.maxLines = if (item.isExpandDesc) Int.MAX_VALUE else 2
                }
            }
        }
    }

    fun clickItemDescByPosition(position: Int) {
        // Positions outside 0 until data.size, such as -1 or data.size itself, are ignored.
        if (position < data.size && position >= 0) {
            data[position].isExpandDesc = !data[position].isExpandDesc
            // Rebinds every row, not just the changed one.
            notifyDataSetChanged()
        }
    }
}
