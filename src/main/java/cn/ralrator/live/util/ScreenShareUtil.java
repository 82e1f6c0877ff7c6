/*
 * Renders views into ARGB_8888 bitmaps on a white background, covering either the visible area or
 * the full scroll content, stacks two bitmaps vertically, and reports screen height, status bar
 * height and whether the display has a cutout. The capture methods return null for views with no
 * size yet, so they must run after layout, and hasNotchInScreen likewise needs an Activity whose
 * window is attached.
 */
package cn.ralrator.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 截屏分享：截取控件或整个滚动内容、拼接二维码底图，以及屏幕高度、状态栏、刘海屏判断
 */
public class ScreenShareUtil {

    private ScreenShareUtil() {
    }

    /**
     * 截取控件当前显示的内容
     */
    public static Bitmap shotView(View view) {
        // A view with zero width or height has not been laid out, and createBitmap rejects zero
        // sizes.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill goes first so transparent parts of the view come out white in the bitmap.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 截取 ScrollView / NestedScrollView 的全部内容（含未显示的部分）
     */
    public static Bitmap shotScrollView(ViewGroup scrollView) {
        if (scrollView == null || scrollView.getWidth() <= 0) {
            return null;
        }
        int height = 0;
        // The height is the sum of the children's heights, which for a ScrollView is its single
        // content child; padding is not added.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        if (height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // 从内容顶部画起，不受当前滚动位置影响
        canvas.translate(0, scrollView.getScrollY());
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 上下拼接两张图，宽度取两者较大值；任一为 null 时返回另一张
     */
    public static Bitmap mergeBitmap(Bitmap top, Bitmap bottom) {
        if (top == null) {
            return bottom;
        }
        if (bottom == null) {
            return top;
        }
        // The narrower bitmap is drawn at the left edge with white to its right, e.g. 1080x1920
        // over 720x400 gives 1080x2320.
        int width = Math.max(top.getWidth(), bottom.getWidth());
        Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return result;
    }

    /**
     * 屏幕高度(px)，含状态栏
     */
    public static int getScreenH(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (windowManager != null) {
            // getRealMetrics counts the whole display including system bars, while the resources
            // fallback may leave them out.
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            return metrics.heightPixels;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度(px)
     */
    public static int getStatusHeight(Context context) {
        // Looks up the platform's status_bar_height dimension and gives 0 if there is none.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 是否刘海屏（Android 9 起按系统提供的刘海区域判断）
     */
    public static boolean hasNotchInScreen(Context context) {
        // Before Android 9, or without an Activity, the answer is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof android.app.Activity)) {
            return false;
        }
        View decorView = ((android.app.Activity) context).getWindow().getDecorView();
        // Root insets are null until the decor view is attached, so an early call reports false.
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets == null) {
            return false;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }
}
