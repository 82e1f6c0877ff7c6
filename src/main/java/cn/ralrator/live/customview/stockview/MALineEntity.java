/*
 * Mutable holder for one average line. The title starts empty, the colour at 0 (transparent in
 * ARGB) and the data as an empty list, so the getters return non-null values until a setter is
 * passed null.
 */
package cn.ralrator.live.customview.stockview;

import java.util.ArrayList;
import java.util.List;

/**
 * K 线图上的一条均线：标题（如 "MA5"）、颜色和每根 K 线对应的均价。
 */
public class MALineEntity {

    private String title = "";
    private int lineColor;
    private List<Float> lineData = new ArrayList<Float>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this entity.
     */
    public List<Float> getLineData() {
        return lineData;
    }

    public void setLineData(List<Float> lineData) {
        this.lineData = lineData;
    }
}
