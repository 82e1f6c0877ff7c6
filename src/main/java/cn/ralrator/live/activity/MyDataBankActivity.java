/*
 * Hosts two pages in a ViewPager, the current data bank list and the history list, each under a
 * header button with an underline, a title and a red-dot icon. Switching pages by tapping a header
 * or by swiping restyles the headers and starts a MyDataBankAsyncTask with a history flag of "0"
 * or "1". The task's result goes to the handler of the matching fragment. currIndex tracks the
 * visible page so that pageOff and pageOn report page views to CowboyAgent on every page change,
 * resume and pause.
 */
package cn.ralrator.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.fragment.MyDataBankFragment;
import cn.ralrator.live.activity.fragment.MyHistoryDataBankFragment;
import cn.ralrator.live.asyncTask.MyDataBankAsyncTask;
import cn.ralrator.live.statistics.CowboyAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The order of the fields matters: the fragments list is filled once in initFragements, and its
 * positions 0 and 1 are the page indexes used by placeView, onPageSelected, setRedDot, pageOn and
 * pageOff.
 */
public class MyDataBankActivity extends BasicActivity implements View.OnClickListener, View.OnLongClickListener {
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ViewPager viewPager;
    private Fragment myData;
    private Fragment myHistoryData;

    private RelativeLayout dataBankBt;
    private TextView dataBankTitleView;
    private TextView dataBankHistoryTitleView;
    private RelativeLayout dataBankHistoryBt;

    private View myDataBankLine;
    private View myHistoryDataBankLine;

