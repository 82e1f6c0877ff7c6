/*
 * Shows an assessment fetched from the server. onCreate reads the answer list and riskSign from
 * the extras, then getDataFromService starts an AuthRiskInfoAsyncTask while a loading view is
 * shown. The reply comes through the handler to doMessage, which hides the loader and, on status
 * "10000", fills the screen in seuUIData. One button restarts through RiskAssActivity with
 * "reappraise" set, and the other opens the report address taken from the reply.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.AuthRiskInfoAsyncTask;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.model.AskResultModel;
import cn.ralrator.live.model.RisksModel;
import cn.ralrator.live.protocol.to.RiskResponse;

import java.util.ArrayList;

public class RiskAssResultActivity extends BasicActivity implements View.OnClickListener {
    private ArrayList<AskResultModel> resultModelList;
    private LoadingView loading;
    private ImageView iv_risk_result;
    private TextView tv_risk_result, tv_risk_result_note, tv_risk_result_time;
    /**
     * Stays empty when the intent has no extras, as with the start after the "1200" reply in
     * RiskAssQActivity; resultModelList is then null as well.
     */
    private String riskSign = "";
    /**
     * Set only by seuUIData, so the report button does nothing until a reply has given a non-empty
     * value.
     */
    private String assessmentResultUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_risk_ass_result);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            resultModelList = bundle.getParcelableArrayList("result");
            riskSign = bundle.getString("riskSign");
        }

        initView();

        // The request starts only after initView, because doMessage and seuUIData write into those
        // views.
        getDataFromService();
    }

    private void initView() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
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


        loading = (LoadingView) findViewById(R.id.loading);
        TextView btn_go_repeat = (TextView) findViewById(R.id.btn_go_repeat);
        btn_go_repeat.setOnClickListener(this);
        TextView btn_go_report = (TextView) findViewById(R.id.btn_go_report);
        btn_go_report.setOnClickListener(this);

        iv_risk_result = (ImageView) findViewById(R.id.iv_risk_result);
        tv_risk_result = (TextView) findViewById(R.id.tv_risk_result);
        tv_risk_result_note = (TextView) findViewById(R.id.tv_risk_result_note);
        tv_risk_result_time = (TextView) findViewById(R.id.tv_risk_result_time);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_repeat:
                // Retake opens RiskAssActivity with "reappraise" set to "1" and finishes, so back
                // does not return here.
                Intent intent = new Intent(this, RiskAssActivity.class);
                intent.putExtra("reappraise", "1");
                startActivity(intent);

                finish();
                break;
            case R.id.btn_go_report:
                if (!TextUtils.isEmpty(assessmentResultUrl)) {
                    openH5Act(assessmentResultUrl, false);
                }
                break;
            default:
                break;
        }
    }

    private void getDataFromService() {
        loading.setVisibility(View.VISIBLE);

        //请求数据
        AuthRiskInfoAsyncTask authRiskInfoAsyncTask = new AuthRiskInfoAsyncTask();
        authRiskInfoAsyncTask.setHandler(handler);
        authRiskInfoAsyncTask.setRiskSign(riskSign);
        authRiskInfoAsyncTask.setModel(resultModelList);
        authRiskInfoAsyncTask.setUrl("https://m.app.example/api/user/risk/view");
        authRiskInfoAsyncTask.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        // The loader is hidden for every reply, failures included, before the status is checked.
        loading.setVisibility(View.GONE);
        Bundle bundle = msg.getData();
        String strStatus = bundle.getString("status");
        String strStatusInfo = bundle.getString("statusInfo");
        if (strStatus == null) {
            showToast(R.string.tip_connect_io_exception);
            return;
        }

        // Only AUTH_RISK replies that carry a response update the screen, and only on status
        // "10000"; other statuses show the server's statusInfo.
        if (msg.what == CowboyHandlerKey.AUTH_RISK_HANDLER_KEY) {
            RiskResponse response = bundle.getParcelable("response");
            if (response != null) {
                if ("10000".equals(strStatus)) {//请求成功
                    seuUIData(response);
                } else {
                    showToast(strStatusInfo);
                }
            }
        }
    }

    /**
     * Note and time are set before the level check, so an empty level still shows them while the
     * image and title stay unchanged. Levels "-10" and "1" share the first image, "2" to "5" map
     * to the next four, and any other value leaves image and title as they were.
     */
    private void seuUIData(RiskResponse response) {
        RisksModel risksModel = response.getAssessmentResult();

        if (risksModel != null) {
            String level = risksModel.getLevel();
            String text = risksModel.getRiskText();
            assessmentResultUrl = risksModel.getAssessmentResultUrl();
            String updateTime = risksModel.getDtUpdateTime();


            tv_risk_result_note.setText(TextUtils.isEmpty(text) ? "" : text);
            tv_risk_result_time.setText(TextUtils.isEmpty(updateTime) ? "" : "评估时间：" + updateTime);

            if (TextUtils.isEmpty(level)) {
                return;
            }

            if ("-10".equals(level) || "1".equals(level)) {
                iv_risk_result.setImageResource(R.drawable.fxpg_one);
                tv_risk_result.setText("保守型");
            } else if ("2".equals(level)) {
                iv_risk_result.setImageResource(R.drawable.fxpg_two);
                tv_risk_result.setText("谨慎型");
            } else if ("3".equals(level)) {
                iv_risk_result.setImageResource(R.drawable.fxpg_three);
                tv_risk_result.setText("稳健型");
            } else if ("4".equals(level)) {
                iv_risk_result.setImageResource(R.drawable.fxpg_four);
                tv_risk_result.setText("积极型");
            } else if ("5".equals(level)) {
                iv_risk_result.setImageResource(R.drawable.fxpg_five);
                tv_risk_result.setText("激进型");
            }
        }
    }
}
