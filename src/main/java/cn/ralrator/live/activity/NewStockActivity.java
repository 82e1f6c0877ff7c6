/*
 * A new-stock centre with three NewStockFragment pages, created with type codes "1", "2" and "3"
 * and their own string-array resources. A RadioGroup header and the ViewPager are kept in step
 * both ways. Checking a radio button moves the pager to the matching index, and selecting a page
 * checks the radio button at that index. The toolbar menu opens stock search or a help page in the
 * app's H5 screen.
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
import cn.ralrator.live.activity.fragment.NewStockFragment;
import cn.ralrator.live.adapter.BasePagerAdapter;
import cn.ralrator.live.util.JumpEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 新股中心
 */
public class NewStockActivity extends BasicActivity implements Toolbar.OnMenuItemClickListener,
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private RadioGroup stock_rg;
    private List<Fragment> list = new ArrayList<>();
    private ViewPager stock_viewpager;

    /**
     * Holds the view id of each RadioGroup child, in child order. Index i here must match page i
     * in list for the two-way sync to pick the right page.
     */
    private int[] radioButtonsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_stock);
        initView();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
        toolbar.setTitle(R.string.new_stock_center);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.new_stock);
        toolbar.setOnMenuItemClickListener(this);

        stock_rg = (RadioGroup) findViewById(R.id.stock_rg);
        stock_rg.setOnCheckedChangeListener(this);
        int childCount = stock_rg.getChildCount();
        radioButtonsId = new int[childCount];
        for (int i = 0; i < childCount; i++) {
            radioButtonsId[i] = stock_rg.getChildAt(i).getId();
        }
        String[] new_stock_purchases = getResources().getStringArray(R.array.new_stock_purchase);
        String[] signeds = getResources().getStringArray(R.array.signed_in);
        String[] wait_for_listings = getResources().getStringArray(R.array.wait_for_listing);
        // The order of these adds defines page order, and it must match the order of the radio
        // buttons in the layout.
        list.add(NewStockFragment.getInstance("1", new_stock_purchases));
        list.add(NewStockFragment.getInstance("2", signeds));
        list.add(NewStockFragment.getInstance("3", wait_for_listings));

        stock_viewpager = (ViewPager) findViewById(R.id.stock_viewpager);
        // With three pages and a limit of 1, the pages next to the current one stay loaded; from
        // the middle page, all three are kept.
        stock_viewpager.setOffscreenPageLimit(1);
        stock_viewpager.setAdapter(new BasePagerAdapter(getSupportFragmentManager(), list));
        stock_viewpager.addOnPageChangeListener(this);
    }

    /**
     * ViewPager切换页面时的监听器
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 页面选择后，相对应的单选按钮也要对应的选上，设置了此项才会在滑动时改变按钮状态的时候->OnCheckedChanged被调用
        ((RadioButton) stock_rg.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void doMessage(Message msg) {
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.new_stock_search:
                JumpEnum.INSTANCE.goSearchStockAct();
                break;
            case R.id.new_stock_ask:
                String url = "https://mact.quotes.example/app/hui/MT-40/changJianWenTi.html";
                openH5Act(url, false);
                break;
        }
        // Returning false reports the menu click as not consumed.
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Maps the checked id to its child index. An id of -1, sent when the group is cleared,
        // matches no entry and leaves the pager unchanged.
        for (int i = 0; i < radioButtonsId.length; i++) {
            if (checkedId == radioButtonsId[i]) {
                stock_viewpager.setCurrentItem(i);
            }
        }
    }
}
