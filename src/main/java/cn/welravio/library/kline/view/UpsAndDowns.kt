/*
 * Renders a rise/fall distribution: a bar chart fed from the model's list, rise and fall labels
 * with counts and ratios, and a strip of three segments sized by layout weights. The rise segment
 * takes the rise ratio, the fall segment the fall ratio, and the center segment whatever is left
 * of 100. A null model changes nothing on screen.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.welravio.library.R
import cn.welravio.library.kline.bean.GraphList
import cn.welravio.library.kline.utils.MathUtils

/**
 * 涨跌分布
 *
 */
class UpsAndDowns : FrameLayout {
    private lateinit var mBarChart: BarChart
    /**
     * These three segments get LinearLayout.LayoutParams with width 0 and a weight, so the layout
     * must place them inside a horizontal LinearLayout.
     */
    private lateinit var mVChangeStart: View
    private lateinit var mVChangeCenter: View
    private lateinit var mVChangeEnd: View

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        val v: View = LayoutInflater.from(context).inflate(R.layout.ups_and_downs, this, true)
        mBarChart = v.findViewById(R.id.barChartUpsAndDowns)
        mVChangeStart = v.findViewById(R.id.vChangeStartUpsAndDowns)
        mVChangeCenter = v.findViewById(R.id.vChangeCenterUpsAndDowns)
        mVChangeEnd = v.findViewById(R.id.vChangeEndUpsAndDowns)
    }

    fun setData(model: GraphList?) {
        if (model != null) {
            mBarChart.setList(model.poList)
            // The rise weight stays 0 when rise data is missing, so the center segment then takes
            // the rise share as well.
            var weight = 0f
            // The rise count and ratio must both be non-null; otherwise the rise label and segment
            // keep their previous values.
            if (model.raisTotal != null && model.raisRatio != null) {
                weight = model.raisRatio!!.toFloat()
                // The rise count goes in through toString unchanged, whereas the fall count below
                // is truncated with toInt first.
                val position: String = resources.getString(
                    R.string.riseNumPercent,
                    model.raisTotal.toString(),
                    MathUtils.formatNum2String2Precision(model.raisRatio!!.toString())
                )
                val riseNumPercent = findViewById<TextView>(R.id.tvChangeUpUpsAndDowns)
                riseNumPercent.text = position
                //左侧扩展、填充
                val riseParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight)
                mVChangeStart.setLayoutParams(riseParams)
            }
            // The center weight is recomputed only in this branch, so without fall data the center
            // keeps its old weight even if the rise weight changed.
            if (model.fallTotal != null && model.fallRation != null) {
                //右侧扩展、填充
                val fallWeight: Float = model.fallRation!!.toFloat()
                val position: String = resources.getString(
                    R.string.fallNumPercent,
                    model.fallTotal!!.toInt().toString(),
                    MathUtils.formatNum2String2Precision(model.fallRation!!.toString())
                )
                val fallNumPercent = findViewById<TextView>(R.id.tvChangeDownUpsAndDowns)
                fallNumPercent.text = position
                val fallParams =
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, fallWeight)
                mVChangeEnd.setLayoutParams(fallParams)
                //中心扩展、填充视图
                val centerWeight = 100f - weight - fallWeight
                val centerParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    centerWeight
                )
                mVChangeCenter.setLayoutParams(centerParams)
            }
            // The description is set whenever the model is non-null, whichever ratio branches ran.
            val memo = findViewById<TextView>(R.id.tvDescUpsAndDowns)
            memo.text = model.desc
        }
    }
}
