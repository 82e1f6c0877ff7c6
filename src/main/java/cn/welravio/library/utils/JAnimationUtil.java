/*
 * Static helpers for the preview's enter and exit animations. The scale animations pivot on the
 * window centre and translate by the offset from the window centre to the thumbnail's centre. With
 * a pivot there, a view scaled to the thumbnail's scale and shifted by that offset lands over the
 * thumbnail. startEnterViewAlphaAnim runs alongside the enter animation with the same duration and
 * tints the background.
 */
package cn.welravio.library.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import cn.welravio.library.picture.model.ImageProperty;

/**
 * 图片预览的进出场动画：从原图位置放大到全屏、从全屏缩回原图位置，以及背景的渐显
 */
public class JAnimationUtil {

    /**
     * 动画时长(ms)，缩放与背景渐显一致
     */
    private static final long DURATION = 250;

    /**
     * 原图中心相对窗口中心的水平位移
     */
    private static float translationXOf(Activity activity, ImageProperty info) {
        // With a window 1080 wide, a thumbnail at left 100 and width 200, this gives 100 + 100 -
        // 540 = -340, a shift 340px to the left.
        return info.getLeft() + info.getWidth() / 2f - Utils.INSTANCE.getWindowWidth(activity) / 2f;
    }

    private static float translationYOf(Activity activity, ImageProperty info) {
        return info.getTop() + info.getHeight() / 2f - Utils.INSTANCE.getWindowHeight(activity) / 2f;
    }

    private static void centerPivot(Activity activity, View view) {
        // Scaling about the window centre keeps that point fixed, so only the translation moves
        // the image onto the thumbnail.
        view.setPivotX(Utils.INSTANCE.getWindowWidth(activity) / 2f);
        view.setPivotY(Utils.INSTANCE.getWindowHeight(activity) / 2f);
    }

    /**
     * 进场：从原图位置、原始缩放值 originalScale 放大平移到全屏
     */
    public static void startEnterViewScaleAnim(Activity activity, View view, float originalScale,
                                               ImageProperty info, Animator.AnimatorListener listener) {
        centerPivot(activity, view);
        AnimatorSet set = new AnimatorSet();
        // Starts over the thumbnail (originalScale and the thumbnail offset) and ends at scale 1
        // with no translation.
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, originalScale, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, originalScale, 1f),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_X, translationXOf(activity, info), 0f),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, translationYOf(activity, info), 0f));
        set.setDuration(DURATION);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /**
     * 退场：从当前位置缩小平移回原图位置
     */
    public static void startExitViewScaleAnim(Activity activity, View view, float originalScale,
                                              ImageProperty info, Animator.AnimatorListener listener) {
        centerPivot(activity, view);
        AnimatorSet set = new AnimatorSet();
        // Starts from the view's current scale and translation, including any left over from a
        // drag, so the image shrinks back from wherever it is.
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, view.getScaleX(), originalScale),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, view.getScaleY(), originalScale),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.getTranslationX(), translationXOf(activity, info)),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), translationYOf(activity, info)));
        set.setDuration(DURATION);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /**
     * 背景由透明渐变为黑色，与缩放同步：缩放从 originalScale 到 1 时不透明度从 0 到 1
     */
    public static void startEnterViewAlphaAnim(final View view, float originalScale) {
        // The animated value follows the same range and duration as the enter scale, so the
        // background tint tracks the zoom.
        ValueAnimator animator = ValueAnimator.ofFloat(originalScale, 1f);
        final float from = originalScale;
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // With originalScale 0.5, a value of 0.75 gives (0.75 - 0.5) / 0.5 = 0.5. A start of 1
            // or more skips the division and uses full opacity.
            float alpha = from >= 1f ? 1f : (value - from) / (1f - from);
            // The alpha goes to Utils.getBlackAlphaBg, and the color string it returns is parsed
            // and set as the background.
            view.setBackgroundColor(Color.parseColor(Utils.INSTANCE.getBlackAlphaBg(alpha)));
        });
        animator.setDuration(DURATION);
        animator.start();
    }
}
