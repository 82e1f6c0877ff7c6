/*
 * Receives the horizontal and vertical offset of each move step.
 */
package cn.ralrator.live.customview.gestureimage;

public interface MoveAnimationListener {

    void onMove(float moveX, float moveY);

}