    /**
     * Dot 0 belongs to the data bank header and dot 1 to the history header; setRedDot picks
     * between them.
     */
    private ImageView myDataBankRedDot, myHistoryDataBankRedDot; //红点提醒
    /**
     * The index of the page now being reported to CowboyAgent; only 0 and 1 are reported.
     */
    private int currIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_databank_layout);
        // Page 0 is the pager's starting page, so the first onResume reports the data bank page.
        this.currIndex = 0;
        initToolbar();
        // initView runs before initFragements, so every header view exists before the pager can
        // report a selected page.
        initView();
        initFragements();
    }

    private void initToolbar() {
        // The toolbar id is taken from the com.jph.takephoto library's R class rather than the
        // app's own.
        Toolbar toolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
        toolbar.setTitle(R.string.my_databank);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MyDataBankActivity.this.onBackPressed();

            }
        });
    }

    private void initFragements() {
        this.myData = new MyDataBankFragment();
        this.myHistoryData = new MyHistoryDataBankFragment();

        this.fragments.add(this.myData);
        this.fragments.add(this.myHistoryData);

        // The adapter keeps this same list, so its count of two comes from the two adds above.
        FragAdapter adapter = new FragAdapter(getSupportFragmentManager(), fragments);
        this.viewPager = (ViewPager) findViewById(R.id.my_databank_viewpager);
        this.viewPager.setAdapter(adapter);
        this.viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    protected void doMessage(Message msg) {
    }

    /**
     * Requests the current data bank data ("0"). Results only arrive if myData is a
     * MyDataBankFragment, because the task posts to that fragment's handler; otherwise nothing is
     * executed.
     */
    public void requestService() {
        MyDataBankAsyncTask myDatabankAsyncTask = new MyDataBankAsyncTask();

        myDatabankAsyncTask.setContext(this);
        myDatabankAsyncTask.setShowHistory("0");

        if(this.myData instanceof MyDataBankFragment){
            myDatabankAsyncTask.setHandler(((MyDataBankFragment)this.myData).getHandler());
            myDatabankAsyncTask.execute();
        }
    }

    /**
     * Requests the history data ("1") and delivers it to the history fragment's handler, under the
     * same type check as requestService.
     */
    public void requestHistoryDatabankService() {
        MyDataBankAsyncTask myDatabankAsyncTask = new MyDataBankAsyncTask();

        myDatabankAsyncTask.setContext(this);
        myDatabankAsyncTask.setShowHistory("1");

        if(this.myHistoryData instanceof MyHistoryDataBankFragment){
            myDatabankAsyncTask.setHandler(((MyHistoryDataBankFragment)this.myHistoryData).getHandler());
            myDatabankAsyncTask.execute();
        }
    }

    private void initView() {
        this.dataBankBt = (RelativeLayout)findViewById(R.id.my_databank_bt_layout);

        dataBankBt.setClickable(false);
        dataBankBt.setOnClickListener(this);
        this.dataBankBt.setOnLongClickListener(this);

        this.myDataBankLine = findViewById(R.id.my_databank_line);
        // The data bank page starts selected, so its underline and checked colour are shown and
        // the history header starts unselected.
        this.myDataBankLine.setVisibility(View.VISIBLE);

        this.dataBankHistoryTitleView = (TextView)findViewById(R.id.databank_history_view);
        this.dataBankHistoryTitleView.setTextColor(getColorByRes(R.color.bottom_bar_title_normal_color));

        this.dataBankTitleView = (TextView)findViewById(R.id.databank_bt);
        this.dataBankTitleView.setTextColor(getColorByRes(R.color.bottom_bar_title_checked_color));

        this.dataBankHistoryBt = (RelativeLayout)findViewById(R.id.my_history_databank_bt_layout);
        this.myHistoryDataBankLine = findViewById(R.id.my_history_databank_line);
        this.myHistoryDataBankLine.setVisibility(View.INVISIBLE);

        this.dataBankHistoryBt.setOnClickListener(this);
        this.dataBankHistoryBt.setClickable(true);

        //数据设置红点提醒,
        myDataBankRedDot = (ImageView)findViewById(R.id.my_databank_red_dot);
        myHistoryDataBankRedDot = (ImageView)findViewById(R.id.my_history_databank_red_dot);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap styles the headers and loads data directly. placeView also moves the pager,
            // and when the page really changes, the pager's listener runs onPageSelected too,
            // which sets the title colours and changes the analytics page.
            case R.id.my_databank_bt_layout:
                myDataBankLine.setVisibility(View.VISIBLE);
                myHistoryDataBankLine.setVisibility(View.INVISIBLE);
                dataBankHistoryBt.setClickable(true);
                dataBankBt.setClickable(false);
                placeView(0);
                requestService();
                break;
            case R.id.my_history_databank_bt_layout:
                myDataBankLine.setVisibility(View.INVISIBLE);
                myHistoryDataBankLine.setVisibility(View.VISIBLE);
                dataBankHistoryBt.setClickable(false);
                dataBankBt.setClickable(true);
                placeView(1);
                requestHistoryDatabankService();
                break;
            default:
                break;
        }
    }

    /**
     * Index values other than 0 and 1 leave the pager where it is.
     */
    public void placeView(int index) {
        switch (index) {
            case 0:
                this.viewPager.setCurrentItem(0);
                break;
            case 1:
                this.viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Serves fragments by position from the shared list; positions are assumed to be within its
     * two entries.
     */
    private class FragAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        FragAdapter(FragmentManager fm, List<Fragment> fragments) {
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

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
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
                    myDataBankLine.setVisibility(View.VISIBLE);
                    myHistoryDataBankLine.setVisibility(View.INVISIBLE);
                    dataBankTitleView.setTextColor(getColorByRes(R.color.bottom_bar_title_checked_color));
                    dataBankHistoryTitleView.setTextColor(getColorByRes(R.color.bottom_bar_title_normal_color));

                    dataBankHistoryBt.setClickable(true);
                    dataBankBt.setClickable(false);
                    // The pager already shows pos here, so placeView asks for the current item and
                    // does not move the page.
                    placeView(0);
                    requestService();
                    break;
                case 1:
                    myDataBankLine.setVisibility(View.INVISIBLE);
                    myHistoryDataBankLine.setVisibility(View.VISIBLE);
                    dataBankHistoryBt.setClickable(false);
                    dataBankBt.setClickable(true);
                    dataBankTitleView.setTextColor(getColorByRes(R.color.bottom_bar_title_normal_color));
                    dataBankHistoryTitleView.setTextColor(getColorByRes(R.color.bottom_bar_title_checked_color));
                    placeView(1);
                    requestHistoryDatabankService();
                    break;
            }
            // The order is needed: pageOff closes the old page while currIndex still holds it,
            // then the new index is stored and pageOn opens it. For example, a swipe from 0 to 1
            // ends MY_DATA_BANK and starts MY_HISTORY_DATA_BANK.
            pageOff();
            currIndex = pos;
            pageOn();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        pageOn();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the pageOn in onResume, so the visible page is reported as left while the
        // activity is paused.
        pageOff();
    }

    @Override
    public boolean onLongClick(View v) {
        if(v.getId() == R.id.my_databank_bt_layout){
            if(this.myData != null){
                ((MyDataBankFragment)this.myData).setSearchViewVisible();
            }
        }
        return false;
    }

    /**
     * vis is passed straight to setVisibility, so it should be View.VISIBLE, INVISIBLE or GONE.
     * Any position other than 0 targets the history dot.
     */
    public void setRedDot(int position, int vis){
        if(position == 0){
            myDataBankRedDot.setVisibility(vis);
        }else{
            myHistoryDataBankRedDot.setVisibility(vis);
        }
    }

    private void pageOn(){
        if(currIndex == 0){
            CowboyAgent.pageOn("MY_DATA_BANK", "0", "", "1");
        }
        else if(currIndex == 1){
            CowboyAgent.pageOn("MY_HISTORY_DATA_BANK", "0", "", "1");
        }
    }


    private void pageOff(){
        if(currIndex == 0){
            CowboyAgent.pageOff("MY_DATA_BANK", "0", "", "1");
        }
        else if(currIndex == 1){
            CowboyAgent.pageOff("MY_HISTORY_DATA_BANK", "0", "", "1");
        }
    }
}
