/*
 * Immutable pair of a bar value and its title, set once in the constructor and read through the
 * getters.
 */
package cn.ralrator.live.customview.stockview;

/**
 * 柱状图的一根柱子：数值和下方的标题。
 */
public class HistogramEntity {

    private final double value;
    private final String title;

    public HistogramEntity(double value, String title) {
        this.value = value;
        this.title = title;
    }

    public double getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
