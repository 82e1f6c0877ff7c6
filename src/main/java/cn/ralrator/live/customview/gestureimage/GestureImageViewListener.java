package cn.ralrator.live.customview.gestureimage;

/**
 * Callbacks from {@link cn.ralrator.live.customview.GestureImageView} to it's listener
 */
public interface GestureImageViewListener {

    /**
     * Invoked on every image position change.
     * @param x image position by X
     * @param y image position by Y
     */
    void onPosition(float x, float y);

    /**
     * Invoked on every image scale change.
     * @param scale image scale
     */
    void onScale(float scale);

    /**
     * Device touch listener
     */
    void onTouch(float x, float y);

}
