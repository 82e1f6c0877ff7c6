// Stand-in for the Android support library's ViewPager (com.android.support:support-v4 25, not served),
// which material-calendarview 1.4.3 pages its months with: androidx's ViewPager, taking the support
// library's adapter, page listener and page transformer types that the calendar hands it.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public interface OnPageChangeListener extends androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, transformer == null ? null : transformer::transformPage);
    }
}
