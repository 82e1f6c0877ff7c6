/*
 * FlyBanner subclass with no behaviour of its own; its constructors only pass through, and its
 * listener interface extends the parent one, so it is accepted by setOnItemClickListener.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 发现页顶部的轮播图，行为同 {@link FlyBanner}。
 */
public class FindFlyBanner extends FlyBanner {

    public interface OnItemClickListener extends FlyBanner.OnItemClickListener {
    }

    public FindFlyBanner(Context context) {
        super(context);
    }

    public FindFlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindFlyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
