/*
 * Contract for a touch handler that reports drag, fling and scale gestures and tracks its current
 * state.
 */
package cn.welravio.library.picture.view;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
