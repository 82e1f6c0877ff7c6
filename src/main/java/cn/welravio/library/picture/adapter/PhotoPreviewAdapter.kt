/*
 * Supplies a ViewPager with one full-size ImageView per photo, each with its own touch listener
 * that turns a tap into onPhotoClick and a downward drag into onDrag and onDragFinish.
 * instantiateItem returns the view itself as the page key. For that reason isViewFromObject
 * compares by identity, and destroyItem removes the key as a View.
 */
package cn.welravio.library.picture.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import cn.welravio.library.picture.model.PhotoInfo
import cn.welravio.library.utils.GlideUtils
import kotlin.math.abs

/**
 * 大图预览的页卡适配器：每页一张图片。单击回调 onPhotoClick；向下拖动时持续回调 onDrag(偏移 x, y)，
 * 松手回调 onDragFinish，由页面决定缩小退出还是复原。
 */
class PhotoPreviewAdapter(
    private val activity: Activity?,
    private val photos: ArrayList<PhotoInfo>?,
    private val callback: PhotoCallback?
) : PagerAdapter() {

    interface PhotoCallback {
        fun onPhotoClick()
        fun onDrag(x: Float, y: Float)
        fun onDragFinish()
    }

    /**
     * A null list gives no pages.
     */
    override fun getCount(): Int = photos?.size ?: 0

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(container.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        val photo = photos?.get(position)
        if (activity != null && !activity.isFinishing) {
            // The full url is preferred and the thumbnail is the fallback. Loading is skipped when
            // the activity is null or finishing, but the empty view is still added.
            GlideUtils.setImage(activity, photo?.url ?: photo?.thumbUrl, imageView)
        }
        // Each page gets its own listener, so gesture state is never shared between pages.
        imageView.setOnTouchListener(DragTouchListener(imageView))
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * 区分单击和竖直拖动：移动超过 touchSlop 且以竖直方向为主才算拖动，横向滑动留给 ViewPager 翻页。
     */
    private inner class DragTouchListener(view: View) : View.OnTouchListener {
        /**
         * The system slop distance in px; moves within it still count as a tap.
         */
        private val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
        private var downX = 0f
        private var downY = 0f
        private var dragging = false
        private var moved = false

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Screen coordinates are used, so the offsets stay measured from the
                    // touch-down point even if the callback moves the view.
                    downX = event.rawX
                    downY = event.rawY
                    dragging = false
                    moved = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downX
                    val dy = event.rawY - downY
                    // This is re-checked on every move until a drag starts. With a slop of 16, dx
                    // 5 and dy 30 begin a drag, while dx 30 and dy 5 only mark the gesture as
                    // moved.
                    if (!dragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                        moved = true
                        if (dy > 0 && abs(dy) > abs(dx)) {
                            dragging = true
                            // Stops the ViewPager from taking the gesture over as a page swipe
                            // once the vertical drag has begun.
                            v.parent?.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                    if (dragging) {
                        // dx and dy are totals from the touch-down point, not per-move deltas.
                        callback?.onDrag(dx, dy)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (dragging) {
                        callback?.onDragFinish()
                    } else if (!moved) {
                        callback?.onPhotoClick()
                    }
                    dragging = false
                }
                MotionEvent.ACTION_CANCEL -> {
                    // A cancelled drag still gets onDragFinish so the page can restore its state;
                    // a cancel never counts as a click.
                    if (dragging) {
                        callback?.onDragFinish()
                    }
                    dragging = false
                }
            }
            // Consuming every event keeps the later events of the gesture coming to this listener.
            return true
        }
    }
}
