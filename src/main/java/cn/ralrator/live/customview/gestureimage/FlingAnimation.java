/*
 * Drives a fling frame by frame: each update turns the current velocity into an offset for the
 * elapsed time, then multiplies the velocity by a constant decay factor.
 */
package cn.ralrator.live.customview.gestureimage;

import cn.ralrator.live.customview.GestureImageView;

/**
 * Perform the fling animation
 */
public class FlingAnimation implements Animation {

    private float factor = 0.95f;
    private float threshold = 10;
    private float velocityX;
    private float velocityY;
    private FlingAnimationListener listener;

    @Override
    public boolean update(GestureImageView imageView, long deltaMillis) {
        // The offset uses the velocity from before the decay. For example, 1000 px/s over 16 ms
        // moves 16 px and leaves 950 px/s, and starting from 1000 the fling ends after 90 updates.
        // The decay is per call, not per unit of time.
        float delta = deltaMillis / 1000f;
        float moveX = velocityX * delta;
        float moveY = velocityY * delta;
        velocityX *= factor;
        velocityY *= factor;
        // Stops once both axes are at or below threshold. onComplete comes on the last
        // frame, after its final onMove.
        boolean next = Math.abs(velocityX) > threshold || Math.abs(velocityY) > threshold;
        if (listener != null) {
            listener.onMove(moveX, moveY);
            if (!next) {
                listener.onComplete();
            }
        }
        return next;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    /**
     * A factor of 1 or more never shrinks the velocity, so a fling that starts above the threshold
     * keeps running.
     */
    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }
}
