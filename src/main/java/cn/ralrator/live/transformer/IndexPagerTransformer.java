/*
 * Scales each ViewPager page down linearly with its distance from the centre, so the current page
 * stays full size and neighbours shrink toward 0.9.
 */
package cn.ralrator.live.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 指数产品卡片翻页效果：当前页原大，左右露出的相邻页按离中间的距离缩小（最小 {@link #MIN_SCALE}）。
 */
public class IndexPagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        // Position 0 gives 1.0, ±0.5 gives 0.95, and anything at or beyond ±1 is clamped to 0.9.
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
