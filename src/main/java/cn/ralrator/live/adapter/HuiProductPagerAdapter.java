/*
 * Feeds a fixed list of fragments to a ViewPager through FragmentPagerAdapter, one page per list
 * entry in list order.
 */
package cn.ralrator.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 慧产品（涨停）页签适配器：第 i 页显示 fragments[i]。
 */
public class HuiProductPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public HuiProductPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager never asks getItem for a page.
        return fragments == null ? 0 : fragments.size();
    }
}
