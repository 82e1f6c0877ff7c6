/*
 * Input screen that inflates its layout in onCreate and then registers itself as the click
 * listener for six views: back, service, introduction, clear, cancel and buy. onClick routes by
 * view id. Back leaves the screen, the clear icon empties the input field, and the service,
 * introduction, cancel and buy views each show a fixed toast. No state is kept between clicks;
 * each action looks up what it needs from the view tree at that moment.
 */
package cn.ralrator.live.live.historyPoint;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.BasicActivity;

public final class HistoryPointEnterActivity extends BasicActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // A null view gives a null id, and the guard returns because switching on a null Integer
        // throws NullPointerException; ids not listed are ignored.
        Integer id = v != null ? v.getId() : null;
        if (id == null) {
            return;
        }
        switch (id) {
            case R.id.ivBackHistoryPoint:
                onBackPressed();
                return;
            case R.id.ivServiceHistoryPoint:
                showToast("电话客服");
                return;
            case R.id.ivIntroductionHistoryPoint:
                showToast("产品简介");
                return;
            case R.id.ivClearAllHistoryPoint:
                ((EditText) findViewById(R.id.etInputHistoryPoint)).getText().clear();
                return;
            case R.id.tvCancelHistoryPoint:
                showToast("取消");
                return;
            case R.id.tvBuyHistoryPoint:
                showToast("立即续订");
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
        // setContentView must come first, because initView finds its views in this layout and
        // would otherwise get null back.
        setContentView(R.layout.history_point_enter_activity);
        initView();
    }

    /**
     * A view only reacts to taps once it is registered here and also has a matching case in
     * onClick.
     */
    private final void initView() {
        ((ImageView) findViewById(R.id.ivBackHistoryPoint)).setOnClickListener((View.OnClickListener)HistoryPointEnterActivity.this);
        ((ImageView) findViewById(R.id.ivServiceHistoryPoint)).setOnClickListener((View.OnClickListener)HistoryPointEnterActivity.this);
        ((ImageView) findViewById(R.id.ivIntroductionHistoryPoint)).setOnClickListener((View.OnClickListener)HistoryPointEnterActivity.this);
        ((ImageView) findViewById(R.id.ivClearAllHistoryPoint)).setOnClickListener((View.OnClickListener)HistoryPointEnterActivity.this);
        ((TextView) findViewById(R.id.tvCancelHistoryPoint)).setOnClickListener((View.OnClickListener)HistoryPointEnterActivity.this);
        ((TextView) findViewById(R.id.tvBuyHistoryPoint)).setOnClickListener((View.OnClickListener)HistoryPointEnterActivity.this);
    }
}
