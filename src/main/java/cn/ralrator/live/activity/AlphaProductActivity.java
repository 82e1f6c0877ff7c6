/*
 * Shows one product as three swiped pages (live room, analysis and daily review) under a toolbar
 * whose title and tab labels come from the launching intent. onCreate reads the extras first and
 * then builds the toolbar and a ViewPager holding the three fragments. The fragment fields are set
 * only at that point, and later callbacks such as onPause, onNewIntent and the menu handler rely
 * on them. The ALPHA_TYPE_PAGE extra picks the first page shown and flags that page's fragment to
 * refresh, both at creation and when a new intent reaches a running instance. tabId tracks the
 * visible page, so page-on and page-off analytics events go out in pairs on resume, on pause and
 * on every page change.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.fragment.AlphaAnalyzeFragment;
import cn.ralrator.live.activity.fragment.AlphaDailyReviewFragment;
import cn.ralrator.live.activity.fragment.AlphaLivingFragment;
import cn.ralrator.live.adapter.AlphaProductPagerAdapter;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.statistics.CowboyAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Alpha产品详情界面
 */
public class AlphaProductActivity extends BasicActivity implements ViewPager.OnPageChangeListener {

    private Toolbar toolbar;
    private ViewPager viewPager;
    //产品类型
    private int proType;
    //直播间ID
    private String roomId;
    //产品标题
    private String pageTitle ;
    //默认首页
    private String typePage;
    //默认tab标题
    private int[] tabTitlesDefault = {R.string.alpha_product_tab_vip,R.string.alpha_product_tab_stocks, R.string.alpha_product_tab_daily};
    //tab标题
    private ArrayList<String> tabTitles = new ArrayList<>();
    //当前page(tab)
    private int tabId;

