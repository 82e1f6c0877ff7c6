/*
 * Binds concept rows with the concept name, its average change ratio and its top stock's name and
 * ratio. Empty values are shown as "--". Utils formats the percentages and the ratio colour.
 */
package cn.ralrator.live.quotes.bandKing

import android.graphics.Color
import android.text.TextUtils
import cn.ralrator.live.R
import cn.ralrator.live.quotes.historyPoint.IndexBaseInfoResponse
import cn.ralrator.live.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DependConceptAdapter (models: ArrayList<IndexBaseInfoResponse.ConceptList>)
    : BaseQuickAdapter<IndexBaseInfoResponse.ConceptList, BaseViewHolder>(R.layout.depend_concept_item,models) {
    override fun convert(helper: BaseViewHolder?, item: IndexBaseInfoResponse.ConceptList?) {
        if (helper == null || item == null) {
            return
        }
        val avgRatio = item.avgChRatio
        val maxStockName = item.maxStockName
        val maxStockRatio = item.maxStockChRatio
        helper.setText(R.id.tvConceptItemTitle, item.conceptName)

        // TextUtils.isEmpty treats both null and "" as empty, but whitespace-only text still goes
        // to the formatter.
        helper.setText(R.id.tvConceptItemRatio, if (TextUtils.isEmpty(avgRatio)) "--" else Utils.formatDoubleDigitPercent(avgRatio))
        // An empty ratio is shown in black. Any other ratio takes the colour that Utils derives
        // from its value.
        helper.setTextColor(R.id.tvConceptItemRatio,if (TextUtils.isEmpty(avgRatio)) Color.BLACK else Utils.formatStockColorByValue(avgRatio))

        // A tab separates the top stock's name from its formatted ratio. The ratio alone falls
        // back to "--" when it is empty.
        helper.setText(R.id.tvConceptItemName, maxStockName + "\t" + if (!TextUtils.isEmpty(maxStockRatio)) Utils.formatDoubleDigitPercent(maxStockRatio) else "--")
    }
}
