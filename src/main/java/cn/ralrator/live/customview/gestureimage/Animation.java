package cn.ralrator.live.customview.gestureimage;

import cn.ralrator.live.customview.GestureImageView;

/**
 * Interface describing custom animation logic
 */
public interface Animation {

    /**
     * Update GestureImageView properties
     * @param imageView GestureImageView instance
     * @param deltaMillis the time passed from the last call of this method
     * @return true if animation continues
     */
    boolean update(GestureImageView imageView, long deltaMillis);

}
