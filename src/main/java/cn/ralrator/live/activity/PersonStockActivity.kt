/*
 * Shows two swipeable tabs, a quotes list and the user's selected stocks, with toolbar buttons for
 * search, messages and editing the selection. The ViewPager and the RadioGroup keep each other in
 * step: a page change checks the matching radio button, and a checked button moves the pager and
 * stores the tab in CowboySetting.STOCK_INDEX, so the tab is restored on resume. While the screen
 * is visible it polls for new smart-tag messages through the shared handler: onResume sends the
 * first request, and each reply arriving as message 4613 updates the new-message indicator and
 * schedules the next request. The isShow flag ends the polling after onPause.
 */
package cn.ralrator.live.activity

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.fragment.QuotesFragment
import cn.ralrator.live.adapter.AlphaProductPagerAdapter
import cn.ralrator.live.db.CowboySharedPreferences
import cn.ralrator.live.quotes.selectStocks.SelectStockFragment
import cn.ralrator.live.quotes.selectStocks.SelectStocksEditActivity
import cn.ralrator.live.quotes.smartTag.SmartTagEnterResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.statistics.CowboyAgent
import cn.ralrator.live.statistics.QuickLoginRefer
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.MobileUtils
import cn.ralrator.live.CowboyHandlerKey

import kotlinx.android.synthetic.main.optional_stock_main_layout.*

import java.util.ArrayList

class PersonStockActivity : BasicActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, SelectStockFragment.OnUserHasSelectStockListener{



    /**
     * Set in onResume and cleared in onPause; the delayed poll checks it when it runs, so a
     * request queued before a pause is never sent.
     */
    private var isShow = true

    private val smartTagPoll = Runnable { if (isShow) AsyncUtils.asyncSmartTagEnter(handler,CowboySharedPreferences.getPreferences().getString("latestIdSmartTag")) }

    override fun doMessage(msg: Message) {
        when (msg.what) {
            // Reply to the smart-tag request; the status check is left to
            // dealWithSmartEnterResponse.
            CowboyHandlerKey.SMART_TAG_ENTER -> {
                val bundle = msg.data
                dealWithSmartEnterResponse(bundle)
                // Poll again after 5 seconds while the page is visible
                handler.removeCallbacks(smartTagPoll)
                handler.postDelayed(smartTagPoll, 5000)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.optional_stock_main_layout)
        initView()
        initViewPager()
    }

    override fun onResume() {
        super.onResume()
        isShow = true
        setMessageNumUI()
        // The edit icon is never shown on the quotes tab; onUserHasSelectStock shows it on the
        // other tab.
        if (CowboySetting.STOCK_INDEX == 0) {
            this.ivEditStock.visibility = View.INVISIBLE

        }

        // The page-on event is only sent when auto refresh is enabled and either WiFi is active or
        // auto update is not limited to WiFi, but onPause always sends page-off.
        if (CowboySetting.isAutoRefreshTime&&(MobileUtils.isWiFiActive(this)||!CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK))
            CowboyAgent.pageOn("STOCK_MAIN", "0", "", "1")
        // If this changes the page, onPageSelected checks the matching radio button, which in turn
        // runs onCheckedChanged.
        viewPager.currentItem = CowboySetting.STOCK_INDEX
        AsyncUtils.asyncSmartTagEnter(handler, CowboySharedPreferences.getPreferences().getString("latestIdSmartTag"))
    }

    override fun onPause() {
        super.onPause()
        isShow = false
        handler.removeCallbacks(smartTagPoll)
        CowboyAgent.pageOff("STOCK_MAIN", "0", "", "1")
    }

    private fun initView() {
        initToolbar()
        rg_stock_living.visibility = View.VISIBLE
        rg_stock_living.setOnCheckedChangeListener(this)
        this.cbNewMessageSmartTag.visibility=View.INVISIBLE
    }

    private fun initToolbar() {
        this.iv_news.setOnClickListener(this)
        this.ivEditStock.setOnClickListener(this)
        this.iv_search_stock.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_search_stock -> {
                JumpEnum.goSearchStockAct()
                UmengStatistics(ClickEnum.optional_search)
            }
            R.id.iv_news -> {
                goToMessageAct()
                UmengStatistics(ClickEnum.global_message)
            }

            R.id.ivEditStock -> {
                openAct(SelectStocksEditActivity::class.java)
                UmengStatistics(ClickEnum.optional_edit)
            }
        }
    }

