/*
 * Binds trading detail rows into a BaseQuickAdapter list. Each row shows time, price and volume,
 * takes its height from recyclerViewHeight, and is colored by comparing its price with preClose
 * and by its transaction flag. Both public fields are read inside convert, so set them before rows
 * bind; a later change affects only rows bound after it.
 */
package cn.welravio.library.kline.adapter

import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import cn.welravio.library.R
import cn.welravio.library.kline.bean.TradingDetailModel
import cn.welravio.library.kline.utils.DateUtils
import cn.welravio.library.kline.utils.MathUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DetailAdapter(models: ArrayList<TradingDetailModel>) :
    BaseQuickAdapter<TradingDetailModel, BaseViewHolder>(R.layout.library_trading_item_layout, models) {
    /**
     * Height of the hosting list. Each row takes one fourteenth of it, so 700 gives 50-pixel rows
     * and the default 0 gives zero-height rows.
     */
    var recyclerViewHeight: Int = 0
    /**
     * Reference price for price coloring; while it is null every price keeps the neutral color.
     */
    var preClose: Double? = null


    override fun convert(helper: BaseViewHolder?, item: TradingDetailModel?) {
        if (helper == null || item == null) return
        // -1 makes the row match its parent's width, and integer division drops the remainder, so
        // a height of 100 yields 7.
        val layoutParams = ConstraintLayout.LayoutParams(-1, recyclerViewHeight / 14)
        (helper.getView(R.id.tradingItemLayout) as ConstraintLayout).layoutParams = layoutParams

        helper.run {
            setText(R.id.tradingDate, DateUtils.df2HHMM(item.tradingTime))
            setText(R.id.tradingPrice, MathUtils.numFormat(item.price, 2))
            setText(R.id.tradingVolume, MathUtils.numFormateForQuo(item.volume))
            setTextColor(R.id.tradingPrice, getPriceColor(item.price))
            setTextColor(R.id.tradingVolume, getTransactionColor(item.transaction))
        }
    }

    private fun getPriceColor(price: String?): Int {
        var priceColor = 0xff666666.toInt()
        if (!TextUtils.isEmpty(price) && preClose != null) {
            if (price!!.toDouble() > preClose!!) {
                priceColor = 0xffff413f.toInt()
            } else if (price.toDouble() < preClose!!) {
                priceColor = 0xff27bd6b.toInt()
            }
        }
        return priceColor
    }

    /**
     * "1" and "-1" each get their own color; "0", null and any other value keep the neutral value
     * the method starts with.
     */
    private fun getTransactionColor(transaction: String?): Int {
        var transactionColor = 0xff666666.toInt()
        when (transaction) {
            "0" -> {
                transactionColor = 0xff666666.toInt()
            }
            "1" -> {
                transactionColor = 0xffff413f.toInt()
            }
            "-1" -> {
                transactionColor = 0xff27bd6b.toInt()
            }
            else -> {
                transactionColor = 0xff666666.toInt()
            }
        }
        return transactionColor
    }


}
