/*
 * Shows the text of a question just asked about a stock, with a button that opens
 * StockInfoActivity for that stock. The stock code, name and question text all come from the
 * launching intent in onCreate, and onClick forwards the code and name. onResume and onPause
 * report the "ASK_STOCK_RESULT" page being opened and closed through CowboyAgent.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.R;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;

import com.umeng.analytics.MobclickAgent;

public class AskingStockResultActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Copied from the intent in onCreate and only read when the showStock button is tapped; may be
     * null if the extra was absent.
     */
    private String stockCode;
    private String stockName;

    @Override
    protected void doMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asking_stock_result_layout);
        initToolbar();
        Intent intent = getIntent();
        stockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE);
        stockName = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME);
        String askStockContent = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_ASK_STOCK_COTENT);
        TextView lastAskContentView = (TextView) findViewById(R.id.last_ask_stock_content);
        Button button = (Button) findViewById(R.id.showStock);
        button.setOnClickListener(this);
        // Version codes above 20 (API 21 and later) get the ripple background; older devices keep
        // the layout's own button background.
        if (Build.VERSION.SDK_INT > 20) {
            button.setBackgroundResource(R.drawable.ripple_btn_radius);
        }
        lastAskContentView.setText(askStockContent);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
        toolbar.setTitle("我的提问");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ic_back:
                AskingStockResultActivity.this.onBackPressed();
                break;
            case R.id.showStock:
                Intent intent = new Intent(AskingStockResultActivity.this, StockInfoActivity.class);
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
                startActivity(intent);
                // Logs the tap with MobclickAgent after the stock screen has been started.
                MobclickAgent.onEvent(this, ClickEnum.person_asking_stock_submit_check.getId());
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the identical pageOff call in onPause, so each visible period of the screen
        // is reported as a page-on and page-off pair.
        CowboyAgent.pageOn("ASK_STOCK_RESULT","0","","1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("ASK_STOCK_RESULT","0","","1");
    }
}
