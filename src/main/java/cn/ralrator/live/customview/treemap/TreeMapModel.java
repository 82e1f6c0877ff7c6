/*
 * Holds one tile of a tree map: a security's name and code, its net inflow, which flowSort uses to
 * rank tiles, and its price change ratio, which picks the tile's fill color. The constructor
 * computes the color once from the ratio. setPxChgRatio does not recompute it, so a caller who
 * changes the ratio must also call setPaintColor. The layout rectangle stays null until setRect is
 * called.
 */
package cn.ralrator.live.customview.treemap;

import android.graphics.Color;
import android.graphics.Rect;

import java.util.Comparator;

public class TreeMapModel {
    private String name;
    private String code;
    private double netInflow;
    private double pxChgRatio;
    private Rect rect;
    
    private int paintColor;
    
    // Sorts by absolute net inflow, largest first
    public static Comparator<TreeMapModel>flowSort = new Comparator<TreeMapModel>() {
		@Override
		public int compare(TreeMapModel lhs, TreeMapModel rhs) {
			double tv1 = Math.abs(lhs.getNetInflow());
			double tv2 = Math.abs(rhs.getNetInflow());
			// The arguments are swapped to give descending order. For example, inflows of -8 and 3
			// compare as 8 against 3, so the -8 tile sorts first.
			return Double.compare(tv2, tv1);
		}
	};
    
    
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public double getNetInflow() {
		return netInflow;
	}
	public void setNetInflow(double netInflow) {
		this.netInflow = netInflow;
	}
	public double getPxChgRatio() {
		return pxChgRatio;
	}
	public void setPxChgRatio(double pxChgRatio) {
		this.pxChgRatio = pxChgRatio;
	}
	
	public Rect getRect() {
		return rect;
	}
	public void setRect(Rect rect) {
		this.rect = rect;
	}
	
	public int getPaintColor() {
		return paintColor;
	}
	
	/**
	 * Uses the ratio passed in rather than the stored field. The ratio falls into one of seven
	 * bands: three above zero, three below, and exactly zero, with band edges at 2 and 5. For
	 * example, 3.1 lands in [2,5) and -2 lands in (-5,-2]. A NaN ratio matches no branch and
	 * leaves the previous color, which is 0 on first use.
	 */
	public void setPaintColor(double pxChgRatio) {
		if(pxChgRatio>=5){
			paintColor = Color.parseColor("#ED3838");
		}else if(pxChgRatio>=2&&pxChgRatio<5) {
			paintColor  =  Color.parseColor("#C01212");	
		}else if(pxChgRatio>0&&pxChgRatio<2){
			paintColor  =  Color.parseColor("#741A1A");	
		}else if(pxChgRatio==0){
			paintColor  =  Color.parseColor("#717171");	
		}else if(pxChgRatio<0&&pxChgRatio>-2){
			paintColor  =  Color.parseColor("#24653C");	
		}else if(pxChgRatio<=-2&&pxChgRatio>-5){
			paintColor  =  Color.parseColor("#15B350");	
		}else if(pxChgRatio<=-5){
			paintColor  =  Color.parseColor("#39E068");	
		}
	}
	
	
	public TreeMapModel(String name,String code, double netInflow, double pxChgRatio) {
		super();
		this.name  =name;
		this.code = code;
		this.netInflow = netInflow;
		this.pxChgRatio = pxChgRatio;
		this.setPaintColor(pxChgRatio);
	}
    
	
    
    
}
