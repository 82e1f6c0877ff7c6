/*
 * Callbacks a gesture handler invokes with drag deltas, fling velocities, and a scale factor with
 * its focus point.
 */
package cn.welravio.library.picture.view;

public interface OnGestureListener {
    public void onDrag(float dx, float dy);

    public void onFling(float startX, float startY, float velocityX,
                        float velocityY);

    public void onScale(float scaleFactor, float focusX, float focusY);
}
