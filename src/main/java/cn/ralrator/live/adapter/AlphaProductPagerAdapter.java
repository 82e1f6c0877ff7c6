/*
 * Feeds a ViewPager with fragments and their tab titles from two parallel lists.
 */
package cn.ralrator.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 带标题的 Fragment 页签适配器：第 i 页显示 fragments[i]，标题为 titles[i]。
 */
public class AlphaProductPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public AlphaProductPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list means no pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title list, or one shorter than the fragment list, gives an empty title
        // instead of throwing.
        if (titles == null || position >= titles.size()) {
            return "";
        }
        return titles.get(position);
    }
}
