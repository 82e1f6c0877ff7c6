/*
 * Shows a full-screen, swipeable preview of one or more images and animates each image between its
 * on-screen source bounds and full size. Callers launch it through the companion start overloads,
 * which pack the image list, start index, per-image bounds and download flag into intent extras.
 * onCreate reads these extras in initData and builds the pager in initView. The adapter reports
 * taps and drags back through PhotoCallback: a tap, or a long enough downward drag, plays the exit
 * animation and finishes, while a short drag snaps back. mCurrentIndex is the shared cursor for
 * the counter, the download button and both animations.
 */
package cn.welravio.library.picture.activity

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import cn.welravio.library.R
import cn.welravio.library.picture.adapter.PhotoPreviewAdapter
import cn.welravio.library.picture.model.ImageProperty
import cn.welravio.library.picture.model.PhotoInfo
import cn.welravio.library.picture.view.GFViewPager
import cn.welravio.library.utils.JAnimationUtil
import cn.welravio.library.utils.JImageShowUtil
import cn.welravio.library.utils.Utils
import java.io.Serializable
import kotlin.math.absoluteValue

/**
 * 图片预览页
 */
class ImagePreviewActivity : AppCompatActivity(), ViewPager.OnPageChangeListener, View.OnClickListener, PhotoPreviewAdapter.PhotoCallback {

