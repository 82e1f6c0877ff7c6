/*
 * Shows two tab pages, IncreaseFragment and IncreaseBreakFragment, in a ViewPager whose tabs are
 * the buttons of a RadioGroup. findView sets up the toolbar, labels the radio buttons from titles
 * and records their ids, then attaches the pager adapter. onCheckedChanged and onPageSelected keep
 * the checked button and the current page in step in both directions. The toolbar menu hides its
 * first item, and its description action opens a help page.
 */
package cn.ralrator.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.fragment.IncreaseBreakFragment;
import cn.ralrator.live.activity.fragment.IncreaseFragment;
import cn.ralrator.live.adapter.HuiProductPagerAdapter;

import java.util.ArrayList;

public class IncreaseStockActivity extends BasicActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, Toolbar.OnMenuItemClickListener {
    private ViewPager viewPager;

    /**
     * Radio button i gets titles[i], so the group may have at most two children and their order
     * must match the fragment order in initViewPager.
     */
    private String[] titles = {"定增计划", "定增破发"};
    //RadioButton
    private int[] radioButtonsId;
    private RadioGroup rgTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hui_product);
        findView();
    }

    private void findView() {
        initToolbar();

        rgTitle = (RadioGroup) findViewById(R.id.rg_title_alpha_product);
        rgTitle.setOnCheckedChangeListener(this);
        initRadioButtonIds(rgTitle);

        viewPager = (ViewPager) findViewById(R.id.viewPager_alpha);
        viewPager.addOnPageChangeListener(this);

        initViewPager(viewPager);
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.increase_title);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.search_act);
        // The first item of search_act is hidden, so only the remaining items, such as the
        // description action, appear.
        toolbar.getMenu().getItem(0).setVisible(false);
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    protected void doMessage(Message msg) {

    }

    /**
     * 初始化rgTitle的资源ID
     */
    private void initRadioButtonIds(RadioGroup rgTitle) {
        radioButtonsId = new int[rgTitle.getChildCount()];
        for (int i = 0; i < radioButtonsId.length; i++) {
            RadioButton radioButton = (RadioButton) rgTitle.getChildAt(i);
            radioButton.setText(titles[i]);
            radioButtonsId[i] = rgTitle.getChildAt(i).getId();
        }
    }

    /**
     * 初始化Fragment
     */
    private void initViewPager(ViewPager viewPager) {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // Page 0 is IncreaseFragment and page 1 is IncreaseBreakFragment, matching titles[0] and
        // titles[1].
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                fragmentList.add(new IncreaseFragment());
            } else if ( i == 1){
                IncreaseBreakFragment increaseBreakFragment = new IncreaseBreakFragment();
                fragmentList.add(increaseBreakFragment);
            }
        }
        viewPager.setAdapter(new HuiProductPagerAdapter(getSupportFragmentManager(), fragmentList));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The index whose id matches becomes the current page. The resulting onPageSelected checks
        // a button that is already checked, which does not fire onCheckedChanged again, so the two
        // listeners do not loop.
        for (int i = 0; i < radioButtonsId.length; i++) {
            if (checkedId == radioButtonsId[i]) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Assumes page position equals the radio child index, so swiping also moves the checked tab.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) rgTitle.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_desc_activity) {
            openH5Act("https://help.example/app/hui/2017/HU-1110/dingZengXuanGuShuoMing.html", false);
        }
        // Returns false whether or not the item was handled.
        return false;
    }
}
