/*
 * Hosts a two-tab customer service screen in which each tab is a separate activity,
 * NormalQActivity and FeedBackActivity, embedded through the deprecated TabHost. Both tab
 * indicators are inflated from one shared layout. Tab switches, the phone button and the page
 * lifecycle are reported to MobclickAgent and CowboyAgent. The feedback tab's indicator carries a
 * red dot that every onResume refreshes from the VALID_ID preference, so onCreate must have run
 * initView to set vRedFeedback first.
 */
package cn.ralrator.live.activity;

import android.Manifest;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.PermissionUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * 客服：常见问题与意见反馈
 */
@SuppressWarnings("deprecation")
public class CustomerServiceActivity extends TabActivity implements TabHost.OnTabChangeListener, View.OnClickListener {

    /**
     * The titles also serve as tab ids, and onTabChanged compares incoming ids with these same
     * strings, so changing one text changes both the label and the id check.
     */
    private final String[] TAB_TITLES = {"常见问题", "意见反馈"};
    private RadioButton rbPhone;
    private CowboySharedPreferences sharedPreferences;
    /**
     * Red dot inside the second tab's indicator, kept so that onResume can toggle it without
     * looking it up again.
     */
    private View vRedFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.customer_service_layout);

        // Preferences must be ready before onResume, which reads VALID_ID through
        // setFeedbackRedPoint.
        sharedPreferences = CowboySharedPreferences.getInstance(getApplicationContext());

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 更新反馈标志
        setFeedbackRedPoint();

        //友盟统计--页面跳转
        MobclickAgent.onResume(this);
        //sd渠道页面统计--页面进入
        CowboyAgent.pageEnter(getClass().getSimpleName(), null);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //友盟统计--页面跳转
        MobclickAgent.onPause(this);
        //sd渠道页面统计--页面退出
        CowboyAgent.pageQuit(getClass().getSimpleName(), null);
    }

    private void initView() {
        TabHost tabHost = getTabHost();
        TabWidget tabWidget = tabHost.getTabWidget();

        TabHost.TabSpec tab1 = tabHost.newTabSpec(TAB_TITLES[0]).setIndicator(buildView(R.drawable.selector_tab_customer_icon_q, TAB_TITLES[0])).setContent(new Intent(this, NormalQActivity.class));

        View view2 = buildView(R.drawable.selector_tab_customer_icon_feedback, TAB_TITLES[1]);
        vRedFeedback = view2.findViewById(R.id.v_red_tab_spec);
        TabHost.TabSpec tab2 = tabHost.newTabSpec(TAB_TITLES[1]).setIndicator(view2).setContent(new Intent(this, FeedBackActivity.class));

        tabHost.addTab(tab1);
        tabHost.addTab(tab2);
        tabWidget.setCurrentTab(0);
        // The listener is attached after the tabs are added, so the initial selection of the first
        // tab is not reported as a tab change.
        tabHost.setOnTabChangedListener(this);

        rbPhone = findViewById(R.id.rb_telephone_customer);
        rbPhone.setOnClickListener(this);
    }

    private View buildView(int imgResId, String title) {
        // Each call inflates a fresh indicator and fills in its icon and title; the icons are
        // selector drawables, so the tab's state picks the image.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_widget_customer, null);
        ((ImageView) view.findViewById(R.id.iv_tab_spec)).setImageResource(imgResId);
        ((TextView) view.findViewById(R.id.tv_tab_spec)).setText(title);

        return view;
    }

    public void onTabChanged(String tabId) {
        // Every tab switch unchecks the phone radio button, which would otherwise stay checked
        // after it is tapped.
        rbPhone.setChecked(false);

        if (tabId.equals(TAB_TITLES[0])) {
            // 统计--常见问题
            MobclickAgent.onEvent(this, ClickEnum.mine_custom_normal_question.getId());
        } else if (tabId.equals(TAB_TITLES[1])) {
            // 判断对应的动态权限是否允许
            if (!PermissionUtils.hasPermissions(CustomerServiceActivity.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermissions(CustomerServiceActivity.this, getString(R.string.permission_camera), 2, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
            }
            // 统计--意见反馈
            MobclickAgent.onEvent(this, ClickEnum.mine_custom_feedback.getId());
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.rb_telephone_customer) {
            // 统计--客服电话
            JumpEnum.INSTANCE.goCompanyContactAct();
            MobclickAgent.onEvent(this, ClickEnum.mine_custom_phone_service.getId());
        }
    }

    /**
     * 设置反馈的红点
     */
    private void setFeedbackRedPoint() {
        // TextUtils.isEmpty covers both null and an empty value, either of which hides the dot
        // with INVISIBLE so the indicator keeps its layout space; any non-empty value shows it.
        String validId = sharedPreferences.getString(CowboySetting.VALID_ID);
        vRedFeedback.setVisibility(TextUtils.isEmpty(validId) ? View.INVISIBLE : View.VISIBLE);
    }

}
