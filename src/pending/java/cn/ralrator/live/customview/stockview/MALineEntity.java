package cn.ralrator.live.customview.stockview;

import java.util.List;

/**
 * K 线图上的一条均线（MA5 / MA10 / MA30）：标题、颜色和每根柱对应的均价。
 */
public class MALineEntity {
	private String title;
	private int lineColor;
	private List<Float> lineData;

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

	public List<Float> getLineData() {
		return lineData;
	}

	public void setLineData(List<Float> lineData) {
		this.lineData = lineData;
	}
}
