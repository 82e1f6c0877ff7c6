/*
 * Shows the opening page of a risk assessment. An async task fetches the user's name, certificate
 * number, questionnaire text and question list, and the user can then continue to the question
 * page. The reappraise extra is forwarded to the task and also decides whether the data is fetched
 * again on each resume. doMessage receives the reply through the inherited handler, hides the
 * loading view, and then either fills the page via seuUIData or shows a toast. The go button
 * passes the loaded question list to RiskAssQActivity and closes this page.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.AuthRiskInfoAsyncTask;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.model.RiskQListModel;
import cn.ralrator.live.model.RiskQModel;
import cn.ralrator.live.protocol.to.RiskResponse;

import java.util.ArrayList;
import java.util.List;

public class RiskAssActivity extends BasicActivity implements View.OnClickListener {
    private TextView tv_risk_name;
    private TextView tv_risk_idNum;
    private TextView tv_risk_content;
    private List<RiskQListModel> assessmentQuestionList;
    /**
     * Replaced in onCreate by the extra, which may be null; TextUtils.isEmpty in onResume treats
     * null and empty alike.
     */
    private String reappraise = "";
    private LoadingView loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_ass);
        reappraise = getIntent().getStringExtra("reappraise");
        // initView must come first because getDataFromService shows the loading view that initView
        // looks up.
        initView();
        getDataFromService();
    }
    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setTitle(R.string.evaluate);
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        loading = findViewById(R.id.loading);

        tv_risk_name = findViewById(R.id.tv_risk_name);
        tv_risk_idNum = findViewById(R.id.tv_risk_idNum);
        tv_risk_content = findViewById(R.id.tv_risk_content);
        TextView btn_go = findViewById(R.id.btn_go);
        btn_go.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_go) {
            // Open the questionnaire only once the questions have been loaded
            if (null != assessmentQuestionList && assessmentQuestionList.size() != 0) {
                Intent intent = new Intent(RiskAssActivity.this, RiskAssQActivity.class);
                Bundle bundle = new Bundle();
                // The cast requires the model's list to be an ArrayList of Parcelable items;
                // finishing afterwards means going back from the questions does not return to this
                // page.
                bundle.putParcelableArrayList("question", (ArrayList<? extends Parcelable>) assessmentQuestionList);
                intent.putExtras(bundle);
                startActivity(intent);
                this.finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground while reappraise is non-empty, so a reappraisal
        // page is refreshed each time the user comes back.
        if(!TextUtils.isEmpty(reappraise)){
            getDataFromService();
        }
    }

    private void getDataFromService() {
        loading.setVisibility(View.VISIBLE);
        AuthRiskInfoAsyncTask authRiskInfoAsyncTask = new AuthRiskInfoAsyncTask();
        authRiskInfoAsyncTask.setHandler(handler);
        authRiskInfoAsyncTask.setReappraise(reappraise);
        authRiskInfoAsyncTask.setUrl("https://m.stocklive.example/api/user/risk/view");
        authRiskInfoAsyncTask.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        // The loading view is hidden before any check, so it does not stay up after any reply,
        // including errors.
        loading.setVisibility(View.GONE);
        Bundle b = msg.getData();
        String status = b.getString("status");
        String statusInfo = b.getString("statusInfo");
        // A missing status shows the generic connection-error toast instead of the server's text.
        if (status == null) {
            showToast(R.string.tip_connect_io_exception);
            return;
        }
        if (msg.what == CowboyHandlerKey.AUTH_RISK_HANDLER_KEY) {
            RiskResponse response = b.getParcelable("response");
            if (response != null) {
                // Only "10000" fills the page; any other status shows the server's statusInfo as a
                // toast, and a null response shows nothing at all.
                if ("10000".equals(status)) {
                    seuUIData(response);
                } else {
                    showToast(statusInfo);
                }
            }
        }
    }
    private void seuUIData(RiskResponse response) {
        RiskQModel AssessmentIofo = response.getAssessmentIofo();
        if (AssessmentIofo != null) {
            String realName = AssessmentIofo.getRealName();
            String certificateNo = AssessmentIofo.getCertificateNo();
            String questionnaireText = AssessmentIofo.getQuestionnaireText();
            // Kept for onClick; if it is null or empty, the go button does nothing.
            assessmentQuestionList = AssessmentIofo.getAssessmentQuestionList();
            // The fixed label prefix stays even when a value is empty, and the value is appended
            // only when present.
            tv_risk_name.setText(!TextUtils.isEmpty(realName) ? "\u59d3        \u540d\uff1a" + realName : "\u59d3        \u540d\uff1a");
            tv_risk_idNum.setText(!TextUtils.isEmpty(certificateNo) ? "\u8bc1\u4ef6\u53f7\u7801\uff1a" + certificateNo : "\u8bc1\u4ef6\u53f7\u7801\uff1a");
            tv_risk_content.setText(TextUtils.isEmpty(questionnaireText) ? "" : questionnaireText);
        }
    }
}
