/*
 * Counts down whole seconds in a TextView using the view's own message queue. setTimes stores the
 * remaining seconds and shows them at once. beginRun posts this view as a Runnable one second
 * ahead, and each run decrements, redraws and reposts until zero, when the running flag clears.
 * stopRun and detaching from the window remove pending ticks.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.ralrator.live.R;

/**
 * 倒计时文字：setTimes 设剩余秒数，beginRun 后每秒减一并显示为“时:分:秒”，到 0 停止。
 */
public class TimerTextView extends AppCompatTextView implements Runnable {

    private long mRemainSeconds;
    private boolean mRun;

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 剩余时间（秒）。
     */
    public void setTimes(long remainSeconds) {
        mRemainSeconds = Math.max(0, remainSeconds);
        showTime();
    }

    public boolean isRun() {
        return mRun;
    }

    public void beginRun() {
        mRun = true;
        // Removing first keeps repeated beginRun calls from queuing several ticks that would count
        // faster than once a second.
        removeCallbacks(this);
        postDelayed(this, 1000);
    }

    public void stopRun() {
        mRun = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!mRun) {
            return;
        }
        if (mRemainSeconds > 0) {
            mRemainSeconds--;
        }
        showTime();
        if (mRemainSeconds > 0) {
            postDelayed(this, 1000);
        } else {
            mRun = false;
        }
    }

    private void showTime() {
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds; hours are not wrapped at
        // 24.
        long hours = mRemainSeconds / 3600;
        long minutes = mRemainSeconds % 3600 / 60;
        long seconds = mRemainSeconds % 60;
        setText(getResources().getString(R.string.timer_text_format, hours, minutes, seconds));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        mRun = false;
        super.onDetachedFromWindow();
    }
}
