/*
 * Image viewer whose transform is built only in updateMatrix, from the fit scale, the gesture
 * scale and the image centre. Touches feed a ScaleGestureDetector for pinch zoom and a
 * GestureDetector for drag, fling, double tap and single tap. Each change goes through zoomTo or
 * moveBy into updateMatrix, which clamps the centre so the image stays centred or covers the view
 * on each axis. Fling motion comes from mAnimationRunnable, which steps the current Animation
 * every frame until it reports it is done; a new touch cancels it.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import cn.ralrator.live.customview.gestureimage.Animation;
import cn.ralrator.live.customview.gestureimage.FlingAnimation;
import cn.ralrator.live.customview.gestureimage.FlingAnimationListener;
import cn.ralrator.live.customview.gestureimage.GestureImageViewListener;

/**
 * 可手势缩放、拖动的图片（查看大图）：图片先按比例缩放到能完整放进 View 并居中；双指缩放（1~5 倍），
 * 放大后可拖动并惯性滑动（{@link FlingAnimation}），双击在原始大小与 2 倍之间切换，单击触发 OnClickListener。
 */
public class GestureImageView extends AppCompatImageView {

    /**
     * MIN_SCALE is the fit size; gesture zoom is clamped to MIN_SCALE..MAX_SCALE; a double tap at
     * fit size zooms to DOUBLE_TAP_SCALE.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 5f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * resetImage returns early while this is null, because setImageDrawable can run from the
     * superclass constructor before this field is set.
     */
    private Matrix mMatrix;
    /** 图片完整放进 View 时的缩放 */
    private float mFitScale = 1f;
    /** 在 mFitScale 之上的手势缩放 */
    private float mScale = 1f;
    /** 图片中心在 View 中的位置 */
    private float mX;
    private float mY;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private GestureImageViewListener mGestureImageViewListener;
    private FlingAnimation mFlingAnimation;
    private Animation mAnimation;
    /**
     * Uptime of the previous animation frame, used to pass the elapsed time to the animation.
     */
    private long mLastFrameTime;

    private final Runnable mAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            // A touch clears mAnimation, so a frame already posted ends here.
            if (mAnimation == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            long delta = now - mLastFrameTime;
            mLastFrameTime = now;
            // update gets the milliseconds since the last frame and returns whether to go on; true
            // posts the next frame, false drops the animation.
            if (mAnimation.update(GestureImageView.this, delta)) {
                postOnAnimation(this);
            } else {
                mAnimation = null;
            }
        }
    };

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMatrix = new Matrix();
        // Matrix scale type is what makes setImageMatrix control drawing.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous scale event, so multiplying
                // builds up the total; zooming centres on the fingers' focus point.
                zoomTo(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scrolls, flings and
                // taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mScaleDetector.isInProgress()) {
                    // The detector's distances are the previous position minus the current one, so
                    // they are negated to move the image with the finger; drags are ignored during
                    // a pinch.
                    moveBy(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flinging only applies when zoomed in, since at fit size the clamp keeps the
                // image centred.
                if (mScale > MIN_SCALE && !mScaleDetector.isInProgress()) {
                    mFlingAnimation.setVelocityX(velocityX);
                    mFlingAnimation.setVelocityY(velocityY);
                    startGestureAnimation(mFlingAnimation);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 returns to the fit size; at fit size it zooms to 2 around the
                // tap point.
                zoomTo(mScale > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps are confirmed only after the double-tap window, then go to the
                // normal click handling.
                performClick();
                return true;
            }
        });
        mFlingAnimation = new FlingAnimation();
        mFlingAnimation.setListener(new FlingAnimationListener() {
            @Override
            public void onMove(float moveX, float moveY) {
                // Fling steps go through moveBy so the same clamping and listener call apply.
                moveBy(moveX, moveY);
            }

            @Override
            public void onComplete() {
            }
        });
        // At construction the view has no size, so this only sets the fit scale to 1 and centre to
        // 0.
        resetImage();
    }

    public void setGestureImageViewListener(GestureImageViewListener listener) {
        mGestureImageViewListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable resets zoom and position and recomputes the fit scale.
        resetImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change also resets, so any zoom is lost.
        resetImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any fling: the runnable is unposted and clearing mAnimation ends a
            // frame already running.
            mAnimation = null;
            removeCallbacks(mAnimationRunnable);
            if (mGestureImageViewListener != null) {
                mGestureImageViewListener.onTouch(event.getX(), event.getY());
            }
        }
        // Both detectors see every event; always returning true keeps the whole gesture here.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private void startGestureAnimation(Animation animation) {
        mAnimation = animation;
        // The start time is taken before posting, so the first frame's delta counts from now.
        mLastFrameTime = SystemClock.uptimeMillis();
        removeCallbacks(mAnimationRunnable);
        postOnAnimation(mAnimationRunnable);
    }

    /**
     * 图片放回 View 中央并完整显示。
     */
    private void resetImage() {
        if (mMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        mScale = MIN_SCALE;
        mX = width / 2f;
        mY = height / 2f;
        // Example: a 400×300 view with an 800×400 image gives min(0.5, 0.75) = 0.5, shown at
        // 400×200. Without a drawable, view size or intrinsic size the fit scale is 1.
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            mFitScale = Math.min((float) width / drawable.getIntrinsicWidth(),
                    (float) height / drawable.getIntrinsicHeight());
        } else {
            mFitScale = 1f;
        }
        updateMatrix();
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        // The centre moves so the focus stays on the same image point. At scale 1 with centre 200
        // and focus 100, zooming to 2 gives a ratio of 2 and a centre of 100 + 100 × 2 = 300,
        // before clamping.
        float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float ratio = newScale / mScale;
        mX = focusX + (mX - focusX) * ratio;
        mY = focusY + (mY - focusY) * ratio;
        mScale = newScale;
        updateMatrix();
        if (mGestureImageViewListener != null) {
            mGestureImageViewListener.onScale(mScale);
        }
    }

    private void moveBy(float dx, float dy) {
        mX += dx;
        mY += dy;
        updateMatrix();
        if (mGestureImageViewListener != null) {
            mGestureImageViewListener.onPosition(mX, mY);
        }
    }

    /**
     * 按当前缩放与位置设置图片矩阵；图片比 View 小的方向居中，大的方向不露出空白。
     */
    private void updateMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float s = mFitScale * mScale;
        float imageWidth = drawable.getIntrinsicWidth() * s;
        float imageHeight = drawable.getIntrinsicHeight() * s;
        // The clamped centre is stored back so later moves start from a valid position.
        mX = clampCenter(mX, imageWidth, getWidth());
        mY = clampCenter(mY, imageHeight, getHeight());
        mMatrix.setScale(s, s);
        // The translation turns the centre into a top-left corner for the scaled image.
        mMatrix.postTranslate(mX - imageWidth / 2f, mY - imageHeight / 2f);
        setImageMatrix(mMatrix);
    }

    /**
     * Example: an image 600 wide in a 400 view has half 300, so the centre is kept between 100 and
     * 300 and neither edge leaves a gap; an image 300 wide is always centred at 200.
     */
    private static float clampCenter(float center, float imageSize, int viewSize) {
        if (imageSize <= viewSize) {
            return viewSize / 2f;
        }
        float half = imageSize / 2f;
        return Math.max(viewSize - half, Math.min(half, center));
    }
}
