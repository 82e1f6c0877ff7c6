/*
 * Forces one fixed duration on every scroll animation a ViewPager starts. Both startScroll
 * overloads ignore any duration passed in and use mScrollDuration, 2000 ms by default.
 * initViewPagerScroll installs this instance into the ViewPager by reflection.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 控制 ViewPager 翻页动画时长的 Scroller：initViewPagerScroll 把它装进 ViewPager。
 */
public class ViewPagerScroller extends Scroller {

    private int mScrollDuration = 2000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * 翻页动画时长（毫秒）。
     */
    public void setScrollDuration(int duration) {
        mScrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration is read on each call, so setScrollDuration also affects a scroller that is
        // already installed.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    /**
     * 替换 ViewPager 内部的 Scroller。
     */
    public void initViewPagerScroll(ViewPager viewPager) {
        setScroller(viewPager, this);
    }

    static void setScroller(ViewPager viewPager, Scroller scroller) {
        try {
            // Writes ViewPager's private mScroller field; if the field is missing or inaccessible,
            // the exception is printed and the ViewPager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, scroller);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
