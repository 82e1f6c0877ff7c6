/*
 * Process-wide singleton holding a theme mode that starts at 0; nothing in the class changes it,
 * so getThemeMode returns 0.
 */
package cn.ralrator.live.customview.material.app;

/**
 * 当前主题模式：0 日间，其他为夜间。应用没有夜间模式开关，始终为日间。
 */
public class ThemeHelper {

    private static final ThemeHelper INSTANCE = new ThemeHelper();

    private int themeMode = 0;

    private ThemeHelper() {
    }

    public static ThemeHelper getInstance() {
        return INSTANCE;
    }

    public int getThemeMode() {
        return themeMode;
    }
}
