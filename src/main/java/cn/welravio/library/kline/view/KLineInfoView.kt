/*
 * Shows the detail fields of the current quote. It inflates a fixed layout, keeps its eight text
 * views, and setData fills them from the entity's kLineEntity. Open, close, high and low are shown
 * with two decimals and colored by comparing each one with the previous close. The change amount
 * and its percentage share a color chosen from the sign of the amount. Every constructor runs
 * initView, so the views exist before setData is called.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import cn.welravio.library.R
import cn.welravio.library.kline.bean.KLineCurrentEntity
import cn.welravio.library.kline.utils.MathUtils
import cn.welravio.library.kline.utils.StockUtils

/**
 * 实时行情详情
 */
class KLineInfoView : FrameLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // With attachToRoot true, the layout is added to this frame and returned, so the lookups
        // below search this view's own children.
        LayoutInflater.from(context).inflate(R.layout.k_line_detail_layout, this, true).run {
            openView = findViewById(R.id.openView)
            closeView = findViewById(R.id.closeView)
            maxView = findViewById(R.id.maxView)
            minView = findViewById(R.id.minView)
            swingView = findViewById(R.id.swingView)
            volumeView = findViewById(R.id.volumeView)
            volumeShortView = findViewById(R.id.volumeShortView)
            turnOverRateView = findViewById(R.id.turnOverRateView)
        }
    }

    /**
     * These are lateinit because initView assigns them; reading one before inflation throws.
     */
    private lateinit var openView: TextView
    private lateinit var closeView: TextView
    private lateinit var maxView: TextView
    private lateinit var minView: TextView
    private lateinit var swingView: TextView
    private lateinit var volumeView: TextView
    private lateinit var volumeShortView: TextView
    private lateinit var turnOverRateView: TextView

    fun setData(kLineCurrentEntity: KLineCurrentEntity?) {
        if (kLineCurrentEntity == null) return
        kLineCurrentEntity.kLineEntity?.let { kLineEntity ->
            val llVolume = kLineEntity.llVolume
            val preClose = kLineEntity.preClosePrice
            // If any of these six values is null, nothing is updated and the views keep their old
            // text; volumeChangePct is not part of this check.
            if (preClose != null && kLineEntity.closePrice != null && kLineEntity.openPrice != null && llVolume != null && kLineEntity.highPrice != null && kLineEntity.lowPrice != null) {
                var swing = 0.0
                var volume = 0.0
                // With preClose 10 and close 10.5, swing becomes 5.0 and volume 0.5; when preClose
                // is zero or negative both stay 0.0, so there is no division by it.
                if (preClose > 0) {
                    swing = (kLineEntity.closePrice!! - preClose) / preClose
                    swing *= 100
                    volume = kLineEntity.closePrice!! - preClose
                }
                openView.setTextColor(StockUtils.checkColor(kLineEntity.openPrice, preClose))
                openView.text = MathUtils.numFormat(kLineEntity.openPrice, 2)
                closeView.setTextColor(StockUtils.checkColor(kLineEntity.closePrice, preClose))
                closeView.text = MathUtils.numFormat(kLineEntity.closePrice, 2)
                maxView.setTextColor(StockUtils.checkColor(kLineEntity.highPrice, preClose))
                maxView.text = MathUtils.numFormat(kLineEntity.highPrice, 2)
                minView.setTextColor(StockUtils.checkColor(kLineEntity.lowPrice, preClose))
                minView.text = MathUtils.numFormat(kLineEntity.lowPrice, 2)

                // The color comes from volume rather than swing; both always have the same sign
                // here, so the color matches either one.
                swingView.setTextColor(StockUtils.getColorByStockPxChange(volume.toString()))
                swingView.text = MathUtils.formatDoubleDigitPercentWithSymbol(swing.toString())//振幅+%

                volumeView.setTextColor(StockUtils.getColorByStockPxChange(volume.toString()))
                volumeView.text = MathUtils.formatDoubleDigitWithSymbol(volume.toString())//涨跌
                // The volume is shown with two decimals and a fixed unit suffix.
                volumeShortView.text = "${MathUtils.numFormat(llVolume, 2)}手"
                turnOverRateView.text = MathUtils.formatPercentWithNoSymbol(kLineEntity.volumeChangePct)//换手
            }
        }
    }
}
