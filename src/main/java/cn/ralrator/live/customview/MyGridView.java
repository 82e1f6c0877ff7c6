/*
 * A GridView whose height spec is replaced by a very large AT_MOST bound, so it measures tall
 * enough to hold all of its rows.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
    
    public MyGridView(Context context) {
        super(context);
    }
    
    public MyGridView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限制，展开显示全部条目
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Shifting by 2 keeps the size within the bits MeasureSpec leaves for size, with the top
        // two bits holding the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
