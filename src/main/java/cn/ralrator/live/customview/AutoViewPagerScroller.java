/*
 * Slows every ViewPager page scroll to a fixed duration with an ease-out curve, once it is
 * installed in place of the pager's own Scroller.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图自动翻页用的 Scroller：翻页动画放慢到 {@link #SCROLL_DURATION} 毫秒，并减速停下。
 */
public class AutoViewPagerScroller extends Scroller {

    private static final int SCROLL_DURATION = 800;

    private static final Interpolator DECELERATE = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // Quadratic ease-out: t=0.5 gives 1-0.25=0.75, so three quarters of the distance is
            // covered in the first half of the time.
            float f = 1f - t;
            return 1f - f * f;
        }
    };

    public AutoViewPagerScroller(Context context) {
        super(context, DECELERATE);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the caller asks for is ignored, and the fixed value is used instead.
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }

    /**
     * 替换 ViewPager 内部的 Scroller。
     */
    public void setViewPagerScroll(ViewPager viewPager) {
        ViewPagerScroller.setScroller(viewPager, this);
    }
}
