/*
 * Endless image carousel built on a ViewPager, with a row of indicator dots over its bottom edge.
 * setImagesUrl stores the URLs, builds one dot per image and installs a new FlyPageAdapter; with
 * more than one image the adapter adds a copy of the last image before the first and a copy of the
 * first after the last. toRealPosition maps pager positions back to image indexes, and when the
 * pager settles on a copy the page-change listener jumps without animation to the matching real
 * page. Auto-play is a Runnable on a main-thread Handler that advances one page and reposts
 * itself; touches, attach and detach pause and resume it.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import cn.ralrator.live.R;

/**
 * 轮播图：ViewPager 显示一组网络图片，首尾相接循环，每隔 {@link #AUTO_PLAY_INTERVAL} 毫秒自动翻到下一张，
 * 手指按住时暂停；下方一排指示点，点击图片回调 {@link OnItemClickListener#onItemClick(int)}（图片下标）。
 * 属性（R.styleable.FlyBanner）：指示点栏背景、指示点位置（CENTER / LEFT / RIGHT）、指示点是否可见。
 */
public class FlyBanner extends RelativeLayout {

    /**
     * Values of the points_position attribute; anything other than LEFT or RIGHT centres the dots.
     */
    public static final int CENTER = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    /**
     * Milliseconds between automatic page turns.
     */
    private static final int AUTO_PLAY_INTERVAL = 5000;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The adapter, dots and auto-play all read this list; it is changed only in setImagesUrl,
     * which rebuilds the adapter afterwards.
     */
    private final List<String> mImageUrls = new ArrayList<>();
    /**
     * Bound to the main looper so the auto-play task runs on the UI thread and can move the pager.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The same drawable is shown while an image loads and when it fails.
     */
    private final RequestOptions mOptions = new RequestOptions()
            .placeholder(R.drawable.fly_banner_placeholder).error(R.drawable.fly_banner_placeholder);

