/*
 * Computes how far an image exceeds the window, measured along the side that limits its fit.
 */
package cn.welravio.library.utils;

import android.content.Context;

import cn.welravio.library.picture.model.ImageProperty;

public class JBitmapUtils {

    /**
     * Width to height ratio; a zero height gives Infinity, or NaN when the width is also zero.
     */
    public static float getImgScale(float width, float height) {
        return width * 1.0f / height;
    }

    /**
     * 根据图片大小和当前显示的窗口比例 获取当前图片的原始缩放比例
     */
    public static float getCurrentPicOriginalScale(Context context, ImageProperty imageProperty) {
        int width = imageProperty.getWidth();
        int height = imageProperty.getHeight();

        float scale = JBitmapUtils.getImgScale(width, height);
        // Example: a 2000x1000 image has ratio 2; if that is at least the window scale, the result
        // is 2000 divided by the window width, otherwise 1000 divided by the window height.
        return scale >= Utils.INSTANCE.getWindowScale(context) ?
                width * 1.0f / Utils.INSTANCE.getWindowWidth(context) :
                height * 1.0f / Utils.INSTANCE.getWindowHeight(context);
    }

}
