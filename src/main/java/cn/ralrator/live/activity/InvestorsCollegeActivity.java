/*
 * Fills three fixed level cards with titles, lesson-count labels and tag chips from one server
 * request, and opens a video list when a card is tapped. onCreate looks up the card views, then
 * starts InvestorsCollegeAsyncTask on the shared handler. The reply with what 0x1169 hides the
 * loading view and goes to dealWithResponse. That method writes each entry's school type into the
 * matching card's tag, which onClick passes on as the video type. Card i, titleTextViews[i],
 * labelImageViews[i] and flexboxLayouts[i] always refer to the same entry.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.InvestorsCollegeAsyncTask;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.model.InvestorsCollegeModel;
import cn.ralrator.live.protocol.to.InvestorsCollegeResponse;
import cn.ralrator.live.statistics.ClickEnum;

import com.google.android.flexbox.FlexboxLayout;
import com.lid.lib.LabelImageView;

import java.util.ArrayList;

/**
 * 投资人大学堂
 */
public class InvestorsCollegeActivity extends BasicActivity implements View.OnClickListener {

    private LinearLayout layoutLevel;
    /**
     * Three parallel lists filled in the order one, two, three, so their index matches the child
     * index in layoutLevel and the position in the server list.
     */
    private ArrayList<TextView> titleTextViews = new ArrayList<>();
    private ArrayList<LabelImageView> labelImageViews = new ArrayList<>();
    private ArrayList<FlexboxLayout> flexboxLayouts = new ArrayList<>();
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investors_college);
        initView();
        requestResponse();
    }

    @Override
    public void finish() {
        super.finish();
        // The activity is finished first; if the app is no longer active, the main screen is
        // opened instead of leaving nothing behind.
        if (!CowboySetting.isActive) {//若此时APP进入后台
            openAct(MainActivity.class);//返回主页
        }
    }

    private void initView() {
        loadingView = (LoadingView) findViewById(R.id.lv_investors_college);
        initToolbar();
        initLevelCard();

    }

    private void initToolbar() {
        String titleName = getIntent().getStringExtra("titleName");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title comes from the "titleName" extra, with a string resource used when it is
        // missing or empty.
        toolbar.setTitle(TextUtils.isEmpty(titleName) ? getStr(R.string.index_item_title_video) : titleName);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 卡片列表
     *
     */
    private void initLevelCard() {
        layoutLevel = (LinearLayout) findViewById(R.id.ll_three_level);
        int childCount = layoutLevel.getChildCount();
        // Every child card gets the same listener; onClick tells the cards apart by view id and
        // reads the video type from the view's tag.
        for (int i = 0; i < childCount; i++) {
            layoutLevel.getChildAt(i).setOnClickListener(this);
        }
        TextView textViewOne = (TextView) findViewById(R.id.tv_title_one);
        TextView textViewTwo = (TextView) findViewById(R.id.tv_title_two);
        TextView textViewThree = (TextView) findViewById(R.id.tv_title_three);
        titleTextViews.add(textViewOne);
        titleTextViews.add(textViewTwo);
        titleTextViews.add(textViewThree);
        LabelImageView labelImageOne = (LabelImageView) findViewById(R.id.label_one);
        LabelImageView labelImageTwo = (LabelImageView) findViewById(R.id.label_two);
        LabelImageView labelImageThree = (LabelImageView) findViewById(R.id.label_three);
        labelImageViews.add(labelImageOne);
        labelImageViews.add(labelImageTwo);
        labelImageViews.add(labelImageThree);
        FlexboxLayout flexboxLayoutOne = (FlexboxLayout) findViewById(R.id.fbl_tags_one);
        FlexboxLayout flexboxLayoutTwo = (FlexboxLayout) findViewById(R.id.fbl_tags_two);
        FlexboxLayout flexboxLayoutThree = (FlexboxLayout) findViewById(R.id.fbl_tags_three);
        flexboxLayouts.add(flexboxLayoutOne);
        flexboxLayouts.add(flexboxLayoutTwo);
        flexboxLayouts.add(flexboxLayoutThree);


    }

    @Override
    public void onClick(View v) {
        //点击图片跳转到视频页面
        goToVideoListAct((String) v.getTag());

        switch (v.getId()) {
            case R.id.clOne:
                // Each card also records its own click statistic after the video list is opened.
                UmengStatistics(ClickEnum.investor_junior.getId());
                break;
            case R.id.clTwo:
                UmengStatistics(ClickEnum.investor_intermediate.getId());
                break;
            case R.id.clThree:
                UmengStatistics(ClickEnum.investor_advanced.getId());
                break;
            default:
                break;
        }

    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        // The loading view is hidden before the response is checked, so it disappears on failure
        // too.
        if (msg.what == 0x1169) {
            loadingView.setVisibility(View.INVISIBLE);
            dealWithResponse(bundle);
        }
    }

    private void requestResponse() {
        InvestorsCollegeAsyncTask task = new InvestorsCollegeAsyncTask(handler);
        task.execute();
    }

    /**
     * 处理返回的响应结果
     *
     * @param bundle
     */
    private void dealWithResponse(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // A non-success status or a null response both show statusInfo as a toast.
        if ("10000".equals(status)) {
            InvestorsCollegeResponse response = bundle.getParcelable("response");
            if (response != null) {
                ArrayList<InvestorsCollegeModel> deptStocks = response.getInvestorSchool();
                if (deptStocks != null && !deptStocks.isEmpty()) {
                    int size = deptStocks.size();
                    // The layout has only three cards, so a list longer than three fills none of
                    // them.
                    if (size <= 3) {
                        for (int i = 0; i < size; i++) {
                            InvestorsCollegeModel collegeModel = deptStocks.get(i);
                            titleTextViews.get(i).setText(collegeModel.getSchoolTitle());
                            layoutLevel.getChildAt(i).setTag(collegeModel.getSchoolType());//设置对应点击tag
                            // The card label is built from the section_total format string and the
                            // entry's course count.
                            String sectionTotal = String.format(getResources().getString(R.string.section_total), collegeModel.getCourseNum());
                            labelImageViews.get(i).setLabelText(sectionTotal);
                            String schoolLable = collegeModel.getSchoolLabel();
                            if (!TextUtils.isEmpty(schoolLable)) {
                                // Labels are split on a literal "|" (the regex escape is needed):
                                // "a|b|c" gives three tags written into the first three TextViews
                                // of that card's flexbox.
                                String[] split = schoolLable.split("\\|");
                                int length = split.length;
                                // Five parts or fewer are written; six or more leave the card's
                                // existing tag texts unchanged.
                                if (length < 6) {
                                    for (int j = 0; j < length; j++) {
                                        TextView child = (TextView) flexboxLayouts.get(i).getChildAt(j);
                                        child.setText(split[j]);
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                showToast(statusInfo);
            }
        } else {
            showToast(statusInfo);
        }

    }

    /**
     * 点击图片跳转到视频页面
     *
     * @param type 视频分类
     */
    private void goToVideoListAct(String type) {
        // The card's school type travels as the "VIDEO_TYPE" extra.
        Intent intent = new Intent(this, VideoListActivity.class);
        intent.putExtra("VIDEO_TYPE", type);
        startActivity(intent);
    }
}
