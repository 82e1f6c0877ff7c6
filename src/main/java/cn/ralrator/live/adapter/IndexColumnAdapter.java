/*
 * Pages through a caller-supplied list of ready-made views in a ViewPager. Each page's key object
 * is the view itself: instantiateItem attaches the view at that position and returns it,
 * destroyItem detaches it, and isViewFromObject matches by identity.
 */
package cn.ralrator.live.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class IndexColumnAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();
    
    public IndexColumnAdapter(List<View> views) {
        this.views = views;
    }
    
    @Override
    public int getCount() {
        return views.size();
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
}
