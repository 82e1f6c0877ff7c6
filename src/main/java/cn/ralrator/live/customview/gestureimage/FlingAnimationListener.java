/*
 * Receives the offsets of each fling frame and a call when the fling stops.
 */
package cn.ralrator.live.customview.gestureimage;

public interface FlingAnimationListener {

    void onMove(float moveX, float moveY);

    void onComplete();

}
