/*
 * Backs a paged view with a fixed list of fragments, reading each page's fragment and tab title
 * from the same position in both lists.
 */
package cn.ralrator.live.investment.guanShi.shortStrategy

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ShortStrategyPageAdapter(
        fm: FragmentManager,
        private val fragments: List<Fragment>,
        val titles: List<String>
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // If titles is shorter than fragments, this lookup fails.
        return titles[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

}
