/*
 * Hosts a three-page tabbed screen. The toolbar gets a title and back navigation, then a ViewPager
 * is filled with three fragments through GuanShiPagerAdapter and linked to a TabLayout. Each page
 * selection reports a click id chosen by page index.
 */
package cn.ralrator.live.investment.guanShi

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.statistics.ClickEnum
import com.google.android.material.tabs.TabLayout

//观势
class GuanShiActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guan_shi)
        initView()
    }

    private fun initView() {
        initToolbar()
        initTabLayout()
    }

    private fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar).setTitle(getStr(R.string.guanShi))
        findViewById<Toolbar>(R.id.toolbar)
            .setNavigationIcon(getDrawableById(R.drawable.back_dark_selector))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initTabLayout() {
        // Titles are matched to fragments by index, so the array needs at least as many entries as
        // the fragment list, or getPageTitle indexes out of bounds.
        val titles = resources.getStringArray(R.array.guanShiTitles)
        val fragments = mutableListOf<Fragment>()
        fragments.add(MarketResearchFragment.newInstance())
        fragments.add(PlateFragment.newInstance("", ""))
        fragments.add(HotspotTrackingFragment.newInstance("", ""))
        val adapter = GuanShiPagerAdapter(titles, fragments, supportFragmentManager)
        findViewById<ViewPager>(R.id.vpGuanShi).adapter = adapter
        // A limit equal to the fragment count (3) keeps every page alive once created, so swiping
        // between tabs does not recreate fragments.
        findViewById<ViewPager>(R.id.vpGuanShi).offscreenPageLimit = fragments.size
        // This runs after the adapter is set, so the tabs take their text from getPageTitle.
        findViewById<TabLayout>(R.id.tabLayoutGuanShi).setupWithViewPager(findViewById<ViewPager>(R.id.vpGuanShi))

        findViewById<ViewPager>(R.id.vpGuanShi).addOnPageChangeListener(object:
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Indexes 0, 1 and 2 map to the three ClickEnum ids; any other index reports
                // nothing.
                when (position) {
                    0 -> {
                        UmengStatistics(ClickEnum.selectStockMarketPlateTab.id)
                    }

                    1 -> {
                        UmengStatistics(ClickEnum.selectStockMarketModelTab.id)
                    }

                    2 -> {
                        UmengStatistics(ClickEnum.selectStockMarketHotTab.id)
                    }
                }
            }

        })
    }

}
