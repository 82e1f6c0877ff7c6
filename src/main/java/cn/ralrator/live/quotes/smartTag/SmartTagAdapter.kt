/*
 * Binds SmartTagModel rows into the smart_tag_list_item layout for a BaseQuickAdapter list. Each
 * row shows a time, stock name, message, coloured profit percentage and status. A date header
 * appears only when the row's formatted day differs from the row above. The checkbox is ticked for
 * the row whose code equals stockCode; convert reads stockCode only at bind time, so rows already
 * on screen keep their old tick until they are rebound.
 */
package cn.ralrator.live.quotes.smartTag

import cn.ralrator.live.R
import cn.ralrator.live.util.DateUtil
import cn.ralrator.live.util.Utils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SmartTagAdapter(models: List<SmartTagModel>) : BaseQuickAdapter<SmartTagModel, BaseViewHolder>(R.layout.smart_tag_list_item, models) {
    var stockCode: String? = null

    override fun convert(helper: BaseViewHolder?, item: SmartTagModel?) {
        // A null holder or item leaves the row unbound.
        helper ?: return
        item ?: return
        val isFirstItem = helper.layoutPosition == 0
        // setGone's flag true makes the view visible, so tvAllInMyEyeSmartTagListItem shows only
        // on the first row.
        helper.setGone(R.id.tvAllInMyEyeSmartTagListItem, isFirstItem)

        // A blank date still shows the date view, with empty text, so a recycled row does not keep
        // an earlier header.
        if (item.dateStr.isNullOrBlank()) {
            helper.setGone(R.id.tvDateSmartTagListItem, true)
                    .setText(R.id.tvDateSmartTagListItem, "")
        } else {
            val dateStr = DateUtil.getMMddWithWeek(item.dateStr)
            // show the date header only where the day differs from the previous item
            if (0 <= helper.layoutPosition - 1) {
                // The row above is taken from the adapter's data list at the previous layout
                // position, so layout positions are used directly as data indices.
                val beforeData = data[helper.layoutPosition - 1]
                // If the previous row has no date, this row starts a new day and shows its
                // header.
                run {
                    // Example: if both rows format to the same day string, the header is hidden;
                    // if the days differ, the header shows this row's day.
                    val isNewDate = beforeData.dateStr.isNullOrBlank() || dateStr != DateUtil.getMMddWithWeek(beforeData.dateStr)
                    if (isNewDate)
                        helper.setGone(R.id.tvDateSmartTagListItem, true)
                                .setText(R.id.tvDateSmartTagListItem, dateStr)
                    else
                        helper.setGone(R.id.tvDateSmartTagListItem, false)
                }
            } else {
                // The first row always shows its header when it has a date.
                helper.setGone(R.id.tvDateSmartTagListItem, true)
                        .setText(R.id.tvDateSmartTagListItem, dateStr)
            }
        }

        helper.setText(R.id.tvTimeSmartTagListItem, DateUtil.gethhmmDate(item.dateStr))
                .setText(R.id.tvStockNameSmartTagListItem, item.stockName)
                .setText(R.id.tvStockContentSmartTagListItem, item.stockMessage)
                .setText(R.id.tvRatioSmartTagListItem, Utils.formatDoubleDigitPercent(item.profitValue))
                .setTextColor(R.id.tvRatioSmartTagListItem, Utils.formatStockColorByValue(item.profitValue))
                .setText(R.id.tvStockStatusSmartTagListItem, item.stockStatus)
                .setChecked(R.id.cbSmartTagListItem, stockCode == item.stockCode)
                .addOnClickListener(R.id.cbSmartTagListItem)
    }
}
