/*
 * Feeds pre-built fragments and their titles to a ViewPager, pairing the list and the array by the
 * same position.
 */
package cn.ralrator.live.investment.guanShi

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

// 观势页面适配器
class GuanShiPagerAdapter(
    private val titles: Array<String>,
    private val fragments: List<Fragment>,
    fm: FragmentManager
) : FragmentPagerAdapter(fm) {

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    /**
     * Returns the stored instance each time rather than creating a new fragment.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