    /**
     * Kept as fields so that onNewIntent, onPause, onPageSelected and the menu handler all reach
     * the same instances that were placed in the pager.
     */
    private AlphaLivingFragment fragmentLiving;
    private AlphaAnalyzeFragment fragmentAnalyze;
    private AlphaDailyReviewFragment fragmentDaily;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alpha_product);
        // Extras must be read before initView, because the toolbar title, the tab labels and the
        // fragment setup all use the fields filled here.
        getIntentInfo();
        initView();
    }

    /**
     * 获取前页传递数据
     */
    private void getIntentInfo(){
        Intent intent = getIntent();
        // The product type defaults to 1 when the extra is absent.
        proType = intent.getIntExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, 1);
        roomId = intent.getStringExtra(CowboyTransDocument.ALPHA_PRODUCT_ROOMID);
        pageTitle = intent.getStringExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE);
        typePage = intent.getStringExtra(CowboyTransDocument.ALPHA_TYPE_PAGE);
        ArrayList<String> list = intent.getStringArrayListExtra(CowboyTransDocument.ALPHA_PRODUCT_TAB_TITLES);
        // Titles from the intent are used only as a full set of three, one per page. Any other
        // size, or no list at all, falls back to the three string resources, so the adapter always
        // gets three labels.
        if(list!=null &&list.size()==3){
            tabTitles.addAll(list);
        } else {
            tabTitles.add(getResources().getString(tabTitlesDefault[0]));
            tabTitles.add(getResources().getString(tabTitlesDefault[1]));
            tabTitles.add(getResources().getString(tabTitlesDefault[2]));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the fields are refreshed here. The pager and the fragments built in onCreate are
        // kept, and the tab titles are not read again.
        proType = intent.getIntExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, 1);
        roomId = intent.getStringExtra(CowboyTransDocument.ALPHA_PRODUCT_ROOMID);
        pageTitle = intent.getStringExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE);
        typePage = intent.getStringExtra(CowboyTransDocument.ALPHA_TYPE_PAGE);
        // typePage is a page index held as text; for example, "1" selects the analysis page. The
        // target fragment is flagged to refresh before setCurrentItem, so the flag is already set
        // when the page shows.
        if(!TextUtils.isEmpty(typePage) && Integer.valueOf(typePage) < 3){
            if("1".equals(typePage)){
                fragmentAnalyze.setRefresh(true);
            }else if("2".equals(typePage)){
                fragmentDaily.setRefresh(true);
            }
            viewPager.setCurrentItem(Integer.valueOf(typePage));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageOn();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pageOff closes the analytics event for the current tab. The live page's timer is stopped
        // whenever the screen leaves the foreground.
        pageOff();
        fragmentLiving.cancelTimerTask();
    }

    //初始化
    private void initView(){
        initToolbar();
        initTabLayout();
    }

    private void initToolbar(){
        toolbar = (Toolbar)this.findViewById(R.id.toolbar_alpha_product);
        toolbar.setTitle(pageTitle);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener((View view) ->{
            onBackPressed();
        });
        // Focus is moved onto the toolbar at start; onPageSelected requests it again when the
        // analysis page is selected.
        toolbar.setFocusable(true);
        toolbar.setFocusableInTouchMode(true);
        toolbar.requestFocus();
    }

    private void initTabLayout(){

        TabLayout tabLayout = (TabLayout)this.findViewById(R.id.tabLayout_alpha_product);
        viewPager = (ViewPager)this.findViewById(R.id.viewPager_alpha_product);
        // With three pages, a limit of 3 covers every other page from any position, so all three
        // fragments stay alive across swipes.
        viewPager.setOffscreenPageLimit(3);
        //viewPager 配置
        initViewPager(viewPager);
        // This runs after the adapter is set, so the tab layout can build its tabs from that
        // adapter.
        tabLayout.setupWithViewPager(viewPager);

    }

    private void initViewPager(ViewPager viewPager){
       //获取直播，分析research,每日回顾daily
        fragmentLiving = new AlphaLivingFragment();
        // The live page gets the room and the product type as a string, while the analysis page
        // gets the type as an int plus the title.
        fragmentLiving.setRoomId(roomId);
        fragmentLiving.setProductType(String.valueOf(proType));

        fragmentAnalyze = AlphaAnalyzeFragment.newInstance(proType,pageTitle);

        fragmentDaily = new AlphaDailyReviewFragment();

        // List order fixes each page's index: 0 is live, 1 is analysis and 2 is daily review. This
        // matches the order of tabTitles and the tabId checks in pageOn and pageOff.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(fragmentLiving);
        fragmentList.add(fragmentAnalyze);
        fragmentList.add(fragmentDaily);

        AlphaProductPagerAdapter adapter = new AlphaProductPagerAdapter(getSupportFragmentManager(),fragmentList,tabTitles);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The listener is attached after the initial setCurrentItem below, so no page events go
        // out before onResume; tabId is set here instead.
        if(!TextUtils.isEmpty(typePage) && Integer.valueOf(typePage) < 3){
            if(typePage.equals("1")){
                fragmentAnalyze.setRefresh(true);
            }else if(typePage.equals("2")){
                fragmentDaily.setRefresh(true);
            }
            viewPager.setCurrentItem(Integer.valueOf(typePage));
        }
        tabId = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_alpha_product,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_search:
                Intent intent = new Intent(this, AlphaSearchActivity.class);
                intent.putExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, proType);
                intent.putExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE, pageTitle);
                startActivity(intent);
                break;
            case R.id.menu_product_info:
                Intent intent1 = new Intent();
                intent1.setClass(this, AlphaProductInfoActivity.class);
                intent1.putExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, proType);
                intent1.putExtra(CowboyTransDocument.ALPHA_PRODUCT_TITLE, pageTitle);
                startActivity(intent1);
                // Opening the product info screen also marks the analysis page for refresh.
                fragmentAnalyze.setRefresh(true);
                break;
        }
        // Handled items still fall through to the superclass, and its return value is passed on.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void doMessage(Message msg) {

    }
    
    /**
     * 应用未在运行时返回首页
     */
    @Override
    public void onBackPressed() {
        // When CowboySetting.isActive is false, back opens MainActivity and finishes this screen
        // instead of taking the normal back step.
        if(!CowboySetting.isActive){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }else{
            super.onBackPressed();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Order matters here: pageOff uses the old tabId to close the previous page's event, then
        // tabId is updated and pageOn opens the new one.
        pageOff();
        tabId = viewPager.getCurrentItem();
        pageOn();
        // The live page's timer runs only while page 0 is shown; selecting any other page cancels
        // it.
        if(position == 0){
            fragmentLiving.startTimerTask();
        } else {
            fragmentLiving.cancelTimerTask();
        }
        if(position == 1){
            toolbar.requestFocus();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // PageOn 事件
    private void pageOn() {
        // Each tab sends its own page key with the same fixed extra arguments. A tabId outside 0
        // to 2 sends nothing.
        if (tabId == 0) {
            CowboyAgent.pageOn("ALPHA_LIVE_ROOM", "1", "", "1");
        } else if (tabId == 1) {
            CowboyAgent.pageOn("ALPHA_ANALYZE", "1", "", "1");
        } else if (tabId == 2) {
            CowboyAgent.pageOn("ALPHA_DAILY_REVIEW", "1", "", "1");
        }
    }

    // PageOff 事件
    private void pageOff() {
        // Must mirror pageOn with the same keys, so every page event that was opened also gets
        // closed.
        if (tabId == 0) {
            CowboyAgent.pageOff("ALPHA_LIVE_ROOM", "1", "", "1");
        } else if (tabId == 1) {
            CowboyAgent.pageOff("ALPHA_ANALYZE", "1", "", "1");
        } else if (tabId == 2) {
            CowboyAgent.pageOff("ALPHA_DAILY_REVIEW", "1", "", "1");
        }
    }
}
