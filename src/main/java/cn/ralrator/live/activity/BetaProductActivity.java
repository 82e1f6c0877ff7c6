/*
 * Builds a three-page product screen from intent extras: a live page, a stock pool and a trade
 * history, shown in a ViewPager tied to a TabLayout. The room id goes to the live page, and the
 * sqa id goes to both the pool and the history pages. Tab titles come from the intent when exactly
 * three are given, otherwise from resources. The live page's polling timer is cancelled on every
 * pause.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.fragment.AlphaLivingFragment;
import cn.ralrator.live.activity.fragment.BetaHistoryFragment;
import cn.ralrator.live.activity.fragment.BetaStockPoolFragment;
import cn.ralrator.live.adapter.AlphaProductPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 慧策略尊享版（金B）产品页：直播、股票池、交易记录三页。
 * 参数 beta_title、beta_tab_titles（三个标题）、beta_tab_id（首页下标 0-2）、beta_room_id、beta_sqa_id。
 */
public class BetaProductActivity extends BasicActivity {

    /** Product type of this product for the live page. */
    private static final String PRODUCT_GOLD_B = "3";
    /**
     * Default titles in page order: live, pool, history, which matches the fragment list below.
     */
    private int[] tabTitlesDefault = {R.string.alpha_product_tab_vip, R.string.beta_product_tab_pool, R.string.beta_product_tab_history};
    private ArrayList<String> tabTitles = new ArrayList<>();
    private String title;
    private int tabId;
    private String roomId;
    private String sqaId;
    private AlphaLivingFragment fragmentLiving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beta_product);
        Intent intent = getIntent();
        title = intent.getStringExtra("beta_title");
        // Not range-checked here; ViewPager clamps an out-of-range index to the nearest page.
        tabId = intent.getIntExtra("beta_tab_id", 0);
        roomId = intent.getStringExtra("beta_room_id");
        sqaId = intent.getStringExtra("beta_sqa_id");
        // A list of any other size, including null, falls back to the defaults; two titles, for
        // example, are ignored.
        ArrayList<String> list = intent.getStringArrayListExtra("beta_tab_titles");
        // As on the alpha product page, only a full set of three titles replaces the defaults.
        if (list != null && list.size() == 3) {
            tabTitles.addAll(list);
        } else {
            for (int res : tabTitlesDefault) {
                tabTitles.add(getStr(res));
            }
        }
        initToolbar();
        initViewPager();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initViewPager() {
        fragmentLiving = new AlphaLivingFragment();
        fragmentLiving.setRoomId(roomId);
        fragmentLiving.setProductType(PRODUCT_GOLD_B);
        BetaStockPoolFragment fragmentPool = new BetaStockPoolFragment();
        // The same sqaId serves as the pool's refbusinessId and the history's sqaId.
        fragmentPool.setRefbusinessId(sqaId);
        fragmentPool.setPageTitle(title);
        BetaHistoryFragment fragmentHistory = new BetaHistoryFragment();
        fragmentHistory.setSqaId(sqaId);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(fragmentLiving);
        fragmentList.add(fragmentPool);
        fragmentList.add(fragmentHistory);

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_beta_product);
        // A limit of 3 keeps all three pages in memory, so switching tabs never rebuilds a page.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new AlphaProductPagerAdapter(getSupportFragmentManager(), fragmentList, tabTitles));
        ((TabLayout) findViewById(R.id.tab_beta_product)).setupWithViewPager(viewPager);
        // Set after setupWithViewPager so the selected tab follows the chosen page.
        viewPager.setCurrentItem(tabId);
    }

    @Override
    protected void onPause() {
        // fragmentLiving is never null here because onCreate always builds it in initViewPager.
        super.onPause();
        // The live page polls on a timer; it stops whenever the screen leaves the foreground.
        fragmentLiving.cancelTimerTask();
    }
}