    private var mActivity: Activity? = null                                 // 当前对象
    private var mImgs: ArrayList<PhotoInfo>? = null                         // 大图显示图片集合
    private var mCurrentIndex = 0                                           // 当前点击图片下标
    /**
     * Indexed in parallel with mImgs: entry i holds the source position and size of image i, and
     * the enter and exit animations read the entry at mCurrentIndex.
     */
    private var mInfos: ArrayList<ImageProperty>? = null                    // 大图显示图片位置及宽高集合
    private var mAdapter: PhotoPreviewAdapter? = null                       // viewPager的适配器
    private var showDownIcon = false                                        // 显示下载按钮
    private var bFirstResume = true                                         // 是否首次resume
    /**
     * Cached image count for the "current/total" counter, set once in initView.
     */
    private var numCount = 1
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent status flag lets the layout draw behind the status bar, so the preview
        // fills the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            val attributes = window.attributes
            val bits: Int = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            attributes.flags = attributes.flags or bits
            window.attributes = attributes
        }
        setContentView(R.layout.fragment_show_img)
        // initData must run first, because initView reads the mImgs and mAdapter values that it
        // fills.
        initData()
        initView()
    }

    /**
     * 初始化传递的数据
     */
    private fun initData() {
        mActivity = this
        val intent = intent
        if (intent == null) {
            finish()
            return
        }
        mImgs = intent.getParcelableArrayListExtra(PARAMS_IMGS)
        mCurrentIndex = intent.getIntExtra(PARAMS_INDEX, 0)
        showDownIcon = intent.getBooleanExtra(PARAMS_SHOW_DOWN, false)
        mInfos = intent.getParcelableArrayListExtra(PARAMS_IMGS_INFO)
        // Passing this as PhotoCallback routes the adapter's tap and drag events to onPhotoClick,
        // onDrag and onDragFinish.
        mAdapter = PhotoPreviewAdapter(mActivity, mImgs, this)
    }

    /**
     * 初始化显示内容, 若没有要显示的内容, 直接finish
     */
    fun initView() {
        if (mImgs == null || mImgs?.size == 0) {
            mActivity?.finish()
            return
        }
        numCount =  mImgs?.size!!
        val showNumView = findViewById<TextView>(R.id.showNumView)
        // The counter is 1-based: index 2 of 5 images shows "3/5".
        showNumView.text = "${mCurrentIndex + 1}" + "/" + "$numCount"
        findViewById<GFViewPager>(R.id.mViewPager).adapter = mAdapter
        // The adapter is set before currentItem so the index refers to loaded pages. The listener
        // is added afterwards, so this jump does not reach onPageSelected, and the counter above
        // has to be set by hand.
        findViewById<GFViewPager>(R.id.mViewPager).currentItem = mCurrentIndex
        findViewById<GFViewPager>(R.id.mViewPager).addOnPageChangeListener(this)
        setPage()

        
        if (showDownIcon) {
            findViewById<ImageView>(R.id.downloadIcon).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.downloadIcon).visibility = View.GONE
        }
        val downloadIcon = findViewById<ImageView>(R.id.downloadIcon)
        downloadIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(mImgs != null && !mImgs.isNullOrEmpty()){
                    // Saves the page currently shown, since onPageSelected keeps mCurrentIndex in
                    // step with swipes.
                    JImageShowUtil.saveImage(this@ImagePreviewActivity, mImgs?.get(mCurrentIndex)!!.url)
                }
            }
        })

    }

    /**
     * 首次resume时执行进入动画
     */
    override fun onResume() {
        super.onResume()
        // Only the first resume plays the enter animation, so returning from the background does
        // not replay it.
        if (bFirstResume) {
            startImgAnim()
            bFirstResume = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 页卡切换监听
     */
    override fun onPageSelected(position: Int) {
        // Updating mCurrentIndex here makes the download button and the exit animation use the
        // newly shown image.
        mCurrentIndex = position
        val showNumView = findViewById<TextView>(R.id.showNumView)
        showNumView.text = (mCurrentIndex + 1).toString() + "/" + numCount
        setPage()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onClick(v: View) {
        when (v.id) {
        }
    }

    override fun onPhotoClick() {
        startExitAnim()
    }

    /**
     * Called repeatedly during a drag with the current offsets.
     */
    override fun onDrag(x: Float, y: Float) {
        startDrag(x, y)
    }

    override fun onDragFinish() {
        // scaleX reflects how far startDrag shrank the pager. With a 2000 px window, a 500 px
        // downward drag gives 0.75, which snaps back to full size and the factor 1 background,
        // while 700 px gives 0.65, which exits. The threshold is therefore a downward drag of more
        // than 30% of the window height.
        if (findViewById<GFViewPager>(R.id.mViewPager).scaleX > 0.7f) {
            findViewById<GFViewPager>(R.id.mViewPager).translationX = 0f
            findViewById<GFViewPager>(R.id.mViewPager).translationY = 0f
            findViewById<GFViewPager>(R.id.mViewPager).scaleX = 1f
            findViewById<GFViewPager>(R.id.mViewPager).scaleY = 1f
            findViewById<ConstraintLayout>(R.id.mRlRoot).setBackgroundColor(Color.parseColor(Utils.getBlackAlphaBg(1f)))
        } else {
            startExitAnim()
        }
    }

    /**
     * 退出动画, 结束后关闭页面
     */
    private fun startExitAnim() {
        // The background switches at once to the colour Utils.getBlackAlphaBg gives for 0, before
        // the pager scales back to the current image's source bounds.
        findViewById<ConstraintLayout>(R.id.mRlRoot).setBackgroundColor(Color.parseColor(Utils.getBlackAlphaBg(0f)))
        // Expects mInfos to hold an entry at mCurrentIndex. It uses the same bounds and
        // original-scale value as the enter animation, so the image shrinks back to where it came
        // from.
        JAnimationUtil.startExitViewScaleAnim(mActivity,
                findViewById<GFViewPager>(R.id.mViewPager),
                Utils.getCurrentPicOriginalScale(mActivity!!, mInfos!![mCurrentIndex]),
                mInfos!![mCurrentIndex],
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // Finishing only when the animation ends keeps the page visible for the
                        // whole shrink. The zero transition stops a system animation from playing
                        // over it.
                        mActivity!!.finish()
                        mActivity!!.overridePendingTransition(0, 0)
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                }
        )
    }

    private fun startImgAnim() {
        // Scales the pager from the current image's source bounds and runs the alpha animation on
        // the root layout. Both are driven by the same original-scale value.
        JAnimationUtil.startEnterViewScaleAnim(mActivity,
            findViewById<GFViewPager>(R.id.mViewPager),
            Utils.getCurrentPicOriginalScale(mActivity!!, mInfos!![mCurrentIndex]),
            mInfos!![mCurrentIndex],
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }
        )
        JAnimationUtil.startEnterViewAlphaAnim(
            findViewById<ConstraintLayout>(R.id.mRlRoot),
            Utils.getCurrentPicOriginalScale(mActivity!!, mInfos!![mCurrentIndex])
        )
    }

    private fun startDrag(x: Float, y: Float) {
        // Translation follows the finger in every direction, but only a downward drag (y > 0)
        // shrinks the pager.
        findViewById<GFViewPager>(R.id.mViewPager).translationX = x
        findViewById<GFViewPager>(R.id.mViewPager).translationY = y
        if (y > 0) {
            // The pivot is placed at the window centre, so the shrink is centred on the screen.
            findViewById<GFViewPager>(R.id.mViewPager).pivotX = Utils.getWindowWidth(this).div(2).toFloat()
            findViewById<GFViewPager>(R.id.mViewPager).pivotY = Utils.getWindowHeight(this).div(2).toFloat()
            // scale is the drag distance as a fraction of window height. The pager is drawn at 1 -
            // scale, and the background colour uses the same factor.
            val scale = y.absoluteValue / Utils.getWindowHeight(this)
            // Outside (0, 1), for example a drag past the full window height, the last applied
            // scale is kept.
            if (scale < 1 && scale > 0) {
                findViewById<GFViewPager>(R.id.mViewPager).scaleX = (1 - scale).toFloat()
                findViewById<GFViewPager>(R.id.mViewPager).scaleY = (1 - scale).toFloat()
                findViewById<ConstraintLayout>(R.id.mRlRoot).setBackgroundColor(Color.parseColor(Utils.getBlackAlphaBg(1 - scale)))
            }
        }
        Log.i("ImagePreviewActivity", "$x   $y")
    }

    private fun setPage() {

    }

    /**
     * Extra keys shared by the start overloads, which write them, and initData, which reads them.
     */
    companion object {
        const val PARAMS_IMGS = "imgs"
        const val PARAMS_IMGS_INFO = "imgs_info"
        const val PARAMS_INDEX = "index"
        const val PARAMS_SHOW_DOWN = "showDownLoad"

        /**
         * context must be an Activity, because it is cast to call overridePendingTransition(0, 0).
         * That call suppresses the system transition, so the enter animation is the only one seen.
         * infos must have an entry at position.
         */
        fun start(context: Context, imgs: ArrayList<PhotoInfo>, position: Int, infos: ArrayList<ImageProperty>) {
            val intent = Intent(context, ImagePreviewActivity::class.java)
            intent.putExtra(PARAMS_IMGS, imgs as Serializable)
            intent.putExtra(PARAMS_INDEX, position)
            intent.putExtra(PARAMS_IMGS_INFO, infos as Serializable)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(0, 0)
        }

        /**
         * Same as the overload above, plus the flag that shows the download button.
         */
        fun start(
            context: Context,
            imgs: ArrayList<PhotoInfo>,
            position: Int,
            infos: ArrayList<ImageProperty>,
            showDownIcon: Boolean
        ) {
            val intent = Intent(context, ImagePreviewActivity::class.java)
            intent.putExtra(PARAMS_IMGS, imgs as Serializable)
            intent.putExtra(PARAMS_INDEX, position)
            intent.putExtra(PARAMS_IMGS_INFO, infos as Serializable)
            intent.putExtra(PARAMS_SHOW_DOWN, showDownIcon)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(0, 0)
        }

        /**
         * Single-image launch: a null or empty url returns without starting anything. The one
         * image is always at index 0.
         */
        fun start(
            context: Context,
            url: String?,
            imgView: ImageView?
        ) {
            if (TextUtils.isEmpty(url)) {
                return
            }
            val intent = Intent(context, ImagePreviewActivity::class.java)
            val photoInfos: ArrayList<PhotoInfo> = ArrayList<PhotoInfo>()
            photoInfos.add(PhotoInfo(url!!, url, 0, 0))
            val urlBounds: ArrayList<ImageProperty> = ArrayList<ImageProperty>()
            // With a view, its visible on-screen rectangle becomes the source bounds. Without one,
            // a zero-sized point at the window centre is used, such as (540, 960, 0, 0) for a
            // 1080x1920 window, so the image grows from the middle.
            if (imgView != null) {
                val urlRect = Rect()
                imgView.getGlobalVisibleRect(urlRect)
                urlBounds.add(ImageProperty(urlRect.left, urlRect.top, urlRect.width(), urlRect.height()))
            } else {
                urlBounds.add (
                    ImageProperty(
                        Utils.getWindowWidth(
                            context
                        ) / 2, Utils.getWindowHeight(context) / 2, 0, 0
                    )
                )
            }
            intent.putExtra(PARAMS_IMGS, photoInfos as Serializable)
            intent.putExtra(PARAMS_INDEX, 0)
            intent.putExtra(PARAMS_IMGS_INFO, urlBounds as Serializable)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(0, 0)
        }

        /**
         * Same as the url overload above, plus the download-button flag.
         */
        fun start(
            context: Context,
            url: String?,
            imgView: ImageView?,
            showDownIcon:Boolean
        ) {
            if (TextUtils.isEmpty(url)) {
                return
            }
            val intent = Intent(context, ImagePreviewActivity::class.java)
            val photoInfos: ArrayList<PhotoInfo> = ArrayList<PhotoInfo>()
            photoInfos.add(PhotoInfo(url!!, url, 0, 0))
            val urlBounds: ArrayList<ImageProperty> = ArrayList<ImageProperty>()
            if (imgView != null) {
                val urlRect = Rect()
                imgView.getGlobalVisibleRect(urlRect)
                urlBounds.add(ImageProperty(urlRect.left, urlRect.top, urlRect.width(), urlRect.height()))
            } else {
                urlBounds.add (
                    ImageProperty(
                        Utils.getWindowWidth(
                            context
                        ) / 2, Utils.getWindowHeight(context) / 2, 0, 0
                    )
                )
            }
            intent.putExtra(PARAMS_IMGS, photoInfos as Serializable)
            intent.putExtra(PARAMS_INDEX, 0)
            intent.putExtra(PARAMS_SHOW_DOWN, showDownIcon)
            intent.putExtra(PARAMS_IMGS_INFO, urlBounds as Serializable)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(0, 0)
        }
    }
}
