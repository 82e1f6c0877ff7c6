/*
 * Five-axis radar chart that passes its axis labels from a string-array resource, together with
 * the caller's values, to the parent chart's setDataAndAnimate.
 */
package cn.ralrator.live.customview.alpha;

import android.content.Context;
import android.util.AttributeSet;

import cn.ralrator.live.R;

/**
 * Alpha 诊股的五维雷达图：选股价值、市场关注度、反抽买点、资金热度、主力锁定。
 */
public class SpiderChart extends cn.ralrator.live.customview.stockactiveview.SpiderChart {

    public SpiderChart(Context context) {
        super(context);
    }

    public SpiderChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpiderChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param values 五个维度的分值，顺序同维度名
     */
    public void doAnimation(float[] values) {
        // A null value array is passed on as an empty array, so the parent never receives null.
        setDataAndAnimate(getResources().getStringArray(R.array.alpha_spider_chart_labels),
                values != null ? values : new float[0]);
    }
}
