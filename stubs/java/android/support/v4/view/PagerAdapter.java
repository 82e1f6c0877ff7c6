// Stand-in for the Android support library's PagerAdapter (support-v4 25, not served), which
// material-calendarview 1.4.3's month and week adapters extend: androidx's PagerAdapter under the old name.
package android.support.v4.view;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
