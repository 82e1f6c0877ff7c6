/*
 * Shows a concept's detail screen: onCreate reads three intent extras, sets up the toolbar, then
 * launches a request for the concept's basic info. The request runs on the IO dispatcher, and its
 * result comes back on the main thread. On a success status, the response is bound to the layout,
 * gives the toolbar its title and supplies the tab list that initViewPager turns into a ViewPager
 * with one fragment per known tab type. Coroutines run in a scope tied to mJob, which is created
 * in onCreate and cancelled in onDestroy.
 */
package cn.ralrator.live.investment.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.databinding.ActivityConceptDetailsBinding
import cn.ralrator.live.investment.response.TableList
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.statistics.ClickEnum
import com.google.android.material.tabs.TabLayout
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConceptDetailsActivity : BasicActivity(), CoroutineScope {
    /**
     * Lateinit, so coroutineContext must not be read before onCreate assigns it.
     */
    private lateinit var mJob: Job
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main
    private var conceptId: String? = ""
    private lateinit var mDataBinding: ActivityConceptDetailsBinding
    /**
     * Type string of the tab to open first, compared against TableList.type.
     */
    private var mSelectedTab: String? = null
    private var changeId: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede asyncConceptBasicInfo, which launches in this scope.
        mJob = Job()
        mDataBinding = DataBindingUtil.setContentView(this,R.layout.activity_concept_details)
        // Extras are read before the request because it sends changeId and conceptId.
        setTransData()
        initView()
        asyncConceptBasicInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched from this scope.
        mJob.cancel()
    }

    private fun setTransData() {
        // A missing extra leaves the field null.
        mSelectedTab = intent?.extras?.getString(CowboyTransDocument.RADAR_CONCEPT_TYPE)
        conceptId = intent?.extras?.getString(CowboyTransDocument.RADAR_CONCEPT_ID)
        changeId = intent?.extras?.getString(CowboyTransDocument.RADAR_CHANGE_ID)
    }

    private fun initView() {
        initToolbar()
    }

    private fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = getDrawableById(R.drawable.back_dark_selector)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initViewPager(mTabList: ArrayList<TableList>) {
        // With no tabs or a blank id, nothing is built and the pager stays empty.
        if (mTabList.isEmpty()) return
        if (conceptId.isNullOrBlank()) return
        // Stays 0 when mSelectedTab is null or matches no type; types ["1","2","3"] with
        // mSelectedTab "2" give 1.
        var selectedTabItem = 0
        val fragmentList: ArrayList<Fragment> = arrayListOf()
        val fragmentPageLabelList: ArrayList<String> = arrayListOf()
        val shownTabList = mTabList.filter { it.type == "1" || it.type == "2" || it.type == "3" }
        shownTabList.forEachIndexed { index, tab ->
            if (mSelectedTab == tab.type){
                selectedTabItem = index
            }
            // Types other than "1", "2" and "3" add neither a label nor a fragment.
            when(tab.type){
                "1"->{
                    // The server-supplied name wins; the literal is used only when it is null.
                    fragmentPageLabelList.add(tab.name ?: "成分股")
                    fragmentList.add(ConceptStockFragment.newInstance(changeId,conceptId))
                }
                "2"->{
                    fragmentPageLabelList.add(tab.name ?: "潜伏机会")
                    // The !! holds because a null or blank conceptId returned early above.
                    fragmentList.add(ConceptChanceFragment.newInstance(conceptId!!))
                }
                "3"->{
                    fragmentPageLabelList.add(tab.name ?: "板块详情")
                    fragmentList.add(ConceptDetailsFragment.newInstance(conceptId!!))
                }
            }
        }
        val mViewPagerPageAdapter = ConceptDetailsFragmentPageAdapter(supportFragmentManager, fragmentList, fragmentPageLabelList)
        findViewById<ViewPager>(R.id.vpConceptDetails).adapter = mViewPagerPageAdapter
        // A limit equal to the tab count keeps every page alive, so switching tabs does not
        // recreate fragments.
        findViewById<ViewPager>(R.id.vpConceptDetails).offscreenPageLimit = mTabList.size
        // setupWithViewPager creates one tab per adapter page, so tab indices follow
        // fragmentPageLabelList.
        findViewById<TabLayout>(R.id.tabLayoutConceptDetails).setupWithViewPager(findViewById<ViewPager>(R.id.vpConceptDetails))


        //创建Tab的View
        for (index in fragmentPageLabelList.indices){
            // The custom layout replaces the default tab content; its title and icon are filled in
            // below.
            findViewById<TabLayout>(R.id.tabLayoutConceptDetails).getTabAt(index)!!.setCustomView(R.layout.concept_details_tab_item)
            val tabUnSelectedPass = findViewById<TabLayout>(R.id.tabLayoutConceptDetails).getTabAt(index)!!
            val titleLabel = tabUnSelectedPass.customView!!.findViewById<TextView>(R.id.tvTitleConceptDetailsTabItem)
            titleLabel.text = fragmentPageLabelList[index]
            val icon = tabUnSelectedPass.customView!!.findViewById<ImageView>(R.id.ivIconConceptDetailsTabItem)
            // The icon comes from shownTabList at the same index as the label.
            var imageUrl = shownTabList[index].imgUrl
            glidePicNoHolder(imageUrl,icon)
            // The initial highlight goes to the tab whose type equals mSelectedTab, or to the
            // first tab when none was requested or matched.
            if (index == selectedTabItem) {
                tabUnSelectedPass.customView!!.findViewById<TextView>(R.id.tvTitleConceptDetailsTabItem).isSelected = true
            }

        }

        // Keeps each title's isSelected in step with the TabLayout selection and reports tab
        // clicks.
        findViewById<TabLayout>(R.id.tabLayoutConceptDetails).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabSelectedPass = tab?.customView?.findViewById<TextView>(R.id.tvTitleConceptDetailsTabItem)
                tabSelectedPass?.isSelected = true
                // Finds the page index by matching label text; index 0 and 1 map to their own
                // events, and any other index maps to the detail event.
                fragmentPageLabelList.forEachIndexed { index, s ->
                    if (s == tabSelectedPass?.text){
                        UmengStatistics(
                        when(index){
                            0->ClickEnum.conceptStockTab
                            1->ClickEnum.conceptChanceTab
                            else->ClickEnum.conceptDetailTab
                        })
                    }
                }

            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tvTitleConceptDetailsTabItem)?.isSelected = true
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tvTitleConceptDetailsTabItem)?.isSelected = false
            }
        })
        // The ViewPager already starts at page 0, so it is moved only for another tab, without
        // animation.
        if (selectedTabItem != 0) {
            findViewById<ViewPager>(R.id.vpConceptDetails).setCurrentItem(selectedTabItem, false)
        }
    }

    private fun asyncConceptBasicInfo() {
        launch{
            try {
                // The blocking execute() runs on the IO thread, and the result resumes on Main.
                val mRest = withContext(Dispatchers.IO) {
                    PostRequestInterface.getInstance("https://analysis.example/").conceptBasicInfo(
                        ConceptBasicInfoRequest(
                            changeId,
                            conceptId
                        )
                    ).execute()
                }
                if (mRest.isSuccessful) {
                    // Only this status string counts as success; any other status, or an
                    // unsuccessful HTTP reply, just hides the loader.
                    if (mRest.body()?.response?.responseStatus?.status == "10000") {
                        findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
                        val myResponse = mRest.body()?.response
                        if (myResponse != null){
                            findViewById<Toolbar>(R.id.toolbar).title = myResponse!!.changeLabel
                            mDataBinding.changeModel = myResponse
                            // Tabs are built only once data arrives, because the tab list comes
                            // from the response.
                            initViewPager(myResponse.tableList)
                        }
                    } else {
                        findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
                    }
                } else {
                    findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
                }
            }catch (e:Exception){
                Logi(e.message)
                findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
            }
        }

    }
}
