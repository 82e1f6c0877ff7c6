/*
 * Renders one shake history record per row in a list and decides whether the row's date header
 * shows by comparing its createTime with the row above it. The date text is only shown when the
 * date changes, so rows must be supplied already ordered by createTime. A row can be clicked only
 * when it carries no noShake text.
 */
package cn.ralrator.live.investment.shake

import cn.ralrator.live.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ShakeHistoryAdapter(models: List<ShakeHistoryItem>) :
    BaseQuickAdapter<ShakeHistoryItem, BaseViewHolder>(R.layout.shake_history_item, models) {

    override fun convert(helper: BaseViewHolder?, item: ShakeHistoryItem?) {
        if (helper != null && item != null) {
            if (helper.layoutPosition == 0) {
                helper.setGone(R.id.tvDateShakeHistoryItem, true)
                helper.setVisible(R.id.vDividerShakeHistoryItem, false)
            } else {
                // A row that repeats the previous row's createTime hides its date and shows the
                // divider. For times A, A, B, the second row hides its date and the third row
                // shows it.
                val date = item.createTime == data[helper.layoutPosition - 1].createTime
                helper.setGone(R.id.tvDateShakeHistoryItem, date.not())
                helper.setVisible(R.id.vDividerShakeHistoryItem, date)
            }
            // Drops every "zs" from the code, so "zs000001" is shown as "000001". A null code
            // becomes an empty string.
            val stockCode = item.stockCode?.replace("zs", "") ?: ""
            // The stock line shows noShake when it is not blank. Otherwise it shows "name(code)".
            helper.setText(R.id.tvDateShakeHistoryItem, item.createTime)
                .setText(
                    R.id.tvStockInfoShakeHistoryItem,
                    item.noShake?.takeIf { it.isNotBlank() } ?: "${item.stockName}($stockCode)"
                )
                .setText(R.id.tvProductShakeHistoryItem, item.productName)
            // 没提示文案的情况下允许点击
            if (item.noShake?.isBlank() != false) {
                // isBlank() != false is true both for a blank string and for a null noShake, so a
                // row without noShake is clickable.
                helper.addOnClickListener(R.id.clRootShakeHistoryItem)
            }
        }
    }
}
