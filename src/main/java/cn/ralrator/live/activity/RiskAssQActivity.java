/*
 * Runs a paged questionnaire in which each entry of the "question" extra becomes one page of a
 * pager that cannot be swiped, and each page's option list reports picks back through sendSelect.
 * sendSelect and the next and commit buttons store answers in resultModelList through fitlerData
 * and move currIndex, while isVisible redraws the buttons, counter and progress bar. Once twenty
 * answers are stored and the last one is non-empty, commitData2Service sends them. doMessage shows
 * the server reply in a CustomResultWindow, whose callbacks either open the result screen
 * (onClickItem) or allow another submission (onDismiss).
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.GuideViewPagerAdapter;
import cn.ralrator.live.adapter.OptionsListAdapter;
import cn.ralrator.live.asyncTask.AuthRiskInfoAsyncTask;
import cn.ralrator.live.customview.NoScrollPager;
import cn.ralrator.live.customview.ViewPagerScroller;
import cn.ralrator.live.customview.dialog.CustomResultWindow;
import cn.ralrator.live.listener.OnClickItemListener;
import cn.ralrator.live.listener.OnResultSelecListener;
import cn.ralrator.live.model.AskResultModel;
import cn.ralrator.live.model.RiskQListModel;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.RiskResponse;
import cn.ralrator.live.util.ClickUtils;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class RiskAssQActivity extends BasicActivity implements View.OnClickListener,
                                                                ViewPager.OnPageChangeListener, OnResultSelecListener, OnClickItemListener, CustomResultWindow.OnDismissWindow {
    private LayoutInflater mInflater;
    private TextView btn_risk_back, btn_risk_next, btn_risk_commit;
    private TextView tv_risk_num;
    private SeekBar progressBar;
    private NoScrollPager viewPager;
    /**
     * Answers are kept by question id: an answer overwrites slot id − 1 when that slot exists and
     * is appended otherwise, so with two entries stored an answer for id 5 lands at index 2.
     */
    private ArrayList<AskResultModel> resultModelList = new ArrayList<>();

    private List<RiskQListModel> assessmentQuestionList;
    private List<View> views;

    //当前页面
    private int currIndex;

    /**
     * Latest selection reported by sendSelect; the next and commit buttons save it through
     * fitlerData, and next does nothing while it is still null.
     */
    private AskResultModel model;
    private View view_line;
    private CustomResultWindow resultWindow;
    /**
     * Guard against double submission. It is cleared before each submit and set again in
     * onDismiss, when the result window closes, or when the submit fails.
     */
    private boolean isRequest = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_risk_question);
        mInflater = LayoutInflater.from(this);

        Bundle bundle = getIntent().getExtras();
        // The question list must arrive in the "question" extra, because initView builds one page
        // per entry.
        assessmentQuestionList = bundle.getParcelableArrayList("question");

        initView();

        resultWindow = new CustomResultWindow(this, this, this);
    }

    private void initView() {
        Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.setNavigationIcon(R.drawable.back_dark_selector);
        myToolbar.setTitle(R.string.evaluate);
        myToolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
        //将Toolbar显示到界面
        setSupportActionBar(myToolbar);
        //定义返回按钮事件
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // The bar only displays progress and cannot be dragged; it shows currIndex + 1, so the
        // first page shows 1.
        progressBar.setEnabled(false);
        progressBar.setProgress(currIndex + 1);
        tv_risk_num = findViewById(R.id.tv_risk_num);

        btn_risk_next = findViewById(R.id.btn_risk_next);
        // Next starts disabled and is enabled only once the page has an answer, either a non-empty
        // multi-choice pick or an answer already stored for a revisited page.
        btn_risk_next.setClickable(false);
        btn_risk_next.setSelected(false);
        btn_risk_next.setOnClickListener(this);
        btn_risk_back = findViewById(R.id.btn_risk_back);
        btn_risk_back.setOnClickListener(this);
        btn_risk_commit = findViewById(R.id.btn_risk_commit);
        btn_risk_commit.setOnClickListener(this);

        view_line = findViewById(R.id.view_line);

        viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        // Keeps up to 20 pages on each side alive, so earlier pages and their option lists are not
        // rebuilt when the user moves back.
        viewPager.setOffscreenPageLimit(20);
        // Swiping is off, so pages change only through setCurrentItem calls from the buttons and
        // sendSelect.
        viewPager.setPagingEnabled(false);

        ViewPagerScroller scroller = new ViewPagerScroller(this);
        // Each page change made by code takes 1000 ms with this scroller.
        scroller.setScrollDuration(1000);
        scroller.initViewPagerScroll(viewPager);

        views = new ArrayList<View>();

        int size = assessmentQuestionList.size();
        for (int i = 0; i < size; i++) {

            RiskQListModel questionModel = assessmentQuestionList.get(i);
            View view = mInflater.inflate(R.layout.item_viewpager, null);

            TextView tv_title = view.findViewById(R.id.tv_question_title);
            String type = questionModel.getType();
            tv_title.setText(questionModel.getQuestion());

            // Type "1" marks a multi-choice question; the span over indexes 0 to 4 styles only the
            // four-character prefix, in grey at 14dp with normal weight.
            if ("1".equals(type)) {
                tv_title.setText("【多选】"+questionModel.getQuestion());
                ColorStateList colorStateList=ColorStateList.valueOf(0xff666666);
                SpannableString spa=new SpannableString(tv_title.getText().toString());
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL, Utils.dip2px(14),colorStateList, null);

                spa.setSpan(textAppearanceSpan,0,4,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_title.setText(spa);

            }

            ListView options_list = view.findViewById(R.id.lv_question);
            // Each adapter gets the question id and type, with this activity as listener, so its
            // picks come back through sendSelect.
            options_list.setAdapter(new OptionsListAdapter(this, questionModel.getId(), questionModel.getOptionsArr(), type, this));
            views.add(view);
        }

        //给ViewPager设置适配
        GuideViewPagerAdapter pagerAdapter = new GuideViewPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);//为viewpager绑定适配器
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_risk_back://上一题
                // Going back enables next without checking the earlier page's stored answer.
                btn_risk_next.setClickable(true);
                btn_risk_next.setSelected(true);

                if (currIndex != 0) {//非第一页，才往前翻页
                    currIndex--;
                    viewPager.setCurrentItem(currIndex, true);

                    isVisible();
                }
                break;
            case R.id.btn_risk_next://下一题
                if (model == null) return;
                // The latest selection is saved before leaving the page.
                fitlerData(model);


                //非最后页，才往后翻页
                if (currIndex != views.size() - 1) {
                    currIndex++;
                    viewPager.setCurrentItem(currIndex, true);

                    isVisible();
                }

                // After moving, next is enabled only if the new page already has a non-empty
                // stored answer; for example, moving to index 2 with two answers stored fails the
                // size check, so next stays disabled until the user picks.
                if (currIndex < resultModelList.size()) {
                    if (!TextUtils.isEmpty(resultModelList.get(currIndex).getOptions())) {
                        btn_risk_next.setClickable(true);
                        btn_risk_next.setSelected(true);
                    } else {
                        btn_risk_next.setClickable(false);
                        btn_risk_next.setSelected(false);
                    }

                } else {
                    btn_risk_next.setClickable(false);
                    btn_risk_next.setSelected(false);
                }


                break;
            case R.id.btn_risk_commit:
                // ClickUtils.isClickOk filters rapid repeated taps before anything is saved or
                // sent.
                if (ClickUtils.isClickOk()) {
                    if (model != null) {
                        fitlerData(model);
                    }
                    //提交操作
                    if (resultModelList.size() == 20) {
                        //当前页面有值才能提交
                        if (!TextUtils.isEmpty(resultModelList.get(resultModelList.size() -1).getOptions()) && isRequest) {
                            // The guard is cleared before the call, so neither another tap nor
                            // sendSelect can start a second submission while this one is pending.
                            isRequest = false;
                            commitData2Service();
                        }
                    } else {
                        showToast("题目必须全部选择");
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currIndex in step with the page the pager reports, then refreshes the controls.
        currIndex = position;
        isVisible();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The last page, at index views.size() − 1, shows commit instead of next, and the first page
     * hides back and the divider; index 4 shows "5/20" with progress 5.
     */
    private void isVisible() {
        if (currIndex == views.size() - 1) {//最后一页
            btn_risk_commit.setVisibility(View.VISIBLE);
            btn_risk_next.setVisibility(View.GONE);
        } else {
            btn_risk_commit.setVisibility(View.GONE);
            btn_risk_next.setVisibility(View.VISIBLE);
        }

        if (currIndex == 0) {
            btn_risk_back.setVisibility(View.GONE);
        } else {
            btn_risk_back.setVisibility(View.VISIBLE);
        }

        if (currIndex == 0) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        tv_risk_num.setText((currIndex + 1) + "/20");
        progressBar.setProgress(currIndex + 1);

    }

    @Override
    public void sendSelect(String title_d, String type, String isSelect, int min) {
        // A new model is made on each call and becomes the pending selection for next and commit.
        model = new AskResultModel();
        model.setId(title_d);
        model.setOptions(isSelect);
        model.setType(type);

        // Callbacks act only when title_d, parsed as a number, equals currIndex + 1, which is the
        // question on the visible page; a multi-choice pick is not stored here, it only toggles
        // next by whether isSelect is empty.
        if ("1".equals(type) && (currIndex + 1) == Integer.parseInt(title_d)) {//多选
            if (!TextUtils.isEmpty(isSelect)) {
                btn_risk_next.setClickable(true);
                btn_risk_next.setSelected(true);
            } else {
                btn_risk_next.setClickable(false);
                btn_risk_next.setSelected(false);
            }

        } else if ("0".equals(type) && (currIndex + 1) == Integer.parseInt(title_d)) {
            fitlerData(model);

            if (currIndex != views.size() - 1) {
                currIndex++;
                viewPager.setCurrentItem(currIndex, true);

                isVisible();

                if (currIndex < resultModelList.size()) {
                    if (!TextUtils.isEmpty(resultModelList.get(currIndex).getOptions())) {
                        btn_risk_next.setClickable(true);
                        btn_risk_next.setSelected(true);
                    } else {
                        btn_risk_next.setClickable(false);
                        btn_risk_next.setSelected(false);
                    }

                } else {
                    btn_risk_next.setClickable(false);
                    btn_risk_next.setSelected(false);
                }
            } else if (currIndex == views.size() - 1) {
                if (!TextUtils.isEmpty(isSelect)) {
                    btn_risk_commit.setClickable(true);
                    btn_risk_commit.setSelected(true);

                    if (resultModelList.size() == 20 && isRequest) {
                        isRequest = false;
                        commitData2Service();
                    }
                } else {
                    btn_risk_commit.setClickable(false);
                    btn_risk_commit.setSelected(false);
                }
            }

        }

    }

    /**
     * The id string is parsed to an int; with three entries, id "3" replaces only the options of
     * index 2 and keeps that entry's old id and type, while with two entries the whole model is
     * appended.
     */
    private void fitlerData(AskResultModel model) {
        int flags = Integer.parseInt(model.getId());

        if (resultModelList != null && resultModelList.size() > flags - 1) {
            resultModelList.get(flags - 1).setOptions(model.getOptions());
        } else {
            if (resultModelList != null) {
                resultModelList.add(model);
            }
        }
    }

    @Override
    public void onClickItem(int typeSelected) {
        getDataFromService();
    }

    private void getDataFromService() {
        Intent intent = new Intent(this, RiskAssResultActivity.class);
        Bundle bundle = new Bundle();
        // The answers and riskSign "8" go in the extras that RiskAssResultActivity reads; the
        // window is closed before finish so it does not outlive the activity.
        bundle.putParcelableArrayList("result", resultModelList);
        bundle.putString("riskSign", "8");
        intent.putExtras(bundle);
        startActivity(intent);

        resultWindow.dismissWindow();
        finish();
    }

    //提交答卷数据给服务器
    private void commitData2Service() {
        //请求数据
        AuthRiskInfoAsyncTask authRiskInfoAsyncTask = new AuthRiskInfoAsyncTask();
        // The task posts its outcome to handler, which delivers it to doMessage.
        authRiskInfoAsyncTask.setHandler(handler);
        authRiskInfoAsyncTask.setUrl("https://m.app.example/api/user/answer/submit");
        authRiskInfoAsyncTask.setModel(resultModelList);
        authRiskInfoAsyncTask.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        String strStatus = bundle.getString("status");
        String strStatusInfo = bundle.getString("statusInfo");
        // A missing status means no usable reply came back, so the guard is reset and the user can
        // submit again.
        if (strStatus == null) {
            isRequest = true;
            showToast(R.string.tip_connect_io_exception);
            return;
        }

        // For the submit reply, status "10000" opens the result window anchored at the back button
        // and leaves isRequest false until the window is dismissed; any other status, or a missing
        // response, resets the guard.
        if (msg.what == CowboyHandlerKey.AUTH_RISK_HANDLER_KEY) {
            RiskResponse response = bundle.getParcelable("response");
            if (response != null) {
                if ("10000".equals(strStatus)) {//请求成功
                    resultWindow.setWindowData(response);
                    resultWindow.showWindow(btn_risk_back);
                } else {
                    isRequest = true;
                    showToast(strStatusInfo);
                }
            } else {
                isRequest = true;
            }
        } else if (msg.what == CowboyHandlerKey.AUTH_INFO_HANDLER_KEY) {
            Response response = bundle.getParcelable("response");
            if (response != null) {
                if ("1200".equals(strStatus)) {//请求成功
                    startActivity(new Intent(this, RiskAssResultActivity.class));

                    resultWindow.dismissWindow();
                    finish();
                } else {
                    showToast(strStatusInfo);
                }
            }
        }
    }

    @Override
    public void onDismiss() {
        isRequest = true;
    }
}
