/*
 * Shows three pool-history fragments in a ViewPager and keeps a radio-button tab bar in step with
 * it. The starting pool type comes from the launching Intent and selects the first tab and page.
 * After that, poolType follows whichever page is shown, so the search button forwards the current
 * one. Fragments report their titles through OnSendTitle, which writes them to the toolbar.
 */
package cn.ralrator.live.selectionpool

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.adapter.BasePagerAdapter
import cn.ralrator.live.constant.CowboyTransDocument

import kotlinx.android.synthetic.main.activity_section_history.*

/*
* 近期入池列表
*/
class SectionHistoryActivity : BasicActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, SelectionHistoryFragment.OnSendTitleListener {

    private val list = ArrayList<Fragment>()
    // Pool code of the visible page. Pages run "3", "2", "1", so the page index equals 3 minus the
    // code.
    private var poolType = "3"
    override fun onClick(v: View?) {

        val intent = Intent(this@SectionHistoryActivity, SectionHistorySearchActivity::class.java)
        intent.putExtra(CowboyTransDocument.SELECTION_HISTORY_POOLTYPE, poolType)
        startActivity(intent)
    }

    override fun OnSendTitle(title: String?) {
        toolbar.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_section_history)
        poolType = intent.getStringExtra(CowboyTransDocument.SELECTION_HISTORY_POOLTYPE)
        initView()

    }

    private fun initView() {
        // Starts blank so that the title shown is the one a fragment sends later.
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        btnSelectionMore.setOnClickListener(this)

        rg_tab_container.setOnCheckedChangeListener(this)
        //题材机会股
        list.add(SelectionHistoryFragment.getInstance("3"))
        //热点
        list.add(SelectionHistoryFragment.getInstance("2"))
        //牛股雷达
        list.add(SelectionHistoryFragment.getInstance("1"))
        viewPager.adapter = BasePagerAdapter(supportFragmentManager, list)
        viewPager.addOnPageChangeListener(this)
        // With three pages, this keeps every fragment alive instead of recreating them when the
        // user swipes.
        viewPager.offscreenPageLimit = 3//预加载的页面数

        when (poolType) {
            //龙头雷达
            "1" -> rb_tab_base.isChecked = true
            //热点
            "2" -> rb_tab_cash.isChecked = true
            //题材机会股
            "3" -> rb_tab_active.isChecked = true
        }
        // Example: poolType "1" gives 3 - 1 = 2, which is the last page.
        viewPager.currentItem = 3 - poolType.toInt()
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Tab clicks drive the pager, so these indices must match the order of the fragment list
        // built in initView.
        when (checkedId) {
        //题材机会股
            R.id.rb_tab_active -> {
                viewPager.currentItem = 0
            }
        //热点
            R.id.rb_tab_cash -> {
                viewPager.currentItem = 1
            }
        //牛股雷达
            R.id.rb_tab_base -> {
                viewPager.currentItem = 2
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        poolType = (3 - position).toString()
        // Expects the radio buttons at children 0, 2 and 4 of the group. Checking one fires
        // onCheckedChanged, which sets the pager to this same page.
        val rb = rg_tab_container.getChildAt(position * 2)
        (rb as RadioButton).isChecked = true
    }



}
