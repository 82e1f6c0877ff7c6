/*
 * Dragon-list screen with two fragment pages in a ViewPager, kept in step with a RadioGroup that
 * acts as the page tabs. Checking a radio button moves the pager to the page with the same index.
 * Selecting a page checks the radio button with that index. The toolbar menu opens stock search or
 * a description web page, and the soft keyboard is hidden whenever a page scrolls. radioButtonsId
 * must be filled before onCheckedChanged can map a checked id to a page.
 */
package cn.ralrator.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.fragment.HotmoneyRankFragment;
import cn.ralrator.live.activity.fragment.IndividualStocksFragment;
import cn.ralrator.live.adapter.BasePagerAdapter;
import cn.ralrator.live.util.JumpEnum;

import java.util.ArrayList;

/*
 * 龙榜
 * */
public class LongListActivity extends BasicActivity implements Toolbar.OnMenuItemClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private RadioGroup rgTitle;
    private ViewPager viewPager;
    private int[] radioButtonsId;
    /**
     * Titles are assigned to the radio buttons by child index, so the group must have no more
     * children than this array has entries.
     */
    private String[] titles = new String[]{"个股明细","游资排行"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_long_list);
        findView();
    }

    private void findView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar);
        rgTitle = findViewById(R.id.rg_title_alpha_product);
        rgTitle.setOnCheckedChangeListener(this);
        initRadioButtonIds(rgTitle);
        viewPager = findViewById(R.id.viewPager_alpha);
        viewPager.addOnPageChangeListener(this);
        initViewPager(viewPager);
    }

    private void initToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.longList);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //search
        toolbar.inflateMenu(R.menu.search_act);
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * Builds the index-to-id table: radioButtonsId[i] is the view id of child i, and index i is
     * also the pager page that child stands for.
     */
    private void initRadioButtonIds(RadioGroup rgTitle) {
        int childCount = rgTitle.getChildCount();
        radioButtonsId = new int[childCount];
        for (int i = 0; i < childCount; i++) {
            // Each child of the group is cast to RadioButton, so the layout may hold nothing else
            // inside it.
            RadioButton radioButton = (RadioButton) rgTitle.getChildAt(i);
            radioButton.setText(titles[i]);
            radioButtonsId[i] = rgTitle.getChildAt(i).getId();
        }
    }

    /**
     * Page order is the contract: index 0 is individual stocks and index 1 is hot-money ranking,
     * matching the order of the titles array.
     */
    private void initViewPager(ViewPager viewpager) {
        IndividualStocksFragment individualStocksFragment = new IndividualStocksFragment();
        HotmoneyRankFragment hotmoneyRankFragment = new HotmoneyRankFragment();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(individualStocksFragment);
        fragmentList.add(hotmoneyRankFragment);
        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(adapter);
    }

    @Override
    protected void doMessage(Message msg) {

    }

    //search
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_search_activity:
                JumpEnum.INSTANCE.goSearchStockAct();
                break;
            case R.id.action_desc_activity:
                openH5Act("https://mact.live-app-cn.example/app/hui/2017/HU-1110/longHuBangShuoMing.html", false);
                break;
        }
        // Returning false tells the toolbar the click was not consumed.
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // Linear search for the checked id. If the id belongs to the second child, j is 1 and the
        // pager moves to page 1.
        for (int j = 0; j < radioButtonsId.length; j++) {
            if (i == radioButtonsId[j]) {
                viewPager.setCurrentItem(j);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // peekDecorView returns null when the window has no decor view yet; otherwise its token is
        // used to hide the soft keyboard during any page scroll.
        View v1 = getWindow().peekDecorView();
        if (null != v1) {
            InputMethodManager input = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(v1.getWindowToken(), 0);
        }
    }

    @Override
    public void onPageSelected(int i) {
        // Checking the button fires onCheckedChanged, which sets the pager to the page it is
        // already on, so the two listeners do not keep calling each other.
        RadioButton radioButton = (RadioButton) rgTitle.getChildAt(i);
        radioButton.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
