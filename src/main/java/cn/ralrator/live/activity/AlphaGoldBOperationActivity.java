/*
 * Shows a text passed in the ALPHA_GOLD_OPERATION intent extra under a toolbar whose back icon
 * calls onBackPressed. The screen reports page on and off to CowboyAgent as the user enters and
 * leaves. It makes no requests.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.statistics.CowboyAgent;

public class AlphaGoldBOperationActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alpha_gold_b_operation_layout);
        initToolBar();
        Intent intent = getIntent();
        String alphaGoldOperation = intent.getStringExtra(CowboyTransDocument.ALPHA_GOLD_OPERATION);
        TextView alphaGoldB = (TextView) findViewById(R.id.alpha_gold_operation_view);
        if(!TextUtils.isEmpty(alphaGoldOperation)) {
            // replace is literal, not a regex, and each "|" becomes one line break, so "a|b" shows
            // as two lines. An empty or missing extra leaves the layout's own text.
            alphaGoldB.setText(alphaGoldOperation.replace("|", "\n"));
        }
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_alpha_gold_b_info);
        toolbar.setTitle(getResources().getString(R.string.alpha_gold_operation));
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.back_dark_selector));
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        CowboyAgent.pageOn("ALPHA_BETA_OPERATION", "3", "", "1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("ALPHA_BETA_OPERATION", "3", "", "1");
    }

    /**
     * Left empty because this screen starts no task that posts messages.
     */
    @Override
    protected void doMessage(Message msg) {

    }
}
