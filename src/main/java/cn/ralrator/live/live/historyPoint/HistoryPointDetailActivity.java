/*
 * Screen that inflates the detail layout and makes itself the single click listener for its buy
 * text and three toolbar icons. onCreate sets the content view and then calls initView, which
 * wires the buy text, then the toolbar icons through initToolbar, and finally loads the tab title
 * array. Every click lands in onClick, which either leaves the screen or shows a fixed toast
 * picked by the view id.
 */
package cn.ralrator.live.live.historyPoint;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.BasicActivity;

public final class HistoryPointDetailActivity extends BasicActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The id is boxed so that a null view gives null, and the guard returns then, because
        // switching on a null Integer throws NullPointerException.
        Integer id = v != null ? v.getId() : null;
        if (id == null) {
            return;
        }
        // Ids not listed here fall through and do nothing.
        switch (id) {
            case R.id.ivBackHistoryPoint:
                onBackPressed();
                return;
            case R.id.ivServiceHistoryPoint:
                showToast("客户服务");
                return;
            case R.id.ivIntroductionHistoryPoint:
                showToast("产品介绍");
                return;
            case R.id.tvBuyHistoryPointDetail:
                showToast("立即订阅");
                return;
        }
    }
    @Override
    protected void doMessage(Message msg) {
        super.doMessage(msg);
        Integer num = msg != null ? msg.what : null;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, since findViewById searches it; called
        // earlier, the lookups return null and the setOnClickListener calls throw.
        setContentView(R.layout.history_point_detail_activity);
        initView();
    }
    private final void initView() {
        ((TextView) findViewById(R.id.tvBuyHistoryPointDetail)).setOnClickListener((View.OnClickListener)HistoryPointDetailActivity.this);
        initToolbar();
        initTabLayoutKline();
    }
    private final void initToolbar() {
        ((ImageView) findViewById(R.id.ivBackHistoryPoint)).setOnClickListener((View.OnClickListener)HistoryPointDetailActivity.this);
        ((ImageView) findViewById(R.id.ivServiceHistoryPoint)).setOnClickListener((View.OnClickListener)HistoryPointDetailActivity.this);
        ((ImageView) findViewById(R.id.ivIntroductionHistoryPoint)).setOnClickListener((View.OnClickListener)HistoryPointDetailActivity.this);
    }
    private final void initTabLayoutKline() {
        // getStringArray throws Resources.NotFoundException if this array id is absent from the
        // resources.
        String[] array = getResources().getStringArray(R.array.tabTitlesKlineHistoryPointDetail);

    }
}
