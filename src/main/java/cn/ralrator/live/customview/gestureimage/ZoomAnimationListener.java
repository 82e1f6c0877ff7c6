/*
 * Receives each zoom step's scale and pivot, then a call when the zoom completes.
 */
package cn.ralrator.live.customview.gestureimage;

public interface ZoomAnimationListener {

    void onZoom(float scale, float pivotX, float pivotY);

    void onComplete();

}
