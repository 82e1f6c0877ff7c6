/*
 * Promotion page for asking about a stock. onCreate reads the ask type and the title from the
 * launching Intent and puts the title in the toolbar, and goToAskStock passes the ask type on to
 * AskingStockActivity.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import cn.ralrator.live.R;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;

/**
 * 问股推广页
 */
public class AskStockPropagandaActivity extends BasicActivity {
    private int askType;    //提问类型
    private String title;   //页面标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.askstock_propaganda_layout);
        Intent askIntent = getIntent();
        // Defaults to 0 when the extra is missing; goToAskStock forwards the value unchanged.
        askType = askIntent.getIntExtra(CowboyTransDocument.ROOM_ASK_TYPE, 0);
        title = askIntent.getStringExtra("titleName");
        initToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CowboyAgent.pageOn("ASK_STOCK_PROPAGANDA", "0", "", "1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("ASK_STOCK_PROPAGANDA", "0", "", "1");
    }

    /**
     * 一键问股用户点击事件
     */
    public void goToAskStock(View v) {
        Intent askIntent = new Intent();
        askIntent.setClass(AskStockPropagandaActivity.this, AskingStockActivity.class);
        // The value arrives under CowboyTransDocument.ROOM_ASK_TYPE but is sent on under the
        // literal key "askStockType".
        askIntent.putExtra("askStockType", askType);
        startActivity(askIntent);
        UmengStatistics(ClickEnum.ask_stock_one_key);
    }

    private void initToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // title is read from the "titleName" extra in onCreate, so initToolbar must run after that
        // read.
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
