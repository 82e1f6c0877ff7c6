/*
 * A header view that shows a snapshot of a sector's prices: it inflates its layout into itself and
 * binds the text views once at construction, then setData fills them. setData works out the
 * absolute and percentage change of the latest price against the previous close and uses their
 * sign to colour and format the price and change views. Open, latest, high and low are each
 * coloured against the previous close, while volume and turnover are only formatted. Every value
 * is shown with two decimals.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import cn.welravio.library.R
import cn.welravio.library.kline.bean.SnapshotResponse
import cn.welravio.library.kline.utils.MathUtils
import cn.welravio.library.kline.utils.StockUtils

class StockBlockInfoView : FrameLayout {

    /**
     * These lateinit views are bound in initView, which every constructor calls, so they are set
     * before setData can run.
     */
    private lateinit var blockOpenView: TextView
    private lateinit var blockCloseView: TextView
    private lateinit var blockMaxView: TextView
    private lateinit var blockMinView: TextView
    private lateinit var blockNowPriceView: TextView
    private lateinit var blockChangeView: TextView
    private lateinit var blockVolumeView: TextView
    private lateinit var blockVolumeValueView: TextView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // With attachToRoot set to true, the layout's children are added to this FrameLayout, so
        // the returned view is this frame and findViewById searches the inflated layout.
        val view = LayoutInflater.from(context).inflate(
            R.layout.stock_block_header_layout, this, true
        )

        // 板块信息view
        blockOpenView = view.findViewById(R.id.blockOpenView)
        blockCloseView = view.findViewById(R.id.blockCloseView)
        blockMaxView = view.findViewById(R.id.blockMaxView)
        blockMinView = view.findViewById(R.id.blockMinView)
        blockVolumeView = view.findViewById(R.id.blockVolumeView)
        blockVolumeValueView = view.findViewById(R.id.blockVolumeValueView)
        blockNowPriceView = view.findViewById(R.id.blockNowPriceView)
        blockChangeView = view.findViewById(R.id.blockChangeView)
    }


    fun setData(snapshotResponse: SnapshotResponse?) {
        snapshotResponse?.let {
            if (!TextUtils.isEmpty(it.lastPx) && !TextUtils.isEmpty(it.preClosePx)) {
                val preClosePx = it.preClosePx!!.toDouble()
                var change = 0.0
                var variat = 0.0
                val numWithSign: String
                // If the previous close is zero or negative, change and variat stay 0.0, which
                // avoids dividing by zero. For example, lastPx "10.5" and preClosePx "10" give
                // variat 0.5 and change 5.0 (percent).
                if (preClosePx > 0) {
                    change =
                        (it.lastPx!!.toDouble() - preClosePx) / preClosePx * 100
                    variat = it.lastPx!!.toDouble() - preClosePx
                }

                // The same variat string colours both the current price and the change view, so
                // the two always share a colour.
                blockNowPriceView.setTextColor(
                    StockUtils.getColorByStockPxChange(
                        variat.toString()
                    )
                )
                blockNowPriceView.text = MathUtils.numFormat(it.lastPx, 2)
                // 涨跌数值带正负号
                numWithSign = MathUtils.formatDoubleDigitWithSymbol(variat.toString())
                blockChangeView.setTextColor(
                    StockUtils.getColorByStockPxChange(
                        variat.toString()
                    )
                )
                // 板块百分比需要带正负号
                blockChangeView.text =
                    numWithSign + " " + MathUtils.formatDoubleDigitPercentWithSymbol(change.toString())

                // Each price is coloured by comparing it with the parsed previous close, so every
                // price takes its colour from the same reference value.
                blockOpenView.setTextColor(StockUtils.checkColor(it.openPx, preClosePx))
                blockOpenView.text = MathUtils.numFormat(it.openPx, 2)
                blockCloseView.setTextColor(StockUtils.checkColor(it.lastPx, preClosePx))
                blockCloseView.text = MathUtils.numFormat(it.lastPx, 2)
                blockMaxView.setTextColor(StockUtils.checkColor(it.highPx, preClosePx))
                blockMaxView.text = MathUtils.numFormat(it.highPx, 2)
                blockMinView.setTextColor(StockUtils.checkColor(it.lowPx, preClosePx))
                blockMinView.text = MathUtils.numFormat(it.lowPx, 2)
                // Volume and turnover value get no colour of their own and keep whatever the
                // layout sets.
                blockVolumeView.text = MathUtils.numFormat(it.llVolume, 2)
                blockVolumeValueView.text = MathUtils.numFormat(it.llValue, 2)
            }
        }
    }
}