    private ViewPager mViewPager;
    private LinearLayout mPointContainer;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Checked by the task as well as removed with removeCallbacks, so once stopped it does not
     * reschedule itself.
     */
    private boolean mAutoPlaying;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            // With one image or none the task does nothing and is not reposted. Moving to current
            // + 1 can land on the trailing copy, which the scroll-state listener then turns into
            // page 1.
            if (mAutoPlaying && mImageUrls.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public FlyBanner(Context context) {
        this(context, null);
    }

    public FlyBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Missing attributes fall back to no background, centred dots and visible dots.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlyBanner);
        Drawable pointBackground = typedArray.getDrawable(R.styleable.FlyBanner_points_background);
        int pointPosition = typedArray.getInt(R.styleable.FlyBanner_points_position, CENTER);
        boolean pointsVisible = typedArray.getBoolean(R.styleable.FlyBanner_points_visibility, true);
        typedArray.recycle();
        setLayout(context, pointBackground, pointPosition, pointsVisible);
    }

    private void setLayout(Context context, Drawable pointBackground, int pointPosition, boolean pointsVisible) {
        mViewPager = new ViewPager(context);
        mViewPager.setOverScrollMode(OVER_SCROLL_NEVER);
        // The pager fills the banner; the dot bar is added after it so it draws on top.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout pointBar = new RelativeLayout(context);
        pointBar.setBackground(pointBackground != null ? pointBackground : new ColorDrawable(Color.TRANSPARENT));
        int padding = (int) (5 * getResources().getDisplayMetrics().density);
        pointBar.setPadding(padding, padding, padding, padding);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(pointBar, barParams);

        mPointContainer = new LinearLayout(context);
        mPointContainer.setOrientation(LinearLayout.HORIZONTAL);
        // GONE hides only the dots; the bar with its background and padding stays.
        mPointContainer.setVisibility(pointsVisible ? VISIBLE : GONE);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (pointPosition == LEFT) {
            pointParams.addRule(ALIGN_PARENT_LEFT);
        } else if (pointPosition == RIGHT) {
            pointParams.addRule(ALIGN_PARENT_RIGHT);
        } else {
            pointParams.addRule(CENTER_HORIZONTAL);
        }
        pointBar.addView(mPointContainer, pointParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager positions include the copy pages, so they are mapped to image indexes
                // before lighting a dot.
                switchToPoint(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 翻到首尾补的页时，无动画跳到对应的真实页
                if (state == ViewPager.SCROLL_STATE_IDLE && mImageUrls.size() > 1) {
                    int current = mViewPager.getCurrentItem();
                    // Example with three images: pages run 0 to 4; settling on page 0 (a copy of
                    // image 2) jumps to page 3, and settling on page 4 (a copy of image 0) jumps
                    // to page 1.
                    if (current == 0) {
                        mViewPager.setCurrentItem(mImageUrls.size(), false);
                    } else if (current == mImageUrls.size() + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /**
     * 设置图片地址并从第一张开始播放。
     */
    public void setImagesUrl(List<String> urls) {
        // Auto-play stops first so the old task cannot turn the new adapter; a null list counts as
        // empty.
        stopAutoPlay();
        mImageUrls.clear();
        if (urls != null) {
            mImageUrls.addAll(urls);
        }
        mPointContainer.removeAllViews();
        // Dots are made only for two or more images, so a single image shows no indicator.
        if (mImageUrls.size() > 1) {
            int margin = (int) (4 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < mImageUrls.size(); i++) {
                ImageView point = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, 0, margin, 0);
                point.setLayoutParams(lp);
                point.setImageResource(R.drawable.fly_banner_point);
                mPointContainer.addView(point);
            }
        }
        // A fresh adapter makes the pager rebuild every page from the new list.
        mViewPager.setAdapter(new FlyPageAdapter());
        if (mImageUrls.size() > 1) {
            // Page 1 is the first real image, with the leading copy before it so the user can
            // swipe backwards at once.
            mViewPager.setCurrentItem(1, false);
            switchToPoint(0);
            startAutoPlay();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setViewPagerOffscreenPageLimit(int limit) {
        mViewPager.setOffscreenPageLimit(limit);
    }

    private void startAutoPlay() {
        mAutoPlaying = true;
        mHandler.removeCallbacks(mAutoPlayTask);
        mHandler.postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
    }

    private void stopAutoPlay() {
        mAutoPlaying = false;
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the pager sees the event: DOWN pauses auto-play and UP or CANCEL restarts it
        // with a full interval, so pages do not turn automatically while a finger is down.
        if (mImageUrls.size() > 1) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching resumes auto-play; detaching stops it so no task stays queued on the
        // handler.
        if (mImageUrls.size() > 1) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    /**
     * 多于一张时首尾各补一页：第 0 页是最后一张，第 n+1 页是第一张。
     */
    private int toRealPosition(int position) {
        int size = mImageUrls.size();
        if (size <= 1) {
            return 0;
        }
        // With three images, positions 1 to 3 map to 0 to 2; position 4 gives 3 % 3 = 0, and
        // position 0 gives -1, corrected to 2 because Java's % keeps the sign of the dividend.
        int real = (position - 1) % size;
        return real < 0 ? real + size : real;
    }

    /**
     * Enables only the dot at index and disables the rest; an out-of-range index leaves all
     * disabled.
     */
    private void switchToPoint(int index) {
        for (int i = 0; i < mPointContainer.getChildCount(); i++) {
            mPointContainer.getChildAt(i).setEnabled(i == index);
        }
    }

    private class FlyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = mImageUrls.size();
            // For n > 1 the count is n + 2 to hold the two copies; for 0 or 1 it is n with no
            // copies.
            return size > 1 ? size + 2 : size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The image index is worked out once per page, so a click on a copy page still reports
            // the real image.
            final int realPosition = toRealPosition(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            // Loads the URL into the page with the shared placeholder options.
            Glide.with(getContext()).load(mImageUrls.get(realPosition)).apply(mOptions).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
