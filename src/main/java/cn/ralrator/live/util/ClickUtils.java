/*
 * Rejects taps that come too soon after the previous check, whether from either method, using one
 * static timestamp; it starts at 0, so the first check passes.
 */
package cn.ralrator.live.util;

public class ClickUtils {


    private static final int MIN_CLICK_DELAY_TIME = 1000;
    public static final int MIN_CLICK_TWO_HUNDRED = 200;
    private static long lastClickTime;

    public static boolean isClickOk() {
        long currentTime = System.currentTimeMillis();
        boolean flag = (currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        // The timestamp is stored even when the tap is rejected, so tapping steadily faster than
        // the gap keeps failing.
        lastClickTime = currentTime;
        return flag;
    }

    public static boolean isClickOk(int time) {
        long currentTime = System.currentTimeMillis();
        boolean flag = (currentTime - lastClickTime) >= time;
        lastClickTime = currentTime;
        return flag;
    }
}
