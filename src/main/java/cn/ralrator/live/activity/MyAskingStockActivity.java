/*
 * "My asked stocks" screen with two pages in a ViewPager: answered asks and not-yet-answered asks,
 * each with a text tab and an underline. Tapping a tab or swiping selects a page. Each page
 * selection starts an async task whose results go to the handler of that page's fragment, and
 * restyles both tabs. Page-view tracking is kept paired: pageOn and pageOff report the page at
 * currIndex, on resume and pause and around every page change. Opening the screen clears the "has
 * new" flag both in memory and in shared preferences.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.fragment.MyAskStockFragment;
import cn.ralrator.live.activity.fragment.MyNotAnswerStockFragment;
import cn.ralrator.live.asyncTask.MyAskStockAsyncTask;
import cn.ralrator.live.asyncTask.MyNotAnswerStockAsyncTask;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的问股成功和未成功界面
 * */
public class MyAskingStockActivity extends BasicActivity implements View.OnClickListener {
    private Resources resources;
    private View myAskStockLine;
    private View myNotAnswerLine;
    private TextView answeredBt;
    private TextView notAnswerBt;
    private Fragment myAskfragment;
    private Fragment myNotAnswerfragment;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ViewPager viewPager;//当前展示的ViewPager
    private int currIndex;//当前页卡编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_ask_stock_activity_layout);
        // Matches the pager's first page, so the pageOn from onResume reports the answered page.
        currIndex = 0;
        // The flag is cleared in memory and in stored preferences, so it stays cleared after the
        // app restarts.
        CowboySetting.personStockHasNew = false;
        CowboySharedPreferences.getInstance(this).putBoolean("persion_stock_has_new", false);
        initToolbar();
        initView();
        initFragements();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.my_ask_stock);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    private void initFragements() {
        myAskfragment = new MyAskStockFragment();
        myNotAnswerfragment = new MyNotAnswerStockFragment();

        fragments.add(myAskfragment);
        fragments.add(myNotAnswerfragment);

        FragAdapter mFragadapter = new FragAdapter(this.getSupportFragmentManager(), fragments);
        viewPager = (ViewPager) findViewById(R.id.my_askstock_viewpager);
        viewPager.setAdapter(mFragadapter);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Serves the fragments from the given list by position, so the page count is the list size.
     */
    private class FragAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public FragAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    private void initView() {
        resources = getResources();
        answeredBt = (TextView) findViewById(R.id.my_ask_stock_bt);
        myAskStockLine = (View) findViewById(R.id.my_ask_stock_line);
        myNotAnswerLine = (View) findViewById(R.id.my_not_answer_line);
        myAskStockLine.setVisibility(View.VISIBLE);
        myNotAnswerLine.setVisibility(View.INVISIBLE);
        answeredBt.setTextColor(resources.getColor(R.color.bottom_bar_title_checked_color));
        // The tab for the current page is made unclickable, and the other tab clickable; every tab
        // switch below swaps these two flags.
        answeredBt.setClickable(false);
        answeredBt.setOnClickListener(this);

        notAnswerBt = (TextView) findViewById(R.id.not_answer_stock_view);
        notAnswerBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
        notAnswerBt.setClickable(true);
        notAnswerBt.setOnClickListener(this);
    }

    /**
     * Sends results to the answered fragment's own handler. Before initFragements runs,
     * myAskfragment is null, the instanceof check fails and no request is made.
     */
    public void requestService(String latestId, String oldestId) {
        MyAskStockAsyncTask task = new MyAskStockAsyncTask();
        task.setLatestId(latestId);
        task.setOldestId(oldestId);
        if (myAskfragment instanceof MyAskStockFragment) {
            MyAskStockFragment fragment = (MyAskStockFragment) myAskfragment;
            task.setHandler(fragment.getHandler());
            task.execute();
        }
    }

    /**
     * Same pattern for the unanswered page, with only a single id passed to the task.
     */
    public void requestNotAnswerService(String askId) {
        MyNotAnswerStockAsyncTask task = new MyNotAnswerStockAsyncTask();
        task.setLatestId(askId);
        if (myNotAnswerfragment instanceof MyNotAnswerStockFragment) {
            MyNotAnswerStockFragment fragment = (MyNotAnswerStockFragment) myNotAnswerfragment;
            task.setHandler(fragment.getHandler());
            task.execute();
        }
    }

    /**
     * Tab clicks set underline and clickability, then move the pager. Text colours change only in
     * onPageSelected, which also starts its own request when the page really changes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_ask_stock_bt:
                MobclickAgent.onEvent(this, ClickEnum.my_ask_answered.getId());
                myAskStockLine.setVisibility(View.VISIBLE);
                myNotAnswerLine.setVisibility(View.INVISIBLE);
                notAnswerBt.setClickable(true);
                answeredBt.setClickable(false);
                placeView(0);
                requestService("0", "0");
                break;
            case R.id.not_answer_stock_view:
                MobclickAgent.onEvent(this, ClickEnum.my_ask_unanswer.getId());
                myAskStockLine.setVisibility(View.INVISIBLE);
                myNotAnswerLine.setVisibility(View.VISIBLE);
                notAnswerBt.setClickable(false);
                answeredBt.setClickable(true);
                placeView(1);
                requestNotAnswerService("0");
                break;
        }
    }

    /**
     * Only positions 0 and 1 move the pager; any other value is ignored.
     */
    public void placeView(int position) {
        switch (position) {
            case 0:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void doMessage(Message msg) {

    }

    @Override
    public void onBackPressed() {
        // When CowboySetting.isActive is set the screen simply closes. Otherwise MainActivity is
        // started with FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing
        // MainActivity in the task, and then this one finishes.
        if (CowboySetting.isActive) {
            finish();
        } else {
            Intent intent1 = new Intent(this, MainActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent1);
            finish();
        }
    }

    /**
     * Reports the current page as shown each time the screen resumes; onPause reports the same
     * page as hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageOn();
    }

    @Override
    public void onPause() {
        super.onPause();
        pageOff();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pos) {
            switch (pos) {
                case 0:
                    requestService("0", "0");
                    myNotAnswerLine.setVisibility(View.INVISIBLE);
                    myAskStockLine.setVisibility(View.VISIBLE);
                    answeredBt.setTextColor(resources.getColor(R.color.bottom_bar_title_checked_color));
                    notAnswerBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
                    notAnswerBt.setClickable(true);
                    answeredBt.setClickable(false);
                    break;
                case 1:
                    requestNotAnswerService("0");
                    myAskStockLine.setVisibility(View.INVISIBLE);
                    myNotAnswerLine.setVisibility(View.VISIBLE);
                    answeredBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
                    notAnswerBt.setTextColor(resources.getColor(R.color.bottom_bar_title_checked_color));
                    notAnswerBt.setClickable(false);
                    answeredBt.setClickable(true);
                    break;
                default:

                    break;
            }
            // pageOff must run before currIndex changes, so it reports the page being left.
            // Swiping from 0 to 1 sends pageOff for MY_ASKED_STOCK, then pageOn for
            // MY_NO_ANSWER_STOCK.
            pageOff();
            currIndex = pos;

            pageOn();
        }
    }

    /**
     * Any currIndex other than 0 or 1 reports nothing.
     */
    private void pageOn() {
        if (currIndex == 0) {
            CowboyAgent.pageOn("MY_ASKED_STOCK", "0", "", "1");
        } else if (currIndex == 1) {
            CowboyAgent.pageOn("MY_NO_ANSWER_STOCK", "0", "", "1");
        }
    }

    private void pageOff() {
        if (currIndex == 0) {
            CowboyAgent.pageOff("MY_ASKED_STOCK", "0", "", "1");
        } else if (currIndex == 1) {
            CowboyAgent.pageOff("MY_NO_ANSWER_STOCK", "0", "", "1");
        }
    }
}
