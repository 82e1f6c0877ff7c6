/*
 * ViewPager whose swipe handling depends on pagingEnabled. When it is false, both touch handlers
 * return false without calling the superclass, so pages are neither dragged nor turned by touch,
 * while setCurrentItem still changes the page.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * setPagingEnabled(false) 后不能用手指翻页，只能由代码 setCurrentItem。
 */
public class NoScrollPager extends ViewPager {

    private boolean pagingEnabled = true;

    public NoScrollPager(Context context) {
        super(context);
    }

    public NoScrollPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
