/*
 * Pages a fixed list of fragments with titles matched by index. titles must be at least as long as
 * fragments, because getCount bounds positions by fragments alone.
 */
package cn.ralrator.live.investment.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ConceptDetailsFragmentPageAdapter constructor(
    fm: FragmentManager,
    val fragments: List<Fragment>,
    val titles: List<String>
) : FragmentPagerAdapter(fm) {

    override fun getPageTitle(position: Int): CharSequence? = titles[position]

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int = fragments.size
}
