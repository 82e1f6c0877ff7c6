package cn.ralrator.live.util;

/**
 * 时间显示格式
 */
public class TimeFormatUtil {

    private TimeFormatUtil() {
    }

    /**
     * 毫秒时间按 pattern 格式化，如 format(now, "MM-dd HH:mm")
     */
    public static String format(long time, String pattern) {
        return DateUtil.formatDateTime(time, pattern);
    }

    /**
     * yyyy-MM-dd HH:mm:ss 的时间：今天只显示HH:mm，今年显示MM-dd HH:mm，其他显示yyyy-MM-dd HH:mm
     */
    public static String formatTime(String time) {
        return DateUtil.getLevelThreeTime(time);
    }
}