    private fun goToMessageAct() {
        if (!CowboySetting.IS_LOGIN) {
            openLoginActWithRefer(QuickLoginRefer.LEAVE_MESSAGE)
        } else {
            JumpEnum.goMessageListAct()
        }
    }

    private fun setMessageNumUI() {
        // TextUtils.isEmpty treats null the same as an empty string, so a missing count also hides
        // the badge.
        if (TextUtils.isEmpty(CowboySetting.messageNum)) {
            this.message_num_view.visibility = View.GONE
        } else {
            this.message_num_view.visibility = View.VISIBLE
            this.message_num_view.setText(CowboySetting.messageNum)
        }

    }

    private fun initViewPager() {
        this.viewPager.addOnPageChangeListener(this)
        // The list order sets the pager positions: 0 is the quotes tab and 1 is the selected
        // stocks tab. onCheckedChanged and onPageSelected rely on this order.
        val fragmentList: MutableList<Fragment> = ArrayList()
        fragmentList.add(QuotesFragment())
        fragmentList.add(SelectStockFragment())
        val pagerTitle: MutableList<String> = ArrayList()
        pagerTitle.add(getStr(R.string.person_quotes))
        pagerTitle.add(getStr(R.string.person_stock))
        viewPager.adapter = AlphaProductPagerAdapter(supportFragmentManager, fragmentList, pagerTitle)
        viewPager.currentItem = CowboySetting.STOCK_INDEX
        // The icon stays hidden until SelectStockFragment reports through onUserHasSelectStock
        // that it should be shown.
        this.ivEditStock.visibility =View.INVISIBLE

    }


    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {


        // The indicator is checked only while the selected stocks tab is active and unchecked on
        // the quotes tab. Its visibility is controlled separately by the polling reply.
        cbNewMessageSmartTag.isChecked = checkedId== R.id.rb_stock_living_discuss
        when (checkedId) {
            R.id.rb_stock_living_discuss -> {

                // Index 1 is the SelectStockFragment added in initViewPager.
                viewPager.currentItem = 1
                CowboySetting.STOCK_INDEX = 1
                UmengStatistics(ClickEnum.stock_tab_optional)
            }

            R.id.rb_stock_living_ways -> {
                // This uses GONE, unlike the INVISIBLE used elsewhere, so the icon takes up no
                // layout space on the quotes tab.
                ivEditStock.visibility = View.GONE
                viewPager.currentItem = 0
                CowboySetting.STOCK_INDEX = 0
                UmengStatistics(ClickEnum.stock_tab_quota)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {

        // Assumes the group's child at the page index is that page's RadioButton. Any other child
        // type would throw a ClassCastException. Checking an already checked button does not call
        // onCheckedChanged again, so the two listeners do not loop.
        val rb = rg_stock_living.getChildAt(position) as RadioButton
        rb.isChecked = true
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onUserHasSelectStock(showEditIcon: Boolean) {

        // Called by SelectStockFragment when its selection changes.
        ivEditStock.visibility = if (showEditIcon) View.VISIBLE else View.INVISIBLE
    }


    /**
     * The indicator is shown only when the status is "10000", the response is present and it
     * reports new messages. Every other case hides it, so a failed poll clears a stale indicator.
     */
    private fun dealWithSmartEnterResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        if ("10000" == status) {
            val response = bundle.getParcelable<SmartTagEnterResponse>("response")
            if (response!=null) {
                cbNewMessageSmartTag.visibility = if (response.isHasNewMessage()) View.VISIBLE else View.INVISIBLE
            }else{
                cbNewMessageSmartTag.visibility = View.INVISIBLE
            }
        } else{
            cbNewMessageSmartTag.visibility = View.INVISIBLE
        }
    }
}
